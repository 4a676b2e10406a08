package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;

/**
 * Contract for the unblocking screen. Its only view callback reports errors.
 */
public interface CUnblocking {

    interface IVUnblock extends IBaseView{
        void showError(String message);
    }

    interface IPUnblock extends IBasePresenter{
    }
}

package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;

import java.util.List;

/**
 * Contract for the register screen, where notices, errors and string lists come through separate
 * callbacks.
 */
public interface CRegister {

    interface IVRegister extends IBaseView{

        void showNotice(String msg);

        void showError(String message);

        void showStringList(List<String> result);
    }

    interface IPRegister extends IBasePresenter{
    }
}

package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.NoticesBean;

/**
 * Contract for the notice list screen. The view has a single callback.
 */
public interface CNotices {

    interface IVNotices extends IBaseView{
        void showNotices(NoticesBean noticesBean);
    }

    interface IPNotices extends IBasePresenter{
    }
}

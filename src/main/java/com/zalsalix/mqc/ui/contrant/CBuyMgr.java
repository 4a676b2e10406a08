package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.BuyMgrBean;

/**
 * Contract for the buy management screen, with a data callback and an error callback.
 */
public interface CBuyMgr {

    interface IVBuyMgr extends IBaseView{

        void showBuyMgr(BuyMgrBean buyMgrBean);

        void showError(String message);
    }

    interface IPBuyMgr extends IBasePresenter{
    }
}

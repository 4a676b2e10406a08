package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.PurchaseDataBean;

/**
 * Contract for the purchase screen, with a data callback and an error callback.
 */
public interface CPurchase {

    interface IVPurchase extends IBaseView{
        void showPurchaseData(PurchaseDataBean purchaseDataBean);

        void showError(String message);
    }

    interface IPPurchase extends IBasePresenter{
    }
}

/*
 * Pairs a view contract that receives purchase data or an error message with a presenter contract
 * that loads or submits a purchase, each from a URL and parameter map.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.PurchaseDataBean;
import java.util.Map;

public interface CPurchase {

    interface IVPurchase extends IBaseView{
        void showPurchaseData(PurchaseDataBean purchaseDataBean);

        void showError(String message);
    }

    interface IPPurchase extends IBasePresenter{
        void loadPurchase(String url, Map<String, String> maps);
        void submitPurchase(String url, Map<String, String> maps);
    }
}

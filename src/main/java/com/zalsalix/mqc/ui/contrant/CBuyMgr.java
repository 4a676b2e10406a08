/*
 * Pairs a view contract that receives buy-management data or an error message with a presenter
 * contract whose load and submit methods each take a URL and a string map and return void.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.BuyMgrBean;
import java.util.Map;

public interface CBuyMgr {

    interface IVBuyMgr extends IBaseView{

        void showBuyMgr(BuyMgrBean buyMgrBean);

        void showError(String message);
    }

    interface IPBuyMgr extends IBasePresenter{
        void loadBuyMgr(String url, Map<String, String> maps);
        void submitBuyMgr(String url, Map<String, String> maps);
    }
}

/*
 * Pairs a view contract that receives deal data or a trade result message with a presenter
 * contract that loads or confirms a deal from a URL and a string parameter map.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.ThlDealBean;
import java.util.Map;

public interface CDeal {

    interface IVDeal extends IBaseView{
        void showThlDeal(ThlDealBean thlDealBean);

        void showTradeResult(String msg);
    }

    interface IPDeal extends IBasePresenter{
        void loadDeal(String url, Map<String, String> maps);
        void confirmDeal(String url, Map<String, String> maps);
    }
}

/*
 * Pairs a view contract that receives home data or a sign-in result message with a presenter
 * contract that loads home data or signs in, each taking a URL and parameter map.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.HomeDataBean;
import java.util.Map;

public interface CHome {

    interface IVHome extends IBaseView{
        void showHomeData(HomeDataBean dataBean);

        void showSignResult(String msg);
    }

    interface IPHome extends IBasePresenter{
        void loadHome(String url, Map<String, String> maps);
        void signIn(String url, Map<String, String> maps);
    }
}

package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.HomeDataBean;

/**
 * Contract for the home screen. Messages arrive as plain text.
 */
public interface CHome {

    interface IVHome extends IBaseView{
        void showHomeData(HomeDataBean dataBean);

        void showHomeMessage(String msg);
    }

    interface IPHome extends IBasePresenter{
    }
}

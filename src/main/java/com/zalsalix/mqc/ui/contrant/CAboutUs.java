/*
 * Pairs a view contract that receives about-us entries, version data wrapped in a response, or an
 * error message with a presenter contract that declares nothing beyond its base.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.AboutUsBean;
import com.zalsalix.mqc.ui.bean.VersionBean;

import java.util.List;

public interface CAboutUs {

    interface IVAboutUs extends IBaseView{
        void showAboutUsList(List<AboutUsBean> rowsBeans);

        void showVersion(ResponseBean<VersionBean> responseBean);

        void showError(String message);
    }

    interface IPAboutUs extends IBasePresenter{
    }
}

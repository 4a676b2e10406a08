/*
 * Pairs a view contract that receives bare version data or a wrapped login response with a
 * presenter contract that logs in or checks the version, each taking a URL and parameter map.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.LoginBean;
import com.zalsalix.mqc.ui.bean.VersionBean;
import java.util.Map;

public interface CLogin {

    interface IVLogin extends IBaseView{
        void showVersion(VersionBean versionBean);

        void showLoginResponse(ResponseBean<LoginBean> responseBean);
    }

    interface IPLogin extends IBasePresenter{
        void login(String url, Map<String, String> maps);
        void checkVersion(String url, Map<String, String> maps);
    }
}

/*
 * Pairs a view contract that receives notices, errors or a response wrapping a string list with a
 * presenter contract that resets the password, loads options and sends a verify code, each from a
 * URL and parameter map.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;

import java.util.List;
import java.util.Map;

public interface CForgetPwd {

    interface IVForgetPwd extends IBaseView{

        void showNotice(String notice);

        void showError(String message);

        void showStringListResponse(ResponseBean<List<String>> responseBean);
    }

    interface IPForgetPwd extends IBasePresenter{
        void resetPassword(String url, Map<String, String> maps);
        void loadOptions(String url, Map<String, String> maps);
        void sendVerifyCode(String url, Map<String, String> maps);
    }
}

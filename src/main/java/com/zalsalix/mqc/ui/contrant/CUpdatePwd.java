/*
 * Pairs a view contract that receives notices, errors or a response wrapping a string list with a
 * presenter contract that loads area codes, updates the password and sends a verify code.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;

import java.util.List;
import java.util.Map;

public interface CUpdatePwd {

    interface IVUpdatePwd extends IBaseView{

        void showNotice(String notice);

        void showError(String message);

        void showStringListResponse(ResponseBean<List<String>> responseBean);
    }

    interface IPUpdatePwd extends IBasePresenter{
        void loadAreaCodes(String url, Map<String, String> params);
        void updatePwd(String url, Map<String, String> params);
        void sendVerifyCode(String url, Map<String, String> params);
    }
}

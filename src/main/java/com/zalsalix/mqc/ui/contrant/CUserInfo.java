/*
 * Pairs a view contract that receives user info and upload results, wrapped or bare, with a
 * presenter contract that loads user info, uploads an avatar file and submits image info.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import com.zalsalix.mqc.ui.bean.UserInfoDataBean;
import java.util.Map;
import java.io.File;

public interface CUserInfo {

    interface IVUserInfo extends IBaseView{

        void showUploadResult(ResponseBean<UploadImgBean> responseBean);

        void showUploadImg(UploadImgBean image);

        void showUserInfo(UserInfoDataBean userInfoDataBean);
    }

    interface IPUserInfo extends IBasePresenter{
        void loadUserInfo(String url, Map<String, String> params);
        /**
         * Takes the file together with its form field name and MIME type, plus the URL and extra
         * string parameters.
         */
        void uploadAvatar(String url, File file, String formKey, String mimeType, Map<String, String> params);
        void submitImageInfo(String url, Map<String, String> params);
    }
}

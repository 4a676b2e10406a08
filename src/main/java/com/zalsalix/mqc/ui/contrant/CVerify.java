/*
 * Pairs a view contract that receives a raw verify response, an upload result or verify data with
 * a presenter contract that uploads an image, submits verification and loads verify data.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import com.zalsalix.mqc.ui.bean.VerifyDataBean;
import java.util.Map;
import java.io.File;

public interface CVerify {

    interface IVVerify extends IBaseView{

        void showVerifyResponse(ResponseBean responseBean);

        void showUploadImg(UploadImgBean uploadImgBean);

        void showVerifyData(VerifyDataBean verifyDataBean);
    }

    interface IPVerify extends IBasePresenter{
        /**
         * The file goes with its form field name and MIME type, next to the URL and string
         * parameters.
         */
        void uploadVerifyImage(String url, File file, String formKey, String mimeType, Map<String, String> params);
        void submitVerify(String url, Map<String, String> params);
        void loadVerifyData(String url, Map<String, String> params);
    }
}

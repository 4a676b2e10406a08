/*
 * Pairs a view contract that receives MeDataBean data, upload results in wrapped and bare form,
 * and a total-buy message with a presenter contract that loads them and uploads an avatar.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.MeDataBean;
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import java.util.Map;
import java.io.File;

public interface CMe {

    interface IVMe extends IBaseView{

        void showUploadResult(ResponseBean<UploadImgBean> responseBean);

        void showMeData(MeDataBean meDataBean);

        void showUploadImg(UploadImgBean image);

        void showTotalBuy(String msg);
    }

    interface IPMe extends IBasePresenter{
        void loadMe(String url, Map<String, String> maps);
        /**
         * Takes the file together with its form field name and MIME type, alongside the URL and
         * extra string parameters.
         */
        void uploadAvatar(String url, File file, String formKey, String mimeType, Map<String, String> maps);
        void loadTotalBuy(String url, Map<String, String> maps);
    }
}

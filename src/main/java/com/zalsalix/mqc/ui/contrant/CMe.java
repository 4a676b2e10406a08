package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.MeDataBean;
import com.zalsalix.mqc.ui.bean.UploadImgBean;

/**
 * Contract for the "me" screen.
 */
public interface CMe {

    interface IVMe extends IBaseView{

        /**
         * The upload result arrives wrapped in ResponseBean, while showUploadImg receives only the
         * UploadImgBean.
         */
        void showUploadResult(ResponseBean<UploadImgBean> responseBean);

        void showMeData(MeDataBean meDataBean);

        void showUploadImg(UploadImgBean image);

        void showMeMessage(String msg);
    }

    interface IPMe extends IBasePresenter{
    }
}

package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.UploadImgBean;
import com.zalsalix.mqc.ui.bean.VerifyDataBean;

/**
 * Contract for the verify screen.
 */
public interface CVerify {

    interface IVVerify extends IBaseView{

        /**
         * The ResponseBean is raw, so no typed payload reaches the view through this callback.
         */
        void showVerifyResponse(ResponseBean responseBean);

        void showUploadImg(UploadImgBean uploadImgBean);

        void showVerifyData(VerifyDataBean verifyDataBean);
    }

    interface IPVerify extends IBasePresenter{
    }
}

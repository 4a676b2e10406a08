/*
 * Pairs a view contract that receives a raw response, Alipay data or an upload result with a
 * presenter contract that adds no methods.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.AlipayDataBean;
import com.zalsalix.mqc.ui.bean.UploadImgBean;

public interface CBindAlipay {

    interface IVBindAlipay extends IBaseView{
        void showResponse (ResponseBean responseBean);

        void showAlipayData (AlipayDataBean alipayDataBean);

        void showUploadImg (UploadImgBean uploadImgBean);
    }

    interface IPBindAlipay extends IBasePresenter{
    }
}

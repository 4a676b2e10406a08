/*
 * Pairs a view contract that receives transaction detail, an uploaded image result, notices or
 * error messages with a presenter contract that declares no methods of its own.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.TrasactionDetailBean;
import com.zalsalix.mqc.ui.bean.UploadImgBean;

public interface CTransactionDetail {

    interface IVTransactionDetail extends IBaseView {

        void showTransactionDetail(TrasactionDetailBean trasactionDetailBean);

        void showUploadImg(UploadImgBean image);

        void showNotice(String msg);

        void showError(String message);
    }

    interface IPTransactionDetail extends IBasePresenter {
    }
}

/*
 * Pairs a view contract that receives an uploaded image result or an error message with a
 * presenter contract that adds no methods.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.UploadImgBean;

public interface CSuggestion {

    interface IVSuggestion extends IBaseView{
        void showUploadImg(UploadImgBean uploadImgBean);

        void showError(String message);
    }

    interface IPSuggestion extends IBasePresenter{
    }
}

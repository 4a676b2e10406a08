/*
 * Pairs a view contract that receives asset data or an error message with a presenter contract
 * that adds no methods.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.AssetsBean;

public interface CTransferOut {

    interface IVTransferOut extends IBaseView{
        void showAssets(AssetsBean assets);
        void showError(String message);

    }

    interface IPTransferOut extends IBasePresenter{
    }
}

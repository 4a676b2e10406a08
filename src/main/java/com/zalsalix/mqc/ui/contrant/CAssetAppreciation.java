/*
 * Pairs a view contract that receives asset data or an error message with a presenter contract
 * that declares no methods of its own.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.AssetsBean;

public interface CAssetAppreciation {

    interface IVAssetAppreciation extends IBaseView{
        void showAssets(AssetsBean assets);
        void showError(String message);
    }

    interface IPAssetAppreciation extends IBasePresenter{
    }
}

/*
 * Pairs a view contract that receives share data with a presenter contract that adds no methods of
 * its own.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.ShareDataBean;

public interface CShare {

    interface IVShare extends IBaseView{

        void showShareData(ShareDataBean shareDataBean);
    }

    interface IPShare extends IBasePresenter{
    }
}

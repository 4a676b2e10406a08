/*
 * Pairs a view contract that receives sell-management data with a presenter contract that adds no
 * methods.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.SellMgrBean;

public interface CSellMgr {

    interface IVSellMgr extends IBaseView{

        void showSellMgr(SellMgrBean sellMgrBean);
    }

    interface IPSellMgr extends IBasePresenter{
    }
}

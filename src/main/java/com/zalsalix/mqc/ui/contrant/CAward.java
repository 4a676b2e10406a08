/*
 * Pairs a view contract that receives award data with a presenter contract that adds no methods of
 * its own.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.AwardBean;

public interface CAward {

    interface IVAward extends IBaseView{
        void showAward(AwardBean awardBean);
    }

    interface IPAward extends IBasePresenter{
    }
}

/*
 * Pairs a view contract that receives share records with a presenter contract that adds no methods
 * of its own.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.ShareRecordBean;

public interface CShareRecord {

    interface IVShareRecord extends IBaseView{

        void showShareRecord(ShareRecordBean shareRecordBean);
    }

    interface IPShareRecord extends IBasePresenter{
    }
}

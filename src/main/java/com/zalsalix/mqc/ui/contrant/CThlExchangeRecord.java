/*
 * Pairs a view contract that receives Thl exchange records with a presenter contract that adds no
 * methods of its own.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.ThlExchangeRecordBean;

public interface CThlExchangeRecord {

    interface IVThlExchangeRecord extends IBaseView{

        void showThlExchangeRecord(ThlExchangeRecordBean recordBean);
    }

    interface IPThlExchangeRecord extends IBasePresenter{
    }
}

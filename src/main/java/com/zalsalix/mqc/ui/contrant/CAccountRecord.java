/*
 * Pairs a view contract that receives account records and their record types as two separate beans
 * with a presenter contract that adds no methods of its own.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.AccountRecordBean;
import com.zalsalix.mqc.ui.bean.AccountRecordTypeBean;

public interface CAccountRecord {

    interface IVAccountRecord extends IBaseView{

        void showAccountRecord(AccountRecordBean accountRecordBean);

        void showAccountRecordType(AccountRecordTypeBean accountRecordTypeBean);
    }

    interface IPAccountRecord extends IBasePresenter{
    }
}

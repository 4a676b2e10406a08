/*
 * Pairs a view contract that receives transfer records with a presenter contract that adds no
 * methods of its own.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.TransferRecordBean;

public interface CTransferRecord {

    interface IVTransferRecord extends IBaseView{
        void showTransferRecord(TransferRecordBean transferRecordBean);

    }

    interface IPTransferRecord extends IBasePresenter{
    }
}

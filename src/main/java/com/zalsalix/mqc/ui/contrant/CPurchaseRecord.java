/*
 * Pairs a view contract that receives purchase records with a presenter contract that loads those
 * records from a URL and string parameter map.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.PurchaseRecordBean;
import java.util.Map;

public interface CPurchaseRecord {

    interface IVPurchaseRecord extends IBaseView{

        void showPurchaseRecord(PurchaseRecordBean purchaseRecordBean);
    }

    interface IPPurchaseRecord extends IBasePresenter{
        void loadPurchaseRecords(String url, Map<String, String> maps);
    }
}

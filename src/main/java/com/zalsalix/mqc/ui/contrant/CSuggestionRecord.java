/*
 * Pairs a view contract that receives suggestion records with a presenter contract that adds no
 * methods of its own.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.SuggestionRecordBean;

public interface CSuggestionRecord {

    interface IVSuggestionRecord extends IBaseView{

        void showSuggestionRecord(SuggestionRecordBean suggestionRecordBean);
    }

    interface IPSuggestionRecord extends IBasePresenter{
    }
}

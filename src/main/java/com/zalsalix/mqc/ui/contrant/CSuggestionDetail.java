/*
 * Pairs a view contract that receives one suggestion's detail with a presenter contract that adds
 * no methods of its own.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.SuggestionDetailBean;

public interface CSuggestionDetail {

    interface IVSuggestionDetail extends IBaseView{
        void showSuggestionDetail(SuggestionDetailBean suggestionDetailBean);
    }

    interface IPSuggestionDetail extends IBasePresenter{
    }
}

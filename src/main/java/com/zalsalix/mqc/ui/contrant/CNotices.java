/*
 * Pairs a view contract that receives a notices bean with a presenter contract that loads notices
 * from a URL and parameter map.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.NoticesBean;
import java.util.Map;

public interface CNotices {

    interface IVNotices extends IBaseView{
        void showNotices(NoticesBean noticesBean);
    }

    interface IPNotices extends IBasePresenter{
        void loadNotices(String url, Map<String, String> maps);
    }
}

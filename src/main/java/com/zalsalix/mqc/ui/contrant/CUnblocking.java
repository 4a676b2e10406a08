/*
 * Pairs a view contract whose one declared method shows an error message with a presenter contract
 * that requests unblocking from a URL and parameter map.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import java.util.Map;

public interface CUnblocking {

    interface IVUnblock extends IBaseView{
        void showError(String message);
    }

    interface IPUnblock extends IBasePresenter{
        void requestUnblock(String url,Map<String,String> map);
    }
}

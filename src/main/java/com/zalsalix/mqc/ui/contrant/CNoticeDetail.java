/*
 * Declares a view contract for notice detail with no methods beyond its base.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBaseView;

public interface CNoticeDetail {

    interface IVNoticeDetail extends IBaseView{

    }
}

/*
 * Pairs a view contract that receives TeamSecondBean data, or an error given as a code and a
 * message, with a presenter contract adding no methods.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.TeamSecondBean;

public interface CTeamSecond {

    interface IVTeamSecond extends IBaseView{

        void showTeamSecond(TeamSecondBean teamSecondBean);

        void showErrorDetail(String code, String message);
    }

    interface IPTeamSecond extends IBasePresenter{
    }
}

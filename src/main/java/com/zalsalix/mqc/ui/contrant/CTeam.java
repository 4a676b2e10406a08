/*
 * Pairs a view contract that receives team data or an error message with a presenter contract that
 * adds nothing.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.TeamBean;

public interface CTeam {

    interface IVTeam extends IBaseView{

        void showTeam(TeamBean teamBean);

        void showError(String message);
    }

    interface IPTeam extends IBasePresenter{
    }
}

/*
 * Pairs a view contract that receives notices, errors or a plain, unwrapped string list with a
 * presenter contract that loads register options, registers and sends a register code.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;

import java.util.List;
import java.util.Map;

public interface CRegister {

    interface IVRegister extends IBaseView{

        void showNotice(String msg);

        void showError(String message);

        void showStringList(List<String> result);
    }

    interface IPRegister extends IBasePresenter{
        void loadRegisterOptions(String url, Map<String, String> maps);
        void register(String url, Map<String, String> maps);
        void sendRegisterCode(String url, Map<String, String> maps);
    }
}

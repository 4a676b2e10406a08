/*
 * Listener for the logout confirmation dialog that MeFragment.handleViewClick opens. Confirming
 * stores an empty password, restarts the app through AppManager with the fragment's context, then
 * opens LoginActivity. Cancelling does nothing.
 */
package com.zalsalix.mqc.ui.fragment;


import com.brasano.common.base.AppManager;
import com.brasano.common.utils.SPUtils;
import com.brasano.common.utils.dialog.JDialogLsitener;
import com.zalsalix.mqc.ui.activity.account.LoginActivity;

class MeFragment$2 implements JDialogLsitener.OnClickListener {
    final MeFragment fragment;

    MeFragment$2(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String inputValue) {
        SPUtils.put("password", "");//清除密码
        AppManager.getInstance().restartApp(fragment.context);
        fragment.navigateTo(LoginActivity.class);
    }

    @Override
    public void onCancel() {}
}

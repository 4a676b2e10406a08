/*
 * Callback interfaces that JDialog invokes: dismissal and show events, confirm with trimmed input
 * text or cancel, a plain OK click, and the entered password.
 */
package com.brasano.common.utils.dialog;

public interface JDialogLsitener {

    /**
     * dismiss监听类
     *
     **/
    interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Dialog show监听类
     *
     **/
    interface OnShowLsitener {
        void onShow();
    }


    /**
     * 点击确定或取消
     *
     */
    interface OnClickListener {
        void onConfirm(String contents);
        void onCancel();
    }


    /**
     * 点击OK
     *
     */
    interface OnOkClickListener {
        void onClick();
    }


    /**
     * PasswordCallback
     *
     */
    interface PasswordCallback {
        void callback(String password);
    }
}

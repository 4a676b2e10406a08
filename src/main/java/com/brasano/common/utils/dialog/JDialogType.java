package com.brasano.common.utils.dialog;

/**
 * JDialog 类型
 */
public enum JDialogType {

    /**
     * 内容和确定
     */
    TIP,
    /**
     * 确定和取消
     */
    CHOOSE,
    /**
     * 确定和取消，内容变为输入框
     */
    EDIT,
    /**
     * 密码类型
     */
    PASSWORD,
    /**
     * loading
     */
    PROGRESS
}

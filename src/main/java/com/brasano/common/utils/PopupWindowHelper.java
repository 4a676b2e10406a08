package com.brasano.common.utils;

/**
 * PopupWindow
 */

public class PopupWindowHelper {
}

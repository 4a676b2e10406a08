/*
 * Carries a user's profile (icon, username, phone) as read-only values. There are no setters, so
 * the private fields are filled reflectively, as Gson does, or stay null.
 */
package com.zalsalix.mqc.ui.bean;

/**
 * The user's profile (user/userinfo.html).
 */
public class UserInfoDataBean {
    private String icon;
    private String username;
    private String phone;

    public String getIcon() {
        return icon;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }
}

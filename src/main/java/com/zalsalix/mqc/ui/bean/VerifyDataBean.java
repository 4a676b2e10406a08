/*
 * Carries a sent real-name verification as read-only values: the name, the ID card number and the
 * front and back image paths. With no setters, the private fields stay null unless filled
 * reflectively.
 */
package com.zalsalix.mqc.ui.bean;

/**
 * The real-name verification sent so far (user/getrealname.html).
 */
public class VerifyDataBean {
    private String realname;
    private String idcard;
    private String front_img;
    private String back_img;

    public String getRealname() {
        return realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getFront_img() {
        return front_img;
    }

    public String getBack_img() {
        return back_img;
    }
}

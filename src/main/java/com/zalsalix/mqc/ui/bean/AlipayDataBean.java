/*
 * Holds the bound Alipay details as four strings: real name, account, ID card number and an
 * account image reference. The class has getters only.
 */
package com.zalsalix.mqc.ui.bean;

/**
 * The Alipay account bound so far (user/getalipay.html).
 */
public class AlipayDataBean {
    private String truename;
    private String alipay;
    private String idcard;
    private String alipay_img;

    public String getTruename() {
        return truename;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getAlipay_img() {
        return alipay_img;
    }
}

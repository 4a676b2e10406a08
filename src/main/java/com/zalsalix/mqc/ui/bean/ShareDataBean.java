package com.zalsalix.mqc.ui.bean;

/**
 * Data of the share screen (site/sharecode.html): the invite code and the address of the invite QR
 * code.
 */
public class ShareDataBean {
    private String mycode;
    private String share_qrcode;

    public String getMycode() {
        return mycode;
    }

    public String getShare_qrcode() {
        return share_qrcode;
    }
}

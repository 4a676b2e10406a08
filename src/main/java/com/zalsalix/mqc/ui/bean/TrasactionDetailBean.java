/*
 * Holds one order's detail response as a flat set of string fields, with getters only and no
 * nested types.
 */
package com.zalsalix.mqc.ui.bean;

/**
 * Data of one order (trade/orderdetail.html): both sides, the amounts, the payment proof and the
 * labels of the two action buttons.
 */
public class TrasactionDetailBean {
    /**
     * All 18 fields are Strings, including status, price, number, terrace_fee and amount. Any
     * arithmetic or comparison needs parsing first, and a missing key leaves null.
     */
    private String id;
    private String type;
    private String upload;
    private String status;
    private String created_at;
    private String price;
    private String number;
    private String terrace_fee;
    private String amount;
    /**
     * in_username and in_phone form one user-and-phone pair, and out_username and out_phone a
     * parallel one.
     */
    private String in_username;
    private String in_phone;
    private String out_username;
    private String out_phone;
    private String alipay;
    /**
     * alipay_img and img_url are separate image references, read by their own getters.
     */
    private String alipay_img;
    private String img_url;
    private String control;
    private String control2;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUpload() {
        return upload;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getPrice() {
        return price;
    }

    public String getNumber() {
        return number;
    }

    public String getTerrace_fee() {
        return terrace_fee;
    }

    public String getAmount() {
        return amount;
    }

    public String getIn_username() {
        return in_username;
    }

    public String getIn_phone() {
        return in_phone;
    }

    public String getOut_username() {
        return out_username;
    }

    public String getOut_phone() {
        return out_phone;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getAlipay_img() {
        return alipay_img;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getControl() {
        return control;
    }

    public String getControl2() {
        return control2;
    }
}

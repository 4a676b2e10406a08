package com.zalsalix.mqc.ui.bean;

/**
 * Data of an image upload (user/appupload.html): the server path of the stored image.
 */
public class UploadImgBean {
    private String src;

    public String getSrc() {
        return src;
    }
}

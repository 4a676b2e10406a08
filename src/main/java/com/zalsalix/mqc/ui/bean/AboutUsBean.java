package com.zalsalix.mqc.ui.bean;

/**
 * One entry of the about-us list.
 */
public class AboutUsBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

package com.zalsalix.mqc.ui.bean;

/**
 * Data of one suggestion (user/complaincontent.html): the text, the reply and the picture.
 */
public class SuggestionDetailBean {
    private String title;
    private String content;
    private String replay;
    private String src;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getReplay() {
        return replay;
    }

    public String getSrc() {
        return src;
    }
}

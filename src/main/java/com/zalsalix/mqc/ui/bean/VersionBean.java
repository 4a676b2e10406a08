package com.zalsalix.mqc.ui.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Data of the version check (api/versionupdate.html). switch is a Java keyword, so it is read
 * into switchX.
 */
public class VersionBean {
    @SerializedName("switch")
    private String switchX;
    private String version;
    private String note;
    private String url;

    public String getSwitchX() {
        return switchX;
    }

    public String getVersion() {
        return version;
    }

    public String getNote() {
        return note;
    }

    public String getUrl() {
        return url;
    }
}

package com.zalsalix.mqc.ui.bean;

/**
 * Data of the wallet (user/getwalletcare.html): total assets, THL balance and scale.
 */
public class AssetsBean {
    private String asset;
    private String THL;
    private String scale;

    public String getAsset() {
        return asset;
    }

    public String getTHL() {
        return THL;
    }

    public String getScale() {
        return scale;
    }
}

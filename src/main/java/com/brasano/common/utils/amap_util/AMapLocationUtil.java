/*
 * Creates an AMap location client on the application context as soon as an instance is
 * constructed, then starts a high-accuracy location request marked with the sign-in purpose.
 * Construction is private and runs initLocation then startLocation, so the request begins with no
 * further call. No location listener is registered on the client.
 */
package com.brasano.common.utils.amap_util;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.brasano.common.utils.Utils;

/**
 * 位置获取工具
 */
public class AMapLocationUtil extends Activity {

    public interface OnLocationChangeListener {

    }

    @SuppressLint("StaticFieldLeak")
    private volatile static AMapLocationUtil instance = null;

    private AMapLocationClient mLocationClient = null;
    private AMapLocationUtil() {
        initLocation();
    }

    @SuppressLint("CheckResult")
    private void initLocation() {
        mLocationClient = new AMapLocationClient(Utils.getApplication());
        startLocation();
    }

    private void startLocation() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            // Stopping first means a run over a client that is already locating restarts it under
            // the new option.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

}

/*
 * Holds the callback that receives the first address a geocode search matches.
 */
package com.brasano.common.utils.amap_util;

import com.amap.api.services.geocoder.GeocodeAddress;

/**
 *  地址获取工具
 */
public class AMapSearchUtil {

    public interface OnSearchListener {
        void onGeocodeFound(GeocodeAddress geocodeAddress);
    }
}

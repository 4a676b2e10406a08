/*
 * Adapts AMap geocode search results to AMapSearchUtil.OnSearchListener: a successful forward
 * geocode passes its first matching address to the stored listener, and reverse-geocode results
 * are ignored. The package-visible listener field must be set before a search completes.
 */
package com.brasano.common.utils.amap_util;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

/**
 * 搜索监听
 */
final class GeocodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener {

    AMapSearchUtil.OnSearchListener listener;

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
        // Other codes, and a search that matched no address, are dropped: the listener hears nothing.
        if (code == AMapException.CODE_AMAP_SUCCESS && !result.getGeocodeAddressList().isEmpty()) {
            List<GeocodeAddress> geocodeAddressList = result.getGeocodeAddressList();
            // Only the first candidate is reported; any further matches are discarded.
            listener.onGeocodeFound(geocodeAddressList.get(0));
        }
    }

}

package com.brasano.common.common;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.Map;

/**
 * Activity-scoped data shared between MainActivity and its tab fragments.
 */
public class MyViewModel extends ViewModel {

    private final MutableLiveData<Map<String, Object>> data = new MutableLiveData<>();

    /**
     * Replaces the shared map; observers receive the new map on the main thread.
     */
    public void setData(Map<String, Object> map) {
        data.postValue(map);
    }

    public LiveData<Map<String, Object>> getDataLiveData() {
        return data;
    }
}

package com.brasano.common.utils;

import android.app.Activity;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import java.io.File;

/**
 * 选择照片: one image from the gallery (camera shot allowed there), cropped, handed back as a File.
 */
public class GetPhotoUtil {

    private static GetPhotoUtil instance;

    private GetPhotoUtil() {
    }

    public static synchronized GetPhotoUtil getInstance() {
        if (instance == null) {
            instance = new GetPhotoUtil();
        }
        return instance;
    }

    /**
     * 获取照片. The listener runs once the crop is done; a cancelled pick never calls it.
     */
    public void getPhoto(Activity activity, OnPhotoListener listener) {
        RxGalleryFinalApi.getInstance(activity).openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
            @Override
            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                // The picked image is cropped first; the result comes through the crop listener.
            }
        }).onCropImageResult(new IRadioImageCheckedListener() {
            @Override
            public void cropAfter(Object result) {
                listener.onPhoto(new File(result.toString()));
            }

            @Override
            public boolean isActivityFinish() {
                // true closes the gallery after the crop
                return true;
            }
        });
    }

    public interface OnPhotoListener {
        void onPhoto(File file);
    }
}

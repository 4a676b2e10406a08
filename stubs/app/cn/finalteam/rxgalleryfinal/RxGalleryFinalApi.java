/*
 * Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.RxGalleryFinalApi), written for this
 * project: no registry serves the library. Only the members the app calls.
 */
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import java.io.File;

/**
 * Picks one image with the system's picker (ACTION_GET_CONTENT). The picked image is copied to a
 * file in the cache directory and handed to the result disposable and to the crop listener; it is
 * not cropped. A cancelled pick calls neither. The activity must be a FragmentActivity: the result
 * comes back through a headless fragment added to it.
 */
public class RxGalleryFinalApi {

    static final String TAG = "RxGalleryFinal";

    private final FragmentActivity activity;
    private RxBusResultDisposable<ImageRadioResultEvent> resultDisposable;
    private IRadioImageCheckedListener checkedListener;

    private RxGalleryFinalApi(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public static RxGalleryFinalApi getInstance(Activity activity) {
        return new RxGalleryFinalApi(activity);
    }

    /** Opens the picker for a single image; the result goes to the disposable. */
    public RxGalleryFinalApi openGalleryRadioImgDefault(RxBusResultDisposable<ImageRadioResultEvent> disposable) {
        resultDisposable = disposable;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        GalleryPickFragment fragment = (GalleryPickFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new GalleryPickFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.pick(this::deliver);
        return this;
    }

    /** The listener gets the picked image File after the disposable. */
    public RxGalleryFinalApi onCropImageResult(IRadioImageCheckedListener listener) {
        checkedListener = listener;
        return this;
    }

    private void deliver(File file) {
        if (resultDisposable != null && !resultDisposable.isDisposed()) {
            resultDisposable.onNext(new ImageRadioResultEvent(file));
        }
        if (checkedListener != null) {
            checkedListener.cropAfter(file);
        }
    }
}

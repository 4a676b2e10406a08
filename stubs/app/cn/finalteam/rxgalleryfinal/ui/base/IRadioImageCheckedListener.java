/*
 * Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener),
 * written for this project: no registry serves the library.
 */
package cn.finalteam.rxgalleryfinal.ui.base;

/**
 * Told the final image of a single-image pick.
 */
public interface IRadioImageCheckedListener {

    /** result is the image File; its toString() is the path. */
    void cropAfter(Object result);

    /** Whether the picker closes after cropAfter. */
    boolean isActivityFinish();
}

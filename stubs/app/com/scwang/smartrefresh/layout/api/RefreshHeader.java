/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshHeader), written
 * for this project: no registry serves the library. Only the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.view.View;

/**
 * The view shown above the content while it is pulled down and while it refreshes.
 */
public interface RefreshHeader {

    View getView();

    void setPrimaryColors(@ColorInt int... colors);

    /** Pulled this many pixels; offset >= the header height means that releasing refreshes. */
    void onPulling(int offset, int headerHeight);

    void onRefreshing();

    /** The refresh has ended (or the pull was let go too early): back to the idle look. */
    void onFinish();
}

/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), written
 * for this project: no registry serves the library. Only the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A pull-to-refresh container, as its header and listeners see it.
 */
public interface RefreshLayout {

    /** Colors for the header: the first is its background, the second its text and icons. */
    RefreshLayout setPrimaryColors(@ColorInt int... colors);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Ends the refresh now: the header goes away. */
    RefreshLayout finishRefresh();

    /** Ends the refresh after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Starts a refresh as if the user had pulled: shows the header and calls the listener. */
    boolean autoRefresh();
}

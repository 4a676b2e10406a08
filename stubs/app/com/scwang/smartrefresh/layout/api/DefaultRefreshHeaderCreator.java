/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api
 * .DefaultRefreshHeaderCreator), written for this project: no registry serves the library.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Makes the header of every SmartRefreshLayout that is created afterwards.
 */
public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}

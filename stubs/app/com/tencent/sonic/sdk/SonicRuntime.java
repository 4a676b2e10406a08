/*
 * Stand-in for VasSonic (com.tencent.sonic.sdk.SonicRuntime), written for this project: no
 * registry serves the library. Only what SonicEngine.createInstance needs.
 */
package com.tencent.sonic.sdk;

import android.content.Context;

/**
 * What the engine needs from the host app: its context.
 */
public class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}

/*
 * Stand-in for VasSonic (com.tencent.sonic.sdk.SonicSessionClient), written for this project: no
 * registry serves the library. Only the members the app calls.
 */
package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

/**
 * The web view side of a session: the host implements the loads on its web view; the session
 * calls them.
 */
public abstract class SonicSessionClient {

    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    /** The web view is set up: the session has it load the page. */
    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    /** The response for a resource the web view is about to load, or null to let it load it. */
    public Object requestResource(String url) {
        return session != null ? session.onClientRequestResource(url) : null;
    }

    /** The web view has finished a page. */
    public void pageFinish(String url) {
    }

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType,
            String encoding, String historyUrl, HashMap<String, String> headers);
}

/*
 * Stand-in for VasSonic (com.tencent.sonic.sdk.SonicSession), written for this project: no
 * registry serves the library. Only the members the app calls.
 */
package com.tencent.sonic.sdk;

/**
 * The page of one url and the client (web view) that shows it. This stand-in keeps no cache: when
 * the client is ready the session has it load the url as usual, and resources are not intercepted.
 */
public class SonicSession {

    private final String url;
    private SonicSessionClient client;
    private boolean destroyed;

    SonicSession(String url, SonicSessionConfig config) {
        this.url = url;
    }

    /** Binds the client that shows the page; false if one is bound already or the session is gone. */
    public boolean bindClient(SonicSessionClient client) {
        if (this.client != null || destroyed) {
            return false;
        }
        this.client = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    public void destroy() {
        destroyed = true;
    }

    void onClientReady() {
        if (!destroyed && client != null) {
            client.loadUrl(url, null);
        }
    }

    /** No cached copy: null lets the web view fetch the resource itself. */
    Object onClientRequestResource(String resourceUrl) {
        return null;
    }
}

package com.brasano.common.web.vas_sonic;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VasSonic的JS接口, registered as "sonic": the page reads its load timing from it.
 */
public class SonicJavaScriptInterface {

    public static final String PARAM_LOAD_URL_TIME = "loadUrlTime";

    private final SonicSessionClientImpl sessionClient;
    private final Intent intent;

    public SonicJavaScriptInterface(SonicSessionClientImpl sessionClient, Intent intent) {
        this.sessionClient = sessionClient;
        this.intent = intent;
    }

    /**
     * 加载耗时: the moment (ms) the activity started loading the url.
     */
    @JavascriptInterface
    public String getPerformance() {
        JSONObject result = new JSONObject();
        try {
            result.put(PARAM_LOAD_URL_TIME, intent.getLongExtra(PARAM_LOAD_URL_TIME, -1));
        } catch (JSONException e) {
            // put of a long never fails
        }
        return result.toString();
    }
}

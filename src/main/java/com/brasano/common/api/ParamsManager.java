/*
 * Fills a parameter map for a request: an optional stored token, a timestamp and the stored
 * language (defaulting to zh_CN), then signs the whole map. The caller's map is changed in place
 * and returned.
 */
package com.brasano.common.api;

import com.brasano.common.utils.DateUtils;
import com.brasano.common.utils.SPUtils;
import com.brasano.common.utils.mecrypt_utils.ParamsCryptUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamsManager {

    public static Map<String, String> buildParams(boolean needToken) {
        return buildParams(new HashMap<String, String>(), needToken);
    }

    /**
     * @param params 字典
     * @return 签名 请求参数
     */
    public static Map<String, String> buildParams(Map<String, String> params, boolean needToken) {
        if (needToken) {
            params.put("token", SPUtils.get("token", ""));
        }
        params.put("timestamp", DateUtils.getTimestamp());
        params.put("lang", SPUtils.get("language", "zh_CN"));
        // The signature is computed last so that it covers token, timestamp and lang; a key put
        // into the map afterwards is not covered by it.
        params.put("sign", ParamsCryptUtils.buildSign(params, "SIGN_KEY_PLACEHOLDER").toUpperCase());
        return params;
    }

}

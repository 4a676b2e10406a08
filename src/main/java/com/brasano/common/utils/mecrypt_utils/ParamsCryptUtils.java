/*
 * Signs a parameter map: the entries are put in key order, joined into a query-like string with
 * the secret key appended, and that string is hashed with MD5.
 */
package com.brasano.common.utils.mecrypt_utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 参数签名
 */
public class ParamsCryptUtils {

    /**
     * 生成签名: the parameters sorted by key, joined as k=v with "&", then "&key=" + key, MD5 in
     * lower-case hex.
     */
    public static String buildSign(Map<String, String> params, String key) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts keys in String order, which is case-sensitive; {b=2, a=1} with key k gives
        // "a=1&b=2&key=k". A null key makes the copy throw NullPointerException; a null value is
        // written as "null".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // With no parameters the string is just "&key=" plus the key.
        builder.append("&key=").append(key);
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned and %02x pads it, so -1 becomes "ff"
                // and 10 becomes "0a", giving 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

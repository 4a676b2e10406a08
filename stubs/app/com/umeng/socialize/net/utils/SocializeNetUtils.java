package com.umeng.socialize.net.utils;

import com.umeng.socialize.utils.SLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for UMeng share's SocializeNetUtils, written for this project: the one call the copied
 * image classes make.
 */
public class SocializeNetUtils {

    /** The body at the URL, or null when it can't be had. */
    public static byte[] downloadBytes(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (Exception e) {
            SLog.error(e);
            return null;
        }
    }
}

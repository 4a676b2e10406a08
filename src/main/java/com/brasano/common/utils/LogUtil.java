/*
 * Forwards log calls to the Logger library only while Constants.isDebug is set; the object
 * overloads log at info level under a fixed tag, the string overloads at debug level.
 */
package com.brasano.common.utils;

import com.brasano.common.common.Constants;
import com.orhanobut.logger.Logger;

public class LogUtil {

    public static  void log(String msg,Object message){
        if (Constants.isDebug) {
            Logger.i(msg, message);
        }
    }
    public static  void log(Object object){
        log("cby",object);
    }

    public static void log(String msg) {
        if (Constants.isDebug) {
            Logger.d((Object) msg);
        }
    }

    public static void log(String tag, String msg) {
        if (Constants.isDebug) {
            Logger.d(tag, msg);
        }
    }
}

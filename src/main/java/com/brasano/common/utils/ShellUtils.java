/*
 * A non-instantiable holder with an empty nested CommandResult class.
 */
package com.brasano.common.utils;

/**
 * Shell相关工具类
 */

public class ShellUtils {

    private ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static class CommandResult {
    }
}

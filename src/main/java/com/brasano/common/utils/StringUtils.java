package com.brasano.common.utils;

/**
 * 字符串相关工具
 */

public class StringUtils {

    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断两CharSequence是否相等.
     *
     * @param a 待校验字符-1
     * @param b 待校验字符-2
     * @return {@code true}: 相等<br> {@code false}: 不相等
     */
    public static boolean isEqual(final CharSequence a, final CharSequence b) {
        // Same reference, including both null, counts as equal.
        if (a == b) {
            return true;
        }
        int length;
        if (a != null && b != null && (length = a.length()) == b.length()) {
            // Two Strings use String.equals; other CharSequence types compare char by char, so
            // "ab" equals a StringBuilder holding "ab".
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 忽略大小写判断两字符串是否相等
     *
     * @param a
     * @param b
     * @return {@code true}: 相等<br> {@code false}: 不相等
     */
    public static boolean isEqualIgnoreCase(String a, String b) {
        // Null equals only null. Checking lengths first makes regionMatches compare the whole
        // strings.
        return a == b || a != null && b != null && a.length() == b.length() && a.regionMatches(true, 0, b, 0, b.length());
    }

}

/*
 * Persists values of any type in one private preferences file named cache, storing everything as
 * strings. String and the primitive wrappers go through String.valueOf, and other objects go
 * through Gson JSON. get uses the runtime type of the supplied default to decide how to parse the
 * stored text back. Writes are committed through SPCompat, which prefers apply when the method
 * exists.
 */
package com.brasano.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.Method;

/**
 * 存储工具，可存储任意类型，自动解析
 */

public class SPUtils {

    /**
     * Reassigned on every getPreferences call, so it holds the preferences from the context of the
     * latest read or write.
     */
    public static SharedPreferences preferences;

    private static SharedPreferences getPreferences(Context context) {

        return preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static <E> void put(@NonNull String key, @NonNull E value) {

        put(Utils.getApplication(), key, value);
    }

    public static <E> E get(@NonNull String key, @NonNull E value) {

        return get(Utils.getApplication(), key, value);
    }

    public static <E> void put(Context context, @NonNull String key, @NonNull E value) {

        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof String || value instanceof Integer
                || value instanceof Boolean || value instanceof Float
                || value instanceof Long || value instanceof Double) {
            editor.putString(key, String.valueOf(value));
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        SPCompat.apply(editor);
    }

    @SuppressWarnings("unchecked")
    public static <E> E get(Context context, @NonNull String key, @NonNull E value) {

        // When the key is absent, the default's own string form is parsed, so get("n", 0) with
        // nothing stored yields 0, while a stored "5" yields Integer 5; for Integer, Float, Long
        // and Double, text that does not parse makes valueOf throw.
        String valueString = getPreferences(context).getString(key, String.valueOf(value));

        if (value instanceof String) {
            return (E) valueString;
        } else if (value instanceof Integer) {
            return (E) Integer.valueOf(valueString);
        } else if (value instanceof Boolean) {
            return (E) Boolean.valueOf(valueString);
        } else if (value instanceof Float) {
            return (E) Float.valueOf(valueString);
        } else if (value instanceof Long) {
            return (E) Long.valueOf(valueString);
        } else if (value instanceof Double) {
            return (E) Double.valueOf(valueString);
        } else {
            return (E) new Gson().fromJson(valueString, value.getClass());
        }
    }

    private static class SPCompat {
        /**
         * Looked up once at class initialisation; null when the Editor class has no apply method.
         */
        private static final Method applyMethod = getApplyMethod();

        private static Method getApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            }
            catch (NoSuchMethodException ignored) {

            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            }
            catch (Exception ignored) {
            }
            // Reached when apply is unavailable or its reflective call failed, and falls back to
            // the synchronous commit.
            editor.commit();
        }
    }
}

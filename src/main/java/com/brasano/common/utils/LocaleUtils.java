package com.brasano.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 多语言: the chosen locale is stored in SPUtils and applied to the resources configuration.
 */
public class LocaleUtils {

    /**
     * SP key of the chosen locale, stored as its language tag ("zh", "en").
     */
    private static final String LOCALE_KEY = "locale";

    /**
     * 获取保存的语言; null when none has been chosen.
     */
    public static Locale getLocale(Context context) {
        String tag = SPUtils.get(context, LOCALE_KEY, "");
        if (tag.isEmpty()) {
            return null;
        }
        return Locale.forLanguageTag(tag);
    }

    /**
     * 设置并保存语言, then applies it.
     */
    public static void setLocale(Context context, Locale locale) {
        if (locale == null) {
            return;
        }
        SPUtils.put(context, LOCALE_KEY, locale.toLanguageTag());
        updateLocale(context, locale);
    }

    /**
     * 更新语言: applies the locale to the context's and the application's resources. A null locale
     * leaves the system language in place.
     */
    public static void updateLocale(Context context, Locale locale) {
        if (locale == null) {
            return;
        }
        Locale.setDefault(locale);
        apply(context.getResources(), locale);
        if (context.getApplicationContext() != null && context.getApplicationContext() != context) {
            apply(context.getApplicationContext().getResources(), locale);
        }
    }

    private static void apply(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}

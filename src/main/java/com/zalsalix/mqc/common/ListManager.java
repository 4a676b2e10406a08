/*
 * Turns resource arrays into lists; getLanguages wraps the language array with Arrays.asList, so
 * the returned list is fixed-size and its add and remove throw.
 */
package com.zalsalix.mqc.common;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.brasano.common.utils.Utils;
import com.zalsalix.mqc.R;

import java.util.Arrays;
import java.util.List;

/**
 * List数据相关工具类
 */
@SuppressLint("Recycle")
public class ListManager {

    /**
     * Read once from the application when the class is first used.
     */
    private static Resources resources = Utils.getApplication().getResources();

    public static List<String> getLanguages() {
        return Arrays.asList(resources.getStringArray(R.array.language));
    }

    public interface MeMenuFlag {
    }

    public interface HomeFlagMenu {
    }


}

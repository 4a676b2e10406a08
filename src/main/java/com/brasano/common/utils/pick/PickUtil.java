package com.brasano.common.utils.pick;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import java.util.List;

/**
 * 选项选择器: a list dialog of single-level options; a tap picks one and closes it.
 */
public class PickUtil {

    private final Context context;
    private List<String> options;
    private OnOptionsSelectListener listener;
    private AlertDialog dialog;

    private PickUtil(Context context) {
        this.context = context;
    }

    public static PickUtil create(Context context) {
        return new PickUtil(context);
    }

    /**
     * 设置选项 and the listener that gets the picked index as option1 (option2 and option3 are
     * always 0: the options have one level).
     */
    public PickUtil setOptions(List<String> options, OnOptionsSelectListener listener) {
        this.options = options;
        this.listener = listener;
        return this;
    }

    public PickUtil show() {
        dialog = new AlertDialog.Builder(context)
                .setItems(options.toArray(new String[0]), (d, which) -> {
                    if (listener != null) {
                        listener.onOptionsSelect(which, 0, 0, dialog.getListView());
                    }
                })
                .create();
        dialog.show();
        return this;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3, android.view.View v);
    }
}

/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.header.ClassicsHeader),
 * written for this project: no registry serves the library. Only the members the app calls.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.util.Locale;

/**
 * The classic header: a line of text telling what pulling does, with a spinner while refreshing.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final TextView titleText;
    private final ProgressBar progress;
    private final boolean chinese;

    /**
     * The header holds only a spinner and one line of text, unlike the library's ClassicsHeader,
     * which also shows an arrow and the last update time.
     */
    public ClassicsHeader(Context context) {
        super(context);
        Locale locale = context.getResources().getConfiguration().locale;
        chinese = locale == null || "zh".equals(locale.getLanguage());
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(16);
        setPadding(0, padding, 0, padding);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(dp(20), dp(20));
        progressParams.rightMargin = dp(10);
        addView(progress, progressParams);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onFinish();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private String text(String zh, String en) {
        return chinese ? zh : en;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onPulling(int offset, int headerHeight) {
        titleText.setText(offset >= headerHeight ? text("释放立即刷新", "Release to refresh")
                : text("下拉可以刷新", "Pull down to refresh"));
    }

    @Override
    public void onRefreshing() {
        progress.setVisibility(VISIBLE);
        titleText.setText(text("正在刷新...", "Refreshing..."));
    }

    @Override
    public void onFinish() {
        progress.setVisibility(GONE);
        titleText.setText(text("下拉可以刷新", "Pull down to refresh"));
    }
}

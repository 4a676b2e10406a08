/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written
 * for this project: no registry serves the library. Only the members the app calls.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (a list, usually). Pulling the content down while it is scrolled to its
 * top shows the header above it; letting go past the header height starts a refresh, which keeps
 * the header shown until finishRefresh().
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator defaultHeaderCreator;

    private RefreshHeader header;
    private int[] primaryColors;
    private OnRefreshListener onRefreshListener;
    private final int touchSlop;

    private boolean refreshing;
    /** How far the content is moved down, in pixels. */
    private int offset;
    private boolean dragging;
    private float downY;

    private final Runnable finishRunnable = () -> {
        refreshing = false;
        moveTo(0);
        header.onFinish();
    };

    /** The creator makes the header of every SmartRefreshLayout created afterwards. */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs only go to super, unlike SmartRefreshLayout, which reads its own attributes from
     * the layout XML, such as the primary colors.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = defaultHeaderCreator != null ? defaultHeaderCreator.createRefreshHeader(context, this) : null;
        if (header == null) {
            header = new ClassicsHeader(context);
        }
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
        }
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public SmartRefreshLayout setPrimaryColors(int... colors) {
        primaryColors = colors;
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        removeCallbacks(finishRunnable);
        postDelayed(finishRunnable, delayed);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        startRefresh();
        return true;
    }

    private void startRefresh() {
        removeCallbacks(finishRunnable);
        refreshing = true;
        moveTo(headerHeight());
        header.onRefreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private int headerHeight() {
        return header.getView().getMeasuredHeight();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Each move is a plain relayout with no animation, unlike SmartRefreshLayout, which animates
     * the header when a refresh starts or ends and when a pull is let go.
     */
    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            if (child != header.getView()) {
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (refreshing && !dragging) {
            // autoRefresh() may run before the header was measured.
            offset = headerHeight();
        }
        View headerView = header.getView();
        headerView.layout(0, offset - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(), offset);
        View content = content();
        if (content != null) {
            content.layout(0, offset, content.getMeasuredWidth(), offset + content.getMeasuredHeight());
        }
    }

    private boolean canStartPull(float y) {
        View content = content();
        return !refreshing && y - downY > touchSlop && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartPull(ev.getY())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartPull(ev.getY())) {
                    dragging = true;
                }
                if (dragging) {
                    // The content follows the finger at half its speed.
                    int pulled = Math.max(0, (int) ((ev.getY() - downY) / 2));
                    moveTo(Math.min(pulled, headerHeight() * 3));
                    header.onPulling(offset, headerHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && headerHeight() > 0
                            && offset >= headerHeight()) {
                        startRefresh();
                    } else {
                        moveTo(0);
                        header.onFinish();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}

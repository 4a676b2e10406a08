/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator
 * .indicators.LinePagerIndicator), written for this project: no registry serves the library. Only
 * the members the app calls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Collections;
import java.util.List;

/**
 * A line along the bottom under the current title, sliding to the next one as the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line is as wide as the title text. */
    public static final int MODE_WRAP_CONTENT = 0;
    /** The line spans the whole width of the title view. */
    public static final int MODE_MATCH_EDGE = 1;

    private int mode = MODE_WRAP_CONTENT;
    private int[] colors = new int[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private List<View> titleViews = Collections.emptyList();
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** The line takes colors[page % colors.length]. */
    public void setColors(int... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void setTitleViews(List<View> titleViews) {
        this.titleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    private float left(View title) {
        if (mode == MODE_MATCH_EDGE || !(title instanceof android.widget.TextView)) {
            return title.getLeft();
        }
        android.widget.TextView text = (android.widget.TextView) title;
        float width = text.getPaint().measureText(text.getText().toString());
        return title.getLeft() + (title.getWidth() - width) / 2;
    }

    private float right(View title) {
        return title.getLeft() + title.getRight() - left(title);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleViews.isEmpty() || colors.length == 0 || position >= titleViews.size()) {
            return;
        }
        View current = titleViews.get(position);
        View next = titleViews.get(Math.min(position + 1, titleViews.size() - 1));
        float left = left(current) + (left(next) - left(current)) * positionOffset;
        float right = right(current) + (right(next) - right(current)) * positionOffset;
        paint.setColor(colors[position % colors.length]);
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}

/*
 * Draws a scanning overlay above a camera preview: a dimmed mask outside the framing rectangle
 * from the camera manager, corner brackets, thin edge lines, a tip text below the frame and a
 * horizontal line across the frame's middle that fades in and out. Nothing is drawn until
 * setCameraManager has supplied a manager whose framing rect is non-null. Each onDraw advances the
 * fade phase and asks for the frame area to be redrawn 90 ms later, which keeps the animation
 * running.
 */
package com.example.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.example.qrcode.R;
import com.example.qrcode.camera.CameraManager;

public class ScannerView extends View {

    /**
     * Set through setCameraManager; while it is null, onDraw returns before drawing anything.
     */
    private CameraManager cameraManager;

    private Paint maskPaint;
    private Paint framePaint;
    private Paint focusPaint;
    private Paint tipPaint;
    private Paint scanLinePaint;

    /**
     * Pixel sizes from dimension resources: cornerWidth is how far each bracket arm reaches along
     * an edge, cornerThick is how thick the arm is, and the edge lines start and stop cornerWidth
     * in from each corner.
     */
    private int cornerWidth;
    private int cornerThick;
    private int tipTop;
    private int focusLineThick;
    /**
     * Index into pulseAlphas used by the next drawScanLine call; it wraps back to 0 after the last
     * entry.
     */
    private int alphaIndex;
    /**
     * Eight alpha steps that rise from 0 to 255 and fall back, so one fade cycle spans eight
     * redraws, each at least 90 ms apart.
     */
    private static final int[] pulseAlphas = {0x00, 0x40, 0x80, 0xC0, 0xFF, 0xC0, 0x80, 0x40};

    public ScannerView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end in initPaints, so every paint and size is ready before the first
     * onDraw.
     */
    public ScannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        maskPaint = new Paint();
        framePaint = new Paint();
        focusPaint = new Paint();
        tipPaint = new Paint();
        scanLinePaint = new Paint();

        maskPaint.setColor(getResources().getColor(R.color.scan_view_bg));
        maskPaint.setAntiAlias(true);
        framePaint.setAntiAlias(true);
        framePaint.setColor(getResources().getColor(R.color.scan_frame_green_color));
        focusPaint.setAntiAlias(true);
        focusPaint.setColor(Color.WHITE);
        tipPaint.setAntiAlias(true);
        // drawTipText also uses this size to estimate the text width.
        tipPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.scanner_view_tip_size));
        tipPaint.setColor(getResources().getColor(R.color.scan_view_tip_color));
        scanLinePaint.setAntiAlias(true);
        scanLinePaint.setColor(getResources().getColor(R.color.scan_line_color));
        cornerWidth = getResources().getDimensionPixelSize(R.dimen.scanner_view_corner_width);
        cornerThick = getResources().getDimensionPixelSize(R.dimen.scanner_view_corner_thick);
        tipTop = getResources().getDimensionPixelSize(R.dimen.scanner_view_tip_top);
        focusLineThick = getResources().getDimensionPixelSize(R.dimen.scanner_view_focus_line_thick);
        alphaIndex = 0;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (cameraManager == null) return;

        // Framing rect in view coordinates; when it is null, no redraw is scheduled, so the view
        // stays blank until something else invalidates it.
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) return;

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 画四个区域的暗部
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        // The left and right strips run to frame.bottom + 1, and the right strip and bottom band
        // start one pixel past frame.right and frame.bottom, so the frame's edge pixels stay
        // undimmed. For a frame (100,200,500,600) on a 720×1280 canvas: top band y 0–200, left
        // strip x 0–100, right strip x 501–720, bottom band y 601–1280.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, maskPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, maskPaint);
        canvas.drawRect(0, frame.bottom + 1, width, height, maskPaint);

        // Drawn after the mask so the brackets, edge lines and scan line sit on top of it.
        drawCorners(canvas, frame);

        drawFocusLines(canvas, frame);

        // The tip is centred on the display width from the display metrics, not the canvas width,
        // with its baseline tipTop pixels below the frame.
        drawTipText(canvas, getResources().getDisplayMetrics().widthPixels, frame.bottom + tipTop);

        drawScanLine(canvas, frame);

        // Only the frame rectangle is invalidated, because the scan line is the only part that
        // changes between frames.
        postInvalidateDelayed(90l, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * Each corner gets two bars forming an L: a horizontal cornerWidth × cornerThick bar and a
     * vertical cornerThick × cornerWidth bar. With left 100, top 200, cornerWidth 40 and
     * cornerThick 8, the top-left bars are (100,200,140,208) and (100,200,108,240).
     */
    private void drawCorners(Canvas canvas, Rect frame) {
        if (frame == null) return;

        canvas.drawRect(frame.left,
                frame.top,
                frame.left + cornerWidth,
                frame.top + cornerThick,
                framePaint);
        canvas.drawRect(frame.left,
                frame.top,
                frame.left + cornerThick,
                frame.top + cornerWidth,
                framePaint);

        canvas.drawRect(frame.left,
                frame.bottom - cornerThick,
                frame.left + cornerWidth,
                frame.bottom,
                framePaint);
        canvas.drawRect(frame.left,
                frame.bottom - cornerWidth,
                frame.left + cornerThick,
                frame.bottom,
                framePaint);

        canvas.drawRect(frame.right - cornerWidth,
                frame.top,
                frame.right,
                frame.top + cornerThick,
                framePaint);
        canvas.drawRect(frame.right - cornerThick,
                frame.top,
                frame.right,
                frame.top + cornerWidth,
                framePaint);


        canvas.drawRect(frame.right - cornerWidth,
                frame.bottom - cornerThick,
                frame.right,
                frame.bottom,
                framePaint);
        canvas.drawRect(frame.right - cornerThick,
                frame.bottom - cornerWidth,
                frame.right,
                frame.bottom,
                framePaint);
    }

    /**
     * Lines focusLineThick thick fill each side between the brackets, inset cornerWidth from both
     * ends so they do not overlap the corner arms.
     */
    private void drawFocusLines(Canvas canvas, Rect frame) {

        // 上边
        canvas.drawRect(frame.left + cornerWidth,
                frame.top,
                frame.right - cornerWidth,
                frame.top + focusLineThick,
                focusPaint);

        // 右边
        canvas.drawRect(frame.right - focusLineThick,
                frame.top + cornerWidth,
                frame.right,
                frame.bottom - cornerWidth,
                focusPaint);

        // 下边
        canvas.drawRect(frame.left + cornerWidth,
                frame.bottom - focusLineThick,
                frame.right - cornerWidth,
                frame.bottom,
                focusPaint);

        // 左边
        canvas.drawRect(frame.left,
                frame.top + cornerWidth,
                frame.left + focusLineThick,
                frame.bottom - cornerWidth,
                focusPaint);

    }

    private void drawTipText(Canvas canvas, int width, int bottom) {
        String tip = getResources().getString(R.string.scanner_view_tip_text);
        // Width is estimated as one text-size square per character: 10 characters at size 40 give
        // 400 px, so on a 1080 px display the text starts at x = 340.
        float textLength = tip.length() * tipPaint.getTextSize();
        canvas.drawText(tip, (width - textLength) / 2, bottom, tipPaint);
    }

    private void drawScanLine(Canvas canvas, Rect frame) {
        final int index = alphaIndex;

        scanLinePaint.setAlpha(pulseAlphas[index]);
        // The index wraps with modulo, so after entry 7 the next call uses entry 0 again.
        alphaIndex = (index + 1) % pulseAlphas.length;

        // With top 200 and height 400, mid is 400 and the line covers y 399 to 402, a 3 px band
        // running from left + 2 to right − 1.
        final int mid = frame.height() / 2 + frame.top;
        canvas.drawRect(frame.left + 2,
                mid - 1,
                frame.right - 1,
                mid + 2,
                scanLinePaint);


    }
}

package com.brasano.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import java.util.Random;

/**
 * 图形验证码: one shared instance draws a random code and remembers it until the next one.
 */
public class CodeUtils {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;

    private static CodeUtils instance;

    private final Context context;
    private final Random random = new Random();
    private String code;

    private CodeUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The same instance every time, so the code drawn by one call is read back by the next.
     */
    public static synchronized CodeUtils create(Context context) {
        if (instance == null) {
            instance = new CodeUtils(context);
        }
        return instance;
    }

    /**
     * 生成验证码图片: a new 4-character code drawn over the background drawable, each character
     * in its own slot with a random colour, size and tilt, plus a few noise lines.
     */
    public Bitmap createBitmap(@DrawableRes int backgroundRes, int width, int height) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = ContextCompat.getDrawable(context, backgroundRes);
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFakeBoldText(true);
        int slot = width / CODE_LENGTH;
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setTextSize(height * (0.55f + random.nextFloat() * 0.2f));
            float x = slot * i + slot * 0.2f;
            float y = height * 0.75f;
            canvas.save();
            canvas.rotate(random.nextInt(30) - 15, x + slot / 2f, y);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            canvas.restore();
        }

        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height),
                    random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    /**
     * The code of the last createBitmap, as drawn (case as shown).
     */
    public String getCode() {
        return code;
    }

    private int randomColor() {
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}

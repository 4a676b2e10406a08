/*
 * Redraws a bitmap through a clamped BitmapShader clipped to a rounded rectangle. The target is a
 * same-sized ARGB_8888 bitmap from Glide's pool, or a new one if the pool has none. The corner
 * radius is a single static value shared by every instance and is built into getId, so cached
 * results follow it.
 */
package com.brasano.common.utils.image_util.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.brasano.common.utils.Utils;

public class GlideRoundTransform extends BitmapTransformation {
    /**
     * At 0 the corners stay square, so the output matches the source's shape.
     */
    private static float radius = 0f;

    protected GlideRoundTransform() {
        super(Utils.getApplication());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }
    private static Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Reusing a pooled bitmap avoids a new allocation for each image.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
    @Override public String getId() {
        // The radius is rounded into the id, so radii of 12.4 and 12.6 give ids ending in 12 and
        // 13.
        return getClass().getName() + Math.round(radius);
    }
}

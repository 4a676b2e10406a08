/*
 * Blurs bitmaps for ImageType.BLUR with RenderScript's intrinsic Gaussian blur at radius 10. The
 * first instance creates one static RenderScript context from the application context, and later
 * instances reuse it. Each transform copies the input to a mutable ARGB_8888 bitmap and runs the
 * blur from an input allocation into an output allocation. It then copies the result back into
 * that copy and destroys the per-call allocations and script.
 */
package com.brasano.common.utils.image_util.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.RequiresApi;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

    private static RenderScript renderScript;
    /**
     * Every instance, one for each BLUR load, uses the one RenderScript context made by the first.
     */
    public BlurTransformation(Context context) {
        super(context);
        if (renderScript == null) {
            renderScript = RenderScript.create(context.getApplicationContext());
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Copying leaves Glide's source bitmap untouched and gives a mutable ARGB_8888 bitmap
        // whose layout matches the U8_4 element the script uses.
        Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        final Allocation input = Allocation.createFromBitmap(
                renderScript,
                blurredBitmap,
                Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED);
        // The output has the same type, and therefore the same dimensions, as the input, so copyTo
        // fits the bitmap exactly.
        final Allocation output = Allocation.createTyped(renderScript, input.getType());

        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        script.setInput(input);
        //设置blur的半径，即模糊的程度
        script.setRadius(10f);
        // Start the ScriptIntrinisicBlur
        script.forEach(output);
        // Copy the output to the blurred bitmap
        output.copyTo(blurredBitmap);
        input.destroy();
        output.destroy();
        script.destroy();

        // toTransform is left to Glide, which returns it to its pool.
        return blurredBitmap;
    }

    @Override
    public String getId() {
        // The id is fixed, so Glide's cache treats every BlurTransformation as the same. Changing
        // the radius needs a new id, or stale blurred images may be reused.
        return "blur";
    }
}

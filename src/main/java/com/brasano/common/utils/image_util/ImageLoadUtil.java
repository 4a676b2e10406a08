/*
 * Loads images into an ImageView through Glide and provides bitmap helpers around that. Every
 * loadImage overload fills in zeros and ImageType.NULL and ends in the seven-argument form. That
 * form builds one bitmap request, adds any error or loading image and the options each ImageType
 * asks for, then starts the load. loadCircleImage builds its own circle request. The static
 * helpers decode a raw resource, crop it to a circle, wrap it as a drawable, insert a bitmap into
 * the MediaStore gallery and turn a bitmap or content URI into PNG bytes.
 */
package com.brasano.common.utils.image_util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.brasano.common.utils.Utils;
import com.brasano.common.utils.image_util.listener.FitXListener;
import com.brasano.common.utils.image_util.listener.FitXYListener;
import com.brasano.common.utils.image_util.transform.BlurTransformation;
import com.brasano.common.utils.image_util.transform.GlideCircleTransform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageLoadUtil {

    /**
     * 可以配置源图像图片加载过程中显示的占位图片。占位图片可以降低用户对 应用程序等待时间的感知，即使主图像需要很长时间加载。
     * 你也可以配置源图像图片加载失败时显示的占位图片
     *
     * @param context
     * @param resource
     * @param view
     */
    public static void loadImage(Object context, Object resource, ImageView view) {
        loadImage(context, resource, view, false);
    }

    public static void loadImage(Object context, Object resource, ImageView view, boolean anim) {
        loadImage(context, resource, view, anim, ImageType.NULL);
    }


    public static void loadImage(Object context, Object resource, ImageView view, boolean anim, final ImageType... types) {
        // This reaches the int-and-boolean overload below with defaultLoading 0, so neither an
        // error image nor a loading image is set.
        loadImage(context, resource, view, 0, anim,types);
    }

    public static void loadImage(Object context, Object resource, ImageView view, int defaultLoading) {
        loadImage(context, resource, view, defaultLoading, false, ImageType.NULL);
    }

    public static void loadImage(Object context, Object resource, ImageView view, int defaultLoading, boolean anim) {
        // Fills errorImg with 0, so only the loading placeholder can be set.
        loadImage(context, resource, view, 0, defaultLoading, anim, ImageType.NULL);
    }

    public static void loadImage(Object context, Object resource, ImageView view, int defaultLoading, boolean anim, final ImageType... types) {
        loadImage(context, resource, view, 0, defaultLoading, anim,types);
    }

    /*
     * @param context 上下文
     *
     * @param resource 图片资源 必传参数
     *
     * @param imageView 显示图片的imageview 必传参数
     *
     * @param errorImg 加载失败的时候的占位图，0表示不设置
     *
     * @param defaultLoading 加载的时候的占位图，0表示不设置
     *
     * @param anim 加载动画
     *
     * @param types 图片样式 可配置参数 圆形/模糊等样式
     */
    public static void loadImage(
            Object context
            , Object resource
            , ImageView imageView
            , int errorImg
            , int defaultLoading
            , boolean anim
            , final ImageType... types) {
        // Glide is bound to the ImageView's own context; the context argument is not used here.
        DrawableTypeRequest request = Glide.with(imageView.getContext())
                .load(resource);

        // Decodes as a bitmap so that BitmapTransformations and the Bitmap listeners fit. A
        // thumbnail at 30% of the target size is shown first, and the original source data is what
        // goes into the disk cache.
        BitmapRequestBuilder builder = request.asBitmap()
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE);

        boolean isFitType = false;

        if (errorImg != 0) {
            builder.error(errorImg);
        }
        if (defaultLoading != 0) {
            builder.placeholder(defaultLoading);
        }
        if (anim) {
            builder.dontAnimate();
        }

        // 未传样式时按默认样式处理
        if (types.length > 0 && types[0] != ImageType.NULL) {

            // Transformations are gathered in array order and applied in that order. For example,
            // {CIRCLE, BLUR} crops to a circle first and then blurs the result.
            List<BitmapTransformation> transformations = new ArrayList<>();
            for (int i = 0; i < types.length; i++) {
                // A circle load also swaps the error and loading images for round versions. These
                // are decoded synchronously on the calling thread and replace the plain ones set
                // above.
                if (types[i].equals(ImageType.CIRCLE)) {
                    //圆形
                    if (errorImg != 0) {
                        builder.error(loadRoundDrawable(Utils.getApplication(), errorImg));
                    }
                    if (defaultLoading != 0) {
                        builder.placeholder(loadRoundDrawable(Utils.getApplication(), defaultLoading));
                    }
                    transformations.add(new GlideCircleTransform(Utils.getApplication()));
                } else if (types[i].equals(ImageType.BLUR)) {
                    //模糊
                    {
                        transformations.add(new BlurTransformation(Utils.getApplication()));
                    }
                } else if (types[i].equals(ImageType.FITXY)) {
                    //填充imageview 拉伸
                    builder.listener(new FitXYListener(imageView));
                    isFitType = true;
                } else if (types[i].equals(ImageType.FITX)) {
                    builder.listener(new FitXListener(imageView));
                    isFitType = true;
                }
            }
            // Without this size check, an array holding only FITXY or FITX would call transform
            // with an empty set.
            if (transformations.size() != 0) {
                BitmapTransformation[] transforms = new BitmapTransformation[transformations.size()];
                transformations.toArray(transforms);
                builder.transform(transforms);
            }
        }
        if (isFitType == false) {
            // Integer.MIN_VALUE is Glide's original-size marker (Target.SIZE_ORIGINAL). Without a
            // fit type, the bitmap is decoded at full size instead of being sized to the view. The
            // fit types leave sizing to Glide so their listeners can measure the view.
            builder.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        // into must come last, because it starts the request with everything configured above.
        builder.into(imageView);
    }


    /**
     * 圆形图片加载
     *
     * @param context
     * @param resource
     * @param defaultLoading
     * @param imageView
     */
    public static void loadCircleImage(Object context, Object resource, int defaultLoading, ImageView imageView) {

        // A Bitmap model is loaded as its PNG bytes.
        DrawableTypeRequest request = Glide.with(imageView.getContext())
                .load(resource instanceof Bitmap ? toBytes((Bitmap) resource) : resource);

        // The placeholder is decoded on the calling thread for every call; 0 means none.
        BitmapDrawable placeholder = defaultLoading == 0 ? null : toDrawable(toRoundBitmap(decodeResource(Utils.getApplication(), defaultLoading)));

        // dontAnimate makes the image replace the placeholder at once, with no crossfade.
        request.asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeholder)
                .transform(new GlideCircleTransform(Utils.getApplication()))
                .into(imageView);
    }

    /**
     * 解析资源
     *
     * @param context
     * @param resourceId
     * @return
     */
    public static Bitmap decodeResource(Context context, int resourceId) {
        // try-with-resources closes the stream. The method returns null when the data is not a
        // decodable image or when closing fails.
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 将bitmap转换成成BitmapDrawable
     *
     * @param bitmap
     * @return
     */
    public static BitmapDrawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * 转换圆形bitmap
     *
     * @param bitmap
     * @return
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // 原始bitmap的宽、高
        int width = bitmap.getWidth();
        // Example: for a 200x100 bitmap the diameter is 100.
        int height = bitmap.getHeight();
        // 宽、高中较小的一边作为圆的直径
        int size;
        if (width < height) {
            size = width;
        } else {
            size = height;
        }
        // 通过bitmap的高、宽创建一个bitmap。
        Bitmap output = Bitmap.createBitmap(width,
                height,
                Bitmap.Config.ARGB_8888);
        // 创建绘图环境
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        // 抗锯齿
        paint.setAntiAlias(true);
        // 绘制圆角矩形，第一个参数为要绘制的整个范围，第二个参数为圆角的x半径，第三个参数为y半径
        final RectF rectF = new RectF(0.0f, 0.0f, size, size);
        // This is integer division, so an odd size such as 101 gives a radius of 50.
        float roundPx = size / 2;
        // The output keeps the full width x height, but the circle sits in the top-left size x
        // size square and the rest stays transparent.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // 取两层绘制交集。显示上层
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The whole source is scaled into the size x size square, so a non-square image is
        // squeezed rather than cropped. SRC_IN keeps source pixels only where the circle was
        // drawn.
        canvas.drawBitmap(bitmap, null, rectF, paint);

        return output;
    }

    /**
     * 加载圆形bitmap
     *
     * @param context
     * @param resourceId
     * @return
     */
    public static BitmapDrawable loadRoundDrawable(Context context, int resourceId) {
        // Decodes, crops and wraps in one step; the round error and loading images in loadImage
        // come from here.
        return toDrawable(toRoundBitmap(decodeResource(context, resourceId)));
    }

    public static Uri insertBitmapToGallery(Bitmap src) {
        // insertImage returns null when the insert fails, and so does this.
        String inserted = MediaStore.Images.Media.insertImage(Utils.getApplication().getContentResolver(), src, null, null);
        return inserted == null ? null : Uri.parse(inserted);
    }

    private static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static byte[] uriToBytes(Uri uri) {
        try {
            // MediaStore decodes the full-size image behind the URI. If reading it throws an
            // IOException, the trace is printed and null is returned.
            return toBytes(MediaStore.Images.Media.getBitmap(Utils.getApplication().getContentResolver(), uri));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

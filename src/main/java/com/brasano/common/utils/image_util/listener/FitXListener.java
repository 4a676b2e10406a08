/*
 * A Glide listener that, when a bitmap arrives, switches the view to FIT_CENTER with adjusted
 * bounds. It then sets the view's height so the bitmap keeps its aspect ratio at the view's
 * current width. Both callbacks return false, so Glide still delivers the bitmap to the target
 * itself.
 */
package com.brasano.common.utils.image_util.listener;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 统一宽度，长度根据图片自适应填充方式
 */
public class FitXListener implements RequestListener<Object, Bitmap> {

    ImageView view;

    public FitXListener(ImageView view){
        this.view = view;
    }

    @Override
    public boolean onException(Exception e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (view == null){
            return false;
        }
        if (view.getScaleType() != ImageView.ScaleType.FIT_CENTER) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        if (!view.getAdjustViewBounds()) {
            view.setAdjustViewBounds(true);
        }

        ViewGroup.LayoutParams vp = view.getLayoutParams();
        // getWidth is 0 before layout, which makes the height 0. Unlike FitXYListener, padding is
        // not subtracted here.
        int width = view.getWidth();
        float scale = (float) width / resource.getWidth();
        // Example: a view 1080 wide and a 540x300 bitmap give a scale of 2.0 and a height of 600.
        // The maximum width and height are then capped to 1080 and 600.
        int height = (int) (resource.getHeight() * scale);
        vp.height = height;
        view.setLayoutParams(vp);
        view.setMaxWidth(width);
        view.setMaxHeight(height);
        return false;
    }
}

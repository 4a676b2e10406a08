/*
 * A Glide listener that sets the view to FIT_XY and, when a bitmap arrives, resizes the view's
 * height to match the bitmap's aspect ratio across the padded width. Returning false lets Glide
 * display the bitmap as usual.
 */
package com.brasano.common.utils.image_util.listener;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 和宽度一样的长度，拉伸填充，可能挤压变形
 */
public class FitXYListener implements RequestListener<Object, Bitmap> {

    ImageView view;

    public FitXYListener(ImageView view){
        this.view = view;
    }

    @Override
    public boolean onException(Exception e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

        if (view == null){
            return false;
        }

        if (view.getScaleType() != ImageView.ScaleType.FIT_XY){
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        ViewGroup.LayoutParams vp = view.getLayoutParams();
        // Example: a view 1000 wide with 20 px padding on the left and right gives w = 960. A
        // 480x300 bitmap then scales by 2.0, so the height is 600 plus the top and bottom padding.
        float w = (float) (view.getWidth() - view.getPaddingLeft() - view
                .getPaddingRight());

        float scale = w / resource.getWidth();
        int h = Math.round(resource.getHeight() * scale)
                + view.getPaddingTop() + view.getPaddingBottom();

        vp.height = h;
        view.setLayoutParams(vp);
        return false;
    }
}

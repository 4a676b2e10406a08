/*
 * A Glide view target that, once a drawable is ready, sets its current frame as the view's
 * background; the constructor hands the superclass a null view.
 */
package com.brasano.common.utils.image_util;

import android.os.Build;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

final class ImageLoadUtil$1 extends ViewTarget<View, GlideDrawable> {
    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // View.setBackground exists only from API 16 (JELLY_BEAN), so on older devices the
        // resource is not applied at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(resource.getCurrent());
    }

    protected ImageLoadUtil$1() {
        super(null);
    }
}

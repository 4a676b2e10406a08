/*
 * Full-screen image viewer built on BaseActivity's hooks. start puts the URL in the intent.
 * initView gives the image the shared transition name, initData loads the URL through
 * ImageLoadUtil, and a tap plays the transition back.
 */
package com.brasano.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

import com.brasano.common.R;
import com.brasano.common.utils.image_util.ImageLoadUtil;

/**
 * 查看大图: one image, full screen on black; a tap closes it.
 */
public class ImageActivity extends BaseActivity {

    private static final String EXTRA_URL = "image_url";
    private static final String TRANSITION_NAME = "image";

    private ImageView ivImage;

    /**
     * From an Activity the image grows out of the tapped view (shared element transition).
     */
    public static void start(Context context, View view, String url) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // A shared element transition needs both an Activity and a source view. Otherwise the
        // screen opens without animation, and NEW_TASK lets a non-activity context, such as the
        // application, start it.
        if (context instanceof Activity && view != null) {
            ViewCompat.setTransitionName(view, TRANSITION_NAME);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view, TRANSITION_NAME);
            ActivityCompat.startActivity(context, intent, options.toBundle());
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initView() {
        ivImage = findViewById(R.id.iv_image);
        // This must match the name given to the source view in start, or the transition has no
        // target to grow into.
        ViewCompat.setTransitionName(ivImage, TRANSITION_NAME);
    }

    @Override
    protected void initListener() {
        // finishAfterTransition plays the shared transition back to the source view before
        // finishing, and simply finishes when none is running.
        ivImage.setOnClickListener(v -> ActivityCompat.finishAfterTransition(this));
    }

    @Override
    protected void initData() {
        ImageLoadUtil.loadImage(this, getIntent().getStringExtra(EXTRA_URL), ivImage);
    }
}

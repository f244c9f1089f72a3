/*
 * An image view that loads a picture from a URL into itself through Glide; callers supply only the
 * address.
 */
package com.fennovio.daily.messages;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CustomeImageView extends BaseImageView {


    public CustomeImageView(Context context) {
        super(context);
    }

    public CustomeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Glide loads the URL asynchronously, decodes it to at most 1200 by 1200 pixels and keeps
     * nothing on disk, so each call downloads the image again.
     */
    public void setImageUrl(String url) {

        Glide.with(getContext())
                .load(url) //load request w/ image url
                .override(1200, 1200)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(this); //image view to load image into

    }
}

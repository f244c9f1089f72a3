/*
 * An ImageView subclass that adds nothing of its own: each of its three constructors passes its
 * arguments unchanged to the matching ImageView constructor, so it can be inflated from layouts as
 * ImageView is.
 */
package com.fennovio.daily.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView that CustomeImageView builds on.
 */
public class BaseImageView extends ImageView {

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

package com.fennovio.daily.messages;

import android.content.Context;
import android.util.AttributeSet;

import com.b.a.d.b.b_2;
import com.b.a.e_2;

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

    public void setImageUrl(String url) {

        e_2.b(getContext())
                .a(url) //load request w/ image url
                .a(1200, 1200)
                .a(b_2.NONE)
                .a(this); //image view to load image into

    }
}

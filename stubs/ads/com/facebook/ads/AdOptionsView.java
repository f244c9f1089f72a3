// Stand-in for the Facebook Audience Network SDK's AdOptionsView: a plain view group that labels the
// ad it is made for as a stand-in.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Stand-in ad options");
        addView(label);
    }
}

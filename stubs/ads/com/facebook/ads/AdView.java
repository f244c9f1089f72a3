// Stand-in for the Facebook Audience Network SDK's banner AdView: no ad service can be reached here.
// With a placement id, loadAd puts a placeholder banner that says it is a stand-in into the view a
// second later, on the main thread; without one it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    return;
                }
                TextView banner = new TextView(getContext());
                banner.setText("Stand-in Facebook banner");
                removeAllViews();
                addView(banner);
            }
        }, 1000);
    }
}

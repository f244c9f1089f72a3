// Stand-in for the Google Mobile Ads SDK's banner AdView: no ad service can be reached here. With an
// ad unit id, loadAd puts a placeholder banner that says it is a stand-in into the view a second
// later, on the main thread; without one it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty() || adSize == null) {
                    return;
                }
                TextView banner = new TextView(getContext());
                banner.setText("Stand-in AdMob banner");
                removeAllViews();
                addView(banner);
            }
        }, 1000);
    }
}

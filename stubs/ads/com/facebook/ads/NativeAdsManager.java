// Stand-in for the Facebook Audience Network SDK's NativeAdsManager: no ad service can be reached
// here. Without a placement id loading fails through Listener.onAdError; with one, the listener hears
// onAdsLoaded on the main thread a second later, and nextNativeAd hands the placeholder ads out in turn.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {

    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    if (listener != null) {
                        listener.onAdError(new AdError(AdError.NO_FILL_ERROR_CODE, "No placement id"));
                    }
                    return;
                }
                for (int i = 1; i <= count; i++) {
                    ads.add(new NativeAd("Stand-in Facebook ad " + i));
                }
                if (listener != null) {
                    listener.onAdsLoaded();
                }
            }
        }, 1000);
    }

    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        return ads.get(next++ % ads.size());
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}

package com.fennovio.daily.messages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner ad into one of a screen's ad containers. The ids come from MessageData, as the
 * feeds take theirs: adUnitId for AdMob, nativeAdsPlacementId for Facebook.
 */
public class BannerAdHelper {

    Activity activity;
    ViewGroup container;

    public BannerAdHelper(Activity activity, View container) {
        this.activity = activity;
        this.container = (ViewGroup) container;
    }

    /** Loads a Facebook banner into the container. */
    public void loadPrimaryBanner() {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity,
                MessageData.nativeAdsPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
    }

    /** Loads an AdMob banner into the container. */
    public void loadSecondaryBanner() {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(MessageData.adUnitId);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}

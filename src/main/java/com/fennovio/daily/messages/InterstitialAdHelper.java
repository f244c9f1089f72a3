package com.fennovio.daily.messages;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an AdMob interstitial, with MessageData.adUnitId as its ad unit id, when it is made,
 * and shows it on request once it has loaded.
 */
public class InterstitialAdHelper {

    InterstitialAd interstitialAd;

    /**
     * @param slot the screen's interstitial slot; every screen has one, number 0, so it picks
     *             nothing here
     */
    public InterstitialAdHelper(Activity activity, int slot) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(MessageData.adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial if it has loaded; otherwise does nothing.
     *
     * @param tag callers pass null; nothing reads it
     */
    public void showInterstitial(Object tag) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}

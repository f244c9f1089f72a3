// Stand-in for the Facebook Audience Network SDK's NativeAd: no ad service can be reached here. Its
// texts say that it is a stand-in; a tap on a registered view shows a toast instead of opening an
// advertiser's page.
package com.facebook.ads;

import android.view.View;
import android.widget.Toast;

import java.util.List;

public class NativeAd {

    private final String advertiserName;

    NativeAd(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdCallToAction() {
        return "Learn More";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIcon,
                                           List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(v.getContext(), advertiserName + " tapped", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}

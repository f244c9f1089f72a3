// Stand-in for the Google Mobile Ads SDK's AdRequest: no ad service can be reached here.
package com.google.android.gms.ads;

public class AdRequest {

    /** The SDK's code for a request that can't be served, such as one without an ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

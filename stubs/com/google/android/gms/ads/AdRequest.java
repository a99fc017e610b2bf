// Stand-in for the Google Mobile Ads SDK and its ad service, which cannot be had here (see README).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

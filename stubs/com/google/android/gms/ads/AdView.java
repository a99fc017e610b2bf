// Stand-in for the Google Mobile Ads SDK and its ad service, which cannot be had here (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// The banner: there is no creative to show, so a load leaves it as it is.
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}

// Stand-in for the native templates' TemplateView, which no registry serves here (see README).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

// Shows a native ad in a NativeAdView of its own.
public class TemplateView extends FrameLayout {

    private NativeAd nativeAd;
    private NativeAdView nativeAdView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        nativeAdView = new NativeAdView(getContext());
        addView(nativeAdView);
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // Removes the ad view; the native templates library only destroys the ad.
        if (nativeAdView != null) {
            removeView(nativeAdView);
            nativeAdView = null;
        }
    }
}

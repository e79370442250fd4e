/*
 * Stand-in for the ad service's banner (no network, no ad server): loadAd adds a plain view that
 * says "Ad" and reports the ad loaded to its listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        removeAllViews();
        addView(NativeAdView.placeholder(getContext()), LayoutParams.MATCH_PARENT,
                Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }
}

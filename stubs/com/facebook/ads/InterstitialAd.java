/* Stand-in for the ad service's full-screen ad (no network): loadAd marks it loaded. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private boolean adLoaded;

    public InterstitialAd(Context context, String placementId) {
    }

    @Override
    public void loadAd() {
        adLoaded = true;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }
}

/* Stand-in for the ad service's SDK: told when an ad has loaded or failed. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}

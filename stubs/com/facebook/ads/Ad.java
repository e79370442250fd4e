/* Stand-in for the ad service's SDK (ads are not served here): an ad that can be loaded. */
package com.facebook.ads;

public interface Ad {
    void loadAd();
}

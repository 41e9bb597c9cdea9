// Stand-in for the ad service's SDK: an ad's listener.
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    default void onError(Ad ad, AdError adError) {
    }

    default void onAdClicked(Ad ad) {
    }

    default void onLoggingImpression(Ad ad) {
    }
}

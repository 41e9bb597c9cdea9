// Stand-in for the ad service's SDK (obfuscated names as the app calls them): an ad's listener.
package com.facebook.ads;

public interface t {
    /** The ad has loaded. */
    void a(b_2 ad);

    /** The ad failed to load. */
    default void a(b_2 ad, d adError) {
    }

    default void b(b_2 ad) {
    }

    default void c(b_2 ad) {
    }

    default void e(b_2 ad) {
    }
}

/*
 * Ad helpers that share one placement id: a banner added into a screen's banner_container, and an
 * interstitial shown as soon as it loads.
 */
package com.IxdaZa.photoeditor.mirrorphotoeffect.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.IxdaZa.photoeditor.mirrorphotoeffect.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

public class AdUtils {
    /**
     * The same id is used by the banner, the interstitial and AdManager's native exit ad.
     */
    public static String placementId = "mirror_photo_effect_placement";

    /** Puts a banner into the screen's banner_container. */
    public static void loadBanner(Activity activity) {
        ((LinearLayout) activity.findViewById(R.id.banner_container)).addView(new AdView(activity, placementId, 50));
    }

    /** Loads an interstitial and shows it once loaded. */
    public static void showInterstitial(Activity activity) {
        // Final, so the listener below can call show on the same instance.
        final InterstitialAd interstitial = new InterstitialAd(activity, placementId);
        interstitial.setAdListener(new AdListener() {
            @Override public void onAdLoaded(Ad ad) {
                // Showing waits for the load; if the load never succeeds, nothing is shown.
                interstitial.show();
            }
        });
        interstitial.loadAd();
    }
}

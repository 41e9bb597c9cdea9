/*
 * Loads one native ad in the background and publishes it through the static exitAd field, which
 * the exit screen renders. create starts the load and returns at once. The manager's ready flag
 * turns true only when the load callback arrives, and turns false again once setExitShown(true) is
 * called.
 */
package com.IxdaZa.photoeditor.mirrorphotoeffect;

import android.app.Activity;

import com.IxdaZa.photoeditor.mirrorphotoeffect.ads.AdUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/** Loads the exit ad, which the exit screen shows. */
public class AdManager {
    /**
     * Static, so the exit activity can read it without a manager reference. It stays null until a
     * load completes.
     */
    public static NativeAd exitAd;
    private boolean exitAdLoaded;
    private boolean exitShown;

    /**
     * The returned manager reports not ready until the listener below runs.
     */
    public static AdManager create(Activity activity) {
        final AdManager manager = new AdManager();
        final NativeAd ad = new NativeAd(activity, AdUtils.placementId);
        ad.setAdListener(new NativeAdListener() {
            @Override public void onAdLoaded(Ad loaded) {
                exitAd = ad;
                manager.exitAdLoaded = true;
            }
        });
        ad.loadAd();
        return manager;
    }

    /**
     * Ready needs both conditions: the ad has loaded, and the exit has not been marked shown.
     */
    public boolean isExitAdReady() {
        return exitAdLoaded && !exitShown;
    }

    public void setExitShown(boolean exitShown) {
        this.exitShown = exitShown;
    }
}

package com.IxdaZa.photoeditor.mirrorphotoeffect;

import android.app.Activity;

import com.IxdaZa.photoeditor.mirrorphotoeffect.ads.AdUtils;
import com.facebook.ads.b_2;
import com.facebook.ads.r;
import com.facebook.ads.t;

/** Loads the exit ad, which the exit screen shows. */
public class AdManager {
    public static r exitAd;
    private boolean exitAdLoaded;
    private boolean exitShown;

    public static AdManager create(Activity activity) {
        final AdManager manager = new AdManager();
        final r ad = new r(activity, AdUtils.placementId);
        ad.a(new t() {
            @Override public void a(b_2 loaded) {
                exitAd = ad;
                manager.exitAdLoaded = true;
            }
        });
        ad.j();
        return manager;
    }

    public boolean isExitAdReady() {
        return exitAdLoaded && !exitShown;
    }

    public void setExitShown(boolean exitShown) {
        this.exitShown = exitShown;
    }
}

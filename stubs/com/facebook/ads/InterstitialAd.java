// Stand-in for the ad service's SDK: an interstitial. It loads as the native ad does; show()
// only logs that it was shown.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd extends NativeAd {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void show() {
        Log.i("InterstitialAd", "interstitial shown");
    }
}

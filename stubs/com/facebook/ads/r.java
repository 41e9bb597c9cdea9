// Stand-in for the ad service's SDK (obfuscated names as the app calls them): a native ad. No
// network: j() reports the ad loaded on the main thread, or an error when the system property
// ads.nofill is set.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class r implements b_2 {
    private t listener;

    public r(Context context, String placementId) {
    }

    public void a(t listener) {
        this.listener = listener;
    }

    public void j() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (System.getProperty("ads.nofill") != null) {
                    listener.a(r.this, new d());
                } else {
                    listener.a(r.this);
                }
            }
        });
    }
}

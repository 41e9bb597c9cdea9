// Stand-in for the ad service's SDK (obfuscated names as the app calls them): renders a loaded
// native ad as a view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class u {
    public enum a_2 {
        HEIGHT_300(300);

        final int dp;

        a_2(int dp) {
            this.dp = dp;
        }
    }

    public static View a(Context context, r ad, a_2 height) {
        return new AdView(context, null, height.dp);
    }
}

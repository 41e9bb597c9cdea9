/*
 * Sends the app's store page as plain text through a system chooser whose title is the share
 * string.
 */
package com.IxdaZa.photoeditor.mirrorphotoeffect;

import android.app.Activity;
import android.content.Intent;

public class AppShare {
    /** Shares the store link of the package, through a chooser. */
    public static void shareApp(Activity activity, String packageName) {
        // The text is the store URL prefix followed by the package name given.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
    }
}

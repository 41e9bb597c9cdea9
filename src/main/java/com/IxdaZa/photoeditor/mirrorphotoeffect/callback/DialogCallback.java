/*
 * Two-button answer for a dialog; each method receives the dialog so the caller can dismiss it.
 */
package com.IxdaZa.photoeditor.mirrorphotoeffect.callback;

import android.app.Dialog;

public interface DialogCallback {
    void onPositive(Dialog dialog);

    void onNegative(Dialog dialog);
}

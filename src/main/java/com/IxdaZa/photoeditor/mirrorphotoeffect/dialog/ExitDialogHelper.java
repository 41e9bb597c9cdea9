/*
 * Builds an untitled dialog from the exit layout, relabels its stay button as Share, and forwards
 * the two buttons to a DialogCallback.
 */
package com.IxdaZa.photoeditor.mirrorphotoeffect.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.IxdaZa.photoeditor.mirrorphotoeffect.R;
import com.IxdaZa.photoeditor.mirrorphotoeffect.callback.DialogCallback;

public class ExitDialogHelper {
    /** The exit dialog: Share is the positive answer, Exit the negative one. */
    public static Dialog create(Activity activity, final DialogCallback callback) {
        final Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.secure_exit_master_);
        // btn_stay is reused as the Share button, so it maps to onPositive.
        Button share = dialog.findViewById(R.id.btn_stay);
        share.setText(R.string.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper never dismisses the dialog; the callback decides.
                callback.onPositive(dialog);
            }
        });
        dialog.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onNegative(dialog);
            }
        });
        return dialog;
    }
}

/*
 * Home screen that sends the user to pick, crop and edit a photo, to the saved-image gallery, to
 * the privacy page and to store links, and shows rate, native-ad and exit prompts. A pick starts
 * in showSourceDialog, whose buttons call pickFromCamera or pickFromGallery. These record the
 * source in AppConfig.pickerAction and then either open ImagePicker at once or ask for storage
 * permission, after which onRequestPermissionsResult reopens the same source. ImagePicker answers
 * through onActivityResult, which passes the file to startCrop. The square UCrop result comes back
 * through onActivityResult, and handleCropResult hands its URI to the editor activity.
 */
package com.IxdaZa.photoeditor.mirrorphotoeffect;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxdaZa.photoeditor.mirrorphotoeffect.Secure_exit_Master_.ExitPrefs;
import com.IxdaZa.photoeditor.mirrorphotoeffect.Secure_exit_Master_.Secure_Exit_Activity_Master_;
import com.IxdaZa.photoeditor.mirrorphotoeffect.ads.AdUtils;
import com.IxdaZa.photoeditor.mirrorphotoeffect.callback.DialogCallback;
import com.IxdaZa.photoeditor.mirrorphotoeffect.config.AppConfig;
import com.IxdaZa.photoeditor.mirrorphotoeffect.dialog.ExitDialogHelper;
import com.IxdaZa.photoeditor.mirrorphotoeffect.picker.ImagePicker;
import com.IxdaZa.photoeditor.mirrorphotoeffect.picker.ImagePicker.PickerSource;
import com.IxdaZa.photoeditor.mirrorphotoeffect.picker.PickerListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.kobakei.ratethisapp.RateThisApp;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class Secure_Main_Activity_Master_ extends BaseActivity {

    /**
     * Must match the request code UCrop.start(Activity) reports its result under. onActivityResult
     * sends this code to the crop handler and every other result to ImagePicker.
     */
    private static final int REQUEST_CROP = UCrop.REQUEST_CROP;
    /**
     * Native ad built and loaded by loadNativeAd; its listener renders it into the ad container
     * once it has loaded.
     */
    private NativeAd adView;
    /**
     * Created in onCreate; onBackPressed asks it whether to open the exit activity or the exit
     * dialog.
     */
    protected AdManager adManager;
    private TextView titleText;

    /**
     * Builds a Typeface from a font file in the app's assets, given its path relative to the
     * assets folder.
     */
    public static Typeface createTypeface(Context context, String typeFaceLocation) {
        return Typeface.createFromAsset(context.getAssets(), typeFaceLocation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secure_activity_main_master_);

        // Picker settings are applied here, before any button can start a pick, so every later
        // openCamera or openGallery call uses this folder name and camera option.
        ImagePicker.with(this).setFolderName("App images").configure().setShowCamera(true);

        // The rate config is set first; RateThisApp.onCreate then counts this launch, and only
        // after that does showRateDialogIfNeeded check that config to decide whether to show the
        // dialog.
        RateThisApp.init(new RateThisApp.Config(5, 3));
        RateThisApp.onCreate(this);
        adManager = AdManager.create(this);
        RateThisApp.showRateDialogIfNeeded(this);

        // Kept as a field so the native-ad listener can hide it when an ad arrives.
        titleText = findViewById(R.id.txt_title);
        findViewById(R.id.ivgallery)
                .setOnClickListener(
                        new View.OnClickListener()
                        {
                            public void onClick(View view) {
                                // Purpose "1" selects the start-app title in the source dialog,
                                // and action type 1 or 4 depending on the button chosen.
                                showSourceDialog("1");
                            }
                        });
        findViewById(R.id.ivcamera)
                .setOnClickListener(
                        new View.OnClickListener()
                        {
                            public void onClick(View view) {
                                AdUtils.showInterstitial(Secure_Main_Activity_Master_.this);
                                // This button opens the grid of images the app has already saved,
                                // not a picker.
                                startActivity(new Intent(Secure_Main_Activity_Master_.this, Secure_MyGallery_Activity_Master.class));
                            }
                        });

        findViewById(R.id.ivmore)
                .setOnClickListener(
                        new View.OnClickListener()
                        {
                            public void onClick(View view) {
                                // Opens the store's developer listing for the account id held in
                                // the secure_dev_acc_ string resource, in whichever app handles
                                // ACTION_VIEW.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.secure_dev_acc_))));
                            }
                        });
        findViewById(R.id.rl_topapp)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The target is read from the static ExitPrefs.topAppUrl at click
                                // time, so a value set after onCreate is still used.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ExitPrefs.topAppUrl)));
                            }
                        }
                );

        findViewById(R.id.privacypolicy)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdUtils.showInterstitial(Secure_Main_Activity_Master_.this);
                                startActivity(new Intent(Secure_Main_Activity_Master_.this, Secure_Privacy_Policy_Activity_Master_.class));
                            }
                        }
                );

        // Loading starts last, after titleText has been assigned, because onAdLoaded hides that
        // view.
        loadNativeAd();
    }

    /**
     * Creates the native ad view for AdUtils.placementId and registers a listener. Only its
     * onAdLoaded callback does any work.
     */
    private void loadNativeAd() {
        adView = new NativeAd(this, AdUtils.placementId);
        adView.setAdListener(new NativeAdListener() {
            @Override public void onAdLoaded(Ad ad) {
                // The title gives way to the ad only on success; a failed load leaves the title
                // showing.
                titleText.setVisibility(View.GONE);
                // Each loaded ad is rendered with the HEIGHT_300 template and appended to the
                // container as one more child view.
                View nativeView = NativeAdView.render(Secure_Main_Activity_Master_.this, adView, NativeAdView.Type.HEIGHT_300);
                ((LinearLayout) findViewById(R.id.master_native_ad_container)).addView(nativeView);
            }
            @Override public void onError(Ad ad, AdError adError) { }
            @Override public void onAdClicked(Ad ad) { }
            @Override public void onLoggingImpression(Ad ad) { }
            @Override public void onMediaDownloaded(Ad ad) { }
        });
        adView.loadAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled crops skip the crop handling; picks reach the picker whatever their result, so a
        // cancelled capture is cleaned up.
        if (resultCode == RESULT_OK || requestCode != REQUEST_CROP) {
            if (requestCode == REQUEST_CROP) {
                handleCropResult(intent);
            } else {
                // Any other result goes to ImagePicker, which reports the picked file through
                // this listener.
                ImagePicker.handleResult(requestCode, resultCode, intent, this, new PickerListener() {
                    @Override
                    public void onImagePicked(File imageFile, PickerSource pickerSource, int actionType) {
                        // Each picked image goes straight to cropping; the source and action type
                        // play no part here.
                        startCrop(imageFile);
                    }
                    @Override
                    public void onPickCancelled(PickerSource pickerSource, int actionType) {
                        if (pickerSource == PickerSource.CAMERA) {
                            File cam = ImagePicker.getCameraFile(Secure_Main_Activity_Master_.this);
                            // On a cancelled capture the camera's output file is deleted so
                            // nothing is left behind; a null file means there is nothing to
                            // remove.
                            if (cam != null) cam.delete();
                        }
                    }
                    @Override
                    public void onPickError(Exception e, PickerSource pickerSource, int actionType) { }
                });
            }
        }
        // A failed crop reports UCrop.RESULT_ERROR, not RESULT_OK, so it skips the crop branch
        // above and is caught by this separate check whatever the request code.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(intent);
        }
    }

    /**
     * Crops from the picked file into the cache-directory file named by AppConfig.cropFileName, so
     * every crop targets the same path. Options are applied, then settings, and start launches
     * UCrop, whose result returns under REQUEST_CROP.
     */
    private void startCrop(File imageFile) {
        UCrop uCrop = UCrop
                .of(Uri.fromFile(imageFile), Uri.fromFile(new File(getCacheDir(), AppConfig.cropFileName)));
        uCrop = applyCropOptions(uCrop);
        uCrop = applyCropSettings(uCrop);
        uCrop.start(Secure_Main_Activity_Master_.this);
    }

    private UCrop applyCropSettings(UCrop uCrop) {
        // Locks the crop frame to a square and caps the output at 1440 by 1440 pixels: a 3000 by
        // 3000 crop is scaled down to 1440 by 1440, while a 1000 by 1000 crop keeps its size.
        return uCrop.withAspectRatio(1, 1).withMaxResultSize(1440, 1440);
    }

    private UCrop applyCropOptions(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        // Output is compressed as JPEG, and the crop screen's toolbar takes the app's primary
        // colour.
        options.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        return uCrop.withOptions(options);
    }

    private void handleCropError(Intent intent) { }

    /**
     * When the result carries no output URI, nothing happens: no ad and no navigation. Otherwise
     * the interstitial is requested and the editor receives the crop as its intent data.
     */
    private void handleCropResult(Intent intent) {
        final Uri resultUri = UCrop.getOutput(intent);
        if (resultUri != null) {
            AdUtils.showInterstitial(Secure_Main_Activity_Master_.this);
            Intent cropIntent = new Intent(Secure_Main_Activity_Master_.this, Secure_PhotoEdit_Activity_Master_.class);
            cropIntent.setData(resultUri);
            startActivity(cropIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // With an exit ad ready, the exit activity takes over. Otherwise the exit dialog decides,
        // and both of its buttons dismiss the dialog and finish this activity.
        if (adManager.isExitAdReady()) {
            initiateExit();
        } else {
            ExitDialogHelper.create(this, new DialogCallback() {
                @Override
                public void onPositive(Dialog dialog) {
                    // The exit prompt is marked as shown in adManager before the app's package
                    // name goes to AppShare.shareApp.
                    adManager.setExitShown(true);
                    AppShare.shareApp(Secure_Main_Activity_Master_.this, Secure_Main_Activity_Master_.this.getPackageName());
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onNegative(Dialog dialog) {
                    dialog.dismiss();
                    finish();
                }
            }).show();
        }
    }

    private void initiateExit() {
        startActivity(new Intent(this, Secure_Exit_Activity_Master_.class));
        // Finishing here takes the home screen out of the back stack, so leaving the exit activity
        // does not come back to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Picker cleanup runs before super.onDestroy, while this activity is still usable as a
        // context for these calls.
        ImagePicker.clearTemp(Secure_Main_Activity_Master_.this);
        ImagePicker.release(Secure_Main_Activity_Master_.this);
        ImagePicker.deleteCache(Secure_Main_Activity_Master_.this);
        super.onDestroy();
    }

    /**
     * Shows a title-less dialog offering camera or gallery. purpose sets the title ("1", "2" or
     * "3"; any other value keeps the layout's own title) and the action type passed on: camera
     * gets 1, 2 or 3 and gallery 4, 5 or 6 for those same purposes. Either choice dismisses the
     * dialog.
     */
    private void showSourceDialog(final String purpose) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.secure_gallery_dialog_master_);
        TextView title = dialog.findViewById(R.id.txt_title);
        title.setTypeface(createTypeface(this, "Daiichi.ttf"), Typeface.BOLD);
        if (purpose.equals("1")) {
            title.setText(getResources().getString(R.string.secure_pic_startapp_));
        } else if (purpose.equals("2")) {
            title.setText(getResources().getString(R.string.secure_pic_moreapp_));
        } else {
            if (purpose.equals("3")) {
                title.setText(getResources().getString(R.string.secure_pic_topapp_));
            }
        }
        dialog.findViewById(R.id.img_camera)
                .setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (purpose.equals("1")) {
                                    pickFromCamera(1);
                                } else if (purpose.equals("2")) {
                                    pickFromCamera(2);
                                } else if (purpose.equals("3")) {
                                    pickFromCamera(3);
                                }
                                dialog.dismiss();
                            }
                        });
        dialog.findViewById(R.id.img_gallery)
                .setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (purpose.equals("1")) {
                                    pickFromGallery(4);
                                } else if (purpose.equals("2")) {
                                    pickFromGallery(5);
                                } else if (purpose.equals("3")) {
                                    pickFromGallery(6);
                                }
                                dialog.dismiss();
                            }
                        });
        dialog.show();
    }

    // pickerAction remembers the pending source: 1 = gallery, 2 = camera
    private void pickFromCamera(int actionType) {
        try {
            // Set before the permission check so that, if a request is needed,
            // onRequestPermissionsResult reopens the camera after the grant.
            AppConfig.pickerAction = 2;
            // Opening the camera depends only on write-storage permission; when it is missing,
            // request code 102 routes the answer to onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                ImagePicker.openCamera(this, 0);
            } else {
                int permissionRequestCode = 102;
                String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                String rationale = getString(R.string.permission_write_storage_rationale);
                requestPermissionWithRationale(permission, rationale, permissionRequestCode);
            }

        } catch (Exception e) {

        }
    }

    private void pickFromGallery(int actionType) {
        try {
            // Same pattern as pickFromCamera, with pickerAction 1 so that a later grant reopens
            // the gallery.
            AppConfig.pickerAction = 1;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                ImagePicker.openGallery(this, 0);
            } else {
                int permissionRequestCode = 102;
                String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                String rationale = getString(R.string.permission_write_storage_rationale);
                requestPermissionWithRationale(permission, rationale, permissionRequestCode);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 102 is handled here. A grant reopens the source stored in
        // AppConfig.pickerAction; a denial, or an empty result array (which the platform returns
        // when the request is interrupted), does nothing. Other codes go to the base class.
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                if (AppConfig.pickerAction == 1) {
                    ImagePicker.openGallery(this, 0);
                } else if (AppConfig.pickerAction == 2) {
                    ImagePicker.openCamera(this, 0);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

/*
 * Robolectric tests that drive the app the way a user would, from the launcher activity through
 * its screens. Each step reads the next started intent off the activity's shadow, then builds the
 * target activity from that intent. Picture files are generated as striped JPEGs, so pixel colours
 * after mirroring and cropping can be predicted. FileProvider's static root cache is cleared
 * before every test.
 */
package com.IxdaZa.photoeditor.mirrorphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.IxdaZa.photoeditor.mirrorphotoeffect.Secure_exit_Master_.ExitPrefs;
import com.IxdaZa.photoeditor.mirrorphotoeffect.Secure_exit_Master_.Secure_Exit_Activity_Master_;
import com.IxdaZa.photoeditor.mirrorphotoeffect.config.AppConfig;
import com.IxdaZa.photoeditor.mirrorphotoeffect.picker.ImagePicker;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** Each job started as a user starts it, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * The permission array passed to onRequestPermissionsResult and to grantPermissions.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Store prefix, followed by the package name in the expected share and rating links.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /** FileProvider caches its roots statically, and every test has new folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection on the static cache field. Without clearing it, getUriForFile would resolve
        // against roots built for an earlier test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Starts the launcher activity the manifest names. */
    private static Secure_Main_Activity_Master_ start() {
        // Robolectric's application context supplies the package manager that reads the manifest.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() drives the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(Secure_Main_Activity_Master_.class, launch).setup().get();
    }

    /**
     * Built the same way as AppConfig.savedPath(), so files written by the editor appear here.
     */
    private static File saved() {
        return new File(Environment.getExternalStorageDirectory(), "Pictures/" + AppConfig.folderName);
    }

    /** A JPEG of vertical stripes. */
    private static File picture(File file, int width, int height, int... stripes) throws Exception {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Parsed as (i % width) * stripes.length / width, which gives the stripe for each
            // column. For width 200 and 4 stripes, columns 0-49 take stripe 0, 50-99 stripe 1,
            // 100-199 stripes 2 and 3.
            pixels[i] = stripes[i % width * stripes.length / width];
        }
        // The target folder may not exist yet in a fresh test sandbox.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static Intent next(Activity activity) {
        // Each call removes and returns the next started intent, or null if none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void pick(Activity main, int button) {
        // The gallery tile opens the picker dialog; its title is checked before a button is
        // chosen.
        main.findViewById(R.id.ivgallery).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.secure_pic_startapp_), ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        dialog.findViewById(button).performClick();
    }

    /** Also the start command (README): writes the main screen to target/main-screen.png. */
    @Test
    public void startShowsTheNativeAdAndTheStoreTilesOpenTheirPages() throws Exception {
        Secure_Main_Activity_Master_ main = start();
        View root = main.getWindow().getDecorView();
        // Draws the decor view into a bitmap, so the screen can be saved as an image.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory the test runs in.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The main screen is expected to hide its title.
        assertEquals(View.GONE, main.findViewById(R.id.txt_title).getVisibility());
        // One child in the ad container means the native ad view was added.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.master_native_ad_container)).getChildCount());
        main.findViewById(R.id.ivmore).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=IxdaZa", next(main).getDataString());
        main.findViewById(R.id.rl_topapp).performClick();
        // The top-app tile opens ExitPrefs.topAppUrl as data.
        assertEquals(ExitPrefs.topAppUrl, next(main).getDataString());
    }

    @Test
    public void backOpensTheExitScreenOrElseTheExitDialog() {
        Secure_Main_Activity_Master_ main = start();
        // With the exit ad loaded, back is expected to open the exit screen and finish the main
        // screen.
        main.onBackPressed();
        Intent exit = next(main);
        assertTrue(main.isFinishing());
        Activity screen = Robolectric.buildActivity(Secure_Exit_Activity_Master_.class, exit).setup().get();
        // The exit screen's container gets exactly one rendered ad view.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.exit_ad_container)).getChildCount());

        // The test sets this system property so that no exit ad loads, and back then shows the
        // exit dialog instead.
        System.setProperty("ads.nofill", "true");
        main = start();
        main.onBackPressed();
        // The dialog's stay button is Share, so the chooser's wrapped intent carries the store
        // link text.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_stay).performClick();
        Intent send = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE + main.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(main.isFinishing());
        main = start();
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        // Cleared before the assertions, so a failure here cannot leave later tests without ads.
        System.clearProperty("ads.nofill");
        assertTrue(main.isFinishing());
        // Exit finishes the main screen and starts nothing.
        assertNull(next(main));
    }

    @Test
    public void ratingPromptWaitsForBothDaysAndLaunches() {
        // Three launches alone are not enough while the first launch is recent.
        for (int i = 0; i < 3; i++) {
            start();
        }
        assertNull("launches reached, days not", ShadowAlertDialog.getLatestAlertDialog());
        // Clearing the prefs resets the counts, and first_launch is moved 6 days back (6 ×
        // 86,400,000 ms).
        start().getSharedPreferences("rate_prompt", 0).edit().clear()
                .putLong("first_launch", System.currentTimeMillis() - 6 * 86400000L).commit();
        // After the reset, two launches still fall short of the launch threshold.
        start();
        start();
        assertNull("days reached, launches not", ShadowAlertDialog.getLatestAlertDialog());
        // The third launch after the reset is expected to show the prompt.
        Secure_Main_Activity_Master_ main = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work posted by the positive button run before the started intent is read.
        ShadowLooper.idleMainLooper();
        assertEquals(STORE + main.getPackageName(), next(main).getDataString());
    }

    @Test
    public void privacyPolicyKeepsWebLinksInsideAndHandsOtherSchemesOn() {
        Secure_Main_Activity_Master_ main = start();
        main.findViewById(R.id.privacypolicy).performClick();
        Activity privacy = Robolectric.buildActivity(Secure_Privacy_Policy_Activity_Master_.class,
                next(main)).setup().get();
        WebView web = privacy.findViewById(R.id.billion_mWebview_);
        // The policy page URL is expected to load first.
        assertEquals("https://policy.example/privacy", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the WebView does not load the mailto link itself; an intent for it
        // is started instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:a@policy.example"));
        assertEquals("mailto:a@policy.example", next(privacy).getDataString());
        // Error code -2 with its description; the description is expected as the toast text.
        client.onReceivedError(web, -2, "no network", "https://policy.example/privacy");
        assertEquals("no network", ShadowToast.getTextOfLatestToast());

        privacy.findViewById(R.id.home).performClick();
        Intent home = next(privacy);
        assertEquals(Secure_Main_Activity_Master_.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP returns to an existing main screen rather than stacking a new one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void galleryPickAsksForStorageThenCropsSquareIntoTheEditor() throws Exception {
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<Secure_Main_Activity_Master_> controller = Robolectric.buildActivity(Secure_Main_Activity_Master_.class).setup();
        Secure_Main_Activity_Master_ main = controller.get();
        ShadowActivity shadow = shadowOf(main);
        pick(main, R.id.img_gallery);
        // 102 is the request code the main screen uses for the storage permission.
        assertEquals(102, shadow.getLastRequestedPermission().requestCode);
        // Discards anything started before the permission answer, so the next check sees only what
        // the answer causes.
        shadow.getNextStartedActivityForResult();
        // -1 is PERMISSION_DENIED.
        main.onRequestPermissionsResult(102, STORAGE, new int[]{-1});
        assertNull("a denial opens nothing", shadow.getNextStartedActivityForResult());

        shadowOf(main.getApplication()).grantPermissions(STORAGE);
        // 0 is PERMISSION_GRANTED, and the grant above makes the permission check pass too.
        main.onRequestPermissionsResult(102, STORAGE, new int[]{0});
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        // The gallery intent arrives wrapped in a chooser, so the GET_CONTENT intent is its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // 300 × 200 with three stripes, so a square crop is 200 × 200.
        File photo = picture(new File(main.getFilesDir(), "photo.jpg"), 300, 200, Color.RED, Color.GREEN, Color.BLUE);
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // 69 is the request code the crop library uses when started.
        assertEquals(69, crop.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // Clears intents the cropper itself started, so the next one read is the editor's.
        shadow.clearNextStartedActivities();
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(Secure_PhotoEdit_Activity_Master_.class.getName(), editor.getComponent().getClassName());
        Bitmap cropped = BitmapFactory.decodeFile(editor.getData().getPath());
        // The cropped picture is square at the source's shorter side, 200.
        assertEquals(200, cropped.getWidth());

        // The main screen sets the picker's folder name to "App images".
        File pickerFolder = new File(main.getCacheDir(), "App images");
        controller.pause().stop().destroy();
        // Destroying the main screen is expected to remove the picker's cache folder.
        assertFalse("leaving clears the picker's files", pickerFolder.exists());
    }

    @Test
    public void cancelledCaptureDeletesItsFile() throws Exception {
        Secure_Main_Activity_Master_ main = start();
        shadowOf(main.getApplication()).grantPermissions(STORAGE);
        pick(main, R.id.img_camera);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        // The path was recorded when the camera intent was built, before any file exists.
        File file = ImagePicker.getCameraFile(main);
        assertTrue(file.createNewFile());
        // A cancelled capture is expected to remove the file the camera would have filled.
        shadowOf(main).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertFalse(file.exists());
    }

    @Test
    public void editorSavesTheMirroredPictureAndSharesIt() throws Exception {
        // 200 × 100 with stripes red, green, blue, blue: columns 0-49 red, 50-99 green, 100-199
        // blue.
        File cropped = picture(new File(saved().getParentFile(), "in.jpg"), 200, 100, Color.RED, Color.GREEN, Color.BLUE, Color.BLUE);
        Activity editor = Robolectric.buildActivity(Secure_PhotoEdit_Activity_Master_.class,
                new Intent().setData(Uri.fromFile(cropped))).setup().get();
        editor.findViewById(R.id.btn_action).performClick();

        File[] saved = saved().listFiles();
        assertEquals(1, saved.length);
        Bitmap mirrored = BitmapFactory.decodeFile(saved[0].getPath());
        // Column 129 takes column 199-129=70 (green); column 179 takes column 20 (red).
        int green = mirrored.getPixel(129, 50);
        int red = mirrored.getPixel(179, 50);
        // Thresholds rather than exact values, because JPEG compression shifts the colours.
        assertTrue("the right half mirrors the left", Color.green(green) > 200 && Color.blue(green) < 60 && Color.red(red) > 200 && Color.blue(red) < 60);

        Intent share = next(editor);
        assertEquals(saved[0].getAbsolutePath(), share.getStringExtra("uri"));
        Activity shareScreen = Robolectric.buildActivity(Secure_Share_Activity_Master_.class, share).setup().get();
        shareScreen.findViewById(R.id.btn_action).performClick();
        Intent send = next(shareScreen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream is a FileProvider content URI whose last segment is the saved file name.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(saved[0].getName()));
    }

    private static GridView loadedGrid(Intent open) throws Exception {
        GridView grid = Robolectric.buildActivity(Secure_MyGallery_Activity_Master.class, open).setup().get().findViewById(R.id.gridView);
        // The adapter is set by background work; this polls up to 50 times at 100 ms, about 5
        // seconds, running the main looper each time.
        for (int i = 0; i < 50 && grid.getAdapter() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return grid;
    }

    @Test
    public void savedPicturesListsTheFolderAndOpensShare() throws Exception {
        Secure_Main_Activity_Master_ main = start();
        // The camera tile opens the saved-pictures screen rather than the camera.
        main.findViewById(R.id.ivcamera).performClick();
        Intent open = next(main);
        GridView grid = loadedGrid(open);
        assertEquals(0, grid.getAdapter().getCount());
        // An empty folder shows the rel_text view.
        assertEquals(View.VISIBLE, grid.getRootView().findViewById(R.id.rel_text).getVisibility());

        picture(new File(saved(), "a.jpg"), 2048, 1536, Color.RED);
        picture(new File(saved(), "b.jpg"), 2048, 1536, Color.BLUE);
        grid = loadedGrid(open);
        assertEquals(2, grid.getAdapter().getCount());
        // Thumbnails are expected to be 256 pixels wide, one eighth of the 2048-pixel source.
        assertEquals(256, ((Secure_MyGallery_Activity_Master) grid.getContext()).thumbnails.get(0).getWidth());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.INVISIBLE, grid.getRootView().findViewById(R.id.rel_text).getVisibility());
        // Clears logs, so only interstitials from the three taps below are counted.
        ShadowLog.reset();
        for (int tap = 1; tap <= 3; tap++) {
            cell.performClick();
            // Each tap opens share with the path of an existing file.
            assertTrue(new File(next((Activity) grid.getContext()).getStringExtra("uri")).isFile());
        }
        ShadowLooper.idleMainLooper();
        // Three taps yield exactly one interstitial log entry.
        assertEquals("every third tap shows an interstitial", 1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}

/*
 * Starts gallery or camera picks for result and turns the results into PickerListener calls. The
 * pick type and the camera output path go into the private "image_picker" SharedPreferences before
 * launch, so handleResult can read them even in a recreated activity. Gallery content is copied
 * into a cache subfolder as pick_ files, and camera shots are written there as capture_ files. The
 * builder setters change static fields, so a setting affects every later static call.
 */
package com.IxdaZa.photoeditor.mirrorphotoeffect.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Picks a photo into a cache folder; the capture file and type outlive a recreated activity. */
public class ImagePicker {
    public enum PickerSource { CAMERA, GALLERY }

    /**
     * Request codes handleResult recognises; any other code is ignored there.
     */
    private static final int REQUEST_GALLERY = 7401;
    private static final int REQUEST_CAMERA = 7402;
    private static final String CAMERA_FILE = "camera_file";
    private static final String TYPE = "type";
    private static final String PICK_PREFIX = "pick_";

    /**
     * Static, so setFolderName affects every instance and every static open or clear call that
     * follows.
     */
    private static String folderName = "ImagePicker";
    private static boolean showCamera;

    /**
     * The activity is not used; configuration goes only into the static fields.
     */
    public static ImagePicker with(Activity activity) {
        return new ImagePicker();
    }

    public ImagePicker setFolderName(String name) {
        folderName = name;
        return this;
    }

    public ImagePicker configure() {
        return this;
    }

    /** Whether the gallery chooser also offers the camera. */
    public ImagePicker setShowCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public static void openGallery(Activity activity, int type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // Building the camera intent also records a capture path, so a camera shot taken from this
        // chooser reaches handleResult's capture branch.
        if (showCamera) {
            intent = Intent.createChooser(intent, null)
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent(activity)});
        }
        // The type is written before launch; handleResult reads it back, defaulting to 0 if none
        // was stored.
        prefs(activity).edit().putInt(TYPE, type).apply();
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public static void openCamera(Activity activity, int type) {
        Intent intent = cameraIntent(activity);
        prefs(activity).edit().putInt(TYPE, type).apply();
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** Reports a result of openGallery or openCamera to the listener; other request codes are not its own. */
    public static void handleResult(int requestCode, int resultCode, Intent data, Activity activity, PickerListener listener) {
        // Lets a host pass every onActivityResult here without checking codes first.
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        int type = prefs(activity).getInt(TYPE, 0);
        Uri picked = data == null ? null : data.getData();
        // Only a gallery result carrying a URI takes this path; a gallery result without data
        // falls through to the capture branch below.
        if (requestCode == REQUEST_GALLERY && picked != null) {
            try {
                // The content is copied first, so the listener gets a local File whose lifetime
                // the picker controls.
                listener.onImagePicked(copy(activity, picked), PickerSource.GALLERY, type);
            } catch (IOException e) {
                listener.onPickError(e, PickerSource.GALLERY, type);
            }
            return;
        }
        // A capture, asked for directly or through the gallery chooser.
        File capture = getCameraFile(activity);
        // length() is 0 both for a missing file and for an empty one, so either case is reported
        // as cancelled.
        if (resultCode == Activity.RESULT_OK && capture != null && capture.length() > 0) {
            listener.onImagePicked(capture, PickerSource.CAMERA, type);
        } else {
            listener.onPickCancelled(PickerSource.CAMERA, type);
        }
    }

    public static File getCameraFile(Context context) {
        // Returns null until some camera intent has been built, and again after release clears the
        // preferences.
        String path = prefs(context).getString(CAMERA_FILE, null);
        return path == null ? null : new File(path);
    }

    /** Deletes the copies made of gallery picks. */
    public static void clearTemp(Context context) {
        // Capture files and the remembered preferences stay; only pick_ copies go.
        delete(context, PICK_PREFIX);
    }

    /** Forgets the remembered capture and type. */
    public static void release(Context context) {
        // Clears every key in the picker's preferences, both the capture path and the type.
        prefs(context).edit().clear().apply();
    }

    /** Deletes the picker's folder. */
    public static void deleteCache(Context context) {
        // The empty prefix matches every name, so every plain file in the folder is deleted first.
        delete(context, "");
        // File.delete on a directory succeeds only when it is empty, which the line above arranges
        // for plain files.
        folder(context).delete();
    }

    private static void delete(Context context, String prefix) {
        for (File file : folder(context).listFiles()) {
            if (file.getName().startsWith(prefix)) {
                file.delete();
            }
        }
    }

    private static Intent cameraIntent(Context context) {
        // Only a File object is made here; the camera app creates the actual file when it writes
        // to the output URI.
        File capture = new File(folder(context), "capture_" + System.currentTimeMillis() + ".jpg");
        // The path is stored before the camera starts, so a recreated activity can still find it.
        prefs(context).edit().putString(CAMERA_FILE, capture.getPath()).apply();
        // The camera gets a content URI under the package's ".fileprovider" authority, and the
        // flags below let it write there.
        Uri output = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", capture);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    private static File copy(Context context, Uri uri) throws IOException {
        // Named with the pick_ prefix so clearTemp can find it.
        File file = new File(folder(context), PICK_PREFIX + System.currentTimeMillis() + ".jpg");
        try (InputStream input = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; each pass writes only the n
            // bytes just read.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private static File folder(Context context) {
        // The folder is created on every access, so callers never see it missing.
        File folder = new File(context.getCacheDir(), folderName);
        folder.mkdirs();
        return folder;
    }

    private static SharedPreferences prefs(Context context) {
        // Private mode keeps the capture path and type to this app.
        return context.getSharedPreferences("image_picker", Context.MODE_PRIVATE);
    }
}

package com.IxdaZa.photoeditor.mirrorphotoeffect.config;

import android.os.Environment;

import java.io.File;

public class AppConfig {
    /** The crop's output file name in the cache dir. */
    public static String cropFileName = "cropped.jpg";
    /** The sub-folder of Pictures the editor saves to and the saved-pictures screen reads. */
    public static String folderName = "Mirror Photo Effect";
    /** 0 until a pick is asked for. */
    public static int pickerAction = 0;

    /** The path of Pictures/folderName on external storage. */
    public static String savedPath() {
        return Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + folderName;
    }
}

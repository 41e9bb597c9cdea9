/*
 * Static values for the exit flow: the top-app store link and a click counter with its limit.
 */
package com.IxdaZa.photoeditor.mirrorphotoeffect.Secure_exit_Master_;

public class ExitPrefs {
    public static String topAppUrl = "https://play.google.com/store/apps/details?id=com.IxdaZa.photoeditor.mirrorphotoeffect";
    public static int clickCount = 1;
    public static int clickLimit = 3;
}

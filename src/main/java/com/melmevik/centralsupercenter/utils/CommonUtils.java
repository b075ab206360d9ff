/*
 * Static helpers used across the screens for framework fragment transactions, date and path
 * formatting, camera image files and URLs, keyboard control and input checks. The only shared
 * state is the cart count, held in a static field for the life of the process.
 */
package com.melmevik.centralsupercenter.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * Class defining all the methods used for common purpose.
 *
 */

public class CommonUtils {

    /**
     * Adds on top of whatever the container holds and records the transaction on the back stack,
     * so Back removes it again. A null tag becomes "tag". commit() runs later, and it throws if
     * called after the activity has saved its state.
     */
    public static void addFragment(FragmentManager fragmentManager, int enter, int exit, int popEnter, int popExit, Fragment fragment, String tag, int containerViewId) {
        fragmentManager.beginTransaction().setCustomAnimations(enter, exit, popEnter, popExit).add(containerViewId, fragment, (tag != null ? tag : "tag")).addToBackStack(null).commit();
    }

    /**
     * Parses with the input pattern and formats with the output pattern, both in the default
     * locale. SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
     * failing. An unparseable date or a bad pattern prints the stack trace and returns an empty
     * string.
     */
    public static String formatDate(String date, String inputDatePattern, String outputDatePattern) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputDatePattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputDatePattern);
            return outputFormat.format(inputFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatString(String string, int characterLimit, int textResource) {
        return string;
    }

    /**
     * Each id is appended behind a slash only when it is non-zero: ("5", 12, 0) gives "5/12",
     * ("5", 12, 3) gives "5/12/3" and ("5", 0, 0) gives "5". A null category id is appended as the
     * text "null".
     */
    public static String buildPath(String lockedCategoryId, int offerId, int storeId) {
        return new StringBuilder().append(lockedCategoryId)
                .append(offerId != 0 ? "/" + offerId : "")
                .append(storeId != 0 ? "/" + storeId : "")
                .toString();
    }

    /**
     * Returns null when external storage is not mounted or the directory cannot be made. Otherwise
     * it returns a new empty file in path, named IMG_ plus the current milliseconds, then random
     * digits added by createTempFile, then ".jpg".
     */
    public static File createImageFile(String path) throws IOException {
        File file = null;
        // External sdcard location
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File mediaStorageDir = new File(path);
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.mkdirs() && !mediaStorageDir.exists()) {
                Log.d("CameraSample", "failed to create directory");
                return null;
            }
            // Create a media file name
            String timeStamp = String.valueOf(System.currentTimeMillis());
            file = File.createTempFile("IMG_" + timeStamp + "_", ".jpg", mediaStorageDir);
        }
        return file;
    }

    public static Uri getFileUri(File file) {
        return Uri.parse("file://" + file);
    }

    /**
     * Asks the image server for a copy scaled to width x height; 0 for either keeps the original.
     */
    public static String getResizedImageUrl(String url, int width, int height) {
        if (url == null || width <= 0 || height <= 0) {
            return url;
        }
        // For example, "a.jpg?v=2" with 100 and 50 gives "a.jpg?v=2&width=100&height=50", while
        // "a.jpg" gets "?" as the separator instead.
        return url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height;
    }

    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // context must be an Activity, or the cast throws ClassCastException; the window token
        // comes from its decor view.
        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPasswordLength(String strPassword) {
        // Counts the raw length, spaces included, and accepts 6 to 15 inclusive. A null password
        // throws NullPointerException.
        return (6 <= strPassword.length()) && (15 >= strPassword.length());
    }

    /**
     * The tag is passed as given, null included, and nothing goes on the back stack, so Back
     * cannot bring back the replaced fragment.
     */
    public static void replaceFragment(FragmentManager fragmentManager, int enter, int exit, int popEnter, int popExit, Fragment fragment, String tag, int containerViewId) {
        fragmentManager.beginTransaction().setCustomAnimations(enter, exit, popEnter, popExit).replace(containerViewId, fragment, tag).commit();
    }

    /**
     * Works like replaceFragment but records the transaction on the back stack, and a null tag
     * becomes "tag".
     */
    public static void replaceFragmentWithBackStack(FragmentManager fragmentManager, int enter, int exit, int popEnter, int popExit, Fragment fragment, String tag, int containerViewId) {
        fragmentManager.beginTransaction().setCustomAnimations(enter, exit, popEnter, popExit).replace(containerViewId, fragment, (tag != null ? tag : "tag")).addToBackStack(null).commit();
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard if it is already showing; SHOW_FORCED keeps it up
        // until it is hidden explicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static String randomString(int len) {
        String value = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuffer randStr = new StringBuffer();
        for (int i = 0; i < len; i++) {
            // Math.random is below 1, so the index always falls in 0 to 61 across the 62
            // characters; a len of 0 or less gives an empty string.
            int number = (int) (Math.random() * (value.length()));
            randStr.append(value.charAt(number));
        }
        return randStr.toString();
    }

    /**
     * Stored as a primitive int, so it reads 0 before any set, and setCartCount(null) throws
     * NullPointerException on unboxing.
     */
    private static int cartCount;

    /**
     * Boxes the stored int, so it never returns null.
     */
    public static Integer getCartCount() {
        return cartCount;
    }

    public static void setCartCount(Integer value) {
        cartCount = value;
    }
}

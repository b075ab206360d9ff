/*
 * Folder paths under the external storage root, fixed at class load; subfolder paths end with a
 * slash.
 */
package app.ui;

import android.os.Environment;

public class StoragePaths {

    public static final String baseDir = Environment.getExternalStorageDirectory() + "/ExampleShop";
    public static final String postImagesDir = baseDir +"/Post/Images/";
    public static final String userPhotosDir = baseDir +"/User/Photos/";
}

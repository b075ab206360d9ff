/*
 * Compresses an image in the background. Four string parameters give the path, name, save-mode
 * flag and maximum size. It decodes a downsampled bitmap, rotates it to match the EXIF
 * orientation, writes it as JPEG and inserts it into the media store. onPreExecute shows a
 * blocking progress dialog, doInBackground does the work off the UI thread, and onPostExecute
 * dismisses the dialog and reports the file or the failure to the fragment that started the task.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageCompressTask extends AsyncTask<String, Void, File> {

    private ProgressDialog progressDialog;
    private OnImageSavedListener callback = null;
    private Activity activity;

    public ImageCompressTask(Fragment fragment) {
        activity = fragment.getActivity();
        // The fragment must implement OnImageSavedListener, or this cast throws
        // ClassCastException.
        callback = (OnImageSavedListener) fragment;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // The factor doubles while both halved dimensions stay above the target. For example,
            // 4000x3000 with target 1000 has halves 2000 and 1500: factor 1 becomes 2, then 2000/2
            // = 1000 is not above 1000, so the result is 2 and the decode is 2000x1500.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    private File saveBitmap(Bitmap bmp, String imagePath, String imageName, boolean saveForPost) {

        try {
            // For a post, the image goes to a file from CommonUtils.createImageFile; otherwise the
            // source file at imagePath is overwritten.
            File imageFile = saveForPost ? CommonUtils.createImageFile(imageName) : new File(imagePath);
            try (OutputStream fout = new FileOutputStream(imageFile)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 85, fout);
                fout.flush();
            }
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(), imageFile.getName());
            return imageFile;
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected File doInBackground(String... params) {
        try {
            String imagePath = params[0];
            String imageName = params[1];
            // Boolean.valueOf is true only for "true", ignoring case. A non-number in params[3]
            // throws, and the catch below returns null.
            boolean saveForPost = Boolean.valueOf(params[2]);
            int maxSize = Integer.parseInt(params[3]);

            if (imagePath != null) {
                ExifInterface exif = new ExifInterface(imagePath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first decode only fills outWidth and outHeight, so the sample size is
                // chosen before any pixels are loaded.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);

                options.inSampleSize = calculateInSampleSize(options, maxSize, maxSize);
                options.inJustDecodeBounds = false;
                Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);

                Matrix matrix = null;
                // Only the 90, 180 and 270 degree orientations are rotated; other EXIF values
                // leave the decoded pixels as they are.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix = new Matrix();
                    matrix.postRotate(90);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix = new Matrix();
                    matrix.postRotate(270);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix = new Matrix();
                    matrix.postRotate(180);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                }

                if (bmp != null) {
                    return saveBitmap(bmp, imagePath, imageName, saveForPost);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(File imageFile) {
        super.onPostExecute(imageFile);

        // progressDialog was created in onPreExecute, which runs before doInBackground.
        progressDialog.dismiss();
        if (imageFile != null && callback != null) {
            callback.onImageSaved(imageFile);
        } else if (callback != null) {
            callback.onImageSaveFailed();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.processing_image));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public interface OnImageSavedListener {
        void onImageSaved(File imageFile);

        void onImageSaveFailed();
    }
}

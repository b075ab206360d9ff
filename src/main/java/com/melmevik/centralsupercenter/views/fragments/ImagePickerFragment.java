/*
 * Lets subclasses get an image from the gallery or the camera and receive it, after compression,
 * through handleImage or handleImageFailure. showImageOptions offers the choice, and requestImage
 * records it with the image name. It then either launches the source or asks for storage
 * permission, and onRequestPermissionsResult resumes the same choice. The camera path stores a
 * file path in imagePath before launching, while the gallery path resolves it from the returned
 * URI in onActivityResult. Both then pass the path, name, source flag and a downsample size to
 * ImageCompressTask, whose two callbacks are forwarded to the subclass.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import app.ui.ImageCompressTask;
import app.ui.StoragePermissionHelper;

import java.io.File;

public abstract class ImagePickerFragment extends BaseFragment implements ImageCompressTask.OnImageSavedListener {

    /**
     * These request codes only tell the two launches apart in onActivityResult; a result with any
     * other code is ignored there.
     */
    private static final int IMAGE_PICKER_REQUEST = 234;
    private static final int CAMERA_REQUEST = 23;

    /**
     * Shared between openCamera, which sets it to the file the camera writes, and
     * onActivityResult, which reads it or overwrites it for gallery picks. Null means no usable
     * path was found.
     */
    private String imagePath;
    /**
     * Remembered so that a permission grant arriving later in onRequestPermissionsResult opens the
     * source the user chose.
     */
    private boolean useCamera;
    private StoragePermissionHelper permissionChecker;
    private String imageName;

    /**
     * The permission helper is created on first use and reused afterwards. When permission is
     * missing nothing launches now; the choice saved above is replayed once permission is granted.
     */
    private void requestImage(boolean camera, String name) {
        this.useCamera = camera;
        this.imageName = name;
        if (permissionChecker == null) {
            permissionChecker = new StoragePermissionHelper(this);
        }
        if (permissionChecker.hasStoragePermission()) {
            if (camera) {
                openCamera();
            } else {
                openGallery();
            }
        } else {
            permissionChecker.requestStoragePermission();
        }
    }

    private void openGallery() {
        startActivityForResult(
                new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                IMAGE_PICKER_REQUEST
        );
    }

    /**
     * The camera writes to a file created here and shared through a FileProvider content URI. If
     * creating the file or the URI throws, imagePath is cleared but the capture intent is still
     * started, possibly without the output extra.
     */
    private void openCamera() {
        Intent intentCam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            File imageFile = CommonUtils.createImageFile(imageName);
            imagePath = imageFile.getAbsolutePath();
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.melmevik.centralsupercenter.provider", imageFile);
            intentCam.putExtra(MediaStore.EXTRA_OUTPUT,uri);

            // Grant the camera app write access to the output URI
            final int version = Build.VERSION.SDK_INT;
            // Below API 16, each activity able to handle the intent is granted write access one by
            // one. API 16 to 20 carry the URI in ClipData with the write flag. From API 21 only
            // the flag is added.
            if (version < Build.VERSION_CODES.LOLLIPOP) {
                if (version < Build.VERSION_CODES.JELLY_BEAN) {
                    for (ResolveInfo resolveInfo : getActivity().getPackageManager().queryIntentActivities(intentCam, PackageManager.MATCH_DEFAULT_ONLY)) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        getActivity().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                } else {
                    intentCam.setClipData(ClipData.newUri(getActivity().getContentResolver(), "A photo", uri));
                    intentCam.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            } else {
                intentCam.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
            imagePath = null;
        }
        startActivityForResult(intentCam, CAMERA_REQUEST);
    }

    @Override
    public void onImageSaved(File file) {
        handleImage(file);
    }

    @Override
    public void onImageSaveFailed() {
        handleImageFailure();
    }

    public abstract void handleImageFailure();

    public abstract void handleImage(File file);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for the two request codes are handled. A cancelled pick or capture does
        // nothing, so neither subclass callback is called.
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == IMAGE_PICKER_REQUEST || requestCode == CAMERA_REQUEST)) {
            boolean fromGallery = requestCode == IMAGE_PICKER_REQUEST;
            if (fromGallery) {
                // For gallery picks, the file path is read from the media store's DATA column for
                // the returned URI; for camera shots it was already set in openCamera.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                try (Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null)) {
                    cursor.moveToFirst();
                    imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                } catch (Exception e) {
                    // No row or no path: the compress task gets none and reports the failure.
                    e.printStackTrace();
                    imagePath = null;
                }
            }
            // Arguments travel as strings: the path (possibly null), the name, whether the image
            // came from the gallery, and the downsample dimension truncated to whole pixels, so
            // 512.7 becomes 512.
            ImageCompressTask task = new ImageCompressTask(this);
            task.execute(imagePath, imageName, String.valueOf(fromGallery),
                    String.valueOf((int) getResources().getDimension(R.dimen.image_downsample_size)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one handled as the storage request. An empty result array counts
        // as a denial and shows the message instead of launching.
        switch (requestCode) {
            // storage permission request
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (useCamera) {
                        openCamera();
                    } else {
                        openGallery();
                    }
                } else {
                    showMessage(R.string.enable_storage_permission, null, false);
                }
                break;
        }
    }

    public void showImageOptions(final String imageName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(getResources().getStringArray(R.array.media_options),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 picks from the gallery and item 1 uses the camera, so the order
                        // of the media_options array must match; any other index does nothing.
                        switch (which) {
                            case 0:
                                requestImage(false, imageName);
                                break;
                            case 1:
                                requestImage(true, imageName);
                                break;
                            default:
                                break;
                        }
                    }
                }
        );
        builder.show();
    }
}

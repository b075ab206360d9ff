/*
 * Checks and requests the external storage write permission for a framework Fragment, showing an
 * explanation dialog first when the system says one is due.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.legacy.app.FragmentCompat;

import com.melmevik.centralsupercenter.R;

public class StoragePermissionHelper {

    private Fragment fragment;
    private Activity activity;

    public StoragePermissionHelper(Fragment fragment) {
        this.fragment = fragment;
        // The fragment must already be attached here, since getActivity is read once and used by
        // every later call.
        this.activity = fragment.getActivity();
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {

        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok), okListener)
                .setNegativeButton(activity.getString(R.string.cancel), cancelListener)
                .create()
                .show();
    }

    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission() {
        // When a rationale is due, the request is made only if the user taps OK; the null cancel
        // listener just closes the dialog.
        if (FragmentCompat.shouldShowRequestPermissionRationale(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showPermissionRationale(activity.getString(R.string.storage_permission_needed), (dialog, which) -> FragmentCompat.requestPermissions(fragment, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1), null);
        } else {
            // Request code 1 is the value the fragment's permission result callback receives.
            FragmentCompat.requestPermissions(fragment, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

}

/*
 * Shows user feedback tied to one Context: a single blocking progress spinner, a long snackbar
 * with an OK action, and a short toast. The progress dialog field is shared state, so each
 * showProgress needs a matching dismissProgress.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.material.snackbar.Snackbar;
import com.melmevik.centralsupercenter.R;

public class DialogHelper {
    private Context context;
    /**
     * Holds the dialog from the latest showProgress call, which closes any earlier one first.
     */
    private Dialog progressDialog;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public void dismissProgress() {
        if (context != null) {
            // Only a dialog still on screen is dismissed, so repeated calls do nothing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public void showProgress(String message) {
        dismissProgress();
        progressDialog = new Dialog(context);
        // No title and a transparent window background leave only the inflated spinner layout
        // visible.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_progress_loader, null);
        SpinKitView spinKitView = view.findViewById(R.id.spinKitView);
        spinKitView.setIndeterminateDrawable(new ThreeBounce());

        progressDialog.setContentView(view);
        // The dialog is not cancelable, so the spinner stays until dismissProgress or a later
        // showProgress closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showSnackbar(View view, String message) {
        if (context != null && view != null) {
            // The OK action has an empty listener, so tapping it only dismisses the snackbar.
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                    .setAction(context.getString(R.string.action_okay), v -> {
                    });
            snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.colorPrimary)).show();
        }
    }

    public void showToast(String message) {
        if (context != null) {
            // Nothing is shown when the helper was built with a null context.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

}

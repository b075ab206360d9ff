/*
 * Hosts a layout in a dialog and runs one fixed lifecycle for every subclass. onCreate picks the
 * theme, onCreateView inflates the subclass layout, onViewCreated binds the annotated views, and
 * onActivityCreated sizes and styles the window, wires the toolbar and then calls setupViews.
 * Because of this order, setupViews can use the bound views, and anything it sets on the toolbar
 * overrides the defaults set just before it. onDestroyView releases the bindings.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melmevik.centralsupercenter.R;

public abstract class BaseDialogFragment extends DialogFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Returned by the bind in onViewCreated and released in onDestroyView, which sets the bound
     * fields back to null.
     */
    private Unbinder unbinder;

    /**
     * True gives a full-screen window with the app theme; false gives a full-width window only as
     * tall as its content.
     */
    public abstract boolean isFullScreen();

    public abstract int getLayoutId();

    /**
     * Called last in onActivityCreated, after binding and window setup, so bound views are ready.
     */
    public abstract void setupViews();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // As in onCreate, only full-screen dialogs keep the app theme for a recreated dialog.
        if (isFullScreen()) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseAppTheme);
        }

        Dialog dialog = getDialog();

        if (dialog != null) {
            if (isFullScreen()) {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            } else {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // Replaces the default dialog background with a transparent one, so only the inflated
            // layout is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.getWindow().setWindowAnimations(R.style.DialogFragmentAnimations);
        }
        // The toolbar is looked up as optional, so layouts without one skip this step; the close
        // button only dismisses.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_close_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isFullScreen()) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseAppTheme);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this runs here, before the
        // dialog puts the returned view in place.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

    }
}

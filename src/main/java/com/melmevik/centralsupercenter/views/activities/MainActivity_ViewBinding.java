/*
 * ButterKnife binding for MainActivity. The constructor assigns the required logo ImageView from
 * the given view and throws if the id is missing or has another type. unbind clears it and throws
 * IllegalStateException on a second call.
 */
package com.melmevik.centralsupercenter.views.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.centralsupercenter.R;

/**
 * Class used to bind the views.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
    }
}

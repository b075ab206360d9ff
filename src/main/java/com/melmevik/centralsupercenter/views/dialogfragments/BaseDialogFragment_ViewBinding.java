/*
 * Binds the toolbar and title view shared by all dialogs to BaseDialogFragment's fields and clears
 * them again. Subclass bindings extend it and call its unbind last.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.melmevik.centralsupercenter.R;

import butterknife.internal.Utils;

public class BaseDialogFragment_ViewBinding implements Unbinder {
  private BaseDialogFragment target;

  public BaseDialogFragment_ViewBinding(BaseDialogFragment target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the layout has no such id, instead of failing.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseDialogFragment target = this.target;
    // A second unbind fails, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
  }
}

/*
 * Binds the search box and the country list of CountryCodesDialogFragment on top of the shared
 * toolbar and title. unbind clears them before the base class clears its own fields. No click
 * handlers are attached here.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.centralsupercenter.R;

import butterknife.internal.Utils;

public class CountryCodesDialogFragment_ViewBinding extends BaseDialogFragment_ViewBinding {
  private CountryCodesDialogFragment target;

  public CountryCodesDialogFragment_ViewBinding(CountryCodesDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both views are required, so a layout without either id fails at bind time.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CountryCodesDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;

    super.unbind();
  }
}

/*
 * Binds the title and description fields and the create button of CreateListDialogFragment and
 * sends button taps to createList. unbind clears all of it before the base fields.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melmevik.centralsupercenter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateListDialogFragment_ViewBinding extends BaseDialogFragment_ViewBinding {
  private CreateListDialogFragment target;

  private View btCreateListView;

  public CreateListDialogFragment_ViewBinding(final CreateListDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", EditText.class);
    View view;
    // The button is both a field and a click target. It is found once, kept for removing the
    // listener later and cast separately for the field; the description names both uses for the
    // error message.
    view = Utils.findRequiredView(source, R.id.btCreateList, "field 'btCreateList' and method 'createList'");
    target.btCreateList = Utils.castView(view, R.id.btCreateList, "field 'btCreateList'", Button.class);
    btCreateListView = view;
    // Debounced like the other dialog buttons, so a quick double tap calls createList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createList();
      }
    });
  }

  @Override
  public void unbind() {
    CreateListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etDescription = null;
    target.btCreateList = null;

    // Unhooking the listener drops the button's reference to the fragment after the view is gone.
    btCreateListView.setOnClickListener(null);
    btCreateListView = null;

    super.unbind();
  }
}

/*
 * Connects SendMessageFragment to its layout. The constructor looks up both EditText fields and
 * the send button in source, failing if any required view is missing or has the wrong type, and
 * routes debounced clicks on btnSend to target.onClick(). unbind reverses this: it nulls the
 * fields, detaches the click listener and then delegates to the parent binding.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevik.centralsupercenter.R;

public class SendMessageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SendMessageFragment target;

  private View viewBtnSend;

  public SendMessageFragment_ViewBinding(final SendMessageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.etSubject = Utils.findRequiredViewAsType(source, R.id.etSubject, "field 'etSubject'", EditText.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onClick'");
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SendMessageFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of touching views
    // that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSubject = null;
    target.etMessage = null;

    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;

    super.unbind();
  }
}

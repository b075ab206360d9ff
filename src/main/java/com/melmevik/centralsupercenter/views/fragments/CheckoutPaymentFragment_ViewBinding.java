/*
 * Assigns the WebView and progress bar from the fragment's root view, on top of the parent class's
 * bindings. unbind clears both and then releases the parent bindings.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import com.melmevik.centralsupercenter.R;

import butterknife.internal.Utils;

public class CheckoutPaymentFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CheckoutPaymentFragment target;

  @UiThread
  public CheckoutPaymentFragment_ViewBinding(CheckoutPaymentFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups fail if the layout lacks the id or holds a view of a different type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CheckoutPaymentFragment target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;

    super.unbind();
  }
}

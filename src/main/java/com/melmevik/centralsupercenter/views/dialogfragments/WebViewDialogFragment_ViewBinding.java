/*
 * Binds the web view and progress bar of WebViewDialogFragment on top of the base dialog bindings
 * that super sets up. unbind clears this class's fields and then the base ones. Both views are
 * required, so binding fails if the layout lacks either id.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.melmevik.centralsupercenter.R;

import butterknife.internal.Utils;

public class WebViewDialogFragment_ViewBinding extends BaseDialogFragment_ViewBinding {
  private WebViewDialogFragment target;

  public WebViewDialogFragment_ViewBinding(WebViewDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewDialogFragment target = this.target;
    // A second unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;

    // This class's fields are cleared first, then the parent clears the base fields.
    super.unbind();
  }
}

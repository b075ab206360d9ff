/*
 * A dialog built by newInstance shows one page. setupViews puts the title into the inherited
 * tvTitle, gives the WebView a client that hides the progress bar when loading finishes, and then
 * loads the url.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.melmevik.centralsupercenter.R;

/**
 * Full-screen dialog that shows one web page under a title, with a progress bar until the page
 * has loaded.
 */
public class WebViewDialogFragment extends BaseDialogFragment {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * The title and the url are kept in the arguments, so a recreated dialog shows the same page.
     */
    public static WebViewDialogFragment newInstance(String title, String url) {
        WebViewDialogFragment dialog = new WebViewDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_web_view;
    }

    @Override
    public void setupViews() {
        // getArguments is non-null only for dialogs made through newInstance.
        tvTitle.setText(getArguments().getString("title"));
        // The client is set before loadUrl so that the first page's finish is caught; having a
        // client also keeps link taps inside this WebView instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page can finish after the views are unbound.
                if (progressBar != null) {
                    // onPageFinished can fire more than once, as on redirects; hiding a bar that
                    // is already hidden does nothing.
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(getArguments().getString("url"));
    }
}

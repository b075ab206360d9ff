/*
 * Shows a checkout payment page in a WebView, with a progress bar that hides once the first page
 * content becomes visible. A url passed through newInstance is loaded when the views are set up;
 * otherwise the owner calls loadUrl or loadBlankPage. When the loaded page is the server's
 * order-success address, the fragment waits six seconds and then restarts the home screen. The
 * WebView is paused, resumed and destroyed along with the fragment.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;

import app.network.ApiClient;
import app.presenter.BasePresenter;
import app.view.BaseView;

public class CheckoutPaymentFragment extends BaseFragment implements BaseView {

  @BindView(R.id.webView)
  WebView webView;
  @BindView(R.id.progressBar)
  ProgressBar progressBar;

  /**
   * A payment step shown on its own (an order by photo) opens the url given here once its views
   * are set up.
   */
  public static CheckoutPaymentFragment newInstance(String url) {
    CheckoutPaymentFragment fragment = new CheckoutPaymentFragment();
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_checkout_payment;
  }

  @Override
  public BasePresenter getPresenter() {
    // No presenter backs this screen.
    return null;
  }

  @Override
  public void initViews() {
    // JavaScript is enabled, and scripts may open windows without a user gesture.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        // The callback can arrive after the fragment has been detached, and then the progress bar
        // is left alone.
        if (!isNotAttached()) {
          progressBar.setVisibility(View.GONE);
        }
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        // Once the order success page is shown, return to the home screen after a short delay.
        if ((ApiClient.getBaseUrl() + "order-success")
            .equalsIgnoreCase(url)) {
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              try {
                if (getActivity() != null) {
                  // NEW_TASK with CLEAR_TOP clears any activities above an existing home screen.
                  // Finishing the current activity with a zero transition makes the switch without
                  // animation, and the 6000 ms delay leaves the success page visible first.
                  startActivity(new Intent(getAppContext(), HomeActivity.class).addFlags(
                      Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                  getActivity().finish();
                  getActivity().overridePendingTransition(0, 0);
                }
              } catch (Exception e) {
                // Any exception while switching screens is printed and swallowed.
                e.printStackTrace();
              }
            }
          }, 6000L);
        }
        super.onPageFinished(view, url);
      }
    });
    // Without arguments nothing loads until loadUrl is called.
    if (getArguments() != null) {
      loadUrl(getArguments().getString("url"));
    }
  }

  public void loadBlankPage() {
    webView.loadUrl("about:blank");
  }

  public void loadUrl(String url) {
    webView.loadUrl(url);
  }

  @Override
  public void onDestroyView() {
    // The WebView is destroyed and its field released before the parent tears down the view.
    webView.destroy();
    webView = null;
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    webView.onPause();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    webView.onResume();
  }
}

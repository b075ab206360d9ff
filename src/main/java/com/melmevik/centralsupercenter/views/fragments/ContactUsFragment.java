/*
 * Contact screen shown over the home activity. On setup it titles and colours the toolbar, hides
 * the checkout and notification icons and locks the drawer, which onDestroyView unlocks again. A
 * single click handler switches on the view id and opens the dialer, a mail composer, a dialog
 * showing the site page, or a send-message screen added on top.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.dialogfragments.WebViewDialogFragment;

import app.network.ApiClient;
import app.presenter.BasePresenter;

public class ContactUsFragment extends BaseFragment {

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_contact_us;
  }

  @Override
  public BasePresenter getPresenter() {
    return null;
  }

  @Override
  public void initViews() {
    // tvTitle, toolbar and the menu views are used without null checks, so the layout must provide
    // them.
    tvTitle.setText(R.string.text_contact_us);
    toolbar.setBackgroundResource(R.color.colorPrimary);
    if (CommonUtils.isLollipopOrAbove()) {
      toolbar.setElevation(0f);
    }
    ((HomeActivity) getActivity()).lockDrawer();
    ivMenuCheckOut.setVisibility(View.GONE);
    ivMenuNotification.setVisibility(View.GONE);
    tvMenuCheckOutBadge.setVisibility(View.GONE);
  }

  @Override
  public void onDestroyView() {
    ((HomeActivity) getActivity()).unlockDrawer();
    super.onDestroyView();
  }

  @OnClick({ R.id.tvContactNo, R.id.tvMail, R.id.tvWebsiteLink, R.id.btSendMessage })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tvContactNo:
        // ACTION_DIAL only fills in the number; the user still places the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + getString(R.string.contact_no)));
        startActivity(callIntent);
        break;
      case R.id.tvMail:
        try {
          Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
          // An empty mailto uri limits the handlers to mail apps, and EXTRA_EMAIL fills in the
          // recipient.
          emailIntent.setData(Uri.parse("mailto:"));
          emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.mail_id) });
          emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
          emailIntent.putExtra(Intent.EXTRA_TEXT, "");
          startActivity(emailIntent);
        } catch (ActivityNotFoundException exception) {
          // No mail app handles the direct intent, so let the user choose an app.
          Intent intent =
              new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.mail_id), null));
          // Here the address travels in the uri itself rather than in an extra.
          startActivity(Intent.createChooser(intent, getString(R.string.send_email_via)));
        }
        break;
      case R.id.tvWebsiteLink:
        WebViewDialogFragment webViewDialogFragment =
            WebViewDialogFragment.newInstance(getString(R.string.app_name),
                ApiClient.getBaseUrl() + "website");
        // The tag is the resource id's number turned into text.
        webViewDialogFragment.show(getFragmentManager(),
            String.valueOf(R.string.dialog));
        break;
      case R.id.btSendMessage:
        // Adds a new send-message fragment into flFragmentContainer with the slide-right
        // animations.
        CommonUtils.addFragment(getFragmentManager(),
            R.animator.slide_right_in, 0, 0,
            R.animator.slide_right_out, new SendMessageFragment(),
            null,
            R.id.flFragmentContainer);
        break;
    }
  }
}

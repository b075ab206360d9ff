/*
 * Attaches click listeners to the four contact views, and each listener forwards the clicked view
 * to the fragment's onClick, which switches on its id. The fragment has no fields for these views,
 * so only the views themselves are kept here. unbind detaches their listeners before releasing the
 * parent bindings.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import com.melmevik.centralsupercenter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContactUsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ContactUsFragment target;

  private View viewSendMessage;

  private View viewMail;

  private View viewContactNo;

  private View viewWebsiteLink;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup fails if the layout lacks the id, and its message names the method that needs the
    // view.
    view = Utils.findRequiredView(source, R.id.btSendMessage, "method 'onClick'");
    viewSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMail, "method 'onClick'");
    viewMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContactNo, "method 'onClick'");
    viewContactNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWebsiteLink, "method 'onClick'");
    viewWebsiteLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // There are no fragment fields to clear, so target is only checked and nulled; a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class that holds the fragment.
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewMail.setOnClickListener(null);
    viewMail = null;
    viewContactNo.setOnClickListener(null);
    viewContactNo = null;
    viewWebsiteLink.setOnClickListener(null);
    viewWebsiteLink = null;

    super.unbind();
  }
}

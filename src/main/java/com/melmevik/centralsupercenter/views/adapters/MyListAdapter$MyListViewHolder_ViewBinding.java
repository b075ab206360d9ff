/*
 * Connects a list row holder to its layout. The constructor finds four image views, three text
 * views and the menu icon by id in the source view. Clicks on both the menu icon and the whole row
 * go to the holder's single onClick, which tells them apart by view id. unbind clears every bound
 * field and both listeners once; a second call throws IllegalStateException.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;

public class MyListAdapter$MyListViewHolder_ViewBinding implements Unbinder {
  private MyListAdapter.MyListViewHolder target;

  /**
   * The menu icon view and the row root are kept so unbind can remove the listeners set on them.
   */
  private View ivListMenuView;

  private View rlParentView;

  public MyListAdapter$MyListViewHolder_ViewBinding(final MyListAdapter.MyListViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.sdvImage1 = Utils.findRequiredViewAsType(source, R.id.sdvImage1, "field 'sdvImage1'", SimpleDraweeView.class);
    target.sdvImage2 = Utils.findRequiredViewAsType(source, R.id.sdvImage2, "field 'sdvImage2'", SimpleDraweeView.class);
    target.sdvImage3 = Utils.findRequiredViewAsType(source, R.id.sdvImage3, "field 'sdvImage3'", SimpleDraweeView.class);
    target.sdvImage4 = Utils.findRequiredViewAsType(source, R.id.sdvImage4, "field 'sdvImage4'", SimpleDraweeView.class);
    target.tvListTitle = Utils.findRequiredViewAsType(source, R.id.tvListTitle, "field 'tvListTitle'", TextView.class);
    target.tvListDescription = Utils.findRequiredViewAsType(source, R.id.tvListDescription, "field 'tvListDescription'", TextView.class);
    target.tvNumberOfProducts = Utils.findRequiredViewAsType(source, R.id.tvNumberOfProducts, "field 'tvNumberOfProducts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivListMenu, "field 'ivListMenu' and method 'onClick'");
    // The menu icon is looked up once as a plain View for the listener and then cast to ImageView
    // for the holder field, so one lookup serves both uses.
    target.ivListMenu = Utils.castView(view, R.id.ivListMenu, "field 'ivListMenu'", ImageView.class);
    ivListMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The row root gets no holder field; it is bound only for clicks.
    view = Utils.findRequiredView(source, R.id.rlParent, "method 'onClick'");
    rlParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyListAdapter.MyListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImage1 = null;
    target.sdvImage2 = null;
    target.sdvImage3 = null;
    target.sdvImage4 = null;
    target.tvListTitle = null;
    target.tvListDescription = null;
    target.tvNumberOfProducts = null;
    target.ivListMenu = null;

    // The listeners are removed before the references are dropped, so the views stop calling into
    // the released holder.
    ivListMenuView.setOnClickListener(null);
    ivListMenuView = null;
    rlParentView.setOnClickListener(null);
    rlParentView = null;
  }
}

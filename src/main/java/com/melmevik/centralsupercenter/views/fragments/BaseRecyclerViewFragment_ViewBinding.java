/*
 * Binds the list views of BaseRecyclerViewFragment after the base toolbar views that super binds.
 * recyclerView is required, while the root, refresh and no-data views are optional and may be
 * null. unbind clears these fields and then the base ones.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.utils.SlidingRelativeLayout;

public class BaseRecyclerViewFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseRecyclerViewFragment target;

  public BaseRecyclerViewFragment_ViewBinding(BaseRecyclerViewFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rootLayout = Utils.findOptionalViewAsType(source, R.id.rootLayout, "field 'rootLayout'", SlidingRelativeLayout.class);
    target.swipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // recyclerView is the only required view, so binding fails if the layout lacks it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findOptionalViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseRecyclerViewFragment target = this.target;
    // A second unbind fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvNoData = null;

    // The parent clears the toolbar fields after this class's own fields are cleared.
    super.unbind();
  }
}

/*
 * Shows sub-categories in a RecyclerView as square image cards with a name, sized so three fit
 * across the screen. setSubCategories replaces the adapter's own list and refreshes; binding loads
 * each image through CommonUtils.getResizedImageUrl at the square size. Tapping a card adds a
 * ProductsFragment for that sub-category into the home screen's fragment container, so the
 * adapter's context must be a HomeActivity.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.SubCategory;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.fragments.ProductsFragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.ScreenSizeHelper;

public class SubCategoriesListAdapter extends RecyclerView.Adapter<SubCategoriesListAdapter.SubCategoryViewHolder> {
    private Context context;
    private int imageSize;
    private LayoutInflater inflater;
    private List<SubCategory> subCategories;

    /**
     * The float difference is truncated to int before the integer division, e.g. 1080 minus an
     * offset of 48.5 gives 1031, then 343.
     */
    public SubCategoriesListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.subCategories = new ArrayList<>();
        // Three items fit across the screen width minus the list offset
        this.imageSize = ((int) (new ScreenSizeHelper(this.context).getScreenWidth() -
                this.context.getResources().getDimension(R.dimen.products_list_offset))) / 3;
    }

    @Override
    public void onBindViewHolder(SubCategoryViewHolder subCategoryViewHolder, final int position) {
        SubCategory subCategory = this.subCategories.get(position);
        subCategoryViewHolder.sdvSubCategoryImage.setImageURI(CommonUtils.getResizedImageUrl(subCategory.getImage(), this.imageSize, this.imageSize));
        subCategoryViewHolder.tvSubCategoryName.setText(subCategory.getName());
    }

    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubCategoryViewHolder(this.inflater.inflate(R.layout.item_featured_layout, parent, false));
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen until this is called again.
     */
    public void setSubCategories(List<SubCategory> subCategories) {
        this.subCategories.clear();
        this.subCategories.addAll(subCategories);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.subCategories.size();
    }

    class SubCategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardViewParent)
        CardView cardViewParent;
        @BindView(R.id.sdvSubCategoryImage)
        SimpleDraweeView sdvSubCategoryImage;
        @BindView(R.id.tvSubCategoryName)
        TextView tvSubCategoryName;

        SubCategoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Card width and image height both become imageSize, making each image a square
            // matching the size passed to the resize URL.
            this.cardViewParent.getLayoutParams().width = imageSize;
            this.sdvSubCategoryImage.getLayoutParams().height = imageSize;
        }

        @OnClick
        public void onClick() {
            // The position is NO_POSITION when the item is gone or its layout is pending, so the
            // click is ignored rather than indexing the list with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            SubCategory subCategory = subCategories.get(getAdapterPosition());
            // Casts the context to HomeActivity; slide-in plays on enter and slide-out on the last
            // animation slot, with zero meaning no animation for the other two.
            CommonUtils.addFragment(((HomeActivity) context).getFragmentManager(),
                    R.animator.slide_right_in, 0, 0, R.animator.slide_right_out,
                    ProductsFragment.newInstance(subCategory.getName(),
                            subCategory.getSubCategoryId(), false),
                    null, R.id.flFragmentContainer);
        }
    }
}

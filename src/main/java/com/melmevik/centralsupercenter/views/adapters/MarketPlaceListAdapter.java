/*
 * Shows a list of SubCategory entries in a RecyclerView, one row per entry with a resized image,
 * the name, the category name and the product count. setCategories replaces the adapter's own list
 * and redraws every row, and onBindViewHolder reads each row from that list by position. Tapping a
 * row opens a ProductsFragment for that sub-category in the activity's fragment container, so the
 * adapter must be built with a HomeActivity as its context.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MarketPlaceListAdapter extends RecyclerView.Adapter<MarketPlaceListAdapter.MarketPlaceViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<SubCategory> categories;
    /**
     * Pixel size read once from the marketplace_image_size dimension and used as both width and
     * height when asking CommonUtils for a resized image URL.
     */
    private int imageSize;

    public MarketPlaceListAdapter(@NonNull Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        categories = new ArrayList<>();
        imageSize = (int) context.getResources().getDimension(R.dimen.marketplace_image_size);
    }

    @NonNull
    @Override
    public MarketPlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MarketPlaceViewHolder(inflater.inflate(R.layout.item_market_place_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull MarketPlaceViewHolder holder, int position) {
        SubCategory item = categories.get(position);
        holder.sdvMarketPlaceImage.setImageURI(CommonUtils.getResizedImageUrl(item.getImage(), imageSize, imageSize));
        holder.tvItemName.setText(item.getName());
        holder.tvItemType.setText(item.getCategoryName());
        // The product_placeholder string is used as a MessageFormat pattern, with the product
        // count as argument {0}.
        holder.tvAvailProducts.setText(MessageFormat.format(context.getResources().getText(R.string.product_placeholder).toString(), item.getNoOfProducts()));
    }

    public void setCategories(List<SubCategory> categories) {
        // The entries are copied into the adapter's own list instead of keeping the caller's list,
        // so later changes to the passed list only show after another call.
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class MarketPlaceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sdvMarketPlaceImage)
        SimpleDraweeView sdvMarketPlaceImage;
        @BindView(R.id.tvItemName)
        TextView tvItemName;
        @BindView(R.id.tvItemType)
        TextView tvItemType;
        @BindView(R.id.tvAvailProducts)
        TextView tvAvailProducts;

        MarketPlaceViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        void onParentClick() {
            // A row that is being removed or not yet laid out has no adapter position, so the
            // click is dropped instead of indexing the list with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            SubCategory category = categories.get(getAdapterPosition());
            // The context is cast to HomeActivity, so any other Context here throws
            // ClassCastException.
            CommonUtils.addFragment(((HomeActivity) context).getFragmentManager(), R.animator.slide_right_in, 0, 0, R.animator.slide_right_out,
                    ProductsFragment.newInstance(category.getName(), category.getSubCategoryId(), false), null, R.id.flFragmentContainer);
        }
    }

}

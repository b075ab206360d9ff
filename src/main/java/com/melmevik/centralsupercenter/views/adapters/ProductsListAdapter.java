/*
 * Shows a paged list of product cards, each one third of the screen width minus an offset, with a
 * footer row that asks for the next page when it is bound. The owning fragment must implement
 * CartActionListener and RecyclerViewListener and belong to a HomeActivity. Pages arrive through
 * addProducts, the card buttons send cart quantity requests to the fragment, and a finished change
 * comes back through updateQuantity, which rebinds just that card. Tapping the card body opens a
 * ProductDetailFragment in the activity's container.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Product;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.fragments.ProductDetailFragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.ScreenSizeHelper;
import com.melmevik.centralsupercenter.views.listeners.CartActionListener;
import com.melmevik.centralsupercenter.views.listeners.RecyclerViewListener;

public class ProductsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position i of a product row is index i here; the footer, when shown, sits at position
     * products.size().
     */
    private List<Product> products;
    /**
     * Card width in pixels, used both for each card's layout width and for the requested image
     * size.
     */
    private int itemWidth;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set by addProducts from the size of the last page; decides whether the footer row exists and
     * whether binding it loads more.
     */
    private boolean hasMore;
    private CartActionListener cartListener;
    private RecyclerViewListener loadMoreListener;


    public ProductsListAdapter(Fragment fragment) {
        context = fragment.getActivity();
        // Both casts throw ClassCastException at construction if the fragment lacks either
        // interface.
        cartListener = (CartActionListener) fragment;
        loadMoreListener = (RecyclerViewListener) fragment;
        inflater = LayoutInflater.from(context);
        products = new ArrayList<>();
        ScreenSizeHelper screenSizeHelper = new ScreenSizeHelper(context);
        float offset = context.getResources().getDimension(R.dimen.products_list_offset);
        int screenWidth = screenSizeHelper.getScreenWidth();
        // For example a 1080 px screen with a 24 px offset gives (1080 - 24) / 3 = 352 px per
        // card; any fraction is truncated.
        itemWidth = (int) ((screenWidth - offset) / 3.0f);
    }

    /**
     * hasMore is left as it was, so if it was true the list becomes one footer row, and binding
     * that row asks for another page.
     */
    public void clearProducts() {
        products.clear();
        notifyDataSetChanged();
    }

    /**
     * Matches by product id, copies only the quantity onto the stored product and redraws that
     * single row; it stops at the first match and does nothing when no id matches.
     */
    public void updateQuantity(Product product) {
        for (int i = 0; i < products.size(); i++) {
            Product storedProduct = products.get(i);
            if (product.getProduct_id().equals(storedProduct.getProduct_id())) {
                storedProduct.setQuantity_added(product.getQuantity_added());
                notifyItemChanged(i);
                break;
            }
        }
    }


    /**
     * An offset of 1 drops the old products before appending; any other offset appends. Pages of
     * 15, 15 and 7 give 37 products, with hasMore false only after the 7.
     */
    public void addProducts(List<Product> newProducts, int offset) {
        if (1 == offset) {
            products.clear();
        }
        products.addAll(newProducts);
        notifyDataSetChanged();
        // a full page means more products may follow
        hasMore = 15 <= newProducts.size();
    }

    @Override
    public int getItemCount() {
        // While hasMore is set, 30 products give 31 rows, the footer being at position 30.
        return hasMore ? products.size() + 1 : products.size();
    }

    // the row after the last product is the load-more row
    @Override
    public int getItemViewType(int position) {
        if (position == products.size()) {
            // 1 marks the footer and 0 a product card; onCreateViewHolder and onBindViewHolder
            // test the same two values.
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (1 == getItemViewType(position)) {
            LoadMoreViewHolder viewHolder = (LoadMoreViewHolder) holder;
            // Binding the footer asks for the next page. So loadNextPage runs again each time the
            // footer is bound while hasMore is set.
            if (loadMoreListener != null && hasMore) {
                viewHolder.tvNoMoreData.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                loadMoreListener.loadNextPage();
            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.tvNoMoreData.setVisibility(View.VISIBLE);
                viewHolder.tvNoMoreData.setText(context.getString(R.string.no_more_products));
            }
        } else {
            Product product = products.get(position);
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            productViewHolder.sdvProductImage.setImageURI(CommonUtils.getResizedImageUrl(product.getImage(), itemWidth, itemWidth));
            productViewHolder.tvProductName.setText(product.getName());

            // With a discount the discounted price shows in green beside the struck-through
            // original; otherwise the same view shows the plain price in the normal text colour.
            // Both branches set the visibility of tvDiscount and tvActualPrice and the colour and
            // text of tvDiscountedPrice, so a recycled holder keeps nothing from its previous
            // product.
            if (0 < product.getDiscounted_percentage()) {
                productViewHolder.tvDiscount.setVisibility(View.VISIBLE);
                productViewHolder.tvDiscount.setText(String.format(context.getString(R.string.discount_percentage_placeholder), product.getDiscounted_percentage()));
                productViewHolder.tvDiscountedPrice.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorgreen));
                productViewHolder.tvDiscountedPrice.setText(product.getDiscounted_price());
                productViewHolder.tvActualPrice.setVisibility(View.VISIBLE);
                productViewHolder.tvActualPrice.setText(product.getPrice());
            } else {
                productViewHolder.tvDiscount.setVisibility(View.GONE);
                productViewHolder.tvActualPrice.setVisibility(View.GONE);
                productViewHolder.tvDiscountedPrice.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimaryText));
                productViewHolder.tvDiscountedPrice.setText(product.getPrice());
            }

            // Only stock of exactly zero marks the item out of stock and makes the add button
            // unclickable; any other value, negative included, takes the in-stock branch.
            if (0 == product.getStock()) {
                productViewHolder.tvAddToCart.setText(R.string.out_of_stock);
                productViewHolder.tvAddToCart.setBackgroundResource(R.drawable.drawable_red_bottom_rounded_bg);
                productViewHolder.tvAddToCart.setClickable(false);
            } else {
                productViewHolder.tvAddToCart.setText(R.string.text_add_to_cart);
                productViewHolder.tvAddToCart.setBackgroundResource(R.drawable.drawable_color_accent_bottom_rounded_bg);
                productViewHolder.tvAddToCart.setClickable(true);
            }

            // A recycled holder may still show the spinner of an earlier cart request.
            productViewHolder.pbAddToCart.setVisibility(View.GONE);
            if (0 < product.getQuantity_added()) {
                productViewHolder.tvAddToCart.setVisibility(View.GONE);
                productViewHolder.llCount.setVisibility(View.VISIBLE);
                productViewHolder.tvQuantity.setText(String.valueOf(product.getQuantity_added()));
            } else {
                productViewHolder.tvAddToCart.setVisibility(View.VISIBLE);
                productViewHolder.llCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            return new LoadMoreViewHolder(inflater.inflate(R.layout.row_load_more, parent, false));
        } else {
            return new ProductViewHolder(inflater.inflate(R.layout.item_product_layout, parent, false));
        }
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNoMoreData)
        TextView tvNoMoreData;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardViewParent)
        CardView cardViewParent;
        @BindView(R.id.sdvProductImage)
        SimpleDraweeView sdvProductImage;
        @BindView(R.id.tvDiscount)
        TextView tvDiscount;
        @BindView(R.id.tvProductName)
        TextView tvProductName;
        @BindView(R.id.tvDiscountedPrice)
        TextView tvDiscountedPrice;
        @BindView(R.id.tvActualPrice)
        TextView tvActualPrice;
        @BindView(R.id.tvAddToCart)
        TextView tvAddToCart;
        @BindView(R.id.tvMinus)
        TextView tvMinus;
        @BindView(R.id.tvQuantity)
        TextView tvQuantity;
        @BindView(R.id.tvPlus)
        TextView tvPlus;
        @BindView(R.id.pbAddToCart)
        ProgressBar pbAddToCart;
        @BindView(R.id.llCount)
        LinearLayout llCount;

        ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The card width is set once per holder at creation, so binding never has to set it
            // again.
            cardViewParent.getLayoutParams().width = itemWidth;
            tvActualPrice.setPaintFlags(tvActualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }


        @OnClick({R.id.cardViewParent, R.id.tvAddToCart, R.id.tvMinus, R.id.tvPlus})
        public void onClick(View view) {
            // A row being removed or rebound has no position, and its tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The product is read at tap time from the current position, so it reflects any
            // quantity updateQuantity has already stored.
            Product product = products.get(getAdapterPosition());
            switch (view.getId()) {
                case R.id.cardViewParent:
                    CommonUtils.addFragment(((HomeActivity) context).getFragmentManager(),
                            R.animator.slide_right_in, 0, 0,
                            R.animator.slide_right_out, ProductDetailFragment.newInstance(product),
                            null, R.id.flFragmentContainer);
                    return;
                case R.id.tvAddToCart:
                    // Add-to-cart always asks for quantity 1; all three cart requests pass false
                    // as the first argument.
                    cartListener.onPresenterAction(false, product.getProduct_id(), 1, tvAddToCart);
                    break;
                case R.id.tvMinus:
                    // Minus asks for one less than the current quantity, e.g. 3 becomes 2 and 1
                    // becomes 0.
                    cartListener.onPresenterAction(false, product.getProduct_id(), product.getQuantity_added() - 1, llCount);
                    break;
                case R.id.tvPlus:
                    // Plus is sent only while the cart holds less than the stock: with 4 in the
                    // cart and stock 5 it asks for 5, with 5 and 5 it shows a toast and leaves the
                    // views unchanged.
                    if (product.getQuantity_added() < product.getStock()) {
                        cartListener.onPresenterAction(false, product.getProduct_id(), product.getQuantity_added() + 1, llCount);
                    } else {
                        Toast.makeText(context, R.string.no_more_item_in_stock, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                default:
                    return;
            }
            // Reached only after a cart request was sent; the add button and counter stay hidden
            // behind the spinner until the row is rebound, as updateQuantity does.
            tvAddToCart.setVisibility(View.GONE);
            llCount.setVisibility(View.GONE);
            pbAddToCart.setVisibility(View.VISIBLE);
        }

    }
}

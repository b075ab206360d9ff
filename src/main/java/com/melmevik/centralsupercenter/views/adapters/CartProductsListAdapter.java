/*
 * Lists cart products in a RecyclerView and lets each row change its quantity or be removed. The
 * user changes a quantity by picking from a popup list, or picks its tenth entry to reveal a text
 * field and an update button. Every change, including removal sent as quantity 0, goes to the
 * CartActionListener, which is the fragment passed in. updateProduct writes the result back: a
 * product whose added quantity comes back as 0 is dropped, and any other replaces the entry with
 * the same id. setProducts replaces the whole list, and getAddedProducts returns only the products
 * whose quantity is above zero.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Product;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.fragments.CheckoutProductsFragment;

import java.util.ArrayList;
import java.util.List;

import com.melmevik.centralsupercenter.views.listeners.CartActionListener;
import app.ui.ScreenSizeHelper;

/**
 * Adapter class for showing list of products
 */

public class CartProductsListAdapter extends RecyclerView.Adapter<CartProductsListAdapter.CartProductViewHolder> {

    private CartActionListener cartListener;
    private Context context;
    private LayoutInflater inflater;
    private List<Product> products;
    private int imageSize;

    /**
     * The fragment serves as both the cart listener and the context source, so its activity must
     * be available when the adapter is built.
     */
    public CartProductsListAdapter(CheckoutProductsFragment fragment) {
        this.cartListener = fragment;
        this.context = fragment.getActivity();
        inflater = LayoutInflater.from(context);
        this.products = new ArrayList<>();
        // Pixel size read once from a dimension resource and used for both width and height of the
        // requested image.
        imageSize = (int) context.getResources().getDimension(R.dimen.cart_product_image_size);
    }

    /**
     * method to get list of added products
     */
    public List<Product> getAddedProducts() {
        // Builds a new list on each call, in display order, holding only products with a positive
        // added quantity.
        List<Product> addedProducts = new ArrayList<>();
        for (Product product : products) {
            if (product.getQuantity_added() > 0) {
                addedProducts.add(product);
            }
        }
        return addedProducts;
    }

    @Override
    public CartProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartProductViewHolder(inflater.inflate(R.layout.item_add_to_cart_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CartProductViewHolder holder, int position) {
        Product product = products.get(position);
        // Requests a square image of imageSize on both sides.
        holder.sdvProductImage.setImageURI(CommonUtils.getResizedImageUrl(product.getImage(), imageSize, imageSize));
        holder.tvProductName.setText(product.getName());
        holder.tvProductPrice.setText(product.getPrice());
        holder.tvUpdateCart.setText(String.valueOf(product.getQuantity_added()));
        holder.tvTotalPrice.setText(product.getTotal_quantity_price());

        // The text field and update button are hidden on every bind, so a holder reused after
        // manual entry starts again with the quantity label.
        holder.etUpdateCart.setVisibility(View.GONE);
        holder.tvUpdate.setVisibility(View.GONE);
        // Only a stock of exactly 0 counts as out of stock. qtyText becomes INVISIBLE rather than
        // GONE, so it keeps its space in the layout.
        if (product.getStock() == 0) {
            holder.tvOutOfStock.setVisibility(View.VISIBLE);
            holder.tvUpdateCart.setVisibility(View.GONE);
            holder.qtyText.setVisibility(View.INVISIBLE);
        } else {
            holder.tvOutOfStock.setVisibility(View.GONE);
            holder.tvUpdateCart.setVisibility(View.VISIBLE);
            holder.qtyText.setVisibility(View.VISIBLE);
        }
    }

    /*
     * method to add all products
     */
    public void setProducts(List<Product> products) {
        this.products.clear();
        this.products.addAll(products);
        // Elements are copied into the adapter's own list, so the caller's list can change
        // afterwards without affecting the display.
        notifyDataSetChanged();
    }

    /*
     * update individual product
     */
    public void updateProduct(Product newProduct) {
        // Matches by product id and handles only the first match; an id that is not in the list
        // changes nothing. With ids [5, 8], an incoming id 8 with quantity 0 removes index 1, and
        // with quantity 2 it replaces index 1 and refreshes all rows.
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            if (newProduct.getProduct_id().equals(product.getProduct_id())) {
                if (newProduct.getQuantity_added() == 0) {
                    products.remove(i);
                    notifyItemRemoved(i);
                } else {
                    products.set(i, newProduct);
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    // class for holding item data
    class CartProductViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sdvProductImage)
        SimpleDraweeView sdvProductImage;
        @BindView(R.id.tvProductName)
        TextView tvProductName;
        @BindView(R.id.tvProductPrice)
        TextView tvProductPrice;
        @BindView(R.id.tvUpdate)
        TextView tvUpdate;
        @BindView(R.id.qtyText)
        TextView qtyText;
        @BindView(R.id.etUpdateCart)
        TextView etUpdateCart;
        @BindView(R.id.tvOutOfStock)
        TextView tvOutOfStock;
        @BindView(R.id.tvTotalPrice)
        TextView tvTotalPrice;
        @BindView(R.id.tvUpdateCart)
        TextView tvUpdateCart;
        @BindView(R.id.ivRemoveProduct)
        ImageView ivRemoveProduct;
        @BindView(R.id.flUpdateCart)
        FrameLayout flUpdateCart;

        CartProductViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // set the update-cart layout width to a quarter of the screen width minus the list offset
            ScreenSizeHelper sizeHelper = new ScreenSizeHelper(context);
            int layoutWidth = (int) ((sizeHelper.getScreenWidth() -
                    context.getResources().getDimension(R.dimen.products_list_offset)) / 4);
            // For example, a 1080 px screen with a 40 px offset gives (1080 - 40) / 4 = 260 px;
            // the cast drops any fraction.
            flUpdateCart.getLayoutParams().width = layoutWidth;
        }

        /*
         * Handles quantity update, quantity picker and product removal clicks
         */
        @OnClick
        public void onClick(View v) {
            // The product is looked up once per click. The popup callback below uses this same
            // product when an item is picked later. A row being removed or rebound has no position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            Product product = products.get(getAdapterPosition());
            switch (v.getId()) {
                case R.id.tvUpdate:
                    // The typed text is trimmed and must parse as a whole number; empty or
                    // non-numeric text sends nothing and leaves the field open.
                    try {
                        cartListener.onPresenterAction(true, product.getProduct_id(), Integer.parseInt(etUpdateCart.getText().toString().trim()), tvUpdateCart);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.tvUpdateCart:
                    // A new modal popup is built on each tap, filled from the quantity option
                    // array and anchored on the quantity label.
                    final ListPopupWindow popup = new ListPopupWindow(context);
                    String[] array = context.getResources().getStringArray(R.array.quantity_list_opt);
                    popup.setAdapter(new ArrayAdapter<>(
                            context, R.layout.support_simple_spinner_dropdown_item, array));
                    popup.setAnchorView(tvUpdateCart);
                    popup.setModal(true);
                    popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Position 9 is the tenth entry. It switches the row to manual entry:
                            // the label is hidden, the field and update button are shown, focus
                            // moves to the field and the keyboard opens. Any other position p
                            // sends quantity p + 1, so the first entry sends 1.
                            if (position == 9) {
                                etUpdateCart.setVisibility(View.VISIBLE);
                                tvUpdateCart.setVisibility(View.GONE);
                                etUpdateCart.requestFocus();
                                tvUpdate.setVisibility(View.VISIBLE);
                                CommonUtils.showKeyboard(context);
                            } else {
                                cartListener.onPresenterAction(true, product.getProduct_id(), position + 1, tvUpdateCart);
                            }
                            // The popup is dismissed after either choice so it does not stay over
                            // the row.
                            popup.dismiss();
                        }
                    });
                    popup.show();
                    break;
                case R.id.ivRemoveProduct:
                    // Removal is sent as quantity 0, with the remove icon as the view passed
                    // along; updateProduct drops a row whose product comes back with quantity 0.
                    cartListener.onPresenterAction(true, product.getProduct_id(), 0, ivRemoveProduct);
                    break;

            }

        }
    }
}

/*
 * Shows the user's lists in a RecyclerView. Each row has up to four preview images, a name, a
 * description, a product count and an overflow menu. The owning MyListFragment gets edit and
 * delete requests from that menu. The adapter records which row's menu was used in
 * selectedPosition, and updateItem or removeSelectedItem later apply the outcome to that row.
 * Tapping a row opens a ListProductsFragment for it.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.MyList;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.fragments.ListProductsFragment;
import com.melmevik.centralsupercenter.views.fragments.MyListFragment;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.MyListViewHolder> {

    private MyListFragment fragment;
    private Context context;
    private LayoutInflater inflater;
    private List<MyList> items;
    /**
     * selectedPosition starts at -1, meaning no menu item has been picked yet; updateItem and
     * removeSelectedItem do nothing until it holds a valid index.
     */
    private int selectedPosition = -1, imageSize;

    public MyListAdapter(MyListFragment fragment) {
        this.fragment = fragment;
        // Both the context and the image size come from the fragment's activity, so the adapter
        // must be built while the fragment is attached to one.
        context = this.fragment.getActivity();
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        imageSize = (int) this.fragment.getActivity().getResources().getDimension(R.dimen.my_list_grid_image_size);
    }

    class MyListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sdvImage1)
        SimpleDraweeView sdvImage1;
        @BindView(R.id.sdvImage2)
        SimpleDraweeView sdvImage2;
        @BindView(R.id.sdvImage3)
        SimpleDraweeView sdvImage3;
        @BindView(R.id.sdvImage4)
        SimpleDraweeView sdvImage4;
        @BindView(R.id.tvListTitle)
        TextView tvListTitle;
        @BindView(R.id.tvListDescription)
        TextView tvListDescription;
        @BindView(R.id.tvNumberOfProducts)
        TextView tvNumberOfProducts;
        @BindView(R.id.ivListMenu)
        ImageView ivListMenu;

        MyListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @OnClick
        public void onClick(View view) {
            // Clicks on a row with no adapter position, such as one being removed, are ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (view.getId()) {
                case R.id.ivListMenu:
                    PopupMenu popupMenu = new PopupMenu(fragment.getAppContext(), view);

                    popupMenu.inflate(R.menu.menu_more);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            // The position is read when the menu item is picked, not when the menu
                            // opened. It is stored so that a later updateItem or
                            // removeSelectedItem call acts on this same row.
                            selectedPosition = getAdapterPosition();
                            switch (menuItem.getItemId()) {
                                case R.id.menu_edit:
                                    fragment.editList(items.get(selectedPosition));
                                    break;

                                case R.id.menu_remove:
                                    fragment.deleteList(items.get(selectedPosition).getListId());
                                    break;
                            }
                            // Returning true marks the click as handled for any item id, including
                            // ids that neither case matches.
                            return true;
                        }
                    });
                    popupMenu.show();
                    break;

                case R.id.rlParent:
                    CommonUtils.addFragment(fragment.getFragmentManager(), R.animator.slide_right_in, 0, 0, R.animator.slide_right_out,
                            ListProductsFragment.newInstance(items.get(getAdapterPosition()).getListId(), items.get(getAdapterPosition()).getName()), null, R.id.flFragmentContainer);
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MyListViewHolder viewHolder, int position) {
        // Row 0 hides its menu icon, so the first list offers no edit or remove here. Every other
        // row sets the icon visible again, because recycled holders may arrive with it hidden.
        if (0 == position) {
            viewHolder.ivListMenu.setVisibility(View.GONE);
        } else {
            viewHolder.ivListMenu.setVisibility(View.VISIBLE);
        }
        MyList list = items.get(position);
        viewHolder.tvListTitle.setText(list.getName());
        viewHolder.tvListDescription.setText(list.getDescription());
        viewHolder.tvNumberOfProducts.setText(MessageFormat.format(context.getResources().getText(R.string.product_placeholder).toString(), list.getProducts_count()));

        // All four image slots are set on every bind; slots past the list's pictures get an empty
        // string. For example, with two pictures sdvImage1 and sdvImage2 get resized URLs, and
        // sdvImage3 and sdvImage4 get the empty string.
        if (null != list.getPictures()) {
            for (int index = 0; index < 4; index++) {
                if (index < list.getPictures().size()){
                    bindImage(viewHolder, index, CommonUtils.getResizedImageUrl(list.getPictures().get(index), imageSize, imageSize));
                } else {
                    bindImage(viewHolder, index, "");
                }
            }
        } else {
            for (int index = 0; index < 4; index++) {
                bindImage(viewHolder, index,"");
            }
        }
    }

    /**
     * Maps slot indexes 0 to 3 onto the four image views; any other index is ignored.
     */
    private void bindImage(@NonNull final MyListAdapter.MyListViewHolder viewHolder, int index, String url) {
        switch (index) {
            case 0:
                viewHolder.sdvImage1.setImageURI(url);
                break;

            case 1:
                viewHolder.sdvImage2.setImageURI(url);
                break;

            case 2:
                viewHolder.sdvImage3.setImageURI(url);
                break;

            case 3:
                viewHolder.sdvImage4.setImageURI(url);
                break;
        }
    }

    @NonNull
    @Override
    public MyListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MyListViewHolder(inflater.inflate(R.layout.item_my_list_layout, viewGroup, false));
    }

    public void addItem(MyList list) {
        items.add(list);
        // The new list goes at the end, so only that last position is announced as inserted.
        notifyItemInserted(items.size() - 1);
    }

    public void updateItem(MyList list) {
        // The bounds check skips the update when no row was selected or the index no longer fits
        // the list, for example after setItems shrank it.
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            items.set(selectedPosition, list);
            notifyItemChanged(selectedPosition);
        }
    }

    public void setItems(List<MyList> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            // selectedPosition keeps its value after the removal, so a further call acts on
            // whichever row has moved into that index.
            items.remove(selectedPosition);
            notifyItemRemoved(selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Shows MyList entries as rows with a check box and name, keeping each entry's checked state on
 * the MyList object itself. setLists replaces the contents, a tap flips that entry's flag and
 * redraws, and getCheckedListIds reads the result back as ids in list order.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.MyList;

import java.util.ArrayList;
import java.util.List;

public class SelectionListAdapter extends RecyclerView.Adapter<SelectionListAdapter.ViewHolder> {
    private List<MyList> lists;
    private LayoutInflater inflater;

    public SelectionListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // setLists copies the entries into this list, but the MyList objects are shared with the
        // caller, so toggles change the caller's objects too.
        lists = new ArrayList<>();
    }

    /**
     * For entries A(id 3, checked), B(5), C(8, checked) this returns [3, 8]; it is empty when
     * nothing is checked.
     */
    public List<Integer> getCheckedListIds() {
        List<Integer> listIds = new ArrayList<>();
        for (MyList list : lists) {
            if (list.isChecked()) {
                listIds.add(list.getListId());
            }
        }
        return listIds;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyList list = lists.get(position);
        holder.tvListName.setText(list.getName());
        // The box is set from the model on every bind, so a recycled row never keeps another
        // entry's tick.
        holder.cbSelectionList.setChecked(list.isChecked());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_selection_list_row, parent, false));
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public void setLists(List<MyList> newLists) {
        lists.clear();
        lists.addAll(newLists);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cbSelectList)
        CheckBox cbSelectionList;

        @BindView(R.id.tvListName)
        TextView tvListName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.cbSelectList})
        public void onClick() {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            MyList list = lists.get(getAdapterPosition());
            // The flag is flipped on the model and every row redrawn, so the box's shown state is
            // reset from the model on rebind.
            list.setChecked(!list.isChecked());
            notifyDataSetChanged();
        }
    }
}

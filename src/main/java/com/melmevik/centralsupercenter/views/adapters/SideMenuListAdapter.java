/*
 * Feeds an expandable side menu in which each Category is a group and its sub-categories are the
 * children. setCategories replaces the adapter's own list and notifies the view, and the getters
 * index into that list by group and child position. Every group and child row is inflated fresh on
 * each call, with its views found through the holder classes, and group rows pick one of two
 * layouts by position.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Category;
import com.melmevik.centralsupercenter.models.pojos.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class SideMenuListAdapter extends BaseExpandableListAdapter {
    private List<Category> categories;
    private LayoutInflater inflater;

    public SideMenuListAdapter(Context context) {
        // Starts empty and is owned by the adapter; setCategories copies the caller's items into
        // it.
        this.categories = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void setCategories(List<Category> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.categories.get(groupPosition).getSubCategories().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child's position within its group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SubCategory subCategory = (SubCategory) getChild(groupPosition, childPosition);

        // The recycled convertView is ignored and a new row is inflated on each call.
        convertView = inflater.inflate(R.layout.nav_expandlist_child_items, null);

        ChildHolder childHolder = new ChildHolder(convertView);

        childHolder.tvChildName.setText(subCategory.getName());

        // Only children of the first group get a left icon, taken from the sub-category's drawable
        // id.
        if (groupPosition==0)   {
              childHolder.tvChildName.setCompoundDrawablesWithIntrinsicBounds(subCategory.getDrawable_id(), 0, 0, 0);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any exception here, such as a null sub-category list or a bad group index, is printed
        // and yields zero children.
        int size;
        try {
            size = this.categories.get(groupPosition).getSubCategories().size();
        } catch (Exception e) {
            e.printStackTrace();
            size = 0;
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.categories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Category category = (Category) getGroup(groupPosition);
        // Groups 0 and 1 use the nav_expandlist_group layout; group 2 and every later group use
        // nav_expandlist_group_rest.
        if (groupPosition<=1) {
            convertView = inflater.inflate(R.layout.nav_expandlist_group, null);
            GroupHolder groupHolder = new GroupHolder(convertView);
            groupHolder.tvGroupTitle.setText(category.getName());
        }
        else {
            convertView = inflater.inflate(R.layout.nav_expandlist_group_rest, null);
            GroupHolder groupHolder = new GroupHolder(convertView);
            groupHolder.tvGroupTitle.setText(category.getName());
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class GroupHolder {
        @BindView(R.id.tvGroupTitle)
        TextView tvGroupTitle;

        public GroupHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class ChildHolder {
        @BindView(R.id.tvItemName)
        TextView tvChildName;

        public ChildHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows notifications in a RecyclerView as rows of creation date and message text.
 * setNotifications replaces the adapter's own list and redraws all rows, and onBindViewHolder
 * reads the entry at each position from that list. The row count equals the list size, so an empty
 * list shows no rows.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<Notification> notifications;

    public NotificationAdapter(Fragment fragment) {
        // Only the fragment's activity is kept, as the source of the inflater, so the fragment
        // must be attached when the adapter is built.
        context = fragment.getActivity();
        inflater = LayoutInflater.from(context);
        notifications = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_notification, viewGroup, false));
    }

    public void setNotifications(List<Notification> notifications) {
        // The passed notifications are copied into the adapter's list instead of being kept, and
        // notifyDataSetChanged makes every visible row bind again.
        this.notifications.clear();
        this.notifications.addAll(notifications);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Notification notification = notifications.get(position);
        viewHolder.tvDate.setText(notification.getCreated_at());
        viewHolder.tvMessage.setText(notification.getMessage());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvMessage)
        TextView tvMessage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Displays notifications as cards showing the title, body and created-on text exactly as stored in
 * each NotificationItem. A tap on the card sends "notification_row_click" and the position to the
 * OnRecyclerItemClickTag listener.
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.NotificationItem;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<NotificationItem> notificationList;
    private OnRecyclerItemClickTag onRecyclerItemClickTag;

    public NotificationListAdapter(ArrayList<NotificationItem> items, OnRecyclerItemClickTag onRecyclerItemClickTag) {
        notificationList = items;
        this.onRecyclerItemClickTag = onRecyclerItemClickTag;
    }

    /**
     * Leaves the list and the listener null, so the item count is zero until a list is supplied
     * another way.
     */
    public NotificationListAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only if inflation or the view lookups throw, because the try block catches
        // it.
        NotificationViewHolder holder = null;
        View view;
        try {
            mContext = parent.getContext();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification_list, parent, false);
            holder = new NotificationViewHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try {
            NotificationItem notificationItem = notificationList.get(position);
            if (notificationItem != null) {
                // The cast holds because onCreateViewHolder only ever builds
                // NotificationViewHolder.
                NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
                viewHolder.mTvTitle.setText(notificationItem.getTitle());
                viewHolder.mTvMessage.setText((notificationItem.getBody()));
                viewHolder.mTvDate.setText(notificationItem.getCreated_on());

                // The listener is attached to the card view found by id, so only taps on that card
                // are reported.
                viewHolder.mRowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener, for example after the no-argument constructor, taps
                        // are ignored.
                        if (onRecyclerItemClickTag != null) {
                            onRecyclerItemClickTag.onClick(v, "notification_row_click", position);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (notificationList != null && notificationList.size() > 0) ? notificationList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives each row its own view type, so a holder is reused only for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle, mTvMessage, mTvDate;
        private CardView mRowView;

        /**
         * Looks up the three text views and the clickable card once per inflated row.
         */
        NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvMessage = (TextView) itemView.findViewById(R.id.tv_message);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mRowView = itemView.findViewById(R.id.cv_row_view);
        }
    }
}

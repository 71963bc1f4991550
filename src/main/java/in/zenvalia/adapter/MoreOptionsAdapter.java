package in.zenvalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.model.MoreOptionsModel;

import java.util.ArrayList;

/**
 * Rows with an icon and a title. A tap reports only the row position through
 * RecyclerViewClickListener.
 */
public class MoreOptionsAdapter extends RecyclerView.Adapter<MoreOptionsAdapter.MoreOptionsViewHolder> {

    private Context mContext;
    private ArrayList<MoreOptionsModel> mMoreOptionsModelArrayList;
    private RecyclerViewClickListener recyclerViewClickListener;

    /**
     * Initializes the adapter.
     */
    public MoreOptionsAdapter(Context context, ArrayList<MoreOptionsModel> moreOptionsModelArrayList, RecyclerViewClickListener recyclerViewClickListener) {
        mContext = context;
        mMoreOptionsModelArrayList = moreOptionsModelArrayList;
        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    /**
     * Inflates item_logo_text_right_arrow.xml file for each row in the RecyclerView.
     */
    @NonNull
    @Override
    public MoreOptionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's. Nothing else in this class reads
        // mContext.
        mContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_logo_text_right_arrow, parent, false);
        return new MoreOptionsViewHolder(v);
    }

    /**
     * Binds data from an ArrayList of {@link MoreOptionsModel} in a RecyclerView.
     */
    @Override
    public void onBindViewHolder(@NonNull final MoreOptionsViewHolder holder, final int position) {
        // getImage must return a drawable resource id, since it is passed to setImageResource.
        holder.imageView.setImageResource(mMoreOptionsModelArrayList.get(position).getImage());
        holder.tvTitle.setText(mMoreOptionsModelArrayList.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so the constructor must receive a non-null
                // listener, or a tap throws a NullPointerException. The position passed is the one
                // from when the row was bound.
                recyclerViewClickListener.recyclerViewListClicked(position);
            }
        });
    }

    /**
     * Computes item count
     */
    @Override
    public int getItemCount() {
        // Precondition: the list must be non-null, because its size is read directly.
        return mMoreOptionsModelArrayList.size();
    }

    /**
     * This class holds the views for each item in a RecyclerView which allows RecyclerView to recycle item_logo_text_right_arrow.
     */
    public class MoreOptionsViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView tvTitle;

        public MoreOptionsViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.image_view);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Interface for RecyclerView item click.
     */
    public interface RecyclerViewClickListener{

        /**
         * @param position position of the clicked item
         */
        void recyclerViewListClicked(int position);
    }
}

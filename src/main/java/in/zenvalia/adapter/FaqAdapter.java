/*
 * Shows numbered FAQ entries whose answers expand and collapse on tap. Binding writes the index,
 * title and answer, and a tap on the card toggles the answer's visibility and arrow. The expanded
 * state lives only in the views, not in the FaqItem models. setfaqModels swaps the list in place.
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.FaqItem;

import java.util.ArrayList;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<FaqItem> faqList;
    private OnRecyclerItemClickTag onRecyclerItemClickTag;

    public FaqAdapter(ArrayList<FaqItem> list, OnRecyclerItemClickTag onRecyclerItemClickTag) {
        faqList = list;
        this.onRecyclerItemClickTag = onRecyclerItemClickTag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            FaqItem myFaq = faqList.get(position);
            // The index is one-based. Addition happens before concatenation, so position 0 shows
            // "1.".
            holder.mTvIndex.setText(position + 1 + ".");
            // Empty or null titles and answers are not written, so the view keeps whatever text it
            // already had.
            if (!TextUtils.isEmpty(myFaq.getTitle())) {
                holder.mTvTitle.setText(myFaq.getTitle());
            }
            if (!TextUtils.isEmpty(myFaq.getAnswer())) {
                holder.mTvDescription.setText(myFaq.getAnswer());
            }
            holder.mRowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current visibility decides the next state. Collapsed shows the answer
                    // with the up arrow, and expanded hides it with the down arrow.
                    if (holder.mTvDescription.getVisibility() == View.VISIBLE) {
                        holder.mTvDescription.setVisibility(View.GONE);
                        holder.mIvAnswerArrow.setImageResource(R.drawable.down_arrow);
                    } else {
                        holder.mTvDescription.setVisibility(View.VISIBLE);
                        holder.mIvAnswerArrow.setImageResource(R.drawable.up_arrow_faq);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // A null or empty list yields 0 rows.
        if (faqList != null && faqList.size() > 0) {
            size = faqList.size();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder and its expanded state are only reused
        // for the same position.
        return position;
    }

    public void setfaqModels(final ArrayList<FaqItem> list) {
        // Only replaces the reference. The caller must notify the adapter for rows to redraw.
        faqList = list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvIndex;
        private TextView mTvTitle;
        private TextView mTvDescription;
        /**
         * This field shadows the inherited itemView but holds the same view passed to the
         * constructor.
         */
        private View itemView;
        private CardView mRowView;
        private ImageView mIvAnswerArrow;


        private ViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            mTvIndex = itemView.findViewById(R.id.tv_index);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvDescription = itemView.findViewById(R.id.tv_description);
            mRowView = itemView.findViewById(R.id.cvRowView);
            mIvAnswerArrow = itemView.findViewById(R.id.ivAnswerArrow);
        }
    }
}

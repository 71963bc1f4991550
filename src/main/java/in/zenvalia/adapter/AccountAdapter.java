/*
 * Renders a list of account menu rows, each with an icon and a title. Only the row whose id is "3"
 * also shows a KYC status badge. The adapter holds the caller's list by reference and reads it at
 * bind time, so changes to that list show once the adapter is notified. A tap on a row passes that
 * row's position to the RecyclerViewClickListener.
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.model.AccountModel;

import java.util.ArrayList;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder> {

    /**
     * The constructor sets this, but onCreateViewHolder replaces it with the parent's context.
     * Binding uses that replaced context for strings and colours.
     */
    private Context mContext;
    private ArrayList<AccountModel> mAccountModelArrayList;
    private RecyclerViewClickListener recyclerViewClickListener;

    public AccountAdapter(Context mContext, ArrayList<AccountModel> mAccountModelArrayList, RecyclerViewClickListener recyclerViewClickListener) {
        this.mContext = mContext;
        this.mAccountModelArrayList = mAccountModelArrayList;
        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_logo_text_right_arrow, viewGroup, false);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder accountViewHolder, int position) {
        accountViewHolder.imageView.setImageResource(mAccountModelArrayList.get(position).getImage());
        accountViewHolder.tvTitle.setText(mAccountModelArrayList.get(position).getTitle());
        // Only the row whose id equals "3" shows the badge. Every other row hides the container
        // with GONE, so a recycled holder does not keep a badge from an earlier bind.
        if (mAccountModelArrayList.get(position).getId().equals("3")) {
            accountViewHolder.mContainerKycVerify.setVisibility(View.VISIBLE);
            // Each branch sets the text, the icon and the colour of both bracket views together,
            // green or red. This keeps the two bracket halves in the same colour.
            if (mAccountModelArrayList.get(position).isKycVerify()) {
                accountViewHolder.mTvKycVerified.setText(mContext.getString(R.string.kyc_verified_end_bracket));
                accountViewHolder.mIvKycVerified.setImageResource(R.drawable.kyc_verified);
                accountViewHolder.mTvKycVerified.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.colorGreen, null));
                accountViewHolder.mTvStartBracketKyc.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.colorGreen, null));
            } else {
                accountViewHolder.mTvKycVerified.setText(mContext.getString(R.string.kyc_not_verified_end_bracket));
                accountViewHolder.mIvKycVerified.setImageResource(R.drawable.kyc_not_verified);
                accountViewHolder.mTvKycVerified.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.red, null));
                accountViewHolder.mTvStartBracketKyc.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.red, null));
            }
        } else {
            accountViewHolder.mContainerKycVerify.setVisibility(View.GONE);
        }
        // The listener captures the position given to this bind and passes it as the callback's id
        // argument. A later bind of the same holder replaces this listener.
        accountViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerViewClickListener.recyclerViewListClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list has no null guard here, so it must be non-null.
        return mAccountModelArrayList.size();
    }

    /**
     * Finds the title, icon and KYC badge views once per inflated row, so binding does not search
     * the layout again.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView imageView;
        private TextView mTvStartBracketKyc;
        private TextView mTvKycVerified;
        private ImageView mIvKycVerified;
        private LinearLayout mContainerKycVerify;

        public AccountViewHolder(@NonNull View view) {
            super(view);
            imageView =  view.findViewById(R.id.image_view);
            tvTitle = view.findViewById(R.id.tv_title);
            mContainerKycVerify = view.findViewById(R.id.ll_kyc_verify_container);
            mTvStartBracketKyc = view.findViewById(R.id.tv_kyc_verified_start_bracket);
            mTvKycVerified = view.findViewById(R.id.tv_kyc_verified);
            mIvKycVerified = view.findViewById(R.id.iv_kyc_verified);
        }
    }

    /**
     * The int passed is the adapter position of the tapped row.
     */
    public interface RecyclerViewClickListener {
        void recyclerViewListClicked(int id);
    }
}

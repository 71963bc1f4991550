/*
 * Lists coupons with code, description, first terms line and an icon. Only a tap on the copy icon
 * is reported. onCreateViewHolder inflates the row, and onBindViewHolder fills it from the coupon
 * at that position. The copy icon forwards its view and position to the click listener.
 */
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
import in.zenvalia.interfaces.OnRecyclerItemClick;
import in.zenvalia.model.CouponModel;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.AccountViewHolder> {
    private Context mContext;
    private ArrayList<CouponModel> mCoupons;
    private OnRecyclerItemClick mClick;

    public CouponsAdapter(Context mContext,
                          ArrayList<CouponModel> arrayList, OnRecyclerItemClick click) {
        this.mContext = mContext;
        this.mCoupons = arrayList;
        this.mClick = click;

    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's context. That context is the one
        // used for image loading in onBindViewHolder.
        mContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupons_list, parent, false);
        return new AccountViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, final int position) {
        holder.mTvCode.setText(mCoupons.get(position).getCode());
        holder.mTvCodeDesc.setText(mCoupons.get(position).getDescription());
        holder.mTvTerms.setText(mCoupons.get(position).getTerms_and_condition_one());
        // An icon string of length zero counts as missing, just like null, and both fall back to
        // the bundled coupon drawable. That drawable is set explicitly so a reused row does not
        // keep the previous coupon's image.
        if (mCoupons.get(position).getIcon() != null && mCoupons.get(position).getIcon().length() > 0) {
            // Loads the icon through Utils.setGlideImageOverride into the logo view.
            Utils.setGlideImageOverride(mContext, mCoupons.get(position).getIcon(), holder.mImgLogo);
        } else {
            holder.mImgLogo.setImageResource(R.drawable.booking_ic_coupon);
        }
        // Only the copy icon is clickable. The listener gets the tapped view and the bound
        // position, and it may be null.
        holder.mImgCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(mClick!=null){
                   mClick.onClick(view,position);
               }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return mCoupons.size();
    }


    static class AccountViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvCode;
        private TextView mTvCodeDesc;
        private TextView mTvTerms;
        private ImageView mImgLogo;
        private ImageView mImgCopy;


        AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvCode = itemView.findViewById(R.id.tv_code);
            mTvCodeDesc = itemView.findViewById(R.id.tv_codeDesc);
            mTvTerms = itemView.findViewById(R.id.tv_terms);
            mImgLogo = itemView.findViewById(R.id.img_coupon);
            mImgCopy = itemView.findViewById(R.id.img_copy);


        }

    }



    /**
     * A one-method callback carrying only a position. Nothing in this adapter calls it.
     */
    public interface RecyclerViewClickListener {
        void recyclerViewListClicked(int position);
    }

}

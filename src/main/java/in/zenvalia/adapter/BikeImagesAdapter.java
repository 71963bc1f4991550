/*
 * Shows a strip of bike images and highlights the selected one. selectedPos starts at 0, so the
 * first image is highlighted before any tap. A tap moves the selection, rebinds every row through
 * notifyDataSetChanged, and then reports the position to OnRecyclerItemClickTag under
 * "bike_image_row_click".
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.activity.bike_details.BikeDetailsActivity;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.BikeImages;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class BikeImagesAdapter extends RecyclerView.Adapter<BikeImagesAdapter.BikeImagesViewHolder> {

    private BikeDetailsActivity mBikeDetailsActivity;
    private Context mContext;
    private ArrayList<BikeImages> mBikeImageList;
    private OnRecyclerItemClickTag onRecyclerItemClickTag;
    /**
     * Index of the highlighted image. It is package-private, so other code in the package can set
     * it before a refresh.
     */
    int selectedPos=0;

    public BikeImagesAdapter(ArrayList<BikeImages> mBikeImageList, OnRecyclerItemClickTag onRecyclerItemClickTag) {
        this.mBikeImageList = mBikeImageList;
        this.onRecyclerItemClickTag = onRecyclerItemClickTag;
    }

    @NonNull
    @Override
    public BikeImagesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bike_images_view, viewGroup, false);
        return new BikeImagesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BikeImagesViewHolder bikeImagesViewHolder, int position) {
        try {
            BikeImages mBikeImages = mBikeImageList.get(position);
            // Each picture loads with the bike drawable as its placeholder.
            Utils.setGlideImageWithPlaceholder(mContext, mBikeImages.getPicture(),bikeImagesViewHolder.ivBikeImages, R.drawable.bike);
            if (mBikeImages != null) {

                // The selected row gets the bordered background and every other row gets plain
                // white, so a recycled holder never keeps a stale border.
                if(selectedPos==position){
                    bikeImagesViewHolder.ivBikeImages.setBackgroundResource(R.drawable.drawable_white_bg_with_primary_border_corner_10dp);
                }else {
                    bikeImagesViewHolder.ivBikeImages.setBackgroundResource(R.color.white);
                }

                bikeImagesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is stored before the full refresh, so the rebind draws the
                        // border on the new row and removes it from the old one.
                        selectedPos=position;
                        notifyDataSetChanged();
                        if (onRecyclerItemClickTag != null) {
                            onRecyclerItemClickTag.onClick(v, "bike_image_row_click", position);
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
        // A null list and an empty list both give zero rows.
        if (mBikeImageList != null && mBikeImageList.size() > 0) {
            return mBikeImageList.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so holders are not shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class BikeImagesViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivBikeImages;

        BikeImagesViewHolder(@NonNull View itemView) {
            super(itemView);

            ivBikeImages = itemView.findViewById(R.id.iv_bike_images);

        }
    }
}

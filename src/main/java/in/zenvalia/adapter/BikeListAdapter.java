/*
 * Lists rentable bikes and builds two nested horizontal lists inside each row: the rate options
 * and the bike's specification attributes. Each bind reads the general block for the name, image,
 * extra-km charge and availability, then creates a fresh BikeRateAdapter and BikeAttributeAdapter
 * from the model. Row taps and the book button go to IBikeListView as "item_click" or "book_click"
 * with the row position. The same listener and position are also handed to the rate adapter.
 * onCreateViewHolder stores the parent's context, which binding uses for strings, colours and
 * image loading.
 */
package in.zenvalia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import in.zenvalia.R;
import in.zenvalia.interfaces.IBikeListView;
import in.zenvalia.model.BikeAttributes;
import in.zenvalia.model.BikeMainResponse;
import in.zenvalia.model.BikePaymentSlab;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BikeListAdapter extends RecyclerView.Adapter<BikeListAdapter.BikeViewHolder> {

    /**
     * This is null until onCreateViewHolder runs, which sets it from the parent view each time a
     * holder is created.
     */
    private Context mContext;
    private ArrayList<BikeMainResponse> mBikeList;
    private IBikeListView bikeListListener;

    public BikeListAdapter(ArrayList<BikeMainResponse> bikeList, IBikeListView bikeListListener) {
        this.mBikeList = bikeList;
        this.bikeListListener = bikeListListener;
    }

    @NonNull
    @Override
    public BikeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bike_list, viewGroup, false);
        return new BikeViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BikeViewHolder bikeViewHolder, int position) {
        try {
            // Cleared first, so a bind that throws below keeps no listener from an earlier bike.
            bikeViewHolder.itemView.setOnClickListener(null);
            bikeViewHolder.btnBook.setOnClickListener(null);
            BikeMainResponse mBikeModel = mBikeList.get(position);
            if (mBikeModel != null) {

                // With no general block, name, extra charge and availability are cleared and the
                // image is reset to the logo.
                if(mBikeModel.getGeneral() != null) {
                    bikeViewHolder.tvBikeName.setText(Utils.setTextConcatWithString(mBikeModel.getGeneral().getName(),
                            mBikeModel.getGeneral().getModel(), " "));

                    // With at least one image, the first picture loads with the logo as
                    // placeholder. With an empty list, the logo is shown directly.
                    if (mBikeModel.getGeneral().getImages().size() > 0) {
                        Utils.setGlideImageWithPlaceholder(mContext, mBikeModel.getGeneral().getImages().get(0).getPicture(), bikeViewHolder.ivBikeImage, R.drawable.logo);
                    } else {
                        bikeViewHolder.ivBikeImage.setImageResource(R.drawable.logo);
                    }

                    // The charge value is joined to the text as returned. For example, 2.5 gives
                    // "Extra kms @ ₹ 2.5/Km".
                    bikeViewHolder.mTvExtraCharge.setText("Extra kms @ ₹ "+mBikeModel.getGeneral().getExtra_charge()+"/Km");

                    // An available bike shows the available-now text in colorAccent. Otherwise the
                    // text is the available-from string followed by the returned date text when
                    // that text is non-empty, or else the not-available string; both use
                    // textMedium.
                    if (mBikeModel.getGeneral().isIs_available()) {
                        bikeViewHolder.tvAvailability.setText(mContext.getString(R.string.available_now_with_bracket));
                        bikeViewHolder.tvAvailability.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.colorAccent, null));
                    } else {
                        if(!TextUtils.isEmpty(mBikeModel.getGeneral().getBike_available_from())) {
                            bikeViewHolder.tvAvailability.setText(mContext.getResources().getString(R.string.available_from)+mBikeModel.getGeneral().getBike_available_from());
                        }else {
                            bikeViewHolder.tvAvailability.setText(mContext.getString(R.string.not_available_now_with_bracket));
                        }
                        bikeViewHolder.tvAvailability.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.textMedium, null));
                    }

                } else {
                    bikeViewHolder.tvBikeName.setText("");
                    bikeViewHolder.ivBikeImage.setImageResource(R.drawable.logo);
                    bikeViewHolder.mTvExtraCharge.setText("");
                    bikeViewHolder.tvAvailability.setText("");
                }

                // The rate list always starts with one placeholder slab marked
                // "CUSTOM_MODE_VIEW_TYPE", ahead of any real slabs. So a bike with no slabs still
                // gets one entry.
                ArrayList<BikePaymentSlab> bikePaymentSlabList = new ArrayList<>();
                BikePaymentSlab slab = new BikePaymentSlab();
                slab.setViewType("CUSTOM_MODE_VIEW_TYPE");
                bikePaymentSlabList.add(slab);

                if (mBikeModel.getPaymentSlabList().size() > 0) {

                    // Sorts the model's own slab list in place, ascending by amount compared as
                    // floats. For amounts 500, 100 and 300, the nested list becomes placeholder,
                    // 100, 300, 500.
                    Collections.sort(mBikeModel.getPaymentSlabList(), new Comparator<BikePaymentSlab>() {
                        @Override
                        public int compare(BikePaymentSlab o1, BikePaymentSlab o2) {
                            return Float.valueOf(o1.getAmount()).compareTo(Float.valueOf(o2.getAmount()));
                        }
                    });

                    bikePaymentSlabList.addAll(mBikeModel.getPaymentSlabList());
                }

                // A new adapter and layout manager are set on every bind, so a recycled row never
                // shows an earlier bike's rates.
                BikeRateAdapter mBikeRateAdapter = new BikeRateAdapter(bikePaymentSlabList, bikeListListener, position);
                bikeViewHolder.rvBikeRates.setAdapter(mBikeRateAdapter);
                bikeViewHolder.rvBikeRates.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

                //click listener
                bikeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener sends the position captured at this bind.
                        bikeListListener.onBikeViewClicks(v, "item_click", position);
                    }
                });

                bikeViewHolder.btnBook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bikeListListener.onBikeViewClicks(v, "book_click", position);
                    }
                });

                ArrayList<BikeAttributes> bikeAttributeList = new ArrayList<>();
                // Both branches set an attribute adapter, which is empty when nothing matches.
                // This way the nested list is always replaced on rebind.
                if (mBikeModel.getAttribute().size() > 0) {
                    bikeAttributeList.clear();
                    for (int i=0;i<mBikeModel.getAttribute().size();i++) {
                        // A group is merged only if its title, trimmed, equals "Specifications"
                        // ignoring case and it holds at least one attribute. Matching groups are
                        // merged in group order, and all other groups are dropped.
                        if(mBikeModel.getAttribute().get(i).getTitle().trim().equalsIgnoreCase("Specifications") &&
                                mBikeModel.getAttribute().get(i).getAttributes().size()>0) {
                            bikeAttributeList.addAll(mBikeModel.getAttribute().get(i).getAttributes());
                        }
                    }

                    BikeAttributeAdapter mBikeAttributeAdapter = new BikeAttributeAdapter(bikeAttributeList);
                    bikeViewHolder.rvBikeAttributes.setAdapter(mBikeAttributeAdapter);
                    bikeViewHolder.rvBikeAttributes.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

                }else {
                    //set bike attribute adapter
                    BikeAttributeAdapter mBikeAttributeAdapter = new BikeAttributeAdapter(bikeAttributeList);
                    bikeViewHolder.rvBikeAttributes.setAdapter(mBikeAttributeAdapter);
                    bikeViewHolder.rvBikeAttributes.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

                }
            }

        } catch (Exception e) {
            // Any exception is printed. The listeners stay cleared from the start of the bind,
            // while views set before the failure keep their new values.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (mBikeList != null && mBikeList.size() > 0) {
            return mBikeList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the row's seven views, found once when the layout is inflated.
     */
    static class BikeViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAvailability;
        private RecyclerView rvBikeRates;
        private RecyclerView rvBikeAttributes;
        private Button btnBook;
        private TextView tvBikeName;
        private CircleImageView ivBikeImage;
        private TextView mTvExtraCharge;

        BikeViewHolder(@NonNull View itemView) {
            super(itemView);

            tvAvailability = itemView.findViewById(R.id.tv_availability);
            rvBikeRates = itemView.findViewById(R.id.rv_bike_rates);
            rvBikeAttributes = itemView.findViewById(R.id.rvBikeAttributes);
            btnBook = itemView.findViewById(R.id.btn_book);
            tvBikeName = itemView.findViewById(R.id.tvBikeName);
            ivBikeImage = itemView.findViewById(R.id.ivBikeImage);
            mTvExtraCharge = itemView.findViewById(R.id.tvExtraCharge);

        }
    }
}

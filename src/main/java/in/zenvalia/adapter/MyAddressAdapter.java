/*
 * Displays a list of saved addresses, each row showing the name, phone, a type label, a joined
 * address string, an optional radio image and a popup menu with edit and remove. Selection lives
 * in the adapter as two fields: currSelected (the chosen index) and mImgAlt (the radio image
 * currently drawn as checked). Binding a row whose item reports isSelected() sets both, and
 * tapping a row moves the check mark to it. Every user action goes to the OnRecyclerItemClickTag
 * listener as a tag ("edit", "remove" or "row_click") with the bound position. Callers read the
 * choice back with getCurrSelected or getSelectedItem.
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.AddressDetails;

import java.util.ArrayList;

public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressAdapter.MyAddressViewHolder> {
    /**
     * The adapter reads this list directly and does not copy it, so later changes to the list show
     * up on the next bind or count.
     */
    private ArrayList<AddressDetails> addressList;
    private Context mContext;
    /**
     * This is null when the one-argument constructor is used. The radio still moves on a tap, but
     * no event is reported.
     */
    private OnRecyclerItemClickTag mListener;
    /**
     * Holds the radio image last drawn as checked, so that the next row tap can reset it to the
     * unchecked drawable.
     */
    private ImageView mImgAlt;
    /**
     * A value of -1 means no row is selected yet. Otherwise it is the position of the last row
     * that was selected by binding or by a tap.
     */
    private int currSelected = -1;
    /**
     * Only the three-argument constructor can set this to false, which hides the radio image on
     * every row.
     */
    private boolean isCheckBoxEnable = true;



    public MyAddressAdapter(ArrayList<AddressDetails> addressList) {
        this.addressList = addressList;
    }

    public MyAddressAdapter(ArrayList<AddressDetails> addressList, OnRecyclerItemClickTag mListener) {
        this.addressList = addressList;
        this.mListener = mListener;
    }

    public MyAddressAdapter(ArrayList<AddressDetails> addressList, OnRecyclerItemClickTag mListener, boolean isCheckBoxEnable) {
        this.addressList = addressList;
        this.mListener = mListener;
        this.isCheckBoxEnable = isCheckBoxEnable;
    }

    @NonNull
    @Override
    public MyAddressViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // The context is captured here because onBindViewHolder uses it for string resources and
        // for the PopupMenu. RecyclerView creates a holder before it binds one, so the context is
        // set in time.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_address, parent, false);
        return new MyAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyAddressViewHolder holder, final int position) {
        try {
            if (isCheckBoxEnable) {
                holder.mImgRadio.setVisibility(View.VISIBLE);
            } else {
                holder.mImgRadio.setVisibility(View.GONE);
            }
            // Only items flagged as selected change the radio drawable here. If several items are
            // flagged, the last one bound becomes currSelected.
            if (addressList.get(position).isSelected()) {
                holder.mImgRadio.setImageResource(R.drawable.radio_check);
                // Remembering this view lets a later row tap uncheck it without searching the
                // list.
                mImgAlt = holder.mImgRadio;
                currSelected = position;
            }
            // Types other than Home, Work and Other leave the type text unset. A null type is
            // treated the same way.
            switch (String.valueOf(addressList.get(position).getAddress_type())) {
                case "Home":
                    holder.mTvType.setText("(" + mContext.getResources().getString(R.string.home_adrress_type) + ")");
                    break;
                case "Work":
                    holder.mTvType.setText("(" + mContext.getResources().getString(R.string.office_address) + ")");
                    break;
                case "Other":
                    holder.mTvType.setText("(" + addressList.get(position).getAddress_label() + ")");
                    break;
            }
            // The parts are passed in order from street to pincode and joined by getAddressStr,
            // skipping empty ones.
            String address = getAddressStr(addressList.get(position).getStreet(),
                    addressList.get(position).getAddress(),
                    addressList.get(position).getLandmark(),
                    addressList.get(position).getCity(),
                    addressList.get(position).getState(),
                    addressList.get(position).getCountry(),
                    addressList.get(position).getPincode());

            holder.mTvAddress.setText(address);
            holder.mTvName.setText(addressList.get(position).getCustomer_name());
            holder.mTvMobileNo.setText(addressList.get(position).getCustomer_phone_number());
            holder.ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A new popup is built on each tap of the menu icon and anchored to that icon.
                    PopupMenu popup = new PopupMenu(mContext, holder.ivMenu);
                    popup.getMenuInflater().inflate(R.menu.myaddress, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.edit:
                                    if (mListener != null) {
                                        // The position is the one captured when this row was
                                        // bound, not looked up again at click time.
                                        mListener.onClick(v, "edit", position);
                                    }
                                    break;
                                case R.id.remove:
                                    if (mListener != null) {
                                        mListener.onClick(v, "remove", position);
                                    }
                                    break;
                            }
                            return true;
                        }
                    });
                    popup.show();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row that is already selected changes no drawable, but it still
                    // reaches the listener below.
                    if (position != currSelected){
                        holder.mImgRadio.setImageResource(R.drawable.radio_check);
                        // v is the tapped item view, so this lookup finds the same radio image as
                        // holder.mImgRadio. That image becomes the one to uncheck on the next tap.
                        ImageView mImgRadio = v.findViewById(R.id.img_radio);
                        if (mImgAlt != null){
                            mImgAlt.setImageResource(R.drawable.radio);
                        }
                        mImgAlt = mImgRadio;
                        currSelected = position;
                    }
                    if (mListener != null) {
                        mListener.onClick(v, "row_click", position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurrSelected() {
        return currSelected;
    }

    public AddressDetails getSelectedItem() {
        // Returns null when nothing is selected or the list is null or empty. Otherwise
        // currSelected must still be a valid index into the current list.
        if (currSelected != -1 && addressList != null && addressList.size() > 0) {
            return addressList.get(currSelected);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    /**
     * Returning the position gives each row its own view type, so a holder is reused only for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Finds each child view once per inflated row so that binding does not search the layout
     * again.
     */
    static class MyAddressViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvType, mTvAddress, mTvName, mTvMobileNo;
        private ImageView ivMenu, mImgRadio;

        MyAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            ivMenu = itemView.findViewById(R.id.iv_menu);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvType = itemView.findViewById(R.id.tv_type);
            mTvAddress = itemView.findViewById(R.id.tv_address);
            mImgRadio = itemView.findViewById(R.id.img_radio);
            mTvMobileNo = itemView.findViewById(R.id.tv_mobile_no);
        }
    }

    // Joins the non-empty address parts in order, separated by ", ".
    private String getAddressStr(String street, String address, String landmark, String city, String state, String country, String pincode) {
        // Each parameter is reused to carry the joined text up to and including that part. A ", "
        // is added only when both the text so far and the new part are non-empty, and a null or
        // empty street starts the text as "".
        street = TextUtils.isEmpty(street) ? "" : street;
        address = TextUtils.isEmpty(address) ? street : (TextUtils.isEmpty(street) ? address : street + ", " + address);
        landmark = TextUtils.isEmpty(landmark) ? address : (TextUtils.isEmpty(address) ? landmark : address + ", " + landmark);
        city = TextUtils.isEmpty(city) ? landmark : (TextUtils.isEmpty(landmark) ? city : landmark + ", " + city);
        state = TextUtils.isEmpty(state) ? city : (TextUtils.isEmpty(city) ? state : city + ", " + state);
        country = TextUtils.isEmpty(country) ? state : (TextUtils.isEmpty(state) ? country : state + ", " + country);
        // Example: with street "12 Main St", landmark "Near Park", city "Pune" and all other parts
        // empty, the result builds as "12 Main St", then "12 Main St, Near Park", then "12 Main
        // St, Near Park, Pune". That text passes through unchanged to the return. If all parts are
        // empty, the result is "".
        pincode = TextUtils.isEmpty(pincode) ? country : (TextUtils.isEmpty(country) ? pincode : country + ", " + pincode);
        return pincode;
    }
}

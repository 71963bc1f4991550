/*
 * Displays a user's ride bookings, one row each: order id, bike name and model, booking status,
 * delivery and return addresses, price and a reformatted last-updated time. The booking status
 * string picks the colour of the status text. For "Booking Completed" it also replaces the price
 * with the sum of two payment fields. Tapping a row sends "my_ride_row_click" and the position to
 * the OnRecyclerItemClickTag listener. Each bind runs inside a try block, so an exception partway
 * through leaves the rest of that row's fields as they were.
 */
package in.zenvalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.utils.DateFormatUtility;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class MyRideAdapter extends RecyclerView.Adapter<MyRideAdapter.ViewHolder> {

    private ArrayList<MyRideItem> mMyRideList;
    /**
     * Taken from the parent in onCreateViewHolder and used in binding to resolve colour resources.
     */
    private Context mContext;
    private OnRecyclerItemClickTag onRecyclerItemClickTag;

    public interface RecyclerViewClickListener {
        public void recyclerViewListClicked(int pos);
    }

    public MyRideAdapter(ArrayList<MyRideItem> items, OnRecyclerItemClickTag onRecyclerItemClickTag) {
        mMyRideList = items;
        this.onRecyclerItemClickTag = onRecyclerItemClickTag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_ride, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        try {
            final MyRideItem myRideItem = mMyRideList.get(position);
            // A null item skips all binding, so the row keeps whatever its views already held.
            if (myRideItem != null) {

                holder.mTvOrderId.setText(Utils.stringEmptyReplaceWithNA(myRideItem.getId()));

                if (myRideItem.getBike() != null) {
                    // Name and model are passed to Utils with a single space as the separator.
                    holder.mTvBikeName.setText(Utils.setTextConcatWithString(myRideItem.getBike().getName(), myRideItem.getBike().getModel()," "));
                }
                holder.mTvBookingStatus.setText(Utils.stringEmptyReplaceWithNA(myRideItem.getBooking_status()));

                if (myRideItem.getDelivery_location()!=null){
                    holder.mTvDeliveryLocation.setText(Utils.stringEmptyReplaceWithNA(myRideItem.getDelivery_location().getAddress()));
                }

                if (myRideItem.getReturn_location()!=null){
                    holder.mTvReturnLocation.setText(Utils.stringEmptyReplaceWithNA(myRideItem.getReturn_location().getAddress()));
                }

                if (myRideItem.getPayment_details() != null){
                    // The shown price starts as total_paid_amount. For completed bookings the
                    // switch below may overwrite it.
                    holder.mTvPrice.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(myRideItem.getPayment_details().getTotal_paid_amount()));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener may be null, in which case row taps do nothing.
                        if (onRecyclerItemClickTag!=null){
                            onRecyclerItemClickTag.onClick(v, "my_ride_row_click", position);
                        }
                    }
                });
                // The status only picks the text colour, and unknown statuses fall to green. A
                // null status is treated as unknown.
                switch (myRideItem.getBooking_status() != null ? myRideItem.getBooking_status() : "") {
                    // Cases that share a colour are stacked so that each status in a group falls
                    // through to the same setTextColor call.
                    case "Request Finish Ride":
                    case "Booking Requested":
                        holder.mTvBookingStatus.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.colorOrange, null));
                        break;
                    case "Customer Cancelled":
                    case "Booking Cancelled":
                        holder.mTvBookingStatus.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.red, null));
                        break;
                    case "Booking Accepted":
                    case "Ride Extended":
                    case "Vehicle Assigned":
                        holder.mTvBookingStatus.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.colorGreen, null));
                        break;
                    case "Booking Completed":
                        holder.mTvBookingStatus.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.colorGreen, null));

                        try{
                            if (myRideItem.getPayment_details() != null){
                                // Example: a total payable of "150" and a final amount paid of
                                // "50.5" parse to 150.0 and 50.5, and the text "200.5" is then
                                // shown. A null or non-numeric value throws, the inner catch takes
                                // it, and the total_paid_amount price set earlier stays.
                                float payableAmt = Float.parseFloat(myRideItem.getPayment_details().getTotal_payable())+ Float.parseFloat(myRideItem.getPayment_details().getFinal_amount_paid());
                                holder.mTvPrice.setText(Utils.stringEmptyReplaceWithZeroAndAddRupee(String.valueOf(payableAmt)));
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        break;
                    default:
                        holder.mTvBookingStatus.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.colorGreen, null));
                        break;

                }

                // Converts the last-updated string from the "yyyy-MM-dd HH:mm:ss" pattern to "MMM
                // d,yyyy h:mm a" before it is shown.
                String createdDate = DateFormatUtility.getInstance()
                        .changeDateFormatByTimeZone(myRideItem.getLast_updated(), "yyyy-MM-dd HH:mm:ss",
                                "MMM d,yyyy h:mm a");
                holder.mTvDate.setText(Utils.stringEmptyReplaceWithNA(createdDate));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder on it.
        return (mMyRideList != null && mMyRideList.size() > 0) ? mMyRideList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only ever reused for the same
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvOrderId;
        private TextView mTvDate;
        private TextView mTvBikeName;
        private TextView mTvBookingStatus;
        private TextView mTvPrice;
        private TextView mTvDeliveryLocation, mTvReturnLocation;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvOrderId = itemView.findViewById(R.id.tvOrderId);
            mTvDate = itemView.findViewById(R.id.tvDate);
            mTvBikeName = itemView.findViewById(R.id.tvBikeName);
            mTvBookingStatus = itemView.findViewById(R.id.tvBookingStatus);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mTvDeliveryLocation = itemView.findViewById(R.id.tv_delivery_location);
            mTvReturnLocation = itemView.findViewById(R.id.tv_return_location);

        }
    }

}

package in.zenvalia.dialogfragment.drop_location;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import in.zenvalia.R;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

/**
 * <h1>DropLocationPresenter</h1>
 * <P>This related to return location of bike (Drop Location).</P>
 *
 */

public class DropLocationPresenter implements DropLocationInteractor.onApiCall {

    private DropLocationView mView;
    private DropLocationInteractor mInteractor;

    DropLocationPresenter(DropLocationView mView,DropLocationInteractor interactor){
        this.mView = mView;
        this.mInteractor = interactor;
    }

    /**
     * <h1>checkValidations</h1>
     * Method to check whether the return location is empty or not
     * @param returnLocation return location entered by the rider
     * @param mContext context of activity
     */
    void checkValidations(String returnLocation, Context mContext){
        // Without a view nothing is reported at all, neither an error nor success.
        if(mView != null){
            // The empty check runs before the connectivity check, so a blank location reports that
            // error even when offline.
            if(TextUtils.isEmpty(returnLocation)){
                mView.setError(mContext.getResources().getString(R.string.valid_return_location));
                return;
            }else if (!Utils.isConnected(mContext)){
                mView.setError(mContext.getResources().getString(R.string.no_internet));
                return;
            }
            mView.onProcessSuccess();
        }
    }

    /**
     * <h1>checkDistanceValidation</h1>
     * @param pickUpLatitude pick up latitude
     * @param pickUpLongitude pick up longitude
     * @param dropLatitude drop latitude
     * @param dropLongitude destination longitude
     * @return return true if the distance between the source and destination
     * is greater than the maximum distance
     */
    boolean checkDistanceValidation(String pickUpLatitude,
                                    String pickUpLongitude,
                                    String dropLatitude,
                                    String dropLongitude){
        // Fixed limit for this overload. The comparison is strict, so a distance of exactly 8
        // gives false and 9.5 gives true.
        float dist = 8f;
        // Nothing is caught here, unlike the overload below. A non-numeric coordinate throws
        // NumberFormatException and a null one throws NullPointerException.
        float distance = Utils.distanceInKm(new LatLng(
                Double.parseDouble(pickUpLatitude),
                Double.parseDouble(pickUpLongitude)),
                new LatLng(
                        Double.parseDouble(dropLatitude),
                        Double.parseDouble(dropLongitude)));


        return dist < distance;
    }

    /**
     * <h1>checkDistanceValidation</h1>
     * @param pickUpLatitude pick up latitude
     * @param pickUpLongitude pick up longitude
     * @param dropLatitude drop latitude
     * @param dropLongitude destination longitude
     * @param maxDistanceInKm Maximum distance.
     * @return return true if the distance between the source and destination
     * is greater than the maximum distance
     */
    boolean checkDistanceValidation(String pickUpLatitude,
                                    String pickUpLongitude,
                                    String dropLatitude,
                                    String dropLongitude,
                                    String maxDistanceInKm){
        // Both start at 0 so a parse failure falls through to the comparison. If every parse
        // fails, 0 < 0 gives false. If only the limit fails after the distance is computed, any
        // positive distance gives true.
        float dist = 0f;
        float distance = 0f;
        try {
            distance = Utils.distanceInKm(new LatLng(
                            Double.parseDouble(pickUpLatitude),
                            Double.parseDouble(pickUpLongitude)),
                    new LatLng(
                            Double.parseDouble(dropLatitude),
                            Double.parseDouble(dropLongitude)));
            dist =  Float.parseFloat(maxDistanceInKm);
        }catch (Exception e){
            e.printStackTrace();
        }


        return dist < distance;
    }

    /**
     * <h1>callGetPickUpStationAddressApi</h1>
     *
     * Method to fetch address of available Pick Up Stations
     *
     * @param vendorId Vendor whose stations are listed
     * @param mContext Context of Activity
     */
    void callGetPickUpStationAddressApi(String vendorId, Context mContext){
        if(mView != null){
            // Connectivity is checked before showProgress, so the progress dialog never opens
            // offline.
            if (!Utils.isConnected(mContext)){
                mView.setError(mContext.getResources().getString(R.string.no_internet));
                return;
            }
            mView.showProgress();
            mInteractor.callGetPickUpStationAddressApi(vendorId,mContext,this);
        }
    }

    @Override
    public void onSuccess(Object response, String tag) {
        // Progress is hidden for every tag, including ones the switch ignores.
        mView.hideProgress();

        switch (tag){
            // Only a tag equal to this exact string is handled. Any other tag is dropped silently.
            case ApiConstants.GET_PICKUP_STATIONS_ADDRESS:
                // Unchecked cast: a response of another type throws ClassCastException here.
                ArrayList<AddressDetails> addressDataList = (ArrayList<AddressDetails>) response;
                if(addressDataList != null){
                    mView.getPickUpStationList(addressDataList);
                }
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        mView.hideProgress();
        mView.setError(error);
        // A failure also closes the popup after the error is shown.
        mView.setDismissPopUp();
    }
}

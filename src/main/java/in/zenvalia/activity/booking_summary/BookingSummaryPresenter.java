/*
 * Presenter for the booking-summary screen. It validates the form, compares distances between
 * coordinates, and starts network requests through BookingSummaryInteractor. Each request method
 * checks that a view is attached and the device is connected, shows progress, then passes itself
 * to the interactor as the listener. onSuccess hides progress, casts the response according to the
 * api name and hands it to the matching view method. onFailure hides progress and shows the
 * message.
 */
package in.zenvalia.activity.booking_summary;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import in.zenvalia.R;
import in.zenvalia.model.AddressDetails;
import in.zenvalia.model.BikeAvailabilityItem;
import in.zenvalia.model.PriceDetailsResponse;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class BookingSummaryPresenter implements BookingSummaryInteractor.onApiCall {

    //------- variable -------//
    private BookingSummaryView mView;
    private BookingSummaryInteractor mInteractor;


    //------- contructor -----//
    BookingSummaryPresenter(BookingSummaryView view, BookingSummaryInteractor interactor) {
        this.mView = view;
        this.mInteractor = interactor;
    }

    //----------- checking form validations ----------//
    void checkValidations(String deliveryMode,
                          String safeDeliveryAddress,
                          String vehiclePickUpDateAndTime,
                          String returnMode,
                          String safeDropAddress,
                          String returnDateAndTime,
                          boolean isDropLocation, Context mContext) {
        // With no view attached nothing happens at all, not even the connectivity check.
        if (mView != null) {

            // Checks run in this order, and only the first failure is reported.
            // deliveryMode and returnMode are never checked. The drop address is needed only when
            // isDropLocation is set, but the return date is always needed. Connectivity is checked
            // last, so form errors win over "no internet".
            if (TextUtils.isEmpty(safeDeliveryAddress))
                mView.setError(mContext.getResources().getString(R.string.valid_delivery_location));
            else if (TextUtils.isEmpty(vehiclePickUpDateAndTime))
                mView.setError(mContext.getResources().getString(R.string.valid_delivery_date));
            else if (isDropLocation && TextUtils.isEmpty(safeDropAddress))
                mView.setError(mContext.getResources().getString(R.string.valid_return_location));
            else if (TextUtils.isEmpty(returnDateAndTime))
                mView.setError(mContext.getResources().getString(R.string.valid_return_date));
            else if (!Utils.isConnected(mContext))
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            else
                mView.onProcessSuccess();

        }
    }

    /**
     * Fixed-limit variant that returns true when the distance from Utils.distanceInKm is over 8
     * km; for example, 10 km gives true and exactly 8 km gives false. Coordinates go through
     * Double.parseDouble, so a null or non-numeric string throws instead of returning a result.
     */
    boolean checkDistanceValidation(String latitudeSrc,
                                    String longitudeSrc,
                                    String latitudeDes,
                                    String longitudeDes) {

        float maxLimit = 8f;
        float distance = Utils.distanceInKm(new LatLng(Double.parseDouble(latitudeSrc),
                Double.parseDouble(longitudeSrc)), new LatLng(Double.parseDouble(latitudeDes), Double.parseDouble(longitudeDes)));

        return (maxLimit < distance);
    }

    //----------- true when the distance exceeds the given limit ----------//
    boolean checkDistanceValidation(String latitudeSrc,
                                    String longitudeSrc,
                                    String latitudeDes,
                                    String longitudeDes,
                                    String distanceLimit) {

        // Defaults that apply when parsing fails. If a coordinate cannot be parsed, both values
        // stay 0 and the result is false. If only distanceLimit fails, maxLimit stays 0 and any
        // positive distance returns true.
        float distance = 0f;
        float maxLimit = 0f;

        try {
            distance = Utils.distanceInKm(new LatLng(Double.parseDouble(latitudeSrc),
                    Double.parseDouble(longitudeSrc)), new LatLng(Double.parseDouble(latitudeDes), Double.parseDouble(longitudeDes)));

            // Example: distanceLimit "5" with a 6.2 km distance returns true, and "5" with 4 km
            // returns false.
            maxLimit = Float.parseFloat(distanceLimit);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (maxLimit < distance);
    }

    void callGetPickUpStationAddressApi(String id, Context mContext) {
        if (mView != null) {


            // Offline is reported through setError and no request is made, so progress is never
            // shown in that case.
            if (!Utils.isConnected(mContext))
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            else {
                mView.showProgress();
                mInteractor.callGetPickUpStationAddressApi(id, mContext, this);
            }
        }
    }

    void callGetBikeAvailabilityApi(String id, String pickUpDate, String dropDate, Context mContext) {
        if (mView != null) {

            if (!Utils.isConnected(mContext))
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            else {
                mView.showProgress();
                mInteractor.callGetBikeAvailabilityApi(id, pickUpDate, dropDate, mContext, this);
            }
        }
    }


    /**
     * Only forwards its arguments after the view and connectivity checks. Blanking return_mode and
     * building the request map happen in the interactor.
     */
    void callGetPriceDetailsApi(String bike_id,
                                String slabId,
                                String startDate,
                                String endDate,
                                String deliveryMode,
                                String returnMode,
                                String paymentMethod,
                                boolean isDropLocation,
                                boolean isSunOrRainCover,
                                String stationLatitude,
                                String stationLongitude,
                                String homeDeliveryLatitude,
                                String homeDeliveryLongitude,
                                String homePickupLatitude,
                                String homePickupLongitude,
                                Context mContext) {
        if (mView != null) {

            if (!Utils.isConnected(mContext))
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            else {
                mView.showProgress();

                mInteractor.callGetPriceDetailsApi(bike_id,
                        slabId,
                        startDate,
                        endDate,
                        deliveryMode,
                        returnMode,
                        paymentMethod,
                        isDropLocation,
                        isSunOrRainCover,
                        stationLatitude,
                        stationLongitude,
                        homeDeliveryLatitude,
                        homeDeliveryLongitude,
                        homePickupLatitude,
                        homePickupLongitude,
                        mContext, this);
            }
        }
    }

    @Override
    public void onSuccess(Object response, String apiName) {

        // Progress is hidden before the switch, for every api name, including names that have no
        // case below.
        mView.hideProgress();

        switch (apiName) {

            case ApiConstants.GET_PICKUP_STATIONS_ADDRESS:
                // Unchecked cast: the list type is assumed from the api name, so each response
                // must arrive under its matching key.
                ArrayList<AddressDetails> addressList = (ArrayList<AddressDetails>) response;
                if (addressList != null) {
                    mView.getPickUpStationList(addressList);
                }
                break;

            case ApiConstants.GET_BIKE_AVAILABILITY:
                BikeAvailabilityItem bikeAvailabilityItem = (BikeAvailabilityItem) response;
                // A null result skips the view call silently. The interactor already turns a null
                // response into onFailure, so this is a second guard.
                if (bikeAvailabilityItem != null) {
                    mView.getBikeAvailability(bikeAvailabilityItem);
                }
                break;

            case ApiConstants.GET_PRICE_DETAILS:

                PriceDetailsResponse priceDetailsResponse = (PriceDetailsResponse) response;
                if (priceDetailsResponse != null) {
                    mView.getPriceDetails(priceDetailsResponse);
                }
                break;
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        mView.hideProgress();
        // The message is either the service's own text or the interactor's generic null-response
        // text, and is shown as given.
        mView.setError(errorMessage);
    }
}

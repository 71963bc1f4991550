/*
 * Builds a finish-ride request from the ride details and meter reading, writes the meter photo to
 * a JPEG in the cache directory, and sends both as a multipart call through ApiAuthService. Each
 * call stores the caller's onApiCall callback and Context in fields. API results then arrive
 * through the IApisCallbacks methods and are forwarded to that callback.
 */
package in.zenvalia.activity.meter_reading;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.FacebookSdk;

import in.zenvalia.model.FinishRideRequest;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MeterReadingInteractor implements IApisCallbacks{

    private onApiCall mListner;
    private Context mContext;

    /**
     * Requires mMyRideDetails to have a non-null self drop point, because its address and station
     * ids are read without a check. When uri is null or has no path, nothing is sent and the
     * callback is never invoked.
     */
    void callSendFinishRideRequestApi(Bitmap mBitmap, Uri uri, String orderId, String final_km_reading, String oTP, MyRideItem mMyRideDetails, Context mContext, onApiCall callback) {
        mListner = callback;
        this.mContext = mContext;
        FinishRideRequest mFinishRideRequest = new FinishRideRequest();
        mFinishRideRequest.setId(orderId);
        // The booking status is always the fixed string "Request Finish Ride"; only the id,
        // reading and return fields vary.
        mFinishRideRequest.setBooking_status("Request Finish Ride");
        mFinishRideRequest.setFinal_km_reading(final_km_reading);
        mFinishRideRequest.setReturn_mode(mMyRideDetails.getReturn_mode());
        mFinishRideRequest.setReturn_location(String.valueOf(mMyRideDetails.getSelf_drop_point().getAddress_id()));
        mFinishRideRequest.setSelf_drop_point(mMyRideDetails.getSelf_drop_point().getStation_id());
        if(uri != null && uri.getPath() != null) {
            MultipartBody.Part multiPartDocument;
            // The same cache file name is used on every call, so each upload overwrites the
            // previous photo.
            File f = new File(FacebookSdk.getCacheDir(), "image.jpeg");
            try {
                // Falls back to loading the full image from the Uri when no decoded bitmap was
                // supplied.
                if(mBitmap == null) {
                    mBitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] bitmapdata = bos.toByteArray();
                //write the bytes in file
                f.createNewFile();
                FileOutputStream fos = new FileOutputStream(f);
                try {
                    fos.write(bitmapdata);
                    fos.flush();
                } finally {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                mListner.onFailure("We regret for the inconvenience. Please try after some time");
                return;
            }
            RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
            multiPartDocument = MultipartBody.Part.createFormData("document1", f.getName(), mFile);
            ApiAuthService.getInstance(mContext).sendFinishRideRequest(mFinishRideRequest, multiPartDocument, orderId);
            // Registers this object for results on the instance returned by getInstance; those
            // results reach onSuccess or onFailure below.
            ApiAuthService.getInstance(mContext).setApisCallbacks(this);
        }
    }

    @Override
    public void onSuccess(Object repsonse, String url) {
        // Only GET_MY_RIDE_BOOKING_DETAILS results are forwarded; a null response there becomes a
        // failure, and results for any other url never reach the listener.
        switch (url){
            case ApiConstants.GET_MY_RIDE_BOOKING_DETAILS:
                if(repsonse != null){
                    mListner.onSuccess(repsonse,ApiConstants.GET_MY_RIDE_BOOKING_DETAILS);
                }else{
                    mListner.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        mListner.onFailure(message);
    }

    /**
     * Implemented by MeterReadingPresenter to receive the outcome of the upload.
     */
    interface onApiCall{
        void onSuccess(Object repsonse, String url);
        void onFailure(String message);
    }
}

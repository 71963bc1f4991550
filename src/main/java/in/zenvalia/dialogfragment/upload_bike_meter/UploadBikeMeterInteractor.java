/*
 * Turns a validated meter submission into a finish-ride request and sends it with the meter photo
 * as a multipart upload. callSendFinishRideRequestApi stores the presenter's listener and context,
 * fills a FinishRideRequest from the order, reading, coordinates and ride details, writes the
 * image to a cache file, and hands both to ApiAuthService. Results come back through the
 * IApisCallbacks methods, which pass them on to the stored listener, so each call replaces the
 * listener used by the previous one.
 */
package in.zenvalia.dialogfragment.upload_bike_meter;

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

public class UploadBikeMeterInteractor implements IApisCallbacks {

    private Context mContext;
    private onApiCall mListner;

    public UploadBikeMeterInteractor() {

    }

    void callSendFinishRideRequestApi(Bitmap bitmap, Uri uri, String orderId, String meterReading, String currlat, String currlong, MyRideItem mMyRideDetails, Context context, onApiCall listner) {
        this.mListner = listner;
        this.mContext = context;

        FinishRideRequest finishRideRequest = new FinishRideRequest();

        finishRideRequest.setId(orderId);
        finishRideRequest.setBooking_status("Request Finish Ride");
        finishRideRequest.setFinal_km_reading(meterReading);
        finishRideRequest.setReturn_mode(mMyRideDetails.getReturn_mode());
        // getSelf_drop_point() must be non-null here, since its address id and station id are read
        // for every return mode.
        finishRideRequest.setReturn_location(String.valueOf(mMyRideDetails.getSelf_drop_point().getAddress_id()));
        finishRideRequest.setSelf_drop_point(mMyRideDetails.getSelf_drop_point().getStation_id());

        finishRideRequest.setLatitude(currlat);
        finishRideRequest.setLongitude(currlong);

        // For "Home Pickup", the four coordinates are copied only when a pickup location was
        // selected and are otherwise left unset; every other mode sends them as empty strings.
        if (mMyRideDetails.getReturn_mode().equals("Home Pickup")) {
            if (mMyRideDetails.isSelectedPickUpLocation()) {
                finishRideRequest.setHome_pickup_latitude(mMyRideDetails.getHome_pickup_latitude());
                finishRideRequest.setHome_pickup_longitude(mMyRideDetails.getHome_pickup_longitude());
                finishRideRequest.setStation_latitude(mMyRideDetails.getVendor().getLatitude());
                finishRideRequest.setStation_longitude(mMyRideDetails.getVendor().getLongitude());
            }
        } else {
            finishRideRequest.setHome_pickup_latitude("");
            finishRideRequest.setHome_pickup_longitude("");
            finishRideRequest.setStation_latitude("");
            finishRideRequest.setStation_longitude("");
        }

        // Nothing is built or sent when the Uri or its path is null.
        if (uri != null && uri.getPath() != null) {

            //Use Facebook SDK to get Cache Directory path
            File finalFile = new File(FacebookSdk.getCacheDir(), "image.jpeg");

            //Declare Bitmap object
            Bitmap mBitmap = null;

            // The file name is fixed, so each upload overwrites the same cache file. With no
            // bitmap from the fragment, the full image is read from the Uri through MediaStore;
            // either way it is re-encoded as JPEG at quality 100 before writing.
            try {
                //First check if Bitmap is null then first creating Bitmap
                if (bitmap == null) {
                    mBitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                } else {
                    mBitmap = bitmap;
                }

                //Create an objet of ByteArrayOutputStream to get the bitmap data in stream
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                //compress the bitmap quality
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                //Create a byte array from ByteArrayOutputStream
                byte[] byteArray = bytes.toByteArray();

                //Write the byte array to the file through a FileOutputStream
                finalFile.createNewFile();
                // The stream is closed in finally, so a failed write still releases the file
                // before the catch reports the error.
                FileOutputStream fos;
                fos = new FileOutputStream(finalFile);
                try {
                    fos.write(byteArray);
                    fos.flush();
                } finally {
                    fos.close();
                }
            } catch (IOException e) {
                // A write failure is logged and reported, and no upload is sent.
                e.printStackTrace();
                mListner.onFailure("We regret for the inconvenience. Please try after some time");
                return;
            }

            //Create a request body with file
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), finalFile);

            // The server receives the file under the form field "document1" with the name
            // "image.jpeg".
            MultipartBody.Part mPart1 = MultipartBody.Part.createFormData("document1", finalFile.getName(), requestBody);

            // The order id travels both inside the request object and as a separate argument to
            // the service.
            ApiAuthService.getInstance(mContext).sendFinishRideRequest(finishRideRequest, mPart1, orderId);
            ApiAuthService.getInstance(mContext).setApisCallbacks(this);
        }

    }

    @Override
    public void onSuccess(Object response, String tag) {
        // Only responses tagged GET_MY_RIDE_BOOKING_DETAILS reach the listener, and a null
        // response becomes the generic failure message; responses under any other tag are dropped.
        switch (tag) {
            case ApiConstants.GET_MY_RIDE_BOOKING_DETAILS:
                if (response != null) {
                    mListner.onSuccess(response, ApiConstants.GET_MY_RIDE_BOOKING_DETAILS);
                } else {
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
     * Implemented by the presenter to receive results: onSuccess carries the response and its tag,
     * and onFailure carries a message for the user.
     */
    interface onApiCall {
        void onSuccess(Object response, String tag);

        void onFailure(String message);
    }
}

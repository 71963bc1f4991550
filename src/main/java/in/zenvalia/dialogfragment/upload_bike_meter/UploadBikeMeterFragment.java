/*
 * Shows a dialog where a rider photographs or picks an image of the bike's meter, types the
 * reading and submits it along with the device's position. On creation the fragment reads the
 * order id and ride details from its arguments, builds its presenter, starts a location lookup and
 * wires up the camera, gallery and submit views. Picker results arrive in onActivityResult, which
 * fills uri and mBitmap. Submit hands these, the trimmed reading and the cached coordinates to the
 * presenter. The presenter calls back through UploadBikeMeterView to show or hide progress, report
 * errors, or pass the updated ride to the registered IPopupView before dismissing.
 */
package in.zenvalia.dialogfragment.upload_bike_meter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;

import in.zenvalia.R;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.IPopupView;
import in.zenvalia.interfaces.ImageManagerCallback;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.io.File;

@SuppressWarnings({"unused", "NullableProblems", "ConstantConditions"})
public class UploadBikeMeterFragment extends DialogFragment implements View.OnClickListener, UploadBikeMeterView {

    private static final String ARG_ORDER_ID = "ARG_ORDER_ID";
    private static final String ARG_MY_RIDE_DETAILS = "my_ride_details";
    private static final String ARG_RETURN_DATE = "ARG_RETURN_DATE";
    // mMediaType records which picker the user tapped, so onRequestPermissionsResult can reopen
    // the same one after a grant.
    private String orderId, mMediaType;
    private Context mContext;
    private Uri uri;
    private MyRideItem mMyRideDetails;
    private Bitmap mBitmap;
    private boolean isDocumentSelected = false;
    private TransparentProgressDialog mDialog;
    private UploadBikeMeterPresenter mPresenter;
    private View mView;
    private ImageView mIvPickCameraImage, mIvPickGalleryImage, mIvSelectedDocument;
    private LinearLayout mBtnSubmit;
    private EditText mEtMeterReading;
    // Optional receiver of the updated ride after a successful upload; the host sets it through
    // setIPopUpClickListener, and the notification is skipped when it is null.
    private IPopupView iPopUpClickListener;
    private Location mCurrLocation;
    // These stay 0.0 until updateLocation gets a fix, so a submit before then sends "0.0" for
    // both, since String.valueOf(0.0) gives "0.0".
    private double mCurrLatitude = 0.0, mCurrLongitude = 0.0;

    public UploadBikeMeterFragment() {

    }

    // Puts the order id and ride into the argument Bundle rather than into fields, so the
    // framework can restore them when it recreates the fragment; onCreate reads them back.
    public static UploadBikeMeterFragment newInstance(String orderId, MyRideItem myRideItem) {
        UploadBikeMeterFragment fragment = new UploadBikeMeterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        args.putSerializable(ARG_MY_RIDE_DETAILS, myRideItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getString(ARG_ORDER_ID);
            mMyRideDetails = (MyRideItem) getArguments().getSerializable(ARG_MY_RIDE_DETAILS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.custom_upload_bike_meter_popup, container, false);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, stretching the window to full width, centring it and making it
        // transparent so the layout's own background shows; if there is no window, the defaults
        // are left as they are.
        Dialog dialog = getDialog();
        if (dialog.getWindow() == null)
            return;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext must be set first because initProgressBar and updateLocation both use it, and
        // initViews must run before initListeners, which attaches listeners to the views initViews
        // found.
        mContext = getActivity();
        mPresenter = new UploadBikeMeterPresenter(this, new UploadBikeMeterInteractor());
        initProgressBar();
        updateLocation();
        initViews(view);
        initListeners();
    }

    @Override
    public void onDestroyView() {
        // Stops the location request that updateLocation may have started, so a late fix is not
        // delivered to this fragment after its views are gone.
        SmartLocation.with(mContext).location().stop();
        super.onDestroyView();
    }

    private void initViews(View view) {
        mBtnSubmit = view.findViewById(R.id.btn_submit_meter_img);
        mIvSelectedDocument = view.findViewById(R.id.ivSelectedDocument);
        mIvPickCameraImage = view.findViewById(R.id.ivPickCameraImage);
        mIvPickGalleryImage = view.findViewById(R.id.ivPickGalleryImage);
        mEtMeterReading = view.findViewById(R.id.et_meter_reading);
    }

    private void initListeners() {
        mBtnSubmit.setOnClickListener(this);
        mIvPickCameraImage.setOnClickListener(this);
        mIvPickGalleryImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Hides the keyboard first, then validates and, if every check passes, the presenter
            // starts the upload.
            case R.id.btn_submit_meter_img:
                if (getActivity() != null) {
                    Utils.hideKeyBoard(getActivity());
                    Utils.keepKeyBoardHidden(getActivity());
                }
                checkValidation();
                break;
            case R.id.ivPickCameraImage:
                // Set before the permission check; if the check fails nothing starts here, and
                // onRequestPermissionsResult later reads this value to decide which picker to
                // open.
                mMediaType = "Camera";
                if (Utils.checkCameraStoragePermission(mContext)) {
                    Utils.initializeCameraImagepicker().start(UploadBikeMeterFragment.this);
                }
                break;
            case R.id.ivPickGalleryImage:
                mMediaType = "Gallery";
                if (Utils.checkCameraStoragePermission(mContext)) {
                    Utils.initializeGalleryImagePicker(UploadBikeMeterFragment.this).start();
                }
                break;
        }
    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(mContext);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void showProgress() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setError(String message) {
        // When offline, a network dialog is added whose button callback does nothing; the toast
        // with the message is shown in either case.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String type) {

                }
            });
        }
        ToastManager.setErrorMessage(mContext, message);
    }

    @Override
    public void setDismissPopUp() {
        dismiss();
    }

    private void checkValidation() {
        if (mPresenter != null) {
            // The reading is trimmed, so an entry of only spaces reaches the presenter as an empty
            // string and fails its meter-reading check.
            mPresenter.checkValidations(mBitmap, uri, orderId, mEtMeterReading.getText().toString().trim(), String.valueOf(mCurrLatitude), String.valueOf(mCurrLongitude), mMyRideDetails, mContext);
        }
    }

    @Override
    public void uploadedBikeMeter(MyRideItem myRideItem) {
        if (getActivity() != null) {
            Utils.hideKeyBoard(getActivity());
            Utils.keepKeyBoardHidden(getActivity());
        }
        // The ride is passed with 0 and the "uploaded_bike_meter_popup" tag; the dialog closes
        // whether or not a listener is set.
        if (iPopUpClickListener != null)
            iPopUpClickListener.onPopupCallBack(myRideItem, 0, "uploaded_bike_meter_popup");
        dismiss();
    }

    public void setIPopUpClickListener(IPopupView iPopUpClickListener) {
        this.iPopUpClickListener = iPopUpClickListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 553 is the image picker's request code
        if (requestCode == 553 && ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // getFirstImageOrNull can return null; the exception from image.getPath() is then
            // caught below and only printed, and uri and mBitmap keep their earlier values.
            Image image = ImagePicker.getFirstImageOrNull(data);
            try {
                uri = Uri.fromFile(new File(image.getPath()));
                // Decoding finishes in the callback, where the bitmap is previewed and kept in
                // mBitmap, which the interactor uploads instead of re-reading the Uri. A failed
                // load is only printed, leaving uri set; if mBitmap is still null, the interactor
                // then reads the image from the Uri.
                Utils.decodeSampledBitmapFromLocalUri(mContext, uri, 300, 400, image.getName(), new ImageManagerCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, String imagePathString) {
                        isDocumentSelected = true;
                        mIvSelectedDocument.setImageBitmap(bitmap);
                        mBitmap = bitmap;
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both request codes reopen the picker named by mMediaType once the first result is a
        // grant; any value other than "Camera", compared ignoring case, opens the gallery. Only
        // the second code shows a toast when the recheck still fails.
        switch (requestCode) {
            case Utils.RC_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Utils.checkCameraStoragePermission(mContext)) {
                        if (mMediaType.equalsIgnoreCase("Camera")) {
                            Utils.initializeCameraImagepicker().start(UploadBikeMeterFragment.this);
                        } else {
                            Utils.initializeGalleryImagePicker(UploadBikeMeterFragment.this).start();
                        }
                    }
                } else {
                    Toast.makeText(mContext, R.string.please_grant_camera_storage_manually, Toast.LENGTH_SHORT).show();
                }
                break;
            case Utils.RC_CAMERA_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Utils.checkCameraStoragePermission(mContext)) {
                        if (mMediaType.equalsIgnoreCase("Camera")) {
                            Utils.initializeCameraImagepicker().start(UploadBikeMeterFragment.this);
                        } else {
                            Utils.initializeGalleryImagePicker(UploadBikeMeterFragment.this).start();
                        }
                    } else {
                        Toast.makeText(mContext, R.string.please_grant_camera_storage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.please_grant_camera_storage_manually, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void updateLocation() {
        // Uses the last known location when one exists; otherwise it asks for a single fix whose
        // listener fills the coordinates later, possibly after the user has already submitted.
        Location lastLocation = SmartLocation.with(mContext).location().getLastLocation();
        if (null == lastLocation) {
            SmartLocation.with(mContext).location().oneFix().start(new OnLocationUpdatedListener() {
                @Override
                public void onLocationUpdated(Location location) {
                    mCurrLocation = location;
                    mCurrLatitude = mCurrLocation.getLatitude();
                    mCurrLongitude = mCurrLocation.getLongitude();
                }
            });
        } else {
            mCurrLocation = lastLocation;
            mCurrLatitude = mCurrLocation.getLatitude();
            mCurrLongitude = mCurrLocation.getLongitude();
        }
    }
}

/*
 * Lets a rider photograph the bike meter, type the final reading and an OTP, and submit a
 * finish-ride request. The image comes from ImagePicker. A downscaled Bitmap is decoded into
 * mBitmap, and the file Uri is kept in uri. On submit, these values, the typed reading and the
 * ride details from the launching Intent go to MeterReadingPresenter. The presenter validates them
 * and calls MeterReadingInteractor for the upload. Results come back through the MeterReadingView
 * methods implemented here: errors show as toasts, and the screen closes once an updated ride item
 * arrives.
 */
package in.zenvalia.activity.meter_reading;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.custom_views.OtpTextView;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.ImageManagerCallback;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.io.File;

public class MeterReading extends Base implements View.OnClickListener,MeterReadingView {

    private Context mContext;
    private OtpTextView mOtpView;
    private MeterReadingPresenter mPresenter;
    private TransparentProgressDialog mDialog;
    private ImageView mIvSelectedDocument;
    private EditText mEtMeterReading;
    private LinearLayout mBtnCaptureImg,mBtnSubmit;
    /**
     * mMediaType is set to "Camera" on a capture tap and chooses the camera picker over the
     * gallery picker when a permission grant resumes capture; orderId comes from the "booking_id"
     * extra and stays null if that extra is absent.
     */
    private String mMediaType,orderId;
    /**
     * mBitmap holds the downscaled picked image and uri its file; the presenter treats a null uri
     * as "no document selected".
     */
    private Bitmap mBitmap;
    private Uri uri;
    private MyRideItem mMyRideDetails;
    private boolean isDocumentSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_reading);
        mContext = this;
        mPresenter = new MeterReadingPresenter(this,new MeterReadingInteractor());
        initView();
        initProgressBar();
        initListener();
        // Runs after initView, so the ride details and booking id are only read once the views and
        // listeners exist.
        getIntentData();
    }

    /**
     * Reads the ride item and booking id from the launching Intent; either stays null when its
     * extra is missing, and a null ride item makes submit do nothing.
     */
    private void getIntentData() {
        try {
            if(getIntent() != null){
                if(getIntent().hasExtra("my_ride_details")){
                    mMyRideDetails = (MyRideItem) getIntent().getSerializableExtra("my_ride_details");
                }
                if(getIntent().hasExtra("booking_id")){
                    orderId = getIntent().getStringExtra("booking_id");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        setToolbarData();
        mBtnSubmit = findViewById(R.id.btn_submit);
        mIvSelectedDocument = findViewById(R.id.ivSelectedDocument);
        mEtMeterReading = findViewById(R.id.et_meter_reading);
        mBtnCaptureImg = findViewById(R.id.btn_capture_img);
        mOtpView = findViewById(R.id.otp_view);
    }

    @Override
    protected void initListener() {
        mBtnSubmit.setOnClickListener(this);
        mBtnCaptureImg.setOnClickListener(this);
    }

    private void setToolbarData() {
        findViewById(R.id.iv_back_press).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_header_title)).setText(getString(R.string.meter_reading));
    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(mContext);
        // Not cancelable, so a back press cannot dismiss the dialog while the upload request is
        // running.
        mDialog.setCancelable(false);
        if(mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
        // The isShowing check stops a second show call when progress is already visible.
        if(mDialog != null && !mDialog.isShowing())
            mDialog.show();
    }

    @Override
    public void hideProgress() {
        if(mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void setError(String message) {
        ToastManager.setErrorMessage(mContext, message);
    }

    /**
     * Submits only when ride details were received. The OTP from mOtpView is forwarded, but the
     * presenter checks only the document, the reading and connectivity.
     */
    private void checkValidation() {
        if(mPresenter != null && mMyRideDetails != null) {
            mPresenter.checkValidations(mBitmap, uri, orderId,mEtMeterReading.getText().toString(),
                    mOtpView.getOTP(),mMyRideDetails, mContext);
        }
    }

    /**
     * Called by the presenter when a non-null ride item comes back; the item itself is not used
     * here, and the screen closes through onBackPressed.
     */
    @Override
    public void uploadedBikeMeter(MyRideItem mMyRideItem) {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_press:
                finish();
                break;
            case R.id.btn_submit:
                checkValidation();
                break;
            case R.id.btn_capture_img:
                // Recorded before the permission check so that onRequestPermissionsResult can
                // restart the camera picker after the user grants access.
                mMediaType = "Camera";
                if(Utils.checkCameraStoragePermission(mContext)) {
                    Utils.initializeCameraImagepicker().start(this);
                }
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results with request code 553 that ImagePicker also recognises; all other
        // results just reach the superclass.
        if (requestCode == 553 && ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image selectedImage = ImagePicker.getFirstImageOrNull(data);
            try {
                // If getFirstImageOrNull returns null, getPath throws, the catch below prints it,
                // and the previous selection stays. uri is assigned before decoding, so it
                // reflects the new pick even when decoding later fails.
                uri = Uri.fromFile(new File(selectedImage.getPath()));
                // Decodes a sampled Bitmap scaled down toward 300 by 400; on success it becomes
                // both the preview and the upload source, and on failure the error is only
                // printed.
                Utils.decodeSampledBitmapFromLocalUri(mContext, uri, 300, 400, selectedImage.getName(), new ImageManagerCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, String imageName) {
                        isDocumentSelected = true;
                        mIvSelectedDocument.setImageBitmap(bitmap);
                        mBitmap = bitmap;
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Both request codes restart image capture when the first result is granted and
        // checkCameraStoragePermission then confirms access; mMediaType picks camera or gallery.
        switch (requestCode) {
            case Utils.RC_CAMERA_STORAGE:
                // Only the first grant result is inspected; an empty result array falls through to
                // the manual-grant message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(Utils.checkCameraStoragePermission(mContext)) {
                        if(mMediaType.equalsIgnoreCase("Camera")) {
                            Utils.initializeCameraImagepicker().start(this);
                        }else{
                            Utils.initializeGalleryImagePicker(this).start();
                        }
                    } else {
                        // Reached when the first permission was granted but
                        // checkCameraStoragePermission still reports missing access.
                        Toast.makeText(mContext, R.string.please_grant_camera_storage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.please_grant_camera_storage_manually, Toast.LENGTH_SHORT).show();
                }
                break;
            case Utils.RC_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Unlike the camera-storage case, a failed recheck here shows no message.
                    if(Utils.checkCameraStoragePermission(mContext)) {
                        if(mMediaType.equalsIgnoreCase("Camera")) {
                            Utils.initializeCameraImagepicker().start(this);
                        }else{
                            Utils.initializeGalleryImagePicker(this).start();
                        }
                    }
                } else {
                    Toast.makeText(mContext, R.string.please_grant_camera_storage_manually, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

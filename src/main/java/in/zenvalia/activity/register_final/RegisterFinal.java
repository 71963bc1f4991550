/*
 * Collects a new user's final profile details (name, email, gender, date of birth and an optional
 * photo) and hands them to a presenter that validates and submits them. onCreate builds the
 * presenter with a new interactor, prepares the progress dialog, binds views and listeners, then
 * fills fields from a request passed in the intent. Save reads the form into the presenter, which
 * calls back through the view methods here to show or hide progress, report errors or open Home. A
 * photo goes through a chooser popup, permission checks, the picker result and a sampled decode
 * before it counts as chosen.
 */
package in.zenvalia.activity.register_final;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;

import de.hdodenhof.circleimageview.CircleImageView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.activity.home.Home;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.ImageManagerCallback;
import in.zenvalia.model.UserDetailRequest;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RegisterFinal extends Base implements View.OnClickListener, Utils.getPopupCallBack, RegisterFinalView{
    private Context mContext;
    private Button mBtnSave;
    /**
     * Set true only after a picked image has been decoded into a bitmap; the interactor uploads a
     * photo only when this is true.
     */
    private boolean isProfileSelected;
    private ImageView mImgPic,mIvBack;
    private CircleImageView mImgUser;
    private TextView mTvUserDOB;
    private Spinner mSpinnerGender;
    /**
     * File uri of the last picked image; it is assigned before decoding, so it can hold a path
     * while the flag above is still false.
     */
    private Uri uri;
    private RegisterFinalPresenter mPresenter;
    private EditText mEtUserName, mEtUserEmail, mEtUserMobileNo, mEtUserPassword;
    private LinearLayout mEmailContainer, mMobileNoContainer;
    private TransparentProgressDialog mDialog;
    /**
     * Request read from the intent; its phone number, not the mobile field, is what save sends.
     */
    private UserDetailRequest userDetailRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_final);
        mContext = this;
        mPresenter = new RegisterFinalPresenter(this, new RegisterFinalInteractor());
        initProgressBar();
        initView();
        initListener();
        // Runs after initView because setUserData writes into the edit texts that initView looks
        // up.
        getIntentData();
    }



    private void getIntentData() {
        // Any exception here, such as the extra not being a UserDetailRequest, is caught and
        // printed, leaving the fields empty.
        try {
            if(getIntent()!=null && getIntent().hasExtra("user_details_request")){
                userDetailRequest = (UserDetailRequest) getIntent().getSerializableExtra("user_details_request");
                setUserData();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setUserData() {
        if(userDetailRequest!=null){
            mEtUserName.setText(userDetailRequest.getName());
            mEtUserEmail.setText(userDetailRequest.getEmail());
            mEtUserMobileNo.setText(userDetailRequest.getPhone_number());
        }
    }

    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mBtnSave = findViewById(R.id.btn_save);
        mEtUserName = findViewById(R.id.et_user_name);
        mEtUserEmail = findViewById(R.id.et_user_email);
        mEtUserMobileNo = findViewById(R.id.et_user_mobile_no);
        mEtUserPassword = findViewById(R.id.et_user_password);
        mTvUserDOB = findViewById(R.id.tv_user_dob);
        mEmailContainer = findViewById(R.id.ll_email_container);
        mMobileNoContainer = findViewById(R.id.ll_mob_no_container);
        mImgPic = findViewById(R.id.img_pic);
        mImgUser = findViewById(R.id.img_user);
        mSpinnerGender = findViewById(R.id.sp_gender);
        // Spinner entries come from the gender string array; checkValidation treats an entry
        // reading "select" as no choice.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.gender));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //set the spinners adapter to the previously created one.
        mSpinnerGender.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mTvUserDOB.setOnClickListener(this);
        mImgPic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping anything except a text field hides the keyboard first; an exception from that is
        // only printed.
        if(!(v instanceof EditText)) {
            try {
                Utils.hideKeyBoard(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                checkValidation();
                break;
            case R.id.img_pic:
                // The chooser opens only when the camera and storage check passes;
                // onRequestPermissionsResult opens it after a grant.
                if (Utils.checkCameraStoragePermission(mContext)) {
                    Utils.callMediaPickerPopup(mContext, this);
                }
                break;
            case R.id.tv_user_dob:
                selectDate();
                break;
        }
    }
    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(this);
        // Not cancelable, so back does not dismiss it while a request runs; the transparent window
        // background leaves only the dialog content visible.
        mDialog.setCancelable(false);
        if (mDialog.getWindow()!=null)
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void showProgress() {
        if (mDialog!=null){
            mDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mDialog!=null){
            mDialog.dismiss();
        }
    }

    @Override
    public void setError(String msg) {
        // When offline, a network error dialog is shown whose button re-runs checkValidation, and
        // the toast with msg is shown in every case. For example, saving offline gives the
        // no-internet toast from the presenter plus this retry dialog.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String id) {
                    checkValidation();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, msg);
    }

    @Override
    public void navigateToNextScreen() {
        Toast.makeText(mContext, getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
        startActivity(new Intent(mContext,Home.class));
        // finishAffinity closes this activity and those below it in the task, so back from Home
        // does not return to registration.
        finishAffinity();
    }

    private void checkValidation(){
        String gender = mSpinnerGender.getSelectedItem().toString();
        // A spinner item equal to "select", ignoring case, is sent as an empty gender.
        if(gender.equalsIgnoreCase("select"))
            gender="";
        if(mPresenter!=null){
            // The phone number comes from the intent's request rather than the mobile field, and
            // the birth date is sent as the text shown in the date view.
            mPresenter.checkValidations(uri,
                    mEtUserName.getText().toString(),
                    mEtUserEmail.getText().toString(),
                    userDetailRequest.getPhone_number(),
                    isProfileSelected,
                    gender,
                    mTvUserDOB.getText().toString(),
                    mContext);
        }
    }
    private void selectDate() {
        Calendar calendar = Calendar.getInstance();
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
        //dialog opens on today's date ten years back
        int endYear = calendar.get(Calendar.YEAR) - 10;
        int startMonth = calendar.get(Calendar.MONTH);
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                // DatePicker reports months zero based, as Calendar stores them, so month is set
                // unchanged; picking month index 2, day 7 formats with "-03-07" at the end.
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, day);
                try {
                    SimpleDateFormat sdf = null;
                    sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    mTvUserDOB.setText(sdf.format(cal.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, listener, endYear, startMonth, startDay);
        //latest selectable date is 18 years before today
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.YEAR, -18);
        // Dates later than the limit cannot be selected in the picker.
        datePickerDialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    @Override
    public void onButtonClick(String id) {
        // Any id other than "camera" opens the gallery picker; both paths re-check permission
        // before starting.
        if(id.equals("camera")) {
            if (Utils.checkCameraStoragePermission(mContext))
                Utils.initializeCameraImagepicker().start(this);
        }else {
            if (Utils.checkCameraStoragePermission(mContext))
                Utils.initializeGalleryImagePicker(this).start();
        }
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 553 that ImagePicker agrees to handle is processed; other results are
        // ignored here.
        if (requestCode == 553 && ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            final Image image = ImagePicker.getFirstImageOrNull(data);
            try {
                // If no image comes back, the exception from reading its path is caught below and
                // printed, and the previous photo stays.
                uri = Uri.fromFile(new File(image.getPath()));
                // Decodes a downsampled bitmap for the preview with 300 and 400 as the target
                // size; on failure the flag stays unchanged and the exception is only printed.
                Utils.decodeSampledBitmapFromLocalUri(mContext, uri, 300, 400, image.getName(), new ImageManagerCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, String id) {
                        isProfileSelected = true;
                        mImgUser.setImageBitmap(bitmap);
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
        switch (requestCode) {
            case Utils.RC_CAMERA_STORAGE: {
                // Only the first grant result is checked, so the full permission check runs again
                // before opening the chooser; if it still fails the user is asked to grant camera
                // and storage.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Utils.checkCameraStoragePermission(mContext)) {
                        Utils.callMediaPickerPopup(mContext, this);
                    } else {
                        Toast.makeText(mContext, R.string.please_grant_camera_storage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.please_grant_camera_storage_manually, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case Utils.RC_STORAGE: {
                // Same flow for the storage request, except that a failed re-check shows nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Utils.checkCameraStoragePermission(mContext)) {
                        Utils.callMediaPickerPopup(mContext, this);
                    }
                } else {
                    Toast.makeText(mContext, R.string.please_grant_camera_storage_manually, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

}

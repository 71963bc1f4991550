/*
 * Shows an edit-profile screen filled from a UserDetails intent extra and sends the user's changes
 * through EditProfilePresenter. The user can change the name, email, gender, date of birth and
 * photo. onCreate builds the presenter, the progress dialog, the views and the listeners before it
 * reads the intent, because setUserData writes into views that initView looks up. The save button
 * passes the form to the presenter, which validates it and calls back through the EditProfileView
 * methods to show progress, errors or the saved profile. Picking a photo goes through a permission
 * check, a camera-or-gallery popup, the image picker library and onActivityResult.
 * onActivityResult stores the picked file Uri and the isProfileSelected flag, which the next save
 * reads.
 */
package in.zenvalia.activity.edit_profile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import in.zenvalia.activity.change_password.ChangePassword;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.ImageManagerCallback;
import in.zenvalia.model.UserDetails;
import in.zenvalia.model.UserMainResponse;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as its own click listener, as the callback for the camera/gallery popup, and as the view
 * that the presenter reports to.
 */
public class EditProfile extends Base implements View.OnClickListener, Utils.getPopupCallBack, EditProfileView {

    private ImageView mIvBack, mImgPic;
    /**
     * Starts as the intent extra and is replaced by the server's copy after a successful save.
     * checkValidation reads the phone number from this object, not from the mobile field.
     */
    private UserDetails userDetails;
    private LinearLayout mEmailContainer, mMobileNoContainer;
    private EditText mEtUserName, mEtUserEmail, mEtUserMobileNo, mEtUserPassword;
    private TextView mTvUserDOB;
    private Button mBtnSave;
    /**
     * Becomes true only in onBitmapLoaded, after a picked image has decoded. It tells the
     * interactor to send the image as a multipart part. It stays false when no photo was picked or
     * when decoding failed.
     */
    private boolean isProfileSelected;
    /**
     * File URI of the last picked image that loaded. It is passed on every save but read only when
     * isProfileSelected is true.
     */
    private Uri uri;
    private Spinner mSpinnerGender;
    private CircleImageView mImgUser;
    private EditProfilePresenter mPresenter;
    private TransparentProgressDialog mDialog;
    private Context mContext;
    private TextView mTvChangePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        mContext = EditProfile.this;
        // The presenter holds this activity as its view and a new interactor for the network
        // calls.
        mPresenter = new EditProfilePresenter(this, new EditProfileInteractor());
        initProgressBar();
        initView();
        initListener();
        // Runs last because setUserData writes into the views that initView finds.
        getIntentData();

    }

    /**
     * Get data from intent
     */
    private void getIntentData() {
        try {
            if (getIntent() != null) {
                if (getIntent().hasExtra("user_details")) {
                    // An exception here, such as a failing cast, is printed and leaves the form
                    // empty.
                    userDetails = (UserDetails) getIntent().getSerializableExtra("user_details");
                    setUserData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set user details data
     */

    private void setUserData() {
        try {
            if (userDetails != null) {
                mEtUserName.setText(userDetails.getName());

                mEtUserEmail.setText(userDetails.getEmail());

                // Accounts with a social id get a read-only email field, and all other accounts
                // can edit it.
                if (TextUtils.isEmpty(userDetails.getSocial_id())) {
                    mEtUserEmail.setEnabled(true);
                } else {
                    mEtUserEmail.setEnabled(false);
                }

                mEtUserMobileNo.setText(userDetails.getPhone_number());

                mTvUserDOB.setText(userDetails.getDob());

                // An empty picture path leaves the image view as the layout set it.
                if (!TextUtils.isEmpty(userDetails.getProfile_pic()))
                    Utils.setGlideProfileImage(mContext, userDetails.getProfile_pic(), mImgUser);

                if (userDetails.getGender() != null && userDetails.getGender().length() > 0) {
                    // The value is trimmed and lower-cased, so " Male" selects position 1. Values
                    // other than male, female or other leave the spinner at its current selection.
                    // Positions 1 to 3 must match the order of R.array.gender.
                    switch (userDetails.getGender().trim().toLowerCase()) {

                        case "male": {
                            mSpinnerGender.setSelection(1);
                            break;
                        }
                        case "female": {
                            mSpinnerGender.setSelection(2);
                            break;
                        }
                        case "other": {
                            mSpinnerGender.setSelection(3);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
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
        mTvChangePassword = findViewById(R.id.tvChangePassword);
        mSpinnerGender = findViewById(R.id.sp_gender);

        // The spinner entries come from R.array.gender. checkValidation treats an entry that reads
        // select, in any case, as no choice.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.gender));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerGender.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mTvUserDOB.setOnClickListener(this);
        mImgPic.setOnClickListener(this);
        mTvChangePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // Closes the soft keyboard before acting on a click from any view that is not an
            // EditText.
            if (!(v instanceof EditText)) {
                Utils.hideKeyBoard(EditProfile.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.btn_save: {
                checkValidation();
                break;
            }
            case R.id.img_pic: {
                // The popup opens here only when checkCameraStoragePermission returns true.
                // onRequestPermissionsResult can open it later for the RC_CAMERA_STORAGE and
                // RC_STORAGE codes once permission is granted.
                if (Utils.checkCameraStoragePermission(mContext)) {
                    Utils.callMediaPickerPopup(mContext, this);
                }
                break;
            }
            case R.id.tv_user_dob: {
                selectDate();
                break;
            }
            case R.id.tvChangePassword: {
                startActivity(new Intent(mContext, ChangePassword.class));
                break;
            }
        }

    }

    @Override
    public void initProgressBar() {
        mDialog = new TransparentProgressDialog(this);
        // Not cancelable, so the back key cannot dismiss it while a save runs; only hideProgress
        // removes it.
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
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
    public void setError(String error) {
        // When the device is offline, a network dialog appears whose button reruns
        // checkValidation, so the retry rereads the current form. The error toast below appears in
        // either case.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String eventType) {
                    checkValidation();
                }
            });
        }

        ToastManager.setErrorMessage(mContext, error);
    }

    @Override
    public void getUserDetails(UserMainResponse userDetails) {
        try {
            // With a response that holds user details, this shows a toast, refreshes the form from
            // the server copy and closes the screen. A null response or null details does nothing
            // here, and the presenter has already hidden the progress dialog by then.
            if (userDetails != null && userDetails.getUser_details() != null) {

                ToastManager.setSuccessMessage(EditProfile.this, getString(R.string.profile_updated_success));

                this.userDetails = userDetails.getUser_details();

                setUserData();

                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * function for checking validation
     */
    private void checkValidation() {

        String sGender = mSpinnerGender.getSelectedItem().toString();
        // Turns the spinner's select placeholder into empty text, so the placeholder is sent as an
        // empty gender.
        sGender = sGender.equalsIgnoreCase("select") ? "" : sGender;

        if (mPresenter != null) {
            // The phone number passed on comes from userDetails, not from the mobile field. The
            // date is the text of the date view, taken either from the profile or from selectDate.
            mPresenter.checkValidations(uri, mEtUserName.getText().toString(),
                    mEtUserEmail.getText().toString(), userDetails.getPhone_number(),
                    isProfileSelected, sGender, mTvUserDOB.getText().toString(), mContext);
        }

    }

    /**
     * Function is used for setting the selected date to the date of birth text view
     */
    private void selectDate() {
        // The dialog opens on today's date, while the upper limit set below is eighteen years
        // earlier.
        Calendar mcurrentDate = Calendar.getInstance();
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            // monthOfYear is zero-based like Calendar.MONTH. Picking 5 March 1990 gives
            // monthOfYear 2, which is formatted as 1990-03-05.
            public void onDateSet(DatePicker view, int year, int monthOfYear, final int dayOfMonth) {

                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                try {
                    // Formats the date as year-month-day using the device's default locale.
                    Format formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    mTvUserDOB.setText(formatter.format(myCalendar.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        final DatePickerDialog dialog = new DatePickerDialog(mContext, date, mYear, mMonth, mDay);

        Calendar maxDateCalendar = Calendar.getInstance();

        // The latest date the user can pick is today minus 18 years. On 10 June of year Y, every
        // day after 10 June of year Y−18 is blocked.
        maxDateCalendar.add(Calendar.YEAR, -18);

        dialog.getDatePicker().setMaxDate(maxDateCalendar.getTimeInMillis());
        dialog.show();

    }

    @Override
    public void onButtonClick(String eventType) {
        // Any event other than "camera" opens the gallery picker. Permission is checked again
        // before either picker starts.
        if (eventType.equals("camera")) {
            if (Utils.checkCameraStoragePermission(mContext)) {
                Utils.initializeCameraImagepicker().start(this);
            }
        } else {
            if (Utils.checkCameraStoragePermission(mContext)) {
                Utils.initializeGalleryImagePicker(this).start();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Handles only results with request code 553 that ImagePicker.shouldHandle accepts, and
        // uses only the first picked image.
        if (requestCode == 553 && ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);

            try {
                final Uri pickedUri = Uri.fromFile(new File(image.getPath()));
                // Decodes a sampled bitmap using the values 300 and 400. uri and isProfileSelected
                // change only when loading succeeds, so a failed load keeps the previous choice
                // for the next save.
                Utils.decodeSampledBitmapFromLocalUri(mContext, pickedUri, 300, 400, image.getName(), new ImageManagerCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, String imagePath) {
                        uri = pickedUri;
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
                // Only the first grant result is checked. The full permission check runs again
                // before the popup opens, and a toast asks for permission if it still fails.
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
                // Works like the branch above, except that a failed recheck shows no message.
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

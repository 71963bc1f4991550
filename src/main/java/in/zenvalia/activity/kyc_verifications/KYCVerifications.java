/*
 * Shows a KYC screen where the user answers whether they hold a driving licence and attaches front
 * and back images for each listed document. On create it asks the presenter for the saved KYC
 * data. The returned response sets the radio choice, and each change of that choice rebuilds the
 * shared document list in setDocumentData, which the RecyclerView adapter displays. An item click
 * tagged with a side records the row and side, checks permissions and opens a camera or gallery
 * picker; onActivityResult then stores the picked file's Uri and a decoded bitmap on that row.
 * Proceed hands the list and the radio answer to the presenter for validation.
 */
package in.zenvalia.activity.kyc_verifications;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.adapter.KycListAdapter;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.ImageManagerTagCallback;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.KycDocumentItem;
import in.zenvalia.model.KycDocumentResponse;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class KYCVerifications extends Base implements View.OnClickListener, KYCVerificationsView, OnRecyclerItemClickTag, Utils.getPopupCallBack {

    private Context mContext;
    private KYCVerificationsPresenter mPresenter;
    private Button mBtnProceed;
    private RecyclerView mRvKycList;
    private RadioGroup mRgDriving;
    private TransparentProgressDialog mDialog;
    /**
     * One list instance, handed to the adapter in setKycAdapter; it is cleared and refilled in
     * place and never reassigned.
     */
    private ArrayList<KycDocumentItem> mDocumentList = new ArrayList<>();
    private KycListAdapter mKycListAdapter;
    /**
     * Null until the KYC response arrives; setDocumentData does nothing while it is null, so the
     * list stays empty until then.
     */
    private KycDocumentResponse mKycDocumentResponse;
    /**
     * Row position and side ("front_doc_img" or "back_doc_img") of the image slot last tapped;
     * they carry over the permission prompt and the picker activity to onActivityResult.
     */
    private int mCurrentSelectedPosition;
    private String mImagePicType, callFrom;

    /**
     * Views are looked up before listeners and the adapter are attached, since both use them. The
     * adapter is set on the still-empty list so later notifyDataSetChanged calls have a target,
     * and the KYC fetch starts last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_verifications);
        mContext = this;
        mPresenter = new KYCVerificationsPresenter(this, new KYCVerificationsInteractor());
        initView();
        initProgressBar();
        initListener();
        setKycAdapter();
        getIntentData();
        if (mPresenter != null)
            mPresenter.callGetKycApi(mContext);

    }

    /**
     * Reads the optional "call_from" extra; when it is present, leaving the screen returns
     * RESULT_OK to the caller instead of just finishing.
     */
    private void getIntentData() {
        try {
            if (getIntent() != null) {
                if (getIntent().hasExtra("call_from"))
                    callFrom = getIntent().getStringExtra("call_from");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        setToolbarData();
        mBtnProceed = findViewById(R.id.btnProceed);
        mRvKycList = findViewById(R.id.rvKycList);
        mRvKycList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRgDriving = findViewById(R.id.rgDriving);
    }

    @Override
    protected void initListener() {
        mBtnProceed.setOnClickListener(this);
        // Both answers rebuild the list because the first row depends on the answer: aadhaar card
        // for No, driving licence for Yes.
        mRgDriving.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioYes) {
                    setDocumentData();
                } else if (checkedId == R.id.radioNo) {
                    setDocumentData();
                }
            }
        });
    }

    private void setToolbarData() {
        ImageView iv_back_press = findViewById(R.id.iv_back_press);
        iv_back_press.setOnClickListener(this);
        TextView tv_header_title = findViewById(R.id.tv_header_title);
        tv_header_title.setText(getString(R.string.kyc_verification));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnProceed:
                // With no button checked the id is -1, so the answer stays false, the same as No.
                boolean isChecked = false;
                int radioId = mRgDriving.getCheckedRadioButtonId();
                if (radioId == R.id.radioYes)
                    isChecked = true;
                else if (radioId == R.id.radioNo)
                    isChecked = false;
                if (mPresenter != null)
                    mPresenter.checkDocumentValidation(isChecked, mDocumentList, mContext);
                break;

            case R.id.iv_back_press:
                // Same rule as onBackPressed, so the toolbar arrow and the system back key end the
                // screen the same way.
                if (TextUtils.isEmpty(callFrom))
                    finish();
                else {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
        }
    }

    private void setKycAdapter() {
        mKycListAdapter = new KycListAdapter(mDocumentList, KYCVerifications.this);
        mRvKycList.setAdapter(mKycListAdapter);
    }

    @Override
    public void initProgressBar() {
        // Not cancelable, so the user cannot dismiss it while a request runs; the window
        // background is made transparent only when a window exists.
        mDialog = new TransparentProgressDialog(this);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void showProgress() {
        if (mDialog != null)
            mDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * With no connection a network error dialog is shown first, with a callback that does nothing;
     * the error text is toasted in every case.
     */
    @Override
    public void setError(String response) {

        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String source) {

                }
            });
        }
        ToastManager.setErrorMessage(mContext, response);
    }

    @Override
    public void updatedKycSuccess() {
        ToastManager.setSuccessMessage(KYCVerifications.this, getString(R.string.updated_successfully));
        finish();
    }

    /**
     * Keeps the response for setDocumentData and checks the first or second radio child by
     * position in the group. Changing the checked button fires the group listener, which builds
     * the list; if that button was already checked, no change event fires and the list is not
     * rebuilt here.
     */
    @Override
    public void getDocumentKyc(KycDocumentResponse mKycResponse) {
        mKycDocumentResponse = mKycResponse;
        if (mKycDocumentResponse.isIs_driving_licence())
            ((RadioButton) mRgDriving.getChildAt(0)).setChecked(true);
        else
            ((RadioButton) mRgDriving.getChildAt(1)).setChecked(true);

    }

    /**
     * Rebuilds the list in a fixed order: the answer's ID document, then government ID, then
     * other. Each row reuses the server's item when one exists, giving it the display title and
     * the type key the upload code switches on, or else a blank item with just those two set. For
     * example, Yes with no saved licence but a saved government ID gives [new driving_licence,
     * saved government_id, new other]; with neither button checked only the last two rows are
     * added.
     */
    private void setDocumentData() {
        try {
            if (mKycDocumentResponse != null) {
                mDocumentList.clear();
                switch (mRgDriving.getCheckedRadioButtonId()) {

                    case R.id.radioNo:
                        if (mKycDocumentResponse.getAadhaar_card() == null) {
                            KycDocumentItem mDocumentAadhaar = new KycDocumentItem();
                            mDocumentAadhaar.setDocumentType("aadhaar_card");
                            mDocumentAadhaar.setDocumentTitle(getString(R.string.aadhaar_card));
                            mDocumentList.add(mDocumentAadhaar);
                        } else {
                            mKycDocumentResponse.getAadhaar_card().setDocumentTitle(getString(R.string.aadhaar_card));
                            mKycDocumentResponse.getAadhaar_card().setDocumentType("aadhaar_card");
                            mDocumentList.add(mKycDocumentResponse.getAadhaar_card());
                        }
                        break;
                    case R.id.radioYes:
                        if (mKycDocumentResponse.getDriving_licence() == null) {
                            KycDocumentItem mDocumentaDriving_licence = new KycDocumentItem();
                            mDocumentaDriving_licence.setDocumentType("driving_licence");
                            mDocumentaDriving_licence.setDocumentTitle(getString(R.string.driving_license));
                            mDocumentList.add(mDocumentaDriving_licence);
                        } else {
                            mKycDocumentResponse.getDriving_licence().setDocumentTitle(getString(R.string.driving_license));
                            mKycDocumentResponse.getDriving_licence().setDocumentType("driving_licence");
                            mDocumentList.add(mKycDocumentResponse.getDriving_licence());
                        }
                        break;
                }

                if (mKycDocumentResponse.getGovernment_id() == null) {
                    KycDocumentItem mDocumentGovernmentId = new KycDocumentItem();
                    mDocumentGovernmentId.setDocumentType("government_id");
                    mDocumentGovernmentId.setDocumentTitle(getString(R.string.government_id));
                    mDocumentList.add(mDocumentGovernmentId);
                } else {
                    mKycDocumentResponse.getGovernment_id().setDocumentTitle(getString(R.string.government_id));
                    mKycDocumentResponse.getGovernment_id().setDocumentType("government_id");
                    mDocumentList.add(mKycDocumentResponse.getGovernment_id());
                }

                if (mKycDocumentResponse.getOther() == null) {
                    KycDocumentItem mDocumentOther = new KycDocumentItem();
                    mDocumentOther.setDocumentType("other");
                    mDocumentOther.setDocumentTitle(getString(R.string.other));
                    mDocumentList.add(mDocumentOther);
                } else {
                    mKycDocumentResponse.getOther().setDocumentTitle(getString(R.string.other));
                    mKycDocumentResponse.getOther().setDocumentType("other");
                    mDocumentList.add(mKycDocumentResponse.getOther());
                }

                // The else branch creates the adapter if it was never set.
                if (mKycListAdapter != null)
                    mKycListAdapter.notifyDataSetChanged();
                else
                    setKycAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only results with request code 553 that ImagePicker recognises are handled.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 553 && ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Only the first picked image is used
            Image image = ImagePicker.getFirstImageOrNull(data);

            try {
                // If no image comes back, image.getPath throws and the catch below logs it,
                // leaving the list as it was.
                if (mDocumentList != null && mDocumentList.size() > 0) {
                    Uri file_uri = Uri.fromFile(new File(image.getPath()));
                    // Type and position are copied into finals for onLoadFailed, because the
                    // fields can change if another slot is tapped before the decode finishes.
                    final String pickedType = mImagePicType;
                    final int pickedPosition = mCurrentSelectedPosition;
                    // The Uri is stored before decoding; the interactor treats a non-null Uri as
                    // "this side was picked" but uploads the bitmap.
                    switch (mImagePicType) {

                        case "front_doc_img":
                            mDocumentList.get(mCurrentSelectedPosition).setDocumentFrontUri(file_uri);
                            break;

                        case "back_doc_img":
                            mDocumentList.get(mCurrentSelectedPosition).setDocumentBackUri(file_uri);
                            break;
                    }


                    // Asks Utils to decode the file with 300 and 400 as target sizes. The type and
                    // position passed in come back as callback arguments that shadow the fields,
                    // so the bitmap lands on the slot that was picked.
                    Utils.decodeSampledBitmapFromLocalUri(mContext, mImagePicType, mCurrentSelectedPosition, file_uri, 300, 400, image.getName(), new ImageManagerTagCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, String mImagePicType, int mCurrentSelectedPosition, String mImageName) {

                            switch (mImagePicType) {
                                case "front_doc_img":
                                    mDocumentList.get(mCurrentSelectedPosition).setDocumentFrontBitmap(bitmap);
                                    break;
                                case "back_doc_img":
                                    mDocumentList.get(mCurrentSelectedPosition).setDocumentBackBitmap(bitmap);
                                    break;
                            }

                            if (mKycListAdapter != null) {
                                mKycListAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e) {
                            // A side with no bitmap yet is cleared so it is not treated as picked; an
                            // earlier picked bitmap stays.
                            switch (pickedType) {
                                case "front_doc_img":
                                    if (mDocumentList.get(pickedPosition).getDocumentFrontBitmap() == null)
                                        mDocumentList.get(pickedPosition).setDocumentFrontUri(null);
                                    break;
                                case "back_doc_img":
                                    if (mDocumentList.get(pickedPosition).getDocumentBackBitmap() == null)
                                        mDocumentList.get(pickedPosition).setDocumentBackUri(null);
                                    break;
                            }

                            if (mKycListAdapter != null) {
                                mKycListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Resumes a pick that was held back by a missing permission, using the row stored by the item
     * click. Only the first grant result is tested, and Utils.checkCameraStoragePermission is
     * asked again before anything starts. Driving licence and aadhaar card rows go straight to the
     * camera picker; other rows get the camera-or-gallery popup, answered in onButtonClick.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case Utils.RC_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Utils.checkCameraStoragePermission(mContext)) {
                        String mDocumentType = mDocumentList.get(mCurrentSelectedPosition).getDocumentType();
                        if (mDocumentType.equals("driving_licence") ||
                                mDocumentType.equals("aadhaar_card"))
                            Utils.initializeCameraImagepicker().start(this);
                        else
                            Utils.callMediaPickerPopup(mContext, this);
                    }
                } else {
                    Toast.makeText(mContext, R.string.please_grant_camera_storage_manually, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case Utils.RC_CAMERA_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Utils.checkCameraStoragePermission(mContext)) {
                        // Unlike the RC_STORAGE branch, this one also checks that the selected row
                        // is not null.
                        if (mDocumentList.get(mCurrentSelectedPosition) != null) {
                            String mDocumentType = mDocumentList.get(mCurrentSelectedPosition).getDocumentType();
                            if (mDocumentType.equals("driving_licence") ||
                                    mDocumentType.equals("aadhaar_card"))
                                Utils.initializeCameraImagepicker().start(this);
                            else
                                Utils.callMediaPickerPopup(mContext, this);
                        }

                    } else {
                        // First result granted but the full check still failing shows a prompt
                        // instead of starting a picker.
                        Toast.makeText(mContext, R.string.please_grant_camera_storage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, R.string.please_grant_camera_storage_manually, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Handles a tap on a row's front or back image slot. The position is stored before the tag
     * check so later permission and picker results can find the row; the side is stored only for
     * the two known tags, and any other tag leaves mImagePicType as it was. When the permission
     * check fails nothing starts here, and onRequestPermissionsResult repeats the same choice if a
     * grant then arrives.
     */
    @Override
    public void onClick(View view, String mRequestedType, final int position) {

        String mDocName;

        mCurrentSelectedPosition = position;

        switch (mRequestedType) {

            case "front_doc_img":
                if (mDocumentList != null && mDocumentList.size() > 0) {
                    mImagePicType = "front_doc_img";

                    mDocName = mDocumentList.get(position).getDocumentType();
                    // Driving licence and aadhaar card are camera-only; other documents may come
                    // from camera or gallery through the popup.
                    if (mDocName.equals("driving_licence") ||
                            mDocName.equals("aadhaar_card")) {
                        if (Utils.checkCameraStoragePermission(mContext)) {
                            Utils.initializeCameraImagepicker().start(this);
                        }
                    } else {
                        if (Utils.checkCameraStoragePermission(mContext)) {
                            Utils.callMediaPickerPopup(mContext, this);
                        }
                    }


                }
                break;
            case "back_doc_img":
                if (mDocumentList != null && mDocumentList.size() > 0) {
                    mImagePicType = "back_doc_img";
                    mDocName = mDocumentList.get(position).getDocumentType();
                    if (mDocName.equals("driving_licence") ||
                            mDocName.equals("aadhaar_card")) {
                        if (Utils.checkCameraStoragePermission(mContext)) {
                            Utils.initializeCameraImagepicker().start(this);
                        }
                    } else {
                        if (Utils.checkCameraStoragePermission(mContext)) {
                            Utils.callMediaPickerPopup(mContext, this);

                        }
                    }

                }
                break;
        }
    }

    /**
     * Popup answer: "camera" opens the camera picker and any other source opens the gallery
     * picker, each only after the permission check passes.
     */
    @Override
    public void onButtonClick(String source) {
        if (source.equals("camera")) {
            if (Utils.checkCameraStoragePermission(mContext))
                Utils.initializeCameraImagepicker().start(this);
        } else {
            if (Utils.checkCameraStoragePermission(mContext))
                Utils.initializeGalleryImagePicker(this).start();
        }
    }

    /**
     * With a call_from extra the caller gets RESULT_OK instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(callFrom))
            super.onBackPressed();
        else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}

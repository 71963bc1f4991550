/*
 * Shows one bike's details and starts its booking flow. On create it builds a BikeDetailsPresenter
 * over a BikeDetailsInteractor and binds the views. It then reads the bike id and station from the
 * intent and requests the bike details. The presenter calls back getBikeDetails, which fills in
 * the name, a collapsible description, images, features, specifications and payment plans.
 * Pressing Book, or choosing the custom mode tile, checks login and availability and then requests
 * a KYC check. Its result arrives in getKycVerification, which copies station data into the stored
 * response and opens the booking summary.
 */
package in.zenvalia.activity.bike_details;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.activity.login.Login;
import in.zenvalia.adapter.BikeImagesAdapter;
import in.zenvalia.adapter.BikeRateAdapter;
import in.zenvalia.adapter.BikeSpecificationAdapter;
import in.zenvalia.adapter.KeyFeaturesAdapter;
import in.zenvalia.custom_view.MySpannable;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.AlertCallbacks;
import in.zenvalia.interfaces.IBikeListView;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.BikeAttributeModel;
import in.zenvalia.model.BikeAttributes;
import in.zenvalia.model.BikeImages;
import in.zenvalia.model.BikeMainResponse;
import in.zenvalia.model.BikePaymentSlab;
import in.zenvalia.model.IsKycVerified;
import in.zenvalia.model.StationModel;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.CustomDialogUtil;
import in.zenvalia.utils.OpenActivityUtil;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class BikeDetailsActivity extends Base implements View.OnClickListener, BikeDetailsView, OnRecyclerItemClickTag, IBikeListView {

    private Context mContext;
    private int mSelectedImagePos = 0;

    private ArrayList<BikeImages> mBikeImagesList = new ArrayList<>();
    private ArrayList<BikeAttributes> mKeyFeaturesList = new ArrayList<>();
    private ArrayList<BikeAttributes> mKeySpecificationList = new ArrayList<>();
    /**
     * Payment plans shown in rvPlanAvailable; getBikeDetails rebuilds it with one
     * CUSTOM_MODE_VIEW_TYPE entry first, followed by the server's slabs.
     */
    private ArrayList<BikePaymentSlab> mBikeRateList = new ArrayList<>();
    private BikeImagesAdapter mBikeImagesAdapter;
    private KeyFeaturesAdapter mKeyFeaturesAdapter;
    private BikeSpecificationAdapter mBikeSpecificationAdapter;
    private BikeRateAdapter mBikeRateAdapter;
    private BikeDetailsPresenter mPresenter;
    private TransparentProgressDialog mDialog;

    private RecyclerView rvBikeImages, rvKeyfeatures, rvSpecificationsList, rvPlanAvailable;
    private TextView tvDescription, mTvNoSpecificationsDataFound, mTvNoFeaturesDataFound,
            mTvNoPlansDataFound, mTvBikeName;
    private ImageView ivBikeImage;
    private Button mBtnBook;
    /**
     * Last bike details received; it is null until the first response, and while it is null the
     * booking paths do nothing. getKycVerification also writes vendor, location, station and the
     * chosen slab into it before handing it to the booking summary.
     */
    private BikeMainResponse mBikeResponse;
    private MyPreferences myPreferences;
    /**
     * Records which path started the KYC request: "choose_custom_mode" when the custom mode tile
     * was used, empty for Book or after a plan row is tapped. getKycVerification reads it to
     * decide whether to attach a selected slab.
     */
    private String selectedSlabType = "";
    private String bikeId, vendorId;
    private String latitude, longitude;
    private StationModel stationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_details);
        this.mContext = this;
        mPresenter = new BikeDetailsPresenter(this, new BikeDetailsInteractor());
        myPreferences = new MyPreferences(this);
        // Order matters: the progress dialog and views must exist before getIntentData fires the
        // first request, because the presenter at once calls showProgress, or setError when
        // offline.
        initProgressBar();
        setToolbarData();
        initView();
        initListener();
        getIntentData();
    }

    /**
     * Get Data from Intent
     */
    private void getIntentData() {
        try {
            if (getIntent() != null) {
                // Without a bike_id extra the request is still made, with a null id.
                if (getIntent().hasExtra("bike_id"))
                    bikeId = getIntent().getStringExtra("bike_id");
                // Vendor and coordinates come only from the station; they are copied into the
                // response when booking, so without this extra they stay null.
                if (getIntent().hasExtra("station_model")) {
                    stationModel = (StationModel) getIntent().getSerializableExtra("station_model");
                    if (stationModel != null) {
                        vendorId = stationModel.getVendor();
                        latitude = stationModel.getLatitude();
                        longitude = stationModel.getLongitude();
                    }
                }
                // The details request goes out whenever an intent is present, whether or not the
                // extras were found.
                callBikeDetailsApi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setToolbarData() {
        findViewById(R.id.iv_back_press).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.bike_details));
    }

    @Override
    protected void initView() {
        // Images and plans scroll horizontally, features vertically, and specifications sit in a
        // two-column grid.
        rvBikeImages = findViewById(R.id.rv_bike_images);
        rvBikeImages.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ivBikeImage = findViewById(R.id.iv_bike_image);
        tvDescription = findViewById(R.id.tv_description);
        rvKeyfeatures = findViewById(R.id.rv_key_features);
        rvKeyfeatures.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvPlanAvailable = findViewById(R.id.rv_plan_available);
        rvPlanAvailable.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvSpecificationsList = findViewById(R.id.rv_specifications_list);
        rvSpecificationsList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mTvNoSpecificationsDataFound = findViewById(R.id.tvNoSpecificationsDataFound);
        mTvNoFeaturesDataFound = findViewById(R.id.tvNoFeaturesDataFound);
        mTvNoPlansDataFound = findViewById(R.id.tvPlansDataFound);
        mTvBikeName = findViewById(R.id.tvBikeName);
        mBtnBook = findViewById(R.id.btnBook);
    }

    @Override
    protected void initListener() {
        ivBikeImage.setOnClickListener(this);
        mBtnBook.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_press:
                finish();
                break;
            case R.id.btnBook:
                // Booking needs, in turn, a logged-in user, loaded details, an available bike and
                // a plan chosen in the rate adapter. Each failed check shows its own message,
                // except missing details, which does nothing.
                if (myPreferences.isLogin()) {
                    if (mBikeResponse != null) {
                        if (mBikeResponse.getGeneral().isIs_available()) {
                            if (mBikeRateAdapter != null && mBikeRateAdapter.getSelectedItem() != null) {
                                // Clearing the slab type makes getKycVerification attach the
                                // adapter's selected plan.
                                selectedSlabType = "";
                                if (mPresenter != null)
                                    mPresenter.callGetKycVerificationApi(mBikeResponse.getGeneral().getId(), mContext);
                            } else {
                                ToastManager.setErrorMessage(mContext, getString(R.string.valid_select_payment_slab));
                            }
                        } else {
                            CustomDialogUtil.showOkAlert(mContext, R.string.bike_not_available,
                                    R.string.ok, new AlertCallbacks() {
                                        @Override
                                        public void onPositive(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    }
                } else {
                    // When not logged in, the dialog offers to open Login or to dismiss for later.
                    CustomDialogUtil.showAlert(mContext, R.string.login_error_msg, R.string.login, R.string.later,
                            new AlertCallbacks() {
                                @Override
                                public void onPositive(DialogInterface dialog, int which) {
                                    startActivity(new Intent(mContext, Login.class));
                                }

                                @Override
                                public void onNegative(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Cuts tv to maxLine lines and appends a clickable expandText marker; with maxLine -1 it shows
     * the full text plus the marker. The first call saves the text in the view's tag, and later
     * calls reuse that tag, so collapsing and expanding always start from the same original text.
     * A caller that changes the text must clear the tag first. The work waits for the next global
     * layout, since line positions are only known after measuring.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                @SuppressWarnings("deprecation")
                ViewTreeObserver obs = tv.getViewTreeObserver();
                // One-shot: the listener removes itself, so setting the text below does not re-run
                // it on every layout.
                obs.removeGlobalOnLayoutListener(this);
                String text;
                int lineEndIndex;
                // A maxLine of 0 keeps only the first line.
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " "
                            + expandText;
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    // Cuts where line maxLine ends, stepping back by the marker length minus one
                    // to make room. For example, maxLine 3 with line three ending at 120 and "[ +
                    // ]" (5 characters) keeps characters 0 to 115, then adds " [ + ]".
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " "
                            + expandText;
                } else {
                    // Full text plus marker. This branch serves maxLine -1 (expanded) and also
                    // text with fewer than maxLine lines, so a short description still ends with
                    // the marker.
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                }
                tv.setText(text);
                // LinkMovementMethod lets the clickable span set below receive taps.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                // The plain text is parsed with Html.fromHtml and rebuilt with a clickable span
                // over the marker.
                tv.setText(
                        addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex,
                                expandText, viewMore), TextView.BufferType.SPANNABLE);
            }
        });

    }

    /**
     * Copies strSpanned into a builder and, if it contains spanableText, makes the first
     * occurrence clickable; otherwise it returns the builder without a span. A click restores the
     * full text from the tag and re-runs makeTextViewResizable. From the collapsed state (viewMore
     * true) it expands with "[ - ]"; from the expanded state it collapses back to three lines with
     * "[ + ]", so each click flips the state.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned,
                                                                            final TextView tv,
                                                                            final int maxLine,
                                                                            final String spanableText,
                                                                            final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {
            ssb.setSpan(new MySpannable(false) {
                @Override
                public void onClick(View widget) {
                    if (viewMore) {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -1, "[ - ]", false);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 3, "[ + ]", true);

                    }

                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;
    }

    @Override
    public void initProgressBar() {
        // The dialog can't be cancelled by the user while a request runs, and its window
        // background is made transparent.
        mDialog = new TransparentProgressDialog(mContext);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void showProgress() {
        // Guarded so that repeated calls don't show the dialog twice.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void setError(String message) {
        // When offline, also shows the network dialog, whose button re-requests bike details
        // whichever call failed; the toast is shown in every case.
        if (!Utils.isConnected(mContext)) {
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String data) {
                    callBikeDetailsApi();
                }
            });
        }
        ToastManager.setErrorMessage(mContext, message);
    }

    private void callBikeDetailsApi() {
        if (mPresenter != null)
            mPresenter.callGetBikeDetailsApi(bikeId, mContext);
    }

    @Override
    public void getBikeDetails(BikeMainResponse bikeMainResponse) {
        // The whole update sits in one try. An exception part way through leaves the sections
        // updated so far in place and only logs the trace.
        if (bikeMainResponse != null)
            try {
                this.mBikeResponse = bikeMainResponse;
                if (mBikeResponse.getGeneral() != null) {
                    mTvBikeName.setText(Utils.setTextConcatWithString(mBikeResponse.getGeneral().getName(), mBikeResponse.getGeneral().getModel(), " "));
                    // The description is set first, then the tag is cleared so that
                    // makeTextViewResizable saves this description rather than one from an earlier
                    // response.
                    tvDescription.setText(Utils.stringEmptyReplaceWithNA(mBikeResponse.getGeneral().getDescription()));
                    // Attaches the three-line collapse to the loaded description; it takes effect on
                    // the next layout pass.
                    tvDescription.setTag(null);
                    BikeDetailsActivity.makeTextViewResizable(tvDescription, 3, "[ + ]", true);

                    mBikeImagesList.clear();
                    // Only the first image goes into the main view; an empty list leaves
                    // ivBikeImage as it was.
                    if (mBikeResponse.getGeneral().getImages().size() > 0) {
                        mBikeImagesList.addAll(mBikeResponse.getGeneral().getImages());
                        Utils.setGlideImageWithPlaceholder(mContext, mBikeImagesList.get(0).getPicture(),
                                ivBikeImage, R.drawable.logo);
                    }

                    // The thumbnail strip appears only with two or more images, since a single
                    // image already fills the main view.
                    if (mBikeImagesList.size() > 1)
                        rvBikeImages.setVisibility(View.VISIBLE);
                    else rvBikeImages.setVisibility(View.GONE);
                    setBikeImagesAdapter();
                }
                mKeyFeaturesList.clear();
                mKeySpecificationList.clear();
                // Attribute groups are matched by title, ignoring case. Groups with other titles
                // are dropped, and several groups with the same title are merged into one list.
                if (mBikeResponse.getAttribute().size() > 0) {
                    for (int i = 0; i < mBikeResponse.getAttribute().size(); i++) {
                        BikeAttributeModel header = mBikeResponse.getAttribute().get(i);
                        if (header.getTitle().equalsIgnoreCase("Features")) {
                            mKeyFeaturesList.addAll(header.getAttributes());
                        }
                        if (header.getTitle().equalsIgnoreCase("Specifications")) {
                            mKeySpecificationList.addAll(header.getAttributes());
                        }
                    }
                }
                if (mKeyFeaturesList.size() > 0) {
                    rvKeyfeatures.setVisibility(View.VISIBLE);
                    mTvNoFeaturesDataFound.setVisibility(View.GONE);
                } else {
                    rvKeyfeatures.setVisibility(View.GONE);
                    mTvNoFeaturesDataFound.setVisibility(View.VISIBLE);
                }

                setKeyFeaturesAdapter();

                if (mKeySpecificationList.size() > 0) {
                    rvSpecificationsList.setVisibility(View.VISIBLE);
                    mTvNoSpecificationsDataFound.setVisibility(View.GONE);
                } else {
                    rvSpecificationsList.setVisibility(View.GONE);
                    mTvNoSpecificationsDataFound.setVisibility(View.VISIBLE);
                }

                setSpecificationAdapter();

                mBikeRateList.clear();
                // The CUSTOM_MODE_VIEW_TYPE entry goes in first even when there are no server
                // slabs. For example, two slabs give three rows, with the custom entry at position
                // 0.
                BikePaymentSlab paymentSlab = new BikePaymentSlab();
                paymentSlab.setViewType("CUSTOM_MODE_VIEW_TYPE");
                mBikeRateList.add(paymentSlab);
                if (mBikeResponse.getPaymentSlabList().size() > 0) {
                    rvPlanAvailable.setVisibility(View.VISIBLE);
                    mTvNoPlansDataFound.setVisibility(View.GONE);
                    mBikeRateList.addAll(mBikeResponse.getPaymentSlabList());
                } else {
                    rvPlanAvailable.setVisibility(View.GONE);
                    mTvNoPlansDataFound.setVisibility(View.VISIBLE);
                }
                setRateAdapter();

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void getKycVerification(IsKycVerified isKycVerified) {
        try {
            // KYC requests are only sent once details are loaded, so mBikeResponse is normally set
            // here.
            if (mBikeResponse != null) {
                mBikeResponse.setVendorId(vendorId);
                mBikeResponse.setLatitude(latitude);
                mBikeResponse.setLongitude(longitude);
                mBikeResponse.setStationModel(stationModel);
                // Custom mode books without a plan; otherwise the plan selected in the rate
                // adapter is attached.
                if (selectedSlabType.equalsIgnoreCase("choose_custom_mode"))
                    mBikeResponse.setSelectedBikePaymentSlab(null);
                else
                    mBikeResponse.setSelectedBikePaymentSlab(mBikeRateAdapter.getSelectedItem());

                if (isKycVerified != null) {
                    // Booking goes ahead only if the server allows it. Vehicles of type "With
                    // Licence" also need a driving licence on record, while others go straight to
                    // the booking summary. The KYC-verified flag is passed along, not checked
                    // here.
                    if (isKycVerified.isIs_booking_allowed()) {
                        mBikeResponse.setKycVerify(isKycVerified.isIs_kyc_verified());
                        if (mBikeResponse.getGeneral().getVehicle_type()
                                .equalsIgnoreCase("With Licence")) {
                            if (isKycVerified.isIs_driving_licence()) {
                                OpenActivityUtil.openBookingSummaryActivity(mContext, mBikeResponse);
                            } else {
                                setError(getString(R.string.book_with_license_msg));
                            }
                        } else {
                            OpenActivityUtil.openBookingSummaryActivity(mContext, mBikeResponse);
                        }
                    } else {
                        setError(getString(R.string.another_ride_alert));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view, String tag, int pos) {
        switch (tag) {
            case "bike_image_row_click":
                // Swaps the main image to the tapped thumbnail; pos indexes mBikeImagesList, which
                // also backs the thumbnail adapter.
                if (mBikeImagesList.size() > 0)
                    if (mBikeImagesList.get(pos) != null) {
                        Utils.setGlideImageWithPlaceholder(mContext, mBikeImagesList.get(pos).getPicture(), ivBikeImage,
                                R.drawable.logo);
                    }
                break;
        }
    }

    /**
     * Each setter builds a fresh adapter over the shared list; the image and rate adapters get
     * this activity for row clicks.
     */
    private void setBikeImagesAdapter() {
        mBikeImagesAdapter = new BikeImagesAdapter(mBikeImagesList, this);
        rvBikeImages.setAdapter(mBikeImagesAdapter);
    }

    private void setKeyFeaturesAdapter() {
        mKeyFeaturesAdapter = new KeyFeaturesAdapter(mKeyFeaturesList);
        rvKeyfeatures.setAdapter(mKeyFeaturesAdapter);
    }

    private void setSpecificationAdapter() {
        mBikeSpecificationAdapter = new BikeSpecificationAdapter(mKeySpecificationList);
        rvSpecificationsList.setAdapter(mBikeSpecificationAdapter);
    }

    private void setRateAdapter() {
        mBikeRateAdapter = new BikeRateAdapter(mBikeRateList, this);
        rvPlanAvailable.setAdapter(mBikeRateAdapter);
    }

    @Override
    public void onBikeViewClicks(View view, String tag, int pos) {
        switch (tag) {
            // The custom mode tile skips Book's selected-plan check but applies the same login and
            // availability checks. It records its tag so that getKycVerification books without a
            // plan.
            case "choose_custom_mode":
                if (myPreferences.isLogin()) {
                    if (mBikeResponse != null) {
                        if (mBikeResponse.getGeneral().isIs_available()) {
                            selectedSlabType = tag;
                            if (mPresenter != null)
                                mPresenter.callGetKycVerificationApi(mBikeResponse.getGeneral().getId(), mContext);
                        } else {
                            CustomDialogUtil.showOkAlert(mContext, R.string.bike_not_available,
                                    R.string.ok, new AlertCallbacks() {
                                        @Override
                                        public void onPositive(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    }
                } else {
                    CustomDialogUtil.showAlert(mContext, R.string.login_error_msg, R.string.login, R.string.later,
                            new AlertCallbacks() {
                                @Override
                                public void onPositive(DialogInterface dialog, int which) {
                                    startActivity(new Intent(mContext, Login.class));
                                }

                                @Override
                                public void onNegative(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onBikePaymentSlapRowClick(int sizePos, int position) {
        // Tapping a plan row clears any custom mode choice, so a later KYC result attaches the
        // selected plan.
        selectedSlabType = "";
    }
}

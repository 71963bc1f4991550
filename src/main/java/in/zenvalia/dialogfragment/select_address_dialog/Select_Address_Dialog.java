/*
 * Chooses where Home starts. Typed text goes to searchPlaces, which sends a search request. Only
 * the newest request's answer is used, and it refills mPlaceList, the list SearchAdapter shows. A
 * row tap or "current location" goes to openHome. openHome closes the dialog, then starts Home and
 * closes the screens below it. When no token is stored yet, it first does a guest login and saves
 * the token and support contacts from the reply.
 */
package in.zenvalia.dialogfragment.select_address_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zenvalia.R;
import in.zenvalia.activity.home.Home;
import in.zenvalia.adapter.SearchAdapter;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.GuestLoginResponse;
import in.zenvalia.model.SearchLocation;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.retrofit.IAppAPIs;
import in.zenvalia.retrofit.RetrofitClient;
import in.zenvalia.utils.ToastManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chooses where Home starts. "Use my current location" opens Home without a place, so Home
 * follows the device location. Typing three or more letters searches the saved places; tapping
 * one opens Home with its "Address", "Latitude" and "Longitude". Either choice closes the city
 * screen below.
 */
public class Select_Address_Dialog extends DialogFragment implements View.OnClickListener, OnRecyclerItemClickTag {

    /**
     * Set from getActivity in onViewCreated, so it is null before the view exists.
     */
    private Context mContext;
    private LinearLayout mLlCurrentLocation;
    private EditText mEtSearchPlace;
    private RecyclerView mRvPlaces;
    private TextView mTvNoPlaces, mTvCancel;
    private SearchAdapter mSearchAdapter;
    /**
     * This list is handed to SearchAdapter, so it is only changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private final ArrayList<SearchLocation> mPlaceList = new ArrayList<>();
    private IAppAPIs iAppAPIs;
    /**
     * The newest search request. Replies to any other request are dropped, and it is null when no
     * search is pending.
     */
    private Call<ArrayList<SearchLocation>> mSearchCall;

    public Select_Address_Dialog() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_select_address, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null)
            return;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // Builds the API interface each time the view is created. Search and guest login both use
        // it.
        iAppAPIs = RetrofitClient.getRetrofit().create(IAppAPIs.class);
        initViews(view);
        initListeners();
    }

    private void initViews(View view) {
        mLlCurrentLocation = view.findViewById(R.id.ll_current_location);
        mEtSearchPlace = view.findViewById(R.id.et_search_place);
        mRvPlaces = view.findViewById(R.id.rv_places);
        mTvNoPlaces = view.findViewById(R.id.tv_no_places);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mRvPlaces.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchAdapter = new SearchAdapter(mContext, mPlaceList);
        mSearchAdapter.setClickListener(this);
        mRvPlaces.setAdapter(mSearchAdapter);
    }

    private void initListeners() {
        mLlCurrentLocation.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mEtSearchPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Like the location search screen, only three or more letters send a request.
                if (s.length() > 2) {
                    searchPlaces(s.toString());
                } else {
                    // Short text cancels any pending search and empties the results. For example,
                    // typing "abc" searches, and deleting back to "ab" clears the list and hides
                    // the empty message.
                    if (mSearchCall != null) {
                        mSearchCall.cancel();
                        // Set to null so any late reply fails the identity check in searchPlaces.
                        mSearchCall = null;
                    }
                    mPlaceList.clear();
                    mSearchAdapter.notifyDataSetChanged();
                    mTvNoPlaces.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Replaces the list with the saved places matching the text.
     */
    private void searchPlaces(final String text) {
        // Cancels the previous search so only the newest one is pending. The cancelled request's
        // failure is kept silent by the isCanceled check below.
        if (mSearchCall != null) {
            mSearchCall.cancel();
        }
        mSearchCall = iAppAPIs.SearchLocation(text);
        mSearchCall.enqueue(new Callback<ArrayList<SearchLocation>>() {
            @Override
            public void onResponse(Call<ArrayList<SearchLocation>> call, Response<ArrayList<SearchLocation>> response) {
                // Drops the reply when the fragment is no longer attached, or when it answers an
                // older request. For example, a reply for "abc" that arrives after "abcd" was sent
                // is ignored.
                if (!isAdded() || call != mSearchCall) return;
                mPlaceList.clear();
                // A missing body counts as no results, so the empty message shows.
                if (response.body() != null) {
                    mPlaceList.addAll(response.body());
                }
                mSearchAdapter.notifyDataSetChanged();
                mTvNoPlaces.setVisibility(mPlaceList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<ArrayList<SearchLocation>> call, Throwable t) {
                // Every failure is logged, but a toast shows only for the current request that was
                // not cancelled.
                Log.d("Select_Address_Dialog", "Search failed: " + t);
                if (isAdded() && call == mSearchCall && !call.isCanceled()) {
                    ToastManager.setErrorMessage(mContext, getString(R.string.select_address_search_failed));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_current_location:
                // Null means Home gets no place extras.
                openHome(null);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onClick(View view, String tag, int position) {
        if ("search_location_row_click".equals(tag)) {
            // position indexes mPlaceList, the same list the adapter is showing.
            openHome(mPlaceList.get(position));
        }
    }

    /**
     * Opens Home, with the place's name (and sub address) and coordinates when a place was
     * chosen, and closes the screens below it.
     */
    private void openHome(SearchLocation place) {
        Intent intent = new Intent(mContext, Home.class);
        if (place != null) {
            // With location "A" and sub address "B", the address becomes "A, B". An empty sub
            // address leaves just "A".
            String address = place.getLocation();
            if (!TextUtils.isEmpty(place.getSub_address())) {
                address = address + ", " + place.getSub_address();
            }
            intent.putExtra("Address", address);
            intent.putExtra("Latitude", place.getLatitude());
            intent.putExtra("Longitude", place.getLongitude());
        }
        // Taken before dismiss, because the fragment may be detached afterwards, and the guest
        // login callbacks still need the activity.
        final Activity activity = getActivity();
        dismiss();
        if (activity == null) return;
        final MyPreferences preferences = new MyPreferences(activity);
        // A stored token means Home can start right away without a guest login.
        if (!TextUtils.isEmpty(preferences.getStringPreference("token"))) {
            activity.startActivity(intent);
            // finishAffinity closes this activity and the ones below it in the task, so back from
            // Home does not return to them.
            activity.finishAffinity();
            return;
        }
        // Home's requests need a token: with none stored yet, this browses as a guest first, as
        // CitySelection's guest login does.
        iAppAPIs.guestLoginApi().enqueue(new Callback<GuestLoginResponse>() {
            @Override
            public void onResponse(Call<GuestLoginResponse> call, Response<GuestLoginResponse> response) {
                GuestLoginResponse guest = response.body();
                // With no body, the HTTP status message is shown. The dialog is already closed, so
                // the user stays on the screen below.
                if (guest == null) {
                    ToastManager.setErrorMessage(activity, response.message());
                    return;
                }
                // The token and contacts are saved before Home starts, so Home can find the token.
                preferences.setStringPreference("token", guest.getToken());
                preferences.setStringPreference("support_number", guest.getCustomer_support());
                preferences.setStringPreference("ambulance_number", guest.getAmbulance_number());
                preferences.setStringPreference("customer_support_email", guest.getCustomer_support_email());
                activity.startActivity(intent);
                activity.finishAffinity();
            }

            @Override
            public void onFailure(Call<GuestLoginResponse> call, Throwable t) {
                // Every failure, whatever its cause, shows the no-internet message, and Home is
                // not started.
                ToastManager.setErrorMessage(activity, activity.getString(R.string.no_internet));
            }
        });
    }
}

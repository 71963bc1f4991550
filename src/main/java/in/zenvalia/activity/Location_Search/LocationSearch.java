/*
 * Screen with two address searches that share one activity. Typing three or more characters in the
 * business field queries the app API for saved locations, which fill search_list. If the API
 * returns an empty list, the screen switches to the Google layout and copies the text into the
 * Google field, whose watcher drives PlacesAutoCompleteAdapter's filter. Choosing a Google
 * suggestion posts it to the save endpoint and returns it to the caller, while choosing a saved
 * row returns it without saving. mSearchCall tracks the latest API search so that stale responses
 * are dropped.
 */
package in.zenvalia.activity.Location_Search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;

import in.zenvalia.R;
import in.zenvalia.adapter.PlacesAutoCompleteAdapter;
import in.zenvalia.adapter.SearchAdapter;
import in.zenvalia.interfaces.OnRecyclerItemClickTag;
import in.zenvalia.model.SearchLocation;
import in.zenvalia.retrofit.IAppAPIs;
import in.zenvalia.retrofit.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationSearch extends AppCompatActivity implements PlacesAutoCompleteAdapter.ClickListener, OnRecyclerItemClickTag {

    EditText business_serch, Google_Search;
    RecyclerView search_list;
    SearchAdapter searchAdapter;
    LinearLayoutManager layoutManager;
    IAppAPIs iAppAPIs;
    /**
     * Holds only the newest saved-location search; onResponse compares against it, and it is set
     * to null when the business text drops below three characters.
     */
    private Call<ArrayList<SearchLocation>> mSearchCall;
    /**
     * Backs searchAdapter, and onClick indexes into it by row position, so its contents must match
     * the rows the adapter shows.
     */
    ArrayList<SearchLocation> searchArrayList = new ArrayList<>();
    ArrayList<SearchLocation> searchArrayList1 = new ArrayList<>();
    LinearLayout googleLayout,customLayout;
    private RecyclerView recyclerView;
    private PlacesAutoCompleteAdapter mAutoCompleteAdapter;
    ImageView back_From_Location, back_From_Location1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);

        business_serch = findViewById(R.id.business_search);
        Google_Search = findViewById(R.id.place_search);
        search_list = findViewById(R.id.search_list);
        googleLayout=findViewById(R.id.googleLayout);
        customLayout=findViewById(R.id.customLayout);
        recyclerView=findViewById(R.id.places_recycler_view);
        back_From_Location = findViewById(R.id.back_From_Location);
        back_From_Location1 = findViewById(R.id.back_From_Location1);
        iAppAPIs = RetrofitClient.getRetrofit().create(IAppAPIs.class);
        // The Places SDK is initialised with the maps key from resources before the autocomplete
        // adapter is built at the end of onCreate.
        Places.initialize(getApplicationContext(), getString(R.string.google_maps_key));

        back_From_Location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        back_From_Location1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        business_serch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Three characters start a search: "Pun" queries the API, while deleting back to
                // "Pu" cancels any pending call and nulls the reference, so a late reply fails the
                // identity check in onResponse.
                if (s.length() > 2) {
                    searchAddress(s, "Pune");
                } else if (mSearchCall != null) {
                    mSearchCall.cancel();
                    mSearchCall = null;
                }
            }
        });

        Google_Search.addTextChangedListener(filterTextWatcher);

        mAutoCompleteAdapter = new PlacesAutoCompleteAdapter(this);
        // With the item animator removed, rows are replaced without change animations each time
        // the filter publishes new results.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAutoCompleteAdapter.setClickListener(this);
        recyclerView.setAdapter(mAutoCompleteAdapter);
        mAutoCompleteAdapter.notifyDataSetChanged();
    }

    /**
     * A non-empty Google query re-runs the Places filter on every edit, but it swaps the layouts
     * only on the first change, while the places list is still GONE. Clearing the field reverses
     * the swap and empties the business field.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void afterTextChanged(Editable s) {
            if (!s.toString().equals("")) {
                mAutoCompleteAdapter.getFilter().filter(s.toString());
                if (recyclerView.getVisibility() == View.GONE) {
                    searchArrayList.clear();
                    recyclerView.setVisibility(View.VISIBLE);
                    search_list.setVisibility(View.GONE);
                    business_serch.requestFocus();
                }
            } else {
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                    customLayout.setVisibility(View.VISIBLE);
                    googleLayout.setVisibility(View.GONE);
                    search_list.setVisibility(View.VISIBLE);
                    // Clearing the business field fires its own watcher with length 0, which
                    // cancels any in-flight API search and nulls mSearchCall.
                    business_serch.setText("");
                }
            }
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
    };


    /**
     * Clears the shown rows and notifies the adapter before sending, so stale results cannot be
     * clicked while the request runs. It then cancels the previous call and makes the new call the
     * one that onResponse accepts.
     */
    private void searchAddress(CharSequence s, String pune) {

        searchArrayList.clear();
        if (searchAdapter != null) searchAdapter.notifyDataSetChanged();
        if (mSearchCall != null) {
            mSearchCall.cancel();
        }
        mSearchCall = iAppAPIs.SearchLocation(String.valueOf(s));
        mSearchCall.enqueue(new Callback<ArrayList<SearchLocation>>() {
            @Override
            public void onResponse(Call<ArrayList<SearchLocation>> call, Response<ArrayList<SearchLocation>> response) {
                // A reply from a superseded request is discarded. For example, if "Pun" is
                // replaced by "Pune", a reply to the "Pun" call no longer equals mSearchCall and
                // returns here.
                if (call != mSearchCall) return;
                // The list is emptied again so that the body replaces the rows rather than being
                // appended to them.
                searchArrayList.clear();
                if (searchAdapter != null) searchAdapter.notifyDataSetChanged();
                Log.e("LocationSearch", "" + response.body());
                // A null body, which Retrofit gives for an unsuccessful HTTP response, leaves the
                // list empty and both layouts as they were.
                if (response.body() != null) {
                    searchArrayList.addAll(response.body());

                    if (searchArrayList.size() > 0) {
                        addlist(searchArrayList);
                    } else {
                        // An empty result switches to the Google search and carries the typed text
                        // across, so the user continues there without retyping.
                        googleLayout.setVisibility(View.VISIBLE);
                        customLayout.setVisibility(View.GONE);
                        search_list.setVisibility(View.GONE);
                        // Setting this text fires filterTextWatcher, which starts the Places
                        // filter and, if the places list is hidden, shows it and hides
                        // search_list.
                        Google_Search.setText(s);
                        Google_Search.requestFocus();
                        Google_Search.setSelection(Google_Search.getText().length());
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SearchLocation>> call, Throwable t) {
                // Failures are only logged, and this includes a call cancelled by a newer search.
                // The list stays empty because searchAddress already cleared it.
                Log.d("LocationSearch", "MError" + t);
            }

        });

    }


    /**
     * Saves the chosen place through the API and hands it back to the caller (Home's request 112),
     * then closes. The toast appears at once, without waiting for the save response.
     */
    @Override
    public void click(Place place, String catogory_id, String sub_address, String country, String add_type) {

        Log.e("AddressSave","cityName : +" + catogory_id + "sub_address :" + sub_address+country+add_type);

        // searchArrayList1 is filled only by the save response, which may arrive after returnPlace
        // has already finished the activity.
        searchArrayList1.clear();
        iAppAPIs.saveAddress(catogory_id,sub_address,country,add_type).enqueue(new Callback<ArrayList<SearchLocation>>() {
            @Override
            public void onResponse(Call<ArrayList<SearchLocation>> call, Response<ArrayList<SearchLocation>> response) {
                Log.e("AddressSaveRes", "" + response.body());
                if (response.body() != null){
                    searchArrayList1.addAll(response.body());
                    searchArrayList1.size();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SearchLocation>> call, Throwable t) {
                Log.d("AddressSave", "MError" + t);
            }

        });
        // Latitude and longitude are concatenated with no separator, so 18.52 and 73.85 appear as
        // "18.5273.85".
        Toast.makeText(this, place.getAddress() + ", " + place.getLatLng().latitude + place.getLatLng().longitude, Toast.LENGTH_SHORT)
                .show();
        returnPlace(place);
    }

    /** A saved place's row hands that place back the same way, without saving it again. */
    @Override
    public void onClick(View view, String tag, int position) {
        // The position maps directly into searchArrayList, the list that addlist handed to the
        // adapter. Latitude and longitude are stored as strings, so a non-numeric value makes
        // Double.parseDouble throw NumberFormatException.
        SearchLocation saved = searchArrayList.get(position);
        returnPlace(Place.builder().setName(saved.getLocation()).setAddress(saved.getSub_address()).setLatLng(new LatLng(
                Double.parseDouble(saved.getLatitude()), Double.parseDouble(saved.getLongitude()))).build());
    }

    /**
     * Returns RESULT_OK with the place in the extra that Autocomplete.getPlaceFromIntent reads,
     * and closes.
     */
    private void returnPlace(Place place) {
        setResult(RESULT_OK, new Intent().putExtra("com.google.android.libraries.places.extra.PLACE", place));
        finish();
    }

    @SuppressLint("WrongConstant")
    private void addlist(ArrayList<SearchLocation> searchArrayList) {

        // Each non-empty result builds a fresh layout manager and adapter. The adapter receives
        // the same list object, which is why searchAddress notifies it right after clearing that
        // list.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        search_list.setLayoutManager(layoutManager);
        search_list.setHasFixedSize(true);
        searchAdapter = new SearchAdapter(this, searchArrayList);
        searchAdapter.setClickListener(this);
        search_list.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();


    }

}

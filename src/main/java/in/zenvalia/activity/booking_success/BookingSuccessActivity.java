/*
 * Thank-you screen shown after a booking. It reads the booking id from the launching intent and
 * offers two ways out: track that booking, or go home. Both buttons and the back key start the
 * next screen and then call finishAffinity, so the booking flow beneath this screen is cleared
 * from the task instead of staying reachable by back.
 */
package in.zenvalia.activity.booking_success;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.activity.active_booking.ActiveBooking;
import in.zenvalia.activity.home.Home;

public class BookingSuccessActivity extends Base implements View.OnClickListener {

    private Context mContext;
    /**
     * Stays null when the intent has no "booking_id" extra, and is then passed on as a null extra
     * to the tracking screen.
     */
    private String mBookingId;

    private Button mBtnTrackYourBooking, mBtnBackToHome;

    //-------- variable ----------//
    private boolean isBackHandel = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_success);
        mContext = BookingSuccessActivity.this;
        // Views are found before listeners are attached; in the other order, initListener would
        // call setOnClickListener on null buttons.
        initView();
        initListener();
        getIntentData();
    }


    private void getIntentData() {
        try {
            if (getIntent() != null) {
                if (getIntent().hasExtra("booking_id"))
                    mBookingId = getIntent().getStringExtra("booking_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initView() {
        mBtnTrackYourBooking = findViewById(R.id.btnTrackYourBooking);
        mBtnBackToHome = findViewById(R.id.btnBackToHome);
    }

    @Override
    protected void initListener() {
        mBtnTrackYourBooking.setOnClickListener(this);
        mBtnBackToHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTrackYourBooking:
                // ActiveBooking gets the same "booking_id" key this screen received, plus
                // "back_handel" set to true.
                Intent intent = new Intent(BookingSuccessActivity.this, ActiveBooking.class);
                intent.putExtra("booking_id", mBookingId);
                intent.putExtra("back_handel", true);
                startActivity(intent);
                // finishAffinity finishes this activity and the ones below it in the task, so back
                // from the tracking screen does not lead back into the booking flow.
                finishAffinity();
                break;

            case R.id.btnBackToHome:

                startActivity(new Intent(mContext, Home.class));
                finishAffinity();
                break;
        }
    }


    @Override
    public void onBackPressed() {

        // When the flag is set, back always goes to Home. Otherwise Home is started only when this
        // is the task root, and back behaves normally in every other case.
        if (isBackHandel) {

            startActivity(new Intent(mContext, Home.class));
            finishAffinity();
        } else {

            if (isTaskRoot()) {
                startActivity(new Intent(mContext, Home.class));
                finishAffinity();
            } else
                super.onBackPressed();
        }


    }
}

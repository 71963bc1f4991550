/*
 * Dialog that lets a rider pick a new end time for a booking and submit it. Arguments from
 * newInstance are read in onCreate, and onViewCreated builds the presenter, progress dialog, views
 * and click listeners. Tapping the date area opens a date-and-time picker. The picker shows its
 * choice in a readable format and keeps it in extendedDate as yyyy-MM-dd HH:mm:ss. Tapping the
 * button sends the displayed text, order id, start date and extendedDate to the presenter, and on
 * a successful reply getExtendTimeLimit hands the ride to the registered IPopupView and closes the
 * dialog.
 */
package in.zenvalia.dialogfragment.extend_ride_time;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

import in.zenvalia.R;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.fragment.SublimePickerFragment;
import in.zenvalia.interfaces.IPopupView;
import in.zenvalia.model.MyRideItem;
import in.zenvalia.utils.DateFormatUtility;
import in.zenvalia.utils.ToastManager;
import in.zenvalia.utils.Utils;

import java.util.Calendar;
import java.util.Date;

/**
 * <h1>ExtendRideTimeFragment</h1>
 * <P>Extend Ride time to extend the booking after fixed limit</P>
 *
 */

public class ExtendRideTimeFragment extends DialogFragment
        implements View.OnClickListener,ExtendRideTimeView{
    private View mView;
    /**
     * Activity context, set in onViewCreated and null before then, so initProgressBar and setError
     * rely on that call having run.
     */
    private Context mContext;
    /**
     * <h1>Cutstom Dialog object</h1>
     * <p>Progress dialog shown while an API call is running</p>
     * */
    private TransparentProgressDialog mDialog;
    private LinearLayout mBtnExtendTime;
    private TextView mTvExtendTime;
    private RelativeLayout mSelectDateContainer;
    /**
     * Created in onViewCreated with a fresh interactor; checkValidation sends nothing while it is
     * still null.
     */
    private ExtendRideTimePresenter mPresenter;
    /**
     * Receiver of the extended ride, set by the host through setIPopUpClickListener; without it
     * the result is not delivered, though the dialog still closes.
     */
    private IPopupView iPopUpClickListener;

    /**
     * Argument keys: ARG_RETURN_DATE carries startDate and ARG_EXTEND_TIME carries extendedDate.
     */
    private static final String ARG_ORDER_ID = "ARG_ORDER_ID";
    private static final String ARG_RETURN_DATE = "ARG_RETURN_DATE";
    private static final String ARG_EXTEND_TIME = "ARG_EXTEND_TIME";

    private String orderId;
    private String startDate;
    /**
     * Current extension end as yyyy-MM-dd HH:mm:ss. It starts from the argument, is replaced by
     * each picker selection, and is sent as the requested end time.
     */
    private String extendedDate;
    private String extendedTime;

    public ExtendRideTimeFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the three values into the argument bundle, which the framework restores when the
     * fragment is recreated, so onCreate can always read them back.
     */
    public static ExtendRideTimeFragment newInstance(String orderId,String startDate,String extendedDate) {
        ExtendRideTimeFragment fragment = new ExtendRideTimeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ORDER_ID, orderId);
        args.putSerializable(ARG_RETURN_DATE, startDate);
        args.putSerializable(ARG_EXTEND_TIME, extendedDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three fields stay null, and the picker then opens with no date
        // range limits.
        if (getArguments() != null) {
            orderId = getArguments().getString(ARG_ORDER_ID);
            startDate = getArguments().getString(ARG_RETURN_DATE);
            extendedDate = getArguments().getString(ARG_EXTEND_TIME);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.custom_extend_ride_time_popup,container,false);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        // The window can be null, and in that case size, gravity and background keep their
        // defaults.
        if(dialog.getWindow() == null)
            return;

        // Full width, content height, centred, with a transparent window background behind the
        // inflated layout.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        mPresenter = new ExtendRideTimePresenter(this,new ExtendRideTimeInteractor());
        // Order matters here: initProgressBar needs mContext from the line above, and
        // initListeners needs the views found by initViews.
        initProgressBar();
        initViews(view);
        initListeners();

    }


    private void initViews(View view){
        mBtnExtendTime = view.findViewById(R.id.btn_extend_time);
        mTvExtendTime = view.findViewById(R.id.tv_extended_time);
        mSelectDateContainer = view.findViewById(R.id.rl_select_date_container);


    }

    private void initListeners(){
        mBtnExtendTime.setOnClickListener(this);
        mSelectDateContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The button submits the extension, and the date container opens the date-time picker.
        switch (v.getId()){
            case R.id.btn_extend_time:
                checkValidation();
                break;

            case R.id.rl_select_date_container:
                showDateTimePicker1();
                break;
        }
    }

    @Override
    public void initProgressBar() {
        // Not cancelable, so the rider cannot close it while the request runs; the presenter calls
        // hideProgress on both success and failure.
        mDialog = new TransparentProgressDialog(mContext);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void showProgress() {
        if(mDialog != null)
            mDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void setError(String msg) {
        // When offline, a network error dialog with an empty button handler is shown, and the
        // toast below is still shown in every case.
        if (!Utils.isConnected(mContext)){
            Utils.callNetworkErrorDialog(mContext, new Utils.getPopupCallBack() {
                @Override
                public void onButtonClick(String tag) {

                }
            });
        }
        ToastManager.setErrorMessage(mContext,msg);
    }

    /**
     * Passes the trimmed displayed text as the value to check, plus the order id, the original
     * start and the chosen end; the presenter validates these and starts the request.
     */
    private void checkValidation(){
        if(mPresenter != null){
            mPresenter.checkValidations(
                    mTvExtendTime.getText().toString().trim(),
                    orderId,
                    startDate,
                    extendedDate,
                    mContext);
        }
    }

    @Override
    public void getExtendTimeLimit(MyRideItem rideDetails) {
        // Position 0 and the tag extend_time_popup identify this popup to the shared callback, and
        // dismiss runs whether or not a listener is set.
        if(iPopUpClickListener != null){
            iPopUpClickListener.onPopupCallBack(rideDetails,0,"extend_time_popup");
        }
        dismiss();
    }

    public void setIPopUpClickListener(IPopupView popUpClickListener) {
        iPopUpClickListener = popUpClickListener;
    }



    /**
     * Callback for the Sublime picker path. Only a single-date selection is applied, and other
     * selection types are ignored.
     */
    SublimePickerFragment.Callback mFragmentCallback = new SublimePickerFragment.Callback() {
        @Override
        public void onCancelled() {

        }

        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            if(selectedDate.getType() == SelectedDate.Type.SINGLE){
                // The picked hour and minute are written into the selected day's calendar, so both
                // formats below include the time.
                selectedDate.getStartDate().set(Calendar.HOUR_OF_DAY, hourOfDay);
                selectedDate.getStartDate().set(Calendar.MINUTE, minute);
                // One format is for display. The other matches the yyyy-MM-dd HH:mm:ss string that
                // the picker setup splits and the request sends.
                String date = DateFormatUtility.getInstance().changeDateFormat(selectedDate.getStartDate(),"MMM d,yyyy hh:mm a");
                mTvExtendTime.setText(date);
                extendedDate = DateFormatUtility.getInstance().changeDateFormat(selectedDate.getStartDate(),"yyyy-MM-dd HH:mm:ss");
            }

        }
    };

    /**
     * Opens the picker seeded from the latest known end: extendedDate if it is set, otherwise
     * startDate, otherwise with no range.
     */
    private void showDateTimePicker1(){

        SingleDateAndTimePickerDialog.Builder builder = new SingleDateAndTimePickerDialog.Builder(getContext());
        if(TextUtils.isEmpty(extendedDate)){
            if(!TextUtils.isEmpty(startDate)){
                // Splits the stored string on the space, then the date on dashes and the time on
                // colons. A string without a space or with non-numeric parts throws here.
                String[] dates = startDate.split(" ");
                String[] mStartDate = dates[0].split("-");
                String[] mTime = dates[1].split(":");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, Integer.parseInt(mStartDate[0]));
                // Calendar months are zero-based, so the parsed month is reduced by one.
                calendar.set(Calendar.MONTH, Integer.parseInt(mStartDate[1]) - 1);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(mStartDate[2]));
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mTime[0]));
                // The earliest selectable time is ten minutes after the parsed time. Calendar is
                // lenient by default, so a time of 14:55 becomes minute 65 and rolls to 15:05.
                // Seconds keep the current clock value from getInstance.
                calendar.set(Calendar.MINUTE, (Integer.parseInt(mTime[1]) + 10));

                builder.minDateRange(calendar.getTime());
                builder.defaultDate(calendar.getTime());
                // The latest allowed time is one month after the earliest.
                calendar.add(Calendar.MONTH, 1);
                builder.maxDateRange(calendar.getTime());


            }
        }else {
            // Same parsing as above, but from the previously chosen end, so a later pick must
            // start after the last selection.
            String[] dates = extendedDate.split(" ");
            String[] mStartDate = dates[0].split("-");
            String[] mTime = dates[1].split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(mStartDate[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(mStartDate[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(mStartDate[2]));
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mTime[0]));
            calendar.set(Calendar.MINUTE, (Integer.parseInt(mTime[1]) + 10));

            builder.minDateRange(calendar.getTime());
            builder.defaultDate(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
            builder.maxDateRange(calendar.getTime());
        }
        // Uses one-minute steps; the listener updates both the label and extendedDate, just as the
        // Sublime callback does.
        builder.minutesStep(1)
                .mainColor(getResources().getColor(R.color.colorAccent))
                .title(getString(R.string.select_date_and_time))
                .titleTextColor(getResources().getColor(R.color.colorAccent))
                .listener(new SingleDateAndTimePickerDialog.Listener() {
                    @Override
                    public void onDateSelected(Date date) {
                        String mDate = DateFormatUtility.getInstance().changeDateFormat(date,"MMM d,yyyy hh:mm a");
                        mTvExtendTime.setText(mDate);
                        extendedDate = DateFormatUtility.getInstance().changeDateFormat(date,"yyyy-MM-dd HH:mm:ss");
                    }
                }).display();
    }

    /**
     * Show Sublime Picker
     */
    private void showDateTimePicker(){
        // Configure using SublimeOptions
        SublimeOptions options = new SublimeOptions();
        // Enables both the date and time pickers and opens on the date picker first.
        int displayOptions = SublimeOptions.ACTIVATE_DATE_PICKER
                | SublimeOptions.ACTIVATE_TIME_PICKER;
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(displayOptions);

        if(TextUtils.isEmpty(extendedDate)){
            if(!TextUtils.isEmpty(startDate)){
                String[] dates = startDate.split(" ");
                String[] mStartDate = dates[0].split("-");
                String[] mTime = dates[1].split(":");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, Integer.parseInt(mStartDate[0]));
                calendar.set(Calendar.MONTH, Integer.parseInt(mStartDate[1]) - 1);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(mStartDate[2]));
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mTime[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(mTime[1]));

                // The date keeps the parsed minute, while the time is passed separately with ten
                // minutes added to the minute.
                options.setTimeParams(Integer.parseInt(mTime[0]), (Integer.parseInt(mTime[1]) + 10), false);
                options.setDateParams(new SelectedDate(calendar));
            }
        }else {
            String[] dates = extendedDate.split(" ");
            String[] mStartDate = dates[0].split("-");
            String[] mTime = dates[1].split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(mStartDate[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(mStartDate[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(mStartDate[2]));
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mTime[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(mTime[1]));

            options.setTimeParams(Integer.parseInt(mTime[0]), (Integer.parseInt(mTime[1]) + 10), false);
            options.setDateParams(new SelectedDate(calendar));
        }




        // Valid options
        Pair<Boolean, SublimeOptions> optionsPair = new Pair<>(true,options);

        if (!optionsPair.first) {
            Toast.makeText(getActivity(), "No pickers activated",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Bundle for SublimePickerFragment
        Bundle bundle = new Bundle();
        // The options reach the picker fragment through its arguments under the SUBLIME_OPTIONS
        // key.
        bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);


        // DialogFragment to host SublimePickerFragment
        SublimePickerFragment pickerFragment = new SublimePickerFragment();
        // The callback is attached before showing, so a confirmed selection is delivered to
        // mFragmentCallback.
        pickerFragment.setCallback(mFragmentCallback);
        pickerFragment.setArguments(bundle);
        pickerFragment.setStyle(DialogFragment.STYLE_NO_TITLE,
                0);
        // Shown through the child fragment manager, which ties the picker to this dialog's
        // lifecycle.
        pickerFragment.show(getChildFragmentManager(), "SUBLIME_PICKER");
    }
}

/*
 * Shows a full-screen tutorial that cannot be cancelled and steps through four images. Next
 * advances through the images. On the last image the button reads finish, and one more press
 * reports "success" with the tag "bike_tutorial" and closes the dialog. Skip reports the same
 * result at once. currentPos is the index into mImgList of the image on screen, and the click
 * handlers read and advance it.
 */
package in.zenvalia.dialogfragment.bike_tutorial_screen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import in.zenvalia.R;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.interfaces.IPopupView;

import java.util.ArrayList;

public class BikeTutorialFragment extends DialogFragment implements View.OnClickListener {

    private static final String ARG_PAYMENT_SUMMARY = "ARG_ORDARG_PAYMENT_SUMMARYER_ID";
    private Button mBtnNext, mBtnSkip;
    private Context mContext;
    private View mView;
    /**
     * Starts at 0 to match the first image, which initViews puts on screen.
     */
    private int currentPos = 0;
    private TransparentProgressDialog mDialog;
    private IPopupView iPopUpClickListener;
    private ImageView mImgTutorial;
    /**
     * Filled in initViews and read by clickOnNextButton to know when the last image has been
     * reached.
     */
    private ArrayList<Integer> mImgList = new ArrayList<>();


    public BikeTutorialFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.custom_home_tutorial_popup, container, false);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog mDialog = getDialog();
        if (null == mDialog.getWindow())
            return;
        // Fills the screen and cannot be cancelled, so only the buttons close it.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        initViews(view);
        initListeners();
    }

    /**
     * The list order is the order in which the images are shown.
     */
    private ArrayList<Integer> getTutorialImage(){
        ArrayList<Integer> list = new ArrayList<>();
            list.add(R.drawable.screen_01_bike);
        list.add(R.drawable.screen_02_bike);
        list.add(R.drawable.screen_03_bike);
        list.add(R.drawable.screen_05_bike);
        return list;
    }

    private void initViews(View mView) {
        mBtnSkip = mView.findViewById(R.id.btnSkip);
        mBtnNext = mView.findViewById(R.id.btnNext);
        mImgTutorial = mView.findViewById(R.id.img_tutorial);
        // Cleared before filling so that recreating the view does not add the images twice.
        mImgList.clear();
        mImgList.addAll(getTutorialImage());
        // Guarded so that an empty list leaves the image view as the layout defines it.
        if(mImgList.size() > 0)
            mImgTutorial.setImageResource(mImgList.get(0));
    }

    private void initListeners() {
        mBtnSkip.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
    }

    private void checkValidation() {

    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.btnNext:
                clickOnNextButton();
                break;
            case R.id.btnSkip:
                if(iPopUpClickListener != null) iPopUpClickListener.onPopupCallBack("success",0,
                        "bike_tutorial");
                this.dismiss();
                break;
            // Reports an empty string with the tag "final_payment_popup" and closes, if a click
            // from that id reaches this listener.
            case R.id.btn_submit:
                if(iPopUpClickListener != null) iPopUpClickListener.onPopupCallBack("",0,
                        "final_payment_popup");
                this.dismiss();
                break;

        }
    }

    /**
     * With four images (indices 0 to 3), Next moves from 2 to 3 and changes the label to finish.
     * Pressing it again at 3 reports and closes. Checking before incrementing keeps the index from
     * going past the end.
     */
    private void clickOnNextButton() {
        if(currentPos == mImgList.size() - 1){
            if(iPopUpClickListener != null) iPopUpClickListener.onPopupCallBack("success",0,
                    "bike_tutorial");
            this.dismiss();
        } else {
            currentPos++;
            mImgTutorial.setImageResource(mImgList.get(currentPos));
            if(currentPos == mImgList.size() - 1){
                mBtnNext.setText(getString(R.string.finish));
            }
        }
    }

    /**
     * Without a listener, Skip and finish only close the dialog.
     */
    public void setIPopUpClickListener(IPopupView iPopUpClickListener) {
        this.iPopUpClickListener = iPopUpClickListener;
    }

}

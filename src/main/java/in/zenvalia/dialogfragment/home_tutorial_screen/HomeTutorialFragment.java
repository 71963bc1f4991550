/*
 * A tutorial dialog that steps through tips. currentPos indexes the parallel TITLES and TIPS
 * arrays. onViewCreated binds the views and listeners, then shows step 0. Next moves forward, or
 * closes the dialog on the last tip, and Skip closes it at any step. onStart makes the window full
 * width, centred and transparent.
 */
package in.zenvalia.dialogfragment.home_tutorial_screen;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import in.zenvalia.R;

/**
 * Tutorial for the home screen that steps through short tips. Skip, or Next on the last tip,
 * closes it.
 */
public class HomeTutorialFragment extends DialogFragment implements View.OnClickListener {

    /**
     * TITLES and TIPS share one index and should have the same length: showStep reads
     * TITLES[currentPos] while TIPS.length sets the count.
     */
    private static final int[] TITLES = {R.string.home_tutorial_title_1, R.string.home_tutorial_title_2,
            R.string.home_tutorial_title_3, R.string.home_tutorial_title_4};
    private static final int[] TIPS = {R.string.home_tutorial_tip_1, R.string.home_tutorial_tip_2,
            R.string.home_tutorial_tip_3, R.string.home_tutorial_tip_4};
    private Button mBtnNext, mBtnSkip;
    private TextView mTvStep, mTvTitle, mTvTip;
    /**
     * Not saved in the instance state, so a recreated fragment starts again at the first tip.
     */
    private int currentPos = 0;

    public HomeTutorialFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_home_tutorial, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog mDialog = getDialog();
        // Without a dialog or window there is nothing to size, so the defaults stay.
        if (mDialog == null || mDialog.getWindow() == null)
            return;
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the dialog closes only through its own buttons.
        mDialog.setCancelable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initListeners();
        showStep();
    }

    private void initViews(View view) {
        mBtnSkip = view.findViewById(R.id.btnSkip);
        mBtnNext = view.findViewById(R.id.btnNext);
        mTvStep = view.findViewById(R.id.tv_tutorial_step);
        mTvTitle = view.findViewById(R.id.tv_tutorial_title);
        mTvTip = view.findViewById(R.id.tv_tutorial_tip);
    }

    private void initListeners() {
        mBtnSkip.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
    }

    /**
     * Shows the tip at currentPos; the last tip relabels Next as Finish.
     */
    private void showStep() {
        // The step text gets one-based numbers, so currentPos 2 of 4 tips passes 3 and 4 to the
        // format string.
        mTvStep.setText(getString(R.string.home_tutorial_step, currentPos + 1, TIPS.length));
        mTvTitle.setText(TITLES[currentPos]);
        mTvTip.setText(TIPS[currentPos]);
        // With four tips, currentPos 3 is the last one and shows the finish label.
        mBtnNext.setText(currentPos == TIPS.length - 1 ? R.string.finish : R.string.home_tutorial_next);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // On the last tip Next closes the dialog instead of moving on, so currentPos never
                // goes past TIPS.length - 1.
                if (currentPos == TIPS.length - 1) {
                    dismiss();
                } else {
                    currentPos++;
                    showStep();
                }
                break;
            case R.id.btnSkip:
                dismiss();
                break;
        }
    }
}

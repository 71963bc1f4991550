package in.zenvalia.custom_views;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry box for a 4-digit OTP: digits only, spaced out and centred.
 */
public class OtpTextView extends AppCompatEditText {

    /** Number of digits in an OTP. */
    private static final int OTP_LENGTH = 4;

    public OtpTextView(Context context) {
        super(context);
        init();
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(OTP_LENGTH)});
        setMaxLines(1);
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.8f);
    }

    /**
     * The digits typed so far ("" when none).
     */
    public String getOTP() {
        return getText() == null ? "" : getText().toString();
    }

    /**
     * Fills in the OTP (cut to 4 digits) and puts the cursor at its end.
     */
    public void setOTP(String otp) {
        setText(otp == null ? "" : otp);
        if (getText() != null) {
            setSelection(getText().length());
        }
    }
}

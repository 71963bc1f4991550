/*
 * Turns the SMS Retriever broadcast into one of three listener calls: the message text on success,
 * a timeout, or an error string. Broadcasts that arrive before a listener is set, or that carry
 * another action, are dropped without a call. The status code in the extras picks which call is
 * made. The SMS text is passed whole, so pulling out the OTP is up to the listener.
 */
package in.zenvalia.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever broadcast and passes the whole SMS text, a timeout or an error to
 * the listener. The screen registers it at run time.
 */
public class SMSReceiver extends BroadcastReceiver {

    /**
     * Outcome of one SMS Retriever session.
     */
    public interface OTPReceiveListener {
        void onOTPReceived(String message);

        void onOTPTimeOut();

        void onOTPReceivedError(String error);
    }

    private OTPReceiveListener mListener;

    public void setOTPListener(OTPReceiveListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        // A missing extras bundle or a missing status is reported as an error instead of failing
        // on a null.
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            mListener.onOTPReceivedError("No SMS status");
            return;
        }
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                mListener.onOTPReceived((String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE));
                break;
            case CommonStatusCodes.TIMEOUT:
                mListener.onOTPTimeOut();
                break;
            default:
                // Any other code is reported by its readable name from CommonStatusCodes.
                mListener.onOTPReceivedError(CommonStatusCodes.getStatusCodeString(status.getStatusCode()));
                break;
        }
    }
}

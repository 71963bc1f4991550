package in.zenvalia.auth;

import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.zenvalia.Start;
import in.zenvalia.TestApp;

/** Steps the auth tests share: a start that keeps the OTP SMS the stand-in sends, and that SMS's arrival. */
final class AuthSteps {
    private static PrintStream sOut;
    private static ByteArrayOutputStream sPrinted;

    private AuthSteps() {
    }

    /** Starts the app with the stand-in and keeps what the stand-in prints (the OTP "SMS" it sends). */
    static Start launch() throws Exception {
        sOut = System.out;
        sPrinted = new ByteArrayOutputStream();
        final PrintStream copy = new PrintStream(sPrinted, true);
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                sOut.write(b);
                copy.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                sOut.write(b, off, len);
                copy.write(b, off, len);
            }
        }, true));
        return TestApp.launch();
    }

    static void stop(Start app) {
        TestApp.stop(app);
        if (sOut != null) System.setOut(sOut);
    }

    /** The last OTP the stand-in sent to +91 mobile. */
    static String otpSentTo(String mobile) {
        Matcher m = Pattern.compile("\\[backend] OTP for \\+91" + mobile + ": (\\d+)").matcher(sPrinted.toString());
        String otp = null;
        while (m.find()) otp = m.group(1);
        if (otp == null) throw new AssertionError("no OTP sent to " + mobile);
        return otp;
    }

    /** The SMS Retriever hands the app the OTP SMS, as Play services does when it arrives. */
    static void receiveOtpSms(Start app, String mobile) {
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + otpSentTo(mobile) + " is your OTP to sign in.");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        app.settle();
    }
}

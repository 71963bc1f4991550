package in.zenvalia.auth;

import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.zenvalia.Start;
import in.zenvalia.preferences.MyPreferences;

/** Steps the auth tests share: the seed users' log in, the OTP SMS the stand-in sends, and calls to the stand-in. */
final class AuthSteps {
    /** Seed users: Asha (KYC verified, wallet 500), Ravi (no KYC, wallet 0). */
    static final String ASHA = "9876543210", RAVI = "9812345678", PASSWORD = "password123";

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
        Start app = new Start();
        app.launch();
        app.settle();
        return app;
    }

    static void stop(Start app) {
        if (app.server != null) app.server.stop();
        if (sOut != null) System.setOut(sOut);
    }

    /** City screen, Pune, then mobile and password, to Home. */
    static void logIn(Start app, String mobile) {
        app.tap("pune");
        app.type("etMobileNumber", mobile);
        app.type("etPassword", PASSWORD);
        app.tap("btn_continue");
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

    /** The token the app keeps. */
    static String token() {
        return new MyPreferences(RuntimeEnvironment.getApplication()).getStringPreference("token");
    }

    /** A call to the stand-in as another client makes it; the reply's JSON (an error reply too). */
    static JsonElement call(Start app, String method, String path, String token, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + "/api/v1/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Token " + token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}

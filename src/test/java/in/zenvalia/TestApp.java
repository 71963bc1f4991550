package in.zenvalia;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import in.zenvalia.model.SingletonAddress;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiService;
import in.zenvalia.retrofit.RetrofitClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the tests of every area share: a fresh app, a seed user's log in, the stand-in, texts on screen. */
public final class TestApp {
    /** Seed users: Asha (KYC verified, wallet 500), Ravi (no KYC, wallet 0); both have this password. */
    public static final String ASHA = "9876543210", RAVI = "9812345678", PASSWORD = "password123";

    private TestApp() {
    }

    /** A new process: the app's own singletons start empty (the tests share one JVM), then the start launches the app. */
    public static Start launch() throws Exception {
        for (String field : new String[]{"retrofit", "retrofitAuth", "retrofitAuthCache"}) {
            ReflectionHelpers.setStaticField(RetrofitClient.class, field, null);
        }
        ReflectionHelpers.setStaticField(ApiAuthService.class, "ourInstance", null);
        ReflectionHelpers.setStaticField(ApiAuthService.class, "ourInstanceCache", null);
        ReflectionHelpers.setStaticField(ApiService.class, "ourInstance", null);
        ReflectionHelpers.setStaticField(SingletonAddress.class, "single_instance", null);
        Start app = new Start();
        app.launch();
        app.settle();
        return app;
    }

    /** City screen, Pune, then the seed user's mobile and password: Home opens. */
    public static void logIn(Start app, String mobile) {
        app.tap("pune");
        app.type("etMobileNumber", mobile);
        app.type("etPassword", PASSWORD);
        app.tap("btn_continue");
    }

    /** A fresh app with the seed user logged in: Home. */
    public static Start launchAndLogIn(String mobile) throws Exception {
        Start app = launch();
        logIn(app, mobile);
        return app;
    }

    /** Stops the backend stand-in of the app, if it was started. */
    public static void stop(Start app) {
        if (app != null) app.stop();
    }

    /** The app's string resource. */
    public static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** Asserts that each text is on the screen (see Start.screen). */
    public static void assertShows(Start app, String... texts) {
        String screen = app.screen();
        for (String t : texts) assertTrue(t + " not on\n" + screen, screen.contains(t));
    }

    /** The token the app keeps (the signed-in user's, or the guest's). */
    public static String token() {
        return new MyPreferences(RuntimeEnvironment.getApplication()).getStringPreference("token");
    }

    /** A call to the stand-in as another client makes it, with that token (null: none); the reply body (an error reply's too). */
    public static String call(Start app, String method, String path, String token, String json) throws IOException {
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
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Idles the main looper until done holds, 10 s at most: the replies of the app's services arrive on it. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

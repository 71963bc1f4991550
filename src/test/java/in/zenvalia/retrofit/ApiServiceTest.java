/*
 * Calls the two services against a local BackendServer that is started fresh for each test. Each
 * call goes through call(), which installs a new Reply as the listener and idles the main looper
 * until an answer arrives. Tokens are handed over by writing them to MyPreferences under "token"
 * before ApiAuthService is used, so the order within a test matters: log in, store the token, then
 * call. The tests cover a guest token, a refused and an accepted login, an empty token and an
 * unreachable server.
 */
package in.zenvalia.retrofit;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import in.zenvalia.TestApp;
import in.zenvalia.model.FaqItem;
import in.zenvalia.model.GuestLoginResponse;
import in.zenvalia.model.OtpResponse;
import in.zenvalia.model.WalletDetailsItem;
import in.zenvalia.preferences.MyPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * ApiService (no token) and ApiAuthService (token header) against the backend stand-in: each reply reaches the one
 * listener on the main thread, a success with the tag its interactor switches on, a refusal with the server's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    private BackendServer mServer;
    private Application mApp;

    /** Keeps the one reply a call gives: body and tag, or failure text, and the thread it came on. */
    private static class Reply implements IApisCallbacks<Object> {
        Object body;
        String tag;
        String failure;
        /**
         * Non-null once either callback has run; call() polls it to know that the reply is in.
         */
        Thread thread;

        @Override
        public void onSuccess(Object object, String requestUrl) {
            body = object;
            tag = requestUrl;
            thread = Thread.currentThread();
        }

        @Override
        public void onFailure(String message) {
            failure = message;
            thread = Thread.currentThread();
        }
    }

    @Before
    public void setUp() {
        // Port 0 lets the server choose a free port; the real port is read back into api.origin,
        // which is set before any service call of the test.
        mServer = BackendServer.start(0);
        System.setProperty("api.origin", "http://127.0.0.1:" + mServer.port());
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Sets a fresh listener on both services, runs the call and idles the main looper until the reply is in. */
    private Reply call(Runnable request) {
        Reply reply = new Reply();
        // Both singletons get the same listener, since a request may go through either one.
        ApiService.getInstance().setApisCallbacks(reply);
        ApiAuthService.getInstance(mApp).setApisCallbacks(reply);
        request.run();
        TestApp.idleUntil(() -> reply.thread != null);
        // A reply delivered off the main looper fails here.
        assertSame("reply on the main thread", Looper.getMainLooper().getThread(), reply.thread);
        return reply;
    }

    private static Map<String, Object> login(String password) {
        Map<String, Object> request = new HashMap<>();
        // The username is the phone number with the +91 prefix.
        request.put("username", "+91" + TestApp.ASHA);
        request.put("password", password);
        request.put("app_type", "Customer");
        request.put("device_type", "Android");
        return request;
    }

    @Test
    public void guestTokenOpensReadEndpointsButNotAUsersOwn() {
        Reply guest = call(() -> ApiService.getInstance().guestLoginApi());
        assertEquals(ApiConstants.GET_GUEST_LOGIN, guest.tag);
        String token = ((GuestLoginResponse) guest.body).getToken();
        assertFalse(token.isEmpty());

        // The token is stored under "token" in preferences before the authenticated calls that
        // follow.
        new MyPreferences(mApp).setStringPreference("token", token);
        Reply faq = call(() -> ApiAuthService.getInstance(mApp).getFaqList());
        assertEquals(ApiConstants.GET_FAQ, faq.tag);
        assertFalse(((ArrayList<FaqItem>) faq.body).isEmpty());

        Reply wallet = call(() -> ApiAuthService.getInstance(mApp).getWalletInfo());
        // The guest token passes for the FAQ, but the wallet, which belongs to a user, refuses it
        // with this text.
        assertEquals("Please log in to continue.", wallet.failure);
    }

    @Test
    public void loginRefusalCarriesTheServerDetailAndTheTokenSignsTheUserIn() {
        Reply refused = call(() -> ApiService.getInstance().loginApi(login("wrong")));
        assertEquals("Unable to log in with provided credentials.", refused.failure);

        Reply login = call(() -> ApiService.getInstance().loginApi(login(TestApp.PASSWORD)));
        assertEquals(ApiConstants.GET_LOGIN, login.tag);
        OtpResponse session = (OtpResponse) login.body;
        // The login reply is read as an OtpResponse carrying status 200 and the session token.
        assertEquals(200, session.getStatus());

        new MyPreferences(mApp).setStringPreference("token", session.getToken());
        Reply wallet = call(() -> ApiAuthService.getInstance(mApp).getWalletInfo());
        assertEquals(ApiConstants.GET_WALLET_INFO, wallet.tag);
        WalletDetailsItem item = (WalletDetailsItem) wallet.body;
        // The balance arrives as a string; 500 is compared with a 0.01 tolerance.
        assertEquals(500f, Float.parseFloat(item.getCurrent_balance()), 0.01f);
        assertTrue(item.isIs_kyc_verified());

        // An empty token gives the no-credentials message, which differs from the guest token's
        // refusal above.
        new MyPreferences(mApp).setStringPreference("token", "");
        Reply noToken = call(() -> ApiAuthService.getInstance(mApp).getFaqList());
        assertEquals("Authentication credentials were not provided.", noToken.failure);
    }

    @Test
    public void unreachableServerGivesTheFixedApology() {
        // The server is stopped before the call, so the request cannot connect and the fixed
        // apology is expected.
        mServer.stop();
        Reply reply = call(() -> ApiService.getInstance().guestLoginApi());
        assertNotNull(reply.failure);
        assertEquals("We regret for the inconvenience. Please try after some time", reply.failure);
        // Restarted so that tearDown has a running server to stop.
        mServer = BackendServer.start(0);
    }
}

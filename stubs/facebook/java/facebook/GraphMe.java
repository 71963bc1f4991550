/*
 * Stands in for Facebook's sign-in and its Graph server, a sign-in service that can't be reached here. The start's
 * `facebook` step signs an account in (signIn: the access token issued for it); Robolectric puts this shadow of
 * com.facebook.GraphRequest in place (src/test/resources/robolectric.properties), and a "me" request made with a token
 * issued here is answered, on the main looper as the SDK answers, with that account's fields that the request asks for:
 * id, email, name and a picture URL on the backend stand-in's media (setting api.origin). A token never issued gets
 * Graph's invalid-token error. Other requests go on to the SDK.
 */
package facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(GraphRequest.class)
public class GraphMe {
    /** The signed-in accounts by the access token issued for each. */
    private static final Map<String, JSONObject> ACCOUNTS = new ConcurrentHashMap<>();

    @RealObject
    private GraphRequest request;

    /** The account with that id, e-mail and name signs in: answers the access token issued for it. */
    public static String signIn(String id, String email, String name) throws JSONException {
        String token = "EAA" + UUID.randomUUID().toString().replace("-", "");
        ACCOUNTS.put(token, new JSONObject().put("id", id).put("email", email).put("name", name));
        return token;
    }

    @Implementation
    protected GraphRequestAsyncTask executeAsync() {
        if (!"me".equals(request.getGraphPath())) return reflector(Sdk.class, request).executeAsync();
        GraphResponse response;
        try {
            response = me();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request.getCallback() != null) request.getCallback().onCompleted(response);
        });
        return null;
    }

    /** Graph's answer to "me" for the request's access token (given as the request's token or its parameter). */
    private GraphResponse me() throws JSONException {
        String token = request.getAccessToken() != null ? request.getAccessToken().getToken() : request.getParameters().getString("access_token");
        JSONObject account = token == null ? null : ACCOUNTS.get(token);
        if (account == null) {
            return new GraphResponse(request, null, new FacebookRequestError(190, "OAuthException", "Invalid OAuth access token."));
        }
        JSONObject me = new JSONObject();
        String origin = System.getProperty("api.origin");
        for (String field : request.getParameters().getString("fields", "id,name").split(",")) {
            if (account.has(field)) {
                me.put(field, account.get(field));
            } else if (field.equals("picture") && origin != null) {
                String url = origin + "/media/facebook_" + account.getString("id") + ".png";
                me.put(field, new JSONObject().put("data", new JSONObject().put("url", url)));
            }
        }
        return new GraphResponse(request, null, me.toString(), me);
    }

    /** The SDK's own executeAsync. */
    @ForType(GraphRequest.class)
    interface Sdk {
        @Direct
        GraphRequestAsyncTask executeAsync();
    }
}

/*
 * Builds and caches the app's Retrofit instances: a plain one, one that adds an Authorization
 * token header, and one that also keeps a 5 MB response cache. Each is created on the first call
 * of its getter and reused afterwards. All share a main-thread callback executor, Gson conversion,
 * 60-second timeouts and an interceptor that can redirect traffic to another origin.
 */
package in.zenvalia.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import in.zenvalia.preferences.MyPreferences;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit;
    private static Retrofit retrofitAuth;
    private static Retrofit retrofitAuthCache;

    /**
     * Added as a network interceptor, it replaces each server response's Cache-Control so OkHttp's
     * cache stores and reuses replies for 600 seconds (10 minutes), whatever the server sent.
     */
    private static Interceptor cacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            int onlineInterval = 600;
            return chain.proceed(chain.request()).newBuilder().header("Cache-Control", "public, max-age=" + onlineInterval).
                    build();
        }
    };

    /**
     * Sends every request to the origin in the System property "api.origin" (e.g.
     * "http://127.0.0.1:8080") when it is set: scheme, host and port are replaced, absolute URLs
     * included. The property is read per request; unset, the code's own URLs are used.
     */
    private static Interceptor originInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String origin = System.getProperty("api.origin");
            if (origin == null || origin.isEmpty()) {
                return chain.proceed(chain.request());
            }
            HttpUrl to = HttpUrl.get(origin);
            HttpUrl url = chain.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }
    };

    /**
     * Runs Retrofit callbacks on the main thread, as on a device.
     */
    private static Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Posting to the main looper keeps enqueue callbacks off OkHttp's worker threads.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /**
     * Base URL: the "api.origin" origin when set, else the app's own host.
     */
    private static HttpUrl baseUrl() {
        String origin = System.getProperty("api.origin");
        return HttpUrl.get(origin == null || origin.isEmpty() ? "https://admin.bikeapp.example/" : origin).resolve("/");
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {

            OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS).addInterceptor(originInterceptor).build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .callbackExecutor(mainThreadExecutor)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }


    /**
     * Package-private, so only classes in this package can call it; the first caller's context
     * decides the cache directory and the preferences the token header reads.
     */
    static Retrofit getRetrofitWithAuthCache(Context context) {

        MyPreferences myPreferences = new MyPreferences(context);

        if (retrofitAuthCache == null) {

            // 5 * 1024 * 1024 = 5,242,880 bytes is the most OkHttp keeps on disk before evicting
            // old entries.
            int cacheSize = 5 * 1024 * 1024; //5 MB
            Cache cache = new Cache(context.getCacheDir(), cacheSize);

            OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS)
                    .cache(cache)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(originInterceptor)
                    .addInterceptor(new Interceptor() {
                        @Override
                        @NonNull
                        public Response intercept(@NonNull Chain chain) throws IOException {
                            // The token is read from preferences as each request is sent, so a
                            // token saved later is still used; this runs after originInterceptor
                            // because application interceptors run in the order added.
                            Request request = chain.request().newBuilder()
                                    .addHeader("Authorization", "Token " + myPreferences.getStringPreference("token"))
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .addNetworkInterceptor(cacheControlInterceptor)
                    .build();

            retrofitAuthCache = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .callbackExecutor(mainThreadExecutor)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofitAuthCache;
    }


    static Retrofit getRetrofitWithAuth(Context context) {

        if (retrofitAuth == null) {
            // This MyPreferences is created once, with the client, and the interceptor below keeps
            // it for the client's whole life.
            MyPreferences myPreferences = new MyPreferences(context);

            OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(originInterceptor)
                    .addInterceptor(new Interceptor() {
                        @Override
                        @NonNull
                        public Response intercept(@NonNull Chain chain) throws IOException {
                            Request request = chain.request().newBuilder()
                                    .addHeader("Authorization", "Token " + myPreferences.getStringPreference("token"))
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
            retrofitAuth = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .callbackExecutor(mainThreadExecutor)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofitAuth;
    }


}

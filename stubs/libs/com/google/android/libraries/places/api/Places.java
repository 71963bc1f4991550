/*
 * Stand-in for the Places SDK entry point, which the served Places version cannot provide (see
 * GUIDE "Not served"). It keeps the API key it is given and hands out clients that search the
 * stand-in's own place list (places.json beside this file); nothing goes over the network.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

/** Initializes the Places stand-in and creates clients. */
public final class Places {

    private static String sApiKey;

    private Places() {
    }

    /** Records the API key; later calls replace it. */
    public static void initialize(Context context, String apiKey) {
        sApiKey = apiKey;
    }

    /** True once initialize has been called. */
    public static boolean isInitialized() {
        return sApiKey != null;
    }

    /** A client over the stand-in's place list. */
    public static PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}

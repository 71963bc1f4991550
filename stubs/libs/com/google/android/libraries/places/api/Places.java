/*
 * Stand-in for the Places SDK entry point, which the served Places version cannot provide (see
 * GUIDE "Not served"). It hands out clients that search the stand-in's own place list
 * (places.json beside this file); nothing goes over the network.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

/** Initializes the Places stand-in and creates clients. */
public final class Places {

    private Places() {
    }

    /** Accepted for the callers; the stand-in needs no key. */
    public static void initialize(Context context, String apiKey) {
    }

    /** A client over the stand-in's place list. */
    public static PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}

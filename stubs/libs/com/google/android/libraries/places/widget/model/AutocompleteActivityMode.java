/*
 * Stand-in for the Places SDK's autocomplete screen mode, which the served Places version cannot
 * provide (see GUIDE "Not served"). The stand-in search screen is always full screen.
 */
package com.google.android.libraries.places.widget.model;

/** How the place search screen is shown. */
public enum AutocompleteActivityMode {
    FULLSCREEN
}

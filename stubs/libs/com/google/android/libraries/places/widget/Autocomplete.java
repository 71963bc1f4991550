/*
 * Stand-in for the Places SDK's autocomplete widget, which the served Places version cannot
 * provide (see GUIDE "Not served"). IntentBuilder opens AutocompleteActivity, a small search
 * screen over the stand-in's place list; the chosen Place comes back in the result Intent.
 */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

/** Builds the place search Intent and reads its result. */
public final class Autocomplete {

    private Autocomplete() {
    }

    /** The Place chosen on the search screen, or null when the Intent carries none. */
    public static Place getPlaceFromIntent(Intent intent) {
        return intent == null ? null : (Place) intent.getParcelableExtra(AutocompleteActivity.EXTRA_PLACE);
    }

    /** Builds the Intent for the search screen, asking for the given place fields. */
    public static class IntentBuilder {

        private final AutocompleteActivityMode mMode;
        private final List<Place.Field> mFields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            mMode = mode;
            mFields = fields;
        }

        public Intent build(Context context) {
            String[] fields = new String[mFields.size()];
            for (int i = 0; i < fields.length; i++) {
                fields[i] = mFields.get(i).name();
            }
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(AutocompleteActivity.EXTRA_MODE, mMode.name())
                    .putExtra(AutocompleteActivity.EXTRA_FIELDS, fields);
        }
    }
}

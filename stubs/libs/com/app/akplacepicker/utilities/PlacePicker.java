/*
 * Stand-in for the map place picker library, which no registry serves. There is no map: the
 * IntentBuilder opens PlacePickerActivity, a list that offers the start spot first and then the
 * Places stand-in's places nearest to it, searchable by text. The choice comes back as
 * RESULT_OK with the AddressData extra "ADDRESS_INTENT".
 */
package com.app.akplacepicker.utilities;

import android.app.Activity;
import android.content.Intent;

/** Entry point of the place picker. */
public final class PlacePicker {

    private PlacePicker() {
    }

    /** Collects the picker settings and builds its Intent. */
    public static class IntentBuilder {

        private final Intent mExtras = new Intent();

        public IntentBuilder() {
        }

        /** The spot the picker starts at, offered as the first row. */
        public IntentBuilder setLatLong(double latitude, double longitude) {
            mExtras.putExtra(PlacePickerActivity.EXTRA_LATITUDE, latitude);
            mExtras.putExtra(PlacePickerActivity.EXTRA_LONGITUDE, longitude);
            return this;
        }

        /** Map zoom; the list has no map, so it is kept but not used. */
        public IntentBuilder setMapZoom(float zoom) {
            mExtras.putExtra(PlacePickerActivity.EXTRA_ZOOM, zoom);
            return this;
        }

        /**
         * Whether the caller needs an address; kept but not used, since listed places always
         * carry one and the start spot is left for the caller to geocode.
         */
        public IntentBuilder setAddressRequired(boolean required) {
            mExtras.putExtra(PlacePickerActivity.EXTRA_ADDRESS_REQUIRED, required);
            return this;
        }

        /** Colour resource for the start-spot row's name. */
        public IntentBuilder setFabColor(int colorRes) {
            mExtras.putExtra(PlacePickerActivity.EXTRA_FAB_COLOR, colorRes);
            return this;
        }

        /** Colour resource for the names of listed places. */
        public IntentBuilder setPrimaryTextColor(int colorRes) {
            mExtras.putExtra(PlacePickerActivity.EXTRA_PRIMARY_TEXT_COLOR, colorRes);
            return this;
        }

        /** The Intent to start for a result. */
        public Intent build(Activity activity) {
            return new Intent(activity, PlacePickerActivity.class).putExtras(mExtras);
        }
    }
}

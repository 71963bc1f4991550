/*
 * Stands in for Google's map renderer, which Play services brings and this machine lacks. Robolectric puts these
 * shadows in place (src/test/resources/robolectric.properties): a SupportMapFragment hands the app a GoogleMap that
 * keeps what the app puts on it (markers with position, title, tag and icon, the camera, clear() and the marker-click
 * listener) and draws nothing; BitmapDescriptorFactory and CameraUpdateFactory answer without the renderer. The start
 * reads the markers of the maps on screen and taps one by calling the map's listener.
 */
package maps;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class MapStandIn {

    /** The map fragment: an empty view, and one map for the fragment, ready once the main looper runs. */
    @Implements(SupportMapFragment.class)
    public static class FragmentShadow {
        public GoogleMap map;

        @Implementation
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            if (map == null) map = new GoogleMap(null);
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }
    }

    /** The map: what the app put on it. */
    @Implements(GoogleMap.class)
    public static class MapShadow {
        public final List<Marker> markers = new ArrayList<>();
        public CameraPosition camera;
        public GoogleMap.OnMarkerClickListener markerClickListener;

        @Implementation
        protected void __constructor__(IGoogleMapDelegate delegate) {
        }

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            Marker marker = new Marker(null);
            MarkerShadow pin = Shadow.extract(marker);
            pin.position = options.getPosition();
            pin.title = options.getTitle();
            pin.icon = options.getIcon();
            markers.add(marker);
            return marker;
        }

        @Implementation
        protected void clear() {
            markers.clear();
        }

        @Implementation
        protected void animateCamera(CameraUpdate update) {
            camera = (CameraPosition) ObjectWrapper.unwrap(update.zzb());
        }

        @Implementation
        protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
            markerClickListener = listener;
        }
    }

    /** A marker on the map. */
    @Implements(Marker.class)
    public static class MarkerShadow {
        public LatLng position;
        public String title;
        public BitmapDescriptor icon;
        private Object tag;

        @Implementation
        protected void __constructor__(com.google.android.gms.internal.maps.zzt delegate) {
        }

        @Implementation
        protected LatLng getPosition() {
            return position;
        }

        @Implementation
        protected String getTitle() {
            return title;
        }

        @Implementation
        protected void setTag(Object tag) {
            this.tag = tag;
        }

        @Implementation
        protected Object getTag() {
            return tag;
        }
    }

    /** Icons keep the bitmap or resource they were made from. */
    @Implements(BitmapDescriptorFactory.class)
    public static class IconsShadow {
        @Implementation
        protected static BitmapDescriptor fromBitmap(Bitmap image) {
            return new BitmapDescriptor(ObjectWrapper.wrap(image));
        }

        @Implementation
        protected static BitmapDescriptor fromResource(int resourceId) {
            return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
        }
    }

    /** A camera update holds the position it moves to. */
    @Implements(CameraUpdateFactory.class)
    public static class CameraShadow {
        @Implementation
        protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
            return ReflectionHelpers.callConstructor(CameraUpdate.class,
                    ReflectionHelpers.ClassParameter.from(com.google.android.gms.dynamic.IObjectWrapper.class,
                            ObjectWrapper.wrap(CameraPosition.fromLatLngZoom(target, zoom))));
        }
    }
}

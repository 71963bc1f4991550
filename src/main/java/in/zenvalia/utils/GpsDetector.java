package in.zenvalia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import in.zenvalia.R;

/**
 * Checks that location is switched on. When it is off, checkGpsStatus asks the user to open the
 * location settings; the host passes its activity results to checkOnActivityResult, which reports
 * the new state to the host (an Activity or Fragment that implements GpsStatusDetectorCallBack).
 */
public class GpsDetector {

    /** Request code of the location settings screen. */
    private static final int RC_LOCATION_SETTINGS = 2010;

    /**
     * Outcome of the "turn on location" request.
     */
    public interface GpsStatusDetectorCallBack {
        void onGpsSettingStatus(boolean enabled);

        void onGpsAlertCanceledByUser();
    }

    private Activity mActivity;
    private Fragment mFragment;

    public GpsDetector(Activity activity) {
        mActivity = activity;
    }

    public GpsDetector(Fragment fragment) {
        mFragment = fragment;
    }

    private Activity getActivity() {
        return mActivity != null ? mActivity : mFragment.getActivity();
    }

    private GpsStatusDetectorCallBack getCallBack() {
        Object host = mActivity != null ? mActivity : mFragment;
        return host instanceof GpsStatusDetectorCallBack ? (GpsStatusDetectorCallBack) host : null;
    }

    /**
     * True when the GPS or network location provider is on.
     */
    public boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Reports true at once when location is on; otherwise asks to open the location settings.
     */
    public void checkGpsStatus() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (isGpsEnabled(activity)) {
            if (getCallBack() != null) {
                getCallBack().onGpsSettingStatus(true);
            }
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.utils_gps_off_title)
                .setMessage(R.string.utils_gps_off_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.utils_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        if (mFragment != null) {
                            mFragment.startActivityForResult(intent, RC_LOCATION_SETTINGS);
                        } else {
                            activity.startActivityForResult(intent, RC_LOCATION_SETTINGS);
                        }
                    }
                })
                .setNegativeButton(R.string.utils_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getCallBack() != null) {
                            getCallBack().onGpsAlertCanceledByUser();
                        }
                    }
                })
                .show();
    }

    /**
     * On return from the location settings, reports whether location is now on.
     */
    public void checkOnActivityResult(int requestCode, int resultCode) {
        Activity activity = getActivity();
        if (requestCode == RC_LOCATION_SETTINGS && activity != null && getCallBack() != null) {
            getCallBack().onGpsSettingStatus(isGpsEnabled(activity));
        }
    }
}

package in.zenvalia.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.esafirm.imagepicker.features.CameraOnlyImagePicker;
import com.esafirm.imagepicker.features.ImagePicker;
import com.google.android.gms.maps.model.LatLng;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import in.zenvalia.R;
import in.zenvalia.interfaces.IPopupView;
import in.zenvalia.interfaces.ImageManagerCallback;
import in.zenvalia.interfaces.ImageManagerTagCallback;
import in.zenvalia.model.BookingConfig;

/**
 * Static helpers shared by the screens: connectivity, permissions, popups, text, images, intents.
 */
public class Utils {

    /** Request code under which the camera and storage permissions are asked when the camera one is missing. */
    public static final int RC_CAMERA_STORAGE = 1001;
    /** Request code under which only the storage permissions are asked. */
    public static final int RC_STORAGE = 1002;
    /** Request code under which the location permissions are asked. */
    public static final int RC_LOCATION = 1003;

    /**
     * Result of a popup button; the string says which button (see each popup).
     */
    public interface getPopupCallBack {
        void onButtonClick(String tag);
    }

    /**
     * Popup result carrying an item, its position and a type; the same method as IPopupView.
     */
    public interface IPopupCallBack extends IPopupView {
    }

    /**
     * True when a network connection is up.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the text is a well-formed e-mail address.
     */
    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Hides the soft keyboard from the focused view of the activity.
     */
    public static void hideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Keeps the soft keyboard hidden for the activity's window.
     */
    public static void keepKeyBoardHidden(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * True when camera and storage are granted. Otherwise asks for the missing ones (code 1001 when
     * the camera is among them, else 1002) and returns false; the screen's
     * onRequestPermissionsResult continues.
     */
    public static boolean checkCameraStoragePermission(Context context) {
        String[] permissions = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (context instanceof Activity) {
            int requestCode = missing.contains(Manifest.permission.CAMERA) ? RC_CAMERA_STORAGE : RC_STORAGE;
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
        }
        return false;
    }

    /**
     * True when fine location is granted. Otherwise asks for fine and coarse location under code
     * 1003 and returns false.
     */
    public static boolean checkLocationPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, RC_LOCATION);
        }
        return false;
    }

    /**
     * Builds a popup dialog on the given layout: no title, transparent window, nearly full width.
     */
    private static Dialog createPopup(Context context, int layoutRes) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutRes);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * Makes a popup button dismiss the dialog and report the tag (no report when tag is null).
     */
    private static void setPopupButton(final Dialog dialog, int buttonId, final String tag,
                                       final getPopupCallBack callBack) {
        dialog.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (tag != null && callBack != null) {
                    callBack.onButtonClick(tag);
                }
            }
        });
    }

    /**
     * No-internet popup; Retry reports "retry".
     */
    public static void callNetworkErrorDialog(Context context, getPopupCallBack callBack) {
        Dialog dialog = createPopup(context, R.layout.popup_network_error);
        setPopupButton(dialog, R.id.btn_popup_retry, "retry", callBack);
        dialog.show();
    }

    /**
     * Shows the cancellation charge and asks where to refund the rest: reports the refund mode
     * "wallet" or "source". Keep booking closes without a report.
     */
    public static void callCancelPaymentPopup(Context context, BookingConfig bookingConfig, getPopupCallBack callBack) {
        Dialog dialog = createPopup(context, R.layout.popup_cancel_payment);
        String charge = stringEmptyReplaceWithZeroAndAddRupee(
                String.format(Locale.ENGLISH, "%.2f", bookingConfig.getCancellation_charges()));
        ((TextView) dialog.findViewById(R.id.tv_popup_message))
                .setText(context.getString(R.string.utils_cancellation_charges_msg, charge));
        setPopupButton(dialog, R.id.btn_popup_refund_wallet, "wallet", callBack);
        setPopupButton(dialog, R.id.btn_popup_refund_source, "source", callBack);
        setPopupButton(dialog, R.id.btn_popup_close, null, callBack);
        dialog.show();
    }

    /**
     * Camera or gallery choice: reports "camera" or "gallery".
     */
    public static void callMediaPickerPopup(Context context, getPopupCallBack callBack) {
        Dialog dialog = createPopup(context, R.layout.popup_media_picker);
        setPopupButton(dialog, R.id.btn_popup_camera, "camera", callBack);
        setPopupButton(dialog, R.id.btn_popup_gallery, "gallery", callBack);
        setPopupButton(dialog, R.id.btn_popup_close, null, callBack);
        dialog.show();
    }

    /**
     * Accident help: reports "Call_Ambulance" or "Call_Zenvalia_Support".
     */
    public static void callReportAccidentPopup(Context context, getPopupCallBack callBack) {
        Dialog dialog = createPopup(context, R.layout.popup_report_accident);
        setPopupButton(dialog, R.id.btn_popup_call_ambulance, "Call_Ambulance", callBack);
        setPopupButton(dialog, R.id.btn_popup_call_support, "Call_Zenvalia_Support", callBack);
        setPopupButton(dialog, R.id.btn_popup_close, null, callBack);
        dialog.show();
    }

    /**
     * "NA" for empty text.
     */
    public static String stringEmptyReplaceWithNA(String text) {
        return TextUtils.isEmpty(text) ? "NA" : text;
    }

    /**
     * "0" for empty text.
     */
    public static String stringEmptyReplaceWithZero(String text) {
        return TextUtils.isEmpty(text) ? "0" : text;
    }

    /**
     * The amount with the rupee sign, e.g. "₹ 250"; "₹ 0" for empty text.
     */
    public static String stringEmptyReplaceWithZeroAndAddRupee(String amount) {
        return "\u20B9 " + stringEmptyReplaceWithZero(amount);
    }

    /**
     * A distance in kilometres, e.g. "120 Kms"; "0 Kms" for empty text.
     */
    public static String stringEmptyReplaceWithZeroWithKms(String kms) {
        return stringEmptyReplaceWithZero(kms) + " Kms";
    }

    /**
     * A charge per kilometre, e.g. "₹ 5/Km"; "₹ 0/Km" for empty text.
     */
    public static String stringEmptyReplaceWithZeroWithPerKm(String charge) {
        return stringEmptyReplaceWithZeroAndAddRupee(charge) + "/Km";
    }

    /**
     * Dashes in place of a missing OTP.
     */
    public static String stringEmptyReplaceWithOtpDash(String otp) {
        return TextUtils.isEmpty(otp) ? "- - - -" : otp;
    }

    /**
     * "" for null text.
     */
    public static String textEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Joins the non-empty parts with the separator, e.g. ("Zen", "Lite", " ") gives "Zen Lite".
     */
    public static String setTextConcatWithString(String first, String second, String separator) {
        if (TextUtils.isEmpty(first)) {
            return textEmpty(second);
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + separator + second;
    }

    /**
     * "name: value".
     */
    public static String setTextConcatWithColon(String name, String value) {
        return textEmpty(name) + ": " + textEmpty(value);
    }

    /**
     * Joins address, street and landmark, skipping empty parts.
     */
    public static String setAddressConcatWithString(String address, String street, String landmark, String separator) {
        return setTextConcatWithString(setTextConcatWithString(address, street, separator), landmark, separator);
    }

    /**
     * Loads the image URL, showing the placeholder until it arrives and when it fails.
     */
    public static void setGlideImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * Like setGlideImageWithPlaceholder, for a CustomRoundedImageView, which clips the corners itself.
     */
    public static void setGlideRoundImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes) {
        setGlideImageWithPlaceholder(context, url, imageView, placeholderRes);
    }

    /**
     * Loads the image URL at its original size.
     */
    public static void setGlideImageOverride(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                .into(imageView);
    }

    /**
     * Loads a profile picture, with the default user picture as placeholder.
     */
    public static void setGlideProfileImage(Context context, String url, ImageView imageView) {
        setGlideImageWithPlaceholder(context, url, imageView, R.drawable.user);
    }

    /**
     * Straight-line distance between two points in kilometres.
     */
    public static float distanceInKm(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0] / 1000f;
    }

    /**
     * Starts an intent, with a short message when no app can open it.
     */
    private static void startExternal(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.utils_no_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the dialler with the number filled in.
     */
    public static void openCallDial(Context context, String number) {
        startExternal(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + textEmpty(number))));
    }

    /**
     * Opens a mail app with the address filled in.
     */
    public static void openMail(Context context, String email) {
        startExternal(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + textEmpty(email))));
    }

    /**
     * Opens map directions from the source to the destination point.
     */
    public static void openGetDirectionOnMap(Context context, String srcLatitude, String srcLongitude,
                                             String dstLatitude, String dstLongitude) {
        Uri uri = Uri.parse("https://maps.google.com/maps?saddr=" + srcLatitude + "," + srcLongitude
                + "&daddr=" + dstLatitude + "," + dstLongitude);
        startExternal(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Makes the first occurrence of clickableText inside the TextView's text clickable.
     */
    public static void clickify(TextView view, String clickableText, ClickSpan.OnClickListener listener) {
        CharSequence text = view.getText();
        int start = text.toString().indexOf(clickableText);
        if (start < 0) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickSpan(listener), start, start + clickableText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Camera-only image picker; its start(Activity|Fragment) returns under request code 553.
     */
    public static CameraOnlyImagePicker initializeCameraImagepicker() {
        return ImagePicker.cameraOnly();
    }

    /**
     * Gallery picker for an activity; start() returns under request code 553.
     */
    public static ImagePicker initializeGalleryImagePicker(Activity activity) {
        return ImagePicker.create(activity);
    }

    /**
     * Gallery picker for a fragment; start() returns under request code 553.
     */
    public static ImagePicker initializeGalleryImagePicker(Fragment fragment) {
        return ImagePicker.create(fragment);
    }

    /**
     * Decodes the image at the Uri, sampled down towards reqWidth x reqHeight. The callback comes
     * on the main thread after this returns: onBitmapLoaded(bitmap, name) or onLoadFailed.
     */
    public static void decodeSampledBitmapFromLocalUri(final Context context, final Uri uri, final int reqWidth,
                                                       final int reqHeight, final String name,
                                                       final ImageManagerCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onBitmapLoaded(decodeSampledBitmap(context, uri, reqWidth, reqHeight), name);
                } catch (Exception e) {
                    callback.onLoadFailed(e);
                }
            }
        });
    }

    /**
     * Like the other overload, echoing the tag and position back to the callback.
     */
    public static void decodeSampledBitmapFromLocalUri(final Context context, final String tag, final int position,
                                                       final Uri uri, final int reqWidth, final int reqHeight,
                                                       final String name, final ImageManagerTagCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onBitmapLoaded(decodeSampledBitmap(context, uri, reqWidth, reqHeight), tag, position, name);
                } catch (Exception e) {
                    callback.onLoadFailed(e);
                }
            }
        });
    }

    /**
     * Opens a file Uri directly and any other Uri through the content resolver.
     */
    private static InputStream openStream(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }

    /**
     * Reads the image size first, then decodes with the largest power-of-two sample size that keeps
     * both sides at least the requested size. Throws when the image can't be read.
     */
    private static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream boundsStream = openStream(context, uri);
        try {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } finally {
            if (boundsStream != null) {
                boundsStream.close();
            }
        }

        int sampleSize = 1;
        if (options.outWidth > 0 && options.outHeight > 0) {
            while ((options.outWidth / (sampleSize * 2)) >= reqWidth
                    && (options.outHeight / (sampleSize * 2)) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;

        InputStream stream = openStream(context, uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("Cannot decode image " + uri);
        }
        return bitmap;
    }
}

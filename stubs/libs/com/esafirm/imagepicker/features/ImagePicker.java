/*
 * Stand-in for the esafirm image picker, which no registry serves. create(...).start() opens the
 * system content picker (ACTION_GET_CONTENT, image/*) through ImagePickerActivity, which copies
 * the chosen image into the app's cache; the result comes back to the caller's onActivityResult
 * under REQUEST_CODE (553) and is read with shouldHandle / getFirstImageOrNull.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;

/** Starts a gallery pick for an Activity or a Fragment, and reads the picked images back. */
public class ImagePicker {

    /** The request code start() uses. */
    public static final int REQUEST_CODE = 553;

    /** Result extra: ArrayList of Image. */
    public static final String EXTRA_IMAGES = "com.esafirm.imagepicker.extra.IMAGES";

    private final Activity mActivity;
    private final Fragment mFragment;

    private ImagePicker(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    /** A gallery pick whose result goes to activity.onActivityResult. */
    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity, null);
    }

    /** A gallery pick whose result goes to fragment.onActivityResult. */
    public static ImagePicker create(Fragment fragment) {
        return new ImagePicker(null, fragment);
    }

    /** A camera capture; the target is given to its start(...). */
    public static CameraOnlyImagePicker cameraOnly() {
        return new CameraOnlyImagePicker();
    }

    /** Opens the gallery pick with REQUEST_CODE. */
    public void start() {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent(mFragment.requireContext(), false), REQUEST_CODE);
        } else {
            mActivity.startActivityForResult(intent(mActivity, false), REQUEST_CODE);
        }
    }

    /** True when an activity result is a completed pick carrying images. */
    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_IMAGES);
    }

    /** The first picked image in a result, or null when there is none. */
    public static Image getFirstImageOrNull(Intent data) {
        if (data == null) {
            return null;
        }
        ArrayList<Image> images = data.getParcelableArrayListExtra(EXTRA_IMAGES);
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    /** The Intent for ImagePickerActivity: a camera capture or a gallery pick. */
    static Intent intent(Context context, boolean camera) {
        return new Intent(context, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_CAMERA, camera);
    }
}

/*
 * Stand-in for the esafirm image picker's camera-only starter, which no registry serves. start
 * opens the system camera (MediaStore.ACTION_IMAGE_CAPTURE) through ImagePickerActivity; the
 * photo comes back under ImagePicker.REQUEST_CODE (553) and is read with
 * ImagePicker.getFirstImageOrNull.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/** Starts a camera capture whose result goes to the given Activity or Fragment. */
public class CameraOnlyImagePicker {

    CameraOnlyImagePicker() {
    }

    /** Opens the camera; the result reaches activity.onActivityResult with request code 553. */
    public void start(Activity activity) {
        activity.startActivityForResult(ImagePicker.intent(activity, true), ImagePicker.REQUEST_CODE);
    }

    /** Opens the camera; the result reaches fragment.onActivityResult with request code 553. */
    public void start(Fragment fragment) {
        fragment.startActivityForResult(ImagePicker.intent(fragment.requireContext(), true),
                ImagePicker.REQUEST_CODE);
    }
}

/*
 * Shows short user messages in two styles: Snackbars pinned to an anchor view with extra margins,
 * and StyleableToast toasts with no anchor. Success uses the colorPrimary background and errors
 * use red, while the toast helpers also use white text. Every method builds its message and shows
 * it at once, and none keeps state.
 */
package in.zenvalia.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import in.zenvalia.R;
import in.zenvalia.custom_view.StyleableToast;

public class ToastManager {
    public static void showSuccessMessage(View anchor, Context context, String message, int startMargin, int bottomMargin) {
        // Snackbar.make looks upward from the anchor for a suitable parent, so the anchor must
        // already be attached to a window's view tree.
        Snackbar snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        // The cast holds for any margin-aware layout params, such as FrameLayout or CoordinatorLayout params.
        // Any other params type throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams();
        // startMargin is added to both left and right, keeping the bar centred; for example, an
        // existing left margin of 0 with startMargin 16 becomes 16 on each side, and bottomMargin
        // lifts the bar by that amount.
        params.setMargins(params.leftMargin + startMargin,
                params.topMargin,
                params.rightMargin + startMargin,
                params.bottomMargin + bottomMargin);
        // Setting the edited params back makes the view lay out again with the new margins.
        snackbarView.setLayoutParams(params);
        snackbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        snackbar.show();
    }

    public static void showErrorMessage(View anchor, Context context, String message, int startMargin, int bottomMargin) {
        Snackbar snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        // Same margin-aware cast and symmetric inset as the success Snackbar; only the background
        // colour differs.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams();
        params.setMargins(params.leftMargin + startMargin,
                params.topMargin,
                params.rightMargin + startMargin,
                params.bottomMargin + bottomMargin);
        snackbarView.setLayoutParams(params);
        snackbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
        snackbar.show();
    }

    public static void setErrorMessage(Context context, String message) {
        // The toast has no anchor and no margins, so it suits places without a convenient parent
        // view; show() is called on the builder itself.
        new StyleableToast.Builder(context).text(message)
                .textColor(context.getResources().getColor(R.color.white))
                .backgroundColor(context.getResources().getColor(R.color.red))
                .show();
    }
    public static void setSuccessMessage(Context context, String message) {
        new StyleableToast.Builder(context).text(message)
                .textColor(context.getResources().getColor(R.color.white))
                .backgroundColor(context.getResources().getColor(R.color.colorPrimary))
                .show();
    }
}

package in.zenvalia.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import in.zenvalia.R;
import in.zenvalia.interfaces.AlertCallbacks;

/**
 * Plain alert dialogs: OK alerts, yes/no alerts and a confirm dialog.
 */
public class CustomDialogUtil {

    /**
     * Confirmation from commonAlertNavigate; called with ("yes", BUTTON_POSITIVE, 0).
     */
    public interface getCartCallBack {
        void onButtonClick(String button, int which, int flag);
    }

    /**
     * Title and message with Yes and No; Yes calls the callback, No only closes.
     */
    public static void commonAlertNavigate(Context context, String title, String message, final getCartCallBack callBack) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.utils_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.onButtonClick("yes", which, 0);
                        }
                    }
                })
                .setNegativeButton(R.string.utils_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Message with a positive and a negative button, reported to onPositive / onNegative.
     */
    public static void showAlert(Context context, int messageRes, int positiveRes, int negativeRes, final AlertCallbacks callbacks) {
        new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(positiveRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callbacks.onPositive(dialog, which);
                    }
                })
                .setNegativeButton(negativeRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callbacks.onNegative(dialog, which);
                    }
                })
                .show();
    }

    /**
     * Message with one button, reported to onPositive.
     */
    public static void showOkAlert(Context context, String message, int okRes, final AlertCallbacks callbacks) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callbacks.onPositive(dialog, which);
                    }
                })
                .show();
    }

    /**
     * Message (a string resource) with one button, reported to onPositive.
     */
    public static void showOkAlert(Context context, int messageRes, int okRes, AlertCallbacks callbacks) {
        showOkAlert(context, context.getString(messageRes), okRes, callbacks);
    }

    /**
     * Title and message with an OK button that only closes.
     */
    public static void showOkAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.utils_ok, null)
                .show();
    }
}

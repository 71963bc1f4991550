/*
 * Callback pair for a dialog's positive and negative buttons, receiving the dialog and the button
 * id.
 */
package in.zenvalia.interfaces;

import android.content.DialogInterface;

public interface AlertCallbacks {
    void onPositive(DialogInterface dialog, int which);

    void onNegative(DialogInterface dialog, int which);
}

package in.zenvalia.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Deletes this install's Firebase instance id (and with it the push token) off the main thread,
 * so a logged-out device gets no more pushes.
 */
public class DeleteFCMID extends AsyncTask<Void, Void, Void> {

    /**
     * The context is not needed: the instance id belongs to the default Firebase app.
     */
    public DeleteFCMID(Context context) {
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Callbacks the presenter uses to drive the screen's progress dialog, its error messages and the
 * saved result.
 */
package in.zenvalia.activity.edit_profile;

import in.zenvalia.model.UserMainResponse;

public interface EditProfileView {

    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String error);

    void getUserDetails(UserMainResponse userDetails);
}

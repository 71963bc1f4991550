/*
 * Lets the presenter control the progress dialog and deliver the fetched profile or an error.
 */
package in.zenvalia.activity.profile;

import in.zenvalia.model.UserMainResponse;

public interface ProfileView {
    void initProgressBar();
    void showProgress();
    void hideProgress();
    void getUserDetails(UserMainResponse userMainResponse);
    void setError(String error);
}

package in.zenvalia.activity.about_us;

import in.zenvalia.model.AboutUsItem;

/**
 * This view interface class is created for about us screen views
 */
public interface AboutUsView {
    /**
     * Only ever called with a non-null item.
     */
    void getAboutUs(AboutUsItem aboutUsItem);
    void initProgressBar();
    void showProgress();
    void hideProgress();
    void setError(String errorMsg);
}

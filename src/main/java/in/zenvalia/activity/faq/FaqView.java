/*
 * Screen callbacks the FAQ presenter uses for progress, errors and the loaded list.
 */
package in.zenvalia.activity.faq;

import in.zenvalia.model.FaqItem;

import java.util.ArrayList;

public interface FaqView {

    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String error);
    void getFaqList(ArrayList<FaqItem> getAllFaqList);
}

/*
 * Callbacks the drop-location presenter uses to show progress and errors, report a passed check,
 * deliver pick-up station addresses and close the popup.
 */
package in.zenvalia.dialogfragment.drop_location;

import in.zenvalia.model.AddressDetails;

import java.util.ArrayList;

public interface DropLocationView {
    void initProgressBar();
    void showProgress();
    void hideProgress();
    void setError(String msg);
    void onProcessSuccess();
    void getPickUpStationList(ArrayList<AddressDetails> list);
    void setDismissPopUp();
}

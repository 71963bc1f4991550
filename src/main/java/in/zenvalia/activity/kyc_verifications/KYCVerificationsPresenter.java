/*
 * Validates a list of KYC document entries before sending them all in one update request, and
 * fetches the documents already stored, reporting every outcome to a KYCVerificationsView. Each
 * request first checks connectivity, then shows progress, then hands the call to the interactor
 * with this presenter as the listener. The interactor answers through onSuccess or onFailure,
 * which hide the progress and pass the result to the view, choosing the view method by API name.
 * Each view call made before a request starts is guarded by a null check on mView.
 */
package in.zenvalia.activity.kyc_verifications;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import in.zenvalia.R;
import in.zenvalia.model.KycDocumentItem;
import in.zenvalia.model.KycDocumentResponse;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

/**
 * Serves as the interactor's callback, so one instance receives the answer to every request it
 * starts.
 */
public class KYCVerificationsPresenter implements KYCVerificationsInteractor.onApiListener {
    private KYCVerificationsView mView;
    private KYCVerificationsInteractor mInteractor;

    KYCVerificationsPresenter(KYCVerificationsView mView, KYCVerificationsInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    /**
     * Validates items in list order and stops at the first failure, whose message has already gone
     * to the view. The first item is always validated. A later item with no front Uri, no back Uri
     * and an empty number counts as valid without being checked. The whole list, blank items
     * included, goes to the update call. With an empty list isValid stays false, so nothing is
     * sent and no error is shown.
     */
    void checkDocumentValidation(boolean hasDrivingLicence, ArrayList<KycDocumentItem> mKycDocumentItems, Context context) {
        boolean isValid = false;
        for (int i = 0; i < mKycDocumentItems.size(); i++) {
            if (i == 0) {
                isValid = checkValidations(hasDrivingLicence, mKycDocumentItems.get(i), context);
                if (!isValid) break;
            } else {
                // Additional documents left completely blank are skipped
                if (mKycDocumentItems.get(i).getDocumentFrontUri() == null && mKycDocumentItems.get(i).getDocumentBackUri() == null && TextUtils.isEmpty(mKycDocumentItems.get(i).getDocument_number())) {
                    isValid = true;
                } else {
                    isValid = checkValidations(hasDrivingLicence, mKycDocumentItems.get(i), context);
                    if (!isValid) break;
                }
            }
        }
        // True only when every checked item passed. For example, items [valid, blank, valid] leave
        // true after the third item.
        if (isValid) {
            callUpdateKycApi(hasDrivingLicence, mKycDocumentItems, context);
        }
    }

    private void checkValidations(boolean hasDrivingLicence, ArrayList<KycDocumentItem> mKycDocumentItems, int i, Context context) {
        if (mView != null) {
            KycDocumentItem documentItem = mKycDocumentItems.get(i);
            if (documentItem.getTitle().equalsIgnoreCase("Other") && TextUtils.isEmpty(documentItem.getSub_title())) {
                mView.setError(context.getResources().getString(R.string.valid_subtitle));
            } else if (TextUtils.isEmpty(documentItem.getDocument_number())) {
                mView.setError(context.getResources().getString(R.string.valid_id_number));
            } else if (validateImage(documentItem.getFront_document(), documentItem.getDocumentFrontUri())) {
                mView.setError(context.getResources().getString(R.string.please_select_document));
            } else if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                callUpdateKycApi(hasDrivingLicence, mKycDocumentItems, context);
            }
        }
    }

    /**
     * Runs the per-item checks in a fixed order and sends only the first failing message to the
     * view: missing spinner choice, missing front image, empty ID number, ID number shorter than 5
     * characters, then no connection. If mView is null it returns true without checking anything.
     */
    private boolean checkValidations(boolean hasDrivingLicence, KycDocumentItem documentItem, Context context) {
        if (mView != null) {
            if (validTypeForSpinner(documentItem.getDocumentType(), documentItem.getTitle())) {
                mView.setError(context.getResources().getString(R.string.Please_select_document_type));
                return false;
            } else if (validateImage(documentItem.getFront_document(), documentItem.getDocumentFrontUri())) {
                mView.setError(context.getResources().getString(R.string.please_select_font_or_back_document));
                return false;
            }
            // For driving_licence and aadhaar_card, an empty number is caught first and gets the
            // plain ID message. A number such as 1234 (length 4) passes that check and is caught
            // by the 5-character rule, while 12345 passes both. Other document types skip both
            // number checks.
            if (validNumberId(documentItem.getDocumentType(), documentItem.getDocument_number())) {
                mView.setError(context.getResources().getString(R.string.valid_id_number));
                return false;
            } else if (valid5DigitNumberId(documentItem.getDocumentType(), documentItem.getDocument_number())) {
                mView.setError(context.getResources().getString(R.string.please_enter_last_5_digit));
                return false;
            } else if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * True means invalid. Only the government_id and other types need a title chosen from the
     * spinner, and an empty title, or one equal to select in any letter case, counts as no choice.
     * documentType must not be null, because equals is called on it.
     */
    private boolean validTypeForSpinner(String documentType, String title) {
        return (documentType.equals("government_id") || documentType.equals("other")) && (TextUtils.isEmpty(title) || title.toLowerCase().equals("select"));
    }

    private boolean validNumberId(String documentType, String document_number) {
        return (documentType.equals("driving_licence") || documentType.equals("aadhaar_card")) && TextUtils.isEmpty(document_number);
    }

    private boolean valid5DigitNumberId(String documentType, String document_number) {
        return (documentType.equals("driving_licence") || documentType.equals("aadhaar_card")) && (TextUtils.isEmpty(document_number) || 5 > document_number.length());
    }

    /**
     * True means no image. A non-null Uri counts as a picked image whatever the stored file name
     * is. Without a Uri, a null or empty imageFile means there is none. Only the front image is
     * passed in by the callers.
     */
    private boolean validateImage(String imageFile, Uri documentUri) {
        return documentUri != null ? false : TextUtils.isEmpty(imageFile);
    }

    /**
     * Fetches the stored documents. An answer named ApiConstants.GET_KYC is passed to the view's
     * getDocumentKyc.
     */
    void callGetKycApi(Context context) {
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.getDocumentKyc(context, this);
            }
        }
    }

    /**
     * Sends the whole list together with hasDrivingLicence in one update call. onSuccess turns an
     * answer named TAG_UPDATE_KYC into updatedKycSuccess.
     */
    private void callUpdateKycApi(boolean hasDrivingLicence, ArrayList<KycDocumentItem> mKycDocumentItems, Context context) {
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.updateKycApi(hasDrivingLicence, mKycDocumentItems, context, this);
            }
        }
    }

    private void callAddKycApi(String documentTypeValue, String docNumber, String title, Uri mFileUri, Context context) {
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.addKyc(documentTypeValue, docNumber, title, mFileUri, context, this);
            }
        }
    }

    private void callEditKycApi(String documentTypeValue, String docNumber, String title, String kyc_id, boolean isFront, Uri mFileUri, Context mContext) {
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.editKyc(documentTypeValue, docNumber, title, kyc_id, isFront, mFileUri, mContext, this);
            }
        }
    }

    /**
     * Progress is hidden before dispatch, so every answer closes the dialog. The payload o is cast
     * according to apiName, so a GET_KYC answer must carry a KycDocumentResponse or the cast
     * throws. An EDIT_KYC answer, or any name not matched, does nothing further.
     */
    @Override
    public void onSuccess(Object o, String apiName) {
        mView.hideProgress();
        switch (apiName) {
            case ApiConstants.GET_KYC:
                KycDocumentResponse response = (KycDocumentResponse) o;
                mView.getDocumentKyc(response);
                break;
            case ApiConstants.EDIT_KYC:
                break;
            // The update answer is matched by this literal string, not by an ApiConstants field.
            case "TAG_UPDATE_KYC":
                mView.updatedKycSuccess();
                break;
        }
    }

    /**
     * Every failure ends the same way, whatever the request was: progress is hidden and the
     * message is shown as an error.
     */
    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setError(message);
    }
}

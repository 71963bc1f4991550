/*
 * Callbacks through which the KYC presenter shows progress, errors, fetched documents and update
 * success.
 */
package in.zenvalia.activity.kyc_verifications;

import in.zenvalia.model.KycDocumentResponse;

public interface KYCVerificationsView {
    void showProgress();

    void hideProgress();

    void setError(String message);

    void initProgressBar();

    void getDocumentKyc(KycDocumentResponse response);

    void updatedKycSuccess();
}

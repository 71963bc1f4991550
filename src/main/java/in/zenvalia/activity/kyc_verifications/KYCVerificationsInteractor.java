/*
 * Builds KYC requests as multipart form data and hands them to the ApiAuthService singleton, then
 * forwards the service's replies to a listener. Each entry method first stores the listener and
 * context it is given, so replies go to the caller of the most recent request, and prepareFilePart
 * later writes into that context's cache directory. Each request is sent before
 * setApisCallbacks(this) registers this object for replies. onSuccess passes on non-null responses
 * for its three known tags and turns null ones into a generic failure message.
 */
package in.zenvalia.activity.kyc_verifications;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import in.zenvalia.model.KycDocumentItem;
import in.zenvalia.model.KycInputRequest;
import in.zenvalia.retrofit.ApiAuthService;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.retrofit.IApisCallbacks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class KYCVerificationsInteractor implements IApisCallbacks {

    /**
     * Overwritten by every request; the reply handlers report only to the latest one.
     */
    private onApiListener mListener;
    private Context mContext;

    /**
     * Sends the text fields as form-data parts plus the file at file_uri's path as the "document"
     * part; sub_title is left out when null or empty. A Uri with no path throws from
     * requireNonNull before anything is sent.
     */
    void addKyc(String document_number, String title, String sub_title, Uri file_uri, Context context, onApiListener mListener) {
        this.mListener = mListener;
        mContext = context;

        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("title", createPartFromString(title));
        map.put("document_number", createPartFromString(document_number));
        if (!TextUtils.isEmpty(sub_title))
            map.put("sub_title", createPartFromString(sub_title));


        File file = new File(Objects.requireNonNull(file_uri.getPath()));
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part documentPart = MultipartBody.Part.createFormData("document", file.getName(), fileBody);
        ApiAuthService.getInstance(context).addKyc(map, documentPart);
        ApiAuthService.getInstance(context).setApisCallbacks(this);
    }


    void getDocumentKyc(Context context, onApiListener mListener) {
        this.mListener = mListener;
        mContext = context;

        ApiAuthService.getInstance(context).getDocumentKyc();
        ApiAuthService.getInstance(context).setApisCallbacks(this);
    }

    /**
     * Like addKyc, but the file is optional: a null file_uri sends the edit for kyc_id with a null
     * document part.
     */
    void editKyc(String document_number, String kyc_id, String title, String sub_title, boolean isFileUpdated, Uri file_uri, Context context, onApiListener mListener) {
        this.mListener = mListener;
        mContext = context;

        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("title", createPartFromString(title));
        map.put("document_number", createPartFromString(document_number));
        if (!TextUtils.isEmpty(sub_title))
            map.put("sub_title", createPartFromString(sub_title));

        if (file_uri != null) {
            File file = new File(Objects.requireNonNull(file_uri.getPath()));
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part documentPart = MultipartBody.Part.createFormData("document", file.getName(), fileBody);
            ApiAuthService.getInstance(context).editKyc(map, documentPart, kyc_id);
            ApiAuthService.getInstance(context).setApisCallbacks(this);
        } else {
            ApiAuthService.getInstance(context).editKyc(map, null, kyc_id);
            ApiAuthService.getInstance(context).setApisCallbacks(this);
        }
    }

    /**
     * Builds one request for all rows: a map holding the is_driving_licence flag and a
     * KycInputRequest per filled document, plus one image part per side whose Uri is set. For
     * instance, a driving licence row with a number and only a front image adds "driving_licence"
     * to the map and one "driving_front_document" part.
     */
    void updateKycApi(boolean isDriving, ArrayList<KycDocumentItem> listData, Context context, onApiListener mListener) {
        this.mListener = mListener;
        mContext = context;
        List<MultipartBody.Part> imgList = new ArrayList<>();

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("is_driving_licence", isDriving);

        for (int i = 0; i < listData.size(); i++) {
            KycDocumentItem kycDocumentItem = listData.get(i);
            if (kycDocumentItem != null) {
                String documentType = kycDocumentItem.getDocumentType();

                switch (documentType) {
                    case "driving_licence":
                        // Licence and aadhaar entries need a document number and get a fixed
                        // title, which is written back onto the row; their images are added
                        // whether or not a number was given.
                        if (!TextUtils.isEmpty(kycDocumentItem.getDocument_number())) {
                            kycDocumentItem.setTitle("Driving License");
                            requestMap.put("driving_licence", getRequestObject(kycDocumentItem));
                        }
                        // Parts are built from the decoded bitmaps; the Uri only marks that a side
                        // was picked.
                        if (kycDocumentItem.getDocumentFrontUri() != null)
                            imgList.add(prepareFilePart("driving_front_document", kycDocumentItem.getDocumentFrontBitmap()));
                        if (kycDocumentItem.getDocumentBackUri() != null)
                            imgList.add(prepareFilePart("drive_back_document", kycDocumentItem.getDocumentBackBitmap()));
                        break;
                    case "aadhaar_card":
                        if (!TextUtils.isEmpty(kycDocumentItem.getDocument_number())) {
                            kycDocumentItem.setTitle("Aadhaar Card");
                            requestMap.put("aadhaar_card", getRequestObject(kycDocumentItem));
                        }

                        if (kycDocumentItem.getDocumentFrontUri() != null) {
                            imgList.add(prepareFilePart("aadhaar_card_front_document", kycDocumentItem.getDocumentFrontBitmap()));
                        }

                        if (kycDocumentItem.getDocumentBackUri() != null)
                            imgList.add(prepareFilePart("aadhaar_card_back_document", kycDocumentItem.getDocumentBackBitmap()));
                        break;
                    case "government_id":
                        // Government ID and other need a title and at least one image, either
                        // newly picked or already on the server as front_document or
                        // back_document.
                        if (!TextUtils.isEmpty(kycDocumentItem.getTitle())
                                && (kycDocumentItem.getDocumentFrontUri() != null ||
                                kycDocumentItem.getDocumentBackUri() != null || kycDocumentItem.getFront_document() != null ||
                                kycDocumentItem.getBack_document() != null)) {
                            requestMap.put("government_id", getRequestObject(kycDocumentItem));
                        }
                        if (kycDocumentItem.getDocumentFrontUri() != null) {
                            imgList.add(prepareFilePart("gove_front_document", kycDocumentItem.getDocumentFrontBitmap()));
                        }
                        if (kycDocumentItem.getDocumentBackUri() != null)
                            imgList.add(prepareFilePart("gove_back_document", kycDocumentItem.getDocumentBackBitmap()));
                        break;
                    case "other":
                        if (!TextUtils.isEmpty(kycDocumentItem.getTitle())
                                && (kycDocumentItem.getDocumentFrontUri() != null ||
                                kycDocumentItem.getDocumentBackUri() != null || kycDocumentItem.getFront_document() != null ||
                                kycDocumentItem.getBack_document() != null)) {
                            requestMap.put("other", getRequestObject(kycDocumentItem));
                        }

                        if (kycDocumentItem.getDocumentFrontUri() != null) {
                            imgList.add(prepareFilePart("other_front_document", kycDocumentItem.getDocumentFrontBitmap()));
                        }

                        if (kycDocumentItem.getDocumentBackUri() != null)
                            imgList.add(prepareFilePart("other_back_document", kycDocumentItem.getDocumentBackBitmap()));

                        break;
                }
            }
        }
        // prepareFilePart returns null when writing the temp file fails; then nothing is sent and
        // the listener gets the generic failure message.
        if (imgList.contains(null)) {
            mListener.onFailure("We regret for the inconvenience. Please try after some time");
            return;
        }
        ApiAuthService.getInstance(context).updateKycApi(requestMap, imgList);
        ApiAuthService.getInstance(context).setApisCallbacks(this);
    }

    /**
     * Wraps a string as a form-data text part.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
    }

    /**
     * Only the number and title are copied into the request entry.
     */
    private KycInputRequest getRequestObject(KycDocumentItem kycDocumentItem) {
        KycInputRequest request = new KycInputRequest();
        request.setDocument_number(kycDocumentItem.getDocument_number());
        request.setTitle(kycDocumentItem.getTitle());
        return request;
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 and writes it to a cache file named after the
     * part, e.g. image_gove_front_document.jpeg, so each part name reuses one file and overwrites
     * it on the next upload. The stream is closed in finally even if the write fails; an
     * IOException is logged and null is returned.
     */
    @NonNull
    private MultipartBody.Part prepareFilePart(String partName, Bitmap bitmap2) {
        MultipartBody.Part filePart = null;
        File imgFile = new File(mContext.getCacheDir(), "image_" + partName + ".jpeg");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bitmapdata = bos.toByteArray();
        FileOutputStream fos;
        try {
            imgFile.createNewFile();
            fos = new FileOutputStream(imgFile);
            try {
                fos.write(bitmapdata);
                fos.flush();
            } finally {
                fos.close();
            }
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
            filePart = MultipartBody.Part.createFormData(partName, imgFile.getName(), requestFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePart;
    }

    /**
     * Implemented by the caller to receive the tagged response or an error text.
     */
    interface onApiListener {
        void onSuccess(Object response, String tag);

        void onFailure(String response);
    }

    @Override
    public void onSuccess(Object response, String tag) {
        // Tags other than these three produce no listener call.
        switch (tag) {

            case ApiConstants.GET_KYC:
                if (response != null) {
                    mListener.onSuccess(response, tag);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;

            case ApiConstants.EDIT_KYC:
                if (response != null) {
                    mListener.onSuccess(response, tag);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
            case "TAG_UPDATE_KYC":
                if (response != null) {
                    mListener.onSuccess(response, tag);
                } else {
                    mListener.onFailure("We regret for the inconvenience. Please try after some time");
                }
                break;
        }
    }

    /**
     * Service failures go straight to the current listener.
     */
    @Override
    public void onFailure(String response) {
        mListener.onFailure(response);
    }
}

/*
 * Combines a bike's general record, its attribute list and its payment slabs as decoded by Gson
 * with extra fields filled only through setters: vendor id, coordinates, KYC state, a station and
 * a chosen slab. Only general, attribute and payment_slab carry @Expose and @SerializedName; the
 * rest hold state outside the JSON mapping.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BikeMainResponse implements Serializable {

    @Expose
    @SerializedName("general")
    private BikeGeneralModel general;

    @Expose
    @SerializedName("attribute")
    private ArrayList<BikeAttributeModel> attribute = new ArrayList<>();

    @Expose
    @SerializedName("payment_slab")
    private ArrayList<BikePaymentSlab> paymentSlabList = new ArrayList<>();

    private String vendorId;

    private String latitude;

    private String longitude;

    private boolean isKycVerify;

    private StationModel stationModel;

    public StationModel getStationModel() {
        return stationModel;
    }

    public void setStationModel(StationModel stationModel) {
        this.stationModel = stationModel;
    }

    /**
     * Nothing here ties this to an entry of paymentSlabList or requires it to be set; it stays
     * null until setSelectedBikePaymentSlab is called.
     */
    private BikePaymentSlab selectedBikePaymentSlab;

    public BikePaymentSlab getSelectedBikePaymentSlab() {
        return selectedBikePaymentSlab;
    }

    public void setSelectedBikePaymentSlab(BikePaymentSlab selectedBikePaymentSlab) {
        this.selectedBikePaymentSlab = selectedBikePaymentSlab;
    }

    public BikeGeneralModel getGeneral() {
        return general;
    }

    public void setGeneral(BikeGeneralModel general) {
        this.general = general;
    }

    public ArrayList<BikeAttributeModel> getAttribute() {
        return attribute;
    }

    public void setAttribute(ArrayList<BikeAttributeModel> attribute) {
        this.attribute = attribute;
    }

    public ArrayList<BikePaymentSlab> getPaymentSlabList() {
        return paymentSlabList;
    }

    public void setPaymentSlabList(ArrayList<BikePaymentSlab> paymentSlabList) {
        this.paymentSlabList = paymentSlabList;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean isKycVerify() {
        return isKycVerify;
    }

    public void setKycVerify(boolean kycVerify) {
        isKycVerify = kycVerify;
    }
}

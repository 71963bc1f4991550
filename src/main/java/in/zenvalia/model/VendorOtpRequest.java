/*
 * Request model for OTP validation carrying pk, otp, app_type and booking_id, each mapped to the
 * JSON key of the same name. @Expose keeps every field included when Gson is set to serialise only
 * exposed fields.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VendorOtpRequest implements Serializable {

    /**
     * pk is a primitive int, so if it is never set it is sent as 0 rather than left out.
     */
    @SerializedName("pk")
    @Expose
    private int pk;

    @SerializedName("otp")
    @Expose
    private String otp;

    @SerializedName("app_type")
    @Expose
    private String app_type;

    @SerializedName("booking_id")
    @Expose
    private String booking_id;

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }
}

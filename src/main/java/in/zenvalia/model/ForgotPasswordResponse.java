package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the password reset by email: a message to show.
 */
public class ForgotPasswordResponse implements Serializable {

    @Expose
    @SerializedName("detail")
    private String detail;

    public String getDetail() {
        return detail;
    }
}

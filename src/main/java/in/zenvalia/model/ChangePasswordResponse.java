/*
 * Gson fills detail from the reply's JSON. It is the only field, so a reply without detail leaves
 * getDetail returning null.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of change_password/: a message to show.
 */
public class ChangePasswordResponse implements Serializable {

    @Expose
    @SerializedName("detail")
    private String detail;

    public String getDetail() {
        return detail;
    }
}

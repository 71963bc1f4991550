package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A city the service runs in, as city_visit_count/ lists it.
 */
public class GetAllCity implements Serializable {

    @Expose
    @SerializedName("city_id")
    private int cityId;

    @Expose
    @SerializedName("city_name")
    private String cityName;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}

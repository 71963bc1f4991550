/*
 * Holds one FAQ entry as Gson reads it from JSON: the question comes under "title" and the answer
 * under "answer", and both are only read through getters.
 */
package in.zenvalia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A question and its answer.
 */
public class FaqItem implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("answer")
    private String answer;

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }
}

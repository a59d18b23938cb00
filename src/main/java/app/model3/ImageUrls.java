/*
 * Plain holder that Gson fills from the JSON keys thumb and large; the empty constructor gives
 * Gson an instance to populate.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

public class ImageUrls {

    @SerializedName("thumb")
    public String thumbUrl;

    @SerializedName("large")
    public String largeUrl;

    public ImageUrls(String thumbUrl, String largeUrl) {
        this.thumbUrl = thumbUrl;
        this.largeUrl = largeUrl;
    }

    public ImageUrls() {
    }
}

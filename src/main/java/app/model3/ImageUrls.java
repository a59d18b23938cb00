package app.model3;

import s6.b_2;

public class ImageUrls {

    @b_2("thumb")
    public String thumbUrl;

    @b_2("large")
    public String largeUrl;

    public ImageUrls(String thumbUrl, String largeUrl) {
        this.thumbUrl = thumbUrl;
        this.largeUrl = largeUrl;
    }

    /**
     * No-argument constructor leaves both URLs null until they are assigned.
     */
    public ImageUrls() {
    }
}

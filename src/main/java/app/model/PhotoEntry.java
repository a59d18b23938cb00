/*
 * Immutable record of an id, a name and a photo string, serialized by Gson under the keys "id",
 * "name" and "photo".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PhotoEntry {
    @SerializedName("photo")
    public final String photo;

    @SerializedName("id")
    public final String id;

    @SerializedName("name")
    public final String name;

    public PhotoEntry(String id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }
}

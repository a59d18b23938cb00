package model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A wallpaper album: its name and the paths of its cropped photos (stored as JSON in arr_album_wallpaper). */
public class AlbumData {
    @SerializedName("name")
    public String name;

    /** Set when the album is made; the selected album is stored by this id. */
    @SerializedName("id")
    public long id;

    @SerializedName("photos")
    public ArrayList<String> photos;

    public AlbumData() {
    }

    /** Never null: a missing list is created on first use. */
    public ArrayList<String> getPhotos() {
        if (photos == null) photos = new ArrayList<>();
        return photos;
    }
}

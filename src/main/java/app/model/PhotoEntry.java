package app.model;

import s6.b_2;

public class PhotoEntry {
    @b_2("photo")
    public final String photo;

    @b_2("id")
    public final String id;

    @b_2("name")
    public final String name;

    /**
     * Arguments come as id, name, photo, which differs from the field order.
     */
    public PhotoEntry(String id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }
}

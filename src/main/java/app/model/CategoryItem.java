/*
 * Plain data holder pairing an integer category with a name, read and written by Gson under
 * "category" and "name".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CategoryItem {
    @SerializedName("category")
    public int category;

    @SerializedName("name")
    public String name;

    public CategoryItem(int category, String name) {
        this.category = category;
        this.name = name;
    }
}

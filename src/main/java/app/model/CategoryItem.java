package app.model;

import s6.b_2;

public class CategoryItem {
    @b_2("category")
    public int category;

    @b_2("name")
    public String name;

    /**
     * Nothing is checked; a null name is stored as given.
     */
    public CategoryItem(int category, String name) {
        this.category = category;
        this.name = name;
    }
}

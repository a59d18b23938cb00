/*
 * Flat mutable holder filled from a ThemeIcon at construction. Seven of the ThemeIcon's fields are
 * copied once, so later reassignments on the ThemeIcon do not reach this object.
 */
package app.model;

import app.model2.ThemeIcon;

public class ThemeSnapshot {
    public String title;
    public String author;
    public String previewUrl;
    public String description;
    public String downloadUrl;
    public int id;
    public int version;


    public ThemeSnapshot(ThemeIcon item) {
        this.title = item.label;
        this.author = item.changedLabel;
        this.previewUrl = item.pkg;
        this.description = item.className;
        this.downloadUrl = item.pathIcon;
        this.id = item.iconType;
        this.version = item.category;
    }
}

/*
 * Widget placement entry with an id, a grid span that replaces ItemInfo's 1 by 1 default, and locX
 * and locY starting at -1.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class WidgetItem extends ItemInfo{
    @SerializedName("id")
    public long id;
    @SerializedName("locX")
    public int locX = -1;
    @SerializedName("locY")
    public int locY = -1;
    public WidgetItem(long id, int spanX, int spanY, String label){
        super(2, label);
        this.id = id;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}

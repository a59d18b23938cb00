package app.model2;

import com.google.gson.annotations.SerializedName;

public class ItemInfo {
    @SerializedName("label")
    public String label;
    @SerializedName("spanY")
    public int spanY = 1;
    @SerializedName("spanX")
    public int spanX = 1;

    public ItemInfo(int type, String label){
        this.label = label;
    }

    /**
     * Number of grid cells covered; both spans default to 1, so area starts at 1.
     */
    public int area(){
        return spanX * spanY;
    }

    /** Widget size code: 4 (2x2), 8 (4x2) or 16 (4x4). */
    public int getSize() {
        return area();
    }

    /** Size code chosen in a widget setup panel; the same as getSize(). */
    public int getType() {
        return getSize();
    }
}

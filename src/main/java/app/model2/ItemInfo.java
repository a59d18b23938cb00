package app.model2;

import s6.b_2;

public class ItemInfo {
    @b_2("label")
    public String label;
    @b_2("spanY")
    public int spanY = 1;
    @b_2("spanX")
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
}

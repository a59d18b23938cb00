package app.model2;

import s6.b_2;

public class WidgetItem extends ItemInfo{
    @b_2("id")
    public long id;
    @b_2("locX")
    public int locX = -1;
    @b_2("locY")
    public int locY = -1;
    /**
     * Spans come from the caller, replacing the 1 × 1 default.
     */
    public WidgetItem(long id, int spanX, int spanY, String label){
        super(2, label);
        this.id = id;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}

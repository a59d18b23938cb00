package app.calendar.data;

/**
 * One weekday column of the calendar widget: its short name and whether it is a weekend day.
 */
public class BackgroundItem {
    public final String label;
    public final int dayOfWeek;
    public final boolean weekend;

    public BackgroundItem(String label, int dayOfWeek, boolean weekend) {
        this.label = label;
        this.dayOfWeek = dayOfWeek;
        this.weekend = weekend;
    }
}

package palette;

import java.util.ArrayList;

import themes.ThemeItem;

/** One swatch of the colour grid: its colours, drawn as a gradient when there are several. */
public class ColorItem {
    public final ArrayList<ThemeItem> colors = new ArrayList<>();

    public ColorItem(ThemeItem color) {
        colors.add(color);
    }
}

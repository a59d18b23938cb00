/*
 * Builds the shared add-widget sheet for the picker's own widget titles. forTitle maps a title to
 * a 2x2 item of the matching type and wraps it in this sheet, or returns the clock's own sheet or
 * null. The constructor sets the header and descriptions, then calls onUpdate to fill three
 * preview pages. For the clock, select also rewrites the item's style and span, so the item that
 * gets added matches the chosen preview.
 */
package widgetpreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.battery.BatteryRenderer;
import app.config.ItemTypeB;
import app.config.ItemTypeC;
import app.widget3.AnalogClockWidget;
import com.welrovan.themefree.R;

import app.model.CountdownData;
import app.model.DayCounterData;
import app.model2.WidgetItem;
import countdown.CountdownRenderer;
import db.DockPanel;
import drawing.BitmapUtils;
import items.ItemTypeD;
import typec.ItemTypeCRenderer;
import widget.DayCounterRenderer;

/**
 * Setup sheet for the picker's own widgets that have no sheet class of their own (clock,
 * contacts, countdown, day counter): three previews and the add button. The clock's previews are
 * its three styles (two square, the chain tile wide); the others' are the 2x2, 4x2 and 4x4 sizes.
 */
public class WidgetSetupPage extends DockPanel {

    /** The setup sheet for a picker row's title, or null when the title has none here. */
    public static View forTitle(Context c, int title) {
        // The analog clock has its own sheet class, so it is returned directly.
        if (title == R.string.analog_clock) return new AnalogClockWidget(c);
        String label = c.getString(title);
        // Each known title starts as a 2x2 item labelled with its title string. Any other title
        // yields null, so no sheet is built.
        WidgetItem item = title == R.string.clock ? new ItemTypeD(2, 2, label)
                : title == R.string.countdown ? new CountdownData(2, 2, label)
                : title == R.string.day_counter ? new DayCounterData(2, 2, label)
                : title == R.string.calendar ? new ItemTypeC(2, 2, label)
                : title == R.string.battery ? new ItemTypeB(2, 2, label) : null;
        return item == null ? null : new WidgetSetupPage(c, item, title);
    }

    public WidgetSetupPage(Context context, WidgetItem item, int title) {
        super(context);
        widgetItem = item;
        // The add button's look depends on the title: a separate selector for the day counter, red
        // for the calendar, green for the rest.
        setHeader(context.getString(title), title == R.string.day_counter ? R.drawable.sel_add_widget_day_counter : title == R.string.calendar ? R.drawable.sel_add_widget_red : R.drawable.sel_add_widget_green);
        icon.setImageResource(R.drawable.icon_app_launcher);
        setDescriptions(new int[]{title}, new int[]{title});
        // Previews are drawn at once so the sheet never opens empty.
        onUpdate();
    }

    @Override
    public void select(int i) {
        super.select(i);
        // Only the clock's item follows the chosen preview. For example, i = 2 (the chain tile)
        // gives a 4x2 span, and i = 0 or 1 gives 2x2.
        if (widgetItem instanceof ItemTypeD) {
            ((ItemTypeD) widgetItem).style = i;
            widgetItem.spanX = i == 2 ? 4 : 2;
            widgetItem.spanY = 2;
        }
    }

    @Override
    public void onUpdate() {
        // The clock preview is 26% of the screen width. For example, at 1080 px it is 280 px wide
        // and 280 * 100 / 709.2 ≈ 39.5 high.
        int px = getResources().getDisplayMetrics().widthPixels * 26 / 100;
        for (int i = 0; i < 3; i++) {
            int size = SIZES[i];
            // Countdown and day counter previews get SIZES[i]. The calendar uses its small, medium
            // or large renderer. Battery previews use fresh items of 2x2, 4x2 and 4x4.
            Bitmap b = widgetItem instanceof ItemTypeD ? BitmapUtils.createClockBitmap(getContext(), px, px * 100 / 709.2F, true, true, true, i)
                    : widgetItem instanceof CountdownData ? CountdownRenderer.render(getContext(), size, (CountdownData) widgetItem)
                    : widgetItem instanceof DayCounterData ? DayCounterRenderer.render(getContext(), size, (DayCounterData) widgetItem)
                    : widgetItem instanceof ItemTypeC ? (i == 0 ? ItemTypeCRenderer.renderSmall(getContext(), null, (ItemTypeC) widgetItem)
                    : i == 1 ? ItemTypeCRenderer.renderMedium(getContext(), null, (ItemTypeC) widgetItem) : ItemTypeCRenderer.renderLarge(getContext(), null, (ItemTypeC) widgetItem))
                    : widgetItem instanceof ItemTypeB ? BatteryRenderer.draw(getContext(), new ItemTypeB(i == 0 ? 2 : 4, i == 2 ? 4 : 2, "")) : null;
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The launcher icon stands in when the renderer gives no bitmap or the item type has
            // no case here.
            if (b != null) view.setImageBitmap(b);
            else view.setImageResource(R.drawable.icon_app_launcher);
            // Clearing the page first lets repeated onUpdate calls replace the preview instead of
            // stacking views.
            getPage(i).removeAllViews();
            getPage(i).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}

/*
 * Edits a calendar widget's background, the colours for today and for other days, and its font.
 * Choices go to calendarConfig and are drawn by CalendarRenderer into previewView in the layout
 * that matches the widget's size; applyConfig then copies them onto the item and refreshes the
 * home-screen view. Background files that get replaced are deleted on worker threads through
 * FileDeleter.
 */
package app.widget4;

import android.content.Context;

import com.welrovan.themefree.R;

import java.util.ArrayList;

import app.calendar.CalendarRenderer;
import app.calendar.data.BackgroundItem;
import app.config.ItemTypeC;
import app.desktop.PhotoAppView;
import app.desktop.WigglingAppView;
import app.model2.WidgetItem;
import app.model.ThemeData;
import util.ViewUtils;

public class CalendarPage extends BaseWidgetView {
    public static final int INITIAL_STATE = 0;
    /**
     * After attachToHost a separate ItemTypeC built from the host's item; after loadConfig the
     * passed item itself.
     */
    public ItemTypeC calendarConfig;
    /**
     * Loaded by refreshPreview on first use and reused for every later drawing.
     */
    public ArrayList<BackgroundItem> backgrounds;


    public CalendarPage(Context context) {
        super(context);

        iconView.setImageBitmap(ViewUtils.createCalendarIcon(context, 150));
        titleView.setText(R.string.calendar);
        headerView.setBackgroundResource(R.drawable.sel_add_widget_red);
        setTextToTab(new int[]{R.string.bg_color, R.string.today, R.string.other, R.string.font});
    }

    /**
     * Needs hostView to be a PhotoAppView; without a host only the base class runs. The widget's
     * old background file is deleted only when it is set and is not the one calendarConfig now
     * names.
     */
    @Override
    public void applyConfig() {
        super.applyConfig();
        if (hostView != null) {
            ItemTypeC widgetData = (ItemTypeC) item;
            if (widgetData.backgroundPath != null && !widgetData.backgroundPath.isEmpty() && !widgetData.backgroundPath.equals(calendarConfig.backgroundPath)) {
                new Thread(new FileDeleter(widgetData.backgroundPath, 1)).start();
            }
            widgetData.backgroundPath = calendarConfig.backgroundPath;
            widgetData.backgroundColor = calendarConfig.backgroundColor;
            widgetData.backgroundStart = calendarConfig.backgroundStart;
            widgetData.backgroundEnd = calendarConfig.backgroundEnd;
            widgetData.todayColor = calendarConfig.todayColor;
            widgetData.otherColor = calendarConfig.otherColor;
            widgetData.font = calendarConfig.font;
            ((PhotoAppView) hostView).updateContent();
        }
    }

    /**
     * On the background tab an empty or null key sets the plain colour and gradient ends, and a
     * non-empty key is taken as the image path; the today and other tabs each set one text colour.
     * A null choice leaves everything untouched, preview included.
     */
    @Override
    public void onColorPicked(int position, ThemeData color) {
        super.onColorPicked(position, color);
        if (color != null) {
            if (currentTab == R.string.bg_color) {
                String path = calendarConfig.backgroundPath;
                // The previous background image file is deleted on a worker thread before the new
                // colour or image is stored, unless the widget itself still shows it: that file
                // goes only when applyConfig replaces it.
                if (path != null && !path.isEmpty()) {
                    calendarConfig.backgroundPath = "";
                    if (!path.equals(((ItemTypeC) item).backgroundPath)) new Thread(new FileDeleter(path, 1)).start();
                }
                if (color.key == null || color.key.isEmpty()) {
                    calendarConfig.backgroundColor = color.source.color;
                    calendarConfig.backgroundStart = color.source.startColor;
                    calendarConfig.backgroundEnd = color.source.endColor;
                } else {
                    calendarConfig.backgroundPath = color.key;
                }
            } else if (currentTab == R.string.today) {
                calendarConfig.todayColor = color.source.color;
            } else if (currentTab == R.string.other) {
                calendarConfig.otherColor = color.source.color;
            }
            refreshPreview();
        }
    }

    /**
     * Sets the font whichever tab is showing.
     */
    @Override
    public void onTextPicked(String font) {
        calendarConfig.font = font;
        refreshPreview();
    }

    /**
     * item is the host's widget, while calendarConfig is a new ItemTypeC built from it, so edits
     * wait for applyConfig; the page then opens on the background tab.
     */
    @Override
    public void attachToHost(WigglingAppView hostView) {
        this.hostView = hostView;
        item = (WidgetItem) hostView.getApps();
        onItemLoaded();
        calendarConfig = new ItemTypeC((ItemTypeC) hostView.getApps());
        refreshPreview();
        onTabChanged(R.string.bg_color);
    }

    @Override
    public void loadConfig(WidgetItem info) {
        this.item = info;
        onItemLoaded();
        calendarConfig = (ItemTypeC) info;
        refreshPreview();
        onTabChanged(R.string.bg_color);
    }

    public final void refreshPreview() {
        if (backgrounds == null) {
            backgrounds = CalendarRenderer.loadBackgrounds(getContext());
        }
        // Size 8 draws the medium layout, 16 the large one, and any other size the small one, as on
        // the home screen.
        switch (calendarConfig.getSize()) {
            case 8:
                previewView.setImageBitmap(CalendarRenderer.drawMedium(getContext(), backgrounds, calendarConfig));
                break;
            case 16:
                previewView.setImageBitmap(CalendarRenderer.drawLarge(getContext(), backgrounds, calendarConfig));
                break;
            default:
                previewView.setImageBitmap(CalendarRenderer.drawSmall(getContext(), backgrounds, calendarConfig));
                break;
        }
    }
}

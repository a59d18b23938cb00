/*
 * Edits a colour clock widget: its background colour or image, clock style, two fonts and text
 * colour. Pending choices are kept in colorClockConfig and redrawn by ColorClockRenderer at the
 * config's size after each change; applyConfig writes them onto the host's widget and updates its
 * view. Background files that get replaced are deleted on worker threads through DeletePhotoTask.
 */
package app.widget4;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import app.colorclock.ColorClockRenderer;
import app.config.ItemTypeE;
import app.desktop.PhotoAppView;
import app.desktop.WigglingAppView;
import app.model2.WidgetItem;
import app.model.ThemeData;
import app.photo.DeletePhotoTask;
import theme.picker.ClockStyleAdapter;

public class ColorClockPage extends BaseWidgetView {


    /**
     * Built on the first visit to the style tab, with the config and size current at that moment,
     * and reused afterwards.
     */
    public ClockStyleAdapter styleAdapter;
    /**
     * A new ItemTypeE built from the host's item in attachToHost, or the passed item itself in
     * loadConfig.
     */
    public ItemTypeE colorClockConfig;
    public static final int INITIAL_STATE = 0;

    public ColorClockPage(Context context) {
        super(context);
        iconView.setImageResource(R.drawable.im_title_color_clock);
        titleView.setText(R.string.color_clock);
        headerView.setBackgroundResource(R.drawable.sel_add_widget_color_clock);
        setTextToTab(new int[]{
                R.string.bg_color,
                R.string.setting_style_option,
                R.string.font,
                R.string.font_2,
                R.string.tv_color
        });
    }

    /**
     * On the style tab the recycler shows the styles, in two columns when the item's size is 8 and
     * in three otherwise; other tabs are left to the base class.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onTabChanged(int selectedTab) {
        super.onTabChanged(selectedTab);
        if (selectedTab == R.string.setting_style_option) {
            if (styleAdapter == null) {
                styleAdapter = new ClockStyleAdapter(colorClockConfig, item.getSize(), new ColorClockStyleSelectListener(this));
            }
            recyclerView.setAdapter(styleAdapter);
            if (item.getSize() == 8)
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
            else
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        }
    }

    /**
     * Writes to the object hostView.getApps() returns rather than to item; after attachToHost both
     * are the host's widget. Style and variant are copied along with colours and fonts, and the
     * old background file is deleted only when set and different from the new one.
     */
    @Override
    public void applyConfig() {
        super.applyConfig();
        if (hostView != null) {
            ItemTypeE widgetData = (ItemTypeE) hostView.getApps();
            widgetData.style = colorClockConfig.style;
            widgetData.variant = colorClockConfig.variant;
            if (widgetData.backgroundPath != null && !widgetData.backgroundPath.isEmpty() && !widgetData.backgroundPath.equals(colorClockConfig.backgroundPath)) {
                new Thread(new DeletePhotoTask(widgetData.backgroundPath, 3)).start();
            }
            widgetData.backgroundPath = colorClockConfig.backgroundPath;
            widgetData.backgroundColor = colorClockConfig.backgroundColor;
            widgetData.backgroundStart = colorClockConfig.backgroundStart;
            widgetData.backgroundEnd = colorClockConfig.backgroundEnd;
            widgetData.textColor = colorClockConfig.textColor;
            widgetData.font = colorClockConfig.font;
            widgetData.secondFont = colorClockConfig.secondFont;
            ((PhotoAppView) hostView).updateContent();
        }
    }

    /**
     * An empty or null key gives a plain colour with gradient ends, and a non-empty key names the
     * background image; the text-colour tab sets textColor. A null choice changes nothing and
     * skips the redraw.
     */
    @Override
    public void onColorPicked(int position, ThemeData color) {
        super.onColorPicked(position, color);
        if (color != null) {
            if (currentTab == R.string.bg_color) {
                String path = colorClockConfig.backgroundPath;
                if (path != null && !path.isEmpty()) {
                    // The previous background image file is deleted on a worker thread before the
                    // new colour or image is stored, unless the widget itself still shows it: that
                    // file goes only when applyConfig replaces it.
                    colorClockConfig.backgroundPath = "";
                    if (!path.equals(((ItemTypeE) item).backgroundPath)) new Thread(new DeletePhotoTask(path, 3)).start();
                }
                if (color.key == null || color.key.isEmpty()) {
                    colorClockConfig.backgroundColor = color.source.color;
                    colorClockConfig.backgroundStart = color.source.startColor;
                    colorClockConfig.backgroundEnd = color.source.endColor;
                } else {
                    colorClockConfig.backgroundPath = color.key;
                }
            } else if (currentTab == R.string.tv_color) {
                colorClockConfig.textColor = color.source.color;

            }
            refreshPreview();
        }
    }

    /**
     * The font tab sets the main font; any other tab, font_2 included, sets secondFont.
     */
    @Override
    public void onTextPicked(String font) {
        if (currentTab == R.string.font) {
            colorClockConfig.font = font;
        } else {
            colorClockConfig.secondFont = font;
        }
        refreshPreview();
    }

    @Override
    public void attachToHost(WigglingAppView hostView) {
        this.hostView = hostView;
        item = (WidgetItem) hostView.getApps();
        onItemLoaded();
        colorClockConfig = new ItemTypeE((ItemTypeE) hostView.getApps());
        refreshPreview();
        onTabChanged(R.string.bg_color);
    }

    /**
     * The passed item becomes both item and colorClockConfig, so edits apply to it directly.
     */
    @Override
    public void loadConfig(WidgetItem widgetData) {
        item = widgetData;
        onItemLoaded();
        colorClockConfig = (ItemTypeE) widgetData;
        refreshPreview();
        onTabChanged(R.string.bg_color);
    }

    public final void refreshPreview() {
        previewView.setImageBitmap(
                ColorClockRenderer.draw(
                        getContext(),
                        colorClockConfig.getSize(),
                        colorClockConfig));
    }


}

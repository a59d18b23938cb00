/*
 * Edits a battery widget's background colour or image, text colour, font and avatar image, keeping
 * pending choices in batteryConfig and drawing them with BatteryRenderer into previewView after
 * every change. applyConfig copies them onto the widget's item and asks the home-screen view to
 * update, while replaced background files are deleted on worker threads through FileDeleter.
 * attachToHost or loadConfig must run first to set item and batteryConfig.
 */
package app.widget4;

import android.content.Context;

import com.welrovan.themefree.R;

import app.battery.BatteryRenderer;
import app.config.ItemTypeB;
import app.desktop.PhotoAppView;
import app.desktop.WigglingAppView;
import app.model2.WidgetItem;
import app.model.ThemeData;

public class BatteryPage extends BaseWidgetView {
    /**
     * After attachToHost a new ItemTypeB built from the host's item; after loadConfig the passed
     * item itself, so edits apply to it at once.
     */
    public ItemTypeB batteryConfig;

    public BatteryPage(Context context) {
        super(context);
        iconView.setImageResource(R.drawable.battery_icon);
        titleView.setText(R.string.battery);
        headerView.setBackgroundResource(R.drawable.sel_add_widget_green);
        setTextToTab(new int[]{R.string.bg_color, R.string.tv_color, R.string.font, R.string.avatar});
    }

    /**
     * Needs hostView to be a PhotoAppView and item an ItemTypeB; the widget's old background file
     * is deleted only when it is set and differs from the new one.
     */
    @Override
    public void applyConfig() {
        super.applyConfig();
        if (hostView != null) {
            ItemTypeB widgetData = (ItemTypeB) item;
            if (widgetData.backgroundPath != null && !widgetData.backgroundPath.isEmpty() && !widgetData.backgroundPath.equals(batteryConfig.backgroundPath)) {
                new Thread(new FileDeleter(widgetData.backgroundPath, 0)).start();
            }
            widgetData.backgroundPath = batteryConfig.backgroundPath;
            widgetData.avatarPath = batteryConfig.avatarPath;
            widgetData.backgroundColor = batteryConfig.backgroundColor;
            widgetData.backgroundStart = batteryConfig.backgroundStart;
            widgetData.backgroundEnd = batteryConfig.backgroundEnd;
            widgetData.textColor = batteryConfig.textColor;
            widgetData.font = batteryConfig.font;
            ((PhotoAppView) hostView).updateContent();
        }
    }

    /**
     * A picked image becomes the avatar; a null path leaves both the config and the preview
     * unchanged.
     */
    @Override
    public void onImagePicked(String path) {
        super.onImagePicked(path);
        if (path != null) {
            batteryConfig.avatarPath = path;
            refreshPreview();
        }
    }

    @Override
    public void onColorPicked(int position, ThemeData color) {
        super.onColorPicked(position, color);
        if (color != null) {
            if (currentTab == R.string.bg_color) {
                String path = batteryConfig.backgroundPath;
                // The previous background image file is deleted on a worker thread, then the new
                // colour or image replaces it; the widget's own file goes only when applyConfig
                // replaces it.
                if (path != null && !path.isEmpty()) {
                    batteryConfig.backgroundPath = "";
                    if (!path.equals(((ItemTypeB) item).backgroundPath)) new Thread(new FileDeleter(path, 0)).start();
                }
                // An empty or null key means a plain colour with gradient start and end; otherwise
                // the key is stored as the background image path.
                if (color.key == null || color.key.isEmpty()) {
                    batteryConfig.backgroundColor = color.source.color;
                    batteryConfig.backgroundStart = color.source.startColor;
                    batteryConfig.backgroundEnd = color.source.endColor;
                } else {
                    batteryConfig.backgroundPath = color.key;
                }
            } else if (currentTab == R.string.tv_color) {
                batteryConfig.textColor = color.source.color;
            }
            refreshPreview();
        }
    }

    /**
     * Sets the font whichever tab is showing.
     */
    @Override
    public void onTextPicked(String font) {
        batteryConfig.font = font;
        refreshPreview();
    }

    @Override
    public void attachToHost(WigglingAppView hostView) {
        this.hostView = hostView;
        item = (WidgetItem) hostView.getApps();
        onItemLoaded();
        batteryConfig = new ItemTypeB((ItemTypeB) hostView.getApps());
        refreshPreview();
        onTabChanged(R.string.bg_color);
    }

    @Override
    public void loadConfig(WidgetItem info) {
        this.item = info;
        onItemLoaded();
        batteryConfig = (ItemTypeB) info;
        refreshPreview();
        onTabChanged(R.string.bg_color);
    }

    public final void refreshPreview() {
        previewView.setImageBitmap(BatteryRenderer.draw(getContext(), batteryConfig));
    }
}

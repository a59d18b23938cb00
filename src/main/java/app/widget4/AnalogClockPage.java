/*
 * Edits an analog clock widget's background, style, font, text and accent colours and a circles
 * option, keeping pending choices in clockConfig and drawing them into the preview after each
 * change. attachToHost or loadConfig must run first, since they set item and clockConfig and
 * rebuildLayout binds the live preview. applyConfig then copies the choices onto the widget's
 * item, redraws the home-screen view and restarts its animator. Background image files that get
 * replaced are deleted on worker threads.
 */
package app.widget4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import app.clock.AnalogClockRenderer;
import app.config.ItemTypeA;
import app.desktop.CustomWidgetAppView;
import app.desktop.WigglingAppView;
import app.model2.WidgetItem;
import app.model.ThemeData;
import app.photo.DeletePhotoTask;
import util.ViewUtils;
import app.widgetview.WidgetContentView;
import theme.picker.ClockStyleAdapter;

public class AnalogClockPage extends BaseWidgetView {

    public static final int INITIAL_STATE = 0;
    /**
     * Pending settings: after attachToHost a new ItemTypeA built from the host's item, so edits
     * reach the widget only through applyConfig; after loadConfig the passed item itself, so edits
     * land on it at once.
     */
    public ItemTypeA clockConfig;
    /**
     * Built on the first visit to the style tab, then reused on later visits.
     */
    public ClockStyleAdapter styleAdapter;
    public final WidgetContentView preview;
    public final CheckBox circlesCheckBox;

    public AnalogClockPage(Context context) {
        super(context);
        preview = new WidgetContentView(context);
        iconView.setImageResource(R.drawable.icon_app_launcher);
        titleView.setText(R.string.analog_clock);
        headerView.setBackgroundResource(R.drawable.sel_add_widget_org_red);

        setTextToTab(new int[]{R.string.bg_color, R.string.setting_style_option, R.string.font, R.string.tv_color,
                R.string.other});


        // Sizes below scale with screen width: on a 1080 px wide screen the text is 1080 × 3.9 /
        // 100 = 42.12 px, the padding 1080 / 40 = 27 px and the left margin 1080 / 50 = 21 px.
        int width = getResources().getDisplayMetrics().widthPixels;
        circlesCheckBox = new CheckBox(context);
        circlesCheckBox.setText(R.string.circles);
        circlesCheckBox.setTextColor(Color.parseColor("#158FE1"));
        // The checked state is listed first because a ColorStateList uses the first state set that
        // matches; the empty set matches every other state, so an unchecked box is grey.
        circlesCheckBox.setButtonTintList(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[0]},
                new int[]{Color.parseColor("#158FE1"), Color.parseColor("#555555")}
        ));
        circlesCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.9f / 100f);
        circlesCheckBox.setPadding(width / 40, width / 40, width / 40, width / 40);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ABOVE, bottomView.getId());
        layoutParams.setMargins(width / 50, 0, 0, 0);

        rootLayout.addView(circlesCheckBox, layoutParams);
        circlesCheckBox.setOnCheckedChangeListener(new CirclesCheckedListener(this));
    }

    /**
     * The base class runs first for every tab; on the style tab the recycler then shows the clock
     * styles, in two columns when the item's size is 8 and in three for any other size.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onTabChanged(int selectedTab) {
        super.onTabChanged(selectedTab);
        if (selectedTab == R.string.setting_style_option) {
            if (styleAdapter == null) {
                styleAdapter = new ClockStyleAdapter(clockConfig, item.getSize(), new AnalogStyleSelectListener(this));
            }
            recyclerView.setAdapter(styleAdapter);
            if (item.getSize() == 8)
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
            else
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        }
    }

    /**
     * Does nothing past the base call while no host is attached; otherwise item must be an
     * ItemTypeA and hostView a CustomWidgetAppView. The widget's old background file is deleted
     * only when it is set and differs from the one clockConfig now names.
     */
    @Override
    public void applyConfig() {
        super.applyConfig();
        if (hostView != null) {
            ItemTypeA widgetData = (ItemTypeA) item;
            widgetData.style = clockConfig.style;
            if (widgetData.backgroundPath != null && !widgetData.backgroundPath.isEmpty() && !widgetData.backgroundPath.equals(clockConfig.backgroundPath)) {
                new Thread(new DeletePhotoTask(widgetData.backgroundPath, 2)).start();
            }
            widgetData.backgroundPath = clockConfig.backgroundPath;
            widgetData.backgroundColor = clockConfig.backgroundColor;
            widgetData.backgroundStart = clockConfig.backgroundStart;
            widgetData.backgroundEnd = clockConfig.backgroundEnd;
            widgetData.textColor = clockConfig.textColor;
            widgetData.font = clockConfig.font;
            widgetData.accentColor = clockConfig.accentColor;
            widgetData.showCircles = clockConfig.showCircles;
            CustomWidgetAppView widgetAppView = (CustomWidgetAppView) hostView;
            // After the reset the hand is redrawn in the new accent colour, and the animator is
            // cancelled if it is running and then started afresh.
            widgetAppView.widgetView.reset();
            WidgetContentView contentView = widgetAppView.widgetView;
            contentView.handView.setImageBitmap(AnalogClockRenderer.createHand(contentView.config.accentColor));
            if (contentView.animator.isRunning()) {
                contentView.animator.cancel();
            }
            contentView.animator.start();

            // The card gets no shadow with circles, styles 13/14 or a transparent background colour.
            ItemTypeA shown = (ItemTypeA) widgetAppView.getApps();
            if (!shown.showCircles && shown.style != 13 && shown.style != 14) {
                if (!ViewUtils.isTransparent(shown.backgroundColor) && !ViewUtils.isTransparent(shown.backgroundStart)
                        && !ViewUtils.isTransparent(shown.backgroundEnd)) {
                    // Elevation is 3% of screen width, for example 1080 × 3 / 100 = 32.4 px; the
                    // return skips the reset to zero below.
                    widgetAppView.cardView.setCardElevation(widgetAppView.getResources().getDisplayMetrics().widthPixels * 3f / 100f);
                    return;
                }
            }
            widgetAppView.cardView.setCardElevation(0);
        }
    }

    /**
     * Stores a picked colour in clockConfig according to the tab, then redraws; a null choice
     * changes nothing. On the background tab an empty or null key gives a plain colour with
     * gradient start and end, while a non-empty key is the image path; the text-colour tab sets
     * textColor and the other tab accentColor.
     */
    @Override
    public void onColorPicked(int position, ThemeData color) {
        super.onColorPicked(position, color);
        if (color != null) {
            if (currentTab == R.string.bg_color) {
                String path = clockConfig.backgroundPath;
                // The old background image is cleared here and its file deleted on a worker thread
                // before the new choice is stored, unless the widget itself still shows it: that
                // file goes only when applyConfig replaces it.
                if (path != null && !path.isEmpty()) {
                    clockConfig.backgroundPath = "";
                    if (!path.equals(((ItemTypeA) item).backgroundPath)) new Thread(new DeletePhotoTask(path, 2)).start();
                }
                if (color.key == null || color.key.isEmpty()) {
                    clockConfig.backgroundColor = color.source.color;
                    clockConfig.backgroundStart = color.source.startColor;
                    clockConfig.backgroundEnd = color.source.endColor;
                } else {
                    clockConfig.backgroundPath = color.key;
                }
            } else if (currentTab == R.string.tv_color) {
                clockConfig.textColor = color.source.color;
            } else if (currentTab == R.string.other) {
                clockConfig.accentColor = color.source.color;
            }
            updatePreview();
        }
    }

    /**
     * Sets the font only while the font tab is showing, but redraws the preview on any tab.
     */
    @Override
    public void onTextPicked(String font) {
        if (currentTab == R.string.font) {
            clockConfig.font = font;
        }
        updatePreview();
    }

    @Override
    public void attachToHost(WigglingAppView hostView) {
        this.hostView = hostView;
        item = (WidgetItem) hostView.getApps();

        onItemLoaded();

        clockConfig = new ItemTypeA((ItemTypeA) hostView.getApps());
        rebuildLayout();
    }

    @Override
    public void loadConfig(WidgetItem info) {
        this.item = info;
        onItemLoaded();

        clockConfig = (ItemTypeA) info;
        rebuildLayout();
    }

    /**
     * Puts the live preview in place of the static one: previewView is removed and passed to
     * preview.bind with clockConfig, and preview is added to fill the container. The checkbox is
     * then synced, both previews are redrawn and the background tab is selected.
     */
    public final void rebuildLayout() {
        previewContainer.removeView(previewView);
        preview.bind(previewView, clockConfig);
        circlesCheckBox.setChecked(clockConfig.showCircles);
        previewContainer.addView(preview, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        updatePreview();
        onTabChanged(R.string.bg_color);
    }

    public final void updatePreview() {
        previewView.setImageBitmap(AnalogClockRenderer.
                drawClock(
                        getContext(),
                        clockConfig.style,
                        clockConfig));

        // Redraw the hand bitmap of the live preview in the accent colour.
        WidgetContentView view = preview;
        ImageView hourHand = view.handView;
        int color = view.config.accentColor;
        // The hand is drawn on an 800 × 800 canvas centred at (400, 400): the line runs from 38.4
        // px below the centre up to 72 px from the top edge, with a width of 800 / 60 ≈ 13.3 px,
        // then a hub of radius 12.8 px in the accent colour gets a white dot of radius about 6.2
        // px.
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(800 / 60f);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawLine(400, 438.4f, 400, 72f, paint);
        canvas.drawCircle(400, 400, 12.8f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(400, 400, 6.2222223f, paint);
        hourHand.setImageBitmap(bitmap);
    }
}

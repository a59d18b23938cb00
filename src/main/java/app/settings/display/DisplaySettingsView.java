/*
 * Builds the display settings page: two sliders for icon and label size, a label-color swatch,
 * light and dark theme options, and an automatic-theme switch. Each slider maps its progress to a
 * size using a fixed offset, saves the size through CircularRevealUtil and broadcasts it at once.
 * The theme options and the switch are handled by separate listener classes that read and change
 * this view's public fields. Choosing a theme ends in notifySettingChangedAndFinish, which needs
 * host to be set to an ActivityChangeLayout before any theme tap.
 */
package app.settings.display;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;
import com.welrovan.themefree.ui.layout.ActivityChangeLayout;

import app.permissionguide.ColorPreview;
import app.permissionguide.IconPreview;
import app.permissionguide.SettingsPage;
import app.permissionguide.StatusRow;
import app.permissionguide.ThemeOptionView;

import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import ui.widget.SeekBarView;

import util.CircularRevealUtil;

@SuppressLint("WrongConstant")
public class DisplaySettingsView extends SettingsPage implements SeekBarView.SeekBarChangeListener {
    public static final int ZERO = 0;

    public final IconPreview iconPreview;
    public final ColorPreview colorSwatch;
    public final SeekBarView iconSeekBar;
    public final SeekBarView textSeekBar;
    public final ThemeOptionView lightOption;
    public final ThemeOptionView darkOption;
    /**
     * Not set in the constructor, so it must be assigned before a theme change calls
     * notifySettingChangedAndFinish. If it is null or not an ActivityChangeLayout, the cast and
     * the calls there throw.
     */
    public ChangeLayoutHost host;

    /**
     * Mirrors the "view_notch" preference. While it is true, the theme option listeners ignore
     * taps and updateThemeAlpha dims the options.
     */
    public boolean notchEnabled;
    /**
     * The constructor sets this to the stored size minus 13 so it can position the slider. After
     * any move of the icon slider it holds the full size (13 plus progress / 100).
     */
    public float iconSize;
    public float textSize;

    @SuppressLint("ResourceType")
    public DisplaySettingsView(Context context) {
        super(context);
        boolean isLight = CircularRevealUtil.isLightTheme(context);
        this.setTitle(R.string.layout);
        LinearLayout section = addSection(4);
        section.setGravity(Gravity.CENTER_HORIZONTAL);
        // All spacing here scales with screen width. For example, at 1080 px: sectionPad 21,
        // sectionMarginHalf 27, attributeCount 154 (used as slider height), sectionMarginSmall 43,
        // sectionMarginXs 13.
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        int sectionPad = screenWidth / 50;
        int sectionMarginHalf = screenWidth / 40;
        int attributeCount = screenWidth / 7;
        int sectionMarginSmall = screenWidth / 25;
        int sectionMarginXs = screenWidth / 80;
        float sw = (float) screenWidth;

        this.addSectionHeader(section, R.string.icon, isLight);

        this.iconPreview = new IconPreview(context);
        // The preview box takes 23% by 24.4% of the screen width, which is 248 by 263 px at 1080
        // px.
        LinearLayout.LayoutParams previewLp = new LinearLayout.LayoutParams(
                (int) (23.0F * sw / 100.0F),
                (int) (24.4F * sw / 100.0F)
        );
        previewLp.setMargins(0, sectionMarginHalf, 0, sectionPad);
        section.addView(this.iconPreview, previewLp);

        TextM iconLabel = new TextM(context);
        iconLabel.setText(R.string.icon);
        iconLabel.setTextColor(Color.BLACK);
        // Label text size is 3% of the width in raw pixels, so 32.4 px at 1080 px.
        iconLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.0F * sw / 100.0F);
        iconLabel.setPadding(sectionMarginSmall, sectionMarginXs, sectionMarginSmall, 0);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        section.addView(iconLabel, -1, -2);

        // Progress is (stored size minus 13) times 100, truncated by the cast. A stored 14.5 gives
        // progress 150, and max 400 maps back to 17.0 in onSeekBarChanged.
        this.iconSize = CircularRevealUtil.getIconSize(context) - 13.0F;
        this.iconSeekBar = new SeekBarView(context);
        // onSeekBarChanged uses this id to tell the icon slider from the label slider (124).
        this.iconSeekBar.setId(123);
        this.iconSeekBar.setMax(400L);
        this.iconSeekBar.setProgress((long) (this.iconSize * 100.0F));
        this.iconSeekBar.styleMode = 1;
        // styleMode is set as a plain field, so invalidate is called to redraw with it.
        this.iconSeekBar.invalidate();
        this.iconSeekBar.setOnSeekBarChange(this);
        section.addView(this.iconSeekBar, -1, attributeCount);

        TextM labelLabel = new TextM(context);
        labelLabel.setText(R.string.label);
        labelLabel.setTextColor(Color.BLACK);
        labelLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.0F * sw / 100.0F);
        labelLabel.setPadding(sectionMarginSmall, sectionMarginXs, sectionMarginSmall, 0);
        LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(-1, -2);
        labelLp.setMargins(0, sectionMarginXs, 0, 0);
        section.addView(labelLabel, labelLp);

        // The label slider uses an offset of 2.5 and a max of 100, so progress runs over sizes 2.5
        // to 3.5. A stored 3.0 gives progress 50.
        this.textSize = CircularRevealUtil.getTextSize(context) - 2.5F;
        this.textSeekBar = new SeekBarView(context);
        this.textSeekBar.setId(124);
        this.textSeekBar.setMax(100L);
        this.textSeekBar.setProgress((long) (this.textSize * 100.0F));
        this.textSeekBar.styleMode = 1;
        this.textSeekBar.invalidate();
        this.textSeekBar.setOnSeekBarChange(this);
        section.addView(this.textSeekBar, -1, attributeCount);

        LinearLayout colorRow = new LinearLayout(context);
        colorRow.setOrientation(LinearLayout.HORIZONTAL);
        colorRow.setGravity(Gravity.CENTER_VERTICAL);
        // Multiplying before dividing keeps precision in integer math: 1080 * 14 / 100 = 151 px
        // row height.
        int colorHeight = screenWidth * 14 / 100;
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(-1, colorHeight);
        rowLp.setMargins(0, 0, sectionPad, sectionPad);
        section.addView(colorRow, rowLp);

        TextM colorLabel = new TextM(context);
        colorLabel.setText(R.string.color_label);
        colorLabel.setTextColor(Color.BLACK);
        colorLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.0F * sw / 100.0F);
        colorLabel.setPadding(sectionMarginSmall, sectionMarginXs, sectionMarginSmall, 0);
        // Weight 1 lets the label take the space left over, so the swatch keeps its fixed width.
        LinearLayout.LayoutParams colorLabelLp = new LinearLayout.LayoutParams(-1, -2, 1.0F);
        colorRow.addView(colorLabel, colorLabelLp);

        this.colorSwatch = new ColorPreview(context);
        this.colorSwatch.setColor(CircularRevealUtil.getLabelColor(context));
        // The swatch is colorHeight wide and as tall as the row, which is colorHeight, so it is
        // square.
        colorRow.addView(this.colorSwatch, colorHeight, -1);
        this.colorSwatch.setOnClickListener(new ColorPickerClickListener(this));

        LinearLayout themeSection = addSection(0);
        addSectionHeader(themeSection, R.string.theme, isLight);

        LinearLayout themeRow = new LinearLayout(context);
        themeRow.setOrientation(LinearLayout.HORIZONTAL);
        themeSection.addView(themeRow, -1, -2);

        // In the dark theme, the labels and sliders built above are recolored afterwards. Section
        // headers already got their color from addSectionHeader.
        if (!isLight) {
            iconLabel.setTextColor(Color.WHITE);
            labelLabel.setTextColor(Color.WHITE);
            colorLabel.setTextColor(Color.WHITE);
            this.iconSeekBar.styleMode = 2;
            this.iconSeekBar.invalidate();
            this.textSeekBar.styleMode = 2;
            this.textSeekBar.invalidate();
            this.iconSeekBar.setColorSeekbar(Color.WHITE);
            this.textSeekBar.setColorSeekbar(Color.WHITE);
        }

        this.lightOption = new ThemeOptionView(context);
        this.lightOption.setTextAndImage(R.string.light, R.drawable.im_theme_light);
        this.lightOption.setImChoose(isLight);
        // A width of 0 with weight 1 on both options splits the row into equal halves.
        LinearLayout.LayoutParams lightLp = new LinearLayout.LayoutParams(0, -2, 1.0F);
        themeRow.addView(this.lightOption, lightLp);

        this.darkOption = new ThemeOptionView(context);
        this.darkOption.setTextAndImage(R.string.dark, R.drawable.im_theme_dark);
        this.darkOption.setImChoose(!isLight);
        LinearLayout.LayoutParams darkLp = new LinearLayout.LayoutParams(0, -2, 1.0F);
        themeRow.addView(this.darkOption, darkLp);
        this.lightOption.setOnClickListener(new LightThemeClickListener(this));
        this.darkOption.setOnClickListener(new DarkThemeClickListener(this));

        // Reads the same file and key that NotchStatusListener writes, so the switch starts in its
        // saved state. It is off if the key has never been saved.
        SharedPreferences prefs = context.getSharedPreferences(
                "sharedpreferences", Context.MODE_PRIVATE);
        this.notchEnabled = prefs.getBoolean("view_notch", false);
        StatusRow notchRow = new StatusRow(context);
        boolean checked = this.notchEnabled;
        notchRow.label.setText(R.string.auto);
        notchRow.statusView.setStatus(checked);
        // Switch changes are handed to NotchStatusListener, which updates notchEnabled and the
        // dimming.
        notchRow.setStatusResult(new NotchStatusListener(this));
        LinearLayout.LayoutParams notchLp = new LinearLayout.LayoutParams(-1, colorHeight);
        notchLp.setMargins(0, 0, sectionPad, sectionPad);
        themeSection.addView(notchRow, notchLp);
        // Applies the starting dim state. It animates over 300 ms even while the page first
        // appears.
        this.updateThemeAlpha();
    }

    /**
     * Broadcasts SETTING_CHANGE with notification id 5, then sets RESULT_OK on the host activity
     * and finishes it. The broadcast goes out before the screen closes.
     */
    public final void notifySettingChangedAndFinish() {
        Intent intent = new Intent(ActivityChangeWallpaper.SETTING_CHANGE);
        intent.putExtra("data_id_notification", 5);
        this.getContext().sendBroadcast(intent);
        ActivityChangeLayout activity = (ActivityChangeLayout) this.host;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    // Theme options are dimmed while the automatic theme is on
    public final void updateThemeAlpha() {
        // Both options fade to half opacity, or back to full, over 300 ms. This runs at
        // construction and on each switch change.
        if (this.notchEnabled) {
            float alpha = 0.5F;
            this.lightOption.animate().alpha(alpha).setDuration(300L).start();
            this.darkOption.animate().alpha(alpha).setDuration(300L).start();
        } else {
            float alpha = 1.0F;
            this.lightOption.animate().alpha(alpha).setDuration(300L).start();
            this.darkOption.animate().alpha(alpha).setDuration(300L).start();
        }
    }

    /**
     * Adds a bold heading sized from screen width. At 1080 px that is text 47.52 px, side padding
     * 43, top padding 13, and vertical margins 21. The text is black for the light theme and white
     * otherwise.
     */
    public final void addSectionHeader(LinearLayout parent, int titleRes, boolean light) {
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        TextB heading = new TextB(this.getContext());
        heading.setText(titleRes);
        if (light) {
            heading.setTextColor(Color.BLACK);
        } else {
            heading.setTextColor(Color.WHITE);
        }
        heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) screenWidth * 4.4F / 100.0F);
        int pad = screenWidth / 25;
        int padTop = screenWidth / 80;
        heading.setPadding(pad, padTop, pad, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        int marginV = screenWidth / 50;
        lp.setMargins(0, marginV, 0, marginV);
        parent.addView(heading, lp);
    }

    // Id 123 is the icon-size seek bar, any other id the label-size one
    @SuppressLint("ResourceType")
    @Override
    public void onSeekBarChanged(View seekBarView, long value) {
        // The long value is divided by 100.0F, so it becomes a float and keeps its fraction.
        float v;
        if (seekBarView.getId() == 123) {
            // Reverses the constructor's offset: progress 150 gives size 14.5.
            this.iconSize = 13.0F + value / 100.0F;
            v = this.iconSize;
            this.iconPreview.setIconSize(v);
            CircularRevealUtil.setIconSize(getContext(), v);
        } else {
            // The label slider adds 2.5: progress 50 gives size 3.0.
            this.textSize = 2.5F + value / 100.0F;
            v = this.textSize;
            this.iconPreview.setTextSize(v);
            CircularRevealUtil.setTextSize(getContext(), v);
        }
        // The new size is saved above and announced to the launcher.
        broadcastShowAppSize(v);
    }

    /**
     * Both sliders send the same notification id 4, with the new size as "data_show_app". The
     * extra does not say which slider moved.
     */
    public final void broadcastShowAppSize(float size) {
        Intent intent = new Intent(ActivityChangeWallpaper.SETTING_CHANGE);
        intent.putExtra("data_id_notification", 4);
        intent.putExtra("data_show_app", size);
        this.getContext().sendBroadcast(intent);
    }

}

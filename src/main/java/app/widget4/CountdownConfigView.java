/*
 * Editor panel for a countdown widget: it lays avatar and button icons over the base editor
 * layout, keeps edits in a working CountdownData and redraws a preview bitmap after each change.
 * onAttach or setAppData must run first, because they set item and widgetData, which
 * refreshPreview, onTabSelected and the pick handlers all read. Colour, style, icon, font and
 * image picks land only in widgetData. applyChanges then copies those fields into the widget's own
 * item and asks the desktop view to redraw.
 */
package app.widget4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import app.desktop.PhotoAppView;
import app.desktop.WigglingAppView;
import app.model.CountdownData;
import app.model.ThemeData;
import app.model2.WidgetItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import theme.picker.ClockStyleAdapter;
import theme.picker.ColorAdapter;
import countdown.CountdownRenderer;

@SuppressLint("ResourceType")
public class CountdownConfigView extends BaseWidgetView {

    public ColorAdapter iconAdapter;
    public ClockStyleAdapter styleAdapter;
    /**
     * Edited settings: a separate copy after onAttach, but the very item object after setAppData.
     */
    public CountdownData widgetData ;

    public final ImageView avatarView;
    public static final int INITIAL_STATE = 0;

    public CountdownConfigView(Context context) {
        super(context);

        icon.setImageResource(R.drawable.icon_app_launcher);
        titleView.setText(R.string.countdown);
        backgroundView.setBackgroundResource(R.drawable.sel_add_widget_org_red);

        // The handlers below compare tab ids and currentTab with these same string resource ids.
        setTextToTab(new int[] {
                R.string.bg_color,
                R.string.setting_style_option,
                R.string.icon,
                R.string.font,
                R.string.font_2,
                R.string.tv_color
        });

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // Sizes scale with screen width. On a 1080 px screen the icons are 1080*9/100 = 97 px
        // square, margins 1080/50 = 21 px and padding 1080/90 = 12 px.
        int iconSize = width * 9 / 100;
        avatarView = new ImageView(context);
        avatarView.setBackgroundResource(R.drawable.bg_avatar);

        // The avatar sits at the left just above anchorView. Its clicks, like those of the two
        // buttons below, go to a DateTimeClickListener that has this view as owner.
        avatarView.setOnClickListener(new DateTimeClickListener(this));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        int margin = width / 50;
        layoutParams.setMargins(margin, 0, 0, margin);
        layoutParams.addRule(RelativeLayout.ABOVE, anchorView.getId());
        container.addView(avatarView, layoutParams);

        ImageView notiView = new ImageView(context);
        // The content button gets id 5444 and the timer button 5445. Both sit below the view with
        // id 600, one at the left and one at the parent's end.
        notiView.setId(5444);
        int padding = width / 90;
        notiView.setPadding(padding,padding,padding,padding);
        notiView.setImageResource(R.drawable.ic_edit_content);
        notiView.setOnClickListener(new DateTimeClickListener(this));
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        layoutParams1.setMargins(margin, margin, 0, 0);
        layoutParams1.addRule(RelativeLayout.BELOW, 600);
        container.addView(notiView, layoutParams1);
        ImageView timerView = new ImageView(context);
        timerView.setId(5445);
        timerView.setPadding(padding,padding,padding,padding);
        timerView.setImageResource(R.drawable.ic_timer_pick);
        timerView.setOnClickListener(new DateTimeClickListener(this));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        layoutParams2.setMargins(0, margin, margin, 0);
        layoutParams2.addRule(RelativeLayout.BELOW, 600);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_END);
        container.addView(timerView, layoutParams2);
    }

    /**
     * After the base class switches tabs, the style and icon tabs install their own adapters. Each
     * adapter is built on first use and then reused, so the style adapter keeps the widgetData
     * that was current when it was built. Item area 8 gives a two-column style grid, any other
     * area three columns; the icon grid always has six.
     */
    @Override
    public void onTabSelected(int id) {
        super.onTabSelected(id);
        if (id == R.string.setting_style_option) {
            if (styleAdapter == null) {
                styleAdapter = new ClockStyleAdapter(widgetData, item.area(), new CountdownStyleSelectListener(this));
            }
            recyclerView.setAdapter(styleAdapter);
            if (item.area() == 8) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
            }
        }
        else if (id == R.string.icon) {
            if (iconAdapter == null) {
                iconAdapter = new ColorAdapter(getContext(), new CountdownIconSelectListener(this));
            }
            recyclerView.setAdapter(iconAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6, RecyclerView.VERTICAL, false));
        }
    }

    /**
     * Edits reach the item only when appView is set, which onAttach does and setAppData does not.
     * The old item background file is deleted on a new thread only when it is non-empty and
     * differs from the new one, so a background still in use is kept.
     */
    @Override
    public void applyChanges() {
        super.applyChanges();
        if (appView != null) {
            CountdownData destData = (CountdownData) item;
            destData.style = widgetData.style;
            if (destData.backgroundImage != null && !destData.backgroundImage.isEmpty() && !destData.backgroundImage.equals(widgetData.backgroundImage)) {
                new Thread(new FileDeleter(destData.backgroundImage, 2)).start();
            }
            destData.backgroundImage = widgetData.backgroundImage;
            destData.bgColor = widgetData.bgColor;
            destData.bgStartColor = widgetData.bgStartColor;
            destData.bgEndColor = widgetData.bgEndColor;
            destData.textColor = widgetData.textColor;
            destData.font = widgetData.font;
            destData.secondFont = widgetData.secondFont;
            destData.targetTime = widgetData.targetTime;
            destData.icon = widgetData.icon;
            destData.content = widgetData.content;
            destData.colorList = widgetData.colorList;
            destData.avatarPath = widgetData.avatarPath;
            destData.secondAvatarPath = widgetData.secondAvatarPath;
            ((PhotoAppView) appView).updateContent();
        }
    }

    /**
     * A null result changes nothing. Otherwise the path becomes the avatar, and both the round
     * avatar icon and the preview are redrawn.
     */
    @Override
    public void onImagePicked(String resultPicker) {
        super.onImagePicked(resultPicker);
        if (resultPicker != null ) {
            widgetData.avatarPath = resultPicker;
            updateAvatar();

            refreshPreview();
        }
    }

    /**
     * Only the background and text colour tabs change widgetData; on any other tab a non-null pick
     * just redraws the preview.
     */
    @Override
    public void onColorPicked(int position, ThemeData themeData) {
        super.onColorPicked(position, themeData);
        if (themeData != null) {
            if (currentTab == R.string.bg_color) {
                // The previous background image is removed off the UI thread, unless the widget
                // itself still shows it: that file goes only when applyChanges replaces it.
                String oldImage = widgetData.backgroundImage;
                if (oldImage != null && !oldImage.isEmpty()) {
                    widgetData.backgroundImage = "";
                    if (!oldImage.equals(((CountdownData) item).backgroundImage)) new Thread(new FileDeleter(oldImage, 2)).start();
                }

                // A non-empty key selects a background image and leaves the colours unchanged.
                // Otherwise the source colour and gradient ends are copied and backgroundImage
                // stays cleared. So picking a plain colour after an image drops the image and
                // keeps only the colours.
                String backgroundKey = themeData.key;
                if (backgroundKey != null && !backgroundKey.isEmpty()) {
                    widgetData.backgroundImage = themeData.key;
                } else {
                    widgetData.bgColor = themeData.source.color;
                    widgetData.bgStartColor = themeData.source.startColor;
                    widgetData.bgEndColor = themeData.source.endColor;
                }
            } else if (currentTab == R.string.tv_color) {
                widgetData.textColor = themeData.source.color;
            }

            refreshPreview();
        }
    }

    /**
     * The font tab sets the main font. Any other current tab, the second font tab included, sets
     * secondFont, storing the name as given.
     */
    @Override
    public void onFontPicked(String resultPicker) {
        if (currentTab == R.string.font) {
            widgetData.font = resultPicker;
        } else {
            widgetData.secondFont = resultPicker;
        }
        refreshPreview();
    }

    /**
     * Order matters: item and bindItem come first, then widgetData becomes a new CountdownData
     * built from the attached data, which keeps edits off the live widget until applyChanges.
     */
    @Override
    public void onAttach(WigglingAppView owner) {
        appView = owner;
        item = (WidgetItem)owner.getApps();
        bindItem();

        widgetData = new CountdownData((CountdownData)owner.getApps());
        refreshPreview();
        onTabSelected(R.string.bg_color);
        updateAvatar();

    }

    /**
     * Here widgetData is the passed item itself, so each pick changes that object at once.
     */
    @Override
    public void setAppData(WidgetItem item) {
        this.item = item;
        bindItem();
        widgetData = (CountdownData)item;
        refreshPreview();
        onTabSelected(R.string.bg_color);
        updateAvatar();
    }



        /**
         * Loads the avatar path through Glide, cropped to a circle; a null or empty path shows the
         * add-avatar drawable instead.
         */
        public final void updateAvatar() {
            RequestOptions options = new RequestOptions().transform(new CircleCrop());
            if (widgetData.avatarPath != null && !widgetData.avatarPath.isEmpty()) {
                Glide.with(getContext()).load(widgetData.avatarPath).apply(options).into(avatarView);
            } else {
                avatarView.setImageResource(R.drawable.ic_add_avatar);
            }
        }

    /**
     * Renders from item.area() and widgetData, so both must already be set. The avatar icon is
     * shown for styles 2 and 5 only and is GONE for every other style.
     */
    public final void refreshPreview() {
        Bitmap bitmap = CountdownRenderer.renderCountdown(getContext(), item.area(), widgetData);
        previewView.setImageBitmap(bitmap);
     if (widgetData.style == 2 || widgetData.style == 5) {
            avatarView.setVisibility(View.VISIBLE);

        } else {
            avatarView.setVisibility(View.GONE);
        }
    }

}

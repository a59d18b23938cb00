/*
 * Editor panel for a day-counter widget, with two avatar icons, a content button and a date button
 * laid over the base editor layout. onAttach or setAppData must run first to set item and
 * widgetData, which the tab, pick and preview methods read. Picks land in widgetData and redraw
 * the preview through DayCounterRenderer. Icon clicks go to DayCounterClickListener, and the date
 * and time listeners write startTime. applyChanges copies the edited fields into the widget's item
 * and redraws the desktop view.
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
import app.model.DayCounterData;
import app.model.ThemeData;
import app.model2.WidgetItem;
import app.photo.DeletePhotoTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import theme.picker.ClockStyleAdapter;
import theme.picker.ColorAdapter;
import widget.DayCounterRenderer;

@SuppressLint("ResourceType")
public class DayCounterConfigView extends BaseWidgetView {

    public ColorAdapter iconAdapter;
    public ClockStyleAdapter styleAdapter;
    /**
     * Remembers which avatar started the current image request. onImagePicked fills avatarPath
     * when this is avatarView and secondAvatarPath for any other value, null included.
     */
    public View clickedView;
    /**
     * Edited settings: a separate copy after onAttach, but the item itself after setAppData.
     */
    public DayCounterData widgetData ;

    public final ImageView avatarView;
    public final ImageView partnerAvatarView;
    public static final int DEFAULT_VALUE = 0;

    public DayCounterConfigView(Context context) {
        super(context);

        icon.setImageResource(R.drawable.icon_app_launcher);
        titleView.setText(R.string.day_counter);
        backgroundView.setBackgroundResource(R.drawable.sel_add_widget_day_counter);


        // There is only one font tab here, so onFontPicked drops names that arrive while any other
        // tab is current.
        setTextToTab(new int[] {
                R.string.bg_color,
                R.string.setting_style_option,
                R.string.icon,
                R.string.font,
                R.string.tv_color
        });

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // On a 720 px wide screen the icons are 720*9/100 = 64 px, margins 720/50 = 14 px and
        // padding 720/90 = 8 px.
        int iconSize = width * 9 / 100;
        avatarView = new ImageView(context);
        avatarView.setBackgroundResource(R.drawable.bg_avatar);

        // Both avatars use the same listener class, which tells them apart by comparing the
        // clicked view with these two fields.
        avatarView.setOnClickListener(new DayCounterClickListener(this));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        int margin = width / 50;
        layoutParams.setMargins(margin, 0, 0, margin);
        layoutParams.addRule(RelativeLayout.ABOVE, anchorView.getId());
        container.addView(avatarView, layoutParams);

        // The partner avatar mirrors the first one: just above anchorView, but at the parent's
        // end.
        partnerAvatarView = new ImageView(context);
        partnerAvatarView.setBackgroundResource(R.drawable.bg_avatar);
        partnerAvatarView.setOnClickListener(new DayCounterClickListener(this));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        layoutParams2.setMargins(0, 0, margin, margin);
        layoutParams2.addRule(RelativeLayout.ABOVE, anchorView.getId());
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_END);
        container.addView(partnerAvatarView, layoutParams2);

        ImageView notiView = new ImageView(context);
        // DayCounterClickListener opens the content dialog for id 5444. Every other non-avatar
        // click, including the timer button, opens the date picker.
        notiView.setId(5444);
        int padding = width / 90;
        notiView.setPadding(padding,padding,padding,padding);
        notiView.setImageResource(R.drawable.ic_edit_content);
        notiView.setOnClickListener(new DayCounterClickListener(this));
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        layoutParams1.setMargins(margin, margin, 0, 0);
        // Both buttons are placed below the view with id 600, the content button at the left and
        // the timer at the parent's end.
        layoutParams1.addRule(RelativeLayout.BELOW, 600);
        container.addView(notiView, layoutParams1);
        ImageView timerView = new ImageView(context);
        timerView.setId(5445);
        timerView.setPadding(padding,padding,padding,padding);
        timerView.setImageResource(R.drawable.ic_timer_pick);
        timerView.setOnClickListener(new DayCounterClickListener(this));
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        layoutParams3.setMargins(0, margin, margin, 0);
        layoutParams3.addRule(RelativeLayout.BELOW, 600);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_END);
        container.addView(timerView, layoutParams3);
    }

    /**
     * The style and icon tabs install adapters that are built once, on first use. The style grid
     * has two columns when item.area() is 8 and three otherwise; the icon grid has six. Icon picks
     * reach IconSelectListener, which replaces widgetData.icon.
     */
    @Override
    public void onTabSelected(int id) {
        super.onTabSelected(id);
        if (id == R.string.setting_style_option) {
            if (styleAdapter == null) {
                styleAdapter = new ClockStyleAdapter(widgetData, item.area(), new DayCounterStyleSelectListener(this));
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
                iconAdapter = new ColorAdapter(getContext(), new IconSelectListener(this));
            }
            recyclerView.setAdapter(iconAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6, RecyclerView.VERTICAL, false));
        }
    }

    /**
     * Edits are copied only when appView is set. A non-empty old item background that differs from
     * the new one is deleted on a new thread through DeletePhotoTask. Title, startTime and both
     * avatar paths are copied along with the styling, then the desktop view redraws.
     */
    @Override
    public void applyChanges() {
        super.applyChanges();
        if (appView != null) {
            DayCounterData destData = (DayCounterData) item;
            destData.style = widgetData.style;
            if (destData.backgroundImage != null && !destData.backgroundImage.isEmpty() && !destData.backgroundImage.equals(widgetData.backgroundImage)) {
                new Thread(new DeletePhotoTask(destData.backgroundImage, 4)).start();
            }
            destData.backgroundImage = widgetData.backgroundImage;
            destData.bgColor = widgetData.bgColor;
            destData.bgStartColor = widgetData.bgStartColor;
            destData.bgEndColor = widgetData.bgEndColor;
            destData.textColor = widgetData.textColor;
            destData.font = widgetData.font;
            destData.startTime = widgetData.startTime;
            destData.icon = widgetData.icon;
            destData.title = widgetData.title;
            destData.avatarPath = widgetData.avatarPath;
            destData.secondAvatarPath = widgetData.secondAvatarPath;
            ((PhotoAppView) appView).updateContent();
        }
    }

    /**
     * A null result changes nothing; otherwise clickedView decides which of the two avatar paths
     * receives it.
     */
    @Override
    public void onImagePicked(String resultPicker) {
        super.onImagePicked(resultPicker);
        if (resultPicker != null ) {
            if (clickedView == avatarView) {
                widgetData.avatarPath = resultPicker;
            } else {
                widgetData.secondAvatarPath = resultPicker;
            }
            updateAvatars();
            refreshPreview();
        }
    }

    /**
     * On the background tab an image key wins over colours. On the text colour tab only textColor
     * changes, and other tabs just redraw.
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
                    if (!oldImage.equals(((DayCounterData) item).backgroundImage)) new Thread(new DeletePhotoTask(oldImage, 4)).start();
                }

                // Example: with an image already chosen, picking a gradient clears backgroundImage
                // to empty and sets the colour and both gradient ends from the source.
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
     * A pick on any tab other than the font tab is dropped, but the preview is still redrawn.
     */
    @Override
    public void onFontPicked(String resultPicker) {
        if (currentTab == R.string.font) {
            widgetData.font = resultPicker;
        }
        refreshPreview();
    }

    /**
     * item and bindItem come first because refreshPreview reads item.area(). widgetData is then a
     * new DayCounterData built from the attached data, so edits stay off the live widget until
     * applyChanges.
     */
    @Override
    public void onAttach(WigglingAppView owner) {
        appView = owner;
        item = (WidgetItem)owner.getApps();
        bindItem();

        widgetData = new DayCounterData((DayCounterData)owner.getApps());
        refreshPreview();
        onTabSelected(R.string.bg_color);
        updateAvatars();

    }

    /**
     * widgetData is the very item passed in, so each pick changes it directly; this method does
     * not set appView.
     */
    @Override
    public void setAppData(WidgetItem item) {
        this.item = item;
        bindItem();
        widgetData = (DayCounterData)item;
        refreshPreview();
        onTabSelected(R.string.bg_color);
        updateAvatars();
    }



        /**
         * Each avatar loads its own path through Glide as a circle, or shows the add-avatar
         * drawable when its path is null or empty.
         */
        public final void updateAvatars() {
            RequestOptions options = new RequestOptions().transform(new CircleCrop());
            if (widgetData.avatarPath != null && !widgetData.avatarPath.isEmpty()) {
                Glide.with(getContext()).load(widgetData.avatarPath).apply(options).into(avatarView);
            } else {
                avatarView.setImageResource(R.drawable.ic_add_avatar);
            }
            if (widgetData.secondAvatarPath != null && !widgetData.secondAvatarPath.isEmpty()) {
                Glide.with(getContext()).load(widgetData.secondAvatarPath).apply(options).into(partnerAvatarView);
            } else {
                partnerAvatarView.setImageResource(R.drawable.ic_add_avatar);
            }
        }

    /**
     * Needs item and widgetData set.
     */
    public final void refreshPreview() {
        Bitmap bitmap = DayCounterRenderer.renderPreview(getContext(), item.area(), widgetData);
        previewView.setImageBitmap(bitmap);
        // Styles 1, 5, 6 and 8 show the main avatar, and styles 1 and 5 also show the partner. For
        // example, style 6 shows only the left avatar and style 2 shows neither.
        if (widgetData.style == 1 || widgetData.style == 5 || widgetData.style == 6 || widgetData.style == 8) {
            avatarView.setVisibility(View.VISIBLE);

        } else {
            avatarView.setVisibility(View.GONE);
        }

        if (widgetData.style == 1 || widgetData.style == 5) {
            partnerAvatarView.setVisibility(View.VISIBLE);
        } else {
            partnerAvatarView.setVisibility(View.GONE);
        }
    }

}

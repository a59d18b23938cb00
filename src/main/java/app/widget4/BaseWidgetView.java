/*
 * Builds a bottom-sheet editor over a dimming overlay. The sheet stacks a header, a preview sized
 * from the bound WidgetItem, a scrolling tab row, a grid of choices and two buttons. Tabs made by
 * setTextToTab route taps through onTabSelected to onTabChanged, which swaps the grid's adapter by
 * tab id. Results come back through overridable hooks: onColorPicked, onTextPicked and
 * onImagePicked. A gallery pick travels through the static pendingPick: requestImage stores this
 * editor, the host activity calls deliverActivityResult, and deliverImage centre-crops, scales and
 * saves a PNG before handing on its path.
 */
package app.widget4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.desktop.WigglingAppView;
import app.launcher.tasks.TaskRunnable;
import app.model.ThemeData;
import app.model2.WidgetItem;
import home.CardPager;
import theme.picker.ChooserAdapter;
import theme.picker.DialogAdapter;

/**
 * Editor sheet shared by the widget editors: a header (icon and title), a preview, a row of text
 * tabs, a list of choices for the current tab (colours, fonts or the editor's own styles) and
 * Cancel / Done buttons. The sheet is added to home.getRlAll() by its creator, which also sets
 * home and closeListener; close() slides it out and TaskRunnable kind 18 removes it.
 * The editors use two names for several members (iconView/icon, headerView/backgroundView,
 * rootLayout/container, hostView/appView, onTabChanged/onTabSelected, ...): both are kept, the
 * fields share one view and each method pair forwards to one body.
 */
@SuppressLint("ResourceType")
public class BaseWidgetView extends RelativeLayout {
    /**
     * Request code given to startActivityForResult; deliverActivityResult only claims results that
     * carry it.
     */
    public static final int REQUEST_IMAGE = 7421;
    // The editor waiting for a picked image; HomeActivity hands the result to onActivityResult.
    public static BaseWidgetView pendingPick;

    /**
     * When set, close() ends with TaskRunnable; otherwise the editor only removes itself from its
     * parent.
     */
    public CardPager home;
    public Object closeListener;
    /**
     * Full-screen dimmer behind the sheet. Tapping it cancels, just like the Cancel button, and
     * close() fades it out.
     */
    public final View overlay;
    public final RelativeLayout rootLayout, container;
    public final RelativeLayout headerView, backgroundView;
    public final ImageView iconView, icon;
    public final TextView titleView;
    public final RelativeLayout previewContainer;
    public final ImageView previewView;
    public final LinearLayout tabBar;
    public final View bottomView, anchorView;
    public final RecyclerView recyclerView;
    /**
     * String id of the marked tab, set by onTabChanged; it stays 0 until a tab is chosen.
     */
    public int currentTab;
    /**
     * An empty array rather than null until setTextToTab replaces it.
     */
    public int[] tabs = new int[0];
    /**
     * Its getSize() decides the preview shape and the avatar request. It may be null, which falls
     * back to a square preview and size 4.
     */
    public WidgetItem item;
    public WigglingAppView hostView, appView;
    /**
     * Output width in px of a plain image pick, set by requestImage.
     */
    public int pickSize;
    /**
     * When true, the pick is cropped 800 px wide and sent to onColorPicked instead of
     * onImagePicked; requestImage resets it to false.
     */
    public boolean pickBackground;
    /**
     * Screen width in px; every size, padding and text size in the sheet is a fraction of it.
     */
    public final int width;

    public BaseWidgetView(Context context) {
        super(context);
        // Must be set first, because every later step derives its sizes from it.
        width = getResources().getDisplayMetrics().widthPixels;
        overlay = new View(context);
        overlay.setBackgroundColor(0x66000000);
        overlay.setOnClickListener(new BaseCancelClickListener(this));
        addView(overlay, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        rootLayout = container = new RelativeLayout(context);
        GradientDrawable sheet = new GradientDrawable();
        sheet.setColor(Color.parseColor("#f2f2f7"));
        float r = width / 20f;
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top corners are rounded. On a 1080 px screen r is 54.
        sheet.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        container.setBackground(sheet);
        // Clickable so touches on the sheet are consumed there instead of reaching the overlay's
        // cancel listener below it.
        container.setClickable(true);
        LayoutParams sheetParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sheetParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(container, sheetParams);

        int pad = width / 30;
        headerView = backgroundView = new RelativeLayout(context);
        // Ids 600 to 604 exist so the RIGHT_OF and BELOW rules can chain header, preview, tabs,
        // list and buttons in that order; changing an id means changing every rule that names it.
        headerView.setId(600);
        headerView.setPadding(pad, pad, pad, pad);
        iconView = icon = new ImageView(context);
        iconView.setId(601);
        LayoutParams iconParams = new LayoutParams(width / 8, width / 8);
        iconParams.addRule(CENTER_VERTICAL);
        headerView.addView(iconView, iconParams);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 20f);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_VERTICAL);
        titleParams.addRule(RIGHT_OF, 601);
        titleParams.leftMargin = pad;
        headerView.addView(titleView, titleParams);
        container.addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        previewContainer = new RelativeLayout(context);
        previewContainer.setId(602);
        previewView = new ImageView(context);
        previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Starts as a square half the screen wide; onItemLoaded changes the height for size-8
        // items.
        LayoutParams previewParams = new LayoutParams(width / 2, width / 2);
        previewParams.addRule(CENTER_IN_PARENT);
        previewContainer.addView(previewView, previewParams);
        // The preview area is 3/5 of the width tall: 648 px on a 1080 px screen, with the 540 px
        // preview centred in it.
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, width * 3 / 5);
        containerParams.addRule(BELOW, 600);
        container.addView(previewContainer, containerParams);

        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabScroll.setId(603);
        tabScroll.setHorizontalScrollBarEnabled(false);
        bottomView = anchorView = tabScroll;
        tabBar = new LinearLayout(context);
        tabScroll.addView(tabBar, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams tabParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabParams.addRule(BELOW, 602);
        container.addView(tabScroll, tabParams);

        recyclerView = new RecyclerView(context);
        recyclerView.setId(604);
        recyclerView.setPadding(pad, pad / 2, pad, pad / 2);
        // The list height is fixed at 2/5 of the width (432 px on 1080), so the choices grid
        // scrolls inside it.
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, width * 2 / 5);
        listParams.addRule(BELOW, 603);
        container.addView(recyclerView, listParams);

        LinearLayout buttons = new LinearLayout(context);
        // Zero width with weight 1 splits the row evenly between Cancel and Done; each is width/7
        // tall.
        buttons.addView(makeButton(R.string.cancel, new BaseCancelClickListener(this)), new LinearLayout.LayoutParams(0, width / 7, 1));
        buttons.addView(makeButton(R.string.done, new BaseSaveClickListener(this)), new LinearLayout.LayoutParams(0, width / 7, 1));
        LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(BELOW, 604);
        container.addView(buttons, buttonParams);
    }

    /**
     * Builds a centred text button in the same blue used for the marked tab.
     */
    private TextView makeButton(int text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#158FE1"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 22f);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * One text tab per string id; a tap selects it.
     */
    public void setTextToTab(int[] ids) {
        // Replaces any earlier tabs. Each tab's tag holds its Integer string id, which the click
        // handler and onTabChanged read back. No tab is marked or selected here.
        tabs = ids;
        tabBar.removeAllViews();
        int pad = width / 30;
        for (int id : ids) {
            TextView tab = new TextView(getContext());
            tab.setText(id);
            tab.setTag(id);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 26f);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabSelected((Integer) v.getTag());
                }
            });
            tabBar.addView(tab);
        }
    }

    /**
     * Tab taps arrive here. An override that does not call through skips the base adapter switch
     * in onTabChanged.
     */
    public void onTabSelected(int id) {
        onTabChanged(id);
    }

    /**
     * Marks the tab and shows its choices: colours for the colour tabs (with images for the
     * background), fonts for the font tabs; an avatar tab asks for an image. Editors handle their
     * own tabs (styles, icons) after this.
     */
    public void onTabChanged(int id) {
        // Tabs are matched by tag, so their order does not matter. An id not among the tabs greys
        // every tab but still switches the list.
        currentTab = id;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView tab = (TextView) tabBar.getChildAt(i);
            boolean selected = (Integer) tab.getTag() == id;
            tab.setTextColor(selected ? Color.parseColor("#158FE1") : Color.GRAY);
        }
        if (id == R.string.font || id == R.string.font_2) {
            recyclerView.setAdapter(new DialogAdapter(getContext(), new BaseDialogCallback(this)));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else if (id == R.string.avatar) {
            recyclerView.setAdapter(null);
            requestImage(300, item == null ? 4 : item.getSize());
        } else if (id != R.string.setting_style_option && id != R.string.icon) {
            recyclerView.setAdapter(new ChooserAdapter(getContext(), id == R.string.bg_color, new BaseChooserCallback(this)));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        }
    }

    public void onItemLoaded() {
        int w = width / 2;
        // Size-8 items get a wide preview: with w = 540, h = 540*377/800 = 254 after integer
        // division. Every other size stays square.
        int h = item != null && item.getSize() == 8 ? w * 377 / 800 : w;
        previewView.getLayoutParams().width = w;
        previewView.getLayoutParams().height = h;
        previewView.requestLayout();
    }

    public void bindItem() {
        onItemLoaded();
    }

    // Editors override one of each pair below; the other forwards to it.
    public void attachToHost(WigglingAppView host) {
        onAttach(host);
    }

    /**
     * Both host fields point at the same view, and the cast requires getApps() to return a
     * WidgetItem.
     */
    public void onAttach(WigglingAppView host) {
        hostView = appView = host;
        item = (WidgetItem) host.getApps();
        onItemLoaded();
    }

    public void loadConfig(WidgetItem widgetItem) {
        setAppData(widgetItem);
    }

    /**
     * Binds an item without a host and resizes the preview to match it.
     */
    public void setAppData(WidgetItem widgetItem) {
        item = widgetItem;
        onItemLoaded();
    }

    /**
     * Done: the editors copy their working data back after this call; the sheet closes.
     */
    public void applyChanges() {
        applyConfig();
    }

    /**
     * The base version only closes, so an override that does not call through leaves the sheet
     * open.
     */
    public void applyConfig() {
        close();
    }

    /**
     * Empty hooks: picked images, colours and fonts are dropped unless an editor overrides them.
     */
    public void onImagePicked(String path) {
    }

    /**
     * A picked background arrives here with position -1 and a ThemeData holding the saved file
     * path.
     */
    public void onColorPicked(int position, ThemeData data) {
    }

    public void onFontPicked(String font) {
        onTextPicked(font);
    }

    public void onTextPicked(String font) {
    }

    /**
     * Picks an image from the gallery; it is cropped square (or to the widget's shape for a
     * background, see BaseChooserCallback), scaled to size px wide and handed to onImagePicked, or
     * as a background to onColorPicked.
     */
    public void requestImage(int size, int itemSize) {
        // pendingPick is static, so a later request from any editor replaces this one.
        pickSize = size;
        pickBackground = false;
        pendingPick = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // If the context is not an Activity, or no app takes the intent, the catch clears
        // pendingPick so no editor stays waiting.
        try {
            ((Activity) getContext()).startActivityForResult(intent, REQUEST_IMAGE);
        } catch (Exception e) {
            pendingPick = null;
        }
    }

    /**
     * Called by the host activity's onActivityResult; true when the result was for an editor.
     */
    public static boolean deliverActivityResult(int requestCode, int resultCode, Intent data) {
        // pendingPick is cleared before delivery, so each pick is delivered at most once. A
        // cancelled or empty result still returns true, consuming it.
        BaseWidgetView view = pendingPick;
        if (requestCode != REQUEST_IMAGE || view == null) return false;
        pendingPick = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            view.deliverImage(data.getData());
        }
        return true;
    }

    public void deliverImage(Uri uri) {
        String path = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap source = BitmapFactory.decodeStream(in);
            if (source != null) {
                boolean wide = item != null && item.getSize() == 8 && pickBackground;
                int outW = pickBackground ? 800 : pickSize;
                int outH = wide ? outW * 377 / 800 : outW;
                // The larger scale makes the crop fill the whole output. Example: a 1000x500
                // source with pickSize 300 gives scale max(0.3, 0.6) = 0.6 and a 500x500 crop at x
                // 250, y 0, which is then scaled to 300x300.
                float scale = Math.max(outW / (float) source.getWidth(), outH / (float) source.getHeight());
                int cropW = Math.round(outW / scale), cropH = Math.round(outH / scale);
                Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - cropW) / 2,
                        (source.getHeight() - cropH) / 2, cropW, cropH);
                Bitmap out = Bitmap.createScaledBitmap(cropped, outW, outH, true);
                File dir = new File(getContext().getFilesDir(), "widget");
                dir.mkdirs();
                // Named from the current millisecond, so each pick writes a new file under the
                // files directory's widget folder.
                File file = new File(dir, System.currentTimeMillis() + ".png");
                try (FileOutputStream os = new FileOutputStream(file)) {
                    out.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
                path = file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A decode or write failure leaves path null, so the pick is dropped after its stack trace
        // is printed.
        if (path == null) return;
        if (pickBackground) {
            onColorPicked(-1, new ThemeData(null, path));
        } else {
            onImagePicked(path);
        }
    }

    /**
     * Slides the sheet out; TaskRunnable kind 18 then removes the editor and restores the home
     * state. Without a home the editor only leaves its parent.
     */
    public void close() {
        // Slides the sheet down by its own height over 250 ms; removal waits for the end action so
        // the slide stays visible.
        container.animate().translationY(container.getHeight()).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (home != null) {
                    new TaskRunnable(BaseWidgetView.this).run();
                } else if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(BaseWidgetView.this);
                }
            }
        }).start();
        // The overlay fades out alongside the sheet over the same 250 ms.
        overlay.animate().alpha(0).setDuration(250).start();
    }
}

/*
 * Shows a page with a search bar, an edit button and a scrollable column of wiggling widget views,
 * and switches between a normal state and a ring (edit) state that swaps the edit button for add
 * and done buttons. The constructor builds the views. setPageLayout then sizes them and calls
 * refresh, which styles the search bar and edit button from the app's theme settings. addWidget
 * builds a view through createWidget, appends it to widgets, lays the column out with
 * relayoutWidgets and hands the list to an ItemLoader on a new thread. Scroll offsets and page
 * moves are forwarded to the delegate when one is set.
 */
package app.library.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.desktop.AppWidgetAppView;
import com.welrovan.themefree.R;
import com.welrovan.themefree.ads.MyApp;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

import app.desktop.AnimatedIconAppView;
import app.desktop.ClockAppView;
import app.desktop.ContactAppView;
import app.desktop.CustomWidgetAppView;
import app.desktop.DockCallbacks;
import app.desktop.PhotoAppView;
import app.desktop.AddHintAppView;
import app.desktop.WigglingAppView;
import app.desktop.WorkspaceDropListener;
import app.drag.AppDragResult;
import app.drag.DragResultHolder;
import app.launcher.tasks.TaskRunnable;
import app.libversion.CallbackHandler;
import app.load.ItemLoader;
import app.model.AnimatedIconData;
import grid.WidgetSpan;
import items.ItemTypeD;
import items.ItemTypeF;
import app.model.CountdownData;
import app.config.ItemTypeA;
import app.model.DayCounterData;
import app.config.ItemTypeB;
import app.config.ItemTypeC;
import app.config.ItemTypeE;
import items.ItemTypeI;
import app.model2.WidgetItem;
import app.scroll.ScrollHelper;
import app.config.AppConfig;
import home.CardPager;
import app.launcher.FolderState;
import util.KeyboardUtils;
import util.ViewUtils;
import ui.widget.DoneButtonImage;
import ui.widget.LockableScrollView;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class EditablePanel extends BlurPageView {

    /**
     * Created once with this panel and given to every widget that createWidget builds.
     */
    public final AppDragResult widgetDragResult;
    public DragResultHolder dragResultHolder;
    /**
     * Read inside createWidget, so assigning it later does not reach widgets that were built
     * earlier.
     */
    public DockCallbacks touchResult;
    /**
     * Zero, used for margins and offsets that have no value and as the starting height in
     * relayoutWidgets.
     */
    public static final int ORIGIN = 0;
    public final DoneButtonImage doneButton;
    public final DoneButtonImage addButton;
    public CardPager widgetCallback;
    public final RelativeLayout dropArea;
    public WigglingAppView lastWidget;
    public final LinearLayout searchBar;
    public final TextM searchLabel;
    public final TextB editButton;
    /**
     * After each relayoutWidgets call this list is in placement order: each left widget of a
     * half-width row comes directly before its right partner, and full-width widgets follow in the
     * order they were placed.
     */
    public final ArrayList<WigglingAppView> widgets = new ArrayList<>();
    /**
     * Last height given to dropArea, so relayoutWidgets replaces its layout params only when the
     * height changes.
     */
    public int contentHeight;
    /**
     * Set by setPageLayout to 12.8% of pageWidth, which is also the search bar height. Before that
     * call it is 0, so refresh then draws square corners.
     */
    public int cornerRadius;
    public Panel.PanelDelegate delegate;
    /**
     * Set to DEFAULT by exitEditMode and to RING by enterRingMode.
     */
    public FolderState editStatus = FolderState.DEFAULT;



    @SuppressLint("ResourceType")
    public EditablePanel(Context context) {
        super(context);
        widgetDragResult = new WorkspaceCallback(this);
        // At pageWidth 1000, padding is 80. The edit button then gets 40 px side and 8 px vertical
        // padding, 80 px above it and 106 px (80 * 4 / 3) below it.
        int padding = ORIGIN + (pageWidth * 8 / 100);
        LockableScrollView scrollView = new LockableScrollView(context,this);
        scrollView.setVerticalScrollBarEnabled(false);
        new ScrollHelper(new CallbackHandler(scrollView), 1.0F, 1.0F, -2.0F);
        RelativeLayout.LayoutParams scrollViewParam =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 997 is the id given to the search bar below
        scrollViewParam.addRule(RelativeLayout.BELOW, 997);
        // Together with the BELOW rule, the scroll view fills the space from under the search bar
        // to the bottom of the page.
        scrollViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scrollViewParam.setMargins(ORIGIN, (int) getResources().getDimension(R.dimen._15sdp), ORIGIN, ORIGIN);
        addView(scrollView, scrollViewParam);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollView.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Holds the widget views. relayoutWidgets places them itself with moveTo and sets this
        // container's height, so the scroll range depends on that height.
        dropArea = new RelativeLayout(getContext());
        dropArea.setOnDragListener(EmptyDragListener.INSTANCE);
        linearLayout.addView(dropArea,new LinearLayout.LayoutParams(-1,-2));

        editButton = new TextB(context);
        editButton.setOnClickListener(new PageClickListener(this));
        editButton.setText(R.string.edit);
        editButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,3.8f * pageWidth / 100);
        editButton.setPadding(padding/2,padding/10,padding/2,padding/10);
        editButton.setBackground(ViewUtils.roundedBackground(getResources().getColor(
                R.color.bg_layout),pageWidth / 5 ));
        LinearLayout.LayoutParams editParam =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParam.setMargins(ORIGIN, padding, ORIGIN, padding * 4 /3);
        linearLayout.addView(editButton,editParam);


        searchBar = new LinearLayout(context);
        // Must match the BELOW rule on the scroll view's params. If either value changes alone,
        // the scroll view stops being placed under the bar.
        searchBar.setId(997);
        searchBar.setOnClickListener(new SearchClickListener(this));
        searchBar.setOrientation(LinearLayout.HORIZONTAL);
        searchBar.setGravity(Gravity.CENTER);
        ImageView searchIcon = new ImageView(context);
        searchIcon.setImageResource(R.drawable.ic_search);
        searchBar.addView(searchIcon,(int) (4.9f * pageWidth /100),(int) (4.9f * pageWidth /100));
        searchLabel = new TextM(context);
        searchLabel.setTextColor(Color.WHITE);
        searchLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,4.3f * pageWidth / 100);
        searchLabel.setText(R.string.search);
        LinearLayout.LayoutParams searchLabelParam =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        searchLabelParam.setMargins(padding/3, ORIGIN, ORIGIN, ORIGIN);
        searchBar.addView(searchLabel,searchLabelParam);


        // Added without sizing. setPageLayout gives it a width, a height and margins.
        addView(searchBar);
        addButton = new DoneButtonImage(context);
        addButton.setOnClickListener(new ActionClickListener(this));
        addButton.setImageDefault(R.drawable.ic_add);
        // The add and done buttons start hidden at scale 0, and KeyboardUtils.animateVisibility
        // shows them in ring mode. The pivot of 7.5% by 3.2% of pageWidth is the centre of the 15%
        // by 6.4% box that setPageLayout gives them, so they grow from the middle.
        addButton.setVisibility(GONE);
        addButton.setPivotX(7.5f * pageWidth / 100);
        addButton.setPivotY(3.2f * pageWidth / 100);
        addButton.setScaleX(0);
        addButton.setScaleY(0);

        doneButton = new DoneButtonImage(context);
        doneButton.setOnClickListener(new BackClickListener(this));
        doneButton.setPivotX(7.5f * pageWidth / 100);
        doneButton.setPivotY(3.2f * pageWidth / 100);
        doneButton.setScaleX(0);
        doneButton.setScaleY(0);
        doneButton.setVisibility(GONE);
        doneButton.setImageDefault(R.drawable.ic_tv_done);
        searchBar.setOnDragListener(new DragListener(this));
    }


    @Override
    public void moveToPage(int page, int duration) {
        super.moveToPage(page, duration);
        if (delegate != null) {
            delegate.onPageChanged(page);
        }
    }

    @Override
    public void refresh() {
        // themeConfig stays null when there is no app or the app has none. The early return below
        // then applies the default resource colours.
        AppConfig themeConfig = null;
        if(app != null){
            themeConfig = app.themeConfig;
        }
        for (WigglingAppView widget : widgets) {
            widget.updateTheme();
        }
        addButton.bindApp(app);
        doneButton.bindApp(app);
        editButton.applyTheme(app);
        searchLabel.applyTheme(app);
        if(themeConfig == null){
            searchBar.setBackground(ViewUtils.roundedBackground(getResources().getColor(R.color.bg_search),cornerRadius));
            editButton.setBackground(ViewUtils.roundedBackground(getResources().getColor(R.color.bg_layout),getResources().getDisplayMetrics().widthPixels / 5.0F ));
            return;
        }
        Drawable drawBg = null;

        // A theme image takes priority over a theme colour. An empty path, a failed decode or a
        // null bitmap leaves drawBg null, so the colour branch runs.
        if (themeConfig.searchBarStyle != null && themeConfig.searchBarStyle.imagePath != null && !themeConfig.searchBarStyle.imagePath.isEmpty()) {
            try {
                Bitmap map = BitmapFactory.decodeFile(app.themeFilePath(themeConfig.searchBarStyle.imagePath));
                if (null != map) {
                    drawBg = new BitmapDrawable(getResources(), map);
                }
            } catch (Exception ignored) {
            }
        }

        if (drawBg != null) {
            searchBar.setBackground(drawBg);
        } else {

            int color = getResources().getColor(R.color.bg_search);
            if (themeConfig.searchBarStyle != null) {
                if (themeConfig.searchBarStyle.color != null && !themeConfig.searchBarStyle.color.isEmpty()) {
                    // The theme colour string is passed through colorWithAlpha with 90. If it is
                    // missing or empty, the bg_search resource colour is kept.
                    color = ViewUtils.colorWithAlpha(themeConfig.searchBarStyle.color, 90);
                }
            }
            searchBar.setBackground(ViewUtils.roundedBackground(color,cornerRadius));
        }



        // The edit button uses the same theme colour as the search bar. Its corner radius here is
        // a fifth of the screen width, while the constructor uses a fifth of pageWidth.
        if(themeConfig.searchBarStyle != null){
            if(themeConfig.searchBarStyle.color != null && !themeConfig.searchBarStyle.color.isEmpty()){
                editButton.setBackground(ViewUtils.roundedBackground(ViewUtils.colorWithAlpha(themeConfig.searchBarStyle.color, 90),getResources().getDisplayMetrics().widthPixels / 5.0F ));
            }else {
                editButton.setBackground(ViewUtils.roundedBackground(getResources().getColor(R.color.bg_layout),getResources().getDisplayMetrics().widthPixels / 5.0F ));
            }
        }else {
            editButton.setBackground(ViewUtils.roundedBackground(getResources().getColor(R.color.bg_layout),getResources().getDisplayMetrics().widthPixels / 5.0F ));
        }

    }

    @Override
    public void applyScrollOffset(float offset, int visiblePage) {
        super.applyScrollOffset(offset, visiblePage);
        if (delegate != null) {
            // Progress runs from 0 to 1 of a page. At pageWidth 1000, offset -250 on page 0 gives
            // 0.25, and offset 250 on page 1 gives 0.75. Any other combination reports nothing.
            if (offset < 0 && visiblePage == 0) {
                delegate.onScrollProgress((float) Math.abs(offset) / pageWidth);
            } else if (offset > 0 && visiblePage == 1) {
                delegate.onScrollProgress(((float) pageWidth - offset) / pageWidth);
            }
        }
    }

    public ArrayList<WigglingAppView> getArrWidget() {
        return widgets;
    }

    public FolderState getStatus() {
        return editStatus;
    }

    @Override
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
        for (WigglingAppView wigglingAppView : widgets) {
            wigglingAppView.onDragVisibility(blocked);
        }
    }

    @Override
    public void refreshItems() {
        for (WigglingAppView widget : widgets) {
            widget.resetState();
        }
    }

    @Override
    public void setPageLayout(int topInset, int index, int count, int current) {
        super.setPageLayout(topInset, index, count, current);
        int outer = (int) (7.4f * pageWidth / 100);
        cornerRadius = (int) (12.8f * pageWidth / 100);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1,  cornerRadius);
        params.setMargins(outer, topInset + outer, outer, ORIGIN);
        searchBar.setLayoutParams(params);
        refresh();
        int defaultSize = pageWidth * 3 / 20;
        params = new RelativeLayout.LayoutParams(defaultSize, (int) (6.4f * pageWidth / 100));
        params.setMargins(pageWidth / 25, topInset, ORIGIN, ORIGIN);
        // The add and done buttons get a parent only here, on the first call.
        if (addButton.getParent() == null) addView(addButton, params);
        else addButton.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(defaultSize, (int) (6.4f * pageWidth / 100));
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.setMargins(ORIGIN, topInset, pageWidth / 25, ORIGIN);
        if (doneButton.getParent() == null) addView(doneButton, params);
        else doneButton.setLayoutParams(params);

    }




    @Override
    public void clearItems() {
        if(blocked){
            for(WigglingAppView widgetAppView: widgets){
                widgetAppView.onDetached();
            }
        }
    }

    @Override
    public void onDetach() {
        for (WigglingAppView widget : widgets) {
            if (widget instanceof AnimatedIconAppView) {
                widget.resetState();
            }
        }
    }

    /**
     * If createWidget returns null for an unmatched item type, nothing is added, laid out or
     * saved. The view joins widgets before relayoutWidgets so that it gets placed, and the layout
     * runs without animation.
     */
    public void addWidget(WidgetItem param) {
        WigglingAppView widgetAppView = createWidget(param);
        if (widgetAppView != null) {
            widgets.add(widgetAppView);
            relayoutWidgets(false);
            performHapticFeedback(ORIGIN);
            widgetAppView.enterRingState();
            widgetAppView.setOnDragListener(new WorkspaceDropListener(widgetAppView));
            saveWidgets();

        }

    }

    /**
     * Maps the item's class to a view type; the first instanceof check that matches wins. For
     * example, the six item types in the first check all get a PhotoAppView. Any other type gives
     * null. A built view gets the shared touch and drag results and the item, and its label is
     * hidden.
     */
    public final WigglingAppView createWidget(WidgetItem param) {
        WigglingAppView widgetAppView = null;
        if (param instanceof ItemTypeI || param instanceof ItemTypeB ||
                param instanceof ItemTypeE || param instanceof ItemTypeC ||
                param instanceof CountdownData || param instanceof DayCounterData) {

            widgetAppView = new PhotoAppView(getContext());
        } else if (param instanceof ItemTypeD) {
            widgetAppView = new ClockAppView(getContext());
        } else if (param instanceof AnimatedIconData) {
            widgetAppView = new AnimatedIconAppView(getContext());
        } else if (param instanceof ItemTypeF) {
            widgetAppView = new ContactAppView(getContext());
        } else if (param instanceof ItemTypeA) {
            widgetAppView = new CustomWidgetAppView(getContext());
        } else if (param instanceof WidgetSpan) {
            widgetAppView = new AppWidgetAppView(getContext());
        }
        if (widgetAppView != null) {
            widgetAppView.hideLabel();
            widgetAppView.setItemTouchResult(touchResult);
            widgetAppView.setItemWidgetDragResult(widgetDragResult);
            widgetAppView.setApps(param);
            widgetAppView.onDragVisibility(true);
        }
        return widgetAppView;
    }


    /**
     * Returns to the normal state: the edit button scales back to full size over 200 ms, the add
     * and done buttons are hidden, and every widget gets reset.
     */
    public void exitEditMode() {
        editStatus = FolderState.DEFAULT;
        editButton.setVisibility(View.VISIBLE);
        editButton.animate().scaleX(1).scaleY(1).setDuration(200).start();
        KeyboardUtils.animateVisibility(addButton,false);
        KeyboardUtils.animateVisibility(doneButton,false);
        for (WigglingAppView widget : widgets) {
            widget.reset();
        }
    }

    public void enterRingMode() {
        // The edit button shrinks to 0 over 200 ms and then runs TaskRunnable. The add and done
        // buttons are shown, and every widget enters its ring state.
        editStatus = FolderState.RING;
        editButton.animate().scaleX(0).scaleY(0).setDuration(200)
                .withEndAction(new TaskRunnable(this)).start();
        KeyboardUtils.animateVisibility(addButton,true);
        KeyboardUtils.animateVisibility(doneButton,true);
        for (WigglingAppView widget : widgets) {
            widget.enterRingState();
        }
    }

    public void saveWidgets() {
        // Each call starts a new thread with an ItemLoader over the current widgets list.
        new Thread(new ItemLoader(widgets, getContext(),1)).start();
    }

    public void setDelegate(Panel.PanelDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Example at pageWidth 1000: outsetLeft 40, xmax 230, ymax 244. A first half-width widget with
     * spanY 1 goes to (40, 0), and val becomes 244 - 15 = 229. The next half-width widget goes to
     * x 500 at its partner's Y. A size-8 widget with spanY 2 then goes to (40, 229), and val
     * becomes 229 + 488 - 15 = 702. For size 16, a further 32 is subtracted. At the end 20
     * (pageWidth / 50) is added, and the result is the height of dropArea.
     */
    public void relayoutWidgets(boolean animate) {

        float outsetLeft = (float) (4 * pageWidth) / 100f;
        float xmax = (float) (23 * pageWidth) / 100f;
        float ymax = (float) (24.4f * pageWidth) / 100f;
        ArrayList<WigglingAppView> attrs = new ArrayList<>();

        int val = ORIGIN;
        int expectedValues = -1;
        // Size types 8 and 16 take a whole row; other widgets are placed two per row.
        for (WigglingAppView widget : widgets) {
            int size = widget.getApps().getSize();
            // A widget is added to dropArea only once, sized spanX * xmax wide and spanY * ymax
            // tall. Later calls just move it.
            if(dropArea.indexOfChild(widget) == -1){
                dropArea.addView(widget,new RelativeLayout.LayoutParams(
                        (int)(widget.getApps().spanX * xmax),(int)(widget.getApps().spanY * ymax)));

            }
            if (size != 8 && size != 16) {
                if (expectedValues == -1) {
                    widget.moveTo(outsetLeft, val, animate);
                    attrs.add(widget);
                    // expectedValues holds the 1-based position of the unpaired left widget in
                    // attrs. Its right partner is inserted right after it, even when full-width
                    // widgets were appended in between.
                    expectedValues = attrs.size();
                    val = (int) (((int) (val + (ymax * widget.getApps().spanY))) - ((1.5f * pageWidth) / 100f));
                } else {
                    WigglingAppView iconAppView = attrs.get(expectedValues - 1);
                    widget.moveTo(((xmax * 2) + outsetLeft), iconAppView.getTranY(), animate);
                    attrs.add(expectedValues, widget);
                    expectedValues = -1;
                }
            } else {
                // A full-width widget starts at val, below any pending left widget, because val
                // already moved past that widget's row. Such a left widget keeps waiting for its
                // partner.
                widget.moveTo(outsetLeft, val, animate);
                int round = (int) (val + (widget.getApps().spanY * ymax));
                if (size == 16) {
                    round = (int) (((float) round) - ((3.2f * pageWidth) / 100f));
                }
                attrs.add(widget);
                val = (int) (((float) round) - ((1.5f * pageWidth) / 100f));
            }
        }
        int resize = pageWidth / 50;
        val += resize;
        // The list is rebuilt in placement order, so the next pass pairs the widgets the same way.
        widgets.clear();
        widgets.addAll(attrs);
        if (contentHeight != val) {
            contentHeight = val;
            LinearLayout.LayoutParams relayout =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, val);
            if (!animate) {
                dropArea.setLayoutParams(relayout);
            } else {

                // With the flag set, the new height is handed to LayoutParamsApplier after 350 ms
                // instead of being applied at once.
                new Handler().postDelayed(new LayoutParamsApplier(this,relayout),350);
            }
        }
    }

    /** After a widget settings page closes: lay the widgets out again and save them. */
    public void resetStatus() {
        relayoutWidgets(true);
        saveWidgets();
    }

    /** Drag result of the panel's widgets: lets a drop listener reach the panel. */
    public static class WorkspaceCallback implements AppDragResult {
        /**
         * The panel that this drag result was created for, exposed so a drop listener can reach
         * it.
         */
        public final EditablePanel panel;

        public WorkspaceCallback(EditablePanel panel) {
            this.panel = panel;
        }
    }
}

/*
 * Hosts the home screen as a horizontal row of page views inside container. setApps builds them
 * all from the saved layout, and layoutPages and moveTo place them. onInterceptTouchEvent and
 * onTouchEvent turn horizontal drags into page swipes and downward pulls into the search panel.
 * Icons report touches through IconCallbacks into touchedIcon, which the gesture detector then
 * turns into a launch, an open folder, the long-press menu or a drag. folderState (DEFAULT or
 * RING) drives edit mode on every page and dock icon, and saveLayout writes only while it is
 * DEFAULT. Folders, menus, pickers and setup pages are added as children on top, and overlayShown
 * judges by the topmost child whether they get the touches.
 */
package home;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.themefree.R;

import items.ItemTypeF;
import java.util.ArrayList;

import app.category.AppCategory;
import app.config.ItemTypeA;
import app.config.ItemTypeB;
import app.config.ItemTypeC;
import app.config.ItemTypeE;
import app.desktop.AppIconView;
import app.desktop.AppWidgetAppView;
import app.desktop.DockCallbacks;
import app.desktop.FolderIconView;
import app.desktop.RotatingFolderIconView;
import app.desktop.SingleAppIconView;
import app.desktop.WigglingAppView;
import app.desktop.WorkspaceDropListener;
import app.load.ItemLoader;
import app.drag.DragResultHolder;
import app.events.BackgroundTask;
import app.folder.FolderContainer;
import app.folder.FolderListener;
import app.folder.FolderTitleBar;
import app.launcher.FolderState;
import app.library.page.BasePageView;
import app.library.page.EditablePanel;
import app.library.page.LibraryPageView;
import applibrary.PageLibraryResult;
import app.library.page.PageView;
import app.model.CategoryItem;
import app.model.CountdownData;
import app.model.DayCounterData;
import app.model2.FolderItem;
import app.model2.ItemInfo;
import app.model2.ThemeIcon;
import app.model2.WidgetItem;
import app.search.SearchCallback;
import app.search.SearchPanel;
import app.widget.picker.WidgetPickerView;
import app.widget4.AnalogClockPage;
import app.widget4.BaseWidgetView;
import app.widget4.BatteryPage;
import app.widget4.CalendarPage;
import app.widget4.ColorClockPage;
import app.widget4.CountdownConfigView;
import app.widget4.DayCounterConfigView;
import adapter.FolderAdapter;
import db.DockPanel;
import panel.PanelView;
import storage.LayoutSaver;
import support.OverlayAccessibilityService;
import ui.widget.BlurCapture;
import ui.widget.PageIndicator;
import util.CircularRevealUtil;
import util.KeyboardUtils;
import widgetedit.ContactsWidget;

/**
 * The home screen: pages side by side (0 = widget panel, then the app pages, last = App Library),
 * the page indicator, the dock, folders, the long-press menu, edit mode and the overlay panels.
 */
@SuppressLint("ViewConstructor")
public class CardPager extends RelativeLayout {
    /**
     * The longest settle time in ms after a swipe, scaled by the distance left to travel. On a
     * 1080 px screen with dx = -540, onTouchEvent uses 400*540/1080 = 200 ms.
     */
    public static final float ANIM_SCALE = 400f;
    /**
     * 4 columns by 6 rows give 24 icons per app page.
     */
    public static final int COLUMNS = 4, ROWS = 6, PER_PAGE = COLUMNS * ROWS;

    public Object listener;
    /**
     * desktop and rootLayout both refer to this pager itself.
     */
    public final CardPager desktop = this;
    public final RelativeLayout container;
    public final BlurCapture blur;
    public final ViewGroup rootLayout = this;
    /**
     * Index 0 is statusPanel and the last entry is libraryPage, with app pages between. setApps
     * adds them in that order, and addToPages inserts new app pages before the last entry to keep
     * it.
     */
    public final ArrayList<BasePageView> pages = new ArrayList<>();
    public final ArrayList<ThemeIcon> allApps = new ArrayList<>();
    public final ArrayList<AppCategory> categories = new ArrayList<>();
    public final PageIndicator indicator;
    public final LinearLayout bottomBar;
    public final TextView topBar, emptyHint;
    public final View overlay;
    public final EditBar editPanel;
    public final Scroller scroller = new Scroller();
    public final DockCallbacks iconCallbacks;
    public EditablePanel statusPanel;
    public LibraryPageView libraryPage;
    public FolderContainer folderContainer, openFolder;
    public View folderView, menuView;
    /**
     * touchedIcon is set by IconCallbacks.onIconClicked, cleared on each new touch and by a
     * confirmed single tap. draggedIcon is non-null only between startDrag and ACTION_DRAG_ENDED.
     */
    public AppIconView folderIcon, selectedIcon, touchedIcon, draggedIcon;
    public PanelView contactPanel;
    public SearchHost searchView;
    public FolderState folderState = FolderState.DEFAULT;
    /**
     * Starts on the first app page, one to the right of the widget panel. currentIndex follows
     * currentPage.
     */
    public int currentPage = 1, currentIndex = 1, mode, launchMode, pageHeight;
    public boolean editing, dragging, retainFolder;
    private final GestureDetector detector;
    private final int touchSlop, width;
    /**
     * Raw screen coordinates where the gesture began, and the last horizontal offset from that
     * point.
     */
    private float downX, downY, dx;
    /**
     * Once swiping or pulled is set for a gesture, the other is not tested and the gesture
     * detector is no longer fed. eaten swallows the rest of a gesture whose first touch closed the
     * menu.
     */
    private boolean swiping, pulled, eaten;

    public CardPager(Context context) {
        super(context);
        width = getResources().getDisplayMetrics().widthPixels;
        // The platform's scaled distance a finger may move before the gesture counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A single callback object is shared by every icon cell and the widget panel.
        iconCallbacks = new IconCallbacks();
        container = new RelativeLayout(context);
        addView(container, -1, -1);
        blur = new BlurCapture(context);
        // The blur is drawn from the wallpaper, through WallpaperTarget.
        blur.setTargetView(new WallpaperTarget());
        container.addView(blur, -1, -1);
        overlay = new View(context);
        overlay.setBackgroundColor(0x66000000);
        overlay.setAlpha(0f);
        // Starts transparent and hidden.
        overlay.setVisibility(GONE);
        addView(overlay, -1, -1);
        bottomBar = new LinearLayout(context);
        bottomBar.setId(View.generateViewId());
        bottomBar.setGravity(Gravity.CENTER);
        bottomBar.setBackgroundColor(0x40ffffff);
        // The dock is 26% of the width tall and inset 3% on the sides and bottom. On 1080 px that
        // is 280 px tall with a 32 px inset.
        LayoutParams bp = new LayoutParams(-1, width * 26 / 100);
        bp.addRule(ALIGN_PARENT_BOTTOM);
        bp.setMargins(width * 3 / 100, 0, width * 3 / 100, width * 3 / 100);
        addView(bottomBar, bp);
        indicator = new PageIndicator(context);
        LayoutParams ip = new LayoutParams(-1, width * 8 / 100);
        // The page dots sit directly above the dock.
        ip.addRule(ABOVE, bottomBar.getId());
        addView(indicator, ip);
        topBar = new TextView(context);
        topBar.setText(R.string.done);
        topBar.setTextColor(Color.WHITE);
        topBar.setPadding(width / 25, width / 50, width / 25, width / 50);
        topBar.setVisibility(GONE);
        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEditMode();
            }
        });
        LayoutParams tp = new LayoutParams(-2, -2);
        tp.addRule(ALIGN_PARENT_END);
        // Above the first row of icons (pages start 8% of the width down), so it never covers one.
        tp.setMargins(0, 0, width / 25, 0);
        addView(topBar, tp);
        // editPanel wraps the Done bar, so show() can bring it in.
        editPanel = new EditBar(topBar);
        emptyHint = new TextView(context);
        emptyHint.setVisibility(GONE);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap on the home screen locks it when that setting and its service are on.
                return touchedIcon == null && OverlayAccessibilityService.lockScreen(getContext());
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // touchedIcon is cleared before acting, so a later tap on empty space does not
                // reuse the old icon.
                AppIconView icon = touchedIcon;
                touchedIcon = null;
                if (icon == null) {
                    // In edit mode, a tap on empty space leaves edit mode.
                    if (folderState == FolderState.RING) exitEditMode();
                    return true;
                }
                // In edit mode, tapping an icon neither launches it nor opens its folder.
                if (folderState == FolderState.RING) return true;
                if (icon.getApps() instanceof FolderItem) {
                    selectedIcon = icon;
                    onClick();
                } else if (icon.getApps() instanceof ThemeIcon) {
                    launchMode = 0;
                    launchApp((ThemeIcon) icon.getApps());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press that fires after the finger has started a page swipe is ignored.
                if (swiping) return;
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                AppIconView icon = touchedIcon;
                // A long press on empty space starts edit mode. On an icon it starts a drag in
                // edit mode and shows the menu otherwise.
                if (icon == null) showEditMode();
                else if (folderState == FolderState.RING) startDrag(icon, null);
                else showMenu(icon);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for code that needs the pager's height.
        pageHeight = h;
    }

    // ---- apps and pages ----

    /** Shows the launchable apps: the first four in the dock, the rest on pages of 24. */
    public void setApps(ArrayList<ThemeIcon> apps) {
        allApps.clear();
        allApps.addAll(apps);
        bottomBar.removeAllViews();
        // Old pages are detached from container before the list is cleared, so a rebuild leaves no
        // stale views behind.
        for (BasePageView p : pages) container.removeView(p);
        pages.clear();
        statusPanel = new EditablePanel(getContext());
        statusPanel.widgetCallback = this;
        statusPanel.touchResult = iconCallbacks;
        statusPanel.dragResultHolder = new PanelCallback(this);
        // Saved widgets for which createWidget gives null are skipped. Each of the others gets a
        // drop listener and the long-press hook.
        for (WidgetItem saved : ItemLoader.load(getContext())) {
            WigglingAppView v = statusPanel.createWidget(saved);
            if (v == null) continue;
            statusPanel.widgets.add(v);
            v.setOnDragListener(new WorkspaceDropListener(v));
            hookWidget(v);
        }
        statusPanel.relayoutWidgets(false);
        pages.add(statusPanel);
        ArrayList<ItemInfo> dock = new ArrayList<>();
        // Fills dock with the saved dock items and returns the items of the app pages.
        ArrayList<ItemInfo> items = LayoutSaver.loadLayout(getContext(), apps, dock);
        // Width 0 with weight 1 shares the dock width equally among its icons.
        for (ItemInfo item : dock) bottomBar.addView(createIcon(item), new LinearLayout.LayoutParams(0, -1, 1));
        // Created before the loop, so a layout with no items still has one app page.
        PageView page = newAppPage();
        for (ItemInfo item : items) {
            // null: a saved page break.
            if (item == null || page.getEmptyBox() <= 0) page = newAppPage();
            if (item != null) page.bindPage(page.createFolderIcon(item));
        }
        // The App Library page is created after all app pages, so it ends up last in pages.
        libraryPage = new LibraryPageView(getContext());
        libraryPage.pager = this;
        libraryPage.pageListener = new LibraryPageView.PageListener() {
            @Override
            public void onPageSelected(int page) {
            }

            @Override
            public void onPageScrolled(float progress) {
            }

            // A pull down on the category list closes the App Library: back to the last app page.
            @Override
            public void onClose() {
                // pages.size() - 2 is the last app page, since the library is the last entry.
                moveTo(pages.size() - 2, 300);
            }
        };
        libraryPage.setPageLibraryResult(new PageLibraryResult() {
            // An app opened from the search results closes the search.
            @Override
            public void onAppOpened() {
                libraryPage.dismissSearch();
            }
        });
        // Run before the library is added to pages. It fills categories, which showSearch also
        // uses later.
        buildLibrary();
        pages.add(libraryPage);
        statusPanel.setViewBlur(blur);
        libraryPage.setViewBlur(blur);
        // The blur starts invisible; moveTo shows it on the first and last page.
        blur.setAlpha(0f);
        layoutPages();
        // Posting defers the capture until after setApps returns, giving the new views a turn of
        // the UI thread to be laid out first.
        post(new Runnable() {
            @Override
            public void run() {
                blur.capture();
            }
        });
    }

    /** What the blur of the first and last page shows: the wallpaper. */
    public final class WallpaperTarget implements BlurCapture.Target {
        @Override
        public int getWidth() {
            // The capture is as wide as the pager.
            return CardPager.this.getWidth();
        }

        @Override
        public void draw(Canvas canvas) {
            Drawable d = wallpaper();
            // Without any wallpaper, nothing is drawn.
            if (d == null) return;
            // The wallpaper is stretched to the pager's current size.
            d.setBounds(0, 0, CardPager.this.getWidth(), CardPager.this.getHeight());
            d.draw(canvas);
        }

        @Override
        public boolean getWallpaperNull() {
            return wallpaper() == null;
        }
    }

    /**
     * The home background: the system wallpaper, or, where it cannot be read (no permission), the
     * applied theme's wallpaper file.
     */
    public Drawable wallpaper() {
        try {
            Drawable d = WallpaperManager.getInstance(getContext()).getDrawable();
            if (d != null) return d;
        } catch (RuntimeException e) {
            // fall back to the theme's wallpaper below
        }
        // The path is saved under theme_wallpaper. An empty path skips the decode, and a file that
        // cannot be decoded also yields null.
        String path = CircularRevealUtil.prefs(getContext()).getString("theme_wallpaper", "");
        Bitmap bitmap = path.isEmpty() ? null : BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Fills the App Library: Suggestions (no category) first, then one card per App Library
     * category that has apps, two cards a row; the search list gets every app.
     */
    public void buildLibrary() {
        // Everything is cleared first, so repeated calls do not duplicate cards or categories.
        libraryPage.contentLayout.removeAllViews();
        libraryPage.libraryViews.clear();
        categories.clear();
        // Suggestions are the first eight apps in allApps order, or fewer when there are fewer
        // apps.
        ArrayList<ThemeIcon> suggested = new ArrayList<>(allApps.subList(0, Math.min(8, allApps.size())));
        categories.add(new AppCategory(getContext(), null, suggested));
        // Ids 0 to 7 are the named categories. -1 collects every app whose category lies outside
        // 0..7 (for example 12 or -3), and categoryName(-1) names it "other".
        int[] ids = {0, 1, 2, 3, 4, 5, 6, 7, -1};
        for (int id : ids) {
            ArrayList<ThemeIcon> list = new ArrayList<>();
            for (ThemeIcon app : allApps) if (app.category == id || id == -1 && (app.category < 0 || app.category > 7)) list.add(app);
            // Categories with no apps get no card.
            if (!list.isEmpty()) categories.add(new AppCategory(getContext(), new CategoryItem(id, categoryName(id)), list));
        }
        // The page's library is the Suggestions card, always at index 0.
        libraryPage.library = categories.get(0);
        for (int i = 0; i < categories.size(); i++) {
            AppCategory c = categories.get(i);
            // Each card is 44% of the width wide. Even indexes sit 4% in and odd ones 52% in, with
            // rows 52% apart. On 1080 px, card 3 lands at left 43 + 518 = 561 and top 561.
            LayoutParams lp = new LayoutParams(width * 44 / 100, -2);
            lp.leftMargin = width * 4 / 100 + (i % 2) * width * 48 / 100;
            lp.topMargin = (i / 2) * width * 52 / 100;
            libraryPage.contentLayout.addView(c, lp);
            libraryPage.libraryViews.add(c);
        }
        // The search list gets every category, Suggestions included.
        libraryPage.libraryContainer.setApps(categories);
    }

    private PageView newAppPage() {
        PageView page = new PageView(getContext());
        page.pager = this;
        // Appends at the end. It is used only in setApps before the library page is added, so the
        // order holds.
        pages.add(page);
        return page;
    }

    public void layoutPages() {
        // Clamps the page in view when pages has become shorter.
        if (currentPage >= pages.size()) currentPage = pages.size() - 1;
        for (int i = 0; i < pages.size(); i++) {
            BasePageView p = pages.get(i);
            // Only pages not yet attached are added to the container.
            if (p.getParent() == null) container.addView(p, -1, -1);
            // Each page places itself from a top offset of 8% of the width, its index, the page
            // count and the page in view.
            p.setPageLayout(width * 8 / 100, i, pages.size(), currentPage);
        }
        // The blur lies over the app pages; the widget panel and the App Library slide over it.
        blur.bringToFront();
        // Each bringToFront puts that view on top, so this order leaves the library topmost, then
        // the widget panel, then the blur.
        pages.get(0).bringToFront();
        pages.get(pages.size() - 1).bringToFront();
        currentIndex = currentPage;
        // Keeps the dots in step with the page count and the page in view.
        indicator.setCountAndPage(currentPage, pages.size());
    }

    /** A home cell for the item: the live clock or calendar icon for those system apps, else a plain cell. */
    public AppIconView createIcon(ItemInfo item) {
        FolderIconView cell;
        ThemeIcon app = item instanceof ThemeIcon ? (ThemeIcon) item : null;
        // A live clock cell for iconType 1 and a calendar cell for 2, but only when the app has no
        // theme icon path. A themed clock with pathIcon set gets a plain cell.
        if (app != null && (app.pathIcon == null || app.pathIcon.isEmpty()) && app.iconType == 1) cell = new RotatingFolderIconView(getContext());
        else if (app != null && (app.pathIcon == null || app.pathIcon.isEmpty()) && app.iconType == 2) cell = new SingleAppIconView(getContext());
        else cell = new FolderIconView(getContext());
        cell.setApps(item);
        // Touches on the cell go to the shared callbacks, which record touchedIcon.
        cell.setItemTouchResult(iconCallbacks);
        return cell;
    }

    public ArrayList<ThemeIcon> getArrAllApp() {
        return allApps;
    }

    public ViewGroup getRlAll() {
        return this;
    }

    /** Index of the page in view (0 = the widget panel). */
    public int getPageShowReal() {
        return currentPage;
    }

    public void refreshPages() {
        // The library refreshes only once buildLibrary has given it a library.
        for (BasePageView p : pages) if (p != libraryPage || libraryPage.library != null) p.refresh();
        for (int i = 0; i < bottomBar.getChildCount(); i++) ((AppIconView) bottomBar.getChildAt(i)).updateTheme();
        // The blur is captured again so it matches the refreshed theme.
        blur.capture();
    }

    public void setStatusView(FolderState state) {
        // Restoring the state already shown keeps the panel's own edit mode.
        if ((state == null ? FolderState.DEFAULT : state) == folderState) return;
        // Null counts as DEFAULT.
        folderState = state == null ? FolderState.DEFAULT : state;
        applyFolderState();
    }

    // ---- paging ----

    public void moveTo(int page, int duration) {
        // The old page is kept for the page-life calls at the end.
        int from = currentPage;
        // The target is clamped: -1 becomes 0, and any index past the end becomes the last page.
        currentPage = Math.max(0, Math.min(pages.size() - 1, page));
        currentIndex = currentPage;
        // The blur is shown under the widget panel and the App Library.
        if (currentPage == 0 || currentPage == pages.size() - 1) blur.setVisibility(VISIBLE);
        for (int i = 0; i < pages.size(); i++) {
            // Pages two or more away go straight off screen, even if a slide is still running.
            if (Math.abs(i - currentPage) > 1) {
                pages.get(i).animate().cancel();
                // Pages left of the target park a full width to the left, the rest a full width to
                // the right.
                pages.get(i).setTranslationX(i < currentPage ? -width : width);
            }
        }
        // Each page animates to its place relative to the new page, within duration ms.
        for (BasePageView p : pages) p.moveToPage(currentPage, duration);
        indicator.setPageShowFolder(currentPage);
        // The dock is hidden on the widget panel and on the App Library.
        KeyboardUtils.setViewVisible(bottomBar, currentPage != 0 && currentPage != pages.size() - 1);
        // Page life: the page that leaves stops its live items, the page that comes starts them.
        if (from != currentPage && from < pages.size()) {
            pages.get(from).setBlocked(false);
            pages.get(currentPage).setBlocked(true);
        }
    }

    /** A pull down on an app page (not on an icon, not in edit mode) opens the search panel. */
    private boolean pulledDown(float mx, float my) {
        // A pull counts when the finger moves more than four touch slops down and more vertically
        // than sideways, on an app page outside edit mode, not started on an icon. With a slop of
        // 24 that is over 96 px.
        if (my > touchSlop * 4 && Math.abs(my) > Math.abs(mx) && currentPage > 0 && currentPage < pages.size() - 1
                && folderState == FolderState.DEFAULT && touchedIcon == null) {
            showSearch();
            return true;
        }
        return false;
    }

    /** True while a folder, panel or picker lies over the pages; it then gets the touches. */
    public boolean overlayShown() {
        // After the constructor, topBar is the last child. Any view added later other than the
        // long-press menu means an overlay is showing.
        View top = getChildAt(getChildCount() - 1);
        return top != topBar && top != menuView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With an overlay on top, the pager never steals the gesture.
        if (overlayShown()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                swiping = false;
                pulled = false;
                touchedIcon = null;
                // Rename takes the menu off without closeMenu, so only a menu still shown counts.
                if (menuView != null && indexOfChild(menuView) != -1) {
                    Rect r = new Rect();
                    menuView.getHitRect(r);
                    // A touch outside the menu closes it and claims the whole gesture. eaten makes
                    // onTouchEvent swallow the rest, so the same tap does not also act on an icon.
                    if (!r.contains((int) ev.getX(), (int) ev.getY())) {
                        closeMenu();
                        eaten = true;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float mx = ev.getRawX() - downX, my = ev.getRawY() - downY;
                // Claiming a horizontal drag past the slop cancels the child's touch, so the icon
                // under the finger does not also act on it.
                if (Math.abs(mx) > touchSlop && Math.abs(mx) > Math.abs(my)) {
                    swiping = true;
                    return true;
                }
                if (pulledDown(mx, my)) {
                    pulled = true;
                    return true;
                }
                break;
        }
        // Otherwise the children, such as icon cells, keep the touches.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (eaten) {
            int action = ev.getActionMasked();
            // The gesture ends on UP or CANCEL, and the next one is handled normally.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) eaten = false;
            return true;
        }
        // The detector is not fed during a swipe or pull, so no tap or long press is recognised
        // mid-drag.
        if (!swiping && !pulled) detector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                swiping = false;
                pulled = false;
                // Returning true on DOWN keeps the rest of a gesture that started on empty space.
                return true;
            case MotionEvent.ACTION_MOVE:
                dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // The same swipe and pull tests as in the intercept, for gestures that no child
                // took.
                if (!swiping && !pulled) {
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) swiping = true;
                    else if (pulledDown(dx, dy)) pulled = true;
                }
                if (swiping) {
                    touchedIcon = null;
                    // Every page follows the finger by dx, relative to the page in view.
                    for (BasePageView p : pages) p.applyScrollOffset(dx, currentPage);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    int target = currentPage;
                    // The threshold is a fifth of the width. On 1080 px, dx = -300 goes to the
                    // next page, while dx = 150 springs back; moveTo clamps the target.
                    if (dx < -width / 5f) target++;
                    else if (dx > width / 5f) target--;
                    moveTo(target, (int) (ANIM_SCALE * (width - Math.abs(dx)) / width));
                }
                swiping = false;
                pulled = false;
                // Reset so the next gesture starts from zero.
                dx = 0;
                return true;
        }
        return true;
    }

    // ---- apps ----

    public void launchApp(ThemeIcon app) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(app.pkg, app.className))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            getContext().startActivity(intent);
        } catch (Exception e) {
            // If the start throws, only the app's label is shown as a toast.
            Toast.makeText(getContext(), app.label, Toast.LENGTH_SHORT).show();
        }
    }

    public void openApp(ThemeIcon app) {
        launchApp(app);
    }

    /** Takes an app off the home pages (it stays in the App Library). */
    public void removeApp(ThemeIcon app) {
        for (BasePageView p : pages) {
            if (!(p instanceof PageView)) continue;
            PageView page = (PageView) p;
            // Copies of any app matching by package and class are removed from every app page. The
            // loop walks a copy of items, so it is unaffected if a task changes the list.
            for (AppIconView v : new ArrayList<>(page.items)) {
                if (v.getApps() instanceof ThemeIcon && ((ThemeIcon) v.getApps()).pkg.equals(app.pkg)
                        && ((ThemeIcon) v.getApps()).className.equals(app.className)) {
                    new BackgroundTask(page, v).run();
                }
            }
        }
        // The dock is walked backwards so the remaining indexes stay valid after a removal. Dock
        // icons match by identity.
        for (int i = bottomBar.getChildCount() - 1; i >= 0; i--) {
            if (((AppIconView) bottomBar.getChildAt(i)).getApps() == app) bottomBar.removeViewAt(i);
        }
        // The app is marked hidden for the saved layout, then the layout is written.
        LayoutSaver.hide(getContext(), app);
        saveLayout();
    }

    /** Removes a folder from its page; its apps go back onto the pages. */
    public void removeFolder(AppIconView folder) {
        // Icons that are not folders are ignored.
        if (!(folder.getApps() instanceof FolderItem)) return;
        FolderItem item = (FolderItem) folder.getApps();
        for (BasePageView p : pages) {
            if (p instanceof PageView && ((PageView) p).items.contains(folder)) new BackgroundTask((PageView) p, folder).run();
        }
        // Each app of the folder goes to the first page with a free cell.
        for (ThemeIcon app : item.items) addToPages(app);
        saveLayout();
    }

    public void addToPages(ItemInfo item) {
        for (BasePageView p : pages) {
            // The first app page with a free cell takes the item.
            if (p instanceof PageView && ((PageView) p).getEmptyBox() > 0) {
                PageView page = (PageView) p;
                page.bindPage(page.createFolderIcon(item));
                return;
            }
        }
        PageView page = new PageView(getContext());
        page.pager = this;
        // When every page is full, a new page is inserted before the App Library, and layoutPages
        // attaches and places it.
        pages.add(pages.size() - 1, page);
        page.bindPage(page.createFolderIcon(item));
        layoutPages();
    }

    public void saveLayout() {
        // Nothing is written while folderState is RING. exitEditMode saves once it is back to
        // DEFAULT.
        if (folderState == FolderState.DEFAULT) LayoutSaver.saveLayout(getContext(), pages, bottomBar);
    }

    // ---- widgets ----

    /** Opens the widget picker (the + of the widget panel). */
    public void performAction() {
        WidgetPickerView picker = new WidgetPickerView(getContext());
        picker.pageHost = this;
        // The picker is told the current state.
        picker.statusView = folderState;
        // Added on top, so overlayShown gives it the touches.
        addView(picker, -1, -1);
    }

    /** Shows a setup page (widget preview, weather, permission page) over the picker. */
    public void showPage(View page, View from, boolean animate) {
        if (page instanceof DockPanel) {
            DockPanel panel = (DockPanel) page;
            // The panel gets both references, so its confirmSelection reaches addWidget here. It
            // then slides up.
            panel.home = this;
            panel.pager = this;
            addView(panel, -1, -1);
            panel.show();
        } else {
            addView(page, -1, -1);
            if (animate) {
                // Other pages fade in over 250 ms when asked.
                page.setAlpha(0f);
                page.animate().alpha(1f).setDuration(250).start();
            }
        }
    }

    public void addWidget(WidgetItem item) {
        // Before setApps there is no widget panel, and the call does nothing.
        if (statusPanel == null) return;
        statusPanel.addWidget(item);
        // The new card, found by identity, gets the long-press hook.
        for (WigglingAppView v : statusPanel.widgets) if (v.getApps() == item) hookWidget(v);
        // Every open picker is dismissed, scanning from the top child down.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof WidgetPickerView) ((WidgetPickerView) getChildAt(i)).dismiss();
        }
        // Moves to the widget panel so the new widget is shown.
        moveTo(0, 300);
    }

    /** Long press on a widget card: its menu, or in edit mode a drag to reorder the panel. */
    public void hookWidget(WigglingAppView v) {
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View x) {
                // In the panel's edit mode, the card is remembered as lastWidget and dragged.
                // Otherwise its menu opens.
                if (statusPanel.getStatus() == FolderState.RING) {
                    statusPanel.lastWidget = v;
                    v.startDragAndHide();
                } else {
                    showMenu(v);
                }
                return true;
            }
        });
    }

    public void removeWidget(ItemInfo item) {
        if (statusPanel == null) return;
        // Cards are matched by identity, walking a copy of the list.
        for (WigglingAppView w : new ArrayList<>(statusPanel.widgets)) {
            if (w.getApps() == item) new BackgroundTask(statusPanel, w).run();
        }
    }

    /** Opens the settings page of a rendered widget. */
    public void editWidget(WigglingAppView view, WidgetItem item) {
        BaseWidgetView page = null;
        // The widget's type picks its settings page. Types without one return with nothing shown.
        if (item instanceof ItemTypeA) page = new AnalogClockPage(getContext());
        else if (item instanceof ItemTypeB) page = new BatteryPage(getContext());
        else if (item instanceof ItemTypeC) page = new CalendarPage(getContext());
        else if (item instanceof ItemTypeE) page = new ColorClockPage(getContext());
        else if (item instanceof CountdownData) page = new CountdownConfigView(getContext());
        else if (item instanceof DayCounterData) page = new DayCounterConfigView(getContext());
        else if (item instanceof ItemTypeF) page = new ContactsWidget(getContext());
        if (page == null) return;
        page.home = this;
        page.closeListener = new WidgetCallbacks(this);
        addView(page, -1, -1);
        // The page is added on top, then tied to the card it edits.
        page.attachToHost(view);
    }

    // ---- edit mode ----

    public void startEditMode() {
        showEditMode();
    }

    public void showEditMode() {
        folderState = FolderState.RING;
        applyFolderState();
    }

    public void exitEditMode() {
        // DEFAULT is set before saveLayout, because saveLayout writes only in DEFAULT.
        folderState = FolderState.DEFAULT;
        applyFolderState();
        saveLayout();
    }

    /** Makes every icon wiggle (RING) or stop, and shows the Done bar in RING. */
    public void applyFolderState() {
        boolean ring = folderState == FolderState.RING;
        editing = ring;
        if (statusPanel != null) {
            // The widget panel enters its ring mode only while it is the page in view. It leaves
            // ring mode whenever edit mode ends.
            if (ring && currentPage == 0 && statusPanel.getStatus() != FolderState.RING) statusPanel.enterRingMode();
            else if (!ring && statusPanel.getStatus() == FolderState.RING) statusPanel.exitEditMode();
        }
        topBar.setVisibility(ring ? VISIBLE : GONE);
        for (BasePageView p : pages) {
            p.setStatus(folderState);
            if (p instanceof PageView) {
                for (AppIconView v : ((PageView) p).items) {
                    if (ring) v.enterRingState();
                    else v.reset();
                }
            }
        }
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            AppIconView v = (AppIconView) bottomBar.getChildAt(i);
            if (ring) v.enterRingState();
            else v.reset();
        }
    }

    // ---- drag ----

    /**
     * Lifts an icon for dragging. Dropped on another icon it joins that folder or makes one with
     * it (IconCallbacks.onDragEnd); dropped elsewhere on an app page it moves to that cell.
     */
    public void startDrag(AppIconView icon, Object from) {
        // Marks the drag and keeps the dragged icon for mergeInto and onDragEnter.
        dragging = true;
        draggedIcon = icon;
        if (folderState != FolderState.RING) showEditMode();
        // The pager's drag listener is replaced on each drag, so it always refers to the icon now
        // being dragged.
        setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (event.getAction() == DragEvent.ACTION_DROP) {
                    // The drop point is in the pager's coordinates.
                    dropIcon(icon, event.getX(), event.getY());
                } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                    dragging = false;
                    draggedIcon = null;
                    // The hidden icon is shown again and keeps wiggling, since a drag always runs
                    // in edit mode.
                    if (icon.getVisibility() == INVISIBLE) icon.setVisibility(VISIBLE);
                    icon.enterRingState();
                }
                return true;
            }
        });
        icon.startDragAndHide();
    }

    /** Takes a dragged icon's item off where it was: a page, the dock or the open folder. */
    private AppIconView takeOut(AppIconView icon) {
        // Sources are checked in order: an app page, then the dock, then the open folder. Each
        // returns the same view except the folder case.
        for (BasePageView p : pages) {
            if (p instanceof PageView && ((PageView) p).items.contains(icon)) {
                ((PageView) p).detach(icon);
                return icon;
            }
        }
        if (icon.getParent() == bottomBar) {
            bottomBar.removeView(icon);
            return icon;
        }
        if (folderIcon != null && folderIcon.getApps() instanceof FolderItem && folderContainer != null) {
            FolderItem folder = (FolderItem) folderIcon.getApps();
            folder.items.remove(icon.getApps());
            // The dragged item is removed from the folder, the folder icon redraws and the open
            // folder view is taken off.
            if (icon instanceof FolderIconView) folderContainer.setViewDrag((FolderIconView) icon);
            if (folderIcon instanceof FolderIconView) ((FolderIconView) folderIcon).refreshFolder();
            if (indexOfChild(folderContainer) != -1) removeView(folderContainer);
            // A new home cell is built for the item that left the folder.
            return createIcon(icon.getApps());
        }
        // An icon found nowhere is returned as it is.
        return icon;
    }

    private void dropIcon(AppIconView icon, float x, float y) {
        // Drops count only on app pages, not on the widget panel or the App Library.
        if (currentPage <= 0 || currentPage >= pages.size() - 1) return;
        PageView target = (PageView) pages.get(currentPage);
        boolean samePage = target.items.contains(icon);
        // A full page accepts moves within itself but no icons from elsewhere.
        if (!samePage && target.getEmptyBox() <= 0) return;
        int[] xy = new int[2];
        target.getLocationInWindow(xy);
        // The cell comes from the drop point minus the page's window position.
        int cell = target.cellAt(x - xy[0], y - xy[1]);
        AppIconView moved = samePage ? icon : takeOut(icon);
        if (!samePage) target.bindPage(moved);
        // A drop outside any cell (cell < 0) moves the icon to the last position.
        target.moveItem(moved, cell < 0 ? target.items.size() - 1 : cell);
        moved.setVisibility(VISIBLE);
        saveLayout();
    }

    /** The dragged app was dropped on another icon: into its folder, or both into a new folder. */
    public void mergeInto(AppIconView target) {
        AppIconView icon = draggedIcon;
        // Only a dragged app merges. A dragged folder, or a drop on itself, does nothing.
        if (icon == null || icon == target || !(icon.getApps() instanceof ThemeIcon)) return;
        ThemeIcon app = (ThemeIcon) icon.getApps();
        ItemInfo under = target.getApps();
        FolderItem folder;
        if (under instanceof FolderItem) {
            folder = (FolderItem) under;
        } else if (under instanceof ThemeIcon) {
            // A new folder is made from the target app and named after its category. Category 0,
            // for example, gives the game name.
            folder = new FolderItem((ThemeIcon) under, categoryName(((ThemeIcon) under).category));
        } else return;
        AppIconView taken = takeOut(icon);
        // When takeOut built a new cell (the folder case), the original dragged view is made
        // visible again.
        if (taken != icon) icon.setVisibility(VISIBLE);
        folder.items.add(app);
        // The target cell now shows the folder, old or new.
        target.setApps(folder);
        if (folderState == FolderState.RING) target.enterRingState();
        saveLayout();
    }

    public String categoryName(int category) {
        // Indexes 0 to 7 match the category ids in buildLibrary. Any other value gives "other".
        int[] names = {R.string.game, R.string.audio, R.string.video, R.string.image, R.string.social,
                R.string.news, R.string.maps, R.string.productivity};
        return getContext().getString(category >= 0 && category < names.length ? names[category] : R.string.other);
    }

    // ---- folders ----

    /** Opens the folder of selectedIcon. */
    public void onClick() {
        // Nothing happens unless selectedIcon holds a folder.
        if (selectedIcon == null || !(selectedIcon.getApps() instanceof FolderItem)) return;
        folderIcon = selectedIcon;
        FolderItem item = (FolderItem) selectedIcon.getApps();
        FolderContainer folder = new FolderContainer(getContext());
        // folderContainer, openFolder and folderView all refer to the new folder view.
        folderContainer = openFolder = folder;
        folderView = folder;
        folder.titleBar = new FolderTitleBar(getContext());
        folder.titleBar.setTextTitle(item.label);
        folder.addView(folder.titleBar, new LayoutParams(-1, width * 20 / 100));
        folder.animHelper = new BlurCapture(getContext());
        folder.animHelper.setTargetView(new WallpaperTarget());
        folder.animHelper.setAlpha(0f);
        // Inserted at index 0, so the fading wallpaper blur lies behind the title and the card.
        folder.addView(folder.animHelper, 0, new LayoutParams(-1, -1));
        folder.animHelper.capture();
        folder.animHelper.animate().alpha(1f).setDuration(250).start();
        folder.dragApp = selectedIcon;
        int[] xy = new int[2];
        // The icon's position is stored as the folder's origin.
        selectedIcon.getIconLocation(xy);
        folder.originPos = xy;
        folder.setFolderResult(new LauncherCallbacks(this));
        folder.mode = folderState;
        folder.titleBar.setStatus(folderState == FolderState.RING);
        folder.pager.mode = folderState;
        // The folder's pager shows the folder's apps in the current edit state.
        folder.pager.setApps(item.items);
        folder.refreshBackground();
        addView(folder, -1, -1);
        folder.card.setTranslationX((width - folder.cardWidth) / 2f);
        // The card's top sits 85.7/200 of the width above the centre. On 1080 by 2340 that is 1170
        // - 462.78, about 707 px, with the title bar 216 px higher.
        folder.card.setTranslationY(getHeight() / 2f - width * 85.7f / 200f);
        folder.titleBar.setTranslationY(getHeight() / 2f - width * 85.7f / 200f - width * 20 / 100f);
        // Animates the card to full alpha and scale over 250 ms.
        folder.card.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(250).start();
        folder.isOpen = true;
    }

    public void populateFolder(ThemeIcon app) {
        addToPages(app);
    }

    // ---- menu and search ----

    public void showMenu(AppIconView icon) {
        // Any open menu is closed first, so at most one is shown.
        closeMenu();
        FolderAdapter menu = new FolderAdapter(getContext(), new WorkspaceAnimator(this), icon);
        menuView = menu;
        int[] xy = new int[2];
        icon.getLocationInWindow(xy);
        LayoutParams lp = new LayoutParams(width * 60 / 100, -2);
        // The 60% wide menu starts between 0 and 40% of the width, so it stays on screen. An icon
        // at x 800 on 1080 px gives a left margin of 432.
        lp.leftMargin = Math.max(0, Math.min(xy[0], width * 40 / 100));
        // By default the menu opens just below the icon.
        lp.topMargin = xy[1] + icon.getHeight();
        // A menu that would run off the bottom (a dock icon's) opens above the icon.
        menu.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        if (lp.topMargin + menu.getMeasuredHeight() > getHeight()) lp.topMargin = Math.max(0, xy[1] - menu.getMeasuredHeight());
        rootLayout.addView(menu, lp);
    }

    public void closeMenu() {
        // The menu is removed only if still attached, and the field is always cleared.
        if (menuView != null && rootLayout.indexOfChild(menuView) != -1) rootLayout.removeView(menuView);
        menuView = null;
    }

    public void showSearch() {
        if (searchView == null) {
            // The panel is built once and reused.
            SearchPanel panel = new SearchPanel(getContext());
            panel.listener = new AppActionListener(this);
            panel.setDelegate(new CardPagerDelegate(this));
            searchView = new SearchHost(panel);
        }
        // The panel gets the current categories each time it opens.
        searchView.panel.setData(categories);
        // Attached only if it is not already a child.
        if (indexOfChild(searchView.panel) == -1) addView(searchView.panel, -1, -1);
        searchView.panel.showPanel(0);
    }

    /** Edit-mode bar (Done); show() brings it in while an icon is dragged inside a folder. */
    public static final class EditBar {
        public final View view;

        public EditBar(View view) {
            this.view = view;
        }

        public void show() {
            view.setVisibility(VISIBLE);
        }
    }

    /** Vertical state of the pages (0 = resting). */
    public final class Scroller {
        public int state;

        public void setState(int state) {
            this.state = state;
            // Returning to state 0 clears every page's vertical offset.
            if (state == 0) for (BasePageView p : pages) p.setTranslationY(0);
        }
    }

    /** The search panel as the pager shows it. */
    public final class SearchHost {
        public final SearchPanel panel;

        public SearchHost(SearchPanel panel) {
            this.panel = panel;
        }

        public void close() {
            panel.hidePanel();
        }

        public void dismiss() {
            panel.hidePanel();
        }
    }

    /** Desktop icon events: a touch remembers the icon; the pager's gestures decide the rest. */
    public final class IconCallbacks implements DockCallbacks {
        @Override
        public void onAppDropped(AppIconView appIconView, ItemInfo item) {
        }

        @Override
        public void onDropped(AppWidgetAppView view) {
        }

        @Override
        public void onDragStart(FolderIconView icon) {
        }

        @Override
        public void onIconClicked(AppIconView icon) {
            // Only recorded; the pager's gesture detector decides whether this becomes a launch,
            // menu or drag.
            touchedIcon = icon;
        }

        @Override
        public void onStateChanged(FolderIconView icon) {
        }

        @Override
        public void onItemTouched(WidgetItem item) {
        }

        @Override
        public void onDragEnd(FolderIconView icon) {
            // The highlight is cleared before merging the dragged app into this icon.
            icon.hideHighlight();
            mergeInto(icon);
        }

        @Override
        public void onDragEnter(FolderIconView icon) {
            // The highlight appears only when another icon is being dragged over this one.
            if (icon != draggedIcon && draggedIcon != null) {
                icon.highlightView.setVisibility(VISIBLE);
                icon.highlightView.setScaleX(1f);
                icon.highlightView.setScaleY(1f);
            }
        }

        @Override
        public void onDragExit(FolderIconView icon) {
            if (icon.highlightView.getVisibility() == VISIBLE) icon.hideHighlight();
        }

        @Override
        public void onScrollTo(int page) {
            moveTo(page, 300);
        }

        @Override
        public void onDragCancelled() {
            touchedIcon = null;
        }

        @Override
        public void onDeleteItem(FolderIconView icon, ItemInfo item) {
            // Folders are broken up onto the pages, while apps are removed from the home pages.
            if (item instanceof FolderItem) removeFolder(icon);
            else if (item instanceof ThemeIcon) removeApp((ThemeIcon) item);
        }

        @Override
        public void removeWidget(WidgetItem item) {
            CardPager.this.removeWidget(item);
        }

        @Override
        public void restore() {
            // The widget panel's widgets are saved.
            if (statusPanel != null) statusPanel.saveWidgets();
        }
    }

    /** Gives an open folder access to the pager. */
    public static class LauncherCallbacks extends FolderListener {
        public final CardPager pager;

        public LauncherCallbacks(CardPager pager) {
            this.pager = pager;
            // The pager is stored both here and in the listener's own field.
            this.cardPager = pager;
        }
    }

    /** Callback of a menu that animates the folder view. */
    public static class FolderCallbackHolder implements FolderAdapter.FolderCallbackHolder {
        public final CardPager cardPager;

        public FolderCallbackHolder(CardPager cardPager) {
            this.cardPager = cardPager;
        }

        public void animate() {
            // Fades the open folder view out over 200 ms.
            if (cardPager.folderView != null) cardPager.folderView.animate().alpha(0f).setDuration(200).start();
        }
    }

    /** Callback of the icon long-press menu. */
    public static class WorkspaceAnimator implements FolderAdapter.FolderCallbackHolder {
        public final CardPager cardPager;

        public WorkspaceAnimator(CardPager cardPager) {
            this.cardPager = cardPager;
        }

        public void closeMenu() {
            cardPager.closeMenu();
        }
    }

    /** Close listener of a widget settings page. */
    public static class WidgetCallbacks {
        public final CardPager cardPager;

        public WidgetCallbacks(CardPager cardPager) {
            this.cardPager = cardPager;
        }
    }

    /** Close listener of a status panel. */
    public static class StatusCallbacks {
        public final CardPager cardPager;

        public StatusCallbacks(CardPager cardPager) {
            this.cardPager = cardPager;
        }
    }

    /** Widget panel drag results and its search-bar tap. */
    public static class PanelCallback implements DragResultHolder {
        public final CardPager pager;

        public PanelCallback(CardPager pager) {
            this.pager = pager;
        }
    }

    /** Search panel actions: open an app, closing. */
    public static class AppActionListener implements SearchCallback {
        public final CardPager outer;

        public AppActionListener(CardPager outer) {
            this.outer = outer;
        }

        public void onClose() {
            // Only the panel view is removed; searchView is kept and reused by showSearch.
            if (outer.searchView != null) outer.removeView(outer.searchView.panel);
        }
    }

    /** Lets the search panel move the page in view. */
    public static class CardPagerDelegate implements SearchPanel.Delegate {
        public final CardPager pager;

        public CardPagerDelegate(CardPager pager) {
            this.pager = pager;
        }
    }
}

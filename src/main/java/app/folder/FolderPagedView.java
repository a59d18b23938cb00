/*
 * Shows folder icons as a horizontal set of IconPages, each holding up to nine icons and
 * positioned by translationX: the current page sits at 0 and its neighbours one screen width to
 * either side. Touch swipes reach swipeCallback, which moves currentPage and calls animatePages.
 * RING mode appends an empty trailing page, and leaving it runs removeEmptyPage. The page
 * indicator exists only while there is more than one page. applyMode needs listener to be the
 * FolderContainer, and onAppDropped needs folderCallback.
 */
package app.folder;

import android.content.Context;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import app.launcher.tasks.DelayedRunnable;

import app.anim.Interpolators;
import app.desktop.AppIconView;
import app.desktop.AppWidgetAppView;
import app.desktop.DockCallbacks;
import app.desktop.FolderIconView;
import home.CardPager;
import app.launcher.FolderState;
import app.model2.ItemInfo;
import app.model2.ThemeIcon;
import app.model2.WidgetItem;
import ui.widget.PageIndicator;

import java.util.ArrayList;

public class FolderPagedView extends RelativeLayout {

    public final ArrayList<IconPage> pages;
    public int currentPage, animDuration;
    /**
     * At 85.7% of screen width, this is used for swipe fractions and the starting offsets of
     * pages; animatePages instead offsets pages by the full screen width.
     */
    public final float pageWidth;
    public FolderState mode;
    public PageIndicator pageIndicator;
    public float dragOffset;
    public FolderIconView touchedApp;
    public FolderCallback listener;
    public FolderListener folderCallback;
    public ArrayList<ThemeIcon> apps;
    public boolean touchEnabled;

    /**
     * Only onAppDropped and onIconClicked do anything; every other callback is empty.
     */
    public final DockCallbacks touchListener = new DockCallbacks() {
        @Override
        public void onDragCancelled() {

        }

        @Override
        public void onDragEnter(FolderIconView app) {

        }

        @Override
        public void onDropped(AppWidgetAppView view) {

        }

        @Override
        public void onDragExit(FolderIconView app) {

        }

        @Override
        public void onAppDropped(AppIconView app, ItemInfo appInf) {
            // Launches the dropped app through the folder callback's card pager, so folderCallback
            // must already be set.
            folderCallback.cardPager.launchApp((ThemeIcon) appInf);
        }

        @Override
        public void onIconClicked(AppIconView icon) {
            // The recorded icon is what getViewAppTouch, and through it
            // FolderContainer.getAppDragInFolder, return.
            touchedApp=(FolderIconView)icon;
        }

        @Override
        public void onStateChanged(FolderIconView icon) {

        }

        @Override
        public void onDragStart(FolderIconView icon) {

        }

        @Override
        public void onDragEnd(FolderIconView app) {

        }

        @Override
        public void onScrollTo(int page) {

        }

        @Override
        public void onItemTouched(WidgetItem appWidgetInf) {

        }
    };

    public FolderPagedView(Context context) {
        super(context);

        // swipeCallback is a field initializer, so it is already built here even though it is
        // declared below the constructor.
        setOnTouchListener(new WorkspaceTouchListener(context,swipeCallback));

        pages = new ArrayList<>();
        pageWidth = getResources().getDisplayMetrics().widthPixels * 85.7F / 100.0F;

    }

    public final FolderTouchCallback swipeCallback = new FolderTouchCallback(this) {
        @Override
        public void onSnapBack() {
            // The duration scales with the dragged fraction of a page. A quarter-page drag gives
            // ANIM_SCALE / 4, and animatePages raises anything under 200 ms to 200.
            animDuration = (int) Math.abs(CardPager.ANIM_SCALE * dragOffset / pageWidth);
            animatePages();
        }

        @Override
        public void onSwipeNext() {
            // Here the duration scales with the distance still to cover, so a three-quarter-page
            // drag gives ANIM_SCALE / 4. currentPage stops at the last page.
            animDuration = (int) Math.abs(CardPager.ANIM_SCALE * (pageWidth - Math.abs(dragOffset)) / pageWidth);
            if (currentPage < pages.size() - 1)
                currentPage += 1;
            animatePages();
        }

        @Override
        public void onSwipePrevious() {
            animDuration = (int) Math.abs(CardPager.ANIM_SCALE * (pageWidth - Math.abs(dragOffset)) / pageWidth);
            if (currentPage > 0)
                currentPage -= 1;
            animatePages();
        }
    };

    public void setMode(FolderState state) {
        mode = state;
        // Entering RING appends an empty page parked one pageWidth to the right, renumbers all
        // pages and creates the indicator if it is absent. Any other state removes empty pages
        // instead.
        if (state == FolderState.RING) {

            IconPage newPage = new IconPage(getContext());
            newPage.setItemTouchResult(touchListener);
            addView(newPage, -1, -1);
            pages.add(newPage);

            newPage.setTranslationX(pageWidth);

            for (int i = 0; i < pages.size(); i++) {
                pages.get(i).setPage(i, pages.size(), currentPage);
            }

            if (pageIndicator == null) {
                pageIndicator = new PageIndicator(getContext());
                LayoutParams lps = new LayoutParams(-1, getResources().getDisplayMetrics().widthPixels * 10 / 100);
                lps.addRule(ALIGN_PARENT_BOTTOM);
                addView(pageIndicator, lps);
            }

            pageIndicator.setCountAndPage(currentPage, pages.size());

        } else {
            removeEmptyPage();
        }

        // Every icon on every page is switched to match the new state.
        for (IconPage page : pages) {
            for (FolderIconView icon : page.items) {
                if (state == FolderState.RING)
                    icon.enterRingState();
                else
                    icon.reset();
            }
        }
    }

    public void applyMode(FolderState state) {

        // Updates the container's mode and makes the title editable in RING. It then gives
        // long-press haptic feedback and pushes the state to the card pager before changing the
        // pages.
        FolderContainer fd = (FolderContainer)listener;
        fd.mode = state;
        fd.titleBar.setStatus(state == FolderState.RING);
        fd.folderCallback.cardPager.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        fd.folderCallback.cardPager.folderState=state;
        fd.folderCallback.cardPager.applyFolderState();
        setMode(state);
    }

    public final void setApps(ArrayList<ThemeIcon> arrayList) {

        // The pages are rebuilt from scratch, so the indicator and all existing pages are removed
        // first.
        if (pageIndicator != null && indexOfChild(pageIndicator) != -1) {
            removeView(pageIndicator);
        }
        if (pages.size() > 0) {
            for (IconPage iconPage : pages) {
                removeView(iconPage);
            }
            pages.clear();
        }

        float toX = 0;
        // A new page starts at each multiple of nine. For example, 20 apps start pages at 0, 9 and
        // 18, giving pages of 9, 9 and 2 icons.
        for (int i = 0; i < arrayList.size(); i++) {
            if (i % 9 == 0) { // nine icons per page
                IconPage newPage = new IconPage(getContext());
                newPage.setItemTouchResult(touchListener);
                addView(newPage, -1, -1);
                pages.add(newPage);
                // Pages after currentPage start one pageWidth to the right and pages before it one
                // pageWidth to the left; otherwise toX keeps its earlier value, which is 0 for the
                // first page.
                if (pages.size() - 1 > currentPage)
                    toX = pageWidth;
                else if (pages.size() - 1 < currentPage)
                    toX = -pageWidth;

                newPage.setTranslationX(toX);
            }
            IconPage pageTemp = pages.get(pages.size() - 1);
            ThemeIcon app = arrayList.get(i);
            pageTemp.addAppView(app, pageTemp.createIconView(app), mode);
        }

        // In RING mode an extra empty page follows the filled ones, as in setMode.
        if (mode == FolderState.RING) {
            IconPage newPage = new IconPage(getContext());
            newPage.setItemTouchResult(touchListener);
            addView(newPage, -1, -1);
            pages.add(newPage);
            newPage.setTranslationX(pageWidth);
        }

        // An indicator is created only for two or more pages; otherwise the field is cleared.
        if (pages.size() > 1) {
            pageIndicator = new PageIndicator(getContext());

            LayoutParams lps = new LayoutParams(-1, getResources().getDisplayMetrics().widthPixels * 10 / 100);
            lps.addRule(ALIGN_PARENT_BOTTOM);
            addView(pageIndicator, lps);

            pageIndicator.setCountAndPage(currentPage, pages.size());
        } else {
            pageIndicator = null;
        }

        // Clamps currentPage to the last page, so 3 becomes 1 with two pages. With no apps in
        // DEFAULT mode there is no page, and it becomes -1.
        if (currentPage >= pages.size()) {
            currentPage = pages.size() - 1;
            if (pageIndicator != null) {
                pageIndicator.setPageShowFolder(currentPage);
            }
        }

        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setPage(i, pages.size(), currentPage);
        }
    }

    public void showPreviousPage() {
        if (currentPage > 0) {
            // Steps back through swipeCallback, so the duration, animation and indicator update as
            // for a swipe. The delayed post uses new Handler(), which needs a Looper on the
            // calling thread.
            swipeCallback.onSwipePrevious();

            // DelayedRunnable is posted only while at least two pages remain to the left of the new current
            // page.
            if (currentPage > 1)
                new Handler().postDelayed(new DelayedRunnable(this), 300);
        }
    }

    public void animatePages() {
        int x;
        if (pageIndicator != null) {
            pageIndicator.setPageShowFolder(currentPage);
        }

        for (IconPage page : pages) {
            x = currentPage;
            // Durations below 200 ms are raised to 200.
            int duration = animDuration < 200 ? 200 : animDuration;
            ViewPropertyAnimator animator=page.animate();
            int w = page.getResources().getDisplayMetrics().widthPixels;
            // Each page's currentPage field is compared with this view's currentPage. With
            // currentPage 2, page 1 goes to -w, page 2 to 0 and page 3 to +w. Page 0 or 4 is
            // pushed off-screen unless it is already there, in which case only the duration and
            // interpolator are set.
            if (Math.abs(page.currentPage - x) > 1) {
                if (!(Math.abs(page.getTranslationX()) >= w - 1)) { // not yet fully off-screen
                    if (page.currentPage < x)
                        w = -w; // off-screen left, otherwise off-screen right

                    animator.translationX(w);
                }
            } else {
                if (page.currentPage == x - 1) {
                    w = -w;
                    animator.translationX(w); // one page to the left
                } else if (page.currentPage == x) {
                    w = 0;
                    animator.translationX(w);// centered
                } else if (page.currentPage == x + 1) {
                    animator.translationX(w);// one page to the right
                }
            }

            animator.setDuration(duration).
                    setInterpolator(Interpolators.cubicBezier(0.35d, 0.525d, 0.45d, 0.875d)).
                    start();
        }
    }

    public final void removeEmptyPage() {
        // Removes the first empty page and renumbers the rest. It steps back if the removed page
        // was the last and current one, then updates or drops the indicator and recurses until no
        // page is empty. The break stops iterating the changed list. For example, pages A, B and
        // an empty one with currentPage 2 leave two pages and currentPage 1.
        for (IconPage page : pages) {
            boolean isEmpty = page.items.size() == 0;
            if (isEmpty) {
                pages.remove(page);
                removeView(page);

                for (int i = 0; i < pages.size(); i++) {
                    pages.get(i).setPage(i, pages.size(), currentPage);
                }

                if (currentPage == pages.size()) {
                    swipeCallback.onSwipePrevious();
                }

                if (pages.size() > 1) {
                    // Assumes an indicator exists whenever more than one page remains.
                    pageIndicator.setCountAndPage(currentPage, pages.size());
                } else {
                    if (indexOfChild(pageIndicator) != -1) {
                        removeView(pageIndicator);
                    }
                    pageIndicator = null;
                }
                removeEmptyPage();
                break;
            }
        }
    }


    public ArrayList<ThemeIcon> getArrApp() {
        final ArrayList<ThemeIcon> listApp = new ArrayList<>();

        for (IconPage iconPage : pages) {
            for (FolderIconView app : iconPage.getArrApps()) {
                // An icon whose item is not a ThemeIcon is skipped by catching the cast failure.
                // The list is built page by page, in item order.
                try {
                    listApp.add((ThemeIcon) app.getApps());
                } catch (Exception ignored) {

                }
            }
        }
        return listApp;
    }

    public FolderIconView getViewAppTouch() {
        return touchedApp;
    }

    /**
     * Empty type that FolderContainer implements, so the container can be stored in listener and
     * cast back in applyMode.
     */
    public interface FolderCallback {

    }
}

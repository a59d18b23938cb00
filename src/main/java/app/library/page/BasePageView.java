/*
 * A full-width page that places itself by translationX: a page left of the page in view rests at
 * -screenWidth, the page in view at 0, and a page to its right at +screenWidth. setPageLayout has
 * to run first, because it records this page's own index in currentPage along with pageCount and
 * the top margin, and moveToPage and applyScrollOffset compare against those values. During a
 * drag, applyScrollOffset moves this page along with the finger; on release, moveToPage animates
 * it to its resting offset. Most other methods are empty hooks that subclasses override.
 */
package app.library.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.desktop.AppIconView;

import app.launcher.FolderState;
import home.SwipeGestureDetector;

import com.welrovan.themefree.ads.MyApp;

import app.anim.Interpolators;

@SuppressLint("WrongConstant")
public class BasePageView extends RelativeLayout {

    /**
     * Set by setOnSwipeTouchListener; BlurPageView passes every touch event to it.
     */
    public SwipeGestureDetector swipeListener;
    public boolean blocked;
    /**
     * Records the last page passed to moveToPage.
     */
    public int targetPage;
    public int marTop;
    public final MyApp app;
    /**
     * Display width in pixels, read once at construction; it is the distance a parked page sits
     * from centre.
     */
    public int screenWidth;
    /**
     * Holds this page's own index as set by setPageLayout, not the index of the page in view.
     */
    public int currentPage;
    public int pageCount;
    public FolderState status;

    public BasePageView(Context context) {
        super(context);
        app = (MyApp) context.getApplicationContext();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * page is the page to show and duration is in milliseconds; the result depends on where page
     * lies relative to this page's index.
     */
    public void moveToPage(int page, int duration) {
        targetPage = page;
        // This check skips two cases: page 1 when moving to page 0, and page pageCount-2 when
        // moving to the last page. Both fall through to the end, where the page only eases back to
        // 0 if it is displaced.
        if (page != 0 || currentPage != 1) {
            if (currentPage != pageCount - 2 || page != pageCount - 1) {
                // The animated path runs for at least 100 ms, so a request of 40 runs for 100; the
                // fall-through path at the end uses duration as given.
                if (duration < 100) {
                    duration = 100;
                }
                ViewPropertyAnimator animator = animate();
                // A jump of more than one page slides this page fully off on the side away from
                // the target: index 2 with target 5 goes to -screenWidth. A page already within
                // one pixel of a full width off screen is left alone.
                if (Math.abs(currentPage - page) > 1) {
                    if (!(Math.abs(getTranslationX()) >= ((float) (screenWidth - 1)))) {
                        int i3 = currentPage;
                        animator.translationX(i3 < page ? (float) (screenWidth * -1) : (float) (screenWidth * 1));
                    }
                } else if (currentPage == page - 1) {
                    animator.translationX((float) (screenWidth * -1));
                } else {
                    int i4 = currentPage;
                    // This page is the target and centres itself; if it sits just after the target
                    // it parks right. In any other case no translation is set and only the
                    // duration and interpolator are applied.
                    if (i4 == page) {
                        animator.translationX(0.0f);
                    } else if (i4 == page + 1) {
                        animator.translationX((float) (screenWidth * 1));
                    }
                }
                animator.setDuration((long) duration).setInterpolator(Interpolators.bezier(0.35d, 0.525d, 0.45d, 0.875d)).start();
                return;
            }
        }
        if (getTranslationX() != 0.0f) {
            animate().translationX(0.0f).setDuration((long) duration).setInterpolator(Interpolators.bezier(0.35d, 0.525d, 0.45d, 0.875d)).start();
        }
    }

    /**
     * Eases this page back to full scale over 550 ms. The given image is scaled back over 650 ms
     * with the same curve, but only when it is visible; a hidden image keeps its current scale.
     */
    public void scaleInView(final ImageView imageView) {
        animate().scaleX(1.0f).scaleY(1.0f).setDuration(550).setInterpolator(Interpolators.bezier(0.0d, 0.025d, 0.14d, 0.985d)).start();
        if (imageView.getVisibility() == VISIBLE) {
            imageView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(650).setInterpolator(Interpolators.bezier(0.0d, 0.025d, 0.14d, 0.985d)).start();
        }
    }

    /**
     * offset is the drag offset in px and visiblePage the page in view. Page 1 ignores drags from
     * page 0 and positive pulls on itself, and page pageCount-2 mirrors that.
     */
    public void applyScrollOffset(float offset, int visiblePage) {
        // page is this page's own index. After the early returns, only the page left of
        // visiblePage, the page in view and the page right of it move, and pages further away stay
        // put. For the page in view, an outward pull on page 0 with offset 300 moves it 100, while
        // a middle page moves by the full offset.
        int page = currentPage;
        if (page != 1) {
            int count = pageCount;
            if (page == count - 2) {
                if (visiblePage == count - 1) {
                    return;
                }
                if (visiblePage == page && offset < 0.0f) {
                    return;
                }
            }
        } else {
            if (visiblePage == 0) {
                return;
            }
            if (visiblePage == page && offset > 0.0f) {
                return;
            }
        }
        // Left neighbour of the visible page.
        if (page == visiblePage - 1) {
            if (offset > 0.0f) {
                // The left neighbour follows a right drag: width 1000 and offset 300 give -700.
                setTranslationX(offset - ((float) screenWidth));
            } else {
                // A left drag does not pull the left neighbour; it stays parked at -screenWidth.
                setTranslationX((float) (screenWidth * -1));
            }
        } else if (page == visiblePage) {
            // the first and last page move at a third of the swipe distance when pulled outwards
            setTranslationX((page != 0 ? page == pageCount - 1 && !(offset >= 0.0f) : offset > 0.0f) ? offset / 3.0f : offset);
        } else if (page == visiblePage + 1) {
            // Right neighbour of the visible page.
            if (offset < 0.0f) {
                // The right neighbour follows a left drag: width 1000 and offset -300 give 700.
                setTranslationX(((float) screenWidth) + offset);
            } else {
                // A right drag leaves the right neighbour parked at +screenWidth.
                setTranslationX((float) screenWidth);
            }
        }
    }

    /**
     * The empty hooks in this class are overridden by subclasses; LibraryPageView fills in
     * onQueryChanged, refresh, removeApp and refreshItems.
     */
    public void onQueryChanged(String pkg, String className) {
    }

    public int getMarTop() {
        return marTop;
    }

    public void refresh() {
    }

    public void onSwipeStateChanged(int state) {
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void removeApp(String pkg) {
    }

    /**
     * index is this page's index, count the page count and current the page in view. Pages before
     * current park at -screenWidth and pages after it at +screenWidth.
     */
    public void setPageLayout(int top, int index, int count, int current) {
        // top is kept as marTop and returned by getMarTop.
        marTop = top;
        currentPage = index;
        pageCount = count;
        if (index < current) {
            setTranslationX((float) (screenWidth * -1));
        } else if (index > current) {
            setTranslationX((float) (screenWidth * 1));
        } else {
            setTranslationX(0.0f);
        }
    }

    /**
     * Changes only the count; the translation stays as it is until the next setPageLayout, drag or
     * move.
     */
    public void setAllPage(int count) {
        pageCount = count;
    }

    public void bindPage(AppIconView iconView) {
    }

    public void addApp(AppIconView iconView) {
    }

    public void refreshItems() {
    }

    public void setOnSwipeTouchListener(SwipeGestureDetector detector) {
        swipeListener = detector;
    }

    public void setStatus(FolderState folderState) {
        status = folderState;
    }

    public void clearItems() {
    }

    public void onDetach() {
    }

    /**
     * Page index read by PageResetTask.
     */
    public final static int INITIAL_PAGE = 0;
}

/*
 * Turns raw touches on a folder into page swipes, app launches, mode changes and drags. onTouch
 * tracks the finger and resets state on each press, then hands every event to a GestureDetector.
 * The detector's listener moves pages while scrolling, picks a page on fling, launches on tap, and
 * enters ring mode or starts a drag on long press. After the finger lifts, a delayed runnable
 * settles any unfinished scroll and later clears the touched app. The callback must be a
 * FolderTouchCallback, since every handler casts it to one.
 */
package app.folder;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import app.desktop.FolderIconView;
import app.model2.ThemeIcon;
import home.CardPager;
import home.CardPager.LauncherCallbacks;
import app.launcher.FolderState;

public class WorkspaceTouchListener implements View.OnTouchListener {

    /**
     * Detects flings, scrolls, taps and long presses.
     */
    public final GestureDetector detector;
    public final TouchCallback callback;
    public final Handler handler;
    /**
     * Half the screen width in pixels, as an integer; a slow drag must pass half of this, a
     * quarter of the screen, to turn a page.
     */
    public final int halfWidth;

    /**
     * Set on the first onScroll of a gesture and cleared on down and on fling, so the release
     * runnable settles only drags that no fling handled.
     */
    public boolean scrolling;
    public boolean longPressed;
    public float lastX;
    /**
     * totalDx is the drag measured from the gesture's start, while deltaX is only the last move
     * step, which is used to check a fling's final direction.
     */
    public float totalDx;
    public float deltaX;


    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // The first run, 100 ms after release, marks itself and reposts; the second run, 250
            // ms later, clears touchedApp.
            if (!longPressed) {
                longPressed = true;
                handler.postDelayed(this, 250);

                if (scrolling) {
                    // Example: on a 1080 px screen halfWidth is 540 and the threshold is 270, so a
                    // 300 px drag to the right shows the previous page and a 200 px drag settles
                    // back.
                    if (totalDx > halfWidth / 2) {
                        ((FolderTouchCallback) callback).showPreviousPage();
                    } else if (totalDx < -halfWidth / 2) {
                        ((FolderTouchCallback) callback).showNextPage();
                    } else
                        ((FolderTouchCallback) callback).settle();

                }

            } else {
                ((FolderTouchCallback) callback).folder.touchedApp = null;
            }

        }
    };


    public WorkspaceTouchListener(Context context, TouchCallback callback) {
        this.detector = new GestureDetector(context, new WorkspaceGestureListener());
        this.callback = callback;
        this.handler = new Handler();
        this.halfWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            longPressed = false;
            // A new press cancels a pending release runnable, so the last gesture's settle and
            // clearing of touchedApp do not act on this one.
            handler.removeCallbacks(longPressRunnable);

            lastX = event.getRawX();
            scrolling = false;
            totalDx = 0;

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Posted before this event reaches the detector below, so by the time it runs a fling
            // has already cleared scrolling.
            handler.postDelayed(longPressRunnable, 100);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only the step since the previous move event, not the total drag.
            deltaX = event.getRawX() - lastX;
            lastX = event.getRawX();
        }

        return detector.onTouchEvent(event);
    }

    public interface TouchCallback {


    }


    private final class WorkspaceGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down keeps the gesture's later events coming to this view.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Cleared so that the release runnable does not turn the page a second time.
            scrolling = false;

            float v = e2.getRawX() - e1.getRawX();
            // Past 20 px a fling turns a page only if the last move step did not go the other way;
            // for example, a fling left whose final step went right settles instead.
            if (Math.abs(v) > 20) {
                if (v > 0 && deltaX >= 0) {
                    ((FolderTouchCallback) callback).showPreviousPage();
                } else if (v < 0 && deltaX <= 0) {
                    ((FolderTouchCallback) callback).showNextPage();
                } else
                    ((FolderTouchCallback) callback).settle();
                return true;
            } else {
                ((FolderTouchCallback) callback).settle();
                return false;
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!scrolling) {
                scrolling = true;

            }
            // Measured from the gesture's first event, not summed from distanceX values.
            totalDx = e2.getRawX() - e1.getRawX();
            float dx = totalDx;
            FolderPagedView folder = ((FolderTouchCallback) callback).folder;
            if (folder.touchedApp != null) {
                // A drag clears the touched app, so later handlers in this gesture find none.
                folder.touchedApp = null;
            }
            folder.dragOffset = dx;
            // Drag the current page and its two neighbours along with the finger
            for (IconPage page : folder.pages) {
                int current = ((FolderTouchCallback) callback).folder.currentPage;
                int index = page.currentPage;
                float translationX;
                if (index == current - 1) {
                    // The previous page follows the finger in from -pageWidth only when dragging
                    // right; with pageWidth 925.56 and dx 300 it sits at -625.56.
                    translationX = dx > 0 ? dx - page.pageWidth : -page.pageWidth;
                } else if (index == current) {
                    // Dragging past the first or last page moves at a third of the speed
                    boolean fullDrag = index != 0
                            ? index != page.pageCount - 1 || dx >= 0
                            : dx <= 0 && index != page.pageCount - 1;
                    // fullDrag is false for the first page dragged right, for the last page
                    // dragged left, and always when there is a single page; for example, dragging
                    // the first page 300 px right moves it 100 px.
                    translationX = fullDrag ? dx : dx / 3;
                } else {
                    if (index != current + 1) {
                        // Pages more than one away from the visible page are left where they are.
                        continue;
                    }
                    // The next page slides in from +pageWidth only when dragging left.
                    if (dx < 0) {
                        page.setTranslationX(page.pageWidth + dx);
                        continue;
                    }
                    translationX = page.pageWidth;
                }
                page.setTranslationX(translationX);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            FolderState defaultState = FolderState.DEFAULT;
            FolderPagedView folder = ((FolderTouchCallback) callback).folder;
            FolderIconView touchedApp = folder.touchedApp;
            if (touchedApp != null) {
                // A tap launches an app only in default mode; in ring mode a tap on an app does
                // nothing here.
                if (folder.mode == defaultState) {
                    ThemeIcon apps = (ThemeIcon) touchedApp.getApps();
                    CardPager pager = ((LauncherCallbacks) folder.folderCallback).pager;
                    pager.launchMode = 1;
                    pager.launchApp(apps);
                }
            } else if (folder.mode == FolderState.RING) {
                // A tap on empty space leaves ring mode.
                folder.applyMode(defaultState);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            FolderTouchCallback touchCallback = (FolderTouchCallback) callback;
            FolderPagedView folder = touchCallback.folder;
            FolderIconView touchedApp = folder.touchedApp;
            // A long press on empty space enters ring mode.
            if (touchedApp == null) {
                FolderState mode = folder.mode;
                if (mode != FolderState.RING) {
                    folder.applyMode(FolderState.RING);
                }
            } else if (folder.mode == FolderState.DEFAULT) {
                // In default mode, a long press on an app hands it to the pager's drag and fades
                // the pager overlay out over 300 ms.
                LauncherCallbacks callbacks = (LauncherCallbacks) folder.folderCallback;
                callbacks.pager.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                callbacks.pager.startDrag(touchedApp, null);
                callbacks.pager.overlay.animate().alpha(0.0f).setDuration(300).start();
            } else {
                // In any other mode, the app is dragged inside the folder with the edit panel
                // shown and folder touch turned off.
                folder.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                LauncherCallbacks callbacks = (LauncherCallbacks) touchCallback.folder.folderCallback;
                callbacks.pager.editPanel.show();
                callbacks.pager.editing = true;
                touchCallback.folder.touchedApp.startDragAndHide();
                touchCallback.folder.touchEnabled = false;
            }
        }
    }
}

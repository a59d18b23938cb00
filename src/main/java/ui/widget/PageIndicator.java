/*
 * Row of page markers that keeps every marker in a list but attaches only a window of up to
 * maxVisible of them as children. refreshMarkers centers that window on the active index and drops
 * children outside it. It adds missing ones in list order, animates the active marker to its
 * selected look, and records the window. The count setters grow the list one inflated, tagged
 * marker at a time or shrink it from the end. The page setters move currentPage and refresh.
 */
package ui.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import compat.ResourceHelper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.PageIndicatorMarker;

import java.util.ArrayList;

public class PageIndicator extends LinearLayout {
    /**
     * Default cap on markers attached at once; a longer list shows a sliding window of this size.
     */
    private static final int MAX_VISIBLE_SIZE = 21;
    /**
     * Shared by every marker; each marker carries its list position as its tag.
     */
    public final View.OnClickListener itemClickListener = new DialogCancelListener(this);
    public int maxVisible = MAX_VISIBLE_SIZE;
    public ArrayList<PageIndicatorMarker> markers;
    public LayoutInflater inflater;
    public PageChangeListener listener = null;
    /**
     * The [begin, end) window attached on the last refresh; comparing it decides between instant
     * and animated state changes.
     */
    public int[] visibleRange = new int[2];
    public int currentPage;
    public int bottomPosition;


    public PageIndicator(Context context) {
        super(context);
        markers = new ArrayList<>();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        this.setLayoutTransition(new LayoutTransition());
        inflater = LayoutInflater.from(context);
    }


    private void setActiveMarker(int index) {
        currentPage = index;
        refreshMarkers(index, false);
    }

    /**
     * Clamps the index, so index == size removes the last marker; an empty list is left alone.
     */
    public final void removeMarker(int index, boolean instantly) {
        if (markers.size() > 0) {
            index = Math.max(0, Math.min(markers.size() - 1, index));
            markers.remove(index);
            refreshMarkers(currentPage, instantly);
        }
    }

    /**
     * Window example with 30 markers and maxVisible 21: active 25 gives pivot 10, end = min(30, 15
     * + 21) = 30, begin = 9. Active 5 gives end = min(30, 0 + 21) = 21, begin = 0.
     */
    public final void refreshMarkers(int activeIndex, boolean animate) {

        // A negative index leaves children and the recorded window untouched.
        if (activeIndex < 0) return;
        int centerPivot = Math.min(markers.size(), maxVisible) / 2;
        int end = Math.min(markers.size(), Math.max(0, activeIndex - centerPivot) + maxVisible);
        int begin = end - Math.min(markers.size(), maxVisible);
        boolean changedRange = visibleRange[0] != begin || visibleRange[1] != end;
        LayoutTransition transition;
        // Layout transitions are turned off so removals and insertions snap into place. They are
        // turned back on after the loops, so both blocks must stay paired.
        if (!animate) { // 禁用布局动画
            transition = getLayoutTransition();
            transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
            transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            transition.disableTransitionType(LayoutTransition.APPEARING);
            transition.disableTransitionType(LayoutTransition.DISAPPEARING);
        }

        // Walks backwards so removing a child does not shift the indices still to visit. A child
        // no longer in the list gets index -1 and is removed.
        for (int n = getChildCount() - 1; n >= 0; n--) { // 遍历并移除超出范围的视图
            PageIndicatorMarker marker = (PageIndicatorMarker) getChildAt(n);
            int index = markers.indexOf(marker);
            if (index < begin || index >= end) removeView(marker);
        }


        for (int i = 0; i < markers.size(); i++) {
            PageIndicatorMarker marker = markers.get(i);
            if (i >= begin && i < end) {
                // Inserting at i - begin places the marker in list order within the window.
                if (indexOfChild(marker) < 0) addView(marker, i - begin);

                if (i == activeIndex) {
                    // 激活特定标记的动画
                    ViewPropertyAnimator animation = marker.selectedIcon.animate();

                    // When the window moved, the active marker jumps straight to its selected
                    // look; otherwise it fades and scales in over 175 ms.
                    if (changedRange) {
                        animation.cancel();
                        marker.selectedIcon.setAlpha(1f);
                        marker.selectedIcon.setScaleX(1f);
                        marker.selectedIcon.setScaleY(1f);
                        marker.normalIcon.animate().cancel();
                        marker.normalIcon.setAlpha(0f);

                    } else {
                        animation.alpha(1f).scaleX(1f).scaleY(1f).
                                setDuration(175).start();
                        marker.normalIcon.animate().alpha(0f).setDuration(175).start();
                    }
                } else {
                    // Visible markers get whether the window moved; markers outside it always get
                    // true.
                    marker.applyState(changedRange);
                }
            } else {
                marker.applyState(true);
            }
        }
        if (!animate) {
            transition = getLayoutTransition();
            transition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
            transition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            transition.enableTransitionType(LayoutTransition.APPEARING);
            transition.enableTransitionType(LayoutTransition.DISAPPEARING);
        }

        // Recorded for the next call's changedRange comparison.
        visibleRange[0] = begin;
        visibleRange[1] = end;
    }

    /**
     * Shows count - 2 markers, so count 7 gives 5. Each added marker goes at n = i, the current
     * size, so it is appended.
     */
    public void setPageCount(int count) {
        int newCount = count - 2;

        if (newCount > markers.size()) {
            for (int i = markers.size(); i < newCount; i++) {
                if (newCount > markers.size()) {
                    int n = Math.max(0, Math.min(i, markers.size()));
                    PageIndicatorMarker marker = (PageIndicatorMarker) inflater.inflate(R.layout.page_indicator_marker, this, false);
                    marker.getResources();
                    marker.selectedIcon.setImageDrawable(ResourceHelper.DrawableLoader.getDrawable(marker.getContext(), R.drawable.dot_choose));
                    marker.normalIcon.setImageDrawable(ResourceHelper.DrawableLoader.getDrawable(marker.getContext(), R.drawable.dot_default));
                    marker.setTag(i);
                    marker.setOnClickListener(itemClickListener);
                    markers.add(n, marker);
                    refreshMarkers(currentPage, true);
                }
            }
        } else {
            // Each call removes the last marker through clamping: size 8 and target 5 gives i = 8,
            // 7, 6, three removals.
            for (int i = markers.size(); i > newCount; i--) {
                removeMarker(i, true);
            }
        }
    }

    /**
     * Like setPageCount but uses count as given. It sets currentPage first, so refreshes during
     * growth already center on the requested index.
     */
    public void setCountAndPage(int index, int count) {
        currentPage = index;
        if (count > markers.size()) {
            for (int i = markers.size(); i < count; i++) {
                if (count > markers.size()) {
                    int n = Math.max(0, Math.min(i, markers.size()));
                    PageIndicatorMarker marker = (PageIndicatorMarker) inflater.inflate(R.layout.page_indicator_marker, this, false);
                    marker.getResources();
                    marker.selectedIcon.setImageDrawable(ResourceHelper.DrawableLoader.getDrawable(marker.getContext(), R.drawable.dot_choose));
                    marker.normalIcon.setImageDrawable(ResourceHelper.DrawableLoader.getDrawable(marker.getContext(), R.drawable.dot_default));
                    marker.setTag(i);
                    marker.setOnClickListener(itemClickListener);
                    markers.add(n, marker);
                    refreshMarkers(currentPage, true);
                }
            }
        } else {
            for (int i = markers.size(); i > count; i--) {
                removeMarker(i, true);
            }
        }
    }

    public int getBottomPosition() {
        return bottomPosition;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Bottom edge in parent coordinates from the latest layout, returned by getBottomPosition.
        bottomPosition = b;
    }

    /**
     * Page is 1-based: page 1 is index 0, and page 0 gives -1, which refreshMarkers ignores.
     */
    public void setPageShow(int nowPage) {
        currentPage = nowPage - 1;
        refreshMarkers(currentPage, true);
    }
    /**
     * Index is 0-based, used as given.
     */
    public void setPageShowFolder(int nowPage) {
        currentPage = nowPage;
        refreshMarkers(currentPage, true);
    }
    public interface PageChangeListener {
    }
}

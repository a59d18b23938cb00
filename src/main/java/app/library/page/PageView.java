/*
 * Keeps the page's icons in an ordered list whose index is the grid position, and derives each
 * icon's x and y from that index, the cell size and the left margin. Adding, moving, detaching or
 * removing an icon edits the list and then calls layoutItems(), so no cell map is stored and the
 * release methods only relayout.
 */
package app.library.page;

import android.content.Context;

import android.view.ViewGroup;
import java.util.ArrayList;

import app.desktop.AppIconView;
import app.launcher.FolderState;
import app.desktop.FolderIconView;
import app.model2.ItemInfo;
import home.CardPager;

/** A home page of app and folder icons on a 4 x 6 grid; items are in grid order. */
public class PageView extends BasePageView {
    public final ArrayList<AppIconView> items = new ArrayList<>();
    public CardPager pager;
    public final float cellW, cellH, left;

    public PageView(Context context) {
        super(context);
        cellW = screenWidth * 23.2f / 100f;
        cellH = screenWidth * 24.4f / 100f;
        // Centres the grid horizontally: left is half the width the COLUMNS cells leave uncovered.
        // At 1080 px, cellW is 250.56 and cellH 263.52.
        left = (screenWidth - cellW * CardPager.COLUMNS) / 2f;
    }

    public AppIconView createFolderIcon(ItemInfo item) {
        if (pager != null) return pager.createIcon(item);
        AppIconView icon = new FolderIconView(getContext());
        icon.setApps(item);
        return icon;
    }

    /** Free cells left on this page. */
    public int getEmptyBox() {
        return CardPager.PER_PAGE - items.size();
    }

    @Override
    public void bindPage(AppIconView icon) {
        // A View can have only one parent, so the icon is taken off its old parent before addView.
        if (icon.getParent() instanceof ViewGroup) ((ViewGroup) icon.getParent()).removeView(icon);
        items.add(icon);
        addView(icon, new LayoutParams((int) cellW, (int) cellH));
        // An icon added while the page is in edit mode starts wiggling like the rest.
        if (status == FolderState.RING) icon.enterRingState();
        layoutItems(false);
    }

    public void layoutItems(boolean animate) {
        for (int i = 0; i < items.size(); i++) {
            // Index i goes to column i % COLUMNS and row i / COLUMNS; with four columns, index 5
            // lands at column 1, row 1.
            items.get(i).moveTo(left + (i % CardPager.COLUMNS) * cellW, marTop + (i / CardPager.COLUMNS) * cellH, animate);
        }
    }

    public int cellAt(float x, float y) {
        int col = (int) Math.max(0, Math.min(CardPager.COLUMNS - 1, (x - left) / cellW));
        int row = (int) Math.max(0, Math.min(CardPager.ROWS - 1, (y - marTop) / cellH));
        // Clamped to the last occupied index, so an empty page yields -1, which moveItem()
        // rejects.
        return Math.min(items.size() - 1, row * CardPager.COLUMNS + col);
    }

    public void moveItem(AppIconView icon, int cell) {
        if (cell < 0 || !items.remove(icon)) return;
        // After the removal the list is one shorter, so the clamp lets a drop past the end append
        // the icon.
        items.add(Math.min(cell, items.size()), icon);
        layoutItems(true);
    }

    public void detach(AppIconView icon) {
        items.remove(icon);
        removeView(icon);
        layoutItems(true);
    }

    public void removeItem(ItemInfo item) {
        // Iterates a copy so removing from items inside the loop is allowed; matching is by
        // identity, not equals.
        for (AppIconView v : new ArrayList<>(items)) if (v.getApps() == item) items.remove(v);
        layoutItems(true);
    }

    /** Cells are implicit in the grid order, so freeing them is relayout. */
    public void releaseFolderCells(int size) {
        layoutItems(true);
    }

    public void releaseCells(int x, int y, int size) {
        layoutItems(true);
    }

    public void releaseWidgetCells(int size) {
        layoutItems(true);
    }

    @Override
    public void setPageLayout(int top, int index, int count, int current) {
        super.setPageLayout(top, index, count, current);
        layoutItems(false);
    }

    @Override
    public void refresh() {
        for (AppIconView v : items) v.updateTheme();
    }
}

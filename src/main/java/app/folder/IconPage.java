/*
 * Lays out app icons on one folder page as a three-column grid, with the items list in the same
 * order as the grid cells so that each icon's position follows from its index. Icons are added
 * with addAppView or insertApp, and insertApp first evicts the ninth icon of a full page to an
 * OverflowMover, then relayouts every icon. setPage shifts the whole page to the left of, onto or
 * to the right of the visible page. All sizes are fractions of the screen width.
 */
package app.folder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.desktop.DockCallbacks;
import app.desktop.FolderIconView;
import app.desktop.RotatingFolderIconView;
import app.desktop.SingleAppIconView;
import app.model2.ThemeIcon;
import app.launcher.FolderState;

import java.util.ArrayList;

public class IconPage extends RelativeLayout {
    public final ArrayList<FolderIconView> items = new ArrayList<>();
    public int currentPage;
    public DockCallbacks touchResult;
    public int pageCount;
    /**
     * Distance an off-screen page is shifted, 85.7% of the screen width; on a 1080 px screen that
     * is 925.56 px.
     */
    public final float pageWidth;

    public IconPage(Context context) {
        super(context);
        this.pageWidth = getResources().getDisplayMetrics().widthPixels * 85.7f / 100;
    }

    public final void addAppView(ThemeIcon folderInfo, FolderIconView newIcon, FolderState folderState) {
        // Add an icon view for the given app at the next free grid cell

        newIcon.setItemTouchResult(touchResult);
        newIcon.setApps(folderInfo);

        // The icon is added to the list before it is positioned, so its index is items.size() - 1.
        items.add(newIcon);

        // Folder icon should be added in order
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float padTop = screenWidth * 5.3f / 100;
        float padLeft = screenWidth * 4 / 100;
        float folderWidth = screenWidth * 23 / 100;
        float folderHeight = screenWidth * 24.4f / 100;

        addView(newIcon, (int) folderWidth, (int) folderHeight);

        if (folderState == FolderState.RING) {
            newIcon.enterRingState();
        }

        // Column is index % 3 and row is index / 3. On a 1080 px screen a cell is 248.4 by 263.52
        // px with 43.2 px left and 57.24 px top padding, so the fifth icon (index 4) lands at
        // 291.6, 320.76.
        newIcon.moveTo((items.size() - 1) % 3 * folderWidth + padLeft,
                (items.size() - 1) / 3 * folderHeight + padTop, false);

    }

    /**
     * A non-empty pathIcon always gives a plain FolderIconView; otherwise iconType 1 and 2 pick
     * the rotating and single-app views. The app is not bound here, which addAppView does.
     */
    public final FolderIconView createIconView(ThemeIcon tag) {
        if (tag.pathIcon != null && !tag.pathIcon.isEmpty())
            return new FolderIconView(getContext());
        else {
            switch (tag.iconType) {
                case 1:
                    return new RotatingFolderIconView(getContext());
                case 2:
                    return new SingleAppIconView(getContext());
                default:
                    return new FolderIconView(getContext());
            }

        }
    }

    public void insertApp(FolderIconView icon, OverflowListener listener) {
        // A null icon leaves the page unchanged.
        if (icon == null) return;
        // Detaching first lets an icon move between pages, since addView throws for a view that
        // still has a parent.
        if (icon.getParent() != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }

        // Handle when the page is full: take out the last app and hand it
        // on to another page.
        if (items.size() == 9) {
            // Index 8 is the last of the nine cells. The listener must be an OverflowMover,
            // because it is cast to one below.
            FolderIconView lastIcon = items.get(8);
            removeView(lastIcon);
            items.remove(lastIcon);

            // call overflow callback to handle when this page is full
            ((OverflowMover) listener).insertAt(currentPage, lastIcon);
        }

        // Appended at the end, and relayoutIcons then recomputes every cell, so the new icon takes
        // the last cell.
        items.add(icon);

        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float folderWidth = screenWidth * 23 / 100;
        float folderHeight = screenWidth * 24.4f / 100;

        addView(icon, (int) folderWidth, (int) folderHeight);
        relayoutIcons();
    }

    public final void relayoutIcons() {
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float padTop = 5.3f * screenWidth / 100;
        float padLeft = 4 * screenWidth / 100;
        float folderWidth = 23 * screenWidth / 100;
        float folderHeight = 24.4f * screenWidth / 100;

        for (int i = 0; i < items.size(); i++) {
            try {
                FolderIconView iconView = items.get(i);
                // Same grid math as addAppView. A failed move is swallowed so that the remaining
                // icons still get placed.
                iconView.moveTo(i % 3 * folderWidth + padLeft,
                        i / 3 * folderHeight + padTop, true);
            } catch (Exception e) {
            }
        }
    }

    public void setPage(int index, int pageCount, int currentPage) {
        // The field currentPage holds this page's own index, while the parameter of the same name
        // is the folder's visible page.
        this.currentPage = index;
        this.pageCount = pageCount;


        float translationX;
        // Example: with page 1 visible, page 0 sits at -pageWidth, page 1 at 0 and page 2 at
        // +pageWidth.
        if (index < currentPage) {
            translationX = -pageWidth;
        } else if (index > currentPage) {
            translationX = pageWidth;
        } else translationX = 0;

        setTranslationX(translationX);
    }

    public interface OverflowListener {
    }

    public ArrayList<FolderIconView> getArrApps() {
        // Returns the live list, so a caller's changes alter this page's items.
        return items;
    }

    public void setItemTouchResult(DockCallbacks touchResult) {
        this.touchResult = touchResult;
    }
}

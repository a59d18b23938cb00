/*
 * Places an icon that overflowed a full folder page onto a later page, building a fresh icon view
 * of the matching type for its app. If the target page is also full, it passes its own last icon
 * on by a recursive call, so the overflow cascades forward until some page has room. When the
 * index runs past the end, a new page is appended to take the icon.
 */
package app.folder;

import app.desktop.FolderIconView;
import app.model2.ThemeIcon;
import app.launcher.FolderState;

public final class OverflowMover implements IconPage.OverflowListener {
    public final FolderPagedView workspace;

    public OverflowMover(FolderPagedView workspace) {
        this.workspace = workspace;
    }

    public final void insertAt(int index, FolderIconView icon) {
        if (index == workspace.currentPage) {
            // Overflow aimed at the visible page goes to the page after it.
            ++index;
        }


        // Past the last page a new page takes the icon, so no app drops out of the folder.
        if (index >= workspace.pages.size()) {
            IconPage added = new IconPage(workspace.getContext());
            added.setItemTouchResult(workspace.touchListener);
            // -1 by -1 means MATCH_PARENT for both width and height.
            workspace.addView(added, -1, -1);
            workspace.pages.add(added);
            added.setPage(index = workspace.pages.size() - 1, workspace.pages.size(), workspace.currentPage);
            if (workspace.pageIndicator != null) workspace.pageIndicator.setCountAndPage(workspace.currentPage, workspace.pages.size());
        }
        if (index < workspace.pages.size()) {
            IconPage page = workspace.pages.get(index);
            ThemeIcon themeIcon = (ThemeIcon) icon.getApps();
            FolderState folderState = workspace.mode;
            OverflowMover overflowMover = new OverflowMover(this.workspace);
            // A new view is built from the icon's ThemeIcon, so the view that was passed in is not
            // reused.
            FolderIconView iconView = page.createIconView(themeIcon);


            // A full page pushes its last app on to the following page
            if (page.items.size() == 9) {
                FolderIconView lastIcon = page.items.get(8);
                // The recursive call reads only lastIcon's app data, so it can run before the icon
                // is removed from this page.
                overflowMover.insertAt(page.currentPage + 1, lastIcon);
                page.removeView(lastIcon);
                page.items.remove(lastIcon);
            }
            page.addAppView(themeIcon, iconView, folderState);
            page.relayoutIcons();
        }
    }
}

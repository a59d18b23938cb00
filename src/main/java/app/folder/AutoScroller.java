/*
 * Drives edge scrolling while an app is dragged in a folder. Two runnables each turn the folder
 * one page left or right every 700 ms and carry the dragged icon along, and a third marks
 * scrolling as stopped. All three reach the folder through the host, which they cast to
 * FolderScrollHost, so the constructor's host must be one. They share the handler made here, which
 * the no-argument Handler constructor binds to the thread that builds this object.
 */
package app.folder;

import android.os.Handler;

public class AutoScroller {

    public final Handler handler = new Handler();
    public final ScrollHost host;

    public final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            // Puts state back to the value the constructor gives it before telling the folder host
            // that scrolling has stopped.
            state = 1;
            ((FolderScrollHost) host).folderHost.onScrollStopped();
        }
    };


    public int state;

    public int pageIndex = -1;


    // Moves the dragged app one page back, then runs again after 700 ms
    public final Runnable scrollLeftRunnable = new Runnable() {
        @Override
        public void run() {
            FolderPagedView workspace = ((FolderScrollHost) host).folderHost.folder;
            // At the first page nothing moves, but the runnable still reposts itself below, so it
            // keeps running until its callbacks are removed from the handler.
            if (workspace.currentPage > 0) {
                ((FolderTouchCallback) workspace.swipeCallback).showPreviousPage();
                // Detaches the dragged icon from whichever page holds it, so it is in no page's
                // items list when it is inserted again.
                for (IconPage iconPage : workspace.pages) {
                    if (iconPage.indexOfChild(workspace.touchedApp) != -1) {
                        iconPage.items.remove(workspace.touchedApp);
                        iconPage.removeView(workspace.touchedApp);
                    }

                }
                // The icon goes to the page at currentPage as read after the turn call; if that
                // page already holds nine icons, its last one is handed to OverflowMover.
                workspace.pages.get(workspace.currentPage).insertApp(workspace.touchedApp, new OverflowMover(workspace));
            }
            handler.postDelayed(scrollLeftRunnable, 700);
        }
    };

    // Moves the dragged app one page forward, then runs again after 700 ms
    public final Runnable scrollRightRunnable = new Runnable() {
        @Override
        public void run() {
            FolderPagedView workspace = ((FolderScrollHost) host).folderHost.folder;
            // Mirror of the left case: at the last page nothing moves, but the runnable keeps
            // reposting.
            if (workspace.currentPage < workspace.pages.size() - 1) {
                ((FolderTouchCallback) workspace.swipeCallback).showNextPage();
                for (IconPage iconPage : workspace.pages) {
                    if (iconPage.indexOfChild(workspace.touchedApp) != -1) {
                        iconPage.items.remove(workspace.touchedApp);
                        iconPage.removeView(workspace.touchedApp);
                    }

                }
                workspace.pages.get(workspace.currentPage).insertApp(workspace.touchedApp, new OverflowMover(workspace));
            }
            handler.postDelayed(scrollRightRunnable, 700);
        }
    };

    public AutoScroller(ScrollHost host) {
        this.host = host;
        pageIndex = -1;
        state = 1;
    }

    public interface ScrollHost {

    }
}

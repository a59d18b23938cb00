/*
 * Callbacks from dock and desktop icons to the component that owns them: clicks, drag stages,
 * drops, state changes, widget touches and scrolling. Implementers must provide the eleven
 * abstract methods. The three default methods do nothing unless they are overridden.
 */
package app.desktop;

import app.model2.ItemInfo;
import app.model2.WidgetItem;

public interface DockCallbacks {

    void onAppDropped(AppIconView appIconView, ItemInfo item);

    void onDropped(AppWidgetAppView appWidgetAppView);

    void onDragStart(FolderIconView folderIconView);

    void onIconClicked(AppIconView appIconView);

    void onStateChanged(FolderIconView folderIconView);

    void onItemTouched(WidgetItem widgetItem);

    void onDragEnd(FolderIconView folderIconView);

    void onDragEnter(FolderIconView folderIconView);

    void onDragExit(FolderIconView folderIconView);

    void onScrollTo(int themeHistoryIndex);

    void onDragCancelled();

    default void onDeleteItem(FolderIconView folderIconView, ItemInfo item) {
    }

    default void removeWidget(WidgetItem widgetItem) {
    }

    default void restore() {
    }

}

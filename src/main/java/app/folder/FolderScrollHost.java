package app.folder;

/** Scroll host of an open folder: AutoScroller pages its FolderPagedView while an icon is dragged at an edge. */
public class FolderScrollHost implements AutoScroller.ScrollHost {
    public final FolderContainer folderHost;

    public FolderScrollHost(FolderContainer folderHost) {
        this.folderHost = folderHost;
    }
}

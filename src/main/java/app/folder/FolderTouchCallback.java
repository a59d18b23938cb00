package app.folder;

/** Paging actions of a folder's touch handling: previous, next, or settle back on the current page. */
public abstract class FolderTouchCallback implements WorkspaceTouchListener.TouchCallback {
    public final FolderPagedView folder;

    public FolderTouchCallback(FolderPagedView folder) {
        this.folder = folder;
    }

    public abstract void onSnapBack();

    public abstract void onSwipeNext();

    public abstract void onSwipePrevious();

    public void showPreviousPage() {
        onSwipePrevious();
    }

    public void showNextPage() {
        onSwipeNext();
    }

    public void settle() {
        onSnapBack();
    }
}

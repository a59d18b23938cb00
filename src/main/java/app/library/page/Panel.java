package app.library.page;

/** A pager panel that reports paging to its delegate. */
public interface Panel {
    interface PanelDelegate {
        void onPageChanged(int page);

        void onScrollProgress(float progress);
    }
}

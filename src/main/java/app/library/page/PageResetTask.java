/*
 * Shared runnable whose run only reads a constant, so running it has no effect.
 */
package app.library.page;

public final class PageResetTask implements Runnable {

    public static final PageResetTask INSTANCE = new PageResetTask();

    @Override
    public final void run() {
        int initialPage = BasePageView.INITIAL_PAGE;
    }
}

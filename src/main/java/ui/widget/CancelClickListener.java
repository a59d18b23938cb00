/*
 * Forwards a click to its SearchBar's hideSearch(true), which closes search and reports
 * onSearchClosed.
 */
package ui.widget;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final SearchBar presenter;

    public CancelClickListener(SearchBar presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        presenter.hideSearch(true);
    }
}

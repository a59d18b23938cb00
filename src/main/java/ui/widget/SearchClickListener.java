/*
 * Forwards a click to its SearchBar's showSearch, which hides the overlay, slides the input in and
 * opens search.
 */
package ui.widget;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {

    public final SearchBar presenter;

    public SearchClickListener(SearchBar presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        presenter.showSearch();
    }
}

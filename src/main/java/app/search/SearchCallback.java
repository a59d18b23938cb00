package app.search;

/** Receiver of search-panel row actions; holders cast it to the pager's AppActionListener. */
public interface SearchCallback {
}

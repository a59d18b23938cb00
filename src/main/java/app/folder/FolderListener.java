package app.folder;

import home.CardPager;

/** Gives an open folder access to the home pager. */
public abstract class FolderListener {
    public CardPager cardPager;
}

/*
 * Supplies fragments to a ViewPager2 in one of two modes chosen by the constructor: a fixed pair
 * of prebuilt fragments, or a new WallpaperListFragment per category. Each constructor sets
 * exactly one of pages and categories to non-null, and both createFragment and getItemCount branch
 * on pages.
 */
package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import theme.home.ThemePageState;
import theme.home.ThemeTabState;
import themes.ThemeItem;
import wallpaper.FileHelper;
import wallpaper.WallpaperListFragment;

/**
 * Pages of a ViewPager2: the two theme lists of the Mine tab, or one wallpaper grid per category.
 */
public class ThemePagerAdapter extends FragmentStateAdapter {
    public final Fragment[] pages;
    public final ArrayList<ThemeItem> categories;
    public final FileHelper helper;

    public ThemePagerAdapter(FragmentManager fm, Lifecycle lifecycle, ThemePageState pageState, ThemeTabState tabState) {
        super(fm, lifecycle);
        pages = new Fragment[]{pageState, tabState};
        categories = null;
        helper = null;
    }

    /** The helper receives each picked wallpaper of every category page. */
    public ThemePagerAdapter(FragmentManager fm, Lifecycle lifecycle, ArrayList<ThemeItem> categories, FileHelper helper) {
        super(fm, lifecycle);
        pages = null;
        this.categories = categories;
        this.helper = helper;
    }

    @Override
    public Fragment createFragment(int position) {
        // In fixed mode the same fragment instances are returned each time: position 0 is the
        // page-state fragment and position 1 the tab-state one.
        if (pages != null) return pages[position];
        WallpaperListFragment f = new WallpaperListFragment();
        Bundle args = new Bundle();
        // The ARG_POSITION key carries the category title, not its index.
        args.putString("ARG_POSITION", categories.get(position).title);
        f.setArguments(args);
        // The helper is set as a field, not passed through the arguments Bundle.
        f.helper = helper;
        return f;
    }

    @Override
    public int getItemCount() {
        return pages != null ? pages.length : categories.size();
    }
}

/*
 * Builds the theme screen's main page: a tab bar pinned at the top and a frame container below it
 * that shows one of four tab fragments. The tab bar's clicks go to a TabClickHandler built on this
 * view. showTab creates each fragment lazily on first selection and adds it to the container;
 * after that it only shows or hides the fragment, so each tab keeps its instance. currentFragment
 * records the visible tab so the previous one can be hidden in the same transaction.
 */
package app.theme.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ads.NativeAdHolder;
import app.libversion.CallbackHandler;
import app.listeners.TabClickHandler;
import app.model.ShortcutIcon;
import app.permissionguide.BasePage;
import app.setup.SetupFragment;
import app.tabbar.TabBarView;
import app.themelist.AdapterHolder;
import app.util.MultiWrapper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.theme.ActivityTheme;

import theme.home.HomeThemeFragment;

import themeui.SettingResultListener;
import wallpaper.WallpaperPagerFragment;

import java.util.List;

@SuppressLint({"ResourceType"})
public class ThemeTabView extends BasePage {
    public Fragment currentFragment;
    public final FrameLayout mContainer;

    public HomeThemeFragment mineFragment;
    public SetupFragment settingsFragment;
    public AdapterHolder themesFragment;
    public WallpaperPagerFragment categoriesFragment;
    public final ActivityTheme theme;


    public ThemeTabView(Context context) {
        super(context);
        // The hosting context must be an ActivityTheme; the cast throws ClassCastException for any
        // other context.
        this.theme = (ActivityTheme) context;

        TabBarView tabBar = new TabBarView(context);
        // The id is set before the container's BELOW rule reads it through getId(), because that
        // rule anchors the container under the tab bar.
        tabBar.setId(4454);
        tabBar.setTabListenClick(new TabClickHandler(this));
        RelativeLayout.LayoutParams tabBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The tab bar sits at the top.
        tabBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tabBarParams.setMargins(0, 0, 0, 0);
        this.contentLayout.addView(tabBar, tabBarParams);

        this.mContainer = new FrameLayout(context);
        // showTab adds fragments into the container by this id, so the fragment manager finds the
        // container through it in the activity's views.
        this.mContainer.setId(122222);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The container fills the space under the tab bar.
        containerParams.addRule(RelativeLayout.BELOW, tabBar.getId());
        this.contentLayout.addView(this.mContainer, containerParams);

        // remove the fragments the manager already holds
        List<Fragment> visibleFragments = this.theme.getSupportFragmentManager().getFragments();
        // Fragments still held by the manager, for example those restored after recreation, would
        // otherwise share the container with the new ones. Their removal is committed before
        // showTab's own transaction, so removals run before the adds.
        if (visibleFragments.size() > 0) {
            FragmentTransaction fragmentTransaction = this.theme.getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : visibleFragments) {
                fragmentTransaction.remove(fragment);
            }
            // commitAllowingStateLoss lets this run even after the activity's state has been
            // saved, at the cost of this change being missing if that state is restored.
            fragmentTransaction.commitAllowingStateLoss();
        }

        this.topBar.setVisibility(GONE);

        // Starts on the themes tab; this first call also sets currentFragment.
        showTab(R.string.themes);
    }

    // shows the tab for the given title resource and hides the previous one
    public void showTab(int titleRes) {
        // titleRes both sets the page title and picks the tab. Any id other than mine, themes or
        // wallpapers selects the settings tab.
        super.setTitle(titleRes);
        FragmentTransaction fm = this.theme.getSupportFragmentManager().beginTransaction();
        Fragment fragment = null;
        if (titleRes == R.string.mine) {
            if (mineFragment == null) {
                mineFragment = new HomeThemeFragment();

                // The mine and themes tabs each get the activity's ad holder and a new
                // CallbackHandler bound to this view before the fragment is added.
                NativeAdHolder adManager = this.theme.adManager;
                mineFragment.callbackHandler = new CallbackHandler(this);
                mineFragment.adHolder = adManager;
                // The fragment is added only once; later selections just show it, so it keeps its
                // instance and state.
                fm.add(this.mContainer.getId(), this.mineFragment);
            } else {
                fm.show(this.mineFragment);
            }
            fragment = this.mineFragment;
        } else if (titleRes == R.string.themes) {
            if (themesFragment == null) {
                themesFragment = new AdapterHolder();
                NativeAdHolder adManager = this.theme.adManager;
                CallbackHandler handler = new CallbackHandler(this);
                themesFragment.adHolder = adManager;
                themesFragment.callbackHandler = handler;
                fm.add(this.mContainer.getId(), this.themesFragment);
            } else {
                fm.show(this.themesFragment);
            }
            fragment = this.themesFragment;
        } else if (titleRes == R.string.wallpapers) {
            if (categoriesFragment == null) {
                categoriesFragment = new WallpaperPagerFragment();

                categoriesFragment.listener = new MultiWrapper(this);
                fm.add(this.mContainer.getId(), this.categoriesFragment);
            } else {
                fm.show(this.categoriesFragment);
            }
            fragment = this.categoriesFragment;
        } else {
            if (settingsFragment == null) {
                settingsFragment = new SetupFragment();
                fm.add(this.mContainer.getId(), this.settingsFragment);
            } else {
                fm.show(this.settingsFragment);
            }
            fragment = this.settingsFragment;
        }
        // Trace: the first call, with themes, sets currentFragment. Selecting wallpapers then adds
        // that fragment, hides themes and records wallpapers. Reselecting wallpapers calls show on
        // the fragment that is already visible and hides nothing.
        if (this.currentFragment == null) {
            this.currentFragment = fragment;
        } else if (this.currentFragment != fragment) {
            Fragment previous = this.currentFragment;
            // hide operation for the previously shown fragment
            fm.hide(previous);
            this.currentFragment = fragment;
        }
        fm.commitAllowingStateLoss();
    }

    public void setSettingResult(SettingResultListener listener) {
    }
}

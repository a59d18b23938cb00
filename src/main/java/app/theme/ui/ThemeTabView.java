package app.theme.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.b_2;
import androidx.fragment.app.h0_2;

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

import wallpaper.WallpaperPagerFragment;

import java.util.List;

@SuppressLint({"ResourceType"})
public class ThemeTabView extends BasePage {
    public Fragment currentFragment;
    public final FrameLayout mContainer;

    public HomeThemeFragment mineFragment;
    public SetupFragment wallpapersFragment;
    public AdapterHolder themesFragment;
    public WallpaperPagerFragment categoriesFragment;
    public final ActivityTheme theme;


    public ThemeTabView(Context context) {
        super(context);
        // The context must be an ActivityTheme; any other context throws ClassCastException here.
        this.theme = (ActivityTheme) context;

        TabBarView tabStyle = new TabBarView(context);
        // A fixed id lets the fragment container be placed below the tab bar.
        tabStyle.setId(4454);
        tabStyle.setTabListenClick(new TabClickHandler(this));
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 10 is ALIGN_PARENT_TOP, so the tab bar sits at the top.
        param.addRule(10);
        param.setMargins(0, 0, 0, 0);
        this.contentLayout.addView(tabStyle, param);

        this.mContainer = new FrameLayout(context);
        // Every tab fragment is added into this id, so it must stay the same for the life of the
        // view.
        this.mContainer.setId(122222);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(-1, -1);
        // Rule 3 is BELOW: the container fills the space under the tab bar.
        param2.addRule(3, tabStyle.getId());
        this.contentLayout.addView(this.mContainer, param2);

        // remove the fragments the manager already holds
        List<Fragment> visibleFragments = this.theme.n().L();
        if (visibleFragments.size() > 0) {
            b_2 fragmentTransaction = new b_2(this.theme.n());
            for (Fragment fragment : visibleFragments) {
                fragmentTransaction.o(fragment);
            }
            fragmentTransaction.d();
        }

        this.topBar.setVisibility(GONE);

        // Themes is the tab shown when the view opens.
        showTab(R.string.themes);
    }

    // shows the tab for the given title resource and hides the previous one
    public void showTab(int i) {
        super.setTitle(i);
        b_2 fm = new b_2(this.theme.n());
        Fragment fragment = null;
        // Each tab fragment is created and added once, then reused on later switches.
        if (i == R.string.mine) {
            if (mineFragment == null) {
                mineFragment = new HomeThemeFragment();

                NativeAdHolder adManager = this.theme.adManager;
                // Each fragment gets its own CallbackHandler bound to this view.
                mineFragment.callbackHandler = new CallbackHandler(this);
                mineFragment.adHolder = adManager;
                fm.b(this.mContainer.getId(), this.mineFragment);
            } else {
                fm.q(this.mineFragment);
            }
            fragment = this.mineFragment;
        } else if (i == R.string.themes) {
            if (themesFragment == null) {
                themesFragment = new AdapterHolder();
                NativeAdHolder adManager = this.theme.adManager;
                CallbackHandler repository = new CallbackHandler(this);
                themesFragment.adHolder = adManager;
                themesFragment.callbackHandler = repository;
                fm.b(this.mContainer.getId(), this.themesFragment);
            } else {
                fm.q(this.themesFragment);
            }
            fragment = this.themesFragment;
        } else if (i == R.string.wallpapers) {
            if (categoriesFragment == null) {
                categoriesFragment = new WallpaperPagerFragment();

                categoriesFragment.settingResult = new MultiWrapper(this);
                fm.b(this.mContainer.getId(), this.categoriesFragment);
            } else {
                fm.q(this.categoriesFragment);
            }
            fragment = this.categoriesFragment;
        } else {
            if (wallpapersFragment == null) {
                wallpapersFragment = new SetupFragment();
                fm.b(this.mContainer.getId(), this.wallpapersFragment);
            } else {
                fm.q(this.wallpapersFragment);
            }
            fragment = this.wallpapersFragment;
        }
        // The first call only records the fragment; there is nothing to hide yet.
        if (this.currentFragment == null) {
            this.currentFragment = fragment;
        } else if (this.currentFragment != fragment) {
            Fragment previous = this.currentFragment;
            FragmentManager fragmentManager = previous.mFragmentManager;
            // A fragment attached to another manager cannot be hidden through this one, so this
            // throws instead.
            if (fragmentManager != null && fragmentManager != fm.p) {
                throw new IllegalStateException(new StringBuilder("Cannot hide Fragment attached to a different FragmentManager. Fragment ")
                        .append(previous.toString()).append(" is already attached to a FragmentManager.").toString());
            }
            // hide operation for the previously shown fragment
            fm.c(new h0_2.a_2(4, previous));
            this.currentFragment = fragment;
        }
        fm.d();
    }

    public void setSettingResult(themeui.SettingResultListener listener) {
    }
}

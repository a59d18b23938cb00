/*
 * The app library page. A search bar sits on top, with a scroll view of category cards below it
 * and a hidden search result list stacked over that area. Opening search fades the list in while
 * the cards shrink and fade, and closing reverses this. refresh rebuilds the list from
 * libraryViews, restyles the bar and each category card from the app's theme config, and updates
 * the icons of the current library. removeApp, refreshItems and onQueryChanged walk the same
 * libraryViews list. Page moves and drags are reported to an optional PageListener; pager must be
 * set before any drag while a listener is present.
 */
package app.library.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.launcher.tasks.DelayedRunnable;
import app.launcher.tasks.FollowUpRunnable;
import themedata.ColorImageStyle;
import androidx.recyclerview.widget.RecyclerView;

import app.libversion.CallbackHandler;
import app.launcher.tasks.BackgroundStyle;
import app.model2.ThemeIcon;
import app.util.MultiWrapper;

import app.category.AppCategory;
import applibrary.LibrarySearchView;
import applibrary.PageLibraryResult;

import com.welrovan.themefree.R;
import com.welrovan.themefree.ads.MyApp;

import helper.ThemeColors;
import util.ViewUtils;

import home.CardPager;

import overscroll.BounceDecorator;

import app.config.AppConfig;

import ui.widget.SearchBar;
import ui.widget.SwipeController;
import ui.widget.LockableScrollView;

import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType"})
public class LibraryPageView extends BlurPageView {

    // Category cards shown in the scroll area; the same list feeds the search results in refresh.
    public final ArrayList<AppCategory> libraryViews;
    public AppCategory library;
    public final LibrarySearchView libraryContainer;
    public final MyApp application;
    public PageListener pageListener;
    public final RelativeLayout contentLayout;
    public CardPager pager;
    public final ScrollView scrollView;
    public final SearchBar searchBar;

    public LibraryPageView(Context context) {
        super(context);
        libraryViews = new ArrayList<>();
        application = (MyApp) context.getApplicationContext();
        searchBar = new SearchBar(context);
        // The id is used by the BELOW rule on the content holder, so the two must change together.
        searchBar.setId(222);
        searchBar.setHindEdt(R.string.app_library);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        addView(searchBar, -1, -2);
        RelativeLayout target = new RelativeLayout(context);
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        // This content goes under view 222.
        layoutParams.addRule(BELOW, 222);
        addView(target, layoutParams);
        scrollView = new LockableScrollView(context, this);
        scrollView.setVerticalScrollBarEnabled(false);
        target.addView(scrollView, new LayoutParams(-1, -2));
        contentLayout = new RelativeLayout(context);
        scrollView.addView(contentLayout, -1, -1);
        libraryContainer = new LibrarySearchView(context);
        // The anonymous listener overrides nothing, so the listener type's own default behaviour
        // applies.
        libraryContainer.listener = new LibrarySearchView.Listener() {};
        RecyclerView rvApp = libraryContainer.getRvApp();
        // The controller is created for its effect on the result list; no reference to it is kept
        // here.
        new SwipeController(rvApp, this, false, null);
        // Search results start GONE and fully transparent; isLibraryShown depends on the GONE
        // state.
        libraryContainer.setVisibility(GONE);
        libraryContainer.setAlpha(0.0f);
        target.addView(libraryContainer, -1, -1);
        searchBar.setSearchResult(new SearchBar.SearchBarCallback() {
            @Override
            public void onSearchOpened() {
                libraryContainer.setVisibility(VISIBLE);
                libraryContainer.animate().alpha(1.0f).setDuration(300).start();
                // Over 300 ms the cards shrink to 90% and fade out while the list fades in;
                // FollowUpRunnable then runs with this page.
                scrollView.animate().scaleX(0.9f).scaleY(0.9f).alpha(0.0f).setDuration(300).withEndAction(new FollowUpRunnable(LibraryPageView.this)).start();
            }

            @Override
            public void onSearchClosed() {
                // The cards become visible at once and grow back to full scale and opacity while
                // the list fades out; DelayedRunnable then runs with this page.
                scrollView.setVisibility(VISIBLE);
                libraryContainer.animate().alpha(0.0f).setDuration(300).withEndAction(new DelayedRunnable(LibraryPageView.this)).start();
                scrollView.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(300).start();
            }

            @Override
            public void onQueryChanged(String query) {
                // Each change to the query filters the result list through its adapter.
                libraryContainer.adapter.filter(query);
            }
        });
        // Adds overscroll bounce to the card scroll view; update callbacks go to a MultiWrapper
        // built with this page.
        BounceDecorator decorator = new BounceDecorator(new CallbackHandler(scrollView), 2.0f, 1.0f, -2.0f);
        decorator.updateListener = new MultiWrapper(this);
    }

    @Override
    public void moveToPage(int page, int duration) {
        // After the base animation, the listener, if set, is told the target page even when this
        // page itself did not move.
        super.moveToPage(page, duration);
        PageListener listener = pageListener;
        if (listener != null) {
            listener.onPageSelected(page);
        }
    }

    @Override
    public void refresh() {
        // The search results are rebuilt from the current category cards.
        libraryContainer.setApps(libraryViews);
        SearchBar bar = searchBar;
        MyApp app = application;
        // The cancel button takes its theme from the application object.
        bar.cancelButton.applyTheme(app);
        int widthPixels = bar.getResources().getDisplayMetrics().widthPixels;
        AppConfig config;
        if (app != null) {
            config = app.themeConfig;
        } else {
            config = null;
        }
        // Without a theme config, the bar uses the bg_layout colour and the font bundled as an
        // asset.
        if (config == null) {
            // The corner radius is 17% of screen width, so width 1080 gives 183.6 px; the same
            // radius is used in the themed branch.
            bar.searchContainer.setBackground(ViewUtils.roundedBackground(bar.getResources().getColor(R.color.bg_layout), widthPixels * 17.0f / 100.0f));
            bar.searchInput.setTypeface(Typeface.createFromAsset(bar.getResources().getAssets(), "fonts/IOS_1.ttf"));
        } else {
            // With a theme config, the font comes from loadTypeface(2).
            bar.searchInput.setTypeface(app.loadTypeface(2));
            BackgroundStyle searchStyle = config.searchBackground;
            BitmapDrawable drawable;
            // A theme image takes priority. It is decoded from the theme file path, and a missing
            // or empty path, a failed decode or any exception leaves drawable null, which selects
            // the colour fallback.
            if (searchStyle != null) {
                String image = searchStyle.image;
                if (image != null && !image.isEmpty()) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(app.themeFilePath(config.searchBackground.image));
                        if (bitmap != null) {
                            drawable = new BitmapDrawable(bar.getResources(), bitmap);
                        } else {
                            drawable = null;
                        }
                    } catch (Exception e) {
                        drawable = null;
                    }
                } else {
                    drawable = null;
                }
            } else {
                drawable = null;
            }
            if (drawable != null) {
                bar.searchContainer.setBackground(drawable);
            } else {
                // The fallback colour is the config's colour string run through
                // ViewUtils.parseColor when present, and otherwise the bg_search resource.
                int color = bar.getResources().getColor(R.color.bg_search);
                BackgroundStyle colorStyle = config.searchBackground;
                if (colorStyle != null) {
                    String colorValue = colorStyle.color;
                    if (colorValue != null && !colorValue.isEmpty()) {
                        color = ViewUtils.parseColor(config.searchBackground.color, 90);
                    }
                }
                bar.searchContainer.setBackground(ViewUtils.roundedBackground(color, widthPixels * 17.0f / 100.0f));
            }
        }
        // Each card gets its title colour and theme and redraws as a folder or as a grid depending
        // on whether folder is set. It then takes the first background that applies: theme image,
        // then theme colour, then bg_layout. Each continue skips the choices after it.
        for (AppCategory libraryView : libraryViews) {
            libraryView.titleView.setTextColor(ThemeColors.getTextColor(libraryView.getContext()));
            libraryView.titleView.applyTheme(libraryView.app);
            if (libraryView.folder == null) {
                libraryView.refreshGrid();
            } else {
                libraryView.refreshFolder();
            }
            MyApp categoryApp = libraryView.app;
            AppConfig categoryConfig;
            if (categoryApp != null) {
                categoryConfig = categoryApp.themeConfig;
            } else {
                categoryConfig = null;
            }
            if (categoryConfig != null) {
                ColorImageStyle background = categoryConfig.categoryBackground;
                if (background != null) {
                    // Field b is used as the image path here, and field a as the colour string
                    // below.
                    String image = (String) background.b;
                    if (image != null && !image.isEmpty()) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(libraryView.app.themeFilePath((String) categoryConfig.categoryBackground.b));
                            if (bitmap != null) {
                                libraryView.container.setBackground(new BitmapDrawable(libraryView.getResources(), bitmap));
                                continue;
                            }
                        } catch (Exception e) {
                            // fall back to the color background below
                        }
                    }
                }
            }
            if (categoryConfig != null) {
                ColorImageStyle background = categoryConfig.categoryBackground;
                if (background != null) {
                    String colorValue = (String) background.a;
                    if (colorValue != null && !colorValue.isEmpty()) {
                        libraryView.container.setBackground(ViewUtils.cardBackground(libraryView.getContext(), ViewUtils.parseColor((String) categoryConfig.categoryBackground.a, 84)));
                        continue;
                    }
                }
            }
            libraryView.container.setBackground(ViewUtils.cardBackground(libraryView.getContext(), libraryView.getResources().getColor(R.color.bg_layout)));
        }
        // library must be set before refresh runs, because every icon in its apps list is updated
        // for the application.
        AppCategory currentLibrary = library;
        MyApp currentApp = application;
        for (ThemeIcon icon : currentLibrary.apps) {
            ViewUtils.updateIcon(currentApp, icon);
        }
    }

    @Override
    public void onQueryChanged(String pkg, String className) {
        // The package and class go to every category card; updateItem decides which card reacts.
        for (AppCategory libraryView : libraryViews) {
            libraryView.updateItem(pkg, className);
        }
    }

    @Override
    public void applyScrollOffset(float offset, int visiblePage) {
        super.applyScrollOffset(offset, visiblePage);
        if (pageListener != null) {
            // Progress is reported only around the last two pages. A left drag from the
            // second-to-last page gives (width-|offset|)/width: width 1000 and offset -250 give
            // 0.75. A right drag from the last page gives offset/width.
            if (offset < 0.0f && visiblePage == pager.pages.size() - 2) {
                pageListener.onPageScrolled(((float) pageWidth - Math.abs(offset)) / ((float) pageWidth));
            } else if (offset > 0.0f && visiblePage == pager.pages.size() - 1) {
                pageListener.onPageScrolled(offset / ((float) pageWidth));
            }
        }
    }

    public ArrayList<AppCategory> getArrLibraryView() {
        return libraryViews;
    }

    @Override
    public void removeApp(String pkg) {
        // Each category loses at most its first app with a matching package, because every branch
        // breaks after the removal. Only a removal at index 0 to 6 redraws the card: removing
        // index 3 refreshes its grid or folder, while removing index 9 just drops the entry.
        for (AppCategory category : libraryViews) {
            for (int i = 0; i < category.apps.size(); i++) {
                if (category.apps.get(i).pkg.equals(pkg)) {
                    category.apps.remove(i);
                    if (i >= 7) {
                        break;
                    }
                    if (category.folder != null) {
                        category.refreshFolder();
                        break;
                    }
                    category.refreshGrid();
                    break;
                }
            }
        }
    }

    @Override
    public void refreshItems() {
        // Only categories with an icon or folder task set are redrawn, each as a folder or a grid.
        for (AppCategory category : libraryViews) {
            if (category.iconTask != null || category.folderTask != null) {
                if (category.folder == null) {
                    category.refreshGrid();
                } else {
                    category.refreshFolder();
                }
            }
        }
    }

    @Override
    public void setPageLayout(int top, int index, int count, int current) {
        super.setPageLayout(top, index, count, current);
        int widthPixels = libraryContainer.getResources().getDisplayMetrics().widthPixels;
        LayoutParams layoutParams = (LayoutParams) searchBar.getLayoutParams();
        // The top margin is the page top plus 9.1% of page width and the bottom margin is 3%: top
        // 60 and width 1000 give 151 and 30. The params object is changed in place.
        layoutParams.setMargins(0, (int) (((float) top) + (9.1f * ((float) pageWidth) / 100.0f)), 0, (pageWidth * 3) / 100);
    }

    public boolean dismissSearch() {
        // true means search was open and hideSearch(true) has started closing it; false means
        // nothing was done.
        boolean isLibraryShown = isLibraryShown();
        if (isLibraryShown) {
            searchBar.hideSearch(true);
        }
        return isLibraryShown;
    }

    public boolean isLibraryShown() {
        // The list counts as shown whatever its alpha.
        return libraryContainer.getVisibility() == VISIBLE;
    }

    public void setPageLibraryResult(PageLibraryResult result) {
        // Passed to the search list unchanged.
        libraryContainer.setPageLibraryResult(result);
    }

    // Receives the selected page, a fraction of page width for swipes around the last two
    // pages, and an overscroll pull that asks to leave the library page.
    public interface PageListener {

        void onPageSelected(int page);

        void onPageScrolled(float progress);

        void onClose();
    }
}

/*
 * Builds a search overlay with a dim shadow layer, a full-size touch catcher and a scrolling
 * column that holds the search row and four result sections; it starts faded out and lifted by a
 * sixth of the screen height. showPanel animates it into place and focuses the field, and
 * hidePanel animates it away and then calls the listener's onClose, with or without the shadow
 * fade depending on the mode given to showPanel. Typing goes to SearchTextWatcher, which filters
 * the sections. refreshBackgrounds applies theme images, colours and fonts to every section and to
 * the search box. While a delegate is set, each alpha change also moves the pager's current page.
 */
package app.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import app.libversion.CallbackHandler;
import app.model.PhotoEntry;
import app.util.MultiWrapper;
import overscroll.BounceDecorator;

import home.CardPager.AppActionListener;
import home.CardPager.CardPagerDelegate;
import app.pager.SwipeCallbacks;
import home.SwipeGestureDetector;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;
import com.welrovan.themefree.ads.MyApp;

import java.util.ArrayList;

import app.data.ThemeConfig;
import app.launcher.tasks.UiRunnable;

import ui.widget.BlurCapture;

import app.apps.AppsPanel;
import app.apps.ContactsPanel;
import app.apps.ShortcutsPanel;
import app.apps.SuggestionPanel;

import app.anim.Interpolators;
import app.category.AppCategory;
import app.config.AppConfig;
import app.item.AppItemView;
import app.item.CategoryItemView;

import app.util.DrawableLoader;
import util.KeyboardUtils;
import util.ViewUtils;

@SuppressLint("WrongConstant")
public class SearchPanel extends RelativeLayout {
    /**
     * Used for the hidden pose: the panel sits at -screenHeight/6 when hidden, for example -320 px
     * on a 1920 px tall screen.
     */
    public int screenHeight;
    /**
     * Created here, and created again by showPanel if it has been set to null.
     */
    public Handler handler = new Handler();
    /**
     * These four animators are built on the first hidePanel call that needs them and reused
     * afterwards; hideAnimator is shared by both sets.
     */
    public ObjectAnimator hideAnimator = null;
    public ValueAnimator hideAlphaAnimator = null;
    public AnimatorSet hideSet = null;
    public AnimatorSet hideAndFadeSet = null;
    public EditText textSearch;
    public ImageView btnMic;
    /**
     * Mirrors the drawable shown in btnMic, so the click handler and SearchTextWatcher can compare
     * resource ids instead of inspecting the ImageView.
     */
    public int iconResId;
    public BlurCapture shadowView;
    public LinearLayout backgroundLayout;
    public SuggestionPanel appListView;
    public AppsPanel recentAppsView;
    public ContactsPanel iconListView;
    public ShortcutsPanel searchTabs;
    public MyApp app;
    public TextM textMenu;
    public SearchCallback listener;
    /**
     * Stored by showPanel; in hidePanel, 0 animates only the panel, and any other value also fades
     * the shadow.
     */
    public int expandMode = 1;
    /**
     * When set, it must be a CardPagerDelegate, because setAlpha casts it to that type.
     */
    public Delegate delegate;
    public final View touchArea;
    /**
     * 40% of searchWidth, for example 302.4 px on a 1080 px wide screen.
     */
    public final float dragThreshold;
    /**
     * The contact card from the latest showContact call; each call removes the previous one before
     * adding a new one.
     */
    public PhoneResultPanel resultPanel;

    public SearchPanel(Context context) {
        super(context);
        app = (MyApp) context.getApplicationContext();
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // 70% of the screen width, for example 756 px at 1080 px, which gives touchArea a minimum
        // height of 378 px.
        int searchWidth = getResources().getDisplayMetrics().widthPixels * 7 / 10;
        dragThreshold = searchWidth * 0.4f;
        touchArea = new View(getContext());
        touchArea.setMinimumHeight(searchWidth / 2);
        touchArea.setOnTouchListener(new SwipeGestureDetector(getContext(), new SwipeGestureDetector.SwipeCallback() {
            @Override
            public void onLongPress() {
                // Inside this anonymous class, this is the SwipeCallback, not the SearchPanel.
                SwipeCallbacks.notifyLongPress(this);
            }

            @Override
            public void onFling(float velocityY) {

            }

            @Override
            public void onDragEnd() {

            }

            @Override
            public void onDragStart() {
                // Closing starts as soon as a drag begins, while onDrag keeps shifting the panel
                // with the finger.
                hidePanel();
            }

            @Override
            public void onDrag(float delta) {
                // Only downward drags move the panel, damped by 1.5, so a 150 px drag moves it 100
                // px.
                if (delta >= 0) {
                    setTranslationY(delta / 1.5f);
                }
            }

            @Override
            public void onTap() {
                // While the keyboard is up, the first tap only drops focus and hides the keyboard;
                // a later tap closes the panel.
                if (textSearch.isFocused()) {
                    textSearch.clearFocus();
                    KeyboardUtils.hideKeyboard(getContext(), textSearch);
                    return;
                }
                hidePanel();
            }

            @Override
            public void onClick() {
                hidePanel();
            }

            @Override
            public void onSwipeLeft() {
                hidePanel();
            }

            @Override
            public void onSwipeRight() {
                hidePanel();
            }

            @Override
            public void onSwipeUp() {
                // Besides showing the keyboard, this slides the panel back to 0, undoing any
                // offset left by onDrag.
                textSearch.requestFocus();
                KeyboardUtils.showKeyboard(getContext(), textSearch);
                animate()
                        .translationY(0f)
                        .setDuration(400L)
                        .setInterpolator(Interpolators.cubicBezier(0.0, 0.205, 0.245, 0.98))
                        .start();
            }

            @Override
            public void onSwipeDown() {
                hidePanel();
            }
        }));
        // Taps and swipes below the sections land on touchArea; the dim shadow lies under all.
        int w = getResources().getDisplayMetrics().widthPixels, pad = w * 4 / 100;
        shadowView = new BlurCapture(context);
        // Mostly opaque black that starts fully transparent; showPanel fades it to 1 and hidePanel
        // can fade it back to 0.
        shadowView.setBackgroundColor(0xe6000000);
        shadowView.setAlpha(0f);
        // MATCH_PARENT both ways, and added first, so it draws beneath every other child.
        addView(shadowView, -1, -1);
        // Added before the scroll view, so touches that hit the scroll view's content go there
        // first and only the rest reach this view.
        addView(touchArea, -1, -1);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        // Full width but wrap_content height, so the scroll view ends where its content ends.
        addView(scrollView, -1, -2);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The pad is 4% of the width, for example 43 px at 1080 px, with a larger top inset of 12%
        // (129 px) above the search row.
        content.setPadding(pad, w * 12 / 100, pad, pad);
        scrollView.addView(content, -1, -2);
        // The search row: the box (magnifier, field, microphone/delete) and a Cancel text.
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The row height is 11% of the screen width, 118 px at 1080 px.
        content.addView(row, -1, w * 11 / 100);
        backgroundLayout = new LinearLayout(context);
        backgroundLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 lets the box take all the width the Cancel text leaves over.
        row.addView(backgroundLayout, new LinearLayout.LayoutParams(0, -1, 1f));
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_search);
        icon.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        backgroundLayout.addView(icon, w * 10 / 100, -1);
        textSearch = new EditText(context);
        // A transparent field lets backgroundLayout's themed background show through.
        textSearch.setBackgroundColor(0);
        textSearch.setSingleLine(true);
        textSearch.setHint(R.string.search);
        textSearch.setTextColor(Color.WHITE);
        textSearch.setHintTextColor(0xaaffffff);
        // The size is given in raw pixels as 4.2% of the width, 45.36 px at 1080 px, so it scales
        // with the screen and not with the font scale.
        textSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4.2f / 100);
        backgroundLayout.addView(textSearch, new LinearLayout.LayoutParams(0, -2, 1f));
        btnMic = new ImageView(context);
        iconResId = R.drawable.ic_microphone;
        btnMic.setImageResource(iconResId);
        btnMic.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        btnMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the delete state clears the field; in the microphone state a tap does
                // nothing. Clearing the text fires SearchTextWatcher, which switches the icon back
                // to the microphone.
                if (iconResId == R.drawable.ic_del) textSearch.setText("");
            }
        });
        backgroundLayout.addView(btnMic, w * 10 / 100, -1);
        textMenu = new TextM(context);
        textMenu.setText(R.string.cancel);
        textMenu.setTextColor(Color.WHITE);
        textMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4.2f / 100);
        textMenu.setPadding(pad, 0, 0, 0);
        textMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
            }
        });
        row.addView(textMenu, -2, -2);
        appListView = new SuggestionPanel(context);
        recentAppsView = new AppsPanel(context);
        searchTabs = new ShortcutsPanel(context);
        // Kept hidden until SearchTextWatcher sees a non-empty query.
        searchTabs.setVisibility(GONE);
        iconListView = new ContactsPanel(context);
        iconListView.setContactResult(new GridPage(this));
        // The order of this array is the on-screen order below the search row.
        View[] sections = {appListView, recentAppsView, searchTabs, iconListView};
        for (View section : sections) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            // Each section gets the same pad as its top margin, so the gaps match the row's side
            // padding.
            lp.topMargin = pad;
            content.addView(section, lp);
        }
        // Attached only after all four sections exist, because the watcher reaches into each of
        // them on every change.
        textSearch.addTextChangedListener(new SearchTextWatcher(this));
        // Overscroll of the sections: a pull down focuses the field, a pull up drops it or closes.
        new BounceDecorator(new CallbackHandler(scrollView), 2.0f, 1.0f, -2.0f).updateListener = new MultiWrapper(this);
        // The panel starts in the same pose hidePanel animates to. delegate is still null here, so
        // the setAlpha override does not touch the pager.
        setAlpha(0f);
        setTranslationY(-screenHeight / 6f);
        // Runs last, because it themes textMenu, backgroundLayout and all four sections, which
        // must all exist by now.
        refreshBackgrounds();
    }

    /** A contact row was tapped: a card with the contact pops up; tapping the card opens it. */
    public void showContact(PhotoEntry entry) {
        // Only one contact card is kept at a time.
        if (resultPanel != null) removeView(resultPanel);
        resultPanel = new PhoneResultPanel(getContext());
        resultPanel.setShowPhoneResult(new GridPage(this));
        TextM name = new TextM(getContext());
        int w = getResources().getDisplayMetrics().widthPixels;
        name.setText(entry.name);
        name.setTextColor(Color.WHITE);
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 5f / 100);
        name.setPadding(w / 20, w / 20, w / 20, w / 20);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name text, not the card, opens the entry; a tap outside it reaches
                // PhoneResultPanel's own click listener and closes the card.
                CategoryItemView.open(getContext(), entry);
            }
        });
        resultPanel.card.addView(name, -1, -2);
        // Added last and full size, so the card's layout lies over the whole overlay and catches
        // every click outside the name.
        addView(resultPanel, -1, -1);
        // Grows the card from the zero scale and alpha set by the PhoneResultPanel constructor to
        // full size over 300 ms.
        resultPanel.card.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(300).start();
    }

    @Override
    public void setAlpha(float alpha) {
        // Direct calls, and the ALPHA-property animator in hidePanel, pass through here. The
        // current pager page moves down by alpha times 10% of the page height: with a page height
        // of 2000 px it moves 200 px at alpha 1 and returns to 0 at alpha 0.
        super.setAlpha(alpha);
        if (this.delegate != null) {
            CardPagerDelegate cardpagerdelegate = (CardPagerDelegate) this.delegate;
            // This needs currentIndex to be a valid index into pages.
            View view = cardpagerdelegate.pager.pages.get(cardpagerdelegate.pager.currentIndex);
            view.setTranslationY(alpha * cardpagerdelegate.pager.pageHeight * 0.1f);
        }
    }

    public void showPanel(int mode) {
        // Read later by hidePanel to decide whether the shadow fades too.
        expandMode = mode;
        // Returns to the rest pose over 368 ms; hidePanel uses the same duration for the way out.
        animate()
                .alpha(1f)
                .translationY(0)
                .setDuration(368L)
                .setInterpolator(Interpolators.cubicBezier(0.0, 0.205, 0.245, 0.98))
                .start();
        shadowView.animate().alpha(1.0f).setDuration(368L).start();
        textSearch.requestFocus();
        if (handler == null) handler = new Handler();
        // Focus is requested at once, while the UiRunnable is posted 200 ms later, partway through
        // the slide-in.
        handler.postDelayed(new UiRunnable(this), 200L);
    }

    public void hidePanel() {
        // A transparent or non-visible shadow counts as already hidden: no animation runs, and
        // onClose is called straight away. listener must implement AppActionListener here and in
        // onAnimationEnd.
        if (shadowView.getAlpha() == 0.0F || shadowView.getVisibility() != View.VISIBLE) {
            ((AppActionListener) listener).onClose();
            return;
        }
        if (hideAnimator == null) {
            hideAnimator = new ObjectAnimator();
            hideAnimator.setTarget(this);
            PropertyValuesHolder[] propertyValuesHolder = new PropertyValuesHolder[2];
            // The end values match the starting pose set in the constructor, so showPanel and
            // hidePanel move between the same two poses.
            propertyValuesHolder[0] = PropertyValuesHolder.ofFloat(TRANSLATION_Y, (float) (-this.screenHeight) / 6.0F);
            propertyValuesHolder[1] = PropertyValuesHolder.ofFloat(ALPHA, 0.0f);
            hideAnimator.setValues(propertyValuesHolder);
            hideAnimator.setDuration(368L);
            hideAnimator.setInterpolator(new DecelerateInterpolator());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    // The drawing cache is on only while the hide animation runs and is turned off
                    // again at its end.
                    setDrawingCacheEnabled(true);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Clearing the text fires SearchTextWatcher, which resets the sections and the
                    // microphone icon before onClose runs; the keyboard is hidden last.
                    textSearch.setText("");
                    setDrawingCacheEnabled(false);
                    clearFocus();
                    ((AppActionListener) listener).onClose();
                    KeyboardUtils.hideKeyboard(getContext(), textSearch);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }
            });
        }
        // Both sets hold the same hideAnimator, and each call starts only one of them.
        if (this.expandMode != 0) {
            if (hideAlphaAnimator == null) {
                hideAlphaAnimator = new ObjectAnimator();
                hideAlphaAnimator.setTarget(shadowView);
                hideAlphaAnimator.setInterpolator(new DecelerateInterpolator());
                PropertyValuesHolder[] propertyValuesHolder = new PropertyValuesHolder[1];
                propertyValuesHolder[0] = PropertyValuesHolder.ofFloat(ALPHA, 0.0f);
                hideAlphaAnimator.setValues(propertyValuesHolder);
                hideAlphaAnimator.setDuration(368L);
            }
            if (hideAndFadeSet == null) {
                hideAndFadeSet = new AnimatorSet();
                ArrayList<Animator> objects = new ArrayList<>();
                objects.add(hideAnimator);
                objects.add(hideAlphaAnimator);
                hideAndFadeSet.playTogether(objects);
                // Each set starts 20 ms after start() is called.
                hideAndFadeSet.setStartDelay(20L);
            }
            hideAndFadeSet.start();
        } else {
            if (hideSet == null) {
                hideSet = new AnimatorSet();
                ArrayList<Animator> objects = new ArrayList<>();
                objects.add(hideAnimator);
                hideSet.playTogether(objects);
                hideSet.setStartDelay(20L);
            }
            hideSet.start();
        }
    }

    public void setData(ArrayList<AppCategory> list) {
        // The search listener is handed on before any data is set; AppsPanel gets the whole
        // category list. SuggestionPanel gets only the apps of the first category whose item
        // category is null, and if there is none it keeps its earlier data.
        appListView.setSearchResult(listener);
        recentAppsView.setSearchResult(listener);
        iconListView.refreshPermission(true);
        recentAppsView.setData(list);
        for (AppCategory category : list) {
            if (category.getItemCategory() == null) {
                appListView.setData(category.getArrApps());
                break;
            }
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public interface Delegate {
    }

    public void setTextSearch(String s) {
        textSearch.setText(s);
        // setText fires SearchTextWatcher, so the sections filter to s; the caret then moves to
        // the end.
        textSearch.setSelection(textSearch.length());
    }

    /**
     * Each section follows the same order. With no theme it gets a rounded bg_search colour; with
     * a theme it gets a loaded image if both imagePath and imageName are non-empty and the loader
     * returns one, and otherwise a rounded colour taken from the theme's colorHex (with alpha
     * argument 90) or from bg_search. The corner radius is 3/25 of the screen width, 129.6 px at
     * 1080 px. Each section is checked for null before use.
     */
    public void refreshBackgrounds() {
        if (this.textMenu != null && this.app != null)
            this.textMenu.applyTheme(this.app);
        if (this.appListView != null) {
            TextB textM = this.appListView.titleView;
            // This section and AppsPanel read the theme from their own app field; the shortcuts
            // and contacts sections and the search box use this panel's app.
            MyApp app = this.appListView.app;
            textM.applyTheme(app);
            ThemeConfig themeConfig = app != null && app.themeConfig != null ? app.themeConfig.theme : null;
            if (themeConfig == null) {
                int width = appListView.getResources().getDisplayMetrics().widthPixels;
                float radius = width * 3.0f / 25.0f;
                appListView.contentLayout.setBackground(ViewUtils.roundedBackground(appListView.getResources().getColor(R.color.bg_search), radius));
            } else {
                String himgPath = themeConfig.imagePath;
                Drawable drawable;
                if (himgPath != null && !himgPath.isEmpty() && themeConfig.imageName != null && !themeConfig.imageName.isEmpty()) {
                    drawable = DrawableLoader.loadDrawable(appListView.getContext(), appListView.app.themeFilePath(themeConfig.imagePath), themeConfig.imageName);
                } else {
                    drawable = null;
                }
                // A null result from the loader falls back to the colour background below.
                if (drawable != null) {
                    appListView.contentLayout.setBackground(drawable);
                } else {
                    int color = appListView.getResources().getColor(R.color.bg_search);
                    if (themeConfig.colorHex != null && !themeConfig.colorHex.isEmpty()) {
                        color = ViewUtils.withAlpha(themeConfig.colorHex, 90);
                    }
                    int width = appListView.getResources().getDisplayMetrics().widthPixels;
                    float radius = width * 3.0f / 25.0f;
                    appListView.contentLayout.setBackground(ViewUtils.roundedBackground(color,  radius));
                }
            }
        }
        if (this.recentAppsView != null) {
            this.recentAppsView.showMoreView.applyTheme(this.recentAppsView.app);
            this.recentAppsView.titleView.applyTheme(this.recentAppsView.app);
            for (AppItemView row : this.recentAppsView.rows) {
                row.labelView.applyTheme(this.recentAppsView.app);
                row.iconView.applyTheme(this.recentAppsView.app);
            }

            MyApp app = this.recentAppsView.app;
            ThemeConfig themeConfig = app != null && app.themeConfig != null ? app.themeConfig.theme : null;
            if (themeConfig == null) {
                int width = recentAppsView.getResources().getDisplayMetrics().widthPixels;
                float radius = width * 3.0f / 25.0f;
                recentAppsView.appsContainer.setBackground(ViewUtils.roundedBackground(recentAppsView.getResources().getColor(R.color.bg_search), radius));
            } else {
                String himgPath = themeConfig.imagePath;
                Drawable drawable;
                if (himgPath != null && !himgPath.isEmpty() && themeConfig.imageName != null && !themeConfig.imageName.isEmpty()) {
                    drawable = DrawableLoader.loadDrawable(recentAppsView.getContext(), recentAppsView.app.themeFilePath(themeConfig.imagePath), themeConfig.imageName);
                } else {
                    drawable = null;
                }
                if (drawable != null) {
                    recentAppsView.appsContainer.setBackground(drawable);
                } else {
                    int color = recentAppsView.getResources().getColor(R.color.bg_search);
                    if (themeConfig.colorHex != null && !themeConfig.colorHex.isEmpty()) {
                        color = ViewUtils.withAlpha(themeConfig.colorHex, 90);
                    }
                    int width = recentAppsView.getResources().getDisplayMetrics().widthPixels;
                    float radius = width * 3.0f / 25.0f;
                    recentAppsView.appsContainer.setBackground(ViewUtils.roundedBackground(color,  radius));
                }
            }

        }
        if (this.searchTabs != null) {
            // These calls use this panel's app field; the local variable of the same name is
            // declared only on the next lines.
            this.searchTabs.mapsButton.view.applyTheme(app);
            this.searchTabs.storeButton.view.applyTheme(app);
            this.searchTabs.safariButton.view.applyTheme(app);

            MyApp app = this.app;
            ThemeConfig themeConfig = app != null && app.themeConfig != null ? app.themeConfig.theme : null;
            if (themeConfig == null) {
                int width = searchTabs.getResources().getDisplayMetrics().widthPixels;
                float radius = width * 3.0f / 25.0f;
                searchTabs.setBackground(ViewUtils.roundedBackground(searchTabs.getResources().getColor(R.color.bg_search), radius));
            } else {
                String himgPath = themeConfig.imagePath;
                Drawable drawable;
                if (himgPath != null && !himgPath.isEmpty() && themeConfig.imageName != null && !themeConfig.imageName.isEmpty()) {
                    drawable = DrawableLoader.loadDrawable(searchTabs.getContext(), app.themeFilePath(themeConfig.imagePath), themeConfig.imageName);
                } else {
                    drawable = null;
                }
                if (drawable != null) {
                    searchTabs.setBackground(drawable);
                } else {
                    int color = searchTabs.getResources().getColor(R.color.bg_search);
                    if (themeConfig.colorHex != null && !themeConfig.colorHex.isEmpty()) {
                        color = ViewUtils.withAlpha(themeConfig.colorHex, 90);
                    }
                    int width = searchTabs.getResources().getDisplayMetrics().widthPixels;
                    float radius = width * 3.0f / 25.0f;
                    searchTabs.setBackground(ViewUtils.roundedBackground(color,  radius));
                }
            }
        }
        if (this.iconListView != null) {
            this.iconListView.titleView.applyTheme(this.app);
            for (CategoryItemView row : this.iconListView.rows) {
                row.itemTitle.applyTheme(this.app);
            }
            MyApp app = this.app;
            ThemeConfig themeConfig = app != null && app.themeConfig != null ? app.themeConfig.theme : null;
            if (themeConfig == null) {
                int width = iconListView.getResources().getDisplayMetrics().widthPixels;
                float radius = width * 3.0f / 25.0f;
                iconListView.resultsContainer.setBackground(ViewUtils.roundedBackground(iconListView.getResources().getColor(R.color.bg_search), radius));
            } else {
                String himgPath = themeConfig.imagePath;
                Drawable drawable;
                if (himgPath != null && !himgPath.isEmpty() && themeConfig.imageName != null && !themeConfig.imageName.isEmpty()) {
                    drawable = DrawableLoader.loadDrawable(iconListView.getContext(), app.themeFilePath(themeConfig.imagePath), themeConfig.imageName);
                } else {
                    drawable = null;
                }
                if (drawable != null) {
                    iconListView.resultsContainer.setBackground(drawable);
                } else {
                    int color = iconListView.getResources().getColor(R.color.bg_search);
                    if (themeConfig.colorHex != null && !themeConfig.colorHex.isEmpty()) {
                        color = ViewUtils.withAlpha(themeConfig.colorHex, 90);
                    }
                    int width = iconListView.getResources().getDisplayMetrics().widthPixels;
                    float radius = width * 3.0f / 25.0f;
                    iconListView.resultsContainer.setBackground(ViewUtils.roundedBackground(color,  radius));
                }
            }
        }

        // The search box uses the AppConfig itself and not only its theme. With no config, it gets
        // the default colour and the bundled font asset.
        AppConfig appConfig = app != null ? app.themeConfig : null;
        if (appConfig == null) {
            int width = getResources().getDisplayMetrics().widthPixels;
            float radius = width * 3.0f / 25.0f;
            backgroundLayout.setBackground(ViewUtils.roundedBackground(getResources().getColor(R.color.bg_search), radius));
            textSearch.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/IOS_1.ttf"));
        } else {
            // With a config, the font comes from loadTypeface(2) even when the theme has no
            // background.
            textSearch.setTypeface(app.loadTypeface(2));
            Drawable background = null;
            if (appConfig.theme != null && appConfig.theme.background != null && !appConfig.theme.background.isEmpty()) {
                try {
                    // A failed decode, whether a null bitmap or an exception, leaves background
                    // null, so the colour branch below runs.
                    Bitmap bitmap = BitmapFactory.decodeFile(app.themeFilePath(appConfig.theme.background));
                    if (bitmap != null) {
                        background = new BitmapDrawable(getResources(), bitmap);
                    }
                } catch (Exception ignored) {
                }
            }
            if (background != null) {
                backgroundLayout.setBackground(background);
                // With an image set, the method ends here and the colour below is never applied.
                return;
            }
            int color = getResources().getColor(R.color.bg_search);
            if (appConfig.theme != null && appConfig.theme.colorHex != null && !appConfig.theme.colorHex.isEmpty()) {
                color = ViewUtils.withAlpha(appConfig.theme.colorHex, 90);
            }
            int width = SearchPanel.this.getResources().getDisplayMetrics().widthPixels;
            float radius = width * 3.0f / 25.0f;
            backgroundLayout.setBackground(ViewUtils.roundedBackground(color, radius));
        }

    }
}

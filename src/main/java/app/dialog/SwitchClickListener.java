/*
 * One click listener shared by five screens, chosen by the constructor that built it. Kinds 0 and
 * 1 forward the click to a RateDialog or ActivityPolicy. Kinds 3 and 4 close an app grid page or
 * an app page through their listeners. Kind 2 applies the theme shown on a theme detail page: it
 * checks whether the theme is already in use, loads it, sets the theme's own wallpaper if it has
 * one, and notifies settings. Switching to the default theme clears the stored theme, and a theme
 * with no folder offers a rewarded ad instead.
 */
package app.dialog;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;

import app.library.LibraryHost;

import com.welrovan.themefree.R;
import com.welrovan.themefree.ads.MyApp;
import com.welrovan.themefree.ui.splash.ActivityPolicy;
import com.welrovan.themefree.theme.ActivityShowTheme;
import com.welrovan.themefree.theme.RewardAdCallback;
import com.welrovan.themefree.theme.ThemeActionTask;

import app.config.AppConfig;
import app.widget2.AppGridView;
import app.widget2.AppPageView;
import util.CircularRevealUtil;
import util.ViewUtils;

import java.io.IOException;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, from 0 to 4. It selects the branch in onClick, where target is
     * cast to the matching type.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((RateDialog) target).onClick(view);
                return;
            case 1:
                ((ActivityPolicy) target).onClick(view);
                return;
            case 2: {
                ActivityShowTheme.ThemeDetailView detail = (ActivityShowTheme.ThemeDetailView) target;
                String folder = detail.activity.themeInfo.folder;
                // Only a theme with a folder can be applied here; the else branch offers a
                // rewarded ad instead.
                if (!(folder == null || folder.isEmpty())) {
                    // path is the stored current theme in the form folder/name; an empty value
                    // means the default theme is active.
                    String path = CircularRevealUtil.getCurrentTheme(detail.getContext());
                    ActivityShowTheme activity = detail.activity;
                    // A non-default theme is compared as folder + '/' + name. For example, folder
                    // "themes" and name "Blue" match a stored "themes/Blue", which only shows
                    // theme_apply.
                    if (!activity.themeInfo.name.equals(activity.getString(R.string.theme_default))) {
                        if (path.equals(detail.activity.themeInfo.folder + '/' + detail.activity.themeInfo.name)) {
                            ViewUtils.showToast(detail.activity, R.string.theme_apply);
                            return;
                        } else if (((MyApp) detail.activity.getApplication()).loadTheme(detail.activity.themeInfo.folder + "/" + detail.activity.themeInfo.name)) {
                            ViewUtils.showToast(detail.activity, R.string.done);
                            AppConfig wallpaperTheme = ((MyApp) detail.activity.getApplication()).themeConfig;
                            // With no config, or a config without a wallpaper, settings are
                            // notified at once.
                            if (wallpaperTheme == null) {
                                detail.sendSettingChanged();
                                return;
                            }
                            String wallpaper = wallpaperTheme.wallpaper;
                            if (wallpaper == null || wallpaper.isEmpty()) {
                                detail.sendSettingChanged();
                                return;
                            }
                            // the theme ships its own wallpaper: apply it before notifying
                            try {
                                WallpaperManager instance = WallpaperManager.getInstance(detail.activity);
                                // The wallpaper path comes from themeFilePath. A file that fails
                                // to decode leaves the wallpaper unchanged, and an IOException
                                // from setBitmap is ignored.
                                Bitmap bitmap = BitmapFactory.decodeFile(((MyApp) detail.activity.getApplication()).themeFilePath(wallpaperTheme.wallpaper));
                                if (bitmap != null) {
                                    instance.setBitmap(bitmap);
                                }
                            } catch (IOException e) {
                            }
                            // This path does not call sendSettingChanged directly; it posts
                            // ThemeActionTask 250 ms later on a Handler for the current thread.
                            new Handler().postDelayed(new ThemeActionTask(detail), 250L);
                            return;
                        } else {
                            ViewUtils.showToast(detail.activity, R.string.error);
                            return;
                        }
                    } else if (path.isEmpty()) {
                        ViewUtils.showToast(detail.activity, R.string.theme_apply);
                        return;
                    } else {
                        // switching back to the default theme: clear the stored theme
                        MyApp myApp = (MyApp) detail.activity.getApplication();
                        // Resetting the stored theme, wallpaper and colour (to -1), and clearing
                        // themeDir and themeConfig in memory, leaves storage and the app object in
                        // agreement before settings are notified.
                        CircularRevealUtil.setCurrentTheme(myApp, "");
                        CircularRevealUtil.setCurrentWallpaper(myApp, "");
                        CircularRevealUtil.setCurrentColor(myApp, -1);
                        myApp.themeDir = "";
                        myApp.themeConfig = null;
                        detail.sendSettingChanged();
                        ViewUtils.showToast(detail.activity, R.string.done);
                        return;
                    }
                } else {
                    int lockType = detail.activity.themeInfo.lockType;
                    // Offers a rewarded ad through a MessageDialog, whose answer is handled by
                    // RewardAdCallback.
                    new MessageDialog(detail.getContext(), "Notice", "Watch Ads to get free Theme", "Watch now", new RewardAdCallback(detail)).show();
                    return;
                }
            }
            case 3:
                ((AppPageView) ((AppGridView) target).itemClickListener).onCloseClicked();
                return;
            // Only kind 4 reaches default. It closes through the page's listener, cast to
            // LibraryHost.ThemeActionListener.
            default:
                ((LibraryHost.ThemeActionListener) ((AppPageView) target).listener).onClose();
        }
    }

    /**
     * Each constructor sets kind to match its target's type, which is what makes the casts in
     * onClick hold.
     */
    public SwitchClickListener(ActivityPolicy activityPolicy) {
        this.kind = 1;
        this.target = activityPolicy;
    }

    public SwitchClickListener(ActivityShowTheme.ThemeDetailView themeDetailView) {
        this.kind = 2;
        this.target = themeDetailView;
    }

    public SwitchClickListener(RateDialog rateDialog) {
        this.kind = 0;
        this.target = rateDialog;
    }

    public SwitchClickListener(AppGridView appGridView) {
        this.kind = 3;
        this.target = appGridView;
    }

    public SwitchClickListener(AppPageView appPageView) {
        this.kind = 4;
        this.target = appPageView;
    }
}

package app.launcher.tasks;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.view.View;

import com.welrovan.themefree.ui.custom.ViewLoading;
import com.welrovan.themefree.ui.splash.ActivityPolicy;
import com.welrovan.themefree.ui.splash.SplashActivity;
import com.welrovan.themefree.theme.ActivityShowWallpaper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import app.ads.RewardedAdLoader;
import app.ads.RewardedAdManager;
import app.library.page.LibraryPageView;
import app.setup.SettingsDialogCallback;
import home.CardPager;
import util.ImageSaver;
import util.ViewUtils;

/**
 * The app's runnables in one class: the constructor fixes the kind, and kind decides what target
 * is and what run() does.
 */
public final class FollowUpRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /** Slide-out end of the loading view. */
    public FollowUpRunnable(ViewLoading view) { kind = 0; target = view; }

    /** End of the policy fade-out: back to the splash, which goes on once the policy is agreed. */
    public FollowUpRunnable(ActivityPolicy activity) { kind = 1; target = activity; }

    /** Download worker of the wallpaper viewer; reports 2 (done) or 3 (error) to its handler. */
    public FollowUpRunnable(ActivityShowWallpaper activity) { kind = 2; target = activity; }

    /** End of the library list fade-out when a search opens. */
    public FollowUpRunnable(LibraryPageView view) { kind = 3; target = view; }

    /** End of the edit overlay fade-out. */
    public FollowUpRunnable(CardPager.PanelCallback callback) { kind = 4; target = callback; }

    /** Storage permission request after the settings notice is accepted. */
    public FollowUpRunnable(SettingsDialogCallback callback) { kind = 5; target = callback; }

    /** No rewarded ad came: closes the wait and grants the theme anyway. */
    public FollowUpRunnable(RewardedAdLoader loader) { kind = 6; target = loader; }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((ViewLoading) target).setVisibility(View.GONE);
                return;
            case 1: {
                ActivityPolicy a = (ActivityPolicy) target;
                a.policyDialog.setVisibility(View.GONE);
                if (a.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("apply_policy", false)) {
                    a.startActivity(new Intent(a, SplashActivity.class));
                    a.finish();
                }
                return;
            }
            case 2:
                download((ActivityShowWallpaper) target);
                return;
            case 3:
                ((LibraryPageView) target).scrollView.setVisibility(View.GONE);
                return;
            case 4:
                ((CardPager.PanelCallback) target).pager.overlay.setVisibility(View.GONE);
                return;
            case 5: {
                SettingsDialogCallback c = (SettingsDialogCallback) target;
                if (c.fragment.isAdded()) c.fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
            default: {
                RewardedAdManager m = ((RewardedAdLoader) target).manager;
                if (m.activity.isFinishing()) return;
                if (m.progressDialog.isShowing()) m.progressDialog.cancel();
                RewardedAdManager.grantReward(m);
            }
        }
    }

    /**
     * Saves the large image (else the thumbnail) into the gallery album "Launcher Wallpaper" (the
     * "my wallpaper" tab), then points largeUrl at the saved copy so share / set wallpaper act on it.
     */
    static void download(ActivityShowWallpaper a) {
        String url = a.wallpaperInfo.largeUrl != null && !a.wallpaperInfo.largeUrl.isEmpty() ? a.wallpaperInfo.largeUrl : a.wallpaperInfo.thumbUrl;
        try (InputStream in = new URL(url).openStream()) {
            a.wallpaperInfo.largeUrl = ImageSaver.save(a, BitmapFactory.decodeStream(in),
                    Bitmap.CompressFormat.JPEG, "image/jpeg", "Launcher Wallpaper", "launcher_" + System.currentTimeMillis());
            a.handler.sendEmptyMessage(2);
        } catch (Exception e) {
            a.handler.sendEmptyMessage(3);
        }
    }
}

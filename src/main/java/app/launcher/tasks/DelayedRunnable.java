package app.launcher.tasks;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.core.app.ActivityCompat;

import com.welrovan.themefree.ads.MyApp;
import com.welrovan.themefree.ui.custom.ViewLoading;
import com.welrovan.themefree.ui.splash.SplashActivity;
import com.welrovan.themefree.theme.ActivityTheme;

import app.folder.FolderPagedView;
import app.library.page.LibraryPageView;
import app.theme.ui.RateClickListener;
import app.theme.ui.ThemeCallback;
import app.widget2.AppGridView;

/**
 * The app's runnables in one class: the constructor fixes the kind, and kind decides what target
 * is and what run() does.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /** Splash timeout: moves on when no app-open ad has come in time. */
    public DelayedRunnable(SplashActivity activity) { kind = 0; target = activity; }

    /** Fade-out end of the loading view. */
    public DelayedRunnable(ViewLoading view) { kind = 1; target = view; }

    /** Rate prompt shown a second after the theme store opens. */
    public DelayedRunnable(ActivityTheme activity) { kind = 2; target = activity; }

    /** Storage permission request after the permission notice is accepted. */
    public DelayedRunnable(ThemeCallback callback) { kind = 3; target = callback; }

    /** Second batch of apps after the first 32 are shown. */
    public DelayedRunnable(AppGridView view) { kind = 4; target = view; }

    /** Settles the folder pages after a step back. */
    public DelayedRunnable(FolderPagedView view) { kind = 5; target = view; }

    /** End of the search-results fade-out on the library page. */
    public DelayedRunnable(LibraryPageView view) { kind = 6; target = view; }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                SplashActivity a = (SplashActivity) target;
                if (SplashActivity.adLoaded || a.isFinishing() || a.isDestroyed()) return;
                if (a.getApplication() instanceof MyApp) ((MyApp) a.getApplication()).splashCallback = null;
                a.startNext();
                return;
            }
            case 1:
                ((ViewLoading) target).setVisibility(View.GONE);
                return;
            case 2:
                showRate((ActivityTheme) target);
                return;
            case 3: {
                ActivityTheme a = ((ThemeCallback) target).theme;
                if (a.isFinishing()) return;
                ActivityCompat.requestPermissions(a, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
            case 4: {
                AppGridView v = (AppGridView) target;
                int start = v.adapter.apps.size();
                v.adapter.apps.addAll(v.apps);
                v.apps.clear();
                v.adapter.notifyItemRangeInserted(start, v.adapter.apps.size() - start);
                return;
            }
            case 5:
                ((FolderPagedView) target).animatePages();
                return;
            default:
                ((LibraryPageView) target).libraryContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for a rating from the second store start on, until the user has rated ("rate" = never).
     */
    static void showRate(ActivityTheme a) {
        if (a.isFinishing() || a.isDestroyed()) return;
        SharedPreferences p = a.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        String state = p.getString("rate", "");
        if ("never".equals(state)) return;
        if (state.isEmpty()) {
            p.edit().putString("rate", "later").apply();
            return;
        }
        Dialog dialog = new Dialog(a);
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = a.getResources().getDisplayMetrics().widthPixels / 20;
        box.setPadding(pad, pad, pad, pad);
        RatingBar bar = new RatingBar(a);
        bar.setNumStars(5);
        bar.setStepSize(1f);
        box.addView(bar, new LinearLayout.LayoutParams(-2, -2));
        Button ok = new Button(a);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new RateClickListener(a, bar, p, dialog));
        box.addView(ok, -1, -2);
        dialog.setContentView(box);
        dialog.show();
    }
}

/*
 * Handler callback for the wallpaper screen that reacts to result messages by their what code. It
 * first cancels the progress dialog if it is showing. Code 3 then shows an error. Code 2 shows
 * completion, drops the thumb URL, hides the download button and its spacer, and after 200 ms runs
 * a UiRunnable on the activity's handler.
 */
package app.theme.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import app.launcher.tasks.UiRunnable;
import util.ViewUtils;

import com.welrovan.themefree.R;
import com.welrovan.themefree.theme.ActivityShowWallpaper;

public final class ResultHandler implements Handler.Callback {
    public final ActivityShowWallpaper activity;

    public ResultHandler(ActivityShowWallpaper showWallpaper) {
        this.activity = showWallpaper;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        ActivityShowWallpaper showWallpaper = this.activity;
        Dialog dialog = showWallpaper.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            showWallpaper.progressDialog.cancel();
        }
        int i = message.what;
        if (i == 3) {
            ViewUtils.showMessage(showWallpaper, R.string.error);
        } else if (i == 2) {
            ViewUtils.showMessage(showWallpaper, R.string.complete);
            // Downloaded: later actions use the saved copy directly.
            showWallpaper.wallpaperInfo.thumbUrl = null;
            ImageView imageView = showWallpaper.downloadButton;
            // The spacer is hidden only together with the button; if the button is null, both are
            // left as they are.
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
                showWallpaper.spacer.setVisibility(View.GONE);
            }
            showWallpaper.handler.postDelayed(new UiRunnable(showWallpaper), 200L);
        }
        // Returning true marks every message as handled, so the Handler's own handleMessage is not
        // called. Codes other than 2 and 3 only close the dialog.
        return true;
    }
}

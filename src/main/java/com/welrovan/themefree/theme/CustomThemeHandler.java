/*
 * Turns ThemeSaveTask's messages into UI steps on the handler's thread. Code 1 closes the progress
 * dialog, returns the theme name as an OK result and finishes. Code 2 reports an error, deletes
 * the theme folder and finishes. Any other code sets the dialog text from the message's String
 * object.
 */
package com.welrovan.themefree.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrovan.themefree.R;

import java.util.Objects;

import util.ViewUtils;

public final class CustomThemeHandler implements Handler.Callback {
    public final ActivityCustomTheme.CustomThemeView activity;

    public CustomThemeHandler(ActivityCustomTheme.CustomThemeView activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        ActivityCustomTheme.CustomThemeView activity = this.activity;
        Objects.requireNonNull(activity);
        int what = message.what;
        if (what == 1) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.cancel();
            }
            ViewUtils.showToast(activity.getContext(), R.string.done);
            Intent intent = new Intent();
            intent.putExtra("action_data", activity.themeName);
            // The caller receives the saved theme name under "action_data".
            activity.owner.setResult(Activity.RESULT_OK, intent);
            activity.owner.finish();
        } else if (what == 2) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.cancel();
            }
            ViewUtils.showToast(activity.getContext(), R.string.error);
            // ThemeSaveTask sets themeFolder at its start, before it can send 2, so the partly
            // written theme is removed here.
            ViewUtils.deleteFolder(activity.themeFolder, true);
            activity.owner.finish();
        } else {
            activity.progressDialog.setMessage((String) message.obj);
        }
        // Returning true marks every message as handled.
        return true;
    }
}

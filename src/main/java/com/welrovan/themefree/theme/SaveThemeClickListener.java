/*
 * Validates the typed theme name, rejecting an empty name or one that matches an existing theme
 * folder. It then adds a time suffix, shows the progress dialog and starts ThemeSaveTask on a new
 * thread.
 */
package com.welrovan.themefree.theme;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.welrovan.themefree.R;

import java.io.File;

import util.ViewUtils;

public final class SaveThemeClickListener implements View.OnClickListener {
    public final ActivityCustomTheme.CustomThemeView activity;

    public SaveThemeClickListener(ActivityCustomTheme.CustomThemeView activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityCustomTheme.CustomThemeView activity = this.activity;
        // The text is stored in themeName even when it is empty; an empty name scrolls to the top
        // and plays the highlight animation on the field.
        if ((activity.themeName = activity.nameEdit.getText().toString()).isEmpty()) {
            activity.scrollView.smoothScrollTo(0, 0);
            activity.nameEdit.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.anim_highlight));
        } else {
            // File.list returns null for a missing or unreadable folder, which counts as no clash.
            // A folder clashes when its name without the "_<millis>" suffix is the typed name.
            String[] names = new File(ViewUtils.getThemeFolder(activity.getContext())).list();
            if (names != null && names.length > 0) {
                for (String name : names) {
                    if (name.replaceFirst("_\\d+$", "").equals(activity.themeName)) {
                        ViewUtils.showToast(activity.owner, R.string.name_exists);
                        activity.scrollView.smoothScrollTo(0, 0);
                        activity.nameEdit.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.anim_highlight));
                        return;
                    }
                }
            }
            // The suffix has the form the clash check strips, so a saved "Ocean" lands in a folder
            // such as "Ocean_123", which strips back to "Ocean" and blocks a later "Ocean".
            activity.themeName = activity.themeName + "_" + System.currentTimeMillis();
            activity.progressDialog.show();
            new Thread(new ThemeSaveTask(activity)).start();
        }
    }
}

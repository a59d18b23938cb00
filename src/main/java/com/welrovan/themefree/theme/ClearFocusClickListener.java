/*
 * On tap, drops focus from the theme name field and then calls KeyboardUtils.pickImage with the
 * owner activity and the code 4.
 */
package com.welrovan.themefree.theme;

import android.view.View;

import util.KeyboardUtils;

public final class ClearFocusClickListener implements View.OnClickListener {
    public final ActivityCustomTheme.CustomThemeView activity;

    public ClearFocusClickListener(ActivityCustomTheme.CustomThemeView activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityCustomTheme.CustomThemeView activity = this.activity;
        activity.nameEdit.clearFocus();
        KeyboardUtils.pickImage(activity.owner, 4);
    }
}

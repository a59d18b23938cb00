/*
 * Handles the result of an activity launched by SetupFragment. It acts only when the fragment's
 * pendingAction is 10 and the fragment is still attached to an activity.
 */
package app.result;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.setup.SetupFragment;
import utils.PermissionUtils;

/**
 * Back from the system home settings (pendingAction 10): once this app is the default launcher,
 * the home screen is opened.
 */
public class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final SetupFragment fragment;

    public ActivityResultHandler(SetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (fragment.pendingAction != 10 || fragment.getActivity() == null) return;
        // The pending action is cleared before the check, so one result is used once whether or
        // not this app became the default.
        fragment.pendingAction = SetupFragment.NO_VALUE;
        if (PermissionUtils.isDefaultLauncher(fragment.getActivity())) {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(home);
        }
    }
}

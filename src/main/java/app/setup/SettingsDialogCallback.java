package app.setup;

import android.os.Handler;

import app.launcher.tasks.FollowUpRunnable;

import app.dialog.ClickCallback;

/**
 * Cancel finishes the activity. The action button runs FollowUpRunnable after 300 ms on the calling thread's looper.
 */
public class SettingsDialogCallback implements ClickCallback {

    public final SetupFragment fragment;

    public SettingsDialogCallback(SetupFragment fragment) { this.fragment = fragment; }

    @Override
    public void onCancel() {
        fragment.getActivity().finish();
    }

    @Override
    public void onConfirm() {
        Handler handler = new Handler() ;
        handler.postDelayed(new FollowUpRunnable(this), 300);
    }
}

/*
 * Handles taps on two dialogs through one class, and the constructor chosen sets the kind. Kind 0
 * restarts the launcher and then closes the dialog and finishes the activity. Kind 1 reads a star
 * rating and either opens the store page or asks for a rating.
 */
package support;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.welrovan.themefree.R;

import java.util.Objects;

/**
 * Kind 0 handles the restart dialog (optionally clearing app data),
 * kind 1 handles the rating dialog.
 */
public final class RatingDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final PermissionHost owner;
    public final Dialog dialog;
    /**
     * Holds the CheckBox for kind 0 or the RatingBar for kind 1, and onClick casts it back by
     * kind.
     */
    public final Object target;

    public RatingDialogClickListener(PermissionHost owner, CheckBox restart, Dialog dialog) {
        this.kind = 0;
        this.owner = owner;
        this.target = restart;
        this.dialog = dialog;
    }

    public RatingDialogClickListener(PermissionHost owner, RatingBar ratingFinal, Dialog dialog) {
        this.kind = 1;
        this.owner = owner;
        this.target = ratingFinal;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                FrameLayout owner = this.owner;
                CheckBox target = (CheckBox) this.target;
                Dialog dialog = this.dialog;
                // PermissionHost is used here as a FrameLayout, so its context is expected to be
                // the hosting Activity, which is cast and finished below.
                Context context = owner.getContext();
                if (target.isChecked()) {
                    // When checked, this warns that permissions must be granted again, wipes the
                    // app's user data and then restarts; unchecked only restarts.
                    Toast.makeText(context, "Need open " + context.getString(R.string.app_name) + " and grant permissions again", Toast.LENGTH_LONG).show();
                    ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
                    PermissionHost.restartLauncher(context);
                } else {
                    PermissionHost.restartLauncher(context);
                }
                // The isShowing check keeps dismiss from being called on a dialog that is already
                // closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ((Activity) owner.getContext()).finish();
                return;
            }
            default: {
                FrameLayout owner = this.owner;
                RatingBar target = (RatingBar) this.target;
                Dialog dialog = this.dialog;
                Objects.requireNonNull(owner);
                // The cast drops the fraction, so a rating of 4.5 counts as 4 and only a full 5.0
                // opens the store.
                int star = (int) target.getRating();
                if (star == 5) {
                    String pname = owner.getContext().getPackageName();
                    // The market scheme needs an installed store app; if no activity handles it,
                    // the same package id is opened as a web URL.
                    try {
                        owner.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pname)));
                    } catch (ActivityNotFoundException ex) {
                        owner.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + pname)));
                    }
                } else if (star == 0) {
                    Toast.makeText(owner.getContext(), "Please add you rate", Toast.LENGTH_LONG).show();
                    return;
                }
                // Ratings of 1 to 4 skip the store and close the dialog with the same thanks as a
                // 5.
                Toast.makeText(owner.getContext(), "Thank you so much ^^", Toast.LENGTH_LONG).show();
                dialog.dismiss();
                return;
            }
        }
    }
}

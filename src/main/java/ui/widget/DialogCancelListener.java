/*
 * One click listener that serves five different owners: each constructor stores its owner in
 * target and fixes kind at 0 to 4, and onClick switches on kind to cast target back and act on it.
 * Both fields are final, so the cast in onClick always matches the constructor that built the
 * listener. Kind 4 reaches the default branch, which hands the click on to the activity's own
 * handler.
 */
package ui.widget;

import android.content.Intent;
import android.view.View;

import com.welrovan.themefree.ui.splash.ActivityPolicy;

import app.dialog.RateDialog;
import app.folder.FolderContainer;
import app.model2.ThemeIcon;
import app.widget2.AppGridView;

/**
 * Merged click listener; the kind is chosen by the owner type.
 */
public final class DialogCancelListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    // Marker click: that marker becomes the shown page.
    public DialogCancelListener(PageIndicator indicator) {
        this.kind = 0;
        this.target = indicator;
    }

    // Grid cell click: launches the cell's app.
    public DialogCancelListener(AppGridView.AppAdapter.AppViewHolder holder) {
        this.kind = 1;
        this.target = holder;
    }

    // Cancel button: closes the rate dialog.
    public DialogCancelListener(RateDialog dialog) {
        this.kind = 2;
        this.target = dialog;
    }

    // Tap outside the folder card: closes the folder.
    public DialogCancelListener(FolderContainer folder) {
        this.kind = 3;
        this.target = folder;
    }

    // Policy link: shows the policy dialog.
    public DialogCancelListener(ActivityPolicy activity) {
        this.kind = 4;
        this.target = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                PageIndicator indicator = (PageIndicator) target;
                // indexOf finds the clicked view among the markers; a view that is not one of them
                // gives -1 and nothing changes. With five markers, tapping the third gives index
                // 2.
                int index = indicator.markers.indexOf(view);
                if (index >= 0) indicator.setPageShowFolder(index);
                return;
            }
            case 1: {
                Object item = ((AppGridView.AppAdapter.AppViewHolder) target).itemView.getApps();
                if (item instanceof ThemeIcon) {
                    ThemeIcon icon = (ThemeIcon) item;
                    // getLaunchIntentForPackage returns null for a package with no launcher entry,
                    // and then nothing starts. When the icon names an activity, the intent is
                    // pointed at that exact component.
                    Intent intent = view.getContext().getPackageManager().getLaunchIntentForPackage(icon.pkg);
                    if (intent != null) {
                        if (icon.className != null) intent.setClassName(icon.pkg, icon.className);
                        // NEW_TASK lets the start work from whatever context the view carries,
                        // including a non-activity one. A failing start is dropped silently.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            view.getContext().startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                }
                return;
            }
            case 2:
                ((RateDialog) target).cancel();
                return;
            case 3:
                ((FolderContainer) target).close();
                return;
            default:
                ((ActivityPolicy) target).onClick(view);
        }
    }
}

/*
 * Shows a NotificationView full-screen inside a bare RelativeLayout. The back key first closes the
 * view's card if it is still attached, and only falls through to normal back handling once the
 * card is gone.
 */
package com.welrovan.themefree.ui.notification;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.welrovan.themefree.ui.ActivityRequestPer;

import notification.NotificationView;

public class ActivityNotification extends ActivityRequestPer {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout layout = new RelativeLayout(this);
        // permissionHelper is inherited from ActivityRequestPer; onBackPressed casts it back to
        // NotificationView.
        permissionHelper = new NotificationView(this);
        // PermissionView.onClick reads its host as resumeAware.
        permissionHelper.resumeAware = this;
        permissionHelper.container = layout;
        layout.addView(permissionHelper, -1, -1);
        setContentView(layout);

    }

    @Override
    public void onBackPressed() {
        NotificationView permissionView = (NotificationView) permissionHelper;
        // indexOfChild returns -1 when the card is no longer a child of the container.
        boolean cardHidden = permissionView.container.indexOfChild(permissionView.card) == -1;
        if (!cardHidden) {
            permissionView.card.close();
        }

        // cardHidden is read before close(), so the press that closes the card does not also leave
        // the screen.
        if (cardHidden) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}

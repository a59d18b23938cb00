/*
 * Walks a first launch from the launcher screen to the theme store. The splash screen starts the
 * policy screen and finishes. On the policy screen, the OK label opens a policy dialog whose OK
 * button agrees only once its box is ticked. The agreement outlasts the policy screen, so a second
 * splash launch in the same test goes straight to the store.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.startup.InitializationProvider;

import com.welrovan.themefree.ui.main.meme.NativeManager;
import com.welrovan.themefree.ui.splash.ActivityPolicy;
import com.welrovan.themefree.ui.splash.SplashActivity;
import com.welrovan.themefree.theme.ActivityTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher icon leads to the policy screen on a first run, and to the theme store once agreed. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @Test
    public void firstRunShowsPolicyThenAgreeingReachesTheStore() throws Exception {
        // Creates the androidx.startup provider so its registered initializers run before any
        // screen is built.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // Checks that NativeManager.getText hands back a plain string unchanged.
        assertEquals("hi", NativeManager.getText("hi"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityPolicy.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The policy screen is built from the exact intent the splash sent, so any extras it
        // carries reach it.
        ActivityPolicy policy = Robolectric.buildActivity(ActivityPolicy.class, next).setup().get();
        policy.findViewById(R.id.tv_ok).performClick();
        // Gives the dialog time to appear before its visibility is read.
        StartApp.idle(500);
        assertEquals(View.VISIBLE, policy.policyDialog.getVisibility());
        policy.policyDialog.okButton.performClick();
        StartApp.idle(500);
        assertFalse("OK without the box ticked does not agree", policy.isFinishing());
        policy.policyDialog.checkBox.setChecked(true);
        policy.policyDialog.okButton.performClick();
        StartApp.idle(1000);

        // follow(policy) yields the screen the policy screen moved on to after agreeing, which
        // must be the store.
        Activity store = StartApp.follow(policy);
        assertEquals(ActivityTheme.class, store.getClass());
        // The next start goes straight on to the store.
        assertEquals(ActivityTheme.class, StartApp.follow(Robolectric.buildActivity(SplashActivity.class).setup().get()).getClass());
    }
}

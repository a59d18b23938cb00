package com.welrovan.themefree;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.welrovan.themefree.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.desktop.WigglingAppView;
import app.launcher.FolderState;
import app.settings.row.OptionRowView;
import app.widget.picker.WidgetPickerView;
import app.widget4.BaseWidgetView;
import home.CardPager;
import java.time.Duration;
import android.os.SystemClock;
import java.util.List;

/**
 * The start command (see README): starts the app as Android would, from its launcher activity and from its HOME
 * activity, follows each to the first screen a user sees and writes a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        LocalHosts.serve(Paths.get("src/test/resources/hosts").toAbsolutePath());
        Robolectric.setupContentProvider(InitializationProvider.class);
        Activity shown = follow(Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get());
        png(shown, "target/start-launcher.png");
        shown = follow(Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get());
        png(shown, "target/start-home.png");
    }

    /** Follows the activities each screen starts, as Android would, until one stays; returns it. */
    static Activity follow(Activity activity) throws Exception {
        for (int i = 0; i < 10; i++) {
            idle(5000);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) return activity;
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        return activity;
    }

    /** Runs the main looper's tasks that fall due within the given time, letting worker threads finish too. */
    /** Runs the main looper, giving worker threads time, until done holds (about 20 s at most). */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A picture of one colour, as a temporary PNG file (a user's photo to pick). */
    static File image(int colour, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Draws the activity's window into a PNG file. */
    static File png(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The first view of the given type in the tree, depth first. */
    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** The first view in the tree that shows the given text. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The topmost direct child of the given type. */
    static View child(ViewGroup group, Class<?> type) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) if (type.isInstance(group.getChildAt(i))) return group.getChildAt(i);
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** From HOME, a finger swipes right to the widget panel. */
    static void toPanel(CardPager pager) throws Exception {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() * 0.55f, x1 = pager.getWidth() * 0.1f, x2 = pager.getWidth() * 0.9f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        for (int i = 1; i <= 10; i++) pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x2, y, 0));
        idle(1000);
    }

    /** On the widget panel: Edit (unless on), +, then the picker row with this title; returns what shows on top. */
    static View pick(CardPager pager, int title) throws Exception {
        if (pager.statusPanel.getStatus() != FolderState.RING) pager.statusPanel.editButton.performClick();
        idle(500);
        pager.statusPanel.addButton.performClick();
        idle(1500);
        find(child(pager, WidgetPickerView.class), pager.getContext().getString(title)).performClick();
        idle(800);
        return pager.getChildAt(pager.getChildCount() - 1);
    }

    /** The permission screen that Dexter opened: the user grants or refuses what it asks; returns what was asked. */
    static List<String> answer(Activity home, boolean grant) throws Exception {
        Intent dexter = shadowOf(home).getNextStartedActivity();
        Activity ask = Robolectric.buildActivity(Class.forName(dexter.getComponent().getClassName()).asSubclass(Activity.class), dexter).setup().get();
        idle(300);
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle(1000);
        return Arrays.asList(request.requestedPermissions);
    }

    /** Long press on the widget card (out of edit mode) and the menu's edit row; returns the editor. */
    static BaseWidgetView editWidget(CardPager pager, WigglingAppView card) throws Exception {
        pager.exitEditMode();
        idle(300);
        card.performLongClick();
        idle(300);
        View row = find(pager.menuView, pager.getContext().getString(R.string.edit_widget));
        while (!(row instanceof OptionRowView)) row = (View) row.getParent();
        row.performClick();
        idle(800);
        return (BaseWidgetView) child(pager, BaseWidgetView.class);
    }
}

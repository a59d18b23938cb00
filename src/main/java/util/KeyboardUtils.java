/*
 * Stateless helpers for activities and views: soft keyboard control through InputMethodManager,
 * fade and scale animations that finish by changing visibility, a bottom-sheet state setter, and
 * image pick, share and wallpaper actions. Each animation helper first cancels the view's running
 * animation, so a new call takes over from a half-finished one.
 */
package util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.FileInputStream;
import java.io.InputStream;

/** Small UI helpers: soft keyboard, view visibility, image pick/share/wallpaper intents. */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void showKeyboard(Context context, View view) {
        if (view == null) return;
        // Focus is requested first because showSoftInput works on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the view's window token, so the view must be attached to a window for this
        // to have an effect.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Shows or hides a bar with a short fade. */
    public static void setViewVisible(View view, boolean visible) {
        if (view == null) return;
        view.animate().cancel();
        if (visible) {
            view.setVisibility(View.VISIBLE);
            // Alpha animates from its current value, so a view left at 0 by an earlier fade-out
            // fades back in.
            view.animate().alpha(1f).setDuration(200).start();
        } else {
            view.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // The cancel at the top of a later call stops this end action from running, so
                    // a show right after a hide is not undone by a late GONE.
                    view.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    /** Grows a button in (visible) or shrinks it out and hides it. */
    public static void animateVisibility(View view, boolean visible) {
        view.animate().cancel();
        if (visible) {
            view.setVisibility(View.VISIBLE);
            view.setScaleX(0f);
            view.setScaleY(0f);
            // Every show restarts the scale from 0. A hide ends as INVISIBLE, which keeps the
            // view's layout space, unlike setViewVisible's GONE.
            view.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        } else {
            view.animate().scaleX(0f).scaleY(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.INVISIBLE);
                }
            }).start();
        }
    }

    /** Sets the state (BottomSheetBehavior.STATE_*) of a bottom-sheet panel. */
    public static void setState(View panel, int state) {
        // BottomSheetBehavior.from throws if the panel has no BottomSheetBehavior in its
        // CoordinatorLayout params.
        BottomSheetBehavior.from(panel).setState(state);
    }

    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // The picked image comes back to the activity's onActivityResult with requestCode.
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    public static void openImagePicker(Activity activity, int requestCode) {
        pickImage(activity, requestCode);
    }

    public static void shareImage(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void setWallpaper(Activity activity, Uri uri) {
        // A file scheme or no scheme opens the path directly; any other scheme goes through the
        // content resolver. Both outcomes show a short toast, and a failure shows the exception's
        // message.
        try (InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
                ? new FileInputStream(uri.getPath()) : activity.getContentResolver().openInputStream(uri)) {
            WallpaperManager.getInstance(activity).setStream(in);
            Toast.makeText(activity, android.R.string.ok, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}

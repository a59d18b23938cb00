/*
 * Reveals the theme preview over SetupFragment's settings view when a deferred action runs. It
 * creates and attaches the preview if needed, fades it in over 300 ms and then shows the theme
 * items, starting their load first when none exist yet.
 */
package app.setup;

import android.view.ViewGroup;

import app.preview.WallpaperFetchView;

public class ThemeShowCallback implements SetupFragment.DoneCallback {

    public final SettingsResultListener listener;

    public ThemeShowCallback(SettingsResultListener listener) { this.listener = listener; }

    @Override
    public void onDone() {
        if (listener.fragment.themePreview == null) {
            listener.fragment.themePreview = new WallpaperFetchView(listener.fragment.getActivity());
            // A new preview starts transparent so the fade begins from invisible; a reused preview
            // keeps its current alpha.
            listener.fragment.themePreview.setAlpha(0.0f);
        }
        if (listener.fragment.container.indexOfChild(listener.fragment.themePreview) == -1) {
            listener.fragment.container.addView(listener.fragment.themePreview,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        listener.fragment.themePreview.animate().alpha(1.0f).setDuration(300).withEndAction(new Runnable() {
            public void run() {
                // If items are still null when the fade ends, showing them is skipped here.
                if (listener.fragment.items != null) {
                    listener.fragment.themePreview.showItems(
                            listener.fragment.items, listener.fragment.container, listener.fragment);
                }
            }
        }).start();
        // Loading starts right away, running alongside the fade.
        if (listener.fragment.items == null) {
            listener.fragment.loadThemes();
        }
    }
}

package com.welrovan.themefree.ui.main.meme;

/** Bridge to the app's own native library libndkexample, which MyApp loads. */
public final class NativeManager {
    private NativeManager() {
    }

    public static native String getText(String text);
}

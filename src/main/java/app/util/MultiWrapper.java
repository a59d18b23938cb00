/*
 * Packs many unrelated callback roles into one object: the constructor chosen fixes kind and
 * stores the wrapped object in target, and each interface method or helper casts target back to
 * the type its role needs. Roles include a Glide encoder that copies an InputStream into a file
 * through a pooled buffer, a Glide bitmap transcoder, an IronSource interstitial listener that
 * posts each event to the ad manager's handler, and Bundle accessors. A method whose cast does not
 * fit the stored kind throws ClassCastException, so callers must use only the methods that match
 * their constructor.
 */
package app.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.welrovan.themefree.R;
import com.welrovan.themefree.theme.ActivityShowWallpaper;
import com.welrovan.themefree.theme.ActivityTheme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.google.gson.Gson;

import overscroll.BounceDecorator;

import app.adapter.IconAdapter;
import app.ads.AdManager;
import app.color.ColorPanel;
import app.dialog.StringCallback;
import util.KeyboardUtils;
import app.library.page.LibraryPageView;
import app.model3.ImageUrls;
import app.permissionguide.ColorPickerModel;
import app.search.SearchPanel;
import app.theme.ui.ThemeTabView;
import app.widget4.CountdownConfigView;
import theme.home.HomeThemeFragment;
import app.themelist.AdapterHolder;
import wallpaper.FileHelper;
import wallpaper.WallpaperListFragment;
import wallpaper.WallpaperPagerFragment;

public class MultiWrapper implements Encoder<Object>, ResourceTranscoder<Bitmap, BitmapDrawable>, InterstitialListener, ColorPickerClickListener, FileHelper, BounceDecorator.StateListener, StringCallback {
    // Selects which role this instance plays and how target is interpreted.
    public final int kind;
    /**
     * The wrapped object. A constructor assigns it, and its runtime type follows kind, for example
     * a Bundle for kind 16 or an ArrayPool for kind 2.
     */
    public Object target;

    public MultiWrapper(CountdownConfigView data) {
        kind = 15;
        target = data;
    }

    public MultiWrapper(LibraryPageView fragment) {
        kind = 13;
        target = fragment;
    }

    public MultiWrapper(SearchPanel panel) {
        kind = 14;
        target = panel;
    }

    public MultiWrapper(WallpaperListFragment fragment) {
        kind = 11;
        target = fragment;
    }

    public MultiWrapper(WallpaperPagerFragment fragment) {
        kind = 12;
        target = fragment;
    }

    public MultiWrapper(ActivityTheme activity) {
        kind = 9;
        target = activity;
    }

    public MultiWrapper(ThemeTabView themeTabView) {
        kind = 10;
        target = themeTabView;
    }

    public MultiWrapper(ColorPickerModel colorPickerModel) {
        kind = 7;
        target = colorPickerModel;
    }

    public MultiWrapper(IconAdapter iconAdapter) {
        kind = 8;
        target = iconAdapter;
    }

    public MultiWrapper(AdManager manager) {
        kind = 6;
        target = manager;
    }

    /**
     * Kind 2 backs encode, which borrows its copy buffer from this pool and returns it there.
     */
    public MultiWrapper(ArrayPool arrayPool) {
        kind = 2;
        target = arrayPool;
    }

    /**
     * Kind 3 backs transcode, which wraps bitmaps with these Resources.
     */
    public MultiWrapper(Resources res) {
        kind = 3;
        target = res;
    }

    /**
     * Builds an owned container or handler from the number alone: 4 gives an ArrayList, 16 a
     * Bundle, 17 an empty JSONObject, 20 a LinkedHashSet, 19 leaves target null, and every other
     * value gets a Handler bound to the main looper.
     */
    public MultiWrapper(int kind) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.kind = kind;
        if (kind == 4) {
            target = new ArrayList();
        } else if (kind == 16) {
            target = new Bundle();
        } else if (kind == 17) {
            target = new JSONObject();
        } else if (kind == 19) {
            // holds no target
        } else if (kind != 20) {
            Looper mainLooper = Looper.getMainLooper();
            Handler handler;
            // From API 28 the public factory gives a Handler whose messages are asynchronous;
            // older releases have no public way to do this, so the three-argument constructor with
            // async set to true is reached by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                handler = Handler.createAsync(mainLooper);
            } else {
                try {
                    // If reflection cannot find or call that constructor, a warning is logged and
                    // a plain synchronous main-looper Handler is used, so construction still
                    // succeeds.
                    handler = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, true);
                } catch (IllegalAccessException e) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                    handler = new Handler(mainLooper);
                } catch (InstantiationException e) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                    handler = new Handler(mainLooper);
                } catch (NoSuchMethodException e) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                    handler = new Handler(mainLooper);
                } catch (InvocationTargetException e) {
                    // An exception thrown inside the constructor itself is unwrapped: a
                    // RuntimeException or Error is rethrown as is, and anything else is wrapped in
                    // a RuntimeException.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException)cause;
                    }

                    if (!(cause instanceof Error)) {
                        throw new RuntimeException(cause);
                    }

                    throw (Error)cause;
                }
            }

            target = handler;
        } else {
            // Kind 20's set keeps insertion order and drops duplicates; unregister removes entries
            // from it.
            target = new LinkedHashSet();
        }
    }

    public MultiWrapper(JSONObject json) {
        kind = 17;
        target = json;
    }

    public MultiWrapper(Field field) {
        kind = 5;
        target = field;
    }

    /**
     * The Bundle accessors below are only valid for kind 16. getInt and getLong box the Bundle's
     * primitive result, so a missing key yields 0 rather than null, while getString returns null.
     */
    public boolean containsKey(String key) {
        return ((Bundle)target).containsKey(key);
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // The stream is read to its end but not closed here; the caller keeps ownership of it.
        InputStream is = (InputStream)data;
        // A 64 KiB (65536-byte) buffer is borrowed from the pool. It must go back through put in
        // finally on every path, including a failed write.
        byte[] bytes = ((ArrayPool)target).get(65536, byte[].class);
        OutputStream os = null;
        // write becomes true only after the whole stream is copied and the first close succeeds;
        // an IOException from opening, reading, writing or closing leaves it false.
        boolean write = false;
        try {
            os = new FileOutputStream(file);
            int c;
            while((c = is.read((bytes))) != -1) {
                os.write(bytes, 0, c);
            }
            os.close();
            write = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // This close covers the path where the file was opened but an exception skipped the
            // close in the try; after a successful close it simply runs a second time.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                }
            }
            ((ArrayPool)target).put((bytes));
        }
        // A false result is logged only when the StreamEncoder tag allows DEBUG, so failures are
        // otherwise silent.
        return write;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return ((Bundle)target).getBoolean(key, defaultValue);
    }

    public Object bundle() {
        return ((Bundle)target);
    }

    public Integer getInt(String key) {
        return ((Bundle)target).getInt(key);
    }

    public Long getLong(String key) {
        return ((Bundle)target).getLong(key);
    }

    public String getString(String key) {
        return ((Bundle)target).getString(key);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, Integer[] selected) {
        // Handles a pick from the color dialog for kind 7, where which is the picked color; a
        // value of 0 is ignored, so picking fully transparent black changes nothing.
        ColorPickerModel model = (ColorPickerModel)target;
        if (which != 0) {
            model.color = which;
            ColorPickerModel.ColorListener listener = model.listener;
            // The listener gets the picked RGB combined with the model's own alpha: which
            // 0xFF336699 with alpha 128 gives 0x80336699, while the seek bar receives the color
            // unchanged.
            int argb = Color.argb(model.alpha, Color.red(which), Color.green(model.color), Color.blue(model.color));
            ((ColorPanel.ColorPickListener)listener).onColorChanged(argb);
            model.colorView.setColorSeekbar(model.color);
        }
    }

    /**
     * Each interstitial event maps to a fixed message code on the ad manager's handler (clicked 7,
     * closed 6, load failed 2, opened 5, ready 1, show failed 4); a successful show sends nothing.
     */
    @Override
    public void onInterstitialAdClicked() {
        ((AdManager)target).handler.sendEmptyMessage(7);
    }

    @Override
    public void onInterstitialAdClosed() {
        ((AdManager)target).handler.sendEmptyMessage(6);
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        ((AdManager)target).handler.sendEmptyMessage(2);
    }

    @Override
    public void onInterstitialAdOpened() {
        ((AdManager)target).handler.sendEmptyMessage(5);
    }

    @Override
    public void onInterstitialAdReady() {
        // loadTime is stamped before message 1 is posted, so the handler already sees the new time
        // when it processes that message.
        AdManager manager = (AdManager)target;
        manager.loadTime = AdUtils.now();
        ((AdManager)target).handler.sendEmptyMessage(1);
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        ((AdManager)target).handler.sendEmptyMessage(4);
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onResult(String text) {
        CountdownConfigView view = (CountdownConfigView)target;
        // the label is limited to 23 characters
        String label = text.length() > 23 ? text.substring(0, 23) : text;
        // For a 30-character entry, substring(0, 23) keeps indices 0 to 22, and shorter text is
        // stored unchanged. The preview is refreshed after the store so it shows the new content.
        view.widgetData.content = label;
        view.refreshPreview();
    }

    @Override
    public void onOverScrollStateChange(BounceDecorator event, int previousState, int newState) {
        // Kind 13 drives a library page, and any other kind is treated as a search panel, so only
        // kinds 13 and 14 may register this listener.
        switch(kind) {
            case 13: {
                LibraryPageView page = (LibraryPageView)target;
                // A bounce from state 1 that settles into state 3 closes the page only when the
                // page is shifted less than 10 horizontally, so a page already dragged aside is
                // left alone.
                if (previousState == 1 && newState == 3 && page.getTranslationX() < 10.0F) {
                    page.pageListener.onClose();
                }
                break;
            }
            default: {
                SearchPanel panel = (SearchPanel)target;
                // Settling from state 1 into state 3 focuses the search field and opens the
                // keyboard. Settling from state 2 first drops focus and hides the keyboard, and
                // only a later such bounce with no focus hides the whole panel.
                if (previousState == 1 && newState == 3) {
                    panel.textSearch.requestFocus();
                    KeyboardUtils.showKeyboard(panel.getContext(), panel.textSearch);
                } else if (previousState == 2 && newState == 3) {
                    if (panel.textSearch.isFocused()) {
                        panel.textSearch.clearFocus();
                        KeyboardUtils.hideKeyboard(panel.getContext(), panel.textSearch);
                    } else {
                        panel.hidePanel();
                    }
                }
            }
        }
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> data, Options options) {
        // obtain wraps the decoded bitmap with the kind 3 Resources and defers creating the
        // BitmapDrawable until the returned resource is asked for it.
        return LazyBitmapDrawableResource.obtain((Resources)target, data);
    }

    @Override
    public String toString() {
        String str;
        // Only the JSON kind gets a readable form: an object holding a=1 prints as
        // ImmutableJSONObject{jsonObject={"a":1}}. Other kinds fall back to Object's default.
        if (kind == 17) {
            StringBuilder sb = new StringBuilder();
            sb.append("ImmutableJSONObject{jsonObject=");
            sb.append(((JSONObject)target));
            sb.append('}');
            str = sb.toString();
        } else {
            str = super.toString();
        }

        return str;
    }

    public void putLong(String key, Long value) {
        ((Bundle)target).putLong(key, value);
    }

    public void putString(String key, String value) {
        ((Bundle)target).putString(key, value);
    }

    /**
     * Synchronized on this wrapper so that concurrent removals from the kind 20 set do not
     * interleave; a client that was never added is ignored.
     */
    public synchronized void unregister(Object client) {
        ((Set)target).remove(client);
    }

    public void showWallpaper(ImageUrls data) {
        switch (kind) {
            case 11:
                // Kind 11 forwards to the list fragment's helper, which is cast to MultiWrapper
                // and so must be one; with no helper set, the pick is dropped.
                FileHelper helper = ((WallpaperListFragment) target).helper;
                if (helper != null) {
                    ((MultiWrapper) helper).showWallpaper(data);
                }
                break;
            default:
                WallpaperPagerFragment fragment = (WallpaperPagerFragment)target;
                if (data != null) {
                    // the first picks go through the theme activity, later ones open the wallpaper directly
                    if (++fragment.clickCount < 3) {
                        // The counter is incremented before the test, so picks one and two take
                        // this route (counts 1 and 2), and the third pick, at count 3, opens the
                        // wallpaper screen straight from the fragment.
                        MultiWrapper callback = fragment.listener;
                        if (callback != null) {
                            String themePackage = fragment.selectedTab;
                            // The fragment's listener must wrap a ThemeTabView (kind 10), because
                            // its target is cast to one here.
                            ThemeTabView tabView = (ThemeTabView) callback.target;
                            Intent intent = new Intent(tabView.getContext(), ActivityShowWallpaper.class);
                            // The picked item travels as Gson JSON under action_data, together
                            // with the selected tab under data_pkg; both routes send the same
                            // extras.
                            intent.putExtra("data_pkg", themePackage);
                            intent.putExtra("action_data", new Gson().toJson(data));
                            ActivityTheme activity = tabView.theme;
                            // The request code and intent are stored on the activity before
                            // launching through its result launcher, so both are already set when
                            // the result arrives.
                            activity.pendingResult = 33;
                            activity.pendingIntent = intent;
                            activity.resultLauncher.launch(intent);
                        }
                    } else {
                        Intent intent = new Intent(fragment.getContext(), ActivityShowWallpaper.class);
                        intent.putExtra("data_pkg", fragment.selectedTab);
                        intent.putExtra("action_data", new Gson().toJson(data));
                        fragment.startActivity(intent);
                    }
                } else {
                    // A null pick means the user supplies an image: a chooser opens the system
                    // content picker, limited to openable JPEG and PNG files.
                    Intent intent = new Intent("android.intent.action.GET_CONTENT").setType("image/*")
                            .addCategory("android.intent.category.OPENABLE");
                    intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
                    // mode is set to 3 before launching, so it is already in place when the
                    // fragment's launcher receives the chosen file.
                    fragment.mode = 3;
                    fragment.launcher.launch(Intent.createChooser(intent, fragment.getString(R.string.app_name)));
                }
        }
    }

    public void refreshAds(NativeAd nativeAd) {
        ActivityTheme activity = (ActivityTheme)target;
        // Adapters are touched only while the activity is alive and not being recreated; otherwise
        // the ad manager releases its ad instead.
        if (!activity.isFinishing() && !activity.isDestroyed() && !activity.isChangingConfigurations()) {
            ThemeTabView view = activity.themeView;
            AdapterHolder holder = view.themesFragment;
            RecyclerView.Adapter adapter;
            // Position 0 is redrawn in each adapter that exists: the themes list first, then the
            // mine fragment's page and tab lists. Any missing fragment or adapter is skipped.
            if (holder != null && (adapter = holder.adapter) != null) {
                adapter.notifyItemChanged(0);
            }

            HomeThemeFragment fragment = view.mineFragment;
            if (fragment != null) {
                adapter = fragment.pageState.adapter;
                if (adapter != null) {
                    adapter.notifyItemChanged(0);
                }

                adapter = fragment.tabState.adapter;
                if (adapter != null) {
                    adapter.notifyItemChanged(0);
                }
            }
        } else {
            activity.adManager.releaseAd();
        }
    }
}

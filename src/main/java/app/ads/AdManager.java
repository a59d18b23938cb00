/*
 * Loads and shows full-screen interstitials from AdMob and IronSource through one shared instance.
 * loadAndShow reads a saved ThemeConfig to pick the network: with no readable config it asks AdMob
 * first, and AdLoadCallback moves on to IronSource if AdMob fails; with a config it asks
 * IronSource only. Load results come back as message codes posted to handler, which
 * AdHandlerCallback receives, while an ad that is already usable ends the request at once through
 * finishLoading. showInterstitial prefers a stored AdMob ad, then a ready IronSource ad, and
 * otherwise tells the caller it finished.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.welrovan.themefree.R;

import app.util.MultiWrapper;

import app.callback.LoadCallback;
import app.callback.ShowCallback;

import app.handler.AdHandlerCallback;
import app.data.ThemeConfig;
import app.data.ThemeConfigType;
import json.ItemSerializer;

import java.util.Date;

/**
 * Centralizes all ad loading and showing logic (AdMob + IronSource).
 *
 * Usage:
 * Call {@link #loadAndShow} or {@link #showInterstitial} and supply a listener.
 */
public class AdManager {

    // -----------------------------------------------------------------------
    // Singleton
    // -----------------------------------------------------------------------
    public static AdManager instance;

    /**
     * The first call creates the instance and, with it, handler, which the Handler(Callback)
     * constructor binds to the calling thread's Looper; that thread needs a Looper or construction
     * throws.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    // -----------------------------------------------------------------------
    // AdMob freshness check
    // -----------------------------------------------------------------------
    public InterstitialAd interstitialAd;

    /**
     * Set while a load is in progress and cleared only by finishLoading; while it is set, further
     * loadAndShow calls only replace the listener.
     */
    public boolean loading = false;

    /** The timestamp (in milliseconds) when the interstitialAd was loaded. */
    public long loadTime = 0;

    /** Returns true if the ad is not more than one hour old. */
    public boolean isAdFresh() {
        // Example: an ad loaded 30 minutes ago gives a diff of 1,800,000 ms, which is under
        // 3,600,000, so it counts as fresh; at 60 minutes or more it does not. With no ad the
        // result is false whatever loadTime holds.
        if (interstitialAd != null) {
            long now = new Date().getTime();
            long diff = now - loadTime;
            long hourMs = 3600000L;
            return diff < (1 * hourMs);
        }
        return false;
    }

    // -----------------------------------------------------------------------
    // Load / show
    // -----------------------------------------------------------------------

    /** Whether AdMob is tried first, with IronSource as fallback. */
    public boolean useFallbackAds;

    /** Callback invoked when the ad sequence finishes. */
    public LoadCallback listener;

    // Handler message codes
    static final int MSG_LOAD_SUCCESS = 1;
    static final int MSG_LOAD_FAILURE = 2;
    static final int MSG_SHOW_FAILED = 4;
    static final int MSG_SHOW_DISPLAYED = 5;
    static final int MSG_SHOW_DISMISSED = 6;
    static final int MSG_SHOW_CLICKED = 7;

    /**
     * Loads an interstitial ad from AdMob or IronSource.
     *
     * @param context the current context
     */
    /** Preloads the interstitial; lis (may be null) hears the outcome. */
    public void load(Context context, LoadCallback lis) {
        // Takes the same path as loadAndShow; neither method shows an ad, they only load one and
        // report the result through lis.
        loadAndShow(context, lis);
    }

    public void loadAndShow(Context context, LoadCallback lis) {
        // The listener is replaced even while a load is already running, so only the latest caller
        // hears the outcome of that load.
        listener = lis;
        if (loading) {
            return;
        }
        loading = true;

        SharedPreferences pref = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        String encoded = pref.getString("key_fist", "");
        boolean showGa = false;
        // An empty stored string, a null parse result or any parse exception all leave showGa
        // true, which selects AdMob first; only a config that parses to a non-null value selects
        // IronSource only.
        if (!encoded.isEmpty()) {
            try {
                ItemSerializer serializer = new ItemSerializer();
                ThemeConfig data = serializer.fromJson(encoded, new ThemeConfigType().type);
                if (data != null) {
                    context.getPackageName();
                } else {
                    showGa = true;
                }
            } catch (Exception e) {
                showGa = true;
            }
        } else {
            showGa = true;
        }
        useFallbackAds = showGa;

        if (useFallbackAds) {
            // An AdMob ad loaded less than an hour ago is reused and the caller is told at once,
            // without a new request.
            if (isAdFresh()) {
                finishLoading(true);
                return;
            }
            if (isAdFresh()) {
                handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
            } else {
                String adUnitId = context.getString(R.string.admob_full);
                AdRequest adRequest = new AdRequest.Builder().build();
                // The result arrives in loadCallback, which stores the ad or falls back to
                // IronSource.
                InterstitialAd.load(context, adUnitId, adRequest, loadCallback);
            }
        } else {
            // An IronSource interstitial that is already cached counts as loaded.
            if (IronSource.isInterstitialReady()) {
                finishLoading(true);
                return;
            }
            loadIronSourceAd();
        }
    }

    /**
     * loading is cleared before notifying, so a listener may start another load from onLoaded or
     * onFailed; with no listener the flag is still cleared.
     */
    public final void finishLoading(boolean success) {
        loading = false;
        if (listener != null) {
            if (success) {
                listener.onLoaded();
            } else {
                listener.onFailed();
            }
        }
    }

    // -----------------------------------------------------------------------
    // IronSource
    // -----------------------------------------------------------------------

    /**
     * IronSource interstitial loading implementation.
     */
    public void loadIronSourceAd() {
        // A ready ad is reported through the handler instead of being loaded again.
        if (IronSource.isInterstitialReady()) {
            handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
            return;
        }
        // The listener is installed before loadInterstitial so load events reach
        // ironSourceListener; this replaces any interstitial listener set elsewhere, such as by
        // SetupFragment.
        IronSource.setInterstitialListener(ironSourceListener);
        IronSource.loadInterstitial();
    }

    // -----------------------------------------------------------------------
    // Internal
    // -----------------------------------------------------------------------

    public final Handler handler = new Handler(new AdHandlerCallback(this));

    /**
     * One callback instance serves every AdMob load and writes its results back into this manager.
     */
    public final InterstitialAdLoadCallback loadCallback = new AdLoadCallback(this);

    /**
     * IronSource interstitial listener.
     */
    public final InterstitialListener ironSourceListener = new MultiWrapper(this);

    public ShowCallback showCallback;

    // -----------------------------------------------------------------------
    // Interstitial show
    // -----------------------------------------------------------------------

    /** Shows the loaded interstitial, or notifies the callback when none is available. */
    public void showInterstitial(Activity activity, ShowCallback lis) {
        // A destroyed or finishing activity cannot host the ad, so the caller is cancelled and
        // showCallback is left unchanged.
        if (activity.isDestroyed() || activity.isFinishing()) {
            lis.onCancelled();
            return;
        }
        showCallback = lis;
        if (interstitialAd != null) {
            // A new AdShowCallback is attached on each show so the show events post to this
            // manager's handler.
            interstitialAd.setFullScreenContentCallback(new AdShowCallback(this));
            interstitialAd.show(activity);
        } else {
            if (IronSource.isInterstitialReady()) {
                // The listener is installed again because another component may have replaced it
                // since the load.
                IronSource.setInterstitialListener(ironSourceListener);
                IronSource.showInterstitial();
            } else {
                // Neither network has an ad, so the sequence finishes at once without showing
                // anything.
                if (showCallback != null) showCallback.onFinished();
            }
        }
    }

}

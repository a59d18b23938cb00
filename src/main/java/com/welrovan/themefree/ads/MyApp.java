/*
 * Application-wide state for the launcher theme and its ads. At start-up, onCreate loads the saved
 * theme folder through loadTheme, which fills themeConfig and themeDir; themeFilePath and
 * loadTypeface then resolve files against that folder, with bundled fonts as the fallback.
 * updateThemeItems saves edited app icons as ThemeSnapshot JSON in preferences, and
 * applySavedIcons puts them back onto app lists. The inner AppOpenAdManager loads one app-open ad
 * at a time and, when a splash has registered splashCallback, shows it and hands control back to
 * the splash when it closes or fails.
 */
package com.welrovan.themefree.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.welrovan.themefree.R;
import com.welrovan.themefree.ui.main.meme.NativeManager;
import com.welrovan.themefree.ui.splash.SplashActivity;
import com.welrovan.themefree.ui.splash.SplashAppCallback;
import com.onesignal.OneSignal;

import app.util.AdUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;

import app.model.ThemeSnapshot;
import app.model2.ThemeIcon;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import util.CircularRevealUtil;

import app.config.AppConfig;

import splash.SplashContinuation;

public class MyApp extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public ArrayList<ThemeSnapshot> themeItems;
    public AppConfig themeConfig;
    public String themeDir;
    public AppOpenAdManager appOpenManager;
    public SplashCallback splashCallback = null;
    /**
     * Set in onCreate from the first signing certificate; it keeps its initial value when the
     * lookup throws or finds no signatures.
     */
    public static String signature = "";

    static {
        System.loadLibrary("ndkexample");
    }

    /**
     * Joins with one slash and no checks: themeDir "/t" and path "bg.png" give "/t/bg.png". Before
     * any theme has loaded, themeDir is null and the result starts with "null/".
     */
    public String themeFilePath(String path) {
        return themeDir + "/" + path;
    }

    /**
     * Maps index 1, 2 and 3 to the theme's fonts.b, fonts.c and fonts.a. A path containing a slash
     * is read from the APK assets and a bare name from themeDir, so fonts.c = "x.ttf" with
     * themeDir "/t" loads "/t/x.ttf".
     */
    public Typeface loadTypeface(int index) {
        Typeface tf = null;
        try {
            if (themeConfig != null && themeConfig.fonts != null) {
                String path = null;
                if (themeConfig.fonts.b != null && index == 1) {
                    path = (String) themeConfig.fonts.b;
                } else if (themeConfig.fonts.c != null && index == 2) {
                    path = (String) themeConfig.fonts.c;
                } else if (themeConfig.fonts.a != null && index == 3) {
                    path = (String) themeConfig.fonts.a;
                }
                if (path != null) {
                    if (path.contains("/")) tf = Typeface.createFromAsset(getAssets(), path);
                    else tf = Typeface.createFromFile(themeDir + "/" + path);
                }
            }
        } catch (Exception ignore) {
        }
        // Reached on a missing entry, another index or any swallowed exception: index 1 gives
        // IOS_0, 2 gives IOS_1, and every other value, 3 and 0 included, gives IOS_2.
        if (tf == null) {
            if (index == 1) {
                tf = Typeface.createFromAsset(getAssets(), "fonts/IOS_0.ttf");
            } else if (index == 2) {
                tf = Typeface.createFromAsset(getAssets(), "fonts/IOS_1.ttf");
            } else {
                tf = Typeface.createFromAsset(getAssets(), "fonts/IOS_2.ttf");
            }
        }

        return tf;
    }

    /**
     * Reads uri/theme.json into themeConfig and returns true after recording uri as the theme
     * folder. An empty uri, a missing file, empty or null parsed content, or any exception returns
     * false with themeDir unchanged.
     */
    public boolean loadTheme(String uri) {
        if (!uri.isEmpty()) {
            File configFile = new File(uri + "/theme.json");
            if (configFile.exists()) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(configFile)))) {
                    String line;
                    StringBuilder json = new StringBuilder();
                    // readLine drops line breaks, so lines are joined with no separator; JSON does
                    // not need whitespace between its tokens.
                    while ((line = reader.readLine()) != null) {
                        json.append(line);
                    }

                    String config = json.toString();
                    if (!config.isEmpty()) {
                        Gson gson = new Gson();
                        AppConfig appConfig = gson.fromJson(config, new TypeToken<AppConfig>() {
                        }.getType());
                        if (appConfig != null) {
                            // themeConfig is replaced before the colour and wallpaper steps, so if
                            // one of them throws, themeConfig already holds the new config while
                            // themeDir keeps the old folder and false is returned.
                            themeConfig = appConfig;

                            // The value must be in a form Color.parseColor accepts, such as
                            // "#RRGGBB"; otherwise it throws and the catch below makes the method
                            // return false.
                            if (themeConfig.color != null && !themeConfig.color.isEmpty()) {
                                CircularRevealUtil.setThemeColor(this, Color.parseColor(themeConfig.color));
                            }

                            if (themeConfig.wallpaper != null && !themeConfig.wallpaper.isEmpty()) {
                                CircularRevealUtil.setThemeFile(this, uri + "/" + themeConfig.wallpaper);
                            }

                            // The folder is stored last, so themeDir only changes when every
                            // earlier step succeeded.
                            // The theme's icon mask (markImage), read by the home icons' highlight.
                            CircularRevealUtil.prefs(this).edit().putString("icon_path", themeConfig.markImage == null ? "" : uri + "/" + themeConfig.markImage).apply();
                            CircularRevealUtil.setThemeDir(this, uri);
                            themeDir = uri;
                            return true;
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the snapshot list in place, so holders of the list see the new items, and saves it
     * so the launcher keeps edited icons and labels across restarts. A null items argument throws.
     */
    public void updateThemeItems(ArrayList<ThemeIcon> items) {
        if (themeItems == null) {
            themeItems = new ArrayList<>();
        } else {
            themeItems.clear();
        }

        for (ThemeIcon item : items) {
            themeItems.add(new ThemeSnapshot(item));
        }
        CircularRevealUtil.prefs(this).edit().putString("arr_theme_items", new Gson().toJson(themeItems)).apply();
    }

    /** The snapshots last saved by updateThemeItems. */
    public ArrayList<ThemeSnapshot> savedThemeItems() {
        // With nothing saved, the default "[]" yields an empty list, so applySavedIcons changes
        // nothing.
        return new Gson().fromJson(CircularRevealUtil.prefs(this).getString("arr_theme_items", "[]"), new TypeToken<ArrayList<ThemeSnapshot>>() {}.getType());
    }

    /** Puts the saved changed label, icon path, icon type and App Library category back on the apps matching by package and class. */
    public void applySavedIcons(ArrayList<ThemeIcon> apps) {
        // Each app whose pkg equals a snapshot's previewUrl and whose className equals its
        // description is overwritten; if two snapshots match one app, the later one wins. pkg and
        // className must be non-null.
        for (ThemeSnapshot s : savedThemeItems()) {
            for (ThemeIcon icon : apps) {
                if (icon.pkg.equals(s.previewUrl) && icon.className.equals(s.description)) {
                    icon.changedLabel = s.author;
                    icon.pathIcon = s.downloadUrl;
                    icon.iconType = s.id;
                    icon.category = s.version;
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("ena_app_anim", false);
        // Runs before the ad manager and Mobile Ads start, so themeConfig and themeDir are set
        // before any activity is created.
        loadTheme(CircularRevealUtil.getThemeDir(this));

        appOpenManager = new AppOpenAdManager();
        try {
            // Updates the security provider through Google Play services and then builds a TLSv1.2
            // context; any of the four caught failures is printed and start-up continues.
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                 | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        registerActivityLifecycleCallbacks(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        appOpenManager = new AppOpenAdManager();
        try {
            // The signing certificate is handed to native code
            PackageInfo package4 = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (package4 != null) {
                if (package4.signatures.length > 0) {
                    Signature signature2 = package4.signatures[0];
                    signature = NativeManager.getText(Base64.encodeToString(signature2.toByteArray(), Base64.NO_WRAP));
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Holds at most one app-open ad, plus the loading and showing flags that keep loads and shows
     * from overlapping; AppOpenDismissCallback resets ad and showing once the ad closes.
     */
    public class AppOpenAdManager {
        public AppOpenAd ad = null;
        public boolean loading = false;
        public boolean showing = false;
        public long loadTimeMillis = 0;

        public AppOpenAdManager() {
        }

        /**
         * An ad is usable for under four hours after loading: 1,000 × 60 × 60 = 3,600,000 ms per
         * hour, so the limit is 14,400,000 ms. An ad loaded 14,399,999 ms ago passes; one loaded
         * 14,400,000 ms ago does not.
         */
        public final boolean isAdAvailable() {
            if (ad == null) {
                return false;
            }

            long dateDifference = AdUtils.now() - loadTimeMillis;
            long numMilliSecondsPerHour = 1_000 * 60 * 60;
            return dateDifference < (4 * numMilliSecondsPerHour);
        }

        /** Starts loading the app-open ad for the splash that is opening. */
        public final void attach(SplashActivity activity) {
            loadAd(activity);
        }

        public final void loadAd(Context context) {
            // Returns at once while a request is in flight or a usable ad is held, so repeated
            // calls start at most one request; each load callback below clears loading.
            if (loading || isAdAvailable())
                return;
            try {
                loading = true;
                AdRequest request = new AdRequest.Builder().build();
                AppOpenAd.load(
                        context, MyApp.this.getString(R.string.admob_appopen), request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd ad) {
                                AppOpenAdManager.this.ad = ad;
                                loading = false;
                                loadTimeMillis = AdUtils.now();

                                // A non-null splashCallback means a splash is waiting on this
                                // load. It is cleared before the ad shows, so a later load does
                                // not drive the same splash again, and it must be a
                                // SplashAppCallback or the cast throws.
                                if (MyApp.this.splashCallback != null) {
                                    SplashAppCallback callback =
                                            (SplashAppCallback) MyApp.this.splashCallback;
                                    SplashActivity.adLoaded = true;
                                    MyApp app = callback.app;
                                    app.splashCallback = null;
                                    SplashActivity activity = callback.activity;
                                    SplashContinuation continuation = new SplashContinuation(callback);
                                    AppOpenAdManager manager = app.appOpenManager;
                                    // Nothing more happens while an ad is on screen. Otherwise a
                                    // usable ad is shown with AppOpenDismissCallback, which moves
                                    // the splash on when it closes; an expired one instead moves
                                    // the splash on at once and starts a new load.
                                    if (!manager.showing) {
                                        if (!manager.isAdAvailable()) {
                                            continuation.proceed();
                                            manager.loadAd(activity);
                                        } else {
                                            manager.ad.setFullScreenContentCallback(
                                                    new AppOpenDismissCallback(manager, continuation));
                                            manager.showing = true;
                                            manager.ad.show(activity);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Unlike onAdLoaded, this path leaves splashCallback set, and it
                                // calls startNext only while SplashActivity.finished is false.
                                loading = false;
                                if (MyApp.this.splashCallback != null) {
                                    SplashAppCallback callback =
                                            (SplashAppCallback) MyApp.this.splashCallback;
                                    if (!SplashActivity.finished) {
                                        callback.activity.startNext();
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Marker interfaces with no methods: holders of splashCallback are cast to SplashAppCallback
     * and dismiss listeners to SplashContinuation, so any other implementation fails at the cast.
     */
    public interface SplashCallback {
    }

    public interface DismissListener {
    }
}

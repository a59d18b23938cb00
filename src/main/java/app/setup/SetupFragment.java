/*
 * Hosts a settings screen and a theme preview inside one RelativeLayout and gates actions behind
 * interstitial ads. onCreateView builds the settings view, may show the default-launcher prompt,
 * starts an AdMob interstitial load and initializes AppLovin and IronSource. showAdThen stores a
 * DoneCallback and shows an AdMob or IronSource interstitial; when InterstitialEventListener
 * reports the IronSource ad closed or failed, resumePending runs the stored callback once and then
 * starts pendingIntent if one is set. Picked images go through a square UCrop step and then to a
 * BackgroundTask on the preview. onResume asks for storage access while the app is the default
 * launcher, and onDestroy drops the cached theme list.
 */
package app.setup;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.welrovan.themefree.R;
import com.welrovan.themefree.HomeActivity;
import com.welrovan.themefree.ads.MyApp;
import com.yalantis.ucrop.UCropActivity;

import app.dialog.ClickCallback;
import app.dialog.MessageDialog;
import app.dialog.ProgressDialog;
import app.events.BackgroundTask;
import app.library.view.AppLibraryView;
import app.model.ThemeSnapshot;
import app.model2.ThemeIcon;

import support.SettingsView;

import app.preview.WallpaperFetchView;
import app.adapter.ThemeAdapter;
import app.holder.ActivityHolder;
import contract.StartActivityContract;
import app.result.ActivityResultHandler;
import utils.PermissionUtils;
import app.common.ThemeLoadTask;
import util.ViewUtils;
import compat.ResourceHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Fragment hosting the settings view and the theme preview, with interstitial ads
 * (AdMob and IronSource). When opened with "goto_home" it prompts about the default launcher.
 */
public class SetupFragment extends Fragment implements WallpaperFetchView.Listener  {

    // -----------------------------------------------------------------------
    // Views
    // -----------------------------------------------------------------------

    public RelativeLayout container;

    public SettingsView settingsView;

    /**
     * Created lazily by ThemeShowCallback and added to container; it stays null until the first
     * preview.
     */
    public WallpaperFetchView themePreview;

    public AppLibraryView previewAdapter;

    public ThemeAdapter adapter;

    /**
     * Theme icons for the preview; ThemeShowCallback starts loadThemes while this is null.
     */
    public ArrayList<ThemeIcon> items;

    public ArrayList<ThemeIcon> filteredItems;

    // -----------------------------------------------------------------------
    // Intent started after an interstitial ad is closed
    // -----------------------------------------------------------------------

    public Intent pendingIntent;

    // Constants for startActivityForResult request codes
    private static final int REQ_PICK_IMAGE = 3;
    /**
     * Request codes for onActivityResult: first the image picker, then the UCrop screen it leads
     * to.
     */
    private static final int REQ_CROP_IMAGE = 69;

    public static final int NO_VALUE = 0;

    // -----------------------------------------------------------------------
    // AdMob interstitial
    // -----------------------------------------------------------------------
    public InterstitialAd interstitialAd;

    /**
     * Set to 10 by HomeSettingsCallback before the home settings screen opens; it starts at
     * NO_VALUE.
     */
    public int pendingAction = NO_VALUE;

    // -----------------------------------------------------------------------
    // Settings intent result handling
    // -----------------------------------------------------------------------

    public final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new StartActivityContract(), new ActivityResultHandler(this));

    /**
     * The Handler is not kept, but constructing it still requires a Looper on the thread that
     * creates the fragment, or it throws.
     */
    public SetupFragment() {
        new Handler();
    }

    /** Busy while the icon editor is still building a chosen icon. */
    public boolean isBusy() {
        // False before the preview exists, so the fragment counts as idle until ThemeShowCallback
        // creates one.
        return themePreview != null && themePreview.busy;
    }

    // -----------------------------------------------------------------------
    // Interstitial ad helpers
    // -----------------------------------------------------------------------

    public static void showAdThen(SetupFragment fragment, DoneCallback onClosed) {
        // Stored first so that resumePending, called by InterstitialEventListener when an
        // IronSource ad closes or fails to show, can find it.
        fragment.doneCallback = onClosed;
        // AdMob is preferred; pendingIntent is cleared whenever an ad will show, so resumePending
        // then runs only the callback.
        if (fragment.interstitialAd != null) {
            fragment.pendingIntent = null;
            fragment.interstitialAd.show(fragment.getActivity());
        } else if (IronSource.isInterstitialReady()) {
            fragment.pendingIntent = null;
            IronSource.showInterstitial();
        } else {
            // No ad available — just run the action immediately
            onClosed.onDone();
        }
    }

    /** Run after an interstitial ad is closed or fails to show */
    public static void resumePending(SetupFragment fragment) {
        // The callback runs once and is then cleared, so a second close event does not repeat it;
        // pendingIntent is started but left set.
        if (fragment.doneCallback   != null) { fragment.doneCallback.onDone();  fragment.doneCallback = null; }
        if (fragment.pendingIntent  != null) { fragment.startActivity(fragment.pendingIntent); }
    }

    // -----------------------------------------------------------------------
    // Default launcher check
    // -----------------------------------------------------------------------

    public boolean showDefaultLauncherPrompt() {
        // A missing list is first replaced by an empty one. A non-empty list skips the prompt and
        // returns false; otherwise one dialog is shown and true is returned.
        MyApp application= (MyApp) getActivity().getApplication();
        if (application.themeItems==null){
            application.themeItems=new ArrayList<>();
        }
        if(application.themeItems.size()!=0){
            return  false;
        }
        boolean isDefaultLauncher = PermissionUtils.isDefaultLauncher(getActivity());
        // Not the default launcher: the action button opens home settings through
        // HomeSettingsCallback. Already the default: it goes home and removes this task.
        if (!isDefaultLauncher) {
            new MessageDialog(getActivity(),
                    getString(R.string.title_to_default),
                    getString(R.string.set_to_default),
                    getString(R.string.ok_pre),
                    new HomeSettingsCallback(this)
            ).show();
            return true;
        } else {
            new MessageDialog(getActivity(),
                    getString(R.string.press_home_title),
                    getString(R.string.press_home_content),
                    getString(R.string.ok_pre), new ClickCallback() {
                @Override public void onCancel() {}
                @Override
                public void onConfirm() {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    // The home screen starts in a new task, and finishAndRemoveTask then finishes
                    // this activity and removes its task from the recents list.
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(startMain);
                    getActivity().finishAndRemoveTask();
                }
            }
            ).show();
            return true;
        }
    }

    // -----------------------------------------------------------------------
    // AdMob interstitial load
    // -----------------------------------------------------------------------

    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each call starts a fresh load, and its result replaces interstitialAd when it arrives.
        InterstitialAd.load(getActivity(), getString(R.string.admob_full), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves no AdMob ad, so showAdThen falls back to IronSource
                        // or runs the action directly.
                        interstitialAd = null;
                    }
                    @Override public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        // AdFullScreenCallback is attached as soon as the ad arrives, before any
                        // show.
                        ad.setFullScreenContentCallback(new AdFullScreenCallback(SetupFragment.this));
                    }
                });
    }

    // -----------------------------------------------------------------------
    // Theme loading on a worker thread
    // -----------------------------------------------------------------------

    public void loadThemes() {
        Context context = getContext();
        MyApp app = (MyApp) getActivity().getApplication();
        // After onDestroy dropped the list, the task gets the saved snapshots (edited icons and labels).
        if (app.themeItems == null || app.themeItems.isEmpty())
            app.themeItems = app.savedThemeItems();
        // The task receives the same list object the application holds, not a copy.
        final ArrayList<ThemeSnapshot> packages = app.themeItems;
        final ActivityHolder activityHolder = new ActivityHolder(this);
        try {
            final ProgressDialog dialog = new ProgressDialog(context);
            // The progress dialog is shown before the worker starts and is handed to ThemeLoadTask
            // along with the holder, the snapshots and two empty lists for icons and names.
            dialog.show();

            final ArrayList loadedIcons = new ArrayList<>();
            final ArrayList loadedNames = new ArrayList<>();

            Thread worker = new Thread(
                    new ThemeLoadTask(context, packages, loadedIcons, loadedNames, activityHolder, dialog));
            // Any exception while creating the dialog or starting the thread is swallowed, so
            // loadThemes returns without reporting it.
            worker.start();
        } catch (Exception ignored) {
        }
    }

    // -----------------------------------------------------------------------
    // Fragment creation
    // -----------------------------------------------------------------------

    /** The App Library list: every launchable app with its category; a row tap changes it. Back closes it. */
    public void showAppLibrary() {
        // Each call builds a new list view and dialog and replaces previewAdapter.
        previewAdapter = new AppLibraryView(getActivity());
        previewAdapter.setAllApp(HomeActivity.launchableApps(getActivity()));
        // A non-dialog light theme without an action bar makes the dialog window fill the screen.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        dialog.setContentView(previewAdapter);
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = new RelativeLayout(getActivity());
        this.settingsView = new SettingsView(getActivity());
        // The settings view fills the container; the theme preview is later stacked above it in
        // the same RelativeLayout.
        this.container.addView(this.settingsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.settingsView.setSettingResult(new SettingsResultListener(this));
        // A generated id keeps the App Library row's id from clashing with other view ids.
        this.settingsView.addRow(View.generateViewId(), R.string.app_library, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppLibrary();
            }
        });

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // The prompt appears only when the starting intent carries goto_home set to true; a
            // missing extra counts as false.
            boolean checkSetHome = intent.getBooleanExtra("goto_home", false);
            if (checkSetHome) {
                showDefaultLauncherPrompt();
            }
        }

        loadInterstitialAd();

        // Init AppLovin SDK
        AppLovinSdk.getInstance(getActivity()).setMediationProvider("max");
        // The MAX mediation provider is set on the SDK instance before initialization starts.
        AppLovinSdk.initializeSdk(getActivity(), new SdkInitListener(this));

        // IronSource is initialized separately for the interstitial and banner units with the same
        // app key, and an interstitial load starts right away.
        IronSource.init(getActivity(), getString(R.string.ironsrc_appkey), IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.init(getActivity(), getString(R.string.ironsrc_appkey), IronSource.AD_UNIT.BANNER);
        IronSource.loadInterstitial();

        // AdManager installs its own IronSource interstitial listener before loading or showing,
        // so whichever listener was set last receives events.
        IronSource.setInterstitialListener(new InterstitialEventListener(this));

        return this.container;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == REQ_PICK_IMAGE) {
            // The output path is kept in a field because the crop result arrives in a later call
            // that needs it.
            croppedPath = ViewUtils.getImageDir(getActivity()) + "/" + System.currentTimeMillis() + ".jpg";
            Uri inputUri  = data.getData();
            Uri outputUri = Uri.fromFile(new File(croppedPath));
            Intent cropIntent = new Intent();
            Bundle opt = new Bundle();
            opt.putParcelable("com.yalantis.ucrop.InputUri", inputUri);
            opt.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
            // UCrop is limited to a square crop of at most 400 by 400 pixels, saved to
            // croppedPath.
            opt.putFloat("com.yalantis.ucrop.AspectRatioX", 1f);
            opt.putFloat("com.yalantis.ucrop.AspectRatioY", 1f);
            opt.putInt("com.yalantis.ucrop.MaxSizeX", 400);
            opt.putInt("com.yalantis.ucrop.MaxSizeY", 400);
            Activity activity = getActivity();
            cropIntent.setClass(activity, UCropActivity.class);
            cropIntent.putExtras(opt);
            startActivityForResult(cropIntent, REQ_CROP_IMAGE);
        } else if (requestCode == REQ_CROP_IMAGE) {
            // Only a preview still attached to the container is updated; otherwise the cropped
            // image goes unused.
            if (themePreview != null && container.indexOfChild(themePreview) != -1) {
                // Starts from the edited app's own icon, so only its old file is replaced.
                themePreview.prepare();
                // processing is set on this thread before the background task starts.
                themePreview.processing = true;
                BackgroundTask bg = new BackgroundTask(themePreview,  croppedPath);
                new Thread(bg).start();
                // The toast appears as soon as the thread starts, not when the task finishes.
                Toast.makeText(themePreview.getContext(), R.string.complete, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Written when an image is picked and read when its crop result arrives.
     */
    public String croppedPath;

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    @Override
    public void onStop() {
        // Any settings dialog still open is dismissed when the fragment stops.
        if (settingsView != null && settingsView.dialog != null) {
            settingsView.dialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Release the cached theme items
        if (settingsView != null) {
            // This runs only if the view was created. The list is cleared and set to null, so a
            // later loadThemes restores the saved snapshots.
            MyApp application = (MyApp) getActivity().getApplication();
            if (application.themeItems != null) {
                application.themeItems.clear();
                application.themeItems = null;
            }
        }
        // Starting the home screen can throw, for example when the fragment is no longer attached;
        // any exception is ignored so super.onDestroy still runs.
        try {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded to IronSource with the host activity.
        IronSource.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(getActivity());
        // The storage check runs on every resume while the app is the default launcher, so the
        // dialog reappears until access is granted.
        if (PermissionUtils.isDefaultLauncher(getActivity())) {
            boolean hasPermission = ResourceHelper.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                MessageDialog dialog = new MessageDialog(getContext(),
                        getString(R.string.permission),
                        getString(R.string.permission_storage),
                        getString(R.string.ok_pre),
                        new SettingsDialogCallback(this));
                // The dialog is not cancelable, so the user must choose: cancel finishes the
                // activity, and the action button goes on through SettingsDialogCallback.
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * The action deferred by showAdThen; resumePending runs it, or showAdThen runs it at once when
     * no ad can show.
     */
    public interface DoneCallback { void onDone(); }
    public DoneCallback doneCallback = null;
}

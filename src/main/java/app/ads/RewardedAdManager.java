/*
 * Prepares rewarded ads from IronSource and AppLovin MAX for a theme detail screen and, once a
 * network reports a reward, downloads and extracts the selected theme. The constructor starts both
 * loads and installs the listeners, which, like RewardedAdLoader for AdMob, call the static
 * grantReward. RewardedAdLoader also uses progressDialog and activity to close the wait dialog and
 * show its ad.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.ironsource.mediationsdk.IronSource;
import com.welrovan.themefree.R;
import com.welrovan.themefree.service.FileDownloadService;
import com.welrovan.themefree.theme.ActivityShowTheme.ThemeDetailView;
import com.welrovan.themefree.theme.DownloadProgressListener;

import util.ViewUtils;
import app.data.NetworkUtils;
import app.dialog.ProgressDialog;

/**
 * Manages rewarded ad display for the theme download flow.
 */
public class RewardedAdManager {

    // -----------------------------------------------------------------------
    // Dependencies
    // -----------------------------------------------------------------------
    public final Activity activity;
    /**
     * Must be a ThemeDetailView.RewardImpl, because grantReward casts it to reach the detail view.
     */
    public final RewardCallback callback;
    public MaxRewardedAd maxRewardedAd;

    // -----------------------------------------------------------------------
    // State
    // -----------------------------------------------------------------------
    public final ProgressDialog progressDialog;

    // -----------------------------------------------------------------------
    // Callback
    // -----------------------------------------------------------------------

    public interface RewardCallback {
    }
    // -----------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------

    public RewardedAdManager(Activity activity, RewardCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.progressDialog = new ProgressDialog(activity);

        // Init IronSource rewarded video
        IronSource.init(activity, activity.getString(R.string.ironsrc_appkey), IronSource.AD_UNIT.REWARDED_VIDEO);
        // IronSource is initialized for rewarded video only and asked to preload a video, which
        // RewardedAdLoader can show when AdMob fails.
        IronSource.loadRewardedVideo();
        IronSource.setRewardedVideoListener(new IronSourceRewardListener(this));

        // Init Max rewarded ad
        maxRewardedAd = MaxRewardedAd.getInstance(activity.getString(R.string.max_reward), activity);
        maxRewardedAd.setListener(new MaxRewardListener(this));
        // The listener is set before loadAd so the load's events reach it.
        maxRewardedAd.loadAd();
    }

    // -----------------------------------------------------------------------
    // Reward granting: downloads the selected theme
    // -----------------------------------------------------------------------

    public static void grantReward(RewardedAdManager manager) {
        // A null callback makes the reward a no-op; any implementation other than RewardImpl fails
        // with ClassCastException.
        RewardCallback callback = manager.callback;
        if (callback != null) {
            ThemeDetailView detailView = ((ThemeDetailView.RewardImpl) callback).detailView;
            // Without a network, only a toast is shown and no download starts.
            if (!NetworkUtils.isNetworkAvailable(detailView.getContext())) {
                ViewUtils.showToast(detailView.activity, R.string.no_internet);
            } else {
                // The detail view's dialog is created once and reused, and shown only if it is not
                // already visible.
                if (detailView.progressDialog == null) {
                    detailView.progressDialog = new ProgressDialog(detailView.getContext());
                }
                if (!detailView.progressDialog.isShowing()) {
                    detailView.progressDialog.show();
                }
                // A URL containing dropboxusercontent is used as it is; any other value is treated
                // as a file name on the theme host and gets ?raw=true appended.
                String url = detailView.activity.theme.url.contains("dropboxusercontent")
                        ? detailView.activity.theme.url
                        : "https://themes.example/mytheme/master/themes/" + detailView.activity.theme.url + "?raw=true";
                String themeDir = ViewUtils.getThemeDir(detailView.getContext());
                // Example: a theme named Ocean downloads to themeDir/Ocean.zip and, with extract
                // and overwrite set, unpacks into themeDir/Ocean.
                FileDownloadService.DownloadRequest request = new FileDownloadService.DownloadRequest(url,
                        themeDir + "/" + detailView.activity.theme.name + ".zip");
                request.extract = true;
                request.overwrite = true;
                request.extractPath = themeDir + "/" + detailView.activity.theme.name;
                DownloadProgressListener progressListener = new DownloadProgressListener(detailView);
                FileDownloadService.FileDownloader downloader =
                        new FileDownloadService.FileDownloader(new Handler(Looper.getMainLooper()));
                downloader.request = request;
                downloader.listener = progressListener;
                downloader.start(detailView.getContext());
            }
        }
    }
}

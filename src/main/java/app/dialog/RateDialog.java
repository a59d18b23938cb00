/*
 * A rating prompt inflated from dialog_rate. Tapping the create button records that the app was
 * rated, opens the app's store page, sets the theme page's rate count to 1 and stores it, then
 * schedules a theme refresh a second later. Either button then cancels the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.theme.ActivityShowTheme;
import com.welrovan.themefree.theme.RefreshThemeTask;
import com.welrovan.themefree.theme.ThemeDialogCallback;

import util.CircularRevealUtil;
import ui.widget.DialogCancelListener;

public class RateDialog extends Dialog {
    public static final int STATE_DEFAULT = 0;
    /**
     * Must be a ThemeDialogCallback when the create button is tapped, because onClick reads its
     * page.
     */
    public final Listener listener;

    public interface Listener {
    }

    public RateDialog(Context context, Listener listener) {
        super(context, android.R.style.Theme_Dialog);
        this.listener = listener;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.tv_create) {
            // The is_rate_app flag is written before the store launch, so it is set even when no
            // store app can open the link.
            getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putBoolean("is_rate_app", true).apply();
            Context context = getContext();
            String packageName = getContext().getPackageName();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A missing store app is only logged; the rate count and refresh steps still run.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            ActivityShowTheme.ThemeDetailView themeDetailView = ((ThemeDialogCallback) listener).page;
            themeDetailView.rateCount = 1;
            CircularRevealUtil.setRateState(themeDetailView.getContext(), themeDetailView.rateCount);
            // The refresh runs 1000 ms later, on a Handler for the current thread's looper.
            new Handler().postDelayed(new RefreshThemeTask(themeDetailView), 1000L);
        }
        // Cancel runs for every click, including the create button.
        cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        TextView createView = (TextView) findViewById(R.id.tv_create);
        // Create goes through SwitchClickListener's rate-dialog branch, which calls back into
        // onClick.
        createView.setOnClickListener(new SwitchClickListener(this));
        findViewById(R.id.tv_cancel).setOnClickListener(new DialogCancelListener(this));
        createView.setText(R.string.rating_for_me);
        ((ImageView) findViewById(R.id.im_rate_status)).setImageResource(R.drawable.im_rate_up);
    }
}

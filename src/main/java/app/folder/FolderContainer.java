/*
 * Builds the folder popup: a rounded card holding a FolderPagedView, created shrunk and
 * transparent so it can be animated open, and animated back toward originPos by close().
 * refreshBackground applies the theme colour and the title font. setFolderResult must run before
 * the pager's applyMode, because applyMode casts the pager's listener back to this container. Long
 * presses on the container switch DEFAULT mode to RING.
 */
package app.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.ads.MyApp;

import app.config.AppConfig;
import app.desktop.AppIconView;
import app.desktop.FolderIconView;
import app.launcher.FolderState;
import app.launcher.tasks.TaskRunnable;
import app.model2.ThemeIcon;
import util.KeyboardUtils;
import util.ViewUtils;
import ui.widget.BlurCapture;
import ui.widget.DialogCancelListener;

@SuppressLint("ResourceType")
public class FolderContainer extends RelativeLayout implements FolderPagedView.FolderCallback {

    public static final int defaultIndex = 0;

    public final AutoScroller autoScroller = new AutoScroller(new FolderScrollHost(this));
    public final FolderPagedView pager, folder;
    public FolderIconView draggedApp;
    public FolderTitleBar titleBar;
    public BlurCapture animHelper;
    public AppIconView dragApp;
    public int page;
    public FolderState mode;
    public boolean isOpen;
    public float startX, startY;
    public int[] originPos;

    public FolderListener folderCallback;
    public MyApp app;
    public final CardView card;
    public final int cardWidth;

    public FolderContainer(Context context) {
        super(context);
        app = (MyApp) context.getApplicationContext();
        final float sw = getResources().getDisplayMetrics().widthPixels;
        // The card is 77% of screen width and up to 85.7% of it tall, so a 1080 px screen gives
        // 831 × 925 px after truncation.
        cardWidth = (int) (77.0F * sw / 100.0F);

        final int w = cardWidth;
        final int maxHeight = (int) (sw * 85.7F / 100.0F);

        card = new CardView(context, null);
        card.setId(8889);
        card.setCardElevation(0);
        // This radius is replaced by refreshBackground at the end of the constructor.
        card.setRadius(w * 29 / 180);
        addView(card, new LayoutParams(cardWidth, maxHeight));

        folder = pager = new FolderPagedView(context);

        card.addView(pager, -1, -1);
        card.setPivotX(w / 2);
        card.setPivotY(maxHeight / 2);
        // The starting scale shrinks both sides to about 15% of screen width (77 × 0.1948 ≈ 15,
        // 85.7 × 0.1750 ≈ 15), and close() animates back to the same values.
        card.setScaleX(0.19480519f);
        card.setScaleY(0.175029171528578f);
        card.setAlpha(0.0f);

        setHapticFeedbackEnabled(false);
        setOnClickListener(new DialogCancelListener(this));
        setOnLongClickListener(new FolderLongClickListener(this));
        // titleBar is still null here, so only the colours are applied; the font takes effect on
        // later calls, once titleBar is set.
        refreshBackground();
    }


    public void refreshBackground() {

        if (titleBar != null) {
            titleBar.applyFont(app);
        }

        AppConfig themeConfig = null;
        if (app != null) {
            themeConfig = app.themeConfig;
        }

        // A non-empty theme primary colour tints the card; otherwise the bg_layout resource colour
        // is used. Both branches set the radius to 16% of card width, e.g. 132.96 px for an 831 px
        // card.
        if (themeConfig != null && themeConfig.colors != null && themeConfig.colors.primary != null && !themeConfig.colors.primary.isEmpty()) {
            card.setRadius((float) (cardWidth * 16) / 100);
            card.setCardBackgroundColor(ViewUtils.withAlpha(themeConfig.colors.primary, 84));
            pager.setBackgroundColor(Color.TRANSPARENT);
        } else {
            card.setRadius((float) (cardWidth * 16) / 100);
            card.setCardBackgroundColor(getResources().getColor(R.color.bg_layout));
            pager.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void close() {
        // Requires titleBar, animHelper, originPos and dragApp to be set. Every animation lasts
        // 250 ms, and TaskRunnable runs when the title bar fade ends.
        KeyboardUtils.hideKeyboard(getContext(), titleBar.getEdtTitle());
        animHelper.animate().setDuration(250).alpha(0).start();
        card.animate().alpha(0f).scaleX(0.19480519f).scaleY(0.175029171528578f).translationX(originPos[0]).translationY(originPos[1]).setDuration(250).start();
        (dragApp.isLabelHidden() ?
                dragApp.animate().alpha(1f) :
                dragApp.animate().alpha(1).scaleX(1).scaleY(1).translationX(dragApp.getTranX()).translationY(dragApp.getTranY()))
                .setDuration(250).start();
        titleBar.animate().alpha(0).setDuration(250).withEndAction(new TaskRunnable(this)).start();
    }

    public void onScrollStopped() {
        // Passing null removes every pending callback and message on the auto-scroll handler.
        autoScroller.handler.removeCallbacksAndMessages(null);
    }

    public FolderIconView getAppDragInFolder() {
        return pager.getViewAppTouch();
    }

    public void setFolderResult(FolderListener folderCallback) {
        this.folderCallback = folderCallback;
        // applyMode casts pager.listener back to FolderContainer, so this must be called first.
        pager.folderCallback = folderCallback;
        pager.listener = this;
    }

    public void setViewDrag(FolderIconView view) {
        // A null view only clears draggedApp. Otherwise, on each page the first icon whose package
        // and label both match is removed from both the item list and the layout; the break stops
        // iterating the list it just changed.
        draggedApp = view;
        if (view != null)
            for (IconPage iconPage : pager.pages) {
                String pkg = ((ThemeIcon) view.getApps()).pkg;
                String name = view.getApps().label;
                for (FolderIconView app : iconPage.items) {
                    String packageName = ((ThemeIcon) app.getApps()).pkg;
                    String appName = app.getApps().label;
                    if (packageName.equals(pkg) && appName.equals(name)) {
                        iconPage.items.remove(app);
                        iconPage.removeView(app);
                        break;
                    }
                }
            }
    }
}

/*
 * Desktop cell that shows either one ThemeIcon or a FolderItem, adding a highlight square, a
 * notification badge, a delete button and a wiggle animation to the inherited icon and label.
 * Assigning an item through setApps runs updateBadge and then updateTheme, which bind either a
 * folder collage or a single themed icon and repaint the highlight. The badge total and the icon
 * mask are rebuilt from the current item and theme on each call, while the folder tint is kept in
 * tintColor between calls. Folder-only methods such as refreshFolder and replaceApp cast apps to
 * FolderItem, so a folder must be bound before they are called.
 */
package app.desktop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;
import app.launcher.FolderState;
import util.CircularRevealUtil;
import util.ViewUtils;
import app.model2.FolderItem;
import app.model2.ItemInfo;
import app.model2.ThemeIcon;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class FolderIconView extends AppIconView {
    public final View highlightView;
    public final TextM badgeView;
    public final Handler handler = new Handler();
    /**
     * Screen width in pixels, read once; almost every size and margin in this class is a
     * percentage of it.
     */
    public final int widthPixels = getResources().getDisplayMetrics().widthPixels;
    /**
     * Colour laid over the folder background by getBgFolder; it stays 0 until updateTintFromBitmap
     * first runs.
     */
    public int tintColor;
    public final Runnable refreshRunnable = new DelayedAnimRunnable(this, 0);

    public FolderIconView(Context context) {
        super(context);

        highlightView = new View(context);
        highlightView.setVisibility(View.GONE);
        // Half of the 17.4% highlight size, so the scale animation grows from the square's centre;
        // at 1080 px the square is 187 px and the pivot is 93.96.
        highlightView.setPivotY(17.4f * widthPixels / 200);
        highlightView.setPivotX(17.4f * widthPixels / 200);
        highlightView.setScaleX(0);
        highlightView.setScaleY(0);
        int sizeHighlight = (int) (17.4f * widthPixels / 100);
        LayoutParams paramsHighlight = rule(sizeHighlight, sizeHighlight, RelativeLayout.CENTER_HORIZONTAL);
        paramsHighlight.setMargins(0, (int) (1.5f * widthPixels / 100), 0, 0);
        addView(highlightView, paramsHighlight);

        float iconSize = CircularRevealUtil.getScaleFactor(context);
        int sizeIcon = (int) (iconSize * widthPixels / 100);

        LayoutParams paramsIcon = rule(sizeIcon, sizeIcon, RelativeLayout.CENTER_HORIZONTAL);
        // The top margin shrinks by half of any extra size, so the icon's centre stays put: a 15%
        // icon gets 2.7% margin and its centre sits at 10.2%, and a 17% icon gets 1.7% and its
        // centre is again at 10.2%.
        paramsIcon.setMargins(0, (int) ((2.7f - (iconSize - 15) / 2) * widthPixels / 100), 0, 0);
        addView(icon, paramsIcon);

        LayoutParams paramsLabel = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The label fills the space below the icon, so the icon must already have its id and be
        // added first.
        paramsLabel.addRule(RelativeLayout.BELOW, icon.getId());
        addView(label, paramsLabel);

        badgeView = new TextM(context);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        badgeView.setVisibility(View.GONE);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBackgroundResource(R.drawable.ic_bg_tv_notification);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setMaxLines(1);

        int size = getResources().getDimensionPixelSize(R.dimen.noti_dot_size);
        LayoutParams paramsNotiDot = rule(size, size, RelativeLayout.ALIGN_PARENT_END);
        paramsNotiDot.setMargins(0, (int) (0.9f * widthPixels / 100), (int) (2 * widthPixels / 100), 0);
        addView(badgeView, paramsNotiDot);

        // The badge starts collapsed at scale 0 and hidden; updateBadge makes it visible and
        // scales it up.
        badgeView.setPivotX(3.2f * widthPixels / 100);
        badgeView.setPivotY(3.2f * widthPixels / 100);
        badgeView.setScaleX(0);
        badgeView.setScaleY(0);

        int deleteSize = (int) (6 * widthPixels / 100);
        LayoutParams paramsDeleteBtn = new LayoutParams(deleteSize, deleteSize);
        paramsDeleteBtn.setMargins((int) (0.9f * widthPixels / 100), 0, 0, 0);
        addView(deleteButton, paramsDeleteBtn);

        // Wiggle of plus or minus 2.5 degrees every 150 ms, combined below with a 1% breathing
        // scale every 200 ms, both reversing forever.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(View.ROTATION, -2.5f, 2.5f));
        rotationAnimator.setDuration(150);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rotationAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.99f, 1.01f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.99f, 1.01f));
        scaleAnimator.setDuration(200);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.setInterpolator(new LinearInterpolator());

        // Stored in the inherited animator field and not started here.
        animator = new AnimatorSet();
        animator.playTogether(rotationAnimator, scaleAnimator);

        // showLabel and hideLabel later attach and remove this listener again.
        icon.setOnDragListener(new DragEventListener(this));
    }

    public final void playEnterAnimation() {
        // The current pivots are saved so the end action gets them after the scale-in has changed
        // them.
        float initX = this.getPivotX();
        float initY = this.getPivotY();
        this.setPivotX(this.getWidth() / 2f);
        // Both pivot coordinates use the width, which puts the pivot at the centre of a
        // width-sized square at the top of the cell.
        this.setPivotY(this.getWidth() / 2f);
        this.setScaleX(0);
        this.setScaleY(0);
        this.animate().scaleX(1).scaleY(1).setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new PositionRunnable(this, initX, initY))
                .start();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // A folder redraws its collage and badge, and the listener is told that the cell's state
        // may have changed.
        if (apps instanceof FolderItem folderItem) {
            bindFolder(folderItem);

            if(listener != null)
                listener.onStateChanged(this);
        }
        else if (apps instanceof ThemeIcon themeIcon) {
            float iconSize = CircularRevealUtil.getScaleFactor(getContext());
            int size = (int) (iconSize * getResources().getDisplayMetrics().widthPixels / 100);
            ViewUtils.bindThemeIcon(icon, themeIcon, size, app);
        }

        // The highlight is painted with a translucent white through the same icon mask as the
        // folder background.
        int bgColor = Color.parseColor("#99ffffff");
        highlightView.setBackground(createIconDrawable(bgColor));
    }

    public void updateBadge() {
        int count = 0;
        // A single app shows its own count, while a folder shows the sum over all of its items.
        if (apps instanceof ThemeIcon themeIcon)
            count = themeIcon.notificationCount;
        else {
            FolderItem folderItem = (FolderItem) apps;
            for (ThemeIcon app : folderItem.items) {
                count += app.notificationCount;
            }
        }
        // At zero or below, the badge shrinks to nothing over 200 ms before the end action runs.
        if (count <= 0) {
            badgeView.animate().scaleX(0).scaleY(0).setDuration(200).withEndAction(new DelayedAnimRunnable(this, 1)).start();
        } else {
            // The badge shows at most two digits: folder counts of 50, 40 and 20 sum to 110, which
            // is shown as 99.
            if (count > 99) count = 99;
            badgeView.setText(String.format("%s", count));
            // The badge is made visible before it scales up, because it starts out hidden and at
            // scale 0.
            badgeView.setVisibility(View.VISIBLE);
            badgeView.animate().scaleX(1).scaleY(1).setDuration(200).start();
        }
    }

    @Override
    public void setApps(ItemInfo apps) {
        super.setApps(apps);
        // With no item the cell is blanked, and the early return keeps updateBadge and updateTheme
        // from running without an item.
        if (apps == null) {
            badgeView.setVisibility(View.GONE);
            icon.setImageResource(0);
            icon.setBackgroundColor(0);
            return;
        }
        updateBadge();
        updateTheme();
    }

    @Override
    public void showLabel() {
        // The label is shown directly instead of through super, and the drag listener removed by
        // hideLabel is attached again.
        label.setVisibility(VISIBLE);
        icon.setOnDragListener(new DragEventListener(this));
    }

    @Override
    public void hideLabel() {
        super.hideLabel();
        // With the label hidden, the icon stops receiving drag events.
        icon.setOnDragListener(null);
    }

    public void setIconSize(float size) {
        int sizeIcon = (int) (size * widthPixels / 100);
        RelativeLayout.LayoutParams params = (LayoutParams) icon.getLayoutParams();
        params.width = sizeIcon;
        params.height = sizeIcon;
        // Uses the same centring formula for the margin as the constructor, so a resize keeps the
        // icon's centre height unchanged.
        params.setMargins(0, (int) ((2.7f - (size - 15) / 2) * widthPixels / 100), 0, 0);
        icon.setLayoutParams(params);
    }

    public Drawable getBgFolder() {
        int bgColor = Color.parseColor("#aaaaaa");
        // The background is grey unless the theme's colours supply a folderColor string.
        if (app != null && app.themeConfig != null && app.themeConfig.colors != null && app.themeConfig.colors.folderColor != null) {
            bgColor = Color.parseColor(app.themeConfig.colors.folderColor);
        }
        Drawable d =  createIconDrawable(bgColor);
        // SRC_ATOP paints the tint only where the drawable is opaque; while tintColor is still 0
        // the tint is fully transparent and the background shows unchanged.
        d.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        return d;
    }

    @Override
    public void onDeleteClicked() {
        // A cell with no listener has nothing to delete from.
        if (listener != null) listener.onDeleteItem(this, apps);
    }

    @Override
    public void onDragVisibility(boolean dragging) {
        // Only the start of a drag matters, and only for folders.
        if (apps instanceof FolderItem && dragging) {
            for (int i = 0; i < ((FolderItem) apps).items.size(); i++) {
                // Only the first nine items are checked, and a single match with iconType 2 is
                // enough to redraw the collage once.
                if (i < 9 && ((FolderItem) apps).items.get(i).iconType == 2) {
                    bindFolder((FolderItem) apps);
                    return;
                }
            }
        }
    }

    @Override
    public void moveTo(float x, float y, boolean anim) {
        if(anim && !(apps instanceof ThemeIcon)) {
            // The target offsets are recorded before the 300 ms animation so they are already
            // known while the cell is moving.
            tranX = x;
            tranY = y;
            animate().translationX(x).translationY(y).setDuration(300).withEndAction(
                    new ViewTaskRunnable(this, 1)
            ).start();
        } else {
            super.moveTo(x, y, anim);
        }
    }

    public void updateAppBadge(String pkg, int count) {
        boolean changed = false;

        // A change only happens when a package matches; every folder item with that package is
        // updated, so duplicate entries all get the new count.
        if (apps instanceof ThemeIcon) {
            if (((ThemeIcon) apps).pkg.equals(pkg)) {
                ((ThemeIcon) apps).notificationCount = count;
                changed = true;
            }
        } else if (apps instanceof FolderItem) {
            for (ThemeIcon app : ((FolderItem) apps).items) {
                if (app.pkg.equals(pkg)) {
                    app.notificationCount = count;
                    changed = true;
                }
            }
        }

        // The badge is animated only when some count actually changed.
        if (changed) {
            updateBadge();
        }
    }

    public void updateTintFromBitmap(Bitmap bitmap, int idx, int colNum, float tranX, int offsetX) {
        // On first use the tint falls back to a half-transparent grey, which is kept when no
        // bitmap is given.
        if(tintColor == 0) tintColor = Color.parseColor("#80AAAAAA");

        if (bitmap != null) {
            // Scale target x and y to a smaller size
            int screenW = widthPixels;

            int[] locs = new int[2];
            getLocationInWindow(locs);
            // The cell's centre in window coordinates; both coordinates add half the width,
            // matching the square icon area at the top of the cell.
            int centerX = locs[0] + getWidth() / 2 + offsetX;
            int centerY = locs[1] + getWidth() / 2;
            // The bitmap is treated as 0.3 of full size; with a 1080 px screen, a 648 px bitmap
            // and 5 columns the full width is 2160, the step is (2160 - 1080) / 2 = 540, and with
            // 3 or fewer columns the step is 0.
            int scrollXStep = colNum > 3 ? Math.abs((int)(bitmap.getWidth() / 0.3f) - screenW) / (colNum - 3) : 0;

            // Index, scroll offset and centre are combined in screen pixels and then scaled by
            // 0.3; for example idx 2, tranX 0 and centreX 540 give (540 + 540) * 0.3 = 324.
            int targetX = (int) ((int) ((idx - 1) * scrollXStep - scrollXStep * tranX / screenW + centerX) * 0.3f);
            int targetY = (int) (centerY * 0.3f);

            // Clamping keeps getPixel inside the bitmap, which throws for coordinates out of
            // range.
            if (targetX < 0) {
                targetX = 0;
            } else if (targetX >= bitmap.getWidth()) {
                targetX = bitmap.getWidth() - 1;
            }
            if (targetY < 0) {
                targetY = 0;
            } else if (targetY >= bitmap.getHeight()) {
                targetY = bitmap.getHeight() - 1;
            }

            // The pixel's own alpha is dropped: the tint always uses alpha 100 out of 255 with the
            // pixel's red, green and blue.
            int pixel = bitmap.getPixel(targetX, targetY);

            // Tint from the sampled pixel behind the icon
            tintColor = Color.argb(100, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
        }

        // The background is rebuilt even when bitmap is null, using the default or previous tint.
        icon.setBackground(getBgFolder());
    }

    public final Drawable createIconDrawable(int background) {
        String iconTheme = CircularRevealUtil.getIconPath(getContext());
        Bitmap fontBitmap;

        if (iconTheme != null && !iconTheme.isEmpty()) {
            // An asset URL is reduced to its path inside the assets folder; any other non-empty
            // value is decoded as a file path.
            if(iconTheme.contains("file:///android_asset")) {
                iconTheme = iconTheme.replace("file:///android_asset/", "");

                fontBitmap = ViewUtils.loadAssetBitmap(getContext(), iconTheme);
            } else {
                fontBitmap = BitmapFactory.decodeFile(iconTheme);
            }
        } else fontBitmap = null;

        // Without a usable mask image, a plain drawable of the background colour is returned.
        if(fontBitmap == null) {
            return ViewUtils.createDefaultDrawable(background);
        }

        // The masked bitmap is always 15% of the screen width, for example 162 px on a 1080 px
        // screen, whatever the icon size is currently set to.
        int iconSize = ViewUtils.getScreenWidth(getContext()) * 15 / 100;

        Paint fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the already drawn background only where the mask image is opaque, cutting
        // the colour into the mask's shape.
        fontPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        canvas.drawBitmap(fontBitmap, null, new Rect(0, 0, iconSize, iconSize), fontPaint);

        return new BitmapDrawable(getResources(), bitmap);
    }

    /** Layout params of the given size with one rule. */
    public static LayoutParams rule(int w, int h, int verb) {
        LayoutParams lp = new LayoutParams(w, h);
        lp.addRule(verb);
        return lp;
    }

    /** Redraws the icon image. */
    public void refreshIcon() {
        // Runs all of updateTheme, which also repaints the highlight and, for folders, the badge.
        updateTheme();
    }

    public void hideHighlight() {
        // Only a visible highlight is shrunk; the end action then runs once the 150 ms scale-down
        // is done.
        if (highlightView.getVisibility() == View.VISIBLE) {
            highlightView.animate().scaleX(0).scaleY(0).setDuration(150).withEndAction(new ViewTaskRunnable(this, 0)).start();
        }
    }

    public void refreshFolder() {
        // Requires a folder to be bound; with no items left nothing happens.
        FolderItem folderItem = (FolderItem) apps;
        if (folderItem.items.size() > 1) {
            bindFolder((FolderItem) apps);
        } else if (folderItem.items.size() == 1) {
            // The system flag is read before setApps replaces the folder with its last remaining
            // app.
            boolean removeAllowed = folderItem.items.get(0).system;
            setApps(folderItem.items.get(0));
            playEnterAnimation();
            // A system app that is left alone while the cells are in RING state loses its delete
            // button.
            if (removeAllowed && state == FolderState.RING) {
                hideDeleteButton();
            }
        }
    }

    public final void bindFolder(FolderItem apps) {
        // The badge is recomputed after the collage, because the folder's items may have changed.
        ViewUtils.bindFolderIcon(icon, apps);
        updateBadge();
    }

    public void clearBadges() {
        if (apps instanceof ThemeIcon)
            ((ThemeIcon) apps).notificationCount = 0;
        else if (apps instanceof FolderItem) {
            FolderItem folderItem = (FolderItem) apps;
            for (ThemeIcon app : folderItem.items) {
                app.notificationCount = 0;
            }
        }
        // Runs the same badge update, so the badge animates out once every count is zero.
        updateBadge();
    }

    public void replaceApp(ThemeIcon app) {
        ArrayList<ThemeIcon> apps = ((FolderItem) getApps()).items;
        // Only the first item with the same package is replaced, at the same position; with no
        // match the list is left as is, but the collage is still redrawn.
        for (int i = 0; i < apps.size(); i++) {
            if (app.pkg.equals(apps.get(i).pkg)) {
                apps.remove(i);
                apps.add(i, app);
                break;
            }
        }
        bindFolder((FolderItem) getApps());
    }
}

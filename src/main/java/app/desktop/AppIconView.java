/*
 * Home-screen app icon that combines an icon image, a one-line label and a delete badge, all sized
 * as fractions of the screen width. In edit mode it enters a RING state: it wiggles through its
 * animator after a random delay and shows the badge unless the item is a system ThemeIcon. It
 * remembers its grid position in tranX and tranY. startDragAndHide hides it while it is being
 * dragged, and showAt brings it back from the drop point to that stored position. Taps are
 * forwarded to a DockCallbacks listener, and delete taps go to the onDeleteClicked hook.
 */
package app.desktop;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.ads.MyApp;
import com.welrovan.themefree.custom.TextM;

import java.util.Random;

import app.launcher.tasks.TaskRunnable;
import app.model2.ItemInfo;
import app.model2.ThemeIcon;
import app.launcher.FolderState;
import ui.widget.IconImageView;
import util.CircularRevealUtil;
import util.ViewUtils;

@SuppressLint("WrongConstant")
public class AppIconView extends RelativeLayout implements IconImageView.OnClickIconListener {
	
	/**
	 * Display width in pixels, read once at construction. Padding, text size, badge pivot and
	 * fallback sizes are all percentages of this value.
	 */
	public final float screenWidth;
	public static final Random RANDOM = new Random();
	public FolderState state;
	public ItemInfo apps;
	public final IconImageView icon;
	public final TextM label;
	public final ImageView deleteButton;
	public float tranX, tranY;
	public AnimatorSet animator;
	/**
	 * May be null until setItemTouchResult is called. onClick checks for this.
	 */
	public DockCallbacks listener;

	public MyApp app;

	@SuppressLint("ResourceType")
	public AppIconView(final Context context) {
		super(context);
		this.app = (MyApp) context.getApplicationContext();
		this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		this.icon = new IconImageView(context);
		this.icon.setId(123);
		this.label = new TextM(context);
		this.label.setTextColor(Color.WHITE);
		this.label.setMaxLines(1);
		this.label.setGravity(Gravity.CENTER);
		// Label padding is 0.4% of the width, so 4 px on a 1080 px screen.
		int padding = (int) (0.004f* this.screenWidth);
		this.label.setPadding(padding, 0, padding, 0);
		this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * CircularRevealUtil.getLabelSize(context) / 100.0f);
		this.label.setEllipsize(TextUtils.TruncateAt.END);
		this.icon.setOnClickIcon(this);
		this.deleteButton = new ImageView(context);
		this.deleteButton.setVisibility(GONE);
		// The badge starts at scale 0 and grows from a pivot at 3% of the width, which is 32.4 px
		// on a 1080 px screen.
		float r = this.screenWidth * 0.03f;
		this.deleteButton.setPivotX(r);
		this.deleteButton.setPivotY(r);
		this.deleteButton.setScaleX(0.0f);
		this.deleteButton.setScaleY(0.0f);
		this.deleteButton.setBackgroundResource(R.drawable.sel_im_del);
		this.deleteButton.setImageResource(R.drawable.ic_del_app);
		this.deleteButton.setOnClickListener(new DeleteClickListener(this));	}

	public void updateTheme() {
		label.setTextColor(CircularRevealUtil.getLabelColor(getContext()));
		// Icon and label sizes follow the display settings; widget cards keep their own size.
		this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * CircularRevealUtil.getLabelSize(getContext()) / 100.0f);
		// Layout params are null until the icon has been added to a parent, so resizing is skipped
		// before then.
		ViewGroup.LayoutParams lp = icon.getLayoutParams();
		if (lp != null && !(this instanceof WigglingAppView)) {
			// getScaleFactor is a percentage of the screen width. A factor of 15 on a 1080 px
			// screen gives a 162 px square icon.
			lp.width = (int) (CircularRevealUtil.getScaleFactor(getContext()) * screenWidth / 100);
			lp.height = lp.width;
			icon.requestLayout();
		}
		this.label.applyTheme(this.app);
		String color = null;
		if (this.app != null && this.app.themeConfig != null && this.app.themeConfig.themeInfo != null) {
			color = this.app.themeConfig.themeInfo.color;
		}
		this.deleteButton.setImageResource(R.drawable.ic_del_app);
		// The theme color string goes through Color.parseColor, which throws
		// IllegalArgumentException if the string is malformed.
		if (color != null) this.deleteButton.setBackground(ViewUtils.createBackground(Color.parseColor(color)));
		else this.deleteButton.setBackgroundResource(R.drawable.sel_im_del);
	}

	public void getIconLocation(int[] xy) {
		this.icon.getLocationInWindow(xy);
	}

	public void hideDeleteButton() {
		// Only a visible badge is shrunk to scale 0 over 200 ms. The end action then runs a
		// TaskRunnable for this view.
		if (this.deleteButton.getVisibility() == VISIBLE) {
			this.deleteButton.animate().scaleX(0.0f).scaleY(0.0f).setDuration(200L).withEndAction(new TaskRunnable(this)).start();
		}
	}

	public void hideLabel() {
		this.label.setVisibility(GONE);
	}

	public boolean isLabelHidden() {
		return this.label.getVisibility() == GONE;
	}

	public void startIconDrag() {
		ClipData clipData = new ClipData("", new String[]{"text/plain"}, new ClipData.Item(""));
		View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(this.icon);
		// The icon view is passed as the drag's local state, and the clip data carries only an
		// empty text item.
		this.startDrag(clipData, dragShadowBuilder, (Object) this.icon, 0);
	}

	public void reset() {
		this.state = FolderState.DEFAULT;
		// Requires animator to have been assigned before the first reset.
		this.animator.cancel();
		this.setRotation(0.0f);
		this.hideDeleteButton();
	}

	public ItemInfo getApps() {
		return this.apps;
	}

	public Drawable getDrawableIm() {
		return this.icon.getDrawable();
	}

	public int getLoc() {
		// Packs the position into a single int as tranX + tranY × 10, truncated. For example,
		// tranX 3 and tranY 2 give 23.
		return (int)(this.tranX + this.tranY *10.0f);
	}

	public float getTranX() {
		return this.tranX;
	}

	public float getTranY() {
		return this.tranY;
	}

	public void showAt(float x, float y) {
		// Only a view hidden by startDragAndHide is restored. It jumps so its center sits on (x,
		// y), then animates back to its stored position.
		if (this.getVisibility() == INVISIBLE) {
			if (!this.isLabelHidden()) {
				float width = this.getWidth();
				float height = this.getHeight();
				// Before the view is measured, its size is estimated as 23.2% by 24.4% of the
				// screen width.
				if (width == 0.0f) {
					width = this.screenWidth * 0.232f;
					height = this.screenWidth * 0.244f;
				}
				this.setTranslationX(x - width / 2.0f);
				this.setTranslationY(y - height / 2.0f);
				this.moveTo(this.tranX, this.tranY, true);
			}
			this.setVisibility(VISIBLE);
		}
		// Called even when the view was already visible. The RING-state guard in enterRingState
		// stops the animation from restarting.
		this.enterRingState();
	}

	// Starts the wiggle animation; the delete button is shown unless the item is a system app.
	public void enterRingState() {
		if (this.state != FolderState.RING) {
			boolean isSystemApp = this.apps instanceof ThemeIcon && ((ThemeIcon) this.apps).system;
			if (isSystemApp) {
				this.hideDeleteButton();
				this.deleteButton.setVisibility(GONE);
			} else {
				this.deleteButton.setVisibility(VISIBLE);
				this.deleteButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).start();
			}
			this.state = FolderState.RING;
			float stepWidth;
			// Views wider than half the screen pivot at a quarter of their width, using integer
			// division. Others pivot at half their width. An unmeasured view on a 1080 px screen
			// uses 1080 × 0.213 / 2 = 115.02.
			if (this.getWidth() > this.screenWidth / 2.0f) {
				this.setPivotX(this.getWidth() / 4);
				stepWidth = this.getWidth() / 4;
			} else {
				final int width = this.getWidth();
				stepWidth = (width == 0 ? this.screenWidth * 0.213f : width);
				stepWidth /= 2.0f;
				this.setPivotX(stepWidth);
			}
			this.setPivotY(stepWidth);
			// A random start delay of 0 to 299 ms puts the icons out of step with each other.
			this.animator.setStartDelay((long) RANDOM.nextInt(300));
			this.animator.start();
		}
	}

	public void setApps(ItemInfo apps) {
		this.apps = apps;
		if (this.apps == null) {
			// A null item clears the label, so updateLabelText, which dereferences apps, is never
			// reached with null.
			this.label.setText("");
		} else {
			updateLabelText();
		}
	}

    public void moveTo(float tx, float ty, boolean animate) {
		// The target is stored before any animation starts, so getLoc and showAt see the new
		// position at once.
		this.tranX = tx;
		this.tranY = ty;
		if (!animate) {
			this.setTranslationX(this.tranX);
			this.setTranslationY(this.tranY);
		} else {
			this.animate().translationX(this.tranX).translationY(this.tranY).setDuration(300L).start();
		}
	}

    /**
     * Does nothing here. DeleteClickListener sends badge taps to this method.
     */
    public void onDeleteClicked() {
    }

	public void onDetached() {
	}

	public void setItemTouchResult(DockCallbacks dockCallbacks) {
		this.listener = dockCallbacks;
	}

	public void showLabel() {
		this.label.setVisibility(VISIBLE);
	}

	public void startDragAndHide() {
		this.canAnimate();
		this.startIconDrag();
		// INVISIBLE rather than GONE keeps the view's size, and it is the state that showAt checks
		// for.
		this.setVisibility(INVISIBLE);
	}

    public void onDragVisibility(boolean show) {
    }

    public void updateLabelText() {
		// A non-empty custom label on a ThemeIcon takes precedence over the item's own label.
		if ((apps instanceof ThemeIcon) && ((ThemeIcon) apps).changedLabel != null && !((ThemeIcon) apps).changedLabel.isEmpty()) {
			this.label.setText(((ThemeIcon) apps).changedLabel);
		} else {
			this.label.setText(apps.label);
		}
	}

    @Override
    public void onClick(View v) {
		if (this.listener != null) this.listener.onIconClicked(this);
	}
}

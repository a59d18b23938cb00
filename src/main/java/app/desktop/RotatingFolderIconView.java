/*
 * Variant of FolderIconView whose first ThemeIcon is drawn as a generated rounded background with
 * a separate overlay image on top that turns a full circle every 60 seconds. That first assignment
 * bypasses the parent's setApps and builds the overlay and its rotation animator. A later
 * assignment, or any item that is not a ThemeIcon, removes them if present and goes through the
 * parent. The start and end of a drag restart or cancel the spin, and setIconSize fits the overlay
 * to the new icon size.
 */
package app.desktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.model2.ItemInfo;
import app.model2.ThemeIcon;
import drawing.BitmapUtils;
import util.CircularRevealUtil;

public class RotatingFolderIconView extends FolderIconView {

	public ObjectAnimator rotationAnimator;
	public ImageView overlayImage;
	public final int displayWidth = getResources().getDisplayMetrics().widthPixels;
	/**
	 * 15% of the screen width, for example 162 px at 1080 px.
	 */
	public final int iconSize = (15 * displayWidth) / 100;
	/**
	 * The ratio 42/180 is about 0.2333, the same factor written as 0.23333f elsewhere in this
	 * class; at 162 px the radius is 37.8.
	 */
	public final float iconRadius = (iconSize * 42f) / 180f;

	public RotatingFolderIconView(Context context) {
		super(context);
	}

	@Override
	public Drawable getDrawableIm() {
		Bitmap backgroundImage = BitmapUtils.createIconBackground(getContext(), iconSize, iconRadius);

		// Load overlay image
		Bitmap overlayScaled = BitmapUtils.createOverlayBitmap(iconSize);

		// Combine background and overlay
		Canvas canvas = new Canvas(backgroundImage);
		// The overlay is drawn into the background bitmap itself, so the returned drawable is a
		// single flat image without rotation.
		canvas.drawBitmap(overlayScaled, 0, 0, null);

		return new BitmapDrawable(getResources(), backgroundImage);
	}

	@Override
	public void onDragVisibility(boolean dragging) {
		// Cells that do not hold a ThemeIcon ignore drag visibility entirely.
		if (!(apps instanceof ThemeIcon)) return;
		if (dragging) {
			// The animator exists only after the ThemeIcon setup, and the running check stops
			// repeated drag-start events from restarting the spin.
			if (rotationAnimator != null && !rotationAnimator.isRunning()) {
				float iconSizeF = CircularRevealUtil.getScaleFactor(getContext());
				// Sized from the current scale factor, unlike refreshIcon, which uses the fixed
				// 15% iconSize field.
				int iconSize = (int) ((iconSizeF * displayWidth) / 100);

				Bitmap backgroundImage = BitmapUtils.createIconBackground(getContext(), iconSize, iconSize * 0.23333f);
				icon.setImageBitmap(backgroundImage);

				// The overlay is redrawn only while it is still attached to this cell.
				if (indexOfChild(overlayImage) != -1) {
					Bitmap overlayScaled = BitmapUtils.createOverlayBitmap(iconSize);
					overlayImage.setImageBitmap(overlayScaled);
				}
				rotationAnimator.start();
			}
		} else {
			if (rotationAnimator != null && rotationAnimator.isRunning()) {
				rotationAnimator.cancel();
			}
		}
	}

	@Override
	public void refreshIcon() {
		if (apps instanceof ThemeIcon) {
			// Without a call to super, a cell that holds a folder is left untouched by
			// refreshIcon.
			icon.setImageBitmap(BitmapUtils.createIconBackground(getContext(), iconSize, iconRadius));
		}
	}

	@Override
	public void setApps(ItemInfo apps) {
		// The overlay path is taken only for a ThemeIcon assigned to a cell that has no item yet;
		// every other assignment tears down any overlay and defers to the parent.
		if (this.apps != null || !(apps instanceof ThemeIcon)) {
			if (indexOfChild(overlayImage) != -1) {
				// Cancelling also triggers the listener's end callback, which redraws the
				// background before super.setApps binds the new item.
				rotationAnimator.cancel();
				rotationAnimator = null;
				removeView(overlayImage);
			}
			super.setApps(apps);
		} else {
			float iconSizeF = CircularRevealUtil.getScaleFactor(getContext());
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			int iconSize = (int) ((iconSizeF * screenWidth) / 100);

			overlayImage = new ImageView(getContext());
			// Pivot at the centre of the icon square, so the overlay turns around the icon's
			// middle.
			overlayImage.setPivotX(iconSize / 2f);
			overlayImage.setPivotY(iconSize / 2f);

			// The four align rules make the overlay cover exactly the icon's bounds.
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ALIGN_START, icon.getId());
			params.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
			params.addRule(RelativeLayout.ALIGN_END, icon.getId());
			params.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
			addView(overlayImage, params);

			// Assigned directly, so the parent's badge and theme binding do not run for this cell.
			this.apps = apps;
			label.setText(apps.label);

			Bitmap backgroundImage = BitmapUtils.createIconBackground(getContext(), iconSize, iconSize * 0.23333f);
			icon.setImageBitmap(backgroundImage);

			Bitmap overlayScaled = BitmapUtils.createOverlayBitmap(iconSize);
			overlayImage.setImageBitmap(overlayScaled);

			rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(overlayImage, PropertyValuesHolder.ofFloat(View.ROTATION, 0f, 360f));
			rotationAnimator.setDuration(60000);
			rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
			rotationAnimator.setRepeatMode(ValueAnimator.RESTART);

			// The background is redrawn on every repeat and on end, which includes a cancel,
			// because Android calls onAnimationEnd after a cancel.
			rotationAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);

					Bitmap backgroundImage = BitmapUtils.createIconBackground(getContext(), iconSize, iconSize * 0.23333f);
					icon.setImageBitmap(backgroundImage);
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
					super.onAnimationRepeat(animation);

					Bitmap backgroundImage = BitmapUtils.createIconBackground(getContext(), iconSize, iconSize * 0.23333f);
					icon.setImageBitmap(backgroundImage);
				}
			});
			rotationAnimator.setInterpolator(new LinearInterpolator());
			rotationAnimator.start();
		}
	}

	@Override
	public void setIconSize(float size) {
		super.setIconSize(size);
		// The animator and the overlay exist only on a cell that went through the ThemeIcon
		// setup; any other cell stops after the icon resize. The rotation is not restarted here.
		if (rotationAnimator == null) return;
		if (rotationAnimator.isRunning()) rotationAnimator.cancel();

		RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) overlayImage.getLayoutParams();
		textParams.addRule(RelativeLayout.ALIGN_START, icon.getId());
		textParams.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
		textParams.addRule(RelativeLayout.ALIGN_END, icon.getId());
		textParams.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
		overlayImage.setLayoutParams(textParams);

		// The pivots are recentred for the new size so the rotation still turns around the icon's
		// middle.
		int iconSize = (int) ((size * displayWidth) / 100);
		overlayImage.setPivotX(iconSize / 2f);
		overlayImage.setPivotY(iconSize / 2f);

		Bitmap overlayScaled = BitmapUtils.createOverlayBitmap(iconSize);
		overlayImage.setImageBitmap(overlayScaled);
	}
}

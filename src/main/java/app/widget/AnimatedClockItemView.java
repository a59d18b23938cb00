/*
 * Clock view that puts an overlay ImageView, rotated by an animator from BitmapUtils, on top of
 * the clock image. The clock bitmap is redrawn when the view is activated, on refresh, and when
 * the clock changes. The overlay starts rotating during setup. setItemWidgetClock reads imageView
 * without a check, so setup must run before it.
 */
package app.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;

import drawing.BitmapUtils;
import items.ItemTypeD;

public class AnimatedClockItemView extends ClockItemView {

  public final ImageView overlayView;
  public final ObjectAnimator animator;

  public AnimatedClockItemView(Context context) {
    super(context);

    this.overlayView = new ImageView(context);
    // The overlay is added in the constructor, and setup later inserts the clock image at index 0,
    // which keeps the overlay drawn above it.
    this.addView(this.overlayView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    this.animator = BitmapUtils.createRotationAnimator(this.overlayView);
  }

  @Override
  public void animate(boolean active) {
    if (this.imageView != null && this.size > 0) {
      if (active) {
        if (!this.animator.isRunning()) {
          // The third argument scales with size: a size of 300 gives 300 * 100 / 709.2 ≈ 42.3.
          this.imageView.setImageBitmap(BitmapUtils.createClockBitmap(
              this.getContext(), this.size, this.size * 100 / 709.2F, true, true, true, this.clock.style));
          this.overlayView.setImageBitmap(BitmapUtils.createPlaceholderBitmap(this.size));
          // Activation only starts the animation if it is not already running, so repeated calls
          // do not restart it.
          this.animator.start();
        }
      } else if (this.animator.isRunning()) {
        this.animator.cancel();
      }
    }
  }

  @Override
  public void setup(ImageView imageView, int size, int margin) {
    super.setup(imageView, size, margin);
    this.overlayView.setImageBitmap(BitmapUtils.createPlaceholderBitmap(size));
    this.animator.start();
  }

  @Override
  public void refresh() {
    if (this.imageView != null && this.size > 0) {
      this.imageView.setImageBitmap(BitmapUtils.createClockBitmap(
          this.getContext(), this.size, this.size * 100 / 709.2F, true, true, true, this.clock.style));
    }
  }

  @Override
  public void setItemWidgetClock(ItemTypeD itemWidgetClock) {
    super.setItemWidgetClock(itemWidgetClock);
    // imageView is null until setup runs, so calling this earlier throws NullPointerException.
    this.imageView.setImageBitmap(BitmapUtils.createClockBitmap(
        this.getContext(), this.size, this.size * 100 / 709.2F, true, true, true, itemWidgetClock.style));
  }
}

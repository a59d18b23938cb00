/*
 * Clock view with four small tiles in a row along the top-left of the clock image, each spun by
 * its own rotation animator. setup creates the tiles and animators and starts them; animate starts
 * or cancels all four together, and refresh or setItemWidgetClock redraw the chain bitmap. The
 * tile and animator fields are null until setup runs.
 */
package app.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import drawing.BitmapUtils;
import items.ItemTypeD;

public class ChainTileClockItemView extends ClockItemView {

  /**
   * These stay null until setup, so animate relies on its imageView check, which also becomes
   * non-null only in setup.
   */
  public ImageView firstView;
  public ImageView secondView;
  public ImageView thirdView;
  public ImageView fourthView;
  public ObjectAnimator firstAnimator;
  public ObjectAnimator secondAnimator;
  public ObjectAnimator thirdAnimator;
  public ObjectAnimator fourthAnimator;

  public ChainTileClockItemView(Context context) {
    super(context);
  }

  @Override
  public void animate(boolean active) {
    if (this.imageView != null && this.size > 0) {
      if (active) {
        // firstAnimator stands in for all four, because they are always started and cancelled
        // together.
        if (!this.firstAnimator.isRunning()) {
          this.imageView.setImageBitmap(BitmapUtils.createChainBitmap(this.getContext(), this.size, this.margin, this.clock));
          this.firstView.setImageBitmap(BitmapUtils.createPlaceholderBitmap(this.size));
          this.secondView.setImageBitmap(BitmapUtils.createPlaceholderBitmap(this.size));
          this.thirdView.setImageBitmap(BitmapUtils.createPlaceholderBitmap(this.size));
          this.fourthView.setImageBitmap(BitmapUtils.createPlaceholderBitmap(this.size));
          this.firstAnimator.start();
          this.secondAnimator.start();
          this.thirdAnimator.start();
          this.fourthAnimator.start();
        }
      } else if (this.firstAnimator.isRunning()) {
        this.firstAnimator.cancel();
        this.secondAnimator.cancel();
        this.thirdAnimator.cancel();
        this.fourthAnimator.cancel();
      }
    }
  }

  @Override
  @SuppressLint("ResourceType")
  public void setup(ImageView imageView, int size, int margin) {
    super.setup(imageView, size, margin);
    float scaledSize = (float) size;
    // With a size of 400, chainSize is (int) 94.4 = 94 and chainPadding is (int) 11.2 = 11.
    int chainSize = (int) (scaledSize * 23.6F / 100.0F);
    int chainPadding = (int) (scaledSize * 2.8F / 100.0F);
    // One placeholder bitmap is shared by all four tiles.
    Bitmap placeholder = BitmapUtils.createPlaceholderBitmap(chainSize);

    this.firstView = new ImageView(this.getContext());
    // Ids 123 to 125 let each later tile reference the one before it; the fourth gets no id
    // because nothing refers to it.
    this.firstView.setId(123);
    this.firstView.setImageBitmap(placeholder);
    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(chainSize, chainSize);
    // Only the first tile gets margins, and the others follow from it through layout rules.
    params1.setMargins(chainPadding, chainPadding, 0, 0);
    this.addView(this.firstView, params1);

    this.secondView = new ImageView(this.getContext());
    this.secondView.setId(124);
    this.secondView.setImageBitmap(placeholder);
    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(chainSize, chainSize);
    // Aligning every tile to the first one's top keeps the row level, and END_OF places each tile
    // after the previous one.
    params2.addRule(RelativeLayout.ALIGN_TOP, this.firstView.getId());
    params2.addRule(RelativeLayout.END_OF, this.firstView.getId());
    this.addView(this.secondView, params2);

    this.thirdView = new ImageView(this.getContext());
    this.thirdView.setId(125);
    this.thirdView.setImageBitmap(placeholder);
    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(chainSize, chainSize);
    params3.addRule(RelativeLayout.ALIGN_TOP, this.firstView.getId());
    params3.addRule(RelativeLayout.END_OF, this.secondView.getId());
    this.addView(this.thirdView, params3);

    this.fourthView = new ImageView(this.getContext());
    this.fourthView.setImageBitmap(placeholder);
    RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(chainSize, chainSize);
    params4.addRule(RelativeLayout.ALIGN_TOP, this.firstView.getId());
    params4.addRule(RelativeLayout.END_OF, this.thirdView.getId());
    this.addView(this.fourthView, params4);

    // Each setup call adds four more views and replaces these fields, while views from earlier
    // calls stay in the layout.
    this.firstAnimator = BitmapUtils.createRotationAnimator(this.firstView);
    this.secondAnimator = BitmapUtils.createRotationAnimator(this.secondView);
    this.thirdAnimator = BitmapUtils.createRotationAnimator(this.thirdView);
    this.fourthAnimator = BitmapUtils.createRotationAnimator(this.fourthView);
    // The tiles start spinning as soon as setup finishes, before any animate(true).
    this.firstAnimator.start();
    this.secondAnimator.start();
    this.thirdAnimator.start();
    this.fourthAnimator.start();
  }

  @Override
  public void refresh() {
    if (this.imageView != null && this.size > 0) {
      this.imageView.setImageBitmap(BitmapUtils.createChainBitmap(this.getContext(), this.size, this.margin, this.clock));
    }
  }

  @Override
  public void setItemWidgetClock(ItemTypeD itemWidgetClock) {
    // The clock is set directly instead of through super; imageView must already be set by setup.
    this.clock = itemWidgetClock;
    this.imageView.setImageBitmap(BitmapUtils.createChainBitmap(this.getContext(), this.size, this.margin, itemWidgetClock));
  }
}

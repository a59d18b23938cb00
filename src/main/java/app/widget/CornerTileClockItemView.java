/*
 * Clock view with four square tiles, one in each quadrant around an invisible 1x1 anchor at the
 * center, each with its own rotation animator. The constructor adds the anchor, and setup creates
 * the tiles and starts their animators. animate starts or cancels all four together, and refresh
 * or setItemWidgetClock redraw the corner bitmap. Tile and animator fields are null until setup.
 */
package app.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import drawing.BitmapUtils;
import items.ItemTypeD;

public class CornerTileClockItemView extends ClockItemView {
  public ImageView topLeftView;
  public ImageView topRightView;
  public ImageView bottomLeftView;
  public ImageView bottomRightView;
  public ObjectAnimator topLeftAnimator;
  public ObjectAnimator topRightAnimator;
  public ObjectAnimator bottomLeftAnimator;
  public ObjectAnimator bottomRightAnimator;

  public CornerTileClockItemView(Context context) {
    super(context);

    // The 1x1 anchor with id 1212 marks the center, and every tile is placed relative to it.
    View centerView = new View(context);
    centerView.setId(1212);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, 1);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    this.addView(centerView, params);
  }

  @Override
  public void animate(boolean active) {
    if (this.imageView != null && this.size > 0) {
      if (active) {
        // topLeftAnimator's state stands in for all four, since they start and cancel together.
        if (!this.topLeftAnimator.isRunning()) {
          this.imageView.setImageBitmap(BitmapUtils.createCornerBitmap(this.getContext(), this.size, this.clock));
          this.topLeftView.setImageBitmap(BitmapUtils.createPlaceholderBitmap(this.size));
          this.topRightView.setImageBitmap(BitmapUtils.createPlaceholderBitmap(this.size));
          this.bottomLeftView.setImageBitmap(BitmapUtils.createPlaceholderBitmap(this.size));
          this.bottomRightView.setImageBitmap(BitmapUtils.createPlaceholderBitmap(this.size));
          this.topLeftAnimator.start();
          this.topRightAnimator.start();
          this.bottomLeftAnimator.start();
          this.bottomRightAnimator.start();
        }
      } else if (this.topLeftAnimator.isRunning()) {
        this.topLeftAnimator.cancel();
        this.topRightAnimator.cancel();
        this.bottomLeftAnimator.cancel();
        this.bottomRightAnimator.cancel();
      }
    }
  }

  @Override
  public void setup(ImageView imageView, int size, int margin) {
    super.setup(imageView, size, margin);
    // With a size of 400, halfSize is 200, inset is 20 and the shared placeholder is 180.
    int halfSize = size / 2;
    int inset = size / 20;
    Bitmap bitmap = BitmapUtils.createPlaceholderBitmap(halfSize - inset);
    this.topLeftView = new ImageView(this.getContext());
    this.topLeftView.setImageBitmap(bitmap);
    // MATCH_PARENT limited by the ABOVE and START_OF rules fills the quadrant between the parent
    // edges and the anchor, less the inset on the outer edges.
    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    params1.addRule(RelativeLayout.ABOVE, 1212);
    params1.addRule(RelativeLayout.START_OF, 1212);
    params1.setMargins(inset, inset, 0, 0);
    this.addView(this.topLeftView, params1);
    this.topRightView = new ImageView(this.getContext());
    this.topRightView.setImageBitmap(bitmap);
    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    params2.addRule(RelativeLayout.ABOVE, 1212);
    // END_OF with a right margin mirrors the top-left tile into the top-right quadrant.
    params2.addRule(RelativeLayout.END_OF, 1212);
    params2.setMargins(0, inset, inset, 0);
    this.addView(this.topRightView, params2);
    this.bottomLeftView = new ImageView(this.getContext());
    this.bottomLeftView.setImageBitmap(bitmap);
    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // BELOW places the bottom tiles under the anchor, with the inset on the bottom edge.
    params3.addRule(RelativeLayout.BELOW, 1212);
    params3.addRule(RelativeLayout.START_OF, 1212);
    params3.setMargins(inset, 0, 0, inset);
    this.addView(this.bottomLeftView, params3);
    this.bottomRightView = new ImageView(this.getContext());
    this.bottomRightView.setImageBitmap(bitmap);
    RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    params4.addRule(RelativeLayout.BELOW, 1212);
    params4.addRule(RelativeLayout.END_OF, 1212);
    params4.setMargins(0, 0, inset, inset);
    this.addView(this.bottomRightView, params4);
    // Calling setup again adds four more tiles and replaces these fields, while earlier tiles stay
    // in the layout.
    this.topLeftAnimator = BitmapUtils.createRotationAnimator(this.topLeftView);
    this.topRightAnimator = BitmapUtils.createRotationAnimator(this.topRightView);
    this.bottomLeftAnimator = BitmapUtils.createRotationAnimator(this.bottomLeftView);
    this.bottomRightAnimator = BitmapUtils.createRotationAnimator(this.bottomRightView);
    // The tiles start rotating as soon as setup finishes, before any animate(true).
    this.topLeftAnimator.start();
    this.topRightAnimator.start();
    this.bottomLeftAnimator.start();
    this.bottomRightAnimator.start();
  }

  @Override
  public void refresh() {
    if (this.imageView != null && this.size > 0) {
      this.imageView.setImageBitmap(BitmapUtils.createCornerBitmap(this.getContext(), this.size, this.clock));
    }
  }

  @Override
  public void setItemWidgetClock(ItemTypeD itemWidgetClock) {
    // super is skipped and the clock is set directly; imageView must already be set by setup, or
    // this throws NullPointerException.
    this.clock = itemWidgetClock;
    this.imageView.setImageBitmap(BitmapUtils.createCornerBitmap(this.getContext(), this.size, itemWidgetClock));
  }
}

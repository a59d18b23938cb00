/*
 * Base RelativeLayout for clock items that holds the clock, the image view, the size and the
 * margin. setup stores these values and inserts the image at index 0. animate and refresh do
 * nothing here, and subclasses override them. bind and setActive delegate to setup and animate, so
 * any overrides apply through them too.
 */
package app.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import items.ItemTypeD;

public class ClockItemView extends RelativeLayout {
  public ItemTypeD clock;
  public ImageView imageView;
  /**
   * size stays 0 until setup, and subclasses use size > 0 with a non-null imageView as their "set
   * up" check.
   */
  public int size;
  public int margin;

  public ClockItemView(Context context) {
    super(context);
  }

  public void setItemWidgetClock(ItemTypeD clock) {
    this.clock = clock;
  }

  public void setup(ImageView imageView, int size, int margin) {
    this.size = size;
    this.margin = margin;
    this.imageView = imageView;

    // Index 0 keeps the clock image beneath views added earlier.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    this.addView(imageView, 0, params);
  }

  public void animate(boolean active) {}

  // ClockAppView's names for setup and animate.
  public void bind(ImageView imageView, int size, int margin) {
    // Virtual dispatch sends this to a subclass's setup, so tile views get created through bind as
    // well.
    setup(imageView, size, margin);
  }

  public void setActive(boolean active) {
    animate(active);
  }

  public void refresh() {}
}

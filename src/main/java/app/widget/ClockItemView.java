package app.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import model.ItemWidgetClock;

/**
 * Base for clock widget cells. animate and refresh do nothing here; subclasses override them.
 */
public class ClockItemView extends RelativeLayout {
  public ItemWidgetClock clock;
  public ImageView imageView;
  public int size;
  public int margin;

  public ClockItemView(Context context) {
    super(context);
  }

  public void setItemWidgetClock(ItemWidgetClock clock) {
    this.clock = clock;
  }

  public void setup(ImageView imageView, int size, int margin) {
    this.size = size;
    this.margin = margin;
    this.imageView = imageView;

    // -1 means MATCH_PARENT. Index 0 keeps the clock image beneath views added earlier.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
    this.addView(imageView, 0, params);
  }

  public void animate(boolean active) {}

  public void refresh() {}
}

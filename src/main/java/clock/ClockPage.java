package clock;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrovan.themefree.R;

import app.colorclock.ColorClockRenderer;
import app.config.ItemTypeE;
import db.DockPanel;

/**
 * Setup sheet of the colour clock widget: previews of the 2x2 and 4x2 clock; adding puts the
 * ItemTypeE on the widget panel.
 */
public class ClockPage extends DockPanel {
    public final ItemTypeE clockItem;

    public ClockPage(Context context) {
        super(context);
        setHeader(context.getString(R.string.color_clock), R.drawable.sel_add_widget_color_clock);
        icon.setImageResource(R.drawable.im_title_color_clock);
        clockItem = new ItemTypeE(2, 2, context.getString(R.string.color_clock));
        widgetItem = clockItem;
        setDescriptions(new int[]{R.string.color_clock}, new int[]{R.string.color_clock});
        // The colour clock has no 4x4 layout.
        getPage(2).setVisibility(GONE);
        onUpdate();
    }

    @Override
    public void onUpdate() {
        for (int i = 0; i < 2; i++) {
            ImageView view = getPage(i).getChildCount() > 0 ? (ImageView) getPage(i).getChildAt(0) : null;
            if (view == null) {
                view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                getPage(i).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            view.setImageBitmap(ColorClockRenderer.draw(getContext(), i == 0 ? 4 : 8, clockItem));
        }
    }
}

/*
 * Configures a DockPanel for the analog clock: header, icon and description, with pages 1 and 2
 * and the action view hidden. It binds a WidgetContentView to an ItemTypeA and places it on page
 * 0. The clock view is activated at construction, deactivated in onClose and refreshed on each
 * onUpdate.
 */
package app.widget3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrovan.themefree.R;

import app.widgetview.WidgetContentView;
import db.DockPanel;
import app.config.ItemTypeA;

@SuppressLint("WrongConstant")
public class AnalogClockWidget extends DockPanel {
    public final WidgetContentView clockView;

    public AnalogClockWidget(Context context) {
        super(context);
        setHeader(getResources().getString(R.string.analog_clock), R.drawable.sel_add_widget_org_red);
        icon.setImageResource(R.drawable.icon_app_launcher);
        setDescriptions(new int[]{R.string.analog_clock}, new int[]{R.string.analog_clock_content});
        getPage(1).setVisibility(GONE);
        getPage(2).setVisibility(GONE);
        actionView.setVisibility(GONE);
        ItemTypeA item = new ItemTypeA(2, 2, context.getString(R.string.analog_clock));
        // widgetItem must be assigned before the bind call, because bind reads the item back from
        // this field.
        widgetItem = item;
        item.font = "SFProTextMedium.otf";
        // Main colour as the dial, highlight as the second hand, white text.
        item.backgroundColor = Color.parseColor("#d99ec9");
        item.textColor = Color.WHITE;
        item.accentColor = Color.parseColor("#f6f0c4");

        clockView = new WidgetContentView(context);
        clockView.bind(new ImageView(getContext()), (ItemTypeA) widgetItem);

        getPage(0).addView(clockView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        clockView.setActive(true);
    }

    @Override
    public void onClose(boolean state) {
        // The superclass close runs before the clock view is switched off.
        super.onClose(state);
        clockView.setActive(false);
    }

    @Override
    public void onUpdate() {
        clockView.update();
    }
}

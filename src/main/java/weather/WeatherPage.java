package weather;

import android.content.Context;

import com.welrovan.themefree.R;

import animicon.AnimatedIconView;
import app.model.AnimatedIconData;
import db.DockPanel;

/**
 * Setup sheet of the animated weather icon widget: the live icon as preview; adding puts the
 * AnimatedIconData on the widget panel. Opened once the location is known.
 */
public class WeatherPage extends DockPanel {
    public final AnimatedIconView weatherView;

    public WeatherPage(Context context) {
        super(context);
        setHeader(context.getString(R.string.weather), R.drawable.sel_add_widget_green);
        icon.setImageResource(R.drawable.icon_app_launcher);
        widgetItem = new AnimatedIconData(2, 2, context.getString(R.string.weather));
        setDescriptions(new int[]{R.string.weather}, new int[]{R.string.weather});
        weatherView = new AnimatedIconView(context);
        getPage(0).addView(weatherView, -1, -1);
        // A single icon fits one cell size.
        getPage(1).setVisibility(GONE);
        getPage(2).setVisibility(GONE);
        weatherView.refresh();
    }

    @Override
    public void onClose(boolean added) {
        if (weatherView.animation != null) weatherView.animation.stop();
    }
}

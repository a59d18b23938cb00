package widgetpreview;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import db.DockPanel;
import grid.WidgetSpan;

/**
 * Setup sheet for a system app widget: the DockPanel sheet whose previews are cards showing the
 * provider's preview image; adding puts widgetSpan on the widget panel.
 */
public class WidgetPreviewCard extends DockPanel {
    public AppWidgetProviderInfo widgetInfo;
    public WidgetSpan widgetSpan;
    public final CardView[] cards = new CardView[3];

    public WidgetPreviewCard(Context context) {
        super(context);
    }

    public void setTexts(int[] titles, int[] descriptions) {
        setDescriptions(titles, descriptions);
    }

    public CardView getCard(int i) {
        if (cards[i] == null) {
            cards[i] = new CardView(getContext());
            cards[i].setRadius(getResources().getDisplayMetrics().widthPixels / 30f);
            cards[i].setCardElevation(0);
            getPage(i).addView(cards[i], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return cards[i];
    }

    @Override
    public void confirmSelection() {
        if (widgetItem == null) widgetItem = widgetSpan;
        super.confirmSelection();
    }
}

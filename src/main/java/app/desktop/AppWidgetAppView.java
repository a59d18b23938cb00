/*
 * Hosts a system app widget on a card. setApps flattens the card, applies the item's background,
 * and binds a widget id if the item has none. It then creates a LauncherAppWidgetHostView inside
 * the card and posts a BackgroundTask with it. reset and enterRingState toggle the host view's
 * ring flag next to the base state, so they need setApps to have run. Drags and drag images use
 * the whole card rather than the icon.
 */
package app.desktop;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.events.BackgroundTask;
import app.model2.ItemInfo;
import grid.WidgetSpan;
import util.ViewUtils;
import widgethost.LauncherAppWidgetHostView;

public class AppWidgetAppView extends WigglingAppView {

    public LauncherAppWidgetHostView widgetHostView;

    public AppWidgetAppView(Context context) {
        super(context);
    }

    @Override
    public void startIconDrag() {
        // The clip is an empty plain-text item. The card is passed as the drag's local state, so
        // the drop side receives the card view itself.
        ClipData dragData = new ClipData("",
                new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                new ClipData.Item(""));
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(cardView);
        startDrag(dragData, shadowBuilder, cardView, 0);
    }

    @Override
    public void reset() {
        super.reset();
        widgetHostView.setRing(false);
    }

    public LauncherAppWidgetHostView getAppWidgetHostView() {
        return widgetHostView;
    }

    @Override
    public Drawable getDrawableIm() {
        // Snapshots the card as currently rendered, including the hosted widget.
        return new BitmapDrawable(getResources(), ViewUtils.toBitmap(cardView));
    }

    @Override
    public void enterRingState() {
        super.enterRingState();
        widgetHostView.setRing(true);
    }

    public void updateBackgroundColor() {
        // The cast requires the bound item to be a WidgetSpan. backgroundColor applies only when
        // hasBackground is set; otherwise the card is transparent.
        if (((WidgetSpan) apps).hasBackground) {
            cardView.setCardBackgroundColor(((WidgetSpan) apps).backgroundColor);
        } else {
            cardView.setCardBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setApps(ItemInfo s) {
        super.setApps(s);
        // Replaces the 3%-of-width elevation the base layout gave the card.
        cardView.setCardElevation(0);
        updateBackgroundColor();
        // A new item gets a widget id bound to its provider; a restored one keeps its id.
        WidgetSpan span = (WidgetSpan) s;
        AppWidgetManager manager = AppWidgetManager.getInstance(getContext());
        AppWidgetHost host = LauncherAppWidgetHostView.host(getContext());
        if (span.appWidgetId == -1) {
            // The new id is written back onto the item, so a later bind of the same item skips
            // allocation and reuses it.
            span.appWidgetId = host.allocateAppWidgetId();
            manager.bindAppWidgetIdIfAllowed(span.appWidgetId, ComponentName.unflattenFromString(span.provider));
        }
        // The host view is built from the id's provider info and wired to a WidgetHostCallback
        // that points back to this view.
        widgetHostView = (LauncherAppWidgetHostView) host.createView(getContext(), span.appWidgetId, manager.getAppWidgetInfo(span.appWidgetId));
        widgetHostView.listener = new WidgetHostCallback(this);
        cardView.addView(widgetHostView, -1, -1);
        // post queues the BackgroundTask on this view's message queue, so it runs after setApps
        // returns.
        post(new BackgroundTask(this, widgetHostView));
    }

}

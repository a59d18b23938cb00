/*
 * Drag listener on a workspace widget cell, the owner, that reorders the panel's widget list when
 * the dragged widget, taken from lastWidget, enters the owner, and then relayouts the panel with
 * animation. It acts only on a visible owner whose dragResult is set. By default the dragged
 * widget takes the owner's index. An area-4 widget moved over a widget of another area either
 * pulls the owner in front of it, once it has been dragged past a third of the page, or moves
 * together with a following area-4 widget.
 */
package app.desktop;

import android.view.DragEvent;
import android.view.View;

import app.library.page.EditablePanel.WorkspaceCallback;
import app.model2.WidgetItem;

public final class WorkspaceDropListener implements View.OnDragListener {
	public final WigglingAppView owner;

	public WorkspaceDropListener(WigglingAppView owner){
		this.owner = owner;
	}

	@Override
	public final boolean onDrag(View view, DragEvent dragEvent) {
		WorkspaceCallback call;
		AppIconView lastIcon;

		if (owner.getVisibility() == View.VISIBLE && dragEvent.getAction() == DragEvent.ACTION_DRAG_ENTERED) {
			if (owner.dragResult != null) {
				call = (WorkspaceCallback) owner.dragResult;
				if ((lastIcon = call.panel.lastWidget) != null && ((WidgetItem) lastIcon.getApps()).id != ((WidgetItem) owner.getApps()).id) {
					int ownerIndex = call.panel.widgets.indexOf(owner);
					if (call.panel.lastWidget.getApps().area() == 4) {
						if (owner.getApps().area() != 4) {
							int index = call.panel.widgets.indexOf(call.panel.lastWidget);
							if (call.panel.lastWidget.getTranX() > call.panel.pageWidth / 3) {
								call.panel.widgets.remove(owner);
								call.panel.widgets.add(index - 1, owner);
								call.panel.relayoutWidgets(true);
								return true;
							}

							WigglingAppView nextWidget = null;
							if (index < call.panel.widgets.size() - 1) {
								WigglingAppView widget = call.panel.widgets.get(index + 1);
								if (widget.getApps().area() == 4) {
									nextWidget = widget;
								}
							}

							if (nextWidget != null) {
								call.panel.widgets.remove(call.panel.lastWidget);
								call.panel.widgets.remove(nextWidget);
								if (index < ownerIndex) {
									// The pair keeps its order at the owner's position; for [A, L,
									// N, O] with L dragged and O the owner, the list becomes [A,
									// O, L, N].
									call.panel.widgets.add(ownerIndex - 1, call.panel.lastWidget);
									call.panel.widgets.add(ownerIndex, nextWidget);
								} else {
									call.panel.widgets.add(ownerIndex, nextWidget);
									call.panel.widgets.add(ownerIndex, call.panel.lastWidget);
								}

								call.panel.relayoutWidgets(true);
								return true;
							}
						}
					} else if (owner.getTranX() > call.panel.pageWidth / 3 && call.panel.widgets.indexOf(call.panel.lastWidget) > ownerIndex) {
						call.panel.widgets.remove(call.panel.lastWidget);
						call.panel.widgets.add(ownerIndex - 1, call.panel.lastWidget);
						call.panel.relayoutWidgets(true);
						return true;
					}

					call.panel.widgets.remove(call.panel.lastWidget);
					call.panel.widgets.add(ownerIndex, call.panel.lastWidget);
					call.panel.relayoutWidgets(true);
				}
			}
		}

		// True is always returned, so this view keeps receiving later events of the same drag.
		return true;
	}
}

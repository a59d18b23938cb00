/*
 * Touch-result listener for a contact view that keeps its owning ContactAppView.
 */
package app.desktop;

import contact.ContactView;

public final class ItemTouchResultHandler implements ContactView.TouchResultListener {

    public final ContactAppView owner;

    public ItemTouchResultHandler(ContactAppView owner) {
        this.owner = owner;
    }

}

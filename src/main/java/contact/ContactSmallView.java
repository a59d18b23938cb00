package contact;

import android.content.Context;

/** Contact widget content for the 4x4 card: 2 x 2 contacts (the slots its editor, ContactsWidget, offers). */
public class ContactSmallView extends ContactView {
    public ContactSmallView(Context context) {
        super(context, 2, 2);
    }
}

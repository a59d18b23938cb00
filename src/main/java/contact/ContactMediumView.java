package contact;

import android.content.Context;

/** Contact widget content for the 4x2 card: a row of 4 contacts (the slots its editor, ContactsWidget, offers). */
public class ContactMediumView extends ContactView {
    public ContactMediumView(Context context) {
        super(context, 4, 1);
    }
}

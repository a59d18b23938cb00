package contact;

import android.content.Context;

/** Contact widget content for the 2x2 card: one large contact (the slots its editor, ContactsWidget, offers). */
public class ContactLargeView extends ContactView {
    public ContactLargeView(Context context) {
        super(context, 1, 1);
    }
}

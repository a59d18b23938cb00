package contact;

import android.content.Context;

/** Contact widget content for the 4x2 card: 4 x 2 contacts. */
public class ContactMediumView extends ContactView {
    public ContactMediumView(Context context) {
        super(context, 4, 2);
    }
}

package contact;

import android.content.Context;

/** Contact widget content for the 2x2 card: 2 x 2 contacts. */
public class ContactLargeView extends ContactView {
    public ContactLargeView(Context context) {
        super(context, 2, 2);
    }
}

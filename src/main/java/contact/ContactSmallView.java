package contact;

import android.content.Context;

/** Contact widget content for the 4x4 card: 4 x 4 contacts. */
public class ContactSmallView extends ContactView {
    public ContactSmallView(Context context) {
        super(context, 4, 4);
    }
}

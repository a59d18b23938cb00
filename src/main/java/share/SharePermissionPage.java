package share;

import android.content.Context;

import widgetedit.ContactsWidget;

/**
 * Page opened once the contacts permission is granted from the picker: the contact widget setup.
 */
public class SharePermissionPage extends ContactsWidget {
    public SharePermissionPage(Context context) {
        super(context);
    }
}

package share;

import android.content.Context;

import com.welrovan.themefree.R;

import items.ItemTypeF;
import widgetpreview.WidgetSetupPage;

/**
 * Page opened once the contacts permission is granted from the picker: the contact widget setup.
 */
public class SharePermissionPage extends WidgetSetupPage {
    public SharePermissionPage(Context context) {
        super(context, new ItemTypeF(2, 2, context.getString(R.string.contacts)), R.string.contacts);
    }
}

package themes;

import android.content.Context;

import home.photos.PhotoWidget;

/**
 * Page opened once the storage permission is granted from the picker: the photo widget setup.
 */
public class ThemePage extends PhotoWidget {
    public ThemePage(Context context) {
        super(context);
    }
}

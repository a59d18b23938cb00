package app.holder;

import java.util.ArrayList;

import app.adapter.ImageAdapter;
import app.dialog.FontPickerDialog;
import app.model2.ThemeIcon;
import app.setup.SetupFragment;
import com.welrovan.themefree.theme.ActivityCustomTheme;
import theme.picker.FontAdapter;

/**
 * Holds the screen a list reports back to; kind, fixed by the constructor, picks what a result
 * does: 0 a font picked in FontPickerDialog, 1 a mask picked in the custom-theme editor (read
 * through activity by ImageClickListener), 2 the app icons loaded for the setup screen.
 */
public class ActivityHolder implements FontAdapter.FontSelectListener, ImageAdapter.ImageSelectListener {
    public final int kind;
    public final Object activity;

    public ActivityHolder(FontPickerDialog dialog) {
        kind = 0;
        activity = dialog;
    }

    public ActivityHolder(ActivityCustomTheme.CustomThemeView editor) {
        kind = 1;
        activity = editor;
    }

    public ActivityHolder(SetupFragment fragment) {
        kind = 2;
        activity = fragment;
    }

    /** Kind 0: hands the font to the dialog's caller and closes the dialog. */
    @Override
    public void onFontNameChanged(String name) {
        FontPickerDialog dialog = (FontPickerDialog) activity;
        if (dialog.callback != null) dialog.callback.onFontNameChanged(name);
        dialog.cancel();
    }

    /** Kind 2: keeps the loaded icons and shows them in the icon preview when it is on screen. */
    public void onThemesLoaded(ArrayList<ThemeIcon> icons) {
        SetupFragment fragment = (SetupFragment) activity;
        fragment.items = icons;
        if (fragment.themePreview != null && fragment.container != null && fragment.container.indexOfChild(fragment.themePreview) != -1) {
            fragment.themePreview.showItems(icons, fragment.container, fragment);
        }
    }
}

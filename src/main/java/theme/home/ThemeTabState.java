package theme.home;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.welrovan.themefree.theme.ActivityCustomTheme;

import java.io.File;
import java.util.ArrayList;

import app.libversion.CallbackHandler;
import app.themedata.StoreTheme;
import contract.StartActivityContract;
import util.ViewUtils;

/**
 * Mine tab page of the custom themes. List index 0 is the "new custom theme" tile; a theme saved
 * by ActivityCustomTheme comes back through CallbackHandler type 7, is inserted at index 1 and
 * opened.
 */
public class ThemeTabState extends ThemePageState {
    public final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new StartActivityContract(), new CallbackHandler(this));

    @Override
    public boolean accepts(String folderName) {
        return !super.accepts(folderName);
    }

    @Override
    public ArrayList<StoreTheme> loadItems() {
        ArrayList<StoreTheme> list = super.loadItems();
        list.add(0, null);
        return list;
    }

    @Override
    public void onItemClick(int index) {
        if (index == 0) launcher.launch(new Intent(requireContext(), ActivityCustomTheme.class));
        else super.onItemClick(index);
    }

    /** The saved theme's folder name (or path) as an item; null when it is missing. */
    public StoreTheme parseItem(String name) {
        if (name == null || name.isEmpty()) return null;
        File dir = name.contains("/") ? new File(name) : new File(ViewUtils.getThemeFolder(requireContext()), name);
        return dir.isDirectory() ? folderItem(dir) : null;
    }
}

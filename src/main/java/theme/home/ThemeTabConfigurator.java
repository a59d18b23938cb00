/*
 * Called by TabLayoutMediator once per page to build each tab as a bold text view on a selection
 * background. Position 0 gets the themes label and every other position gets the custom label.
 */
package theme.home;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;

/** Tabs of the Mine pager: downloaded themes, then custom ones; each a TextB that fades on selection. */
public class ThemeTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final HomeThemeFragment fragment;

    public ThemeTabConfigurator(HomeThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        TextView txt = new TextB(fragment.requireContext());
        txt.setBackgroundResource(R.drawable.bg_select_wallpaper_tab);
        // TabLayout writes a tab's text into the custom view's child with this id. That is how the
        // later setText on the tab reaches this view.
        txt.setId(android.R.id.text1);
        txt.setTextColor(fragment.getResources().getColor(R.color.m_title));
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = fragment.getResources().getDimensionPixelSize(R.dimen._10dp);
        txt.setPadding(pad, pad, pad, pad);
        tab.setCustomView(txt);
        tab.setText(position == 0 ? R.string.themes : R.string.custom);
    }
}

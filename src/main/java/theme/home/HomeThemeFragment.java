/*
 * Shows theme pages in a horizontal ViewPager2 with a linked TabLayout. onCreate builds the two
 * page state objects. onViewCreated then gives both states the fragment's ad holder and callback
 * handler and builds the pager adapter from them. Tab selection changes only the look of a tab's
 * custom view: its background fades and its text colour changes.
 */
package theme.home;

import android.annotation.SuppressLint;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welrovan.themefree.R;

import ads.NativeAdHolder;
import app.adapter.ThemePagerAdapter;
import app.libversion.CallbackHandler;

/**
 * Hosts the theme pager and its tabs. Set adHolder and callbackHandler before the view is created,
 * because onViewCreated copies them into both page states.
 */
public class HomeThemeFragment extends Fragment {
    /**
     * Recreated in onCreate each time the fragment is created, so any values set on an earlier
     * instance are lost.
     */
    public ThemePageState pageState;
    public ThemeTabState tabState;
    public NativeAdHolder adHolder;
    public CallbackHandler callbackHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageState = new ThemePageState();
        tabState = new ThemeTabState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_theme, container, false);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager2 viewPager2 = view.findViewById(R.id.vp);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // These copy the field references once, when the view is created; reassigning adHolder or
        // callbackHandler later does not reach the states until the view is recreated.
        ThemePageState themePageState = pageState;
        themePageState.nativeAdHolder = adHolder;
        themePageState.callbackHandler = callbackHandler;
        ThemeTabState themeTabState = tabState;
        themeTabState.callbackHandler = callbackHandler;
        themeTabState.nativeAdHolder = adHolder;
        // The child fragment manager keeps page fragments nested inside this fragment rather than
        // in the activity.
        ThemePagerAdapter adapter = new ThemePagerAdapter(getChildFragmentManager(), getLifecycle(),
                pageState, tabState
        );
        viewPager2.setAdapter(adapter);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        TabLayout.OnTabSelectedListener resetColor = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            // When a custom view is set, its background must be a TransitionDrawable and the view
            // a TextView, or these casts throw. Both branches use 200 ms so the forward and
            // reverse fades match.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TransitionDrawable) tab.getCustomView().getBackground()).startTransition(200);
                    ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.m_active_sub));
                }
            }

            // Reverses the same 200 ms fade that onTabSelected started and restores the unselected
            // title colour.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TransitionDrawable) tab.getCustomView().getBackground()).reverseTransition(200);
                    ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.m_title));
                }
            }
        };
        tabLayout.addOnTabSelectedListener(resetColor);
        // attach() builds one tab per adapter item and passes each tab to the configurator, so the
        // adapter must be set before this call.
        new TabLayoutMediator(tabLayout, viewPager2, new ThemeTabConfigurator(HomeThemeFragment.this)).attach();
    }
}

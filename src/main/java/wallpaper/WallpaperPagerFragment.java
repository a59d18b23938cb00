/*
 * Hosts a tabbed ViewPager2 of theme categories and opens saved wallpapers in
 * ActivityShowWallpaper. onCreate seeds the "my wallpaper" tab, creates the handler with
 * ThemeMessageHandler and then starts a TaskRunnable thread; the handler redraws the pager when it
 * gets code 11. Selecting a tab stores its title in selectedTab, and showWallpaper sends that
 * title with filePath wrapped in a serialized ImageUrls. A result with request code 69 and
 * RESULT_OK starts a UiRunnable thread.
 */
package wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.theme.ActivityShowWallpaper;

import app.adapter.ThemePagerAdapter;
import app.launcher.tasks.TaskRunnable;
import app.launcher.tasks.UiRunnable;
import app.libversion.CallbackHandler;
import app.model3.ImageUrls;
import app.util.MultiWrapper;

import contract.StartActivityContract;
import json.ItemSerializer;
import themes.ThemeItem;

import java.util.ArrayList;

@SuppressLint(value = "WrongConstant")
public class WallpaperPagerFragment extends Fragment {

    /**
     * Null until onViewCreated runs; ThemeMessageHandler checks for that before it refreshes.
     */
    public ThemePagerAdapter pagerAdapter;
    public MultiWrapper listener;
    // Wallpaper taps so far; the first two go through the theme activity.
    public int clickCount;
    /**
     * Title of the selected tab. It starts as the my_wallpaper string, which is the first tab's
     * title, and is sent with every showWallpaper.
     */
    public String selectedTab;
    /**
     * The same list backs the pager adapter and the tab titles; index 0 is the local entry when a
     * context exists in onCreate.
     */
    public ArrayList<ThemeItem> themes;
    /**
     * Location of the last saved wallpaper: a file path, replaced by a content URI when a media
     * scan returns one.
     */
    public String filePath;
    public int pageIndex;
    public int mode;
    public Handler handler;
    /**
     * Registered in a field initializer, which satisfies the Activity Result rule that
     * registration happens before the fragment starts; results go to CallbackHandler.
     */
    public final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new StartActivityContract(), new CallbackHandler(this));

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 69 with RESULT_OK reacts, and the follow-up work runs on a new thread
        // in UiRunnable.
        if (resultCode == Activity.RESULT_OK && requestCode == 69) {
            new Thread(new UiRunnable(this)).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedTab = getString(R.string.my_wallpaper);
        themes = new ArrayList<>();
        if (getContext() != null) {
            themes.add(new ThemeItem("", getString(R.string.my_wallpaper)));
        }
        // The handler exists before the thread starts, so it is ready if the runnable posts to it.
        handler = new Handler(new ThemeMessageHandler(this));
        new Thread(new TaskRunnable(this)).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager2 vp = view.findViewById(R.id.vp);
        vp.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The adapter reads the themes list itself, so later additions appear after
        // notifyDataSetChanged.
        vp.setAdapter(pagerAdapter = new ThemePagerAdapter(getChildFragmentManager(), getLifecycle(), themes, new MultiWrapper(this)));
        TabLayout tab = view.findViewById(R.id.tab_layout);
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab gets a custom view in onConfigureTab. Its background comes from
                // bg_select_wallpaper_tab, which the cast expects to be a TransitionDrawable; the
                // fade runs over 200 ms.
                if (tab.getCustomView() != null) {
                    ((TransitionDrawable) tab.getCustomView().getBackground()).startTransition(200);
                    ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.m_active_sub));
                    if (tab.getText() != null) {
                        selectedTab = tab.getText().toString();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the same 200 ms transition and restores the idle text color.
                if (tab.getCustomView() != null) {
                    ((TransitionDrawable) tab.getCustomView().getBackground()).reverseTransition(200);
                    ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.m_title));
                }
            }
        };
        tab.addOnTabSelectedListener(tabListener);
        new TabLayoutMediator(tab, vp, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            @SuppressLint(value = "ResourceType")
            public void onConfigureTab(TabLayout.Tab tab, int index) {
                TextView txt = new TextB(getContext());
                txt.setBackgroundResource(R.drawable.bg_select_wallpaper_tab);
                // TabLayout puts the tab's text into a custom view's text1 TextView, so the
                // setText call below fills this view.
                txt.setId(android.R.id.text1);
                txt.setTextColor(getResources().getColor(R.color.m_title));
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                int pad = getResources().getDimensionPixelSize(R.dimen._10dp);
                txt.setPadding(pad, pad, pad, pad);
                tab.setCustomView(txt);
                // Tab titles come from themes at the same index the pager uses.
                tab.setText(themes.get(index).title);
            }
        }).attach();
    }

    /**
     * A null path keeps the previous filePath, as on Android 10 and later or after a scan that
     * returned no URI.
     */
    public void showWallpaper(String path) {
        if (path != null) {
            filePath = path;
        }
        Intent intent = new Intent(getContext(), ActivityShowWallpaper.class);
        intent.putExtra("data_pkg", selectedTab);
        // The location travels as the second field of an ImageUrls whose first field is empty,
        // serialized by ItemSerializer.
        intent.putExtra("action_data", new ItemSerializer().serialize(new ImageUrls("", filePath)));
        startActivity(intent);
    }

}

/*
 * A settings page that lists all apps in a vertical RecyclerView inside a section of the page,
 * together with a fixed set of categories. The constructor builds the list view and nine category
 * entries. setAllApp creates the adapter on its first call, after sorting the given list by label.
 * Every call then notifies the adapter that its data changed, and later calls ignore their
 * argument.
 */
package app.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.AppListAdapter;
import app.model.CategoryItem;
import app.model2.ThemeIcon;
import app.permissionguide.SettingsPage;

import com.welrovan.themefree.R;

import java.util.ArrayList;
import java.util.Collections;

public class AppLibraryView extends SettingsPage implements AppListAdapter.ItemListener {

    public final static int DEFAULT_CATEGORY = 0;

    public final RecyclerView recyclerView;
    public AppListAdapter adapter;
    public final ArrayList<CategoryItem> categories;


    public AppLibraryView(Context context) {
        super(context);
        // Setting a listener makes the page take clicks on its own area; NoOpClickListener does
        // nothing with them.
        setOnClickListener(NoOpClickListener.INSTANCE);
        setTitle(R.string.app_library);

        LinearLayout newContainer = createSection(4);
        recyclerView = new RecyclerView(context, null);
        // The list fills the section returned by createSection.
        newContainer.addView(recyclerView, -1, -1);

        categories = new ArrayList<>();
        // Ids 0 to 7 are fixed categories; id -1 is the undefined entry and comes last.
        categories.add(new CategoryItem(0, context.getString(R.string.game)));
        categories.add(new CategoryItem(1, context.getString(R.string.audio)));
        categories.add(new CategoryItem(2, context.getString(R.string.video)));
        categories.add(new CategoryItem(3, context.getString(R.string.image)));
        categories.add(new CategoryItem(4, context.getString(R.string.social)));
        categories.add(new CategoryItem(5, context.getString(R.string.news)));
        categories.add(new CategoryItem(6, context.getString(R.string.maps)));
        categories.add(new CategoryItem(7, context.getString(R.string.productivity)));
        categories.add(new CategoryItem(-1, context.getString(R.string.undefined)));
    }

    @SuppressLint("WrongConstant")
    public void setAllApp(ArrayList<ThemeIcon> apps) {
        if (adapter == null) {
            // Sorting happens only once, before the adapter is built, and it reorders the caller's
            // list in place by label.
            Collections.sort(apps, NameComparator.INSTANCE);
            ArrayList<CategoryItem> categoryList = categories;

            AppListAdapter adapter = new AppListAdapter(apps, categoryList, this);
            this.adapter = adapter;
            recyclerView.setAdapter(adapter);
            RecyclerView recyclerView2 = recyclerView;
            // The list scrolls vertically and is not reversed.
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }
        RecyclerView.Adapter currentAdapter = adapter;
        if (currentAdapter != null) {
            // This runs on every call, including the first.
            currentAdapter.notifyDataSetChanged();
        }
    }
}

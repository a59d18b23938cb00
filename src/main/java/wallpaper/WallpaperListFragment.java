/*
 * Shows one category of wallpapers in a three-column grid. The local "my wallpaper" category is
 * rebuilt in onResume from the device image store, keeping only images in the "Launcher Wallpaper"
 * bucket behind a leading null entry. Any other non-empty category is fetched by a BackgroundTask
 * thread: first when the view is created, then again when scrolling nears the end of the list. The
 * loading flag blocks overlapping fetches, and AdapterUpdateCallback clears it through the
 * handler.
 */
package wallpaper;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.ui.custom.ViewLoading;

import app.adapter.PathAdapter;
import app.events.BackgroundTask;
import app.model3.ImageUrls;
import app.util.MultiWrapper;

import util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

@SuppressLint(value = "WrongConstant")
public class WallpaperListFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Category title from the ARG_POSITION argument. A match with the my_wallpaper string selects
     * local loading; any other non-empty value selects remote loading.
     */
    public String category;
    /**
     * True from the start of a fetch until AdapterUpdateCallback runs; while it is true, further
     * loadRemoteList calls do nothing.
     */
    public boolean loading;
    public PathAdapter adapter;
    /**
     * Once set, loadRemoteList never starts another fetch.
     */
    public boolean finished;
    public ViewLoading loadingView;
    /**
     * The same list object backs PathAdapter, so loaders change it in place and then only notify
     * the adapter.
     */
    public ArrayList<ImageUrls> wallpapers;
    public int argState;
    /**
     * Built in onCreate on the main thread, so AdapterUpdateCallback touches the views on that
     * thread.
     */
    public Handler handler;
    public FileHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpapers = new ArrayList<>();
        // The list and handler are created before any view or loader exists, so everything created
        // later shares these instances.
        handler = new Handler(new AdapterUpdateCallback(this));
        if (getArguments() != null) {
            // A missing key gives an empty category, and both onResume and onViewCreated then load
            // nothing.
            category = getArguments().getString("ARG_POSITION", "");
            argState = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_wallpaper, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Cursor cursor;
        // Only the local category rescans on each resume, so images saved while the fragment was
        // away are picked up.
        if (category != null && !category.isEmpty() && category.equals(getString(R.string.my_wallpaper)) && getContext() != null) {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.hide();
            }
            // Every entry in the temp folder from ViewUtils.getTempFolderPath is deleted on each
            // local resume.
            File file = new File(ViewUtils.getTempFolderPath(getContext()));
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File child : files) {
                        child.delete();
                    }
                }
            }
            boolean changed = false;
            // The null placeholder is added only to an empty list, so it exists once;
            // FileNameComparator sorts null first.
            if (wallpapers.size() == 0) {
                wallpapers.add(null);
            }
            String[] projection = {"_id", "bucket_display_name"};
            // Android 10 and later order rows by date taken, newest first; older versions order
            // them by file path, descending. The sort below sets the shown order whenever anything
            // was added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken DESC");
            } else {
                cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "_data DESC");
            }
            if (cursor != null) {
                // With no rows, isAfterLast is already true, so the loop body never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Column 1 is bucket_display_name and column 0 is _id, in projection order.
                    String bucketName = cursor.getString(1);
                    if (bucketName != null && bucketName.equals("Launcher Wallpaper")) {
                        // The resulting URI ends in the numeric id, which FileNameComparator reads
                        // back to order the list.
                        Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                        if (contentUri != null) {
                            String uri = contentUri.toString();
                            Iterator<ImageUrls> it = wallpapers.iterator();
                            // Only add images that are not in the list yet.
                            boolean found = true;
                            while (true) {
                                if (!it.hasNext()) {
                                    found = false;
                                    break;
                                }
                                ImageUrls item = it.next();
                                // The null placeholder is passed over, and only an exact URI
                                // string match counts as present.
                                if (item == null || !item.largeUrl.equals(uri)) {
                                    continue;
                                }
                                break;
                            }
                            if (!found) {
                                wallpapers.add(new ImageUrls(null, uri));
                                changed = true;
                            }
                        }
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
            // Sorting and redrawing happen only when at least one new image was added.
            if (changed) {
                Collections.sort(wallpapers, FileNameComparator.INSTANCE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts one background fetch unless one is running or finished is set. The file name is the
     * category lowercased, so "Nature" fetches nature.txt. Callers check first that category is
     * non-null.
     */
    public void loadRemoteList() {
        if (!(finished || loading)) {
            loadingView.show();
            loading = true;
            new Thread(new BackgroundTask(this, new StringBuilder().append("https://raw.githubusercontent.com/example-user/example-themes/master/").append(category.toLowerCase()).append(".txt").toString())).start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.im_loading);
        int widthPx = getResources().getDisplayMetrics().widthPixels;
        RecyclerView rv = view.findViewById(R.id.rv);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Each side margin is a 45th of the screen width; a 1080 px wide screen gives 24 px per
        // side.
        int sideMargin = widthPx / 45;
        params.setMargins(sideMargin, 0, sideMargin, 0);
        rv.setLayoutParams(params);
        rv.setAdapter(adapter = new PathAdapter(wallpapers, new MultiWrapper(this)));
        // Three columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 3, GridLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        // A remote category starts its first fetch at once. The local or empty case only hides the
        // spinner, because onResume fills the local list.
        if (category != null && !category.isEmpty() && !category.equals(getString(R.string.my_wallpaper))) {
            loadRemoteList();
        } else if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.hide();
        }
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // With 30 items this fires once position 28 is visible. Repeat events while a load
                // is running do nothing because of the loading flag. As above, only a remote
                // category loads; a layout also reports a scroll.
                if (category != null && !category.isEmpty() && !category.equals(getString(R.string.my_wallpaper))
                        && layoutManager.findLastVisibleItemPosition() >= wallpapers.size() - 2) {
                    loadRemoteList();
                }
            }
        });
    }


}

/*
 * Screen for building a new wallpaper album from cropped photos. It starts only when a name
 * arrives in the action_data extra, and then opens the image picker at once. Each picked image
 * goes through the uCrop screen, and the cropped file is appended to the album and shown in a
 * three-column grid whose position 0 is the add tile. The ready flag decides the album's fate:
 * leaving by back with photos returns the album, while being destroyed with ready still set
 * deletes its photo files in the background.
 */
package com.welrovan.themefree.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import adapter.AlbumAdapter;
import app.activity.FullscreenActivity;

import com.welrovan.themefree.R;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import model.AlbumData;
import task.AlbumCleanupTask;
import app.photo.DeletePhotoTask;
import theme.picker2.ItemActionListener;
import util.CircularRevealUtil;
import util.KeyboardUtils;
import util.ViewUtils;
import app.permissionguide.BasePage;

@SuppressLint("WrongConstant")
public class ActivityMakeAlbum extends FullscreenActivity {

    /**
     * Album being built; its id is the creation time in milliseconds.
     */
    public AlbumData album;
    /**
     * Target file of the crop in progress, read back when the crop result arrives.
     */
    public String pendingPath;
    public static final int defaultPosition = 0;
    public AlbumPage albumPage;
    /**
     * True from a successful onCreate until back returns the album; while it is true, onDestroy
     * deletes the album's photos.
     */
    public boolean ready;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            // Request 1 is the image picker opened by onChoose; 69 is the crop screen started
            // below.
            if (requestCode == 1) {
                StringBuilder sb = new StringBuilder();
                String savePath = ViewUtils.getStoragePath(this) + "/wallpaper_change";

                File dir = new File(savePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // Cropped files are named by the current time in milliseconds plus .jpg inside the
                // wallpaper_change folder.
                StringBuilder pathBuilder = sb.append(savePath).append("/").append(System.currentTimeMillis());
                pendingPath = pathBuilder.append(".jpg").toString();

                // The crop box follows the ratio from CircularRevealUtil, and the output is
                // limited to 1500 x 1500 pixels.
                int[] aspectRatio = CircularRevealUtil.getCropAspectRatio(this);
                Uri inputUri = data.getData();
                Uri outputUri = Uri.fromFile(new File(pendingPath));

                Intent cropIntent = new Intent();
                Bundle cropOptions = new Bundle();
                cropOptions.putParcelable("com.yalantis.ucrop.InputUri", inputUri);
                cropOptions.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
                float ratioX = aspectRatio[0];
                float ratioY = aspectRatio[1];
                cropOptions.putFloat("com.yalantis.ucrop.AspectRatioX", ratioX);
                cropOptions.putFloat("com.yalantis.ucrop.AspectRatioY", ratioY);
                cropOptions.putInt("com.yalantis.ucrop.MaxSizeX", 1500);
                cropOptions.putInt("com.yalantis.ucrop.MaxSizeY", 1500);
                cropIntent.setClass(this, UCropActivity.class);
                cropIntent.putExtras(cropOptions);
                startActivityForResult(cropIntent, 69);

            } else if (requestCode == 69) {
                AlbumData albumData = album;
                String outputPath = pendingPath;

                // The photo list may still be null on a fresh album, so it is created on first
                // use.
                if (albumData.photos == null) {
                    albumData.photos = new ArrayList<>();
                }
                albumData.photos.add(outputPath);
                AlbumPage page = albumPage;

                // Position 0 is the add tile, so with n photos the new last photo sits at position
                // n.
                int newItemPos = page.activity.album.getPhotos().size();
                page.grid.notifyItemInserted(newItemPos);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        album = new AlbumData();
        album.id = System.currentTimeMillis();

        // Without a name the activity finishes at once and the album is never shown.
        String albumName = getIntent().getStringExtra("action_data");
        if (albumName != null) {
            album.name = albumName;
            albumPage = new AlbumPage(this);
            setContentView(albumPage);
            ready = true;
            // Opens the picker immediately through the same path as tapping the add tile.
            albumPage.onChoose(defaultPosition);
        } else {
            finish();
        }
    }

    /**
     * Leaving with photos hands the album (JSON in action_data) back to the album list, which
     * saves it; the photos are then kept (ready false skips the cleanup in onDestroy).
     */
    @Override
    public void onBackPressed() {
        if (ready && album.getPhotos().size() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("action_data", new Gson().toJson(album)));
            ready = false;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (ready && album.getPhotos().size() > 0) {
            // A copy is handed to the thread so later changes to the album list do not reach it.
            ArrayList<String> photosCopy = new ArrayList<>(album.getPhotos());
            new Thread(new AlbumCleanupTask(photosCopy, defaultPosition)).start();
        }

        super.onDestroy();
    }

    public class AlbumPage extends BasePage implements ItemActionListener {

        final ActivityMakeAlbum activity;
        public final AlbumAdapter grid;

        public AlbumPage(Context context) {
            super(context);

            this.activity = ActivityMakeAlbum.this;
            buildLayout();
            setTitle(R.string.album);

            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Grid padding is 2% of screen width, e.g. 21 px at 1080 px after integer division.
            int padding = screenWidth * 2 / 100;

            RecyclerView recyclerView = new RecyclerView(context, null);
            AlbumPage albumPage = this;
            AlbumData albumData = activity.album;
            ArrayList<String> photos = albumData.getPhotos();
            // Changes to the album's photos in onActivityResult and onRemove are followed by
            // matching notify calls on this adapter.
            grid = new AlbumAdapter(photos, albumPage);
            recyclerView.setAdapter(grid);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            int bottom = CircularRevealUtil.getNavBarHeight(context);
            gridParams.setMargins(padding, padding, padding, bottom);
            content.addView(recyclerView, gridParams);
        }

        @Override
        public void onBackClick(View v) {
            activity.onBackPressed();
        }

        /** Mở trình chọn ảnh khi bấm ô đầu tiên.
         * @param index Vị trí ô được bấm. */
        @Override
        public void onChoose(int index) {
            // Only the add tile at index 0 reacts; taps on photo tiles do nothing here.
            if (index == 0) {
                int pickImageRequestCode = 1;
                KeyboardUtils.openImagePicker(activity, pickImageRequestCode);
            }
        }

        /** Gỡ ảnh khỏi album và xoá file ảnh trong luồng nền.
         * @param position Vị trí trong RecyclerView. */
        @Override
        public void onRemove(int position) {
            // Position 0 is the add tile and is never removed; photo i is at position i + 1.
            if (position != 0) {
                int photoIndex = position - 1;
                AlbumData albumData = activity.album;
                Objects.requireNonNull(albumData);

                String path = null;
                // Out-of-range positions remove nothing and skip the file delete.
                if (photoIndex >= 0 && photoIndex < albumData.photos.size()) {
                    path = albumData.photos.remove(photoIndex);
                }

                grid.notifyItemRemoved(position);
                if (path != null) {
                    // The file is deleted on a background thread after the list and grid are
                    // updated.
                    new Thread(new DeletePhotoTask(path, defaultPosition)).start();
                }
            }
        }
    }
}

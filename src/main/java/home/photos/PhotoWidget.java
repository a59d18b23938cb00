/*
 * Sets up a photo widget panel: an add button, a horizontal list of chosen photo paths, and up to
 * three preview images. Two path lists are kept, photoPaths for item type 8 and otherPaths for any
 * other type. setEditMode(true) copies the current type's list into selectedPaths, the list the
 * adapter shows. Clicking or removing a photo updates the preview used by the current type;
 * removing also starts a DeletePhotoTask thread. confirmSelection stores selectedPaths in the
 * ItemTypeI's photos, starts an AlbumCleanupTask on the other type's list and then hands over to
 * DockPanel.
 */
package home.photos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import theme.picker.PhotoAdapter;

import home.CardPager;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welrovan.themefree.HomeActivity;
import com.welrovan.themefree.R;

import db.DockPanel;

import items.ItemTypeI;

import java.util.ArrayList;
import java.util.List;

import task.AlbumCleanupTask;
import app.photo.DeletePhotoTask;

import utils.PermissionUtils;

/**
 * Photo widget panel: lists the picked photos in a RecyclerView and shows
 * the chosen one in the widget previews.
 */
public class PhotoWidget extends DockPanel implements View.OnClickListener, PhotoAdapter.PhotoCallback {
    /**
     * Photo paths kept for widgets of type 8
     */
    public final ArrayList<String> photoPaths = new ArrayList<>();

    /**
     * Preview images
     */
    public final ImageView previewFirst;

    /**
     * Preview images
     */
    public final ImageView previewSecond;

    /**
     * Preview images
     */
    public final ImageView previewThird;

    /**
     * Photo paths kept for the other widget types
     */
    public final ArrayList<String> otherPaths = new ArrayList<>();

    /**
     * List of selected photo paths
     */
    public final ArrayList<String> selectedPaths;

    /**
     * RecyclerView displaying the photo list
     */
    public final RecyclerView recyclerView;

    /**
     * Adapter for the photo list
     */
    public final PhotoAdapter adapter;

    @SuppressLint("ResourceType")
    public PhotoWidget(Context context) {
        super(context);

        // Set the title and icon for the widget
        setHeader(getResources().getString(R.string.photo), R.drawable.sel_add_widget_blue);
        iconView.setImageResource(R.drawable.photos_icon);

        // Set the item type for the widget
        this.item = new ItemTypeI(2, 2, getContext().getString(R.string.photo));

        // Create the preview images
        this.previewFirst = new ImageView(context);
        // Previews 0, 1 and 2 each get one image that fills them; onPhotoClick and onPhotoRemove
        // choose among them by item type.
        getPreview(0).addView(this.previewFirst, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.previewSecond = new ImageView(context);
        getPreview(1).addView(this.previewSecond, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.previewThird = new ImageView(context);
        getPreview(2).addView(this.previewThird, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The adapter receives this same list object, so every change to selectedPaths below is
        // followed by a notify call on the adapter.
        this.selectedPaths = new ArrayList<>();

        // Set up the photo list and add button
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // With a 1080 px width, margin is 43 px and the add card is (int) 172.8 = 172 px square
        // with a corner radius of about 40 px.
        int margin = widthPixels / 25;
        int cardSize = (widthPixels * 4) / 25;
        CardView cardView = new CardView(context, null);
        cardView.setId(11111);
        cardView.setCardElevation(widthPixels / 100);
        cardView.setRadius((cardSize * 42.0f) / 180.0f);
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(cardSize, cardSize);
        cardParams.addRule(RelativeLayout.BELOW, iconView.getId());
        cardParams.setMargins(margin, margin * 2, margin, margin);
        content.addView(cardView, cardParams);
        ImageView imageView = new ImageView(context);
        imageView.setPadding(margin, margin, margin, margin);
        imageView.setImageResource(R.drawable.ic_add_photo);
        imageView.setOnClickListener(this);
        cardView.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.recyclerView = new RecyclerView(context, null);
        this.recyclerView.setHasFixedSize(true);
        // The list sits to the right of the card, and its height of cardSize + 2 * margin (258 px
        // at 1080 px) gives room around the photo cells.
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cardSize + (margin * 2));
        listParams.addRule(RelativeLayout.BELOW, iconView.getId());
        listParams.addRule(RelativeLayout.END_OF, cardView.getId());
        listParams.setMargins(0, margin, 0, 0);
        content.addView(this.recyclerView, listParams);

        // Create the photo adapter and set it as the adapter for the RecyclerView
        this.adapter = new PhotoAdapter(this.selectedPaths, this);
        this.recyclerView.setAdapter(this.adapter);
        // Photos scroll horizontally from the start, not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        extraView.setVisibility(View.GONE);
    }

    /**
     * Updates the preview image when a photo is clicked
     *
     * @param i Index of the clicked photo
     */
    @Override
    public void onPhotoClick(int i) {
        // Type 8 shows the clicked photo in the second preview, type 4 in the first, and any other
        // type in the third; i must be a valid index into selectedPaths.
        if (this.item.getType() == 8) {
            Glide.with(getContext()).load(this.selectedPaths.get(i)).into(this.previewSecond);
        } else if (this.item.getType() == 4) {
            Glide.with(getContext()).load(this.selectedPaths.get(i)).into(this.previewFirst);
        } else {
            Glide.with(getContext()).load(this.selectedPaths.get(i)).into(this.previewThird);
        }
    }

    @Override
    public void onPhotoRemove(int i) {
        // The path is read before the removal on the next line, since removing shifts later
        // entries down one index.
        new Thread(new DeletePhotoTask(this.selectedPaths.get(i), 1)).start();
        this.selectedPaths.remove(i);
        // Notifying just this index lets the list animate the removal; the same index is then
        // dropped from the current type's own list, whose order setEditMode copied into
        // selectedPaths.
        this.adapter.notifyItemRemoved(i);
        (this.item.getType() == 8 ? this.photoPaths : this.otherPaths).remove(i);

        // Update the preview image based on the number of remaining photos
        if (this.selectedPaths.size() == 0) {
            // With no photos left, resource 0 clears the previews for the current type.
            if (this.item.getType() == 8) {
                this.previewSecond.setImageResource(0);
            } else {
                this.previewFirst.setImageResource(0);
                this.previewThird.setImageResource(0);
            }
        } else {
            // Update the preview image with the first remaining photo
            if (this.item.getType() == 8) {
                // Otherwise the first remaining photo is shown; removing index 0 of [a, b, c]
                // shows b.
                Glide.with(getContext()).load(this.selectedPaths.get(0)).into(this.previewSecond);
            } else {
                Glide.with(getContext()).load(this.selectedPaths.get(0)).into(this.previewFirst);
                Glide.with(getContext()).load(this.selectedPaths.get(0)).into(this.previewThird);
            }
        }
    }

    // Choosing a size shows that size's photo list (the field is null while DockPanel builds).
    @Override
    public void select(int i) {
        super.select(i);
        if (adapter != null) setEditMode(true);
    }

    @Override
    public void setEditMode(boolean enabled) {
        // Only enabling reloads the list, and disabling leaves selectedPaths unchanged.
        super.setEditMode(enabled);
        if (enabled) {
            int itemCount = this.selectedPaths.size();
            if (itemCount > 0) {
                // The old entries are cleared with a range notification before the reload; for
                // three entries, items 0–2 are reported removed.
                this.selectedPaths.clear();
                this.adapter.notifyItemRangeRemoved(0, itemCount);
            }
            if (this.item.getType() == 8) {
                if (this.photoPaths.size() <= 0) {
                    // An empty saved list returns here, after the clear, so the adapter shows
                    // nothing.
                    return;
                }
                this.selectedPaths.addAll(this.photoPaths);
            } else if (this.otherPaths.size() <= 0) {
                return;
            } else {
                this.selectedPaths.addAll(this.otherPaths);
            }
            // The whole data set is reported changed after the copy, since every position is new.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void confirmSelection() {
        // Check if any photos were selected
        if (this.selectedPaths.size() == 0) {
            // With no photos chosen, a toast is shown and the method returns before
            // super.confirmSelection, so nothing is confirmed.
            Toast.makeText(getContext(), R.string.no_photo, Toast.LENGTH_SHORT).show();
            return;
        }

        // Store the selected photo paths in the item
        ItemTypeI photoItem = (ItemTypeI) this.item;
        ArrayList<String> selected = this.selectedPaths;
        // Clearing first means the item's earlier photos are replaced, not added to.
        photoItem.photos.clear();
        photoItem.photos.addAll(selected);

        ArrayList<String> otherList;
        // otherList is the list of the type not being confirmed: otherPaths for type 8, photoPaths
        // otherwise.
        if (this.item.getType() == 8) {
            otherList = this.otherPaths;
        } else {
            otherList = this.photoPaths;
        }

        if (otherList.size() > 0) {
            // The other type's paths go to AlbumCleanupTask on a new thread, and only when there
            // are any.
            new Thread(new AlbumCleanupTask(otherList, 1)).start();
        }

        // The parent runs last, after the photos are stored in the item.
        super.confirmSelection();
    }

    @Override
    public void onClick(View view) {
        // With storage permission, the activity's widgetType is set to the current item type
        // before showScreen(3), so the screen that opens can read it.
        if (PermissionUtils.hasStoragePermission(getContext())) {
            CardPager cardPager = this.pager;
            int type = this.item.getType();
            HomeActivity activity = ((HomeActivity.PagerListener) cardPager.listener).outer;
            activity.widgetType = type;
            activity.showScreen(3);
        } else {
            // Without permission, Dexter requests both storage permissions, and the same steps run
            // only if every one is granted.
            Dexter.withContext(getContext())
                    .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE")
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            // Continuing the token asks for the permissions again without showing
                            // a rationale of its own.
                            permissionToken.continuePermissionRequest();
                        }

                        @SuppressLint("WrongConstant")
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                CardPager cardPager = PhotoWidget.this.pager;
                                int type = PhotoWidget.this.item.getType();
                                HomeActivity activity = ((HomeActivity.PagerListener) cardPager.listener).outer;
                                activity.widgetType = type;
                                activity.showScreen(3);
                                return;
                            }
                            // Any denied permission ends with this toast, and no screen is opened.
                            Toast.makeText(PhotoWidget.this.getContext(), R.string.permission_denied, Toast.LENGTH_SHORT).show();
                        }
                    }).check();
        }
    }
}

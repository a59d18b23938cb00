/*
 * Draws photo slideshows and several rendered widget types into the icon, chosen by the bound
 * item's runtime type. setApps puts the icon into hintLayout, steps the photo index back one and
 * calls updateContent. updateContent loads a photo through Glide or draws a bitmap with the
 * matching renderer, then sets card elevation from the item's margin, shadow and black values.
 * onDragVisibility, onDetached and resetState re-run it for different sets of types. Each showing
 * therefore moves an ItemTypeI slideshow on by one photo.
 */
package app.desktop;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welrovan.themefree.R;

import app.model2.ItemInfo;
import app.model2.WidgetItem;
import countdown.CountdownRenderer;
import widget.DayCounterRenderer;
import app.model.CountdownData;
import app.model.DayCounterData;
import app.config.ItemTypeB;
import app.config.ItemTypeC;
import app.config.ItemTypeE;
import items.ItemTypeI;
import typeb.ItemTypeBRenderer;
import typec.ItemTypeCRenderer;
import typee.ItemTypeERenderer;
import ui.widget.IconImageView;
import util.ViewUtils;

public class PhotoAppView extends AddHintAppView {

    public PhotoAppView(Context context) {
        super(context);
        // Centre crop fills the card with the photo and trims overflow instead of letterboxing.
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onDragVisibility(boolean visible) {
        editMode = visible;
        // Hiding only records editMode; content is redrawn only when the view is shown.
        if (!visible) {
            return;
        }
        if (apps instanceof ItemTypeI
                || apps instanceof ItemTypeB
                || apps instanceof ItemTypeE
                || apps instanceof CountdownData
                || apps instanceof DayCounterData) {
            updateContent();
        }
    }

    @Override
    public void onDetached() {
        // Only these three types redraw on detach, and only while editMode is set. Photos,
        // ItemTypeB and ItemTypeC keep what they show.
        if (apps instanceof ItemTypeE
                || apps instanceof CountdownData
                || apps instanceof DayCounterData) {
            if (editMode) {
                updateContent();
            }
        }
    }

    @Override
    public void resetState() {
        // ItemTypeC is redrawn and countdown and day counter items show the hint. Every other type
        // is left unchanged.
        if (apps instanceof ItemTypeC) {
            updateContent();
        }
        if (apps instanceof CountdownData
                || apps instanceof DayCounterData) {
            showAddHint();
        }
    }

    public void updateContent() {
        // Both stay null for photos, which load through Glide, and for sizes no branch handles, so
        // the final setImageBitmap is skipped.
        Bitmap bmp = null;
        IconImageView imageView = null;
        if (apps instanceof ItemTypeI) {
            ItemTypeI p = (ItemTypeI) apps;
            int w = getResources().getDisplayMetrics().widthPixels;
            // At w=1080, width is 424 for size 4 and 920 for sizes 8 and 16. This uses 39.3% here
            // against 39.4% in the base layout.
            int width = (int) ((39.3f * w) / 100f);
            // Sizes 8 and 16 both use 85.2% of width; any other size keeps 39.3%.
            if (p.getSize() == 8) {
                width = (int) ((85.2f * w) / 100f);
            } else if (p.getSize() == 16) {
                width = (int) ((85.2f * w) / 100f);
            }
            String path;
            // An empty list leaves the path empty, which falls through to the placeholder image.
            if (p.photos.size() == 0) {
                path = "";
            } else {
                // show the next photo on every update
                p.photoIndex++;
                // Wraps around: with three photos the index goes 2, then 3, then back to 0.
                if (p.photoIndex >= p.photos.size()) {
                    p.photoIndex = 0;
                }
                path = p.photos.get(p.photoIndex);
            }
            // A null entry in the list also shows the placeholder.
            if (path != null && !path.isEmpty()) {
                try {
                    // Corner radius is width/18, so a size-4 photo at w=1080 gets 424/18 = 23 px.
                    RequestOptions options = new RequestOptions()
                            .transform(new CenterCrop(),
                                    new RoundedCorners(width / 18));
                    // Loading through the application context keeps the request off this view's
                    // context. Loading into icon replaces any earlier pending request on it.
                    Glide.with(getContext().getApplicationContext())
                            .asDrawable()
                            .load(path)
                            .apply(options)
                            .into(icon);
                } catch (IllegalArgumentException ex) {
                    // ignored
                }
            } else {
                icon.setImageResource(R.drawable.im_preview_photo);
            }
        } else if (apps instanceof ItemTypeC) {
            ItemTypeC cp = (ItemTypeC) apps;
            // Sizes other than 4, 8 and 16 draw nothing and leave the previous image in place.
            if (apps.getSize() == 4) {
                bmp = ItemTypeCRenderer.renderSmall(getContext(), null, cp);
                imageView = icon;
            } else if (apps.getSize() == 8) {
                bmp = ItemTypeCRenderer.renderMedium(getContext(), null, cp);
                imageView = icon;
            } else if (apps.getSize() == 16) {
                bmp = ItemTypeCRenderer.renderLarge(getContext(), null, cp);
                imageView = icon;
            }
        } else if (apps instanceof ItemTypeB) {
            ItemTypeB bp = (ItemTypeB) apps;
            bmp = ItemTypeBRenderer.render(getContext(), bp);
            imageView = icon;
        } else if (apps instanceof ItemTypeE) {
            // Size 8 renders at 8; every other size renders at 4. The countdown and day counter
            // branches below follow the same rule.
            if (apps.getSize() == 8) {
                bmp = ItemTypeERenderer.render(getContext(), 8, (ItemTypeE) apps);
                imageView = icon;
            } else {
                bmp = ItemTypeERenderer.render(getContext(), 4, (ItemTypeE) apps);
                imageView = icon;
            }
        } else if (apps instanceof CountdownData) {
            if (apps.getSize() == 8) {
                bmp = CountdownRenderer.render(getContext(), 8, (CountdownData) apps);
                imageView = icon;
            } else {
                bmp = CountdownRenderer.render(getContext(), 4, (CountdownData) apps);
                imageView = icon;
            }
        } else if (apps instanceof DayCounterData) {
            if (apps.getSize() == 8) {
                bmp = DayCounterRenderer.renderPreview(getContext(), 8, (DayCounterData) apps);
                imageView = icon;
            } else {
                bmp = DayCounterRenderer.renderPreview(getContext(), 4, (DayCounterData) apps);
                imageView = icon;
            }
        }
        if (imageView != null && bmp != null) {
            imageView.setImageBitmap(bmp);
        }

        // The cast requires every bound item here to be a WidgetItem.
        WidgetItem item = (WidgetItem) apps;
        // -1 is kept for types with no such fields, such as ItemTypeI, whose elevation then
        // depends only on how hidesShadow treats -1.
        int margin = -1;
        int shadow = -1;
        int black = -1;
        if (item instanceof ItemTypeC) {
            ItemTypeC inf2 = (ItemTypeC) item;
            margin = inf2.margin;
            shadow = inf2.shadow;
            black = inf2.black;
        } else if (item instanceof ItemTypeB) {
            ItemTypeB inf = (ItemTypeB) item;
            margin = inf.margin;
            shadow = inf.shadow;
            black = inf.black;
        } else if (item instanceof ItemTypeE) {
            ItemTypeE inf = (ItemTypeE) item;
            margin = inf.margin;
            shadow = inf.shadow;
            black = inf.black;
        } else if (item instanceof CountdownData) {
            CountdownData inf = (CountdownData) item;
            margin = inf.margin;
            shadow = inf.shadow;
            black = inf.black;
        } else if (item instanceof DayCounterData) {
            DayCounterData inf = (DayCounterData) item;
            margin = inf.margin;
            shadow = inf.shadow;
            black = inf.black;
        }
        // Any one of the three values that hides the shadow flattens the card; otherwise elevation
        // is 3% of width, 32.4 at w=1080.
        if (ViewUtils.hidesShadow(margin) ||
                ViewUtils.hidesShadow(shadow) ||
                ViewUtils.hidesShadow(black)) {
            cardView.setCardElevation(0);
        } else {
            int w = getResources().getDisplayMetrics().widthPixels;
            cardView.setCardElevation(3f * w / 100);
        }

    }

    @Override
    public void setApps(ItemInfo s) {
        super.setApps(s);
        // The icon becomes the hint layout's content, so the hint text added later by showAddHint
        // lies above it.
        hintLayout.addView(icon, -1, -1);
        // Binding draws the current photo: only a showing (onDragVisibility) moves the slideshow on.
        if (s instanceof ItemTypeI) ((ItemTypeI) s).photoIndex = Math.max(-1, ((ItemTypeI) s).photoIndex - 1);
        // Trace for a slideshow: photoIndex 0 becomes -1 here, and updateContent raises it back to
        // 0, so binding redraws the same photo.
        updateContent();
    }

}

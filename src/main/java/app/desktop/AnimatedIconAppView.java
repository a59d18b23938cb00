/*
 * Wraps the item's icon in an AnimatedIconView placed inside hintLayout. The animation runs while
 * the view is shown and stops when it is hidden. getDrawableIm and startDragAndHide put the
 * animated background behind the icon, so drag images include it. resetState refreshes the
 * animation and then shows the add hint.
 */
package app.desktop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.RelativeLayout;

import animicon.AnimatedIconView;
import app.model2.ItemInfo;

public class AnimatedIconAppView extends AddHintAppView {

    public final AnimatedIconView animatedIcon;

    public AnimatedIconAppView(Context context) {
        super(context);
        animatedIcon = new AnimatedIconView(context);
    }

    @Override
    public Drawable getDrawableIm() {
        Drawable iconDrawable = icon.getDrawable();
        Drawable background = animatedIcon.getBgDrawable();
        // The background layer goes beneath the icon. If either is missing, the base
        // drawable is used.
        if (iconDrawable != null
                && background != null) {
            return new LayerDrawable(new Drawable[]{background, iconDrawable});
        }
        return super.getDrawableIm();
    }

    @Override
    public void onDragVisibility(boolean visible) {
        // editMode records the latest visibility. The start and stop calls are guarded by
        // isRunning, so repeated calls neither restart nor stop twice. When no animation is set,
        // nothing else happens.
        editMode = visible;
        if (animatedIcon.animation != null) {
            if (visible) {
                if (!animatedIcon.animation.isRunning()) {
                    animatedIcon.animation.start();
                }
            } else {
                if (animatedIcon.animation.isRunning()) {
                    animatedIcon.animation.stop();
                }
            }
        }
    }

    @Override
    public void startDragAndHide() {
        // The background is set only for the duration of super.startDragAndHide, so whatever it
        // draws from the icon includes it. It is then cleared to transparent.
        icon.setBackground(animatedIcon.getBgDrawable());
        super.startDragAndHide();
        icon.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void resetState() {
        animatedIcon.refresh();
        showAddHint();
    }

    @Override
    public void setApps(ItemInfo s) {
        super.setApps(s);
        // This runs after super.setApps has created icon and attached hintLayout to the card. The
        // icon is then moved into animatedIcon, which goes into hintLayout.
        animatedIcon.iconView = icon;
        animatedIcon.size = s.getSize();
        animatedIcon.addView(icon, new RelativeLayout.LayoutParams(-1, -1));
        // refresh runs after iconView and size are assigned, so it works on the bound icon and the
        // item's size.
        animatedIcon.refresh();
        hintLayout.addView(animatedIcon, -1, -1);
    }

}

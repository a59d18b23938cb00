/*
 * Adds a colour row to the permission guide. Tapping the row fades a full-size overlay Card into
 * container, but only when the card is not already there. The card shows a label and a
 * ColorPreview swatch. Tapping the swatch opens a colour picker whose OK button is handled by a
 * CallbackHandler holding this view. Tapping the dim backdrop fades the card out and removes it.
 * createServiceIntent builds an intent for ShortcutAccessibilityService carrying an action code
 * under the data_id_notification extra.
 */
package notification;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import app.accessibility.ShortcutAccessibilityService;
import app.libversion.CallbackHandler;
import app.permissionguide.ColorPreview;
import app.permissionguide.PermissionView;
import util.ViewUtils;

/**
 * Notification guide: the permission rows plus a colour row whose card picks the notification
 * text colour; a picked colour is saved and the service is told (action 10).
 */
public class NotificationView extends PermissionView {
    public final Context context;
    /**
     * Built once and reused on every opening, so colorView always refers to the swatch that is on
     * screen.
     */
    public final Card card;
    public final ColorPreview colorView;

    public NotificationView(Context ctx) {
        super(ctx);
        context = ctx;
        card = new Card(ctx);
        colorView = card.swatch;
        addRow(R.drawable.ic_per_notification, R.string.color_label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index check keeps the card from being added a second time; a view can have
                // only one parent, so a second addView would throw.
                if (container != null && container.indexOfChild(card) == -1) {
                    // The card is reset to transparent before each add, because it starts fully
                    // opaque and close leaves it at 0; either way it fades in.
                    card.setAlpha(0f);
                    container.addView(card, MATCH_PARENT, MATCH_PARENT);
                    card.animate().alpha(1f).setDuration(250).start();
                }
            }
        });
    }

    public Intent createServiceIntent(int action) {
        return new Intent(context, ShortcutAccessibilityService.class).putExtra("data_id_notification", action);
    }

    /** Dimmed overlay with the colour swatch; tapping the swatch opens the picker. */
    public class Card extends RelativeLayout {
        public final ColorPreview swatch;

        public Card(Context c) {
            super(c);
            setBackgroundColor(Color.parseColor("#aa000000"));
            int w = getResources().getDisplayMetrics().widthPixels;
            LinearLayout box = new LinearLayout(c);
            box.setOrientation(LinearLayout.HORIZONTAL);
            // A clickable box consumes taps inside it, so only the backdrop reaches the close
            // listener.
            box.setClickable(true);
            box.setPadding(w / 25, w / 25, w / 25, w / 25);
            box.setBackground(ViewUtils.roundedBackground(Color.WHITE, w * 4f / 100));
            TextM label = new TextM(c);
            label.setText(R.string.color_label);
            label.setTextColor(Color.BLACK);
            // A zero width with weight 1 lets the label take the free width and pushes the swatch
            // to the right end.
            box.addView(label, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f));
            swatch = new ColorPreview(c);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The positive button goes to CallbackHandler with the outer view; the null
                    // negative listener just dismisses the dialog.
                    ColorPickerDialogBuilder.with(c)
                        .setTitle(c.getString(R.string.choose_color))
                        .setPositiveButton(c.getString(R.string.ok_pre), new CallbackHandler(NotificationView.this))
                        .setNegativeButton(c.getString(R.string.cancel), null)
                        .build().show();
                }
            });
            // The swatch is a square 12% of the screen width, for example 129 px on a 1080 px
            // screen.
            box.addView(swatch, w * 12 / 100, w * 12 / 100);
            LayoutParams lp = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            lp.setMargins(w / 20, 0, w / 20, 0);
            addView(box, lp);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        public void close() {
            animate().alpha(0f).setDuration(250).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Removal waits for the fade to finish, so the card is seen to disappear
                    // before it leaves container.
                    if (container != null) container.removeView(Card.this);
                }
            }).start();
        }
    }
}

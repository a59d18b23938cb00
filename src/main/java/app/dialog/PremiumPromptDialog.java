/*
 * A dialog prompting the user to go premium, built entirely in code in onCreate. It is a centred
 * card 72% of the screen wide, holding a title, a message chosen by type, and two full-width
 * buttons separated by thin dividers. Both buttons route through DelegatingClickListener to
 * onClick, which tells them apart by id, reaches the listener's premium manager only for the
 * premium button, and cancels the dialog in either case.
 */
package app.dialog;

import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

import java.util.Objects;

import app.home.ThemeSettingsHolder;
import util.ViewUtils;

@SuppressLint("ResourceType")
public class PremiumPromptDialog extends BaseDialog {
    /**
     * May be null; onClick casts a non-null listener to ThemeSettingsHolder.
     */
    public final Listener listener;
    /**
     * 1 selects the content_dialog_ads message; any other value selects content_dialog_ads_add.
     */
    public final int type;

    public PremiumPromptDialog(Context context, int type, Listener listener) {
        super(context);
        this.listener = listener;
        this.type = type;
    }

    /**
     * Each divider is a semi-transparent black view, added at full width and 1 px tall.
     */
    public final View createDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        return view;
    }

    public void onClick(View v) {
        // 123 is the id of the "go premium" button
        if (listener != null && v.getId() == 123) {
            Objects.requireNonNull(((ThemeSettingsHolder) listener).owner.premiumManager);
        }
        // Every click passed in closes the dialog, whichever button it came from.
        cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes are fractions of screen width. On a 1080 px screen the card is 777 px wide and the
        // spacing unit i is 43 px.
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(linearLayout2, (widthPixels * 72) / 100, -2);
        setContentView(linearLayout);
        int i = widthPixels / 25;
        linearLayout2.setBackground(ViewUtils.createBackground(getContext(), Color.parseColor("#eaffffff")));
        TextB titleView = new TextB(getContext());
        // -16777216 is the ARGB value of opaque black (Color.BLACK).
        titleView.setTextColor(-16777216);
        float f = widthPixels;
        // f2 is 4.3% of width (46.44 px on 1080) and is shared by the title and both buttons.
        float f2 = (4.3F * f) / 100.0f;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, f2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        int i2 = i * 4;
        // Title margins are i on the sides, 4i/3 on top (57 px when i is 43) and i/6 below (7 px).
        layoutParams.setMargins(i, i2 / 3, i, i / 6);
        linearLayout2.addView(titleView, layoutParams);
        titleView.setText(R.string.widget);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Marquee ellipsizing only scrolls while the view is selected.
        titleView.setSelected(true);
        TextM messageView = new TextM(getContext());
        messageView.setText(this.type == 1 ? R.string.content_dialog_ads : R.string.content_dialog_ads_add);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView.setTextColor(-16777216);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (f * 3.3f) / 100.0f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        // The message has no top margin and 4i/3 below, which spaces it from the first divider.
        layoutParams2.setMargins(i, 0, i, i2 / 3);
        linearLayout2.addView(messageView, layoutParams2);
        linearLayout2.addView(createDivider(), -1, (int) 1);
        TextView premiumButton = new TextB(getContext());
        // onClick checks for id 123 to run the premium branch. The cancel button's id 124 is never
        // checked, so that button only closes the dialog.
        premiumButton.setId(123);
        premiumButton.setTextColor(ContextCompat.getColor(getContext(), R.color.back_button));
        premiumButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, f2);
        premiumButton.setText(R.string.go_premium);
        premiumButton.setOnClickListener(new DelegatingClickListener(this));
        premiumButton.setGravity(Gravity.CENTER);
        // Each button is 11.5% of width tall, 124 px on a 1080 px screen.
        int i3 = (int) ((11.5f * f) / 100.0f);
        linearLayout2.addView(premiumButton, -1, i3);
        // Two 1 px dividers are stacked here, forming a 2 px line between the buttons.
        linearLayout2.addView(createDivider(), -1, (int) 1);
        linearLayout2.addView(createDivider(), -1, (int) 1);
        TextView cancelButton = new TextM(getContext());
        cancelButton.setId(124);
        cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.back_button));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, f2);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new DelegatingClickListener(this));
        cancelButton.setGravity(Gravity.CENTER);
        linearLayout2.addView(cancelButton, -1, i3);
    }

    public interface Listener {
    }
}

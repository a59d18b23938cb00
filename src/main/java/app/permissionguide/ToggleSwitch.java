/*
 * Builds a white horizontal row of icon, weighted title and SwitchView, sized from the screen
 * width. The switch's change listener forwards each change, with this row, to whatever
 * OnToggleListener is stored at that moment. setContent fills the icon and title.
 */
package app.permissionguide;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.themefree.ui.main.meme.SwitchView;
import support.SwitchCheckListener;

/**
 * Settings row: icon, title and an iOS-style switch whose changes go to an OnToggleListener.
 * setup() makes the row itself tappable.
 */
public class ToggleSwitch extends LinearLayout {
    public ImageView icon;
    public TextView title;
    public SwitchView switchView;
    public OnToggleListener toggleListener;

    public interface OnToggleListener {
        void onToggle(ToggleSwitch view, boolean status);
    }

    public ToggleSwitch(Context context) {
        super(context);
        // With w = 1080 the icon is 86 px square with 43 px side margins, the switch is 140 by 86
        // px and the title text is 43.2 px.
        int w = getResources().getDisplayMetrics().widthPixels;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        icon = new ImageView(getContext());
        LayoutParams ip = new LayoutParams(w * 8 / 100, w * 8 / 100);
        ip.setMargins(w / 25, 0, w / 25, 0);
        addView(icon, ip);
        title = new TextView(getContext());
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4f / 100);
        // Zero width with weight 1 gives the title the space between icon and switch, pushing the
        // switch to the end.
        addView(title, new LayoutParams(0, WRAP_CONTENT, 1f));
        switchView = new SwitchView(getContext(), null);
        LayoutParams sp = new LayoutParams(w * 13 / 100, w * 8 / 100);
        sp.setMargins(0, 0, w / 25, 0);
        addView(switchView, sp);
        switchView.setOnCheckedChangeListener(new SwitchCheckListener() {
            @Override
            public void onCheckedChanged(SwitchView view, boolean checked) {
                // The field is read when the change happens, so a listener set after construction
                // still receives it; with none set, the change is dropped.
                if (toggleListener != null) toggleListener.onToggle(ToggleSwitch.this, checked);
            }
        });
    }

    /** Makes the whole row a tappable item with the system ripple. */
    public void setup() {
        TypedValue out = new TypedValue();
        // Resolving with references followed yields the drawable behind the theme attribute; a
        // zero id means none was found, and no foreground is set.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, out, true);
        if (out.resourceId != 0) setForeground(getContext().getDrawable(out.resourceId));
        // Without this the row takes no presses, so the ripple would never show.
        setClickable(true);
    }

    public void setContent(int iconRes, int textRes) {
        icon.setImageResource(iconRes);
        title.setText(textRes);
    }

    /** Sets the switch without reporting it. */
    public void setStatus(boolean on) {
        switchView.setChecked(on);
    }

    public void setOnToggleListener(OnToggleListener listener) {
        toggleListener = listener;
    }
}

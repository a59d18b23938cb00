package app.permissionguide;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.themefree.p019ui.main.meme.SwitchView;

/** Settings row: icon, label and an iOS-style switch whose changes go to an OnToggleListener. */
public class ToggleSwitch extends LinearLayout {
    public ImageView iconView;
    public TextView labelView;
    public SwitchView switchView;
    public OnToggleListener toggleListener;

    public interface OnToggleListener {
        void onToggle(ToggleSwitch view, boolean status);
    }

    public ToggleSwitch(Context context) {
        super(context);
    }

    /** Builds the row once. */
    public void setup() {
        if (switchView != null) return;
        int w = getResources().getDisplayMetrics().widthPixels;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        iconView = new ImageView(getContext());
        LayoutParams ip = new LayoutParams(w * 8 / 100, w * 8 / 100);
        ip.setMargins(w / 25, 0, w / 25, 0);
        addView(iconView, ip);
        labelView = new TextView(getContext());
        labelView.setTextColor(Color.BLACK);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4f / 100);
        addView(labelView, new LayoutParams(0, -2, 1f));
        switchView = new SwitchView(getContext(), null);
        LayoutParams sp = new LayoutParams(w * 13 / 100, w * 8 / 100);
        sp.setMargins(0, 0, w / 25, 0);
        addView(switchView, sp);
        switchView.setOnCheckedChangeListener((view, checked) -> {
            if (toggleListener != null) toggleListener.onToggle(this, checked);
        });
    }

    public void setContent(int iconRes, int textRes) {
        setup();
        iconView.setImageResource(iconRes);
        labelView.setText(textRes);
    }

    /** Sets the switch without reporting it. */
    public void setStatus(boolean on) {
        setup();
        switchView.setChecked(on);
    }

    public void setOnToggleListener(OnToggleListener listener) {
        toggleListener = listener;
    }
}

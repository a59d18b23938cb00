/*
 * Builds a full-screen dimmed overlay holding a card with a title, scrolling policy text, an agree
 * checkbox and OK, all sized from the screen width. Checking the box only brightens OK. OK calls
 * agree, which does nothing until the box is checked, then stores the flag and calls policyResult.
 * Taps outside the card fade out and hide the whole overlay without storing anything.
 */
package com.welrovan.themefree.ui.splash;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrovan.themefree.R;

/**
 * Policy card over a dimmed backdrop: the policy text, an "agree" checkbox and an OK button.
 * OK with the box checked stores apply_policy=true and reports to the PolicyResult; a tap on the
 * backdrop closes the card without agreeing.
 */
public class ViewPolicy extends FrameLayout {
    public final CheckBox checkBox;
    public final TextView okButton;
    public PolicyResult policyResult;

    public interface PolicyResult {
        void onResult();
    }

    public ViewPolicy(Context context) {
        this(context, null);
    }

    public ViewPolicy(Context context, AttributeSet attrs) {
        super(context, attrs);
        int w = getResources().getDisplayMetrics().widthPixels;
        // Padding is a twentieth of the screen width, 54 px on a 1080 px screen; the corner radius
        // and text sizes below scale the same way.
        int pad = w / 20;
        setBackgroundColor(Color.parseColor("#80000000"));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades to alpha 0 over 300 ms and then sets GONE; alpha is left at 0.
                animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                    }
                }).start();
            }
        });
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(w / 25f);
        card.setBackground(bg);
        // A clickable card consumes its own taps, so taps on the card never reach the backdrop
        // listener that closes the overlay.
        card.setClickable(true);
        TextView title = new TextView(context);
        title.setText(R.string.policy);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 5f / 100);
        card.addView(title, MATCH_PARENT, WRAP_CONTENT);
        ScrollView scroll = new ScrollView(context);
        TextView text = new TextView(context);
        text.setText(R.string.policy_text);
        text.setTextColor(Color.parseColor("#3C3C43"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.8f / 100);
        scroll.addView(text, MATCH_PARENT, WRAP_CONTENT);
        // Height 0 with weight 1 gives the scroll view whatever height the title, checkbox and OK
        // leave, so those stay visible with long text.
        card.addView(scroll, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f));
        checkBox = new CheckBox(context);
        checkBox.setText(R.string.agree);
        card.addView(checkBox, MATCH_PARENT, WRAP_CONTENT);
        okButton = new TextView(context);
        okButton.setText(android.R.string.ok);
        okButton.setGravity(Gravity.CENTER);
        okButton.setTextColor(Color.parseColor("#3478f6"));
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4.4f / 100);
        okButton.setPadding(pad, pad / 2, pad, pad / 2);
        // Starts at half opacity to match the unchecked box; OK stays clickable, and agree
        // enforces the check.
        okButton.setAlpha(0.5f);
        card.addView(okButton, MATCH_PARENT, WRAP_CONTENT);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean checked) {
                okButton.setAlpha(checked ? 1f : 0.5f);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });
        // The card is 85% of the screen width and half its height, centred: 918 by 960 px on a
        // 1080 by 1920 screen.
        LayoutParams lp = new LayoutParams(w * 85 / 100, getResources().getDisplayMetrics().heightPixels / 2, Gravity.CENTER);
        addView(card, lp);
    }

    public void setPolicyResult(PolicyResult result) {
        this.policyResult = result;
    }

    /** Only with the box checked: stores the agreement and reports it. */
    public void agree() {
        if (!checkBox.isChecked()) return;
        // Writes apply_policy to the private file sharedpreferences with apply, which returns
        // before the write reaches disk.
        getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putBoolean("apply_policy", true).apply();
        // Runs after the flag is queued and is skipped silently if no result listener was set.
        if (policyResult != null) policyResult.onResult();
    }
}

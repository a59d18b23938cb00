/*
 * Toggle screen for a double-tap feature whose state is the boolean "double_click" in the private
 * "sharedpreferences" file. On creation the stored value is forced to false when
 * AccessibilityHelper reports accessibility off, and the switch is then loaded from it. Each
 * change reported to onCheckedChanged writes the value back. Turning it on also opens the system
 * accessibility settings and shows a long toast asking the user to enable accessibility for the
 * app.
 */
package com.welrovan.themefree.ui.main.meme;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.welrovan.themefree.R;

import app.activity.BaseLayoutActivity;

import support.OverlayAccessibilityService;

import support.AccessibilityHelper;

import support.SwitchCheckListener;

public class DoubleTapActivity extends BaseLayoutActivity implements View.OnClickListener, SwitchCheckListener {

    /**
     * Bound in onCreate; onClick dereferences it, so it must be set before any click arrives.
     */
    public SwitchView switchView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_back) {
            this.onBackPressed();

        } else if (id == R.id.usePassCode) {
            switchView.setCheckedAnimated(!switchView.getChecked());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_tap);
        findViewById(R.id.action_back).setOnClickListener(this);
        switchView = findViewById(R.id.switchDoubleTap);
        switchView.setOnCheckedChangeListener(this);
        // Resetting the stored flag keeps the switch from showing on after accessibility has been
        // turned off since it was last enabled.
        if (!AccessibilityHelper.isAccessibilityEnabled(this)) {
            SharedPreferences.Editor editor = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit();
            editor.putBoolean("double_click", false);
            editor.apply();

        }
        // The fallback false applies when the key has never been written.
        switchView.setChecked(getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("double_click", false));

    }

    @Override
    public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
        // The value is saved before any check, so it stays true even if the user leaves settings
        // without enabling accessibility, until the next onCreate resets it.
        SharedPreferences.Editor editor = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("double_click", isChecked);
        editor.apply();

        if (isChecked) {
            if (AccessibilityHelper.isAccessibilityEnabled(this)) {
                int state = OverlayAccessibilityService.DEFAULT_STATE;
            }
            // If no activity handles the settings action, the exception is swallowed and the toast
            // below is still shown.
            try {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (ActivityNotFoundException nnf) {
            }
            Toast.makeText(this, "Turn on accessibility for " + getString(R.string.app_name) + " to use this function", Toast.LENGTH_LONG).show();

        }

    }

}

/*
 * Lets the user choose whether the navigation bar is hidden, using a checkbox and a pair of
 * preview images. The initial checkbox state is the inverse of
 * CircularRevealUtil.isNavigationBarShown, so checked means hidden, and only one of the two
 * previews is visible at a time. Each toggle swaps the previews, stores the opposite of the
 * checkbox as "show_navigation_bar", broadcasts ActivityChangeWallpaper.SETTING_CHANGE tagged with
 * data id 7, and shows a completion toast.
 */
package com.welrovan.themefree.ui.main.meme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.welrovan.themefree.R;

import app.activity.BaseLayoutActivity;

import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import util.CircularRevealUtil;

public class HideNavigationActivity extends BaseLayoutActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_back) {
            this.onBackPressed();

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_navigation);
        findViewById(R.id.action_back).setOnClickListener(this);

        View showNavigationImage = findViewById(R.id.show_navigation_image);
        View hideNavigationImage = findViewById(R.id.hide_navigation_image);
        CheckBox checkBox = findViewById(R.id.checkbox);
        boolean isNavigationBarHidden = !CircularRevealUtil.isNavigationBarShown(this);
        checkBox.setChecked(isNavigationBarHidden);
        if (isNavigationBarHidden) {
            // INVISIBLE keeps the other preview's layout space, so swapping previews does not
            // change the measured layout.
            hideNavigationImage.setVisibility(View.VISIBLE);
            showNavigationImage.setVisibility(View.INVISIBLE);
        } else {
            showNavigationImage.setVisibility(View.VISIBLE);
            hideNavigationImage.setVisibility(View.INVISIBLE);
        }
        // The listener is attached only after setChecked, so loading the current state neither
        // saves, broadcasts nor toasts.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    hideNavigationImage.setVisibility(View.VISIBLE);
                    showNavigationImage.setVisibility(View.INVISIBLE);
                } else {
                    showNavigationImage.setVisibility(View.VISIBLE);
                    hideNavigationImage.setVisibility(View.INVISIBLE);
                }
                // Stored as the inverse of the checkbox: checking it to hide the bar writes
                // show_navigation_bar = false.
                getSharedPreferences("sharedpreferences", MODE_PRIVATE).edit().putBoolean("show_navigation_bar", !isChecked).apply();
                Intent intentSave = new Intent(ActivityChangeWallpaper.SETTING_CHANGE);
                // The broadcast carries only this id, not the new value, which sits in the
                // preference written just above.
                intentSave.putExtra("data_id_notification", 7);
                sendBroadcast(intentSave);
                Toast.makeText(HideNavigationActivity.this, R.string.complete, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Full-screen permission screen that keeps its PermissionView current. The view refreshes each
 * time the activity resumes and each time a page started through permissionLauncher returns a
 * result.
 */
package com.welrovan.themefree.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import app.activity.FullscreenActivity;

import app.dialog.ResumeAware;

import app.permissionguide.PermissionView;

import contract.StartActivityContract;

public class ActivityRequestPer extends FullscreenActivity implements ResumeAware {

    /**
     * Must be assigned before onResume or the launcher callback runs, because both dereference it
     * without a null check.
     */
    public PermissionView permissionHelper;

    // 从设置页面返回后刷新权限状态
    public final ActivityResultLauncher<Intent> permissionLauncher =
            registerForActivityResult(new StartActivityContract(), result ->
                    permissionHelper.refreshState());

    @Override
    public void onResume() {
        super.onResume();
        permissionHelper.refreshState();
    }

}

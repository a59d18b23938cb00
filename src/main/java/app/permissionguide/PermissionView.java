/*
 * Shows a scrollable page that steps the user through camera, notification access, overlay and
 * accessibility-service grants, above a settings list that callers fill through addRow.
 * refreshState sets serviceEnabled and lights only the first missing grant, in the order camera,
 * notification, overlay, with accessibility lit once those three are held. Once everything is
 * granted it hides the permission list; until then it dims the settings list. onClick acts only on
 * fully opaque rows and opens the matching request through the permissionLauncher of the
 * ActivityRequestPer held in resumeAware. setPreview loads a cropped, rounded header image.
 */
package app.permissionguide;

import android.Manifest;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.ui.ActivityRequestPer;

import app.accessibility.ShortcutAccessibilityService;
import app.dialog.ResumeAware;
import bitmaptransform.CenterCropTransform;
import bitmaptransform.RoundedCornersTransform;
import compat.PermissionCompat;
import imaging.ImageRequestOptions;
import permissions.CameraPermissionListener;
import utils.PermissionUtils;
import helper.ScrollViewHelper;

@SuppressLint({"WrongConstant"})
public class PermissionView extends BasePage implements View.OnClickListener {
    public final ImageView previewImage;
    public RelativeLayout container;
    public final ToggleSwitch accessibilityRow;
    public final ToggleSwitch cameraRow;
    public final ToggleSwitch notificationRow;
    public final ToggleSwitch overlayRow;
    public final ToggleSwitch writeSettingsRow;

    public final TextB titleView;
    // This is true only when camera, notification access and overlay are granted and this app's
    // ShortcutAccessibilityService appears among the enabled accessibility services.
    public boolean serviceEnabled;
    public final LinearLayout extraList;
    // onClick casts this to ActivityRequestPer. While it is null, every click is ignored.
    public ResumeAware resumeAware;
    public final LinearLayout permissionList;

    public PermissionView(Context context){
        super(context);
        // This first call runs before any row exists, so cameraRow is still null. It only computes
        // serviceEnabled and skips the UI part; the call at the end of the constructor styles the
        // rows.
        refreshState();
        int screenW = getResources().getDisplayMetrics().widthPixels;
        // Each row is 14% of width tall: 151 px on a 1080 px screen.
        int itemHeight = screenW * 14/100;

        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        ScrollViewHelper.applyStyle(scrollView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The scroll view fills the content container inherited from BasePage.
        content.addView(scrollView,params);

        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the column grows with its children and
        // the scroll view scrolls it.
        scrollView.addView(contentView, -1, -2);

        previewImage = new ImageView(context);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenW * 52.45f / 100));
        int margin = screenW/25;
        imgParams.setMargins(margin, margin, margin, margin);
        contentView.addView(previewImage, imgParams);

        //permission
        permissionList = new LinearLayout(getContext());
        permissionList.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(permissionList,new LinearLayout.LayoutParams(-1, -2));
        // The heading is a child of permissionList, so it hides and shows along with the rows.
        addSectionTitle(R.string.permission, permissionList);

        //permission_camera
        cameraRow = new ToggleSwitch(getContext());
        cameraRow.setup();
        cameraRow.setOnClickListener(this);
        cameraRow.setContent(R.drawable.ic_per_camera,R.string.permission_camera);
        permissionList.addView(cameraRow,-1,itemHeight);

        //notification access
        notificationRow = new ToggleSwitch(getContext());
        notificationRow.setup();
        notificationRow.setOnClickListener(this);
        notificationRow.setContent(R.drawable.ic_per_notification,R.string.listen_notification);
        permissionList.addView(notificationRow,-1,itemHeight);

        //overlay permission
        overlayRow = new ToggleSwitch(getContext());
        overlayRow.setup();
        overlayRow.setOnClickListener(this);
        overlayRow.setContent(R.drawable.ic_draw_other_app,R.string.draw_other_apps);
        permissionList.addView(overlayRow,-1,itemHeight);

        //write system
        writeSettingsRow = new ToggleSwitch(getContext());
        writeSettingsRow.setup();
        // GONE means this row takes no space, but onClick still handles it.
        writeSettingsRow.setVisibility(GONE);
        writeSettingsRow.setOnClickListener(this);
        writeSettingsRow.setContent(R.drawable.disable_system_lock,R.string.write_setting);
        permissionList.addView(writeSettingsRow,new LinearLayout.LayoutParams(-1,itemHeight));

        // accessibility permission
        accessibilityRow = new ToggleSwitch(getContext());
        accessibilityRow.setup();
        accessibilityRow.setOnClickListener(this);
        // Only the switch is hidden, so this row shows just its icon and title.
        accessibilityRow.switchView.setVisibility(GONE);
        accessibilityRow.setContent(R.drawable.ic_accessibility,R.string.permission_service);
        permissionList.addView(accessibilityRow,-1,itemHeight);


        //setting
        titleView = addSectionTitle(R.string.setting, contentView);
        extraList = new LinearLayout(context);
        extraList.setOrientation(LinearLayout.VERTICAL);
        // The LayoutTransition animates rows as they are added to or removed from the settings
        // list.
        extraList.setLayoutTransition(new LayoutTransition());
        contentView.addView(extraList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        refreshState();
    }

    // Appends a settings row whose id is titleRes, so using the same title twice gives two rows
    // with one id. setup() and the click handler are applied only for a non-null listener; with
    // null the row only displays. Height matches the permission rows at 14% of width.
    public ToggleSwitch addRow(int drawableRes, int titleRes, View.OnClickListener listener) {
        ToggleSwitch row = new ToggleSwitch(getContext());
        row.setId(titleRes);
        row.icon.setImageResource(drawableRes);
        row.title.setText(titleRes);
        if (listener != null) {
            row.setup();
            row.setOnClickListener(listener);
        }
        extraList.addView(row, ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().widthPixels * 14/100);
        return row;
    }


    public void refreshState() {
        boolean enabled = false;
        // The accessibility lookup runs only after the three runtime and special grants pass.
        // Otherwise enabled stays false.
        if (PermissionUtils.hasOverlayPermission(getContext()) && PermissionUtils.hasNotificationAccess(getContext())
                && PermissionCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Context context = getContext();
            // The expected entry is package name, a slash, then the service's canonical class
            // name. It is compared case-insensitively.
            String serviceName = context.getPackageName() + "/" + ShortcutAccessibilityService.class.getCanonicalName();
            int i = 0;
            int accessibilityEnabled = 0;
            try {
                // If the setting is missing, the exception is logged and accessibilityEnabled
                // stays 0, so the list below is never read.
                accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), "accessibility_enabled");
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            // The enabled-services setting is a colon-separated list. The loop stops at the first
            // token equal to serviceName and sets i to 1. For "a/.X:pkg/Svc" the second token
            // would match when serviceName is "pkg/Svc".
            TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
            if (accessibilityEnabled == 1) {
                String string = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
                if (string != null) {
                    simpleStringSplitter.setString(string);
                    while (true) {
                        if (!simpleStringSplitter.hasNext()) {
                            break;
                        } else if (simpleStringSplitter.next().equalsIgnoreCase(serviceName))
                        {i = 1;break;}
                    }
                }
            }
            enabled = i != 0;
        }
        serviceEnabled = enabled;

        // The null check tells the constructor's first call apart from later ones. cameraRow is
        // the only row tested, and all four rows are assigned before the second call.
        if (cameraRow != null) {
            // All four rows are dimmed first, then exactly one is restored to full opacity. That
            // row is the only one onClick will answer.
            cameraRow.setAlpha(0.5f);
            overlayRow.setAlpha(0.5f);
            notificationRow.setAlpha(0.5f);
            accessibilityRow.setAlpha(0.5f);
            if (PermissionCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                cameraRow.setAlpha(1.0f);
            } else if (!PermissionUtils.hasNotificationAccess(getContext())) {
                notificationRow.setAlpha(1.0f);
            } else if (!PermissionUtils.hasOverlayPermission(getContext())) {
                overlayRow.setAlpha(1.0f);
            } else {
                accessibilityRow.setAlpha(1.0f);
            }

            // Once everything is granted, the permission list is hidden and the settings list
            // becomes fully opaque. Otherwise the list is shown again, for example after a grant
            // is revoked, and settings stay at 0.5.
            if (this.serviceEnabled) {
                if (permissionList.getVisibility() == View.VISIBLE) {
                    permissionList.setVisibility(View.GONE);
                }
                extraList.setAlpha(1.0f);
                return;
            }
            if (permissionList.getVisibility() == View.GONE) {
                permissionList.setVisibility(View.VISIBLE);
            }
            extraList.setAlpha(0.5f);
        }
    }

    // Adds a grey heading to root and returns it so the caller can retitle it later. Padding is
    // screenW/25 on the sides, screenW/22 on top and screenW/50 below; text is 4% of width; top
    // and bottom margins are half the side padding.
    public TextB addSectionTitle(int titleRes, LinearLayout root) {
        int screenW = getResources().getDisplayMetrics().widthPixels;
        TextB titleView = new TextB(getContext());
        titleView.setTextColor(Color.parseColor("#797979"));
        titleView.setBackgroundColor(Color.parseColor("#F5F7FA"));
        int padding = screenW/25;
        titleView.setPadding(padding, screenW/22, padding, screenW/50);
        titleView.setText(titleRes);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenW * 4.0f) / 100);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,-2);
        layoutParams.setMargins(0,padding/2,0,padding/2);
        root.addView(titleView,layoutParams);
        return titleView;
    }

    @Override
    public void onClick(View v) {
        // The opacity test limits taps to the row refreshState lit. Each branch also rechecks its
        // grant, so a row that is already satisfied does nothing; the accessibility row has no
        // such check and always opens settings.
        if (resumeAware != null && v.getAlpha() >= 1f ) {
            if(v == notificationRow &&
                    !PermissionUtils.hasNotificationAccess(getContext()) ) {
                ((ActivityRequestPer) resumeAware).permissionLauncher.launch(
                        new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"),null);
            } else if (v == overlayRow &&
                    !PermissionUtils.hasOverlayPermission(getContext())) {
                ActivityRequestPer activity = (ActivityRequestPer) resumeAware;
                // The overlay and write-settings screens are launched only on API 23 and above. On
                // older versions a tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.permissionLauncher.launch(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + activity.getPackageName())), null);
                }
            } else if (v == cameraRow
                    && PermissionCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityRequestPer activity = (ActivityRequestPer) resumeAware;
                // Camera is requested at runtime through Dexter, and CameraPermissionListener
                // handles the result.
                Dexter.withContext(activity).withPermission(Manifest.permission.CAMERA)
                        .withListener(new CameraPermissionListener(activity)).check();
            } else if (v == accessibilityRow) {
                ActivityRequestPer activity = (ActivityRequestPer) resumeAware;
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                // NEW_TASK and NO_HISTORY keep the settings screen out of the back stack after the
                // user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                activity.permissionLauncher.launch(intent, null);
            } else if (v == writeSettingsRow) {
                ActivityRequestPer activity = (ActivityRequestPer) resumeAware;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.permissionLauncher.launch(intent, null);
                }
            }
        }
    }

    // Glide loads the URL as a bitmap, center-crops it, then rounds the corners with the
    // border_layout_setting dimension as radius. Glide.with(previewImage) ties the request to that
    // view.
    public void setPreview(String iconUrl) {
        Glide.with(previewImage)
                .asBitmap()
                .load(iconUrl)
                .apply(new ImageRequestOptions().applyTransforms(
                        new CenterCropTransform(),
                        new RoundedCornersTransform((int)getResources().getDimension(R.dimen.border_layout_setting))
                ))
                .into(previewImage);
    }

    // Retitles the settings section heading that was created in the constructor.
    public void setTitleSmall(int textId) {
        titleView.setText(textId);
    }

}

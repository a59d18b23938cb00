package com.welrovan.themefree.service;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The notification listener that notification access enables: keeps the keys of each package's
 * active notifications and tells the launcher each change of a package's count (setting change 9
 * with data_pkg and data_count; a null package when the counts are gone, as access is withdrawn).
 */
public class NotificationCountService extends NotificationListenerService {
    public static final HashMap<String, HashSet<String>> ACTIVE = new HashMap<>();

    public static int count(String pkg) {
        HashSet<String> keys = ACTIVE.get(pkg);
        return keys == null ? 0 : keys.size();
    }

    @Override
    public void onListenerConnected() {
        ACTIVE.clear();
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) for (StatusBarNotification sbn : active) onNotificationPosted(sbn);
    }

    @Override
    public void onListenerDisconnected() {
        ACTIVE.clear();
        tell(null);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        HashSet<String> keys = ACTIVE.get(sbn.getPackageName());
        if (keys == null) ACTIVE.put(sbn.getPackageName(), keys = new HashSet<>());
        if (keys.add(sbn.getKey())) tell(sbn.getPackageName());
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        HashSet<String> keys = ACTIVE.get(sbn.getPackageName());
        if (keys != null && keys.remove(sbn.getKey())) tell(sbn.getPackageName());
    }

    private void tell(String pkg) {
        sendBroadcast(new Intent(ActivityChangeWallpaper.SETTING_CHANGE).setPackage(getPackageName())
                .putExtra("data_id_notification", 9).putExtra("data_pkg", pkg).putExtra("data_count", count(pkg)));
    }
}

/*
 * Keeps one ongoing notification in step with the battery. Registering for the sticky
 * ACTION_BATTERY_CHANGED broadcast in onCreate delivers the current state at once. Each later
 * broadcast reposts under the same NOTIFICATION_ID, which replaces the shown notification instead
 * of adding another. onDestroy unregisters before it cancels, so no broadcast can repost the
 * notification after it is removed.
 */
package com.oblatra.fast.battery.quickcharger.rapidcharging.booster;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

/**
 * Runs while the charging-notification setting is on. It keeps an ongoing notification with the
 * battery level and whether it is charging, updated on each battery broadcast, and removes it when
 * stopped.
 */
public class NotificationService extends Service {
    /**
     * Kept apart from the id 0 of the battery-full alert, so both notifications can show at once
     * and cancelling this one leaves that one.
     */
    static final int NOTIFICATION_ID = 1;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras read as 0: the title shows 0%, and a status of 0 matches neither
            // charging case, so the text says discharging.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            // A full battery on the charger still reads as charging.
            boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.notify(NOTIFICATION_ID, Utills.notificationBuilder(context)
                    .setOngoing(true)
                    .setContentTitle(getString(R.string.notifyLevel, level))
                    .setContentText(getString(charging ? R.string.notifyCharging : R.string.notifyDischarging))
                    .build());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryReceiver);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

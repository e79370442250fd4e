/*
 * Builds a battery intent with the scale fixed at 100, so the level reads directly as a percent.
 * It sends the intent sticky, so receivers registered after the call still get it at once.
 */
package com.oblatra.fast.battery.quickcharger.rapidcharging.booster;

import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.RuntimeEnvironment;

/** Sends the sticky ACTION_BATTERY_CHANGED broadcast that the screens and services read. */
public class Battery {

    public static void send(int level, int plugged, int temperature, int voltage) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        // Unplugged is discharging; plugged at 100% or more is full; any other plugged level is
        // charging.
        intent.putExtra(BatteryManager.EXTRA_STATUS, plugged == 0 ? BatteryManager.BATTERY_STATUS_DISCHARGING
                : level >= 100 ? BatteryManager.BATTERY_STATUS_FULL : BatteryManager.BATTERY_STATUS_CHARGING);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
    }

    public static void send(int level, int plugged) {
        // 300 is 30.0 °C in tenths of a degree, and 3900 is 3.9 V in millivolts.
        send(level, plugged, 300, 3900);
    }
}

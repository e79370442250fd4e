/*
 * Checks the app's entry. The manifest's launcher intent names MainActivity, its layout holds the
 * BatteryActivity fragment under batteryFragment, and its settings and optimize controls start
 * SettingActivity and OptimizeActivity. A battery state is sent first so the fragment finds a
 * sticky broadcast when it starts.
 */
package com.oblatra.fast.battery.quickcharger.rapidcharging.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheBatteryScreenAndOpensSettingsAndOptimize() {
        Battery.send(57, 0);
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.batteryFragment) instanceof BatteryActivity);

        activity.findViewById(R.id.settingBtn).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the optimize
        // click sees only that start.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());

        activity.findViewById(R.id.optimizeBtn).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptimizeActivity.class.getName(), started.getComponent().getClassName());
    }
}

package com.oblatra.fast.battery.quickcharger.rapidcharging.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheBatteryScreenAndOpensSettingsAndOptimize() {
        Battery.send(57, 0);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.batteryFragment) instanceof BatteryActivity);

        activity.findViewById(R.id.settingBtn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());

        activity.findViewById(R.id.optimizeBtn).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptimizeActivity.class.getName(), started.getComponent().getClassName());
    }
}

/*
 * Tests the battery fragment that MainActivity hosts, through the texts, visibility and colours it
 * shows. Each test sends a battery state, starts MainActivity and reads views by id. Later states
 * go out as new sticky broadcasts, followed by an idle of the main looper that delivers them to
 * the running screen. setUp switches off automatic brightness, Bluetooth, GPS and the ringer, so
 * the estimate starts from its base figure.
 */
package com.oblatra.fast.battery.quickcharger.rapidcharging.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.FileReader;

@RunWith(RobolectricTestRunner.class)
public class BatteryActivityTest {
    private Context context;
    private MainActivity activity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // every feature that the estimate adjusts for is off, unless a test turns it on
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends the state before building the activity, so the sticky broadcast is already present
     * when the fragment registers and its first texts come from it.
     */
    private void start(int level, int plugged) {
        Battery.send(level, plugged, 312, 3870);
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** Runs the main looper until the wheel threads have posted the text wanted (at most 6 s). */
    private void awaitText(int id, String expected) throws InterruptedException {
        // The condition is checked before each pass, so a text that is already right ends the wait
        // at once. The wheel threads run in real time, so the 20 ms sleeps let them advance while
        // idle runs the updates they posted. The assertion after the loop reports the last text
        // seen if the six seconds pass.
        for (long end = System.currentTimeMillis() + 6000; System.currentTimeMillis() < end
                && !expected.equals(text(id)); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, text(id));
    }

    @Test
    public void readsTemperatureAndVoltage() {
        start(57, 0);
        // 312 tenths of a degree gives 31.2, and 3870 millivolts gives 3.87V.
        assertEquals("31.2", text(R.id.tempTxt));
        assertEquals("3.87V", text(R.id.voltageTxt));
    }

    @Test
    public void estimatesTheChargeTime() {
        start(40, BatteryManager.BATTERY_PLUGGED_AC);
        // On the charger the label switches to the charge-time text, and the hours come
        // zero-padded.
        assertEquals(context.getString(R.string.chargeTime), text(R.id.timeleft));
        assertEquals("01", text(R.id.tvremaininghour));
        assertEquals("30", text(R.id.remainMinuts1));

        Battery.send(100, BatteryManager.BATTERY_PLUGGED_AC);
        shadowOf(Looper.getMainLooper()).idle();
        // At 100% the full text shows and the time-left label turns invisible, not gone, so it
        // keeps its space in the layout.
        assertEquals(context.getString(R.string.batteryfull), text(R.id.mainBatteryFullTxt));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainBatteryFullTxt).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.timeleft).getVisibility());

        // an exact hour hides the minutes, and the next estimate shows them again
        Battery.send(60, BatteryManager.BATTERY_PLUGGED_AC);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.remainMinuts1).getVisibility());
        Battery.send(59, BatteryManager.BATTERY_PLUGGED_AC);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("02", text(R.id.remainMinuts1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remainMinuts1).getVisibility());
    }

    @Test
    public void estimatesTheRemainingTimeFromTheFeaturesOn() {
        // 50 * 14 = 700 minutes = "11.67" hours = 11 h 40
        start(50, 0);
        assertEquals(context.getString(R.string.remaining), text(R.id.timeleft));
        assertEquals("11", text(R.id.tvremaininghour));
        assertEquals("40", text(R.id.remainMinuts1));

        // automatic brightness adds 90 minutes: 790 minutes = "13.17" = 13 h 10
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        // The same state is sent again so the screen recomputes with the new setting.
        Battery.send(50, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13", text(R.id.tvremaininghour));
        assertEquals("10", text(R.id.remainMinuts1));

        // Bluetooth takes 30 and the normal ringer 37 off that: 723 minutes = "12.05" = 12 h 03
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Battery.send(50, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", text(R.id.tvremaininghour));
        assertEquals("03", text(R.id.remainMinuts1));

        // at 8%: 8 * 3.8 + 2.5 - 2.5 - 2 = 28.4 minutes = "0.47" = 0 h 28
        Battery.send(8, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Remaining-time hours are not padded: 0 here, whereas the charge estimate shows 01.
        assertEquals("0", text(R.id.tvremaininghour));
        assertEquals("28", text(R.id.remainMinuts1));
    }

    @Test
    public void batteryWheelCountsUpToTheLevel() throws InterruptedException {
        start(57, 0);
        // The wheel counts up from zero on a background thread, so the text reaches 57% only after
        // a while.
        awaitText(R.id.batteyPrcent, "57%");
    }

    @Test
    public void ramWheelShowsTheUsedMemory() throws Exception {
        long totalMegs;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // The first line of /proc/meminfo is MemTotal with its size in kB; the second field
            // divided by 1024 is megabytes, e.g. 16384000 kB gives 16000.
            totalMegs = Long.parseLong(reader.readLine().split("\\s+")[1]) / 1024;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Half the total, in bytes, is made available, so used memory is 50%: with 16000 MB in
        // total, availMem is 8000 MB, or 8388608000 bytes.
        memoryInfo.availMem = totalMegs / 2 * 1048576L;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        start(57, 0);
        awaitText(R.id.ramPercentage, "50%");
    }

    @Test
    public void batteryUsageOpensThePowerUsageScreenWhenOneExists() {
        start(57, 0);
        activity.findViewById(R.id.batteryUsage).performClick();
        // Nothing resolves the power-usage intent yet, so the click starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "PowerUsageSummary";
        // Once an activity answers ACTION_POWER_USAGE_SUMMARY, the same click starts it.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY), info);
        activity.findViewById(R.id.batteryUsage).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void bannerShowsOnlyWhenConnected() {
        start(57, 0);
        // Robolectric's default active network is connected, so the banner area stays and its
        // dummy hides after the banner loads.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerAdLay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.dummy_banner_container).getVisibility());

        // A null active network makes isNetworkConnected false, and the activity started after
        // that hides the whole banner area.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(57, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.bannerAdLay).getVisibility());
    }

    @Test
    public void colorThemeColorsTheNamedViews() {
        start(57, 0);
        BatteryActivity fragment = (BatteryActivity) activity.getSupportFragmentManager().findFragmentById(R.id.batteryFragment);
        // Called directly on the fragment found by its container id, with red as the theme colour.
        fragment.AllElementForColorTheme(Color.RED);
        for (int id : new int[]{R.id.textView3, R.id.textView4, R.id.tempTxt, R.id.textView8, R.id.voltageTxt,
                R.id.tvremaininghour, R.id.remainMinuts1}) {
            assertEquals(Color.RED, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
        // textView2 takes the colour as its background rather than as its text colour.
        assertEquals(Color.RED, ((ColorDrawable) activity.findViewById(R.id.textView2).getBackground()).getColor());
        assertTrue(activity.findViewById(R.id.batteryPercentage) instanceof ProgressWheel);
    }
}

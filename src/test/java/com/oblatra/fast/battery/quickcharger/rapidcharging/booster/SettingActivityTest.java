/*
 * Robolectric tests of the settings screen. Each test feeds a battery level and plug state to
 * Battery.send and opens SettingActivity through MainActivity's settings button. It then clicks
 * rows and checks the toggles, the values stored in the default SharedPreferences, which services
 * start and stop, the notifications posted, the system brightness and the dialogs shown. Battery
 * changes sent after the screen is up are followed by idling the main looper, so that queued
 * handlers run before anything is asserted. The app and its preferences come from
 * RuntimeEnvironment, and Robolectric resets them for each test.
 */
package com.oblatra.fast.battery.quickcharger.rapidcharging.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The plug state that means charging from the wall; tests pass 0 for unplugged, which the
     * notification test shows as "Not charging".
     */
    private static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
    private Application app;
    private SharedPreferences pref;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same default preferences that the screen and services write to, so tests can read
        // and preset keys directly.
        pref = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Opens the screen as the app does: from MainActivity's settings control. */
    private SettingActivity open(int plugged) {
        // The battery state is set before MainActivity is created, so both screens start from this
        // level and plug state.
        Battery.send(57, plugged);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.settingBtn).performClick();
        // Builds the settings screen from the exact intent MainActivity started, so any extras it
        // added carry over; setup runs create, start and resume.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void toggleRowsFlipAndStoreTheirKeys() {
        // Each pair is the row that takes the click and the toggle that shows its state; the keys
        // below follow the same order.
        int[][] rows = {{R.id.batterfullSound, R.id.batteryFullToggle}, {R.id.chargeConnectSound, R.id.chargeConnectToggle},
                {R.id.chargingnotifyLay, R.id.chargingnotifyToggle}, {R.id.killTaskLockOpenLay, R.id.killTaskLockOpenToogle},
                {R.id.openappchargeConnectLay, R.id.openappchargeConnectToogle}, {R.id.ShowChargingToastLay, R.id.ShowChargingToastToggle},
                {R.id.BatteryFullReminderLay, R.id.BatteryFullReminderToggle}, {R.id.ChargingCompleteRingLay, R.id.ChargingCompleteRingToggle}};
        String[] keys = {"batteryfull", "chargeConnect", "presistantnofi", "killtaskopenlock", "openAppAtChargeConnect",
                "showchargetoast", "BatteryfullReminder", "chargecomplete"};
        SettingActivity activity = open(0);
        for (int i = 0; i < rows.length; i++) {
            ToggleButton toggle = activity.findViewById(rows[i][1]);
            // On a fresh start only rows 1 and 4 (chargeConnect, openAppAtChargeConnect) are
            // checked. A click flips each one, and the stored boolean must match the new state,
            // e.g. row 0 goes from false to true and "batteryfull" becomes true.
            assertEquals(keys[i], i == 1 || i == 4, toggle.isChecked());
            activity.findViewById(rows[i][0]).performClick();
            assertEquals(keys[i], !(i == 1 || i == 4), toggle.isChecked());
            assertEquals(keys[i], toggle.isChecked(), pref.getBoolean(keys[i], false));
        }
        // A second, separately built screen must read every flipped state back from the
        // preferences: rows 1 and 4 off, all others on.
        activity = Robolectric.setupActivity(SettingActivity.class);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(keys[i], !(i == 1 || i == 4), ((ToggleButton) activity.findViewById(rows[i][1])).isChecked());
        }
    }

    @Test
    public void batteryFullRowRunsItsServiceOnlyWhilePlugged() {
        SettingActivity activity = open(AC);
        activity.findViewById(R.id.batterfullSound).performClick();
        // While plugged into AC, switching the battery-full row on starts BatteryFullService and
        // switching it off again stops it.
        assertEquals(BatteryFullService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        activity.findViewById(R.id.batterfullSound).performClick();
        assertEquals(BatteryFullService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        Battery.send(57, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // After unplugging and idling, switching the row on still stores true but starts no
        // service.
        activity.findViewById(R.id.batterfullSound).performClick();
        assertTrue(pref.getBoolean("batteryfull", false));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void batteryFullServiceNotifiesAtAHundredWhilePlugged() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Battery.send(99, AC);
        // At 99% on AC, creating the service posts nothing under id 0.
        ServiceController<BatteryFullService> service = Robolectric.buildService(BatteryFullService.class).create();
        assertNull(shadowOf(manager).getNotification(0));
        // Reaching 100% while unplugged still posts nothing; only 100% together with AC does.
        Battery.send(100, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(0));
        Battery.send(100, AC);
        shadowOf(Looper.getMainLooper()).idle();
        // from Android O on, the channel carries the sound
        String channel = shadowOf(manager).getNotification(0).getChannelId();
        // The asserted sound is the system's default notification sound.
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, manager.getNotificationChannel(channel).getSound());
        service.destroy();
    }

    @Test
    public void chargingNotificationRowRunsNotificationService() {
        SettingActivity activity = open(0);
        activity.findViewById(R.id.chargingnotifyLay).performClick();
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        activity.findViewById(R.id.chargingnotifyLay).performClick();
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Created with the state from open(0), level 57 and unplugged, the service posts an
        // ongoing notification with that level and "Not charging".
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
        Notification notification = shadowOf(manager).getNotification(NotificationService.NOTIFICATION_ID);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Battery 57%", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Not charging", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A later broadcast of 60% on AC updates the same notification id, and destroying the
        // service removes it.
        Battery.send(60, AC);
        shadowOf(Looper.getMainLooper()).idle();
        notification = shadowOf(manager).getNotification(NotificationService.NOTIFICATION_ID);
        assertEquals("Battery 60%", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Charging", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        service.destroy();
        assertNull(shadowOf(manager).getNotification(NotificationService.NOTIFICATION_ID));
    }

    /** Opens the mode dialog, checks the word on its button and presses it. */
    private void pressModeButton(SettingActivity activity, String word) {
        activity.findViewById(R.id.SmartPowerSavingModeLay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button's word shows the action a press will take: "ON" while the mode is off, "OFF"
        // while it is on.
        assertEquals(word, ((TextView) dialog.findViewById(R.id.OnOffTxt)).getText().toString());
        dialog.findViewById(R.id.dialogOnButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fastChargingModeDimsTheScreenWhilePlugged() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        // A known brightness of 200 in automatic mode (1) lets the test check that turning the
        // mode on overrides both and that turning it off restores them.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        SettingActivity activity = open(AC);
        View tick = activity.findViewById(R.id.ModeChkImg);

        // Turning the mode on while plugged stores 1, shows the tick, sets brightness to 30 in
        // manual mode (0) and marks it as applied.
        pressModeButton(activity, "ON");
        assertEquals(1, pref.getInt("PowerSaverModeOn", 0));
        assertEquals(View.VISIBLE, tick.getVisibility());
        assertEquals(30, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertTrue(pref.getBoolean(Utills.modeStateCheck, false));

        // Unplugging restores 200 and automatic mode and clears the applied flag, although the
        // mode itself stays chosen.
        Battery.send(57, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertFalse(pref.getBoolean(Utills.modeStateCheck, true));

        // Plugging in again reapplies 30 without any click.
        Battery.send(57, AC);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        // Turning it off hides the tick, stores 0 and restores the saved brightness.
        pressModeButton(activity, "OFF");
        assertEquals(0, pref.getInt("PowerSaverModeOn", 1));
        assertEquals(View.INVISIBLE, tick.getVisibility());
        assertEquals(200, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertFalse(pref.getBoolean(Utills.modeStateCheck, true));

        // chosen earlier but not applied for want of the permission: once switched off, granting
        // the permission while plugged leaves the screen alone
        writeSettings(AppOpsManager.MODE_ERRORED);
        pref.edit().putInt("PowerSaverModeOn", 1).commit();
        pressModeButton(open(AC), "OFF");
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // A plugged broadcast with the permission now granted must not dim the screen, because the
        // mode was switched off.
        Battery.send(58, AC);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertFalse(pref.getBoolean(Utills.modeStateCheck, true));
    }

    private void writeSettings(int mode) {
        // Sets through Robolectric's shadow how the write-settings operation answers for this
        // app's uid and package: MODE_ERRORED denies it and MODE_ALLOWED grants it.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void fastChargingModeAsksForTheWriteSettingsPermission() {
        writeSettings(AppOpsManager.MODE_ERRORED);
        SettingActivity activity = open(AC);
        // Without the permission, choosing ON leaves the applied flag false and shows a "Setting
        // Permission" alert instead.
        pressModeButton(activity, "ON");
        assertFalse(pref.getBoolean(Utills.modeStateCheck, false));

        AlertDialog permission = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Setting Permission", ((TextView) permission.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        permission.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the button press run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        // The intent opens the system's write-settings page for this package, as a "package:" URI.
        assertEquals(Uri.parse("package:" + app.getPackageName()), intent.getData());

        // applied earlier, now unplugged: later battery broadcasts stack no more prompts
        pref.edit().putInt("PowerSaverModeOn", 1).putBoolean(Utills.modeStateCheck, true).commit();
        pressModeButton(open(0), "OFF");
        // Dialogs are counted before two unplugged broadcasts; an equal count afterwards means
        // neither added a prompt.
        int shown = ShadowDialog.getShownDialogs().size();
        Battery.send(56, 0);
        Battery.send(55, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aboutRowOpensTheAboutDialogUntilOk() {
        SettingActivity activity = open(0);
        activity.findViewById(R.id.aboutuslay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The about dialog shows the aboutText string, and its button dismisses it.
        assertEquals(app.getString(R.string.aboutText), ((TextView) dialog.findViewById(R.id.textView4)).getText().toString());
        dialog.findViewById(R.id.dialogButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linkRowsOpenTheirPagesAndBackFinishes() throws Exception {
        SettingActivity activity = open(0);
        activity.findViewById(R.id.RateUslay).performClick();
        // Rate us opens the app_url page; more apps opens the more_apps page with ACTION_VIEW.
        assertEquals(Uri.parse(app.getString(R.string.app_url)), shadowOf(app).getNextStartedActivity().getData());
        activity.findViewById(R.id.moreappsLay).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(app.getString(R.string.more_apps)), intent.getData());

        // With activity checking on, Robolectric makes a start with no matching activity throw.
        // The first feedback click, before any mail app exists, shows a toast instead; after
        // OptimizeActivityTest.addMailApp the mail intent starts and is checked by that test's
        // helper.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.feedbackLay).performClick();
        assertEquals("Please Install app for email", ShadowToast.getTextOfLatestToast());
        OptimizeActivityTest.addMailApp();
        activity.findViewById(R.id.feedbackLay).performClick();
        OptimizeActivityTest.assertMailIntent(shadowOf(app).getNextStartedActivity());

        // The back row finishes the screen rather than starting anything.
        activity.findViewById(R.id.backlay).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Shows the app's settings screen and keeps each switch in step with a stored preference. onCreate
 * reads the default SharedPreferences to set every toggle and the mode tick, and onClick flips the
 * clicked row's toggle and commits the new value under that row's key, starting or stopping a
 * service for some rows. batteryChangeReceiver is registered in onResume and records the plug
 * state in chkConnectionStatus, which the battery-full row checks before it touches
 * BatteryFullService. The mode dialog flips the integer PowerSaverModeOn and registers
 * batteryInfoReceiver, which calls Utills to turn a mode on or off as the charger is connected or
 * removed. Banner and native ads are loaded only when Utills reports a network connection.
 */
package com.oblatra.fast.battery.quickcharger.rapidcharging.booster;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.facebook.ads.NativeAdLayout;

public class SettingActivity extends Activity implements View.OnClickListener {
    public static int checkMode = 1;
    Context context;
    private RelativeLayout headerLay;
    private RelativeLayout header;

    private RelativeLayout backLay;
    private ToggleButton BatteryFullToggle, ChargeConnectToggle, chargingnotifyToggle, killTaskBackgroundOpenAppToggle,
            openAppAtChargeConnectToggle, ShowChargingToastToggle, BatteryFullReminderToggle, ChargingCompleteRingToggle;
    private RelativeLayout BatteryFullLay, ChargeConnectLay, chargingNotifyLay, BatteryFastChargingModeLay,
            killTaskBackgroundOpenAppLay, openAppAtChargeConnectLay, ShowChargingToastLay, BatteryFullReminderLay, ChargingCompleteRingLay;
    private ImageView FastChargingModeTickImg;
    private RelativeLayout aboutLay, dummyBannerContainer, rateLay, morelay, feedbacklay;
    private RelativeLayout TealLay, GreenLay, PurpleLay, IndigoLay, LimeLay,
            DeepPurpleLay, GreyLay, BlueLay, BrownLay, BlueGreyLay;
    private ImageView TealtickImg, GreentickImg, PurpletickImg, IndigotickImg, LimetickImg,
            DeepPurpletickImg, GreytickImg, BluetickImg, BrowntickImg, BlueGreytickImg;
    private RadioButton radio10, radio15, radio20, radio25, radio30, radiononne;
    int pollCount = 0, retryCount;
    LinearLayout adContainer;
    RelativeLayout bannerAdLay;
    private RelativeLayout nonelay, fifteenPercentlay, tenPercentlay,
            twentyfivePercentlay, thirtyperclay, twentyPercentlay;
    /**
     * Set to 1 after batteryInfoReceiver first asks for the write-settings permission, so it asks
     * only once for each instance of this activity; no shown code resets it.
     */
    public int checkValNum = 0;
    /**
     * Plug state from batteryChangeReceiver: 0 before the first broadcast, 1 when on AC or USB
     * power, 2 otherwise. The battery-full row starts or stops BatteryFullService only while it is
     * 1.
     */
    public int chkConnectionStatus = 0;
    private int tempUnit;
    private RelativeLayout nativeContainerLay;

    NativeAdLayout nativeAdContainer;
    RelativeLayout nativeDummyContainer;

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private boolean val;
    /**
     * Counts only AC and USB as connected. A missing EXTRA_PLUGGED gives -1, and wireless charging
     * or battery power give other values, so all of these set the status to 2.
     */
    BroadcastReceiver batteryChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isConnected = false;
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            isConnected = plugged == BatteryManager.BATTERY_PLUGGED_AC
                    || plugged == BatteryManager.BATTERY_PLUGGED_USB;
            if (isConnected) {
                chkConnectionStatus = 1;
            } else {
                chkConnectionStatus = 2;
            }
        }
    };
    private String release;
    private String model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        // One editor serves every handler for the life of the activity; each change is written
        // with commit, which saves synchronously before the click handler returns.
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();
        backLay = (RelativeLayout) findViewById(R.id.backlay);
        rateLay = (RelativeLayout) findViewById(R.id.RateUslay);
        aboutLay = (RelativeLayout) findViewById(R.id.aboutuslay);
        morelay = (RelativeLayout) findViewById(R.id.moreappsLay);
        feedbacklay = (RelativeLayout) findViewById(R.id.feedbackLay);

        BatteryFastChargingModeLay = (RelativeLayout) findViewById(R.id.SmartPowerSavingModeLay);
        killTaskBackgroundOpenAppLay = (RelativeLayout) findViewById(R.id.killTaskLockOpenLay);
        openAppAtChargeConnectLay = (RelativeLayout) findViewById(R.id.openappchargeConnectLay);
        chargingNotifyLay = (RelativeLayout) findViewById(R.id.chargingnotifyLay);
        ChargeConnectLay = (RelativeLayout) findViewById(R.id.chargeConnectSound);
        BatteryFullLay = (RelativeLayout) findViewById(R.id.batterfullSound);
        ShowChargingToastLay = (RelativeLayout) findViewById(R.id.ShowChargingToastLay);
        BatteryFullReminderLay = (RelativeLayout) findViewById(R.id.BatteryFullReminderLay);
        ChargingCompleteRingLay = (RelativeLayout) findViewById(R.id.ChargingCompleteRingLay);

        FastChargingModeTickImg = (ImageView) findViewById(R.id.ModeChkImg);
        BatteryFullToggle = (ToggleButton) findViewById(R.id.batteryFullToggle);
        ChargeConnectToggle = (ToggleButton) findViewById(R.id.chargeConnectToggle);
        chargingnotifyToggle = (ToggleButton) findViewById(R.id.chargingnotifyToggle);
        killTaskBackgroundOpenAppToggle = (ToggleButton) findViewById(R.id.killTaskLockOpenToogle);
        openAppAtChargeConnectToggle = (ToggleButton) findViewById(R.id.openappchargeConnectToogle);
        ShowChargingToastToggle = (ToggleButton) findViewById(R.id.ShowChargingToastToggle);
        BatteryFullReminderToggle = (ToggleButton) findViewById(R.id.BatteryFullReminderToggle);
        ChargingCompleteRingToggle = (ToggleButton) findViewById(R.id.ChargingCompleteRingToggle);

        headerLay = (RelativeLayout) findViewById(R.id.header);


        backLay.setOnClickListener(this);
        rateLay.setOnClickListener(this);
        aboutLay.setOnClickListener(this);
        morelay.setOnClickListener(this);
        feedbacklay.setOnClickListener(this);

        BatteryFastChargingModeLay.setOnClickListener(this);
        killTaskBackgroundOpenAppLay.setOnClickListener(this);
        openAppAtChargeConnectLay.setOnClickListener(this);
        ShowChargingToastLay.setOnClickListener(this);
        BatteryFullLay.setOnClickListener(this);
        ChargeConnectLay.setOnClickListener(this);
        chargingNotifyLay.setOnClickListener(this);
        BatteryFullReminderLay.setOnClickListener(this);
        ChargingCompleteRingLay.setOnClickListener(this);
        // From Android O on, eight option rows are hidden, leaving the fast charging mode row and
        // the about, rate, more apps and feedback rows. Before O, every row is shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            killTaskBackgroundOpenAppLay.setVisibility(View.GONE);
            openAppAtChargeConnectLay.setVisibility(View.GONE);
            chargingNotifyLay.setVisibility(View.GONE);
            ChargeConnectLay.setVisibility(View.GONE);
            BatteryFullLay.setVisibility(View.GONE);
            ShowChargingToastLay.setVisibility(View.GONE);
            BatteryFullReminderLay.setVisibility(View.GONE);
            ChargingCompleteRingLay.setVisibility(View.GONE);
        } else {
            killTaskBackgroundOpenAppLay.setVisibility(View.VISIBLE);
            openAppAtChargeConnectLay.setVisibility(View.VISIBLE);
            chargingNotifyLay.setVisibility(View.VISIBLE);
            ChargeConnectLay.setVisibility(View.VISIBLE);
            BatteryFullLay.setVisibility(View.VISIBLE);
            ShowChargingToastLay.setVisibility(View.VISIBLE);
            BatteryFullReminderLay.setVisibility(View.VISIBLE);
            ChargingCompleteRingLay.setVisibility(View.VISIBLE);
        }
        // Only the value 1 shows the tick. Any other value, including the default 0, makes it
        // INVISIBLE, so it keeps its space in the layout.
        int SaverMode = pref.getInt("PowerSaverModeOn", 0);

        if (SaverMode == 1) {
            FastChargingModeTickImg.setVisibility(View.VISIBLE);
        } else {
            FastChargingModeTickImg.setVisibility(View.INVISIBLE);
        }


        // Each toggle starts from its own key. The defaults differ: chargeConnect and
        // openAppAtChargeConnect default to true and the rest to false. On a fresh install, only
        // those two rows appear switched on.
        boolean chargingComplteRing = pref.getBoolean("chargecomplete", false);
        if (chargingComplteRing) {
            ChargingCompleteRingToggle.setChecked(true);
        } else {
            ChargingCompleteRingToggle.setChecked(false);
        }
        boolean batteryFullReminder = pref.getBoolean("BatteryfullReminder", false);
        if (batteryFullReminder) {
            BatteryFullReminderToggle.setChecked(true);
        } else {
            BatteryFullReminderToggle.setChecked(false);
        }
        boolean showToast = pref.getBoolean("showchargetoast", false);
        if (showToast) {
            ShowChargingToastToggle.setChecked(true);
        } else {
            ShowChargingToastToggle.setChecked(false);
        }

        boolean soundchk = pref.getBoolean("batteryfull", false);
        if (soundchk) {
            BatteryFullToggle.setChecked(true);
        } else {
            BatteryFullToggle.setChecked(false);
        }
        boolean chargeChkStat = pref.getBoolean("chargeConnect", true);
        if (chargeChkStat) {
            ChargeConnectToggle.setChecked(true);
        } else {
            ChargeConnectToggle.setChecked(false);
        }
        boolean chargingNotify = pref.getBoolean("presistantnofi", false);
        if (chargingNotify) {
            chargingnotifyToggle.setChecked(true);
        } else {
            chargingnotifyToggle.setChecked(false);
        }
        boolean openappConnect = pref.getBoolean("openAppAtChargeConnect", true);
        if (openappConnect) {
            openAppAtChargeConnectToggle.setChecked(true);
        } else {
            openAppAtChargeConnectToggle.setChecked(false);
        }
        boolean killtaskopenLook = pref.getBoolean("killtaskopenlock", false);
        if (killtaskopenLook) {
            killTaskBackgroundOpenAppToggle.setChecked(true);
        } else {
            killTaskBackgroundOpenAppToggle.setChecked(false);
        }

        bannerAdLay = (RelativeLayout) findViewById(R.id.bannerAdLay);
        dummyBannerContainer = (RelativeLayout) findViewById(R.id.dummy_banner_container);
        adContainer = (LinearLayout) findViewById(R.id.banner_container);


        // With no network the banner area is removed with GONE. When connected, an interstitial
        // load is requested only if Utills.interstitialAd exists and is not yet loaded. A null
        // interstitial is skipped.
        if (Utills.isNetworkConnected(context)) {
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbBannerAd(context, adContainer, dummyBannerContainer, bannerAdLay);
            if (Utills.interstitialAd != null) {
                if (!Utills.interstitialAd.isAdLoaded()) {
                    Utills.forLoadInterstitial(context);
                }
            }
        } else {
            bannerAdLay.setVisibility(View.GONE);
        }

        nativeContainerLay = (RelativeLayout) findViewById(R.id.nativeContainerLay);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        nativeDummyContainer = (RelativeLayout) findViewById(R.id.native_dummy_container);
        // The network check is made again for the native ad, so the banner and native areas each
        // decide on their own whether to show.
        if (Utills.isNetworkConnected(context)) {
            nativeContainerLay.setVisibility(View.VISIBLE);
            Utills.loadNativeAd(context, nativeAdContainer, nativeDummyContainer, nativeContainerLay);
        } else {
            nativeContainerLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every toggle row works the same way: it reads the toggle's current checked state, sets
        // the opposite, and commits that same opposite value under the row's key. The view and the
        // preference therefore change together on each click.
        switch (v.getId()) {
            case R.id.backlay:
                finish();
                break;
            case R.id.batterfullSound:
                // Turning this off stops BatteryFullService and cancels notification id 0, but
                // only when chkConnectionStatus is 1. Turning it on starts the service under the
                // same condition. While unplugged, or before any battery broadcast has arrived
                // (status 0), only the preference changes.
                if (BatteryFullToggle.isChecked()) {
                    BatteryFullToggle.setChecked(false);
                    editor.putBoolean("batteryfull", false);
                    editor.commit();
                    if (chkConnectionStatus == 1) {
                        context.stopService(new Intent(context,
                                BatteryFullService.class));
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(0);
                    }
                } else {
                    BatteryFullToggle.setChecked(true);
                    editor.putBoolean("batteryfull", true);
                    editor.commit();

                    if (chkConnectionStatus == 1) {
                        context.startService(new Intent(context,
                                BatteryFullService.class));
                    }
                }
                break;
            case R.id.chargeConnectSound:
                // Only the chargeConnect preference changes here. No service is started or stopped
                // for this row.
                if (ChargeConnectToggle.isChecked()) {
                    ChargeConnectToggle.setChecked(false);
                    editor.putBoolean("chargeConnect", false);
                    editor.commit();
                } else {
                    ChargeConnectToggle.setChecked(true);
                    editor.putBoolean("chargeConnect", true);
                    editor.commit();
                }
                break;
            case R.id.chargingnotifyLay:
                // Turning this off commits false and then stops NotificationService. Turning it on
                // starts NotificationService first and then commits true. Neither direction
                // depends on the plug state.
                if (chargingnotifyToggle.isChecked()) {
                    chargingnotifyToggle.setChecked(false);
                    editor.putBoolean("presistantnofi", false);
                    editor.commit();
                    stopService(new Intent(context, NotificationService.class));
                } else {
                    startService(new Intent(context, NotificationService.class));
                    chargingnotifyToggle.setChecked(true);
                    editor.putBoolean("presistantnofi", true);
                    editor.commit();
                }
                break;

            case R.id.aboutuslay:
                dialog();
                break;
            case R.id.RateUslay:
                // Opens the URL held in the app_url string resource with ACTION_VIEW. The more
                // apps row below does the same with the more_apps resource.
                Intent rateUs = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_url)));
                startActivity(rateUs);
                break;

            case R.id.moreappsLay:
                Intent moreApps = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_apps)));
                startActivity(moreApps);
                break;

            case R.id.killTaskLockOpenLay:
                // Only the killtaskopenlock preference changes here.
                if (killTaskBackgroundOpenAppToggle.isChecked()) {
                    killTaskBackgroundOpenAppToggle.setChecked(false);
                    editor.putBoolean("killtaskopenlock", false);
                    editor.commit();
                } else {
                    killTaskBackgroundOpenAppToggle.setChecked(true);
                    editor.putBoolean("killtaskopenlock", true);
                    editor.commit();
                }
                break;

            case R.id.openappchargeConnectLay:
                // Only the openAppAtChargeConnect preference changes here.
                if (openAppAtChargeConnectToggle.isChecked()) {
                    openAppAtChargeConnectToggle.setChecked(false);
                    editor.putBoolean("openAppAtChargeConnect", false);
                    editor.commit();
                } else {
                    openAppAtChargeConnectToggle.setChecked(true);
                    editor.putBoolean("openAppAtChargeConnect", true);
                    editor.commit();
                }
                break;

            case R.id.SmartPowerSavingModeLay:
                dialogforFastChargingMode();
                break;

            case R.id.ShowChargingToastLay:
                // Only the showchargetoast preference changes here.
                if (ShowChargingToastToggle.isChecked()) {
                    ShowChargingToastToggle.setChecked(false);
                    editor.putBoolean("showchargetoast", false);
                    editor.commit();
                } else {
                    ShowChargingToastToggle.setChecked(true);
                    editor.putBoolean("showchargetoast", true);
                    editor.commit();
                }

                break;

            case R.id.feedbackLay:

                try {
                    // The subject is feedback_subject followed by the device model and the Android
                    // release in brackets. For example, model "X1" and release "9" give
                    // "...[X1-9]". The body is empty, and the recipient comes from the email
                    // string resource.
                    release = Build.VERSION.RELEASE;
                    model = Build.MODEL;
                    Intent i = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type limits the handlers to mail apps. If none can take
                    // the intent, startActivity throws, and the catch below shows a long toast
                    // instead.
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
                    i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_subject) + "[" + model + "-" + release + "]");
                    i.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(context, "Please Install app for email", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.BatteryFullReminderLay:
                // Only the BatteryfullReminder preference changes here.
                if (BatteryFullReminderToggle.isChecked()) {
                    BatteryFullReminderToggle.setChecked(false);
                    editor.putBoolean("BatteryfullReminder", false);
                    editor.commit();
                } else {
                    BatteryFullReminderToggle.setChecked(true);
                    editor.putBoolean("BatteryfullReminder", true);
                    editor.commit();
                }
                break;
            case R.id.ChargingCompleteRingLay:
                // Only the chargecomplete preference changes here.
                if (ChargingCompleteRingToggle.isChecked()) {
                    ChargingCompleteRingToggle.setChecked(false);
                    editor.putBoolean("chargecomplete", false);
                    editor.commit();
                } else {
                    ChargingCompleteRingToggle.setChecked(true);
                    editor.putBoolean("chargecomplete", true);
                    editor.commit();
                }
                break;


            default:
                break;
        }
    }

    public void dialog() {

        // This local final dialog hides the dialog field declared below, so the OK button always
        // cancels the about dialog it belongs to.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.alert_aboutus, null);

        final RelativeLayout okbtn = (RelativeLayout) promptsView.findViewById(R.id.dialogButton);

        okbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        dialog.setContentView(promptsView);
        dialog.show();
    }

    /**
     * Holds the mode dialog. Its button listeners read this field when clicked, so opening the
     * mode dialog again makes the older dialog's buttons act on the newer one.
     */
    Dialog dialog;

    /**
     * Shows the fast charging mode prompt. Its button label names the action the press will take,
     * not the current state: with PowerSaverModeOn at 0 it reads ON, and with 1 it reads OFF. The
     * dialog ignores touches outside it, so only the two buttons close it.
     */
    public void dialogforFastChargingMode() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = LayoutInflater.from(context);
        dialog.setCanceledOnTouchOutside(false);

        View promptsView = li.inflate(R.layout.power_saver_mode, null);
        RelativeLayout ONOFFLay = (RelativeLayout) promptsView.findViewById(R.id.dialogOnButton);
        RelativeLayout CancelLay = (RelativeLayout) promptsView.findViewById(R.id.dialogButtonCancel);
        TextView OnOffTxt = (TextView) promptsView.findViewById(R.id.OnOffTxt);
        int SaverMode = pref.getInt("PowerSaverModeOn", 0);
        if (SaverMode == 0) {
            OnOffTxt.setText("ON");
        } else {
            OnOffTxt.setText("OFF");
        }

        ONOFFLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The preference is read again at click time rather than taken from the value used
                // to set the label.
                int SaverMode = pref.getInt("PowerSaverModeOn", 0);
                if (SaverMode == 0) {
                    // The receiver is registered when the mode is switched on, or below when an
                    // applied mode is switched off. Because ACTION_BATTERY_CHANGED is sticky,
                    // onReceive runs right away with the current battery state.
                    context.registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    FastChargingModeTickImg.setVisibility(View.VISIBLE);
                    editor.putInt("PowerSaverModeOn", 1);
                    editor.commit();
                } else {
                    FastChargingModeTickImg.setVisibility(View.INVISIBLE);
                    editor.putInt("PowerSaverModeOn", 0);
                    editor.commit();

                    // When switching off, the mode is reversed only if the flag under
                    // Utills.modeStateCheck is true. From Android M on, that also needs the
                    // write-settings permission; without it the user is sent to the prompt and the
                    // receiver stays registered. Below M, no runtime check is made. The receiver
                    // is unregistered here only on the two PowersavingModeOFF paths.
                    boolean modeVal = pref.getBoolean(Utills.modeStateCheck, false);
                    if (modeVal) {
                        context.registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            if (Settings.System.canWrite(context)) {
                                Utills.PowersavingModeOFF(context);
                                unregisterReceiver(batteryInfoReceiver);
                            } else {
                                dialogPermissionFun();
                            }
                        } else {
                            Utills.PowersavingModeOFF(context);
                            unregisterReceiver(batteryInfoReceiver);
                        }
                    }
                }

                // Both branches close the dialog after acting, and the tick image has already been
                // updated to match the new value.
                dialog.cancel();
            }
        });

        // Cancel button
        CancelLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        dialog.setContentView(promptsView);
        dialog.show();

    }

    /**
     * Acts on each battery broadcast while registered. It does not read PowerSaverModeOn; it uses
     * only the plug state and the modeStateCheck flag. For example, AC or USB power with the flag
     * false turns the mode on. Battery power with the flag true turns it off. Any other
     * combination, such as unplugged with the flag false, does nothing.
     */
    public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {

        private float voltage;

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isConnected = false;
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            isConnected = plugged == BatteryManager.BATTERY_PLUGGED_AC
                    || plugged == BatteryManager.BATTERY_PLUGGED_USB;
            if (isConnected) {
                boolean modeVal = pref.getBoolean(Utills.modeStateCheck, false);
                if (!modeVal) {
                    // From Android M on, changing the mode needs Settings.System.canWrite. Without
                    // that permission the mode is left unchanged and a permission prompt may be
                    // shown instead.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(context)) {
                            Utills.PowersavingModeOn(context);
                        } else {
                            // Only the first missing permission shows a prompt, here or in the
                            // unplugged branch below.
                            if (checkValNum == 0) {
                                dialogPermissionFun(context);
                                checkValNum = 1;
                            }
                        }
                    } else {
                        Utills.PowersavingModeOn(context);
                    }
                }
            } else {
                boolean modeVal = pref.getBoolean(Utills.modeStateCheck, false);
                if (modeVal) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(context)) {
                            Utills.PowersavingModeOFF(context);
                        } else if (checkValNum == 0) {
                            dialogPermissionFun(context);
                            checkValNum = 1;
                        }
                    } else {
                        Utills.PowersavingModeOFF(context);
                    }
                }
            }
        }
    };


    /**
     * Explains why the write-settings permission is needed. OK opens the system screen for that
     * permission, scoped to this package by the package: URI. Cancel only closes the dialog.
     * ContextThemeWrapper applies the CustomDialog style to the support AlertDialog.
     */
    public void dialogPermissionFun() {
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.CustomDialog)).setTitle("Setting Permission")
                .setMessage("You need to enable write setting to use mode")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the
                        // context is not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sticky ACTION_BATTERY_CHANGED broadcast reaches the receiver as soon as it is
        // registered, so chkConnectionStatus becomes 1 or 2 right after the screen appears.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryChangeReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver that onResume registered, and batteryInfoReceiver if the mode
        // dialog left it registered.
        unregisterReceiver(batteryChangeReceiver);
        try {
            unregisterReceiver(batteryInfoReceiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    /**
     * Identical to the no-argument version, but it builds the dialog and starts the settings
     * screen from the Context passed in by batteryInfoReceiver rather than from the activity
     * field.
     */
    public void dialogPermissionFun(Context context) {
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.CustomDialog)).setTitle("Setting Permission")
                .setMessage("You need to enable write setting to use mode")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}

/*
 * Shows the battery level, temperature, voltage, a charge or discharge time estimate and RAM usage
 * in one fragment. onCreateView inflates the layout, binds the views and applies the shared
 * typeface. It shows a banner when the network is connected, registers batteryInfoReceiver for
 * battery-changed broadcasts and starts two background threads that animate the progress wheels.
 * The receiver writes the static field level, which the battery wheel thread reads as its stopping
 * point, and fills the time text views. The RAM thread derives used memory from /proc/meminfo and
 * the activity manager, and onDestroy unregisters the receiver.
 */
package com.oblatra.fast.battery.quickcharger.rapidcharging.booster;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.john.waveview.WaveView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;

public class BatteryActivity extends Fragment {

    /**
     * Static, so every instance shares them; each onCreateView rebinds them to the newest inflated
     * views.
     */
    public static TextView TempTxt; // temperature
    public static TextView VoltageTxt; // Voltage
    public static TextView temp; // Text view Celsius
    public static TextView volt; // Text view Voltage
    public static TextView degreeSign;
    private Typeface RobotoLight;
    private Typeface RobotoBold;
    private Typeface RobotoRegular;
    /**
     * Current step of the battery wheel; 360 steps stand for 100 percent, so 3.6 steps make one
     * percent.
     */
    int wheelProgress;
    float degreesPerPercent;
    /**
     * Set by the battery wheel thread while it runs; onCreateView registers the receiver and
     * starts the thread only while this is false.
     */
    boolean wheelRunning;

    /**
     * bat holds the discharge estimate in minutes, minutesDivisor turns it into hours, and
     * minutesPerPercent is the charging rate.
     */
    double bat, minutesDivisor, normal, missingPercent, minutesPerPercent;
    /**
     * Same running flag as wheelRunning, for the RAM wheel thread.
     */
    boolean wheelRunning2;
    SharedPreferences pref;
    Context context;
    SharedPreferences.Editor editor;

    private TextView BatteryFullTxt;
    private WaveView wave_View;
    private ProgressWheel batteryProgress;
    private ProgressWheel ramProgress;
    private TextView ramTxt, BatterPercent, BatteryUaseTV, RemainingHours, RemainingMintues, time, batteryPercColor, batteryColorTit;
    private TextView ramPercent;
    private RelativeLayout WaveBackGroundLay;
    private RelativeLayout batteryUsageLay;
    private TextView RemainingHours2, RemainingMintues2;
    /**
     * Written by the RAM wheel thread: used megabytes, then used percent of total_memory.
     */
    private float ramUsed;
    private String ramPercentText;
    private float percentagevalue;
    private float total_memory;
    LinearLayout adContainer;
    RelativeLayout dummyBannerContainer,bannerAdLay;

    int wheelProgress2 = 0;
    /**
     * Latest battery percentage from the receiver; it stays 0 until the first broadcast and is
     * read by the battery wheel thread.
     */
    private static int level;

    /**
     * Runs on the main thread for each battery-changed broadcast and assumes onCreateView has
     * already bound every text view it touches.
     */
    public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {


        // Kept as fields, so their values carry over from one broadcast to the next.
        private int minutes, remainderMinutes;
        private float voltage;


        @Override
        public void onReceive(Context context, Intent intent) {

            // Both fields are reset to "00" so that a branch that writes only one of them leaves
            // the other at zero.
            RemainingHours.setText("00");
            RemainingMintues.setText("00");
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);


            // The extra is in tenths of a degree, so 315 becomes 31.5.
            float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f; // temperature
            TempTxt.setText("" + temperature);


            // The extra is in millivolts; 4123 becomes 4.123, which "##.##" formats as "4.12",
            // shown as "4.12V".
            voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            float finalVol = voltage / 1000.0f;
            String voltageText = new DecimalFormat("##.##").format(finalVol);
            VoltageTxt.setText(voltageText + "V");


            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            try {
                // A full battery also counts as charging, so a plugged-in device at 100 takes the
                // charge path.
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;
                if (isCharging) {
                    time.setText(R.string.chargeTime);
                    // At 100 percent the full-battery text replaces every time view.
                    if (level > 99) {
                        BatteryFullTxt.setVisibility(View.VISIBLE);
                        BatteryFullTxt.setText(R.string.batteryfull);
                        RemainingHours.setVisibility(View.INVISIBLE);
                        RemainingMintues.setVisibility(View.INVISIBLE);
                        RemainingHours2.setVisibility(View.INVISIBLE);
                        RemainingMintues2.setVisibility(View.INVISIBLE);
                        time.setVisibility(View.INVISIBLE);
                    } else {
                        BatteryFullTxt.setVisibility(View.INVISIBLE);
                        time.setVisibility(View.VISIBLE);
                        RemainingMintues.setVisibility(View.VISIBLE);
                        RemainingMintues2.setVisibility(View.VISIBLE);
                        // The charge estimate assumes 1.5 minutes per missing percent; level 40
                        // gives 60 × 1.5 = 90 minutes.
                        minutesPerPercent = 1.5;
                        missingPercent = 100 - level;
                        double tremainTime = missingPercent * minutesPerPercent;
                        // Rounds to whole minutes with Locale.US so parseInt always sees plain
                        // digits; level 97 gives 4.5, formatted as "5".
                        String remainTime = String.format(Locale.US, "%.0f", tremainTime);
                        int rTime = Integer.parseInt(remainTime);
                        // An hour or more is split; 90 minutes gives 1 hour and 30 minutes.
                        if (rTime >= 60) {
                            int hr = rTime / 60;
                            concateZero(RemainingHours, hr);
                            int restMinutes = rTime % 60;
                            // A whole number of hours hides the minute views; level 60 gives 40 ×
                            // 1.5 = 60, shown as 01 hour.
                            if (restMinutes > 0) {
                                concateZero(RemainingMintues, restMinutes);
                            } else {
                                RemainingMintues.setVisibility(View.INVISIBLE);
                                RemainingMintues2.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // Under an hour, the hour views keep the "00" from the reset and are
                            // made visible; level 80 gives 30 minutes.
                            concateZero(RemainingMintues, rTime);
                            RemainingHours.setVisibility(View.VISIBLE);
                            RemainingHours2.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (isCharging == false) {

                    BatteryFullTxt.setVisibility(View.INVISIBLE);
                    time.setVisibility(View.VISIBLE);
                    time.setText(R.string.remaining);
                    minutesDivisor = 60;

                    // Estimated minutes left, adjusted below for each feature that drains the battery
                    bat = level * 14;

                    // Low levels use smaller minutes-per-percent factors: level 18 gives 118.8, 12
                    // gives 84, 8 gives 30.4 and 4 gives 12. Level 21 keeps the base factor,
                    // giving 294.
                    if (level <= 15 && level > 10) {
                        bat = level * 7;
                    } else if (level <= 20 && (level > 15)) {
                        bat = level * 6.6;
                    } else if (level <= 10 && (level > 5)) {
                        bat = level * 3.8;
                    } else if (level <= 5) {
                        bat = level * 3;
                    }


                    // Each adjustment block below uses the same level bands (≤5, 6–10, 11–20,
                    // above 20), so a change to the bands must touch every block.
                    if (Utills.AutoBrightnessCheck(context) == 1) {

                        if (level <= 10 && level > 5) {
                            bat = bat + 2.5;
                        } else if (level <= 5) {
                            bat = bat + 10;
                        } else if (level <= 20 && level > 10) {
                            bat = bat + 50;
                        } else {
                            bat = bat + 90;
                        }
                    }

                    // A connected Wi-Fi network subtracts minutes, most of all above 20 percent.
                    if (Utills.WifiStatus(context).isConnected()) {

                        if (level <= 10 && level > 5) {
                            bat = bat - 3.5;
                        } else if (level <= 5) {
                            bat = bat - .5;
                        } else if (level <= 20 && level > 10) {
                            bat = bat - 4;
                        } else {
                            bat = bat - 50;
                        }
                    }


                    if (Utills.BluetoothStatus().isEnabled()) {

                        if (level <= 10 && level > 5) {
                            bat = bat - 2.5;
                        } else if (level <= 5) {
                            bat = bat - .5;
                        } else if (level <= 20 && level > 10) {
                            bat = bat - 10;
                        } else {
                            bat = bat - 30;
                        }

                    }


                    if (Utills.GPSStatus(context).isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                        if (level <= 10 && level > 5) {
                            bat = bat - 3.5;
                        } else if (level <= 5) {
                            bat = bat - .5;
                        } else if (level <= 20 && level > 10) {
                            bat = bat - 22;
                        } else {
                            bat = bat - 107;
                        }
                    }


                    // Mobile data has no adjustment at 5 percent or below, because only levels
                    // above 5 reach a branch.
                    boolean state = Utills.isMobileDataEnable(context);
                    if (state) {
                        if (level <= 10 && level > 5) {
                            bat = bat - 2.5;
                        } else if (level > 5) {
                            if (level <= 20 && level > 10) {
                                bat = bat - 32;
                            } else {
                                bat = bat - 90;
                            }


                        }
                    }


                    // Airplane mode adds 150 minutes above 20 percent but subtracts in the lower
                    // bands.
                    if (Utills.AirPlaneModeStatus(context)) {
                        if (level <= 10 && level > 5) {
                            bat = bat - 2.5;
                        } else if (level <= 5) {
                            bat = bat - .5;
                        } else if (level <= 20 && level > 10) {
                            bat = bat - 4;
                        } else {
                            bat = bat + 150;
                        }
                    }


                    // Only the normal ringer mode costs minutes; silent and vibrate leave the
                    // estimate unchanged.
                    if (Utills.SoundModeStatus(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                        if (level <= 10 && level > 5) {
                            bat = bat - 2;
                        } else if (level <= 5) {
                            bat = bat - .5;
                        } else if (level <= 20 && level > 10) {
                            bat = bat - 12;
                        } else {
                            bat = bat - 37;
                        }
                    }


                    // From 20 percent up, the timedrain and heavyapp values in Utills are
                    // subtracted as minutes.
                    if (level >= 20) {

                        bat = bat - Utills.timedrain;
                        bat = bat - Utills.heavyapp;

                    }

                    // From 10 to 19 percent, twice counter and twice heavyappcounter are
                    // subtracted instead; level 20 falls only in the block above.
                    if (level >= 10 && level < 20) {

                        int counterDrain = Utills.counter * 2;
                        bat = bat - counterDrain;
                        int heavyAppDrain = Utills.heavyappcounter * 2;
                        bat = bat - heavyAppDrain;
                    }

                    // Converts the minute estimate to decimal hours. For example, level 50 with no
                    // adjustments gives 700 / 60 = 11.666, formatted as "11.67", whose hundredths of
                    // an hour make 11 h 40.
                    double decimalHours = bat / minutesDivisor;

                    // Locale.US makes the decimal separator a dot, which splitAtPoint relies on.
                    String hoursText = String.format(Locale.US, "%.2f", decimalHours);
                    // The parts are the whole hours and the two hundredths-of-an-hour digits.
                    String[] hoursParts = Utills.splitAtPoint(hoursText);

                    String Hour = null, Min = null;

                    try {

                        if (hoursParts.length > 1) {

                            Hour = hoursParts[0];
                            // Hundredths become minutes with truncating integer math: "67" gives
                            // 40 and "05" gives 5 × 60 / 100 = 3.
                            Min = "" + Integer.parseInt(hoursParts[1]) * 60 / 100;
                            minutes = Integer.parseInt(Min);
                        } else {
                            // Without a fraction the minutes text is "00", and the minutes field
                            // keeps its value from an earlier broadcast.
                            Hour = hoursParts[0];
                            Min = "00";


                        }

                    } catch (NumberFormatException n) {
                        n.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    int h;

                    h = Integer.parseInt(Hour);

                    // The hour views are only made visible here; a zero hour does not hide them.
                    if (h > 0) {
                        RemainingHours.setVisibility(View.VISIBLE);
                        RemainingHours2.setVisibility(View.VISIBLE);
                    }
                    try {


                        if (minutes >= 60 && minutes != 0) {

                            // Carries whole hours out of the minutes; 75 minutes adds 1 hour and
                            // leaves 15.
                            int extraHours = minutes / 60;
                            remainderMinutes = minutes % 60;
                            h = h + extraHours;

                            concateZero(RemainingHours, h);

                            if (remainderMinutes > 0) {
                                RemainingMintues.setVisibility(View.VISIBLE);
                                RemainingMintues2.setVisibility(View.VISIBLE);
                            }

                            concateZero(RemainingMintues, remainderMinutes);


                        } else {
                            // Writes the hour text unpadded as formatted, for example "11".
                            RemainingHours.setText("" + Hour);


                            if (minutes != 0) {
                                RemainingMintues.setVisibility(View.VISIBLE);
                                RemainingMintues2.setVisibility(View.VISIBLE);
                            }
                            // Pads the minutes to two digits, so 3 becomes "03".
                            concateZero(RemainingMintues, Integer.parseInt(Min));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            } catch (Exception e) {
                // Keeps any failure in the estimate from escaping onReceive; the views keep
                // whatever was written before the failure.
                e.printStackTrace();
            }
        }
    };

    /**
     * Binds views and starts the receiver and wheel threads; every other method that touches a
     * view depends on this having run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_battery_new, container, false);

        // Saved for the receiver, which passes it to the Utills status checks.
        context = getActivity();
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();

        wave_View = (WaveView) v.findViewById(R.id.wave_view);
        batteryProgress = (ProgressWheel) v.findViewById(R.id.batteryPercentage);
        ramProgress = (ProgressWheel) v.findViewById(R.id.RamProgress);
        WaveBackGroundLay = (RelativeLayout) v.findViewById(R.id.WaveBackgroundLay);
        batteryUsageLay = (RelativeLayout) v.findViewById(R.id.BatteryUsageLay);
        TempTxt = (TextView) v.findViewById(R.id.tempTxt); // temperature
        VoltageTxt = (TextView) v.findViewById(R.id.voltageTxt); // Voltage
        temp = (TextView) v.findViewById(R.id.textView8); // Text view Celsius
        volt = (TextView) v.findViewById(R.id.textView9); // Text view Voltage
        degreeSign = (TextView) v.findViewById(R.id.textView7);
        ramPercent = (TextView) v.findViewById(R.id.ramPercentage);
        BatterPercent = (TextView) v.findViewById(R.id.batteyPrcent);
        BatteryUaseTV = (TextView) v.findViewById(R.id.batteryUsage);
        RemainingHours = (TextView) v.findViewById(R.id.tvremaininghour);
        RemainingMintues = (TextView) v.findViewById(R.id.remainMinuts1);
        RemainingHours2 = (TextView) v.findViewById(R.id.remainingHour2);
        RemainingMintues2 = (TextView) v.findViewById(R.id.remainMinuts2);
        time = (TextView) v.findViewById(R.id.timeleft);
        BatteryFullTxt = (TextView) v.findViewById(R.id.mainBatteryFullTxt);
        ramTxt = (TextView) v.findViewById(R.id.textView3);
        batteryPercColor = (TextView) v.findViewById(R.id.textView2);
        batteryColorTit = (TextView) v.findViewById(R.id.textView4);

        // The typeface comes from a static on AppAnaylatics; a failure while applying it is only
        // logged, and the layout keeps its default fonts.
        try {

            TempTxt.setTypeface(AppAnaylatics.RobotoRegular); // temperature
            VoltageTxt.setTypeface(AppAnaylatics.RobotoRegular); // Voltage
            volt.setTypeface(AppAnaylatics.RobotoRegular); // Text view Voltage
            temp.setTypeface(AppAnaylatics.RobotoRegular); // Text view Celsius
            degreeSign.setTypeface(AppAnaylatics.RobotoRegular);
            ramPercent.setTypeface(AppAnaylatics.RobotoRegular);
            BatterPercent.setTypeface(AppAnaylatics.RobotoRegular);
            BatteryUaseTV.setTypeface(AppAnaylatics.RobotoRegular);
            BatteryFullTxt.setTypeface(AppAnaylatics.RobotoRegular);
            time.setTypeface(AppAnaylatics.RobotoRegular);
            RemainingMintues2.setTypeface(AppAnaylatics.RobotoRegular);
            RemainingHours2.setTypeface(AppAnaylatics.RobotoRegular);
            RemainingMintues.setTypeface(AppAnaylatics.RobotoRegular);
            RemainingHours.setTypeface(AppAnaylatics.RobotoRegular);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {


            e.printStackTrace();
        }


        bannerAdLay=(RelativeLayout)v.findViewById(R.id.bannerAdLay);
        dummyBannerContainer=(RelativeLayout)v.findViewById(R.id.dummy_banner_container);
        adContainer=(LinearLayout)v.findViewById(R.id.banner_container);
        // The banner is shown only with a network connection, and an interstitial load is
        // requested only when one exists and is not yet loaded.
        if(Utills.isNetworkConnected(context)){


            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbBannerAd(context,adContainer,dummyBannerContainer,bannerAdLay);
            if (Utills.interstitialAd!=null&&!Utills.interstitialAd.isAdLoaded()){
                Utills.forLoadInterstitial(context);

            }



        }else{


            bannerAdLay.setVisibility(View.GONE);
        }



        BatteryUaseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the system battery usage screen only when some activity resolves the
                // intent, so startActivity cannot fail for lack of a handler.
                final Intent powerUsageIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                final ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(powerUsageIntent, 0);

                if (resolveInfo != null)
                    startActivity(powerUsageIntent);


            }
        });

        // Restarts the RAM wheel from zero only when no RAM thread is still running, so two
        // threads never step the same counter.
        if (wheelRunning2 == false) {
            wheelProgress2 = 0;
            ramProgress.resetCount();

            new Thread(ramWheelRunnable).start();
        }

        // wheelRunning is cleared when the wheel thread ends.
        if (wheelRunning == false) {
            wheelProgress = 0;
            batteryProgress.resetCount();

            try {

                // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state soon
                // after registering. The wheel thread may still start before that and read the
                // earlier level.
                getActivity().registerReceiver(this.batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            } catch (Exception e) {

                e.printStackTrace();
            }
            new Thread(batteryWheelRunnable).start();
        }






        return v;
    }

    /**
     * Pads single digits with a leading zero: 7 gives "07", 12 gives "12".
     */
    public void concateZero(TextView tv, int value) {

        if (value >= 10) {
            tv.setText("" + value);
        } else {
            tv.setText("0" + value);
        }


    }

    /**
     * Background loop that advances the battery wheel one step every 10 ms. The displayed percent
     * is round(step / 3.6), so step 180 shows 50. It stops when the step equals round(3.6 ×
     * level): level 73 gives 262.8, rounded to 263, shown as 73%. At level 0 the target 0 is never
     * met, so the loop runs through all 361 steps.
     */
    final Runnable batteryWheelRunnable = new Runnable() {
        private int percent;

        public void run() {

            wheelRunning = true;
            while (wheelProgress < 361) {

                batteryProgress.incrementProgress();
                wheelProgress++;

                percent = (int) Math.round((wheelProgress / 3.6));

                // Once the fragment is detached, the UI update is skipped but counting goes on.
                if (getActivity() != null) {
                    try {
                        // Views may only be changed on the UI thread. The posted runnable reads
                        // percent when it runs, so it can show a later value than the one at
                        // posting time.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                BatterPercent.setText(percent + "%");
                                wave_View.setProgress(percent);


                            }
                        });
                    } catch (NullPointerException e) {
                        e.printStackTrace();

                    }
                }

                // Recomputed on each step, so a level update from the receiver during the
                // animation moves the stopping point.
                degreesPerPercent = 3.6f;
                float levelDegrees = degreesPerPercent * level;
                int targetStep = Math.round(levelDegrees);


                if (wheelProgress == targetStep) {

                    wheelRunning = false;
                    return;
                }

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            wheelRunning = false;
        }
    };
    /**
     * Computes used RAM once, then steps the RAM wheel every 10 ms up to that percentage, capped
     * at 360 steps.
     */
    final Runnable ramWheelRunnable = new Runnable() {
        public int ramPercentValue;

        public void run() {
            wheelRunning2 = true;

            // getTotalMemory also sets total_memory, so it must run before the division on the
            // next line. Both values are in megabytes.
            ramUsed = getTotalMemory() - available();
            percentagevalue = (ramUsed * 100) / total_memory;
            // Uses the default locale, unlike the Locale.US formatting in the receiver.
            ramPercentText = String.format("%.0f", (ramUsed * 100) / total_memory);


            while (wheelProgress2 < 360) {

                wheelProgress2++;
                ramProgress.incrementProgress();
                ramPercentValue = (int) Math.round((wheelProgress2 / 3.6));

                if (getActivity() != null) {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ramPercent.setText(ramPercentValue + "%");

                            }
                        });
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }


                // The target step is the percent times 3.6; 62.4 percent gives 224.64, rounded to
                // 225. Because the test is >=, a target of 0 stops after the first step.
                int prog = (int) Math.round((percentagevalue) * 3.6);

                if (wheelProgress2 >= prog) {

                    wheelRunning2 = false;
                    return;
                }

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            wheelRunning2 = false;
        }
    };


    /**
     * Reads only the first line of /proc/meminfo, whose second field is the total in kilobytes.
     * Integer division by 1024 gives megabytes, so 3915000 becomes 3823. On IOException it returns
     * -1 and leaves total_memory unchanged.
     */
    public float getTotalMemory() {
        String memTotalLine;
        String[] memTotalFields;
        float initial_memory = -1;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            memTotalLine = localBufferedReader.readLine();//meminfo
            memTotalFields = memTotalLine.split("\\s+");

            //total Memory
            total_memory = Integer.valueOf(memTotalFields[1]).intValue() / 1024;
            localBufferedReader.close();

            return total_memory;
        } catch (IOException e) {
            return initial_memory;
        }
    }


    //RAM Available
    public long available() {


        // availMem is in bytes; dividing by 1048576 gives whole megabytes, so 2147483648 gives
        // 2048. This needs the fragment to be attached, because getActivity is called.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMegs = mi.availMem / 1048576L;
        return availableMegs;
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Applies one color to the labels, values and battery wheel bar; call it only after
     * onCreateView has bound these views.
     */
    public void AllElementForColorTheme(int color) {


        ramTxt.setTextColor(color);
        batteryColorTit.setTextColor(color);
        batteryPercColor.setBackgroundColor(color);
        TempTxt.setTextColor(color); // temperature
        temp.setTextColor(color); // Text view Celsius
        batteryProgress.setBarColor(color);
        VoltageTxt.setTextColor(color); // Voltage
        RemainingHours.setTextColor(color);
        RemainingMintues.setTextColor(color);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The catch also covers a receiver that was never registered, which happens when the
            // battery wheel was still running during onCreateView.
            getActivity().unregisterReceiver(batteryInfoReceiver);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


}

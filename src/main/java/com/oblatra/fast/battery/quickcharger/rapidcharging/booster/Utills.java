package com.oblatra.fast.battery.quickcharger.rapidcharging.booster;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdView;

/**
 * Static helpers of all screens: device readings for the battery estimate, the ad calls, the
 * power-saving mode and the notification builder of the two services.
 */
public class Utills {

    /** Preference key that records whether the power-saving mode is applied. */
    public static final String modeStateCheck = "modeStateCheck";
    private static final String keptBrightness = "keptBrightness";
    private static final String keptBrightnessMode = "keptBrightnessMode";
    /** Screen brightness (0-255) while the power-saving mode is applied. */
    private static final int powerSavingBrightness = 30;

    private static final String BANNER_PLACEMENT = "banner_placement";
    private static final String NATIVE_PLACEMENT = "native_placement";
    private static final String INTERSTITIAL_PLACEMENT = "interstitial_placement";
    private static final String CHANNEL_ID = "battery";

    /** Drain figures that the battery screen's estimate subtracts; nothing sets them yet. */
    public static int timedrain, heavyapp, counter, heavyappcounter;

    public static InterstitialAd interstitialAd;

    /** Returns Settings.System SCREEN_BRIGHTNESS_MODE: 1 is automatic, 0 manual. */
    public static int AutoBrightnessCheck(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static NetworkInfo WifiStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    public static BluetoothAdapter BluetoothStatus() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static LocationManager GPSStatus(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Reads the system's "mobile_data" setting, which is 1 while mobile data is switched on. */
    public static boolean isMobileDataEnable(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }

    public static boolean AirPlaneModeStatus(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static AudioManager SoundModeStatus(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Splits a decimal text at its point: "11.67" gives ["11", "67"]. */
    public static String[] splitAtPoint(String value) {
        return value.split("\\.");
    }

    /** Puts a banner into adContainer; the dummy hides when it loads, the whole area on an error. */
    public static void showFbBannerAd(Context context, LinearLayout adContainer,
                                      final RelativeLayout dummyBannerContainer, final RelativeLayout bannerAdLay) {
        AdView adView = new AdView(context, BANNER_PLACEMENT, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("Utills", "banner: " + adError.getErrorMessage());
                bannerAdLay.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                dummyBannerContainer.setVisibility(View.GONE);
            }
        });
        adView.loadAd();
    }

    /** Renders a native ad into nativeAdLayout; the dummy hides when it loads, the area on an error. */
    public static void loadNativeAd(final Context context, final NativeAdLayout nativeAdLayout,
                                    final RelativeLayout dummy, final RelativeLayout container) {
        final NativeAd nativeAd = new NativeAd(context, NATIVE_PLACEMENT);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("Utills", "native: " + adError.getErrorMessage());
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdLayout.addView(NativeAdView.render(context, nativeAd));
                dummy.setVisibility(View.GONE);
            }
        });
        nativeAd.loadAd();
    }

    /** Creates the interstitial when there is none, and loads it. */
    public static void forLoadInterstitial(Context context) {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context, INTERSTITIAL_PLACEMENT);
        }
        interstitialAd.loadAd();
    }

    /**
     * Keeps the current brightness and brightness mode, then sets a low manual brightness. Needs
     * the write-settings permission that the callers check.
     */
    public static void PowersavingModeOn(Context context) {
        ContentResolver resolver = context.getContentResolver();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(keptBrightness, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128))
                .putInt(keptBrightnessMode, AutoBrightnessCheck(context))
                .putBoolean(modeStateCheck, true)
                .commit();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, powerSavingBrightness);
    }

    /** Puts back the brightness and brightness mode that PowersavingModeOn kept. */
    public static void PowersavingModeOFF(Context context) {
        ContentResolver resolver = context.getContentResolver();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, pref.getInt(keptBrightness, 128));
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                pref.getInt(keptBrightnessMode, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL));
        pref.edit().putBoolean(modeStateCheck, false).commit();
    }

    /** A builder on the app's notification channel, which is created first from Android O on. */
    static NotificationCompat.Builder notificationBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_idle_charging)
                .setOnlyAlertOnce(true);
    }
}

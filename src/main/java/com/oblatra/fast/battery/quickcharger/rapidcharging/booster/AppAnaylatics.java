package com.oblatra.fast.battery.quickcharger.rapidcharging.booster;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The app's Application class. It holds the typeface that every screen sets on its texts.
 */
public class AppAnaylatics extends Application {
    public static Typeface RobotoRegular;

    @Override
    public void onCreate() {
        super.onCreate();
        // "sans-serif" in the normal style is Roboto Regular on Android, so no font file is needed.
        RobotoRegular = Typeface.create("sans-serif", Typeface.NORMAL);
    }
}

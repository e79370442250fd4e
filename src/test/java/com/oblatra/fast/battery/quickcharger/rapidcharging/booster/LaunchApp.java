/*
 * Runs the app's start-up off any device. It resolves the launcher activity from the package
 * manager rather than naming a class, and it sends one battery state. Then it lets the main looper
 * run for 4.5 s of real time so the wheel threads can finish. Last, it walks the visible view tree
 * and renders the decor view to a bitmap. Native graphics mode is what makes that drawing produce
 * real pixels, and the qualifiers fix a 360x640 dp screen at xhdpi.
 */
package com.oblatra.fast.battery.quickcharger.rapidcharging.booster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here (see README): the manifest's launcher activity,
 * with the battery state given as -Dlevel, -Dplugged, -Dtemperature and -Dvoltage. Prints the
 * texts that the screen shows and writes target/screen.png. Not a test: surefire runs it only by
 * name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Integer.getInteger falls back to the default when the property is absent or not a
        // number, so the defaults give 57%, unplugged, 31.2 degrees and 3.87 V.
        Battery.send(Integer.getInteger("level", 57), Integer.getInteger("plugged", 0),
                Integer.getInteger("temperature", 312), Integer.getInteger("voltage", 3870));
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent is passed to the activity, and setup takes it through create, start,
        // resume and visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // the screen's wheels take about 4 s
        for (long end = System.currentTimeMillis() + 4500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Runs whatever the wheel threads have posted since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print; a TextView with empty text prints
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

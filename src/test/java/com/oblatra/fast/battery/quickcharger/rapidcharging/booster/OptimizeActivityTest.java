/*
 * Tests OptimizeActivity opened from MainActivity: its timed animations, its rate, feedback and
 * back actions, and its ads with and without a network. Time on the main looper moves with
 * idleFor, so the animation checks follow a virtual clock. setUp clears the shared interstitial
 * and sends a battery state, since MainActivity starts first and its fragment reads that state.
 */
package com.oblatra.fast.battery.quickcharger.rapidcharging.booster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OptimizeActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The interstitial is static and outlives each test, so clearing it makes MainActivity's
        // forLoadInterstitial create a new one for this test.
        Utills.interstitialAd = null;
        Battery.send(57, 0);
    }

    /** Opens the screen as the app does: from MainActivity's optimize control. */
    private OptimizeActivity open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.optimizeBtn).performClick();
        // Built from the intent MainActivity started, so the screen gets exactly what the optimize
        // control sends.
        return Robolectric.buildActivity(OptimizeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void animatesTheStarsAndTheSnow() {
        OptimizeActivity activity = open();
        View stars = activity.findViewById(R.id.starsImg);
        View snow = activity.findViewById(R.id.snowImg);
        assertEquals(View.INVISIBLE, stars.getVisibility());

        // Runs the posts due within the next 500 ms. By then the stars are visible, and the
        // left-in animation, a set that begins with a translation, has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, stars.getVisibility());
        assertTrue(((AnimationSet) activity.leftInAnim).getAnimations().get(0) instanceof TranslateAnimation);
        assertTrue(activity.leftInAnim.hasStarted());

        // At 1800 ms in total the snow runs a scale animation, and at 3000 ms it has none left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertTrue(snow.getAnimation() instanceof ScaleAnimation);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertNull(snow.getAnimation());
    }

    @Test
    public void rateUsOpensTheStorePage() {
        OptimizeActivity activity = open();
        activity.findViewById(R.id.rateUsBtn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page is the app_url string, parsed as the intent's data.
        assertEquals(Uri.parse(context.getString(R.string.app_url)), intent.getData());
    }

    @Test
    public void feedBackSendsMailOrShowsTheToast() throws Exception {
        OptimizeActivity activity = open();
        // With activity checking on, a startActivity that nothing resolves throws
        // ActivityNotFoundException, which the screen answers with the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.feedbackBtn).performClick();
        assertEquals("Please Install app for email", ShadowToast.getTextOfLatestToast());

        addMailApp();
        activity.findViewById(R.id.feedbackBtn).performClick();
        assertMailIntent(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Registers a mail activity with an ACTION_SEND filter for message/rfc822. The filter needs
     * CATEGORY_DEFAULT because startActivity adds it to implicit intents before resolving them.
     */
    static void addMailApp() throws Exception {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "message/rfc822");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);
    }

    static void assertMailIntent(Intent intent) {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("message/rfc822", intent.getType());
        assertArrayEquals(new String[]{context.getString(R.string.email)}, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is feedback_subject with the device model and OS release appended in
        // brackets, e.g. "[X1-9]" for model X1 on release 9.
        assertEquals(context.getString(R.string.feedback_subject) + "[" + Build.MODEL + "-" + Build.VERSION.RELEASE + "]",
                intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backOpensMainActivityAndFinishes() {
        OptimizeActivity activity = open();
        activity.onBackPressed();
        // Back starts MainActivity explicitly and finishes this screen.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsShowWhenConnectedAndTheInterstitialLoads() {
        OptimizeActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.dummy_banner_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.native_dummy_container).getVisibility());
        ViewGroup nativeAd = activity.findViewById(R.id.native_ad_container);
        // With a network the rendered native view is added as the container's first child, whose
        // text is "Ad".
        assertEquals("Ad", ((TextView) nativeAd.getChildAt(0)).getText().toString());
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount() > 0);

        // A fresh interstitial is set before the next screen starts; that screen loads the
        // existing one, so it reports loaded.
        Utills.interstitialAd = new InterstitialAd(context, "test");
        Robolectric.setupActivity(OptimizeActivity.class);
        assertTrue(Utills.interstitialAd.isAdLoaded());

        // Without a network both ad areas, banner and native, are hidden entirely.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = Robolectric.setupActivity(OptimizeActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.bannerAdLay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.nativeContainerLay).getVisibility());
    }
}

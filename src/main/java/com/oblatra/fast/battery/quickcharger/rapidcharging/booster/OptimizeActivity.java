/*
 * Shows a post-optimization result screen with animated images, network-dependent banner and
 * native ads, and rate, feedback and back actions. onCreate binds the views, requests the ads only
 * when a connection is reported, and queues three animation steps on one Handler. The 3000 ms step
 * stops the animation that the 1800 ms step creates, so those steps must keep their relative
 * delays. Leaving the screen by back always opens MainActivity and finishes this activity.
 */
package com.oblatra.fast.battery.quickcharger.rapidcharging.booster;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;

import java.util.Random;

public class OptimizeActivity extends AppCompatActivity implements View.OnClickListener {
    NativeAdLayout nativeAdContainer;
    LinearLayout adContainer;
    RelativeLayout nativeContainerLay, bannerAdLay, nativeDummyContainer, dummyBannerContainer;
    Context context;
    Animation rotateAnim, heartbeatAnim, leftInAnim;
    private TextView cooledText;
    private double[] dumbTempArray = new double[]{1,1.3,1.5,1.6,1.9,2,2.3,2.5,
            2.7,3};
    private Random random =new Random();
    private String release;
    private String model;
    private TextView textView9;
    private TextView textView10;
    private TextView textView8;
    private ImageView snowImg,starsImg;
    /**
     * Created along with the activity, so it is bound to the looper of the thread that builds the
     * activity, and its posted runnables run there.
     */
    Handler handler=new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);
        context=   OptimizeActivity.this;


        snowImg=findViewById(R.id.snowImg);
        starsImg=findViewById(R.id.starsImg);


        bannerAdLay = (RelativeLayout)findViewById(R.id.bannerAdLay);
        dummyBannerContainer = (RelativeLayout)findViewById(R.id.dummy_banner_container);
        adContainer = (LinearLayout) findViewById(R.id.banner_container);



        // The banner area is shown only when connected and hidden with GONE otherwise, so it takes
        // no space offline. The interstitial is reloaded only when it exists and is not yet
        // loaded.
        if (Utills.isNetworkConnected(context)){
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbBannerAd(context, adContainer,dummyBannerContainer, bannerAdLay);

            if (Utills.interstitialAd !=null) {
                if (!Utills.interstitialAd.isAdLoaded()) {
                    Utills.forLoadInterstitial(context);
                }
            }
        }else {
            bannerAdLay.setVisibility(View.GONE);
        }



        nativeContainerLay =(RelativeLayout)findViewById(R.id.nativeContainerLay);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        nativeDummyContainer = (RelativeLayout)findViewById(R.id.native_dummy_container);
        // The same connectivity check gates the native ad container independently of the banner.
        if (Utills.isNetworkConnected(context)) {
            nativeContainerLay.setVisibility(View.VISIBLE);
            Utills.loadNativeAd(context, nativeAdContainer,nativeDummyContainer, nativeContainerLay);
        }else {
            nativeContainerLay.setVisibility(View.GONE);
        }

        textView9 = (TextView) findViewById(R.id.textView9);
        textView10 = (TextView) findViewById(R.id.textView10);
        textView8 = (TextView) findViewById(R.id.textView8);

        cooledText = (TextView) findViewById(R.id.cooledText);


        textView9.setTypeface(AppAnaylatics.RobotoRegular);
        textView10.setTypeface(AppAnaylatics.RobotoRegular);
        textView8.setTypeface(AppAnaylatics.RobotoRegular);

        cooledText.setTypeface(AppAnaylatics.RobotoRegular);


        // At 500 ms the stars image slides in from the left and is then made visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                leftInAnim = AnimationUtils.loadAnimation(OptimizeActivity.this, R.anim.push_left_in);
                starsImg.startAnimation(leftInAnim);
                starsImg.setVisibility(View.VISIBLE);
            }
        }, 500);


        // At 1800 ms any earlier animation on the snow image is cleared before the heartbeat
        // animation is attached and started.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                heartbeatAnim = AnimationUtils.loadAnimation(context, R.anim.heartbeat);
                snowImg.clearAnimation();
                snowImg.setAnimation(heartbeatAnim);
                snowImg.startAnimation(heartbeatAnim);
            }
        }, 1800);

        // Runs after the 1800 ms step on the same handler, so heartbeatAnim is already assigned
        // here. The heartbeat therefore plays for about 1.2 seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                heartbeatAnim.cancel();
                snowImg.clearAnimation();

            }
        }, 3000);
    }


    /**
     * The public method takes a View, the form used by layout onClick attributes. It opens the URL
     * from the app_url string in whichever app handles ACTION_VIEW.
     */
    public void RateUs(View view) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_url)));
        startActivity(intent);
    }

    public void FeedBack(View view) {
        try {
            // With model "Pixel" and release "9", the subject ends in "[Pixel-9]".
            release = Build.VERSION.RELEASE;
            model = Build.MODEL;

            Intent i = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the targets to email apps. If none exists,
            // startActivity throws, and the catch shows the toast instead.
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_subject) + "[" + model +
                    "-" + release + "]");
            i.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(i);

        } catch (Exception e) {
            Toast.makeText(context, "Please Install app for email", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Finishing after starting MainActivity removes this screen from the back stack. The
     * push_right transition replaces the default animation.
     */
    public void back() {
        Intent i = new Intent(context, MainActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    public void onBackPressed(){
        // Replaces the default finish-only behaviour, so back always leads to MainActivity.
        back();
    }

    @Override
    public void onClick(View view) {
    }
}

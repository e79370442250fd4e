package com.oblatra.fast.battery.quickcharger.rapidcharging.booster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The start screen. Its layout holds the BatteryActivity fragment and the two controls that open
 * the settings and optimize screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The other screens only reload an interstitial that already exists, so it is created here.
        if (Utills.isNetworkConnected(this)) {
            Utills.forLoadInterstitial(this);
        }
    }

    public void Setting(View view) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    public void Optimize(View view) {
        startActivity(new Intent(this, OptimizeActivity.class));
    }
}

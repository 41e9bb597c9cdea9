/*
 * Renders the ad held in AdManager.exitAd into the exit layout. Back starts the main screen again
 * and closes this one. Exit only closes this one.
 */
package com.IxdaZa.photoeditor.mirrorphotoeffect.Secure_exit_Master_;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.IxdaZa.photoeditor.mirrorphotoeffect.AdManager;
import com.IxdaZa.photoeditor.mirrorphotoeffect.R;
import com.IxdaZa.photoeditor.mirrorphotoeffect.Secure_Main_Activity_Master_;
import com.facebook.ads.NativeAdView;

/** The exit screen: shows the exit ad; Exit leaves the app, Back returns to the main screen. */
public class Secure_Exit_Activity_Master_ extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secure_exit_master_);
        ((LinearLayout) findViewById(R.id.exit_ad_container))
                .addView(NativeAdView.render(this, AdManager.exitAd, NativeAdView.Type.HEIGHT_300));
        Button back = findViewById(R.id.btn_stay);
        back.setText(R.string.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new main screen is started, because the main screen finishes itself when it
                // opens this one; the test checks that it is finishing.
                startActivity(new Intent(Secure_Exit_Activity_Master_.this, Secure_Main_Activity_Master_.class));
                finish();
            }
        });
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the main screen already finished, closing this screen leaves the app.
                finish();
            }
        });
    }
}

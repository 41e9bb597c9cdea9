/*
 * Shows the privacy policy in a WebView with JavaScript enabled, plus a banner ad. The back arrow
 * just finishes; the home button requests an interstitial and returns to the main activity.
 * PolicyWebClient keeps http and https navigation inside the WebView, hands every other scheme to
 * the system, and shows load errors as a toast.
 */
package com.IxdaZa.photoeditor.mirrorphotoeffect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.IxdaZa.photoeditor.mirrorphotoeffect.ads.AdUtils;

public class Secure_Privacy_Policy_Activity_Master_ extends AppCompatActivity {
    private WebView policyWebView;
    ImageView backArrow;
    Button homeButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secure_privacy_policy_master_);

        AdUtils.loadBanner(this);
        backArrow = findViewById(R.id.back_arrow);
        homeButton = findViewById(R.id.home);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.showInterstitial(Secure_Privacy_Policy_Activity_Master_.this);
                Intent myIntent = new Intent(getApplicationContext(), Secure_Main_Activity_Master_.class);
                // Together these flags make an existing main activity in the task take the intent,
                // finishing the activities above it, instead of starting a second copy.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                finish(); //kill current activity
            }
        });
        policyWebView = findViewById(R.id.billion_mWebview_);
        WebSettings ws = policyWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // The client keeps this activity so it can show toasts and start intents for links the
        // WebView does not load itself.
        policyWebView.setWebViewClient(new PolicyWebClient(this));
        policyWebView.loadUrl("https://policy.example/privacy");
    }

    class PolicyWebClient extends WebViewClient {
        final Secure_Privacy_Policy_Activity_Master_ activity;

        PolicyWebClient(Secure_Privacy_Policy_Activity_Master_ activity) {
            this.activity = activity;
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The platform's error description is shown unchanged in a long toast.
            Toast.makeText(activity, description, Toast.LENGTH_LONG).show();
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load web URLs itself.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            // Otherwise allow the OS to handle it
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            return true;
        }
    }
}

/*
 * Runs the app's home screen, where a switch starts and stops CornR_Service and three buttons open
 * other screens, each button first starting the service if it is not running. When AdMob is active
 * (ContTaru.isActive_adMob), the screen loads a banner and an interstitial, and the pref_ads value
 * ads_const decides whether the ad requests carry the non-personalized extras. A button tap
 * records its destination in ad_code and shows a loaded interstitial; the interstitial's close
 * callback then reloads an ad and performs the navigation that ad_code names, and if no ad is
 * ready the tap navigates at once. On start a non-cancelable dialog asks for the
 * draw-over-other-apps permission, and once the settings screen returns with it granted, a
 * TapTargetView tour points at the switch. The toolbar menu offers share, rate, contact, consent
 * and privacy entries, and share and rate only run after a network check.
 */
package screencorner.roundercorner.tarunathi;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.suke.widget.SwitchButton;

import screencorner.roundercorner.tarunathi.common.ChangeConsent_Activity;
import screencorner.roundercorner.tarunathi.common.ContTaru;
import screencorner.roundercorner.tarunathi.common.Privacy_Policy_activity;

public class MainActivity extends AppCompatActivity {

    LinearLayout btnCornerAppearance, btnCornerSetting, btnSetting;
    RelativeLayout layout;
    RelativeLayout headingView;
    ImageView iView;
    LinearLayout descriptionView;
    SharedPreferences.Editor editor;
    SharedPreferences spref,settings;
    SettingPreference settingPreference;
    SwitchButton switch_button;
    /**
     * Destination chosen by the last button tap: 1 is CornerAppearance, 2 is CornerSetting and 3
     * is SettingActivity. onAdClosed reads it after the ad, so it must be set before
     * interstitialAd.show(); while it is still 0, a closed ad opens nothing.
     */
    int ad_code;

    public InterstitialAd interstitialAd;

    /**
     * Ties the overlay-permission request in checkDrawOverlayPermission to its answer in
     * onActivityResult; both sides must use the same value.
     */
    public static final int REQUEST_CODE=101;
    /**
     * Consent flag read from the pref_ads key ads_const in onCreate, default 0; 0 sends plain ad
     * requests and any other value adds the non-personalized extras.
     */
    int ads_const;

    /**
     * Loads the next interstitial. It is called once in onCreate and again from onAdClosed, so a
     * fresh ad starts loading after each close and the next tap can show it if loading has
     * finished.
     */
    public void requestNewInterstitial() {
        if(ads_const==0){
            AdRequest request = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
            interstitialAd.loadAd(request);
        }
        else{
            // Same request with the npa extras attached for the AdMob adapter.
            AdRequest request = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            interstitialAd.loadAd(request);
        }
    }

    /**
     * Builds the extras that AdMob reads as a request for non-personalized ads, with key npa set
     * to 1; a new Bundle is made on each call.
     */
    public Bundle getNonPersonalizedAdsBundle() {

        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner;
     * for example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar lets the layout draw beneath it; the flag is only applied on
        // Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home button is routed to onBackPressed in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_more);

        // Replaces the default overflow icon with ic_more.
        toolbar.setOverflowIcon(drawable);

        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        // Must be read before the ad setup below, which branches on it.
        ads_const = spref.getInt("ads_const", 0);

        layout = findViewById(R.id.adView);
        // Created even when AdMob is off; in that case no unit id is set and nothing is loaded, so
        // isLoaded() stays false and every button tap navigates at once.
        interstitialAd = new InterstitialAd(this);
        if (ContTaru.isActive_adMob) {
            interstitialAd.setAdUnitId(ContTaru.INTRESTITIAL_AD_PUB_ID);
            // Navigation that a button put off behind the ad happens here, after the user closes
            // the ad.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Reloads first so the next tap has an ad ready.
                    requestNewInterstitial();
                    // For ad_code 1 this makes sure the service is running, ticks the switch to
                    // match and opens CornerAppearance; the blocks for 2 and 3 below follow the
                    // same pattern for CornerSetting and SettingActivity.
                    if (ad_code == 1) {
                        if (isMyServiceRunning(CornR_Service.class)) {
                            startActivity(new Intent(getApplicationContext(), CornerAppearance.class));
                        } else {
                            startService(new Intent(getApplicationContext(), CornR_Service.class));
                            switch_button.setChecked(true);
                            {
                                startActivity(new Intent(getApplicationContext(), CornerAppearance.class));
                            }
                        }
                    }
                    if (ad_code == 2) {
                        if (isMyServiceRunning(CornR_Service.class)) {
                            startActivity(new Intent(getApplicationContext(), CornerSetting.class));
                        } else {
                            startService(new Intent(getApplicationContext(), CornR_Service.class));
                            switch_button.setChecked(true);
                            {
                                startActivity(new Intent(getApplicationContext(), CornerSetting.class));
                            }
                        }
                    }
                    if (ad_code == 3) {
                        if (isMyServiceRunning(CornR_Service.class)) {
                            startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                        } else {
                            startService(new Intent(getApplicationContext(), CornR_Service.class));
                            switch_button.setChecked(true);
                            {
                                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                            }
                        }
                    }
                }
            });
            // First load; the listener reloads after each close.
            requestNewInterstitial();
            // Both branches build the same anchored banner into R.id.adView; only the second adds
            // the non-personalized extras.
            if(ads_const==0){
                AdView adView1 = new AdView(this);
                adView1.setAdSize(getAdSize());
                adView1.setAdUnitId(ContTaru.BANNER_AD_PUB_ID);
                layout.addView(adView1);
                AdRequest adRequest1 = new AdRequest.Builder().build();
                adView1.loadAd(adRequest1);
            }
            else {
                AdView adView1 = new AdView(this);
                adView1.setAdSize(getAdSize());
                adView1.setAdUnitId(ContTaru.BANNER_AD_PUB_ID);
                layout.addView(adView1);
                AdRequest adRequest1 = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build();
                adView1.loadAd(adRequest1);
            }
        }

        // Entrance animations: a rotation for the icon, a slide for the heading and a flip for the
        // description.
        iView = findViewById(R.id.iView);
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        iView.startAnimation(myAnim);

        headingView = findViewById(R.id.headingView);
        Animation myAnim_heading = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left);
        headingView.startAnimation(myAnim_heading);

        descriptionView = findViewById(R.id.descriptionView);

        ObjectAnimator anim = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.flipping);
        anim.setTarget(descriptionView);
        // The 800 ms set here overrides whatever duration the flipping animator resource declares.
        anim.setDuration(800);
        anim.start();

        settings = getSharedPreferences("CornR",  MODE_MULTI_PROCESS);
        editor = settings.edit();

        settingPreference = new SettingPreference(MainActivity.this);

        btnCornerAppearance = findViewById(R.id.btnCornerAppearance);
        btnCornerAppearance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Records the destination before the ad check decides whether navigation happens
                // now or in onAdClosed.
                ad_code = 1;

                // There are three outcomes: no interstitial object, a loaded ad (navigation moves
                // to onAdClosed), or no ad ready (navigate now); the first and last branches do
                // the same thing.
                if (interstitialAd == null) {

                    // Starts CornR_Service if needed and ticks the switch to match, then opens the
                    // screen in either case.
                    if (isMyServiceRunning(CornR_Service.class)) {
                        startActivity(new Intent(getApplicationContext(), CornerAppearance.class));
                    } else {
                        startService(new Intent(getApplicationContext(), CornR_Service.class));
                        // switch_button is assigned later in onCreate, but clicks only arrive
                        // after onCreate returns, so it is set by then.
                        switch_button.setChecked(true);
                        {
                            startActivity(new Intent(getApplicationContext(), CornerAppearance.class));
                        }
                    }
                } else if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    if (isMyServiceRunning(CornR_Service.class)) {
                        startActivity(new Intent(getApplicationContext(), CornerAppearance.class));
                    } else {
                        startService(new Intent(getApplicationContext(), CornR_Service.class));
                        switch_button.setChecked(true);
                        {
                            startActivity(new Intent(getApplicationContext(), CornerAppearance.class));
                        }
                    }
                }

            }
        });

        btnCornerSetting = findViewById(R.id.btnCornerSetting);
        btnCornerSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same flow as the appearance button, targeting CornerSetting.
                ad_code = 2;

                if (interstitialAd == null) {
                    if (isMyServiceRunning(CornR_Service.class)) {
                        startActivity(new Intent(getApplicationContext(), CornerSetting.class));
                    } else {
                        startService(new Intent(getApplicationContext(), CornR_Service.class));
                        switch_button.setChecked(true);
                        {
                            startActivity(new Intent(getApplicationContext(), CornerSetting.class));
                        }
                    }
                } else if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    if (isMyServiceRunning(CornR_Service.class)) {
                        startActivity(new Intent(getApplicationContext(), CornerSetting.class));
                    } else {
                        startService(new Intent(getApplicationContext(), CornR_Service.class));
                        switch_button.setChecked(true);
                        {
                            startActivity(new Intent(getApplicationContext(), CornerSetting.class));
                        }
                    }
                }

            }
        });

        btnSetting = findViewById(R.id.btnSetting);
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same flow as the appearance button, targeting SettingActivity.
                ad_code = 3;

                if (interstitialAd == null) {
                    if (isMyServiceRunning(CornR_Service.class)) {
                        startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                    } else {
                        startService(new Intent(getApplicationContext(), CornR_Service.class));
                        switch_button.setChecked(true);
                        {
                            startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                        }
                    }
                } else if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    if (isMyServiceRunning(CornR_Service.class)) {
                        startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                    } else {
                        startService(new Intent(getApplicationContext(), CornR_Service.class));
                        switch_button.setChecked(true);
                        {
                            startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                        }
                    }
                }

            }
        });

        /*-----------Start / stop CornR_Service.------*/

        switch_button = findViewById(R.id.switch_button);
        // The initial state mirrors whether the service is already running; it is set before the
        // listener is attached, so this call does not start or stop the service.
        switch_button.setChecked(isMyServiceRunning(CornR_Service.class));
        switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton s, boolean isChecked) {

                // Checked starts the service and unchecked stops it; a start sent to a service
                // that is already running goes to it rather than creating a second one.
                if (isChecked) {
                    startService(new Intent(getApplicationContext(), CornR_Service.class));
                } else {
                    stopService(new Intent(getApplicationContext(), CornR_Service.class));
                }

            }
        });

        // Shows the permission dialog only when overlay permission is missing.
        displayDialog();

    }

    /*-----------Ask for overlay permission.----*/
    public void displayDialog()
    {
        // Non-cancelable, so back presses and outside taps cannot dismiss it; only No or Yes
        // closes it.
        final Dialog dialog = new Dialog(this);
        //setting custom layout to dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.permission_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        LinearLayout btnNo = dialog.findViewById(R.id.btnNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        CardView btnYes = dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system overlay-permission screen; the answer comes back in
                // onActivityResult.
                checkDrawOverlayPermission();
                dialog.dismiss();
            }
        });

        // The dialog is built on every call but shown only while the app cannot draw overlays.
        if (!Settings.canDrawOverlays(MainActivity.this)) {
            dialog.show();
        }
    }

    public void checkDrawOverlayPermission() {

        if (!Settings.canDrawOverlays(this)) {
            // The package: URI opens the draw-over-apps settings page for this app in particular.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the answer to the overlay request: if permission is still denied the dialog
        // shows again, and if granted the switch tour starts. A user can go round dialog and
        // settings until they grant permission or press No.
        if (requestCode == REQUEST_CODE) {

            if (!Settings.canDrawOverlays(this)) {
                displayDialog();
            } else {
                tap();
            }
        }
    }

    /**
     * Reports whether a service with this class's fully qualified name appears among the running
     * services; Integer.MAX_VALUE puts no cap on the list size. On newer Android versions the list
     * holds only the caller's own services, which covers CornR_Service.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //////Toolbar Menu Start///////////==========================================//

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {

            // The toolbar's up arrow acts as back, which finishes this activity.
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.share:
                // Share and rate need a network; without one, a short centered toast is shown and
                // the item still counts as handled.
                if (isOnline()) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // The message carries a Play Store link built from this package name.
                    share.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Screen Rounder Corner Application. Check it out:"
                            + "http://play.google.com/store/apps/details?id=" + this.getPackageName());
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(share, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            case R.id.rate:
                if (isOnline()) {
                    // Opens the store listing for this package; NEW_TASK starts the viewer in its
                    // own task.
                    Intent browser = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName()));
                    browser.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(browser);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            case R.id.contact:
                // A mail intent for apps that handle message/rfc822, with an empty subject and
                // body; if no app can take it, the exception is swallowed and nothing happens.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }
                return true;

            case R.id.change_consent:
                Intent change_consent = new Intent(getApplicationContext(), ChangeConsent_Activity.class);
                change_consent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(change_consent);
                return true;

            case R.id.privacy:
                Intent privacy_policy = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                privacy_policy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacy_policy);
                return true;

        }
        // Unmatched items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns false when there is no active network (null info) or the network is neither
     * connected nor connecting; a connection still being set up counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    //////Toolbar Menu End///////////==========================================//

    public void tap(){
        // Show TapTargetView
        TapTargetView.showFor(this,   // `this` is an Activity
                TapTarget.forView(findViewById(R.id.switch_button),"Enable Rounded Corner",
                        "Using this switch enable or disable round corner service")
                        .outerCircleColor(R.color.orange)      // Specify a color for the outer circle
                        .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                        .targetCircleColor(R.color.white)   // Specify a color for the target circle
                        .titleTextSize(20)                  // Specify the size of the title text
                        .titleTextColor(R.color.white)      // Specify the color of the title text
                        .descriptionTextSize(16)            // Specify the size of the description text
                        .descriptionTextColor(R.color.white)  // Specify the color of the description text
                        .textColor(R.color.white)            // Specify a color for both the title and description text
                        .textTypeface(Typeface.MONOSPACE)  // Specify a typeface for the text
                        .dimColor(R.color.black)            // Dim behind the view with the given color
                        .drawShadow(true)                   // Whether to draw a drop shadow or not
                        .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                        .tintTarget(true)                   // Whether to tint the target view's color
                        .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                        .icon(this.getResources().getDrawable(R.drawable.ic_resource_switch))                     // Specify a custom drawable to draw as the target
                        .targetRadius(40),
                new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                    // Passes the click to the library's default handling; since the target was
                    // made non-cancelable, tapping outside the circle does not dismiss it.
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                    }
                });
    }

}

/*
 * Full-screen flashlight screen. A tap on the bulb image toggles the camera flash between torch
 * and off through the legacy Camera API, and swaps the bulb and background drawables to match.
 * onCreate first asks the widget receiver to switch its light off, then loads a banner ad, then
 * opens the camera and wires the click listeners, but only on devices that report a camera. The
 * camera is held until onStop turns the light off and releases it; turnOn reopens it when the
 * field is null, so toggling works again after the screen comes back.
 */
package com.dravedex.easyflash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

@SuppressLint("NewApi")
public class ActivityLight extends AppCompatActivity {
    public static final int DIALOG_NA = 100;
    ImageView bulb;
    ////////////////////////////////////////////////////////
    private Camera camera;
    /**
     * True only after turnOn has set torch mode on a non-null camera; turnOff clears it. It
     * decides which of the two the bulb listener calls.
     */
    private boolean isLightOn;
    private AdView mAdView;

    private LinearLayout content_ad;
    boolean skipAnimate=false;


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torch_default);

        bulb = findViewById(R.id.button);

        // Hands ACTION_FLASH_OFF to FlashlightWidgetReceiver at once, so a torch held by the widget
        // is released before this screen calls Camera.open() below.
        offFlashLightIfOn();

        // Called before the camera check, so the banner is added even on devices without a camera.
        loadads();
        // First check if device has a camera or not
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(ActivityLight.this, R.string.no_camera,
                    Toast.LENGTH_LONG).show();
        } else
        // from there launching camera
        {

            camera = Camera.open();

            bulb.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // isLightOn changes only when a camera object exists, so with no camera every
                    // tap goes to turnOn.
                    if (isLightOn) {
                        turnOff();
                    } else {
                        turnOn();
                    }
                }
            });

            root = findViewById(R.id.root);


            findViewById(R.id.more_app).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startOtherApp();
                }
            });
        }

    }


    /**
     * Turning On flash
     */
    @SuppressWarnings("deprecation")
    private void turnOn() {


        // camera is null here after onStop has released it, so the first tap after the screen
        // returns reopens it.
        if (camera == null) {
            camera = Camera.open();
        }
        if (camera != null) {
            // Flash mode changes by reading the current Parameters, editing them and writing them
            // back; editing p alone changes nothing until setParameters runs.
            Parameters p = camera.getParameters();
            p.setFlashMode(Parameters.FLASH_MODE_TORCH);
            camera.setParameters(p);
            camera.startPreview();
            isLightOn = true;
        }
        // Reached only from the bulb listener, which exists only when the device reports a camera,
        // so root is set. The drawables switch to the on state even if no camera could be opened,
        // while isLightOn then stays false.
        root.setBackgroundResource(R.drawable.flashlight_bg_on);
        bulb.setImageResource(R.drawable.flashlight_on);
    }

    /**
     * Turning Off flash
     */
    private void turnOff() {
        // Called from both the bulb tap and onStop. If the camera was already released, the null
        // check skips the hardware and only the drawables change.
        if (camera != null) {

            Parameters p = camera.getParameters();
            p.setFlashMode(Parameters.FLASH_MODE_OFF);
            camera.setParameters(p);
            camera.stopPreview();
            isLightOn = false;
        }
        // root is only set when the device has a camera
        if (root != null) {
            root.setBackgroundResource(R.drawable.flashlight_bg_off);
        }
        bulb.setImageResource(R.drawable.flashlight_off);

    }


    @SuppressWarnings("deprecation")
    private void loadads() {
        content_ad = findViewById(R.id.content_ad);
        mAdView = new AdView(this);

        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        // Add AdView into container.
        content_ad.addView(mAdView);
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity's own onPause and resumed after its onResume,
        // so it only runs while the screen is in the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void offFlashLightIfOn() {

        // The receiver is created and its onReceive called directly on this thread rather than
        // broadcast, so the action is handled before this method returns.
        Intent i=new Intent(this, FlashlightWidgetReceiver.class);
        i.setAction(CONST.ACTION_FLASH_OFF);
        new FlashlightWidgetReceiver().onReceive(this, i);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // turnOff runs first so the flash mode is cleared and the preview stopped while the camera
        // is still open.
        turnOff();

        if (camera!=null){
            camera.release();
            camera=null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the store item; any other item returns whatever the superclass reports.
        boolean viewed = true;
        switch (item.getItemId()) {
        case R.id.action_other_app:
            startOtherApp();
            break;
        default:
            viewed = super.onOptionsItemSelected(item);
            break;
        }
        return viewed;
    }

    private void startOtherApp() {
        final String MARKET_WEB_URL = "https://play.google.com/store/search?q=pub:Example Studio";

        String urlstr = MARKET_WEB_URL;
        try {
            // getPackageInfo throws if the com.android.vending package is not installed. The empty
            // catch then keeps the https web URL; otherwise the market: scheme URL is used.
            getPackageManager().getPackageInfo("com.android.vending", 0);
            urlstr = "market://search?q=pub:Example Studio";
        } catch (Exception e) {
        }
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlstr));
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(viewIntent);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
        skipAnimate=true;
    }

    private View root;


}

/*
 * Robolectric tests run the launcher activity through its lifecycle and check the torch, the ad
 * slot, a phone without a camera and the store links. start sets the camera feature, resolves the
 * manifest's launcher intent and builds the activity from it. RecordingCamera.opened lists cameras
 * in the order they were opened, so the tests read index 0 for the first camera and index 1 for
 * the next. forgetCameras empties that static list before each test; otherwise cameras left from
 * an earlier test would stay in it, and RecordingCamera.open fails while any camera in the list is
 * unreleased.
 */
package com.dravedex.easyflash;

import static com.dravedex.easyflash.RecordingCamera.assertTorch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityLightTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<ActivityLight> start(boolean hasCamera) {
        // The feature is set before the activity is built so that its start-up sees it;
        // withoutCameraOnlyTheToastShows passes false here.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, hasCamera);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails the test unless the manifest's launcher is ActivityLight, so every test starts the
        // same entry point a user launch would.
        assertEquals(ActivityLight.class.getName(), launch.getComponent().getClassName());
        // setup drives create, start, postCreate, resume and visible, so the returned controller
        // holds a resumed activity.
        return Robolectric.buildActivity(ActivityLight.class, launch).setup();
    }

    /**
     * Gives the resource id the view's drawable was made from, so icons are compared by resource
     * id.
     */
    private static int art(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Before
    public void forgetCameras() {
        RecordingCamera.opened.clear();
    }

    @Test
    public void launcherStartsAfterAppWithTheAdSlotFilled() {
        ActivityLight activity = start(true).get();
        // Checks that the application object is App and that a FabricExceptionHandler is the
        // default uncaught-exception handler once the activity is up.
        assertTrue(app instanceof App);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof FabricHelper.FabricExceptionHandler);
        assertTrue(((ViewGroup) activity.findViewById(R.id.content_ad)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void tapsTurnTheTorchOnAndOff() {
        // Both clicks act on camera 0: the second click turns the same camera's torch off and does
        // not open another.
        ImageView bulb = start(true).get().findViewById(R.id.button);
        bulb.performClick();
        assertTorch(RecordingCamera.opened.get(0), true);
        assertEquals(R.drawable.flashlight_on, art(bulb));
        bulb.performClick();
        assertTorch(RecordingCamera.opened.get(0), false);
        assertEquals(R.drawable.flashlight_off, art(bulb));
    }

    @Test
    public void withoutCameraOnlyTheToastShows() {
        start(false);
        assertEquals(app.getString(R.string.no_camera), ShadowToast.getTextOfLatestToast());
        // Without a camera, the launch shows only the no_camera toast and opens no camera.
        assertTrue(RecordingCamera.opened.isEmpty());
    }

    @Test
    public void leavingFreesTheCameraAndComingBackLightsItAgain() {
        ActivityController<ActivityLight> screen = start(true);
        ImageView bulb = screen.get().findViewById(R.id.button);
        bulb.performClick();
        // Stopping the screen must turn the torch off and release camera 0; otherwise
        // RecordingCamera.open would throw on the click after coming back.
        screen.pause().stop();
        assertTorch(RecordingCamera.opened.get(0), false);
        assertTrue(shadowOf(RecordingCamera.opened.get(0)).isReleased());
        screen.restart().resume();
        bulb.performClick();
        // The click after restart opens a new camera, index 1, with the torch on.
        assertTorch(RecordingCamera.opened.get(1), true);
    }

    @Test
    public void moreAppsOpensTheWebStoreOrTheStoreApp() {
        ActivityLight activity = start(true).get();
        activity.findViewById(R.id.more_app).performClick();
        // With no store app installed, the more_app click opens the web search. After a package
        // named com.android.vending is installed, the menu item opens the market: search.
        // getNextStartedActivity consumes each started intent, so the second read sees only the
        // menu's intent.
        assertEquals("https://play.google.com/store/search?q=pub:Example Studio",
                shadowOf(app).getNextStartedActivity().getDataString());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(activity).clickMenuItem(R.id.action_other_app);
        assertEquals("market://search?q=pub:Example Studio",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}

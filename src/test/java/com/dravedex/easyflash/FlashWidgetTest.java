/*
 * Robolectric tests of the home-screen widget. Each test instance creates one FlashWidget widget
 * with the 1x1 layout. Each tap clicks the widget's rendered view and idles the main looper, so
 * the broadcast has reached FlashlightWidgetReceiver before any assertion; the receiver toggles
 * the torch and redraws the widget. The tests check the icon resource, the receiver's static
 * isLightOn and the camera state recorded by RecordingCamera.
 */
package com.dravedex.easyflash;

import static com.dravedex.easyflash.RecordingCamera.assertTorch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlashWidgetTest.ProviderUpdates.class)
public class FlashWidgetTest {
    /** Robolectric drops updates by provider; this hands them on to the provider's widgets. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Passes a provider-wide update on to every widget id of that provider, so getViewFor
            // shows the redrawn icon.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * JUnit 4 makes a new instance for each test, so each test gets a fresh widget id.
     */
    private final int id = widgets.createWidget(FlashWidget.class, R.layout.main_widget_1x1);

    private void tap() {
        widgets.getViewFor(id).performClick();
        // Runs what the click queued on the main looper; without it, the receiver would not have
        // run when the assertions read the state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int icon() {
        ImageView icon = widgets.getViewFor(id).findViewById(R.id.idflash);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Before
    public void forgetCameras() {
        RecordingCamera.opened.clear();
    }

    @Test
    public void tapsToggleTheTorchAndTheIcon() {
        assertEquals(R.drawable.light_off, icon());
        tap();
        assertEquals(R.drawable.light_on, icon());
        // isLightOn is static and both tests end with it false, which the next test's first tap
        // needs, because the receiver only turns the torch on while it is false.
        assertTrue(FlashlightWidgetReceiver.isLightOn);
        assertTorch(RecordingCamera.opened.get(0), true);
        tap();
        assertEquals(R.drawable.light_off, icon());
        assertFalse(FlashlightWidgetReceiver.isLightOn);
        assertTorch(RecordingCamera.opened.get(0), false);
        // The off path releases camera 0 and does not just stop its preview.
        assertTrue(shadowOf(RecordingCamera.opened.get(0)).isReleased());
    }

    @Test
    public void torchScreenTurnsTheWidgetTorchOff() {
        tap();
        // The receiver checks no camera feature, so the feature is set only for the activity.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Robolectric.buildActivity(ActivityLight.class).setup();
        assertFalse(FlashlightWidgetReceiver.isLightOn);
        assertTrue(shadowOf(RecordingCamera.opened.get(0)).isReleased());
        // Opening the torch screen turns the widget torch off and releases camera 0 before the
        // screen opens its own camera, index 1; RecordingCamera.open would throw if camera 0 were
        // still held.
        assertEquals(2, RecordingCamera.opened.size());
        // The widget is redrawn, so its icon shows off.
        assertEquals(R.drawable.light_off, icon());
    }
}

package com.dravedex.easyflash;

import static android.hardware.Camera.Parameters.FLASH_MODE_OFF;
import static android.hardware.Camera.Parameters.FLASH_MODE_TORCH;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Robolectric's camera that also keeps each camera opened, in order, until a test clears the list.
 * As on a device, open fails while a camera from the list is still held.
 */
@Implements(Camera.class)
public class RecordingCamera extends ShadowCamera {
    static final List<Camera> opened = new ArrayList<>();

    @Implementation
    protected static Camera open() {
        for (Camera held : opened) {
            if (!shadowOf(held).isReleased()) {
                throw new RuntimeException("Fail to connect to camera service");
            }
        }
        Camera camera = ShadowCamera.open();
        opened.add(camera);
        return camera;
    }

    /** The torch is on: flash mode torch with the preview running; or off: neither. */
    static void assertTorch(Camera camera, boolean on) {
        assertEquals(on ? FLASH_MODE_TORCH : FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(on, shadowOf(camera).isPreviewing());
    }
}

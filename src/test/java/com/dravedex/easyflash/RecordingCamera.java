package com.dravedex.easyflash;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** Robolectric's camera that also keeps each camera opened, in order, until a test clears the list. */
@Implements(Camera.class)
public class RecordingCamera extends ShadowCamera {
    static final List<Camera> opened = new ArrayList<>();

    @Implementation
    protected static Camera open() {
        Camera camera = ShadowCamera.open();
        opened.add(camera);
        return camera;
    }
}

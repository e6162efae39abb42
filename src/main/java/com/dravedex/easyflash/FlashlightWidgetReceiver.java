package com.dravedex.easyflash;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;

/**
 * Holds the torch for the widget. Each broadcast gets a new receiver, so the camera and the state
 * are static.
 */
@SuppressWarnings("deprecation")
public class FlashlightWidgetReceiver extends BroadcastReceiver implements CONST {
	public static boolean isLightOn = false;
	private static Camera camera;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_FLASH_TOOGLE.equals(intent.getAction()) && !isLightOn) {
			camera = Camera.open();
			Parameters p = camera.getParameters();
			p.setFlashMode(Parameters.FLASH_MODE_TORCH);
			camera.setParameters(p);
			camera.startPreview();
			isLightOn = true;
		} else if (isLightOn) {
			// ACTION_FLASH_OFF, or a tap while the torch is on
			Parameters p = camera.getParameters();
			p.setFlashMode(Parameters.FLASH_MODE_OFF);
			camera.setParameters(p);
			camera.stopPreview();
			camera.release();
			camera = null;
			isLightOn = false;
		} else {
			return;
		}
		// Redraws the widget so its icon shows the new state.
		new FlashWidget().onUpdate(context, AppWidgetManager.getInstance(context),
				intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
	}
}

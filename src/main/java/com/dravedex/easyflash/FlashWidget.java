/*
 * Home-screen widget whose button sends ACTION_FLASH_TOOGLE to FlashlightWidgetReceiver; its icon
 * follows that receiver's static isLightOn flag each time onUpdate runs.
 */
package com.dravedex.easyflash;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class FlashWidget extends AppWidgetProvider implements CONST {
	 Context context;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		super.onUpdate(context, appWidgetManager, appWidgetIds);
		this.context = context;
		
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.main_widget_1x1);
		Intent intent = new Intent(context, FlashlightWidgetReceiver.class);
		intent.setAction(ACTION_FLASH_TOOGLE);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across updates and
		// replaces its extras with the latest widget ids.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.idflash, pendingIntent);

		if(!FlashlightWidgetReceiver.isLightOn){
			remoteViews.setImageViewResource(R.id.idflash,R.drawable.light_off);
		}else{
			remoteViews.setImageViewResource(R.id.idflash,R.drawable.light_on);
		}
		// Updating by ComponentName applies the same views to every instance of this widget, not
		// only to the ids passed in.
		appWidgetManager.updateAppWidget(new ComponentName(context,
				FlashWidget.class), remoteViews);

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		
		
	}


}

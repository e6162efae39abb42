/*
 * Sets up crash reporting through FabricHelper when the application process starts.
 */
package com.dravedex.easyflash;

import android.app.Application;

public class App extends Application {
	@Override
		public void onCreate() {
			super.onCreate(); 
			
			FabricHelper.getInstance(this).setup();

		}
}

// Stand-in for the crash-reporting SDK, which no registry here serves: only what FabricHelper calls.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    /**
     * Installs the reporter's uncaught-exception handler: it reports the crash, then hands it on
     * to the handler that was the default before it.
     */
    public static void with(Context context, final Crashlytics crashlytics) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Crashlytics.logException(ex);
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }
}

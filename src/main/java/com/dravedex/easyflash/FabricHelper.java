/*
 * Sets up process-wide crash handling. setup installs a handler that hands uncaught exceptions to
 * the handler Crashlytics left as default, or logs them itself. The handler then kills the process
 * and schedules ActivityLight to start again, unless the previous crash was less than an hour
 * earlier. getInstance keeps one shared instance, which holds the first Context passed in. report
 * sends handled exceptions to Crashlytics as non-fatals, tagged with their source.
 */
package com.dravedex.easyflash;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class FabricHelper {
    private static FabricHelper ourInstance = null;
    private Context context;
    private Thread.UncaughtExceptionHandler mFabricHandler;

    private FabricHelper() {
    }

    public FabricHelper(Context cxt) {
        context = cxt;
    }

    /**
     * Synchronized on the class so that concurrent first calls create only one instance; later
     * calls return it and ignore their Context argument.
     */
    public static FabricHelper getInstance(Context cxt) {
        synchronized (FabricHelper.class) {
            if (ourInstance == null) {
                ourInstance = new FabricHelper(cxt);
            }
        }
        return ourInstance;
    }

    class DummyExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            //ignore it
        }
    }

    public void setup() {
        // The no-op handler is made default before Fabric.with, so it is the default in place
        // while Crashlytics initializes, instead of the platform's handler.
        Thread
                .setDefaultUncaughtExceptionHandler(new DummyExceptionHandler());
        Fabric.with(context, new Crashlytics());

        // Keeps the handler Fabric left as default, so FabricExceptionHandler can delegate to it.
        mFabricHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new FabricExceptionHandler(context, true));

    }

    public static void report(String tag, Throwable throwable) {
        Crashlytics.setString("Source", tag);
        Crashlytics.logException(throwable);
        throwable.printStackTrace();
    }

    class FabricExceptionHandler implements Thread.UncaughtExceptionHandler {
        private static final String LAST_CRASH_TS = "last_crash_timestamp";
        Context mContext = null;
        boolean shouldKill = false;

        public FabricExceptionHandler(Context context, boolean shouldKillApp) {
            mContext = context;
            shouldKill = shouldKillApp;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            ex.printStackTrace();
            try {
                Crashlytics.setString("Language", " " + LocaleUtil.getLangCode(mContext));
                if (mFabricHandler != null) {
                    mFabricHandler.uncaughtException(thread, ex);
                } else {
                    Crashlytics.logException(ex);
                }
                if (shouldKill) {
                    // The default of 0 makes a first crash count as more than an hour old.
                    // Example: a crash 10 minutes after the last gives 600000 ms, which is below
                    // 3600000, so the process is killed with no restart. The timestamp is still
                    // updated, so crashes that keep coming less than an hour apart never restart
                    // the app.
                    long last_crash_timestamp = PrefUtils.getLong(mContext, LAST_CRASH_TS, 0);
                    // Restart the app only if the previous crash was more than an hour ago
                    if ((System.currentTimeMillis() - last_crash_timestamp) > 1 * 3600 * 1000) {
                        Intent mStartActivity = new Intent(mContext, ActivityLight.class);
                        int mPendingIntentId = 123456;
                        // FLAG_CANCEL_CURRENT replaces any pending intent already made with this
                        // request code. The alarm fires 100 ms later, after the process has been
                        // killed.
                        PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                    }
                    PrefUtils.setLong(mContext, LAST_CRASH_TS, System.currentTimeMillis());
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

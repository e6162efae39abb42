/*
 * Tests the app's crash handler and its non-fatal reports; the reports are read back from the
 * Android log under the tag Crashlytics, where Crashlytics.logException writes them. The crash
 * test calls the handler directly, then checks the restart alarm, the stored crash time and the
 * logged report. A second crash at once shows that the restart is rate-limited.
 */
package com.dravedex.easyflash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FabricHelperTest.RefusedKill.class)
public class FabricHelperTest {
    /** Refuses the kill, so that the crash handler stops there and never reaches System.exit. */
    @Implements(Process.class)
    public static class RefusedKill extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            throw new IllegalStateException("no kill in tests");
        }
    }

    private static ShadowLog.LogItem lastReport() {
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("Crashlytics");
        // Newest report under the tag; an empty list makes get(-1) throw
        // IndexOutOfBoundsException.
        return reports.get(reports.size() - 1);
    }

    @Test
    public void crashRestartsTheAppAtMostOnceAnHour() {
        // App installed it; it keeps the context of the first App that this JVM created.
        FabricHelper.FabricExceptionHandler handler =
                (FabricHelper.FabricExceptionHandler) Thread.getDefaultUncaughtExceptionHandler();
        // Uses the handler's own context, so alarms and preferences are read where the handler
        // wrote them.
        Context context = handler.mContext;
        ShadowAlarmManager alarms =
                shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Clears the timestamp so the first crash here is never within an hour of an earlier one.
        PrefUtils.clearPref(context, "last_crash_timestamp");
        long before = System.currentTimeMillis();
        RuntimeException crash = new RuntimeException("crash");

        handler.uncaughtException(Thread.currentThread(), crash);
        ShadowAlarmManager.ScheduledAlarm restart = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, restart.getType());
        // The two bounds put the trigger about 100 ms after the call: with before 1000 and the
        // call at 1005, the trigger is 1105, which lies within [1100, now + 100].
        assertTrue(restart.getTriggerAtMs() >= before + 100);
        assertTrue(restart.getTriggerAtMs() <= System.currentTimeMillis() + 100);
        assertEquals(ActivityLight.class.getName(),
                shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(PrefUtils.getLong(context, "last_crash_timestamp", 0) >= before);
        // Under Robolectric's default English locale the language key reads "en".
        assertTrue(lastReport().msg.contains("Language= en"));
        assertEquals(crash, lastReport().throwable);

        handler.uncaughtException(Thread.currentThread(), new RuntimeException("again"));
        // The second crash comes within the hour of the stored timestamp, so no second alarm is
        // scheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void nonFatalReportIsTaggedWithItsSource() {
        IllegalStateException problem = new IllegalStateException("non-fatal");
        // A non-fatal report carries its source string as a key next to the throwable.
        FabricHelper.report("widget", problem);
        assertTrue(lastReport().msg.contains("Source=widget"));
        assertEquals(problem, lastReport().throwable);
    }
}

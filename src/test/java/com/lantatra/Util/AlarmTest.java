/*
 * Checks how AlarmReceiver schedules, saves, fires and cancels notification alarms, and how
 * AlarmAutoStart schedules them again after boot, through Robolectric's AlarmManager,
 * ActivityManager and NotificationManager. Alarms with autoStart are saved as one pipe-separated
 * line in a file named Alarm plus the request code. For that reason setUp deletes every Alarm file
 * in the app's data folder. fire hands the scheduled broadcast to a new AlarmReceiver the way the
 * system would, while inFront sets the top task that decides whether a notification is posted.
 */
package com.lantatra.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lantatra.Main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private MainActivity activity;
    private ShadowAlarmManager alarms;
    private final FileOperations io = new FileOperations();
    private String pkg;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pkg = activity.getPackageName();
        File data = new File("/data/data/" + pkg);
        // mkdirs must come before listFiles. On a folder that does not exist, listFiles gives null
        // and the loop would throw.
        data.mkdirs();
        for (File f : data.listFiles())
            if (f.getName().startsWith("Alarm"))
                f.delete();
        alarms = shadowOf(activity.getSystemService(AlarmManager.class));
    }

    private void set(int requestCode, boolean isRepeat, boolean autoStart, long trigger, long interval) {
        AlarmReceiver.SetNotificationAlarm(activity, "Ticker", "Title", "Label", requestCode, 55, isRepeat, autoStart, trigger, interval, true);
    }

    private ScheduledAlarm only() {
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Fails unless exactly one alarm is scheduled, so several requests with one code must
        // replace each other, not add up.
        assertEquals(1, scheduled.size());
        return scheduled.get(0);
    }

    private void inFront(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, "Top");
        shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** Fires the scheduled alarm as Android would: its broadcast reaches AlarmReceiver. */
    private Notification fire(int requestCode) {
        new AlarmReceiver().onReceive(activity, shadowOf(only().operation).getSavedIntent());
        // Notifications are posted under the request code times 100, for example id 700 for
        // request code 7.
        return shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(requestCode * 100);
    }

    @Test
    public void oneShotAlarmFiresAtTriggerSecondsAndIsNotSavedWithoutAutoStart() {
        set(2, false, false, 1700000000L, 0);
        // The trigger is given in seconds, so 1700000000 becomes 1700000000000 ms. A one-shot
        // alarm has interval 0, and with autoStart false no line is saved, so read gives null.
        ScheduledAlarm alarm = only();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(1700000000000L, alarm.triggerAtTime);
        assertEquals(0, alarm.interval);
        assertNull(io.read(pkg, "Alarm2", false));
    }

    @Test
    public void dailyAlarmOnTheCurrentActivityCountsFromTodaysMidnightAndIsSaved() {
        // This uses the overload without a context. With interval 86400 the trigger counts from
        // today's local midnight, so a trigger of 3600 rings at midnight + 3600000 ms, which is
        // 01:00.
        AlarmReceiver.SetNotificationAlarm("Ticker", "Title", "Label", 3, 55, true, true, 3600, 86400, false);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        ScheduledAlarm alarm = only();
        assertEquals(midnight.getTimeInMillis() + 3600000L, alarm.triggerAtTime);
        assertEquals(86400000L, alarm.interval);
        // The fields are ticker, title, label, request code 3 and user data 55. They are followed
        // by repeat and autoStart as 1, the trigger and interval in seconds, and the last flag as
        // 0, since false was passed.
        assertEquals("Ticker|Title|Label|3|55|1|1|3600|86400|0\n", io.read(pkg, "Alarm3", false));
    }

    @Test
    public void otherIntervalsRepeatFromTheTriggerAndReplaceTheSameRequestCode() {
        set(4, true, false, 1700000000L, 60);
        set(4, true, false, 1700000100L, 60);
        // Intervals other than 86400 repeat from the trigger itself, so 60 s becomes 60000 ms. The
        // second call with code 4 replaces the first, leaving only its later trigger.
        ScheduledAlarm alarm = only();
        assertEquals(1700000100000L, alarm.triggerAtTime);
        assertEquals(60000L, alarm.interval);
    }

    @Test
    public void bootSchedulesTheSavedAlarmsAgainAndSkipsClearedOnes() {
        // Alarm5 holds a saved one-shot line with autoStart 1. Alarm6 is empty, the way cancel
        // leaves a file, and must be skipped.
        io.write(pkg, "Alarm5", "Ticker|Title|Label|5|55|0|1|1700000000|0|0", false);
        io.write(pkg, "Alarm6", "", false);
        // A broadcast other than BOOT_COMPLETED, such as a time change, schedules nothing.
        new AlarmAutoStart().onReceive(activity, new Intent(Intent.ACTION_TIME_CHANGED));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        new AlarmAutoStart().onReceive(activity, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ScheduledAlarm alarm = only();
        assertEquals(1700000000000L, alarm.triggerAtTime);
        // The alarm scheduled again keeps request code 5 from the saved line.
        assertEquals(5, shadowOf(alarm.operation).getRequestCode());
    }

    @Test
    public void firedAlarmPostsANotificationThatOpensTheLauncherWhenTheAppIsNotInFront() {
        // With another package in front the app is not showing, so the fired alarm posts a
        // notification.
        inFront("com.other.app");
        set(7, false, false, 1700000000L, 0);
        Notification notification = fire(7);

        assertEquals("Ticker", notification.tickerText.toString());
        assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Label", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(com.lantatra.GunStrike.R.drawable.app_icon, notification.icon);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Opening the tap intent starts MainActivity, which passes request code 7 and user data 55
        // from its extras to AlarmReceiver.
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertEquals(7, AlarmReceiver.getRequestCode());
        assertEquals(55, AlarmReceiver.getUserData());
    }

    @Test
    public void firedAlarmPostsNothingWhenTheAppIsInFront() {
        inFront(pkg);
        set(8, false, false, 1700000000L, 0);
        // With the app's own package in front, firing posts nothing, so looking up id 800 gives
        // null.
        assertNull(fire(8));
    }

    @Test
    public void cancelRemovesTheAlarmTheSavedLineAndTheNotification() {
        inFront("com.other.app");
        set(1, true, true, 1700000000L, 60);
        // Firing posts notification 100 first, so the cancel must remove that notification as well
        // as the alarm.
        fire(1);
        AlarmReceiver.CancelNotificationAlarm(1, true);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Cancel empties the saved file rather than deleting it, so read returns an empty string,
        // not null.
        assertEquals("", io.read(pkg, "Alarm1", false));
        assertTrue(shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void cancelAllRemovesEveryAlarmBelowMaxCodeAndAllNotifications() {
        inFront("com.other.app");
        set(2, false, true, 1700000000L, 0);
        fire(2);
        set(3, true, true, 3600, 86400);
        set(5, false, false, 1700000000L, 0);
        // Codes below 5 are cancelled. Alarms 2 and 3 go, and their saved files are emptied, while
        // alarm 5 is the one left; every notification is cleared as well.
        AlarmReceiver.CancelAllNotification(5, false);
        assertEquals(5, shadowOf(only().operation).getRequestCode());
        assertEquals("", io.read(pkg, "Alarm2", false));
        assertEquals("", io.read(pkg, "Alarm3", false));
        assertTrue(shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}

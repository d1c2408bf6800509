/*
 * Checks the daily reminder. Starting HomeActivity schedules a repeating RTC_WAKEUP alarm at the
 * next 07:00 whose PendingIntent targets MyReceiver. MyReceiver.onReceive posts a notification
 * that opens HomeActivity.
 */
package com.soldavex.booksapp.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.soldavex.booksapp.activities.HomeActivity;
import com.soldavex.booksapp.activities.HomeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void homeSchedulesTheDailyReminderAtTheNextSevenOClock() {
        HomeActivity activity = HomeActivityTest.start();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(MyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The trigger must fall within the coming day. Started at 08:30, the next 07:00 is
        // tomorrow, 22.5 hours ahead; started at 06:00, it is today, one hour ahead.
        long fromNow = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertEquals(true, fromNow > 0 && fromNow <= AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void theReminderOpensTheHomeScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // Called directly with an empty intent, so the notification cannot depend on any extra
        // carried by the alarm.
        new MyReceiver().onReceive(context, new Intent());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Book Reader", shadowOf(notification).getContentTitle());
        assertEquals(HomeActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

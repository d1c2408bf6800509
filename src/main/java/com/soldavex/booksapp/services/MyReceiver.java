/*
 * Posts a reminder notification each time the receiver fires. On Android O and later a
 * notification needs a channel, so the channel is created first; creating one that already exists
 * changes nothing. A tap opens HomeActivity through the PendingIntent, and auto-cancel removes the
 * notification once it is tapped.
 */
package com.soldavex.booksapp.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.soldavex.booksapp.activities.HomeActivity;

import islamicbooks.jannatishahabi.R;

/**
 * Gets HomeActivity's daily alarm and posts the reminder to read, which opens the home screen.
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every reminder;
        // FLAG_IMMUTABLE stops other apps from changing its intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The fixed id 0 makes each new reminder replace the last one instead of stacking.
        manager.notify(0, builder.build());
    }
}

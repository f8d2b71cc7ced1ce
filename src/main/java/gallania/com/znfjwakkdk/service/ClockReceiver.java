/*
 * Schedules each alarm through AlarmManager as an alarm clock and handles the broadcast when it
 * fires. A firing reloads the alarm by id and drops out if the alarm was deleted or switched off.
 * Otherwise it schedules the next ring at once, loops the sound, and posts a notification. Tapping
 * or dismissing that notification sends ACTION_STOP back here. The static player is shared across
 * broadcasts, and every broadcast stops whatever is ringing first, so a new alarm or a stop
 * request ends the current sound.
 */
package gallania.com.znfjwakkdk.service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.litepal.LitePal;

import java.util.List;
import java.util.Locale;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.entity.ClockModel;

/** Rings an alarm: plays music/闹钟.mp3 in a loop until its notification is tapped or swiped away. */
public class ClockReceiver extends BroadcastReceiver {

    private static final String ACTION_STOP = "gallania.com.znfjwakkdk.STOP_CLOCK";
    private static final int NOTIFICATION = 1;
    /**
     * Static because each broadcast gets a new receiver instance. This field is the only link
     * between the broadcast that starts the sound and the one that stops it.
     */
    private static MediaPlayer player;

    public static void schedule(Context context, ClockModel clock) {
        schedule(context, clock, System.currentTimeMillis());
    }

    /** Schedules the alarm's first time after the given time. */
    private static void schedule(Context context, ClockModel clock, long after) {
        long at = clock.nextTime(after);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .setAlarmClock(new AlarmManager.AlarmClockInfo(at, null), ring(context, clock, at));
    }

    public static void cancel(Context context, ClockModel clock) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(ring(context, clock, 0));
    }

    /**
     * The request code is the alarm's id, so each alarm has its own pending intent. Extras take no
     * part in intent matching, so cancel can pass 0 for at and still match the scheduled intent.
     */
    private static PendingIntent ring(Context context, ClockModel clock, long at) {
        Intent intent = new Intent(context, ClockReceiver.class).putExtra("id", clock.getId()).putExtra("at", at);
        return PendingIntent.getBroadcast(context, (int) clock.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any sound still playing is stopped before anything else, so both a stop request and a
        // new alarm end it.
        stop(context);
        if (ACTION_STOP.equals(intent.getAction())) {
            return;
        }
        // A missing id extra gives -1, which matches no row, so the broadcast is ignored.
        List<ClockModel> clocks = LitePal.where("id = ?", String.valueOf(intent.getLongExtra("id", -1))).find(ClockModel.class);
        if (clocks.isEmpty() || !clocks.get(0).isOpen()) {
            return;
        }
        ClockModel clock = clocks.get(0);
        // Scheduling from the later of now and the planned time keeps the alarm from being set
        // again for the minute it is ringing. If it fires at 07:29:59 for 07:30, nextTime(07:30)
        // moves the alarm to tomorrow instead of today.
        schedule(context, clock, Math.max(System.currentTimeMillis(), intent.getLongExtra("at", 0)));
        try (AssetFileDescriptor fd = context.getAssets().openFd("music/闹钟.mp3")) {
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 on, and creating a channel that already
        // exists changes nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("clock", "闹钟", NotificationManager.IMPORTANCE_HIGH));
        }
        // Request code 0 with the stop action is the same for every alarm, so one stop intent
        // serves every notification.
        PendingIntent stop = PendingIntent.getBroadcast(context, 0,
                new Intent(context, ClockReceiver.class).setAction(ACTION_STOP), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION, new NotificationCompat.Builder(context, "clock")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(String.format(Locale.US, "闹钟 %02d:%02d", clock.getHour(), clock.getMinute()))
                .setContentText("点击关闭")
                .setContentIntent(stop)
                .setDeleteIntent(stop)
                .setAutoCancel(true)
                .build());
    }

    private static void stop(Context context) {
        if (player != null) {
            player.release();
            player = null;
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION);
    }
}

package speaker.loud.highvolume.booster.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import speaker.loud.highvolume.booster.R;
import speaker.loud.highvolume.booster.activity.MainActivity;
import speaker.loud.highvolume.booster.utils.SharedPreferencesUtil;

/**
 * Keeps an ongoing notification with the music volume in percent while ENABLE_NOTI is on. When
 * destroyed it asks RestartServiceReceiver, through "YouWillNeverKillMe", to start it again.
 */
public class SupportService extends Service {
    static final int VOLUME_NOTIFICATION = 1;
    static final int MISSED_CALL_NOTIFICATION = 2;
    private static final String CHANNEL = "booster";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!SharedPreferencesUtil.isTagEnable(this, "ENABLE_NOTI", true)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        showVolume(this);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(VOLUME_NOTIFICATION);
        sendBroadcast(new Intent("YouWillNeverKillMe"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Posts, or brings up to date, the notification with the music volume in percent. */
    static void showVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int percent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        notify(context, VOLUME_NOTIFICATION, context.getString(R.string.noti_volume, percent), "FROM_NOTI_CHANGE_VOLUME", true);
    }

    /** Posts notification {@code id}; tapping it opens MainActivity with the boolean extra {@code extra}. */
    static void notify(Context context, int id, String text, String extra, boolean ongoing) {
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent open = new Intent(context, MainActivity.class).putExtra(extra, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.shortcut_192)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(pending)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .build());
    }
}

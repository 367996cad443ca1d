/*
 * Tests SupportService's notifications and restart behaviour, plus the receivers MainActivity
 * registers. Broadcasts go through the application, and the main looper is idled so that
 * registered receivers run before the assertions. Phone-state broadcasts stand for calls, and
 * notifications are read back by id from the NotificationManager shadow. supportServiceStarted
 * drains the started-service queue, so each call reports only the starts since the previous call.
 */
package speaker.loud.highvolume.booster.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import speaker.loud.highvolume.booster.AppStart;
import speaker.loud.highvolume.booster.R;
import speaker.loud.highvolume.booster.activity.MainActivity;
import speaker.loud.highvolume.booster.fragment.FragmentBoosterAll;
import speaker.loud.highvolume.booster.fragment.FragmentMode;
import speaker.loud.highvolume.booster.utils.SharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    /** Whether the app asked for SupportService to be started since the last call. */
    private boolean supportServiceStarted() {
        Intent intent;
        boolean started = false;
        // The loop empties the queue; the |= makes the result true if any queued start was
        // SupportService.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            started |= intent.getComponent().getClassName().equals(SupportService.class.getName());
        }
        return started;
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcast delivery waits on the main looper; idling runs the receivers before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void call(String... states) {
        for (String state : states) {
            // Each state is a separate broadcast sent in order. Ringing then idle is an unanswered
            // call; ringing, offhook, idle is an answered one.
            broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        }
    }

    private String text(int id) {
        Notification notification = shadowOf(notifications).getNotification(id);
        // Returns null when nothing with that id is posted, which the tests use to check
        // cancellation.
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private Fragment opened(int id) {
        // The content PendingIntent is unwrapped to its saved intent and launched as MainActivity,
        // so the fragment it opens can be checked.
        Intent intent = shadowOf(shadowOf(notifications).getNotification(id).contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void volumeNotificationFollowsTheVolumeOpensTheBoosterAndRestartsTheService() {
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // At the stream maximum the notification must read 100%.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        AppStart.main();
        assertTrue(supportServiceStarted());
        ServiceController<SupportService> service = Robolectric.buildService(SupportService.class).create().startCommand(0, 1);
        assertEquals("Music volume: 100%", text(SupportService.VOLUME_NOTIFICATION));
        assertTrue((shadowOf(notifications).getNotification(SupportService.VOLUME_NOTIFICATION).flags & Notification.FLAG_ONGOING_EVENT) != 0);

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // After the stream is set to 0, the volume-change broadcast must update the text to 0%.
        broadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        assertEquals("Music volume: 0%", text(SupportService.VOLUME_NOTIFICATION));
        assertTrue(opened(SupportService.VOLUME_NOTIFICATION) instanceof FragmentBoosterAll);

        // Drains earlier starts, so the check after destroy sees only a restart.
        supportServiceStarted();
        // Destroying the service must cancel the volume notification and ask for SupportService to
        // start again.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(text(SupportService.VOLUME_NOTIFICATION));
        assertTrue(supportServiceStarted());
    }

    @Test
    public void mainScreenReleasesItsThreeReceiversWhenRecreatedOrDestroyed() {
        AppStart.home().findViewById(R.id.iv_start).performClick();
        ActivityController<MainActivity> main = AppStart.nextController(MainActivity.class);
        int registered = shadowOf(app).getRegisteredReceivers().size();
        // Recreating must release the old receivers and register the same number again; destroying
        // then leaves three fewer.
        main.recreate();
        assertEquals(registered, shadowOf(app).getRegisteredReceivers().size());
        main.destroy();
        assertEquals(registered - 3, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void withNotificationsOffNothingIsPostedNorRestarted() {
        AppStart.main();
        // The flag is stored as false after the main screen has started.
        SharedPreferencesUtil.setTagEnable(app, "ENABLE_NOTI", false);
        ServiceController<SupportService> service = Robolectric.buildService(SupportService.class).create().startCommand(0, 1);
        // With notifications off, the service must stop itself and must not be restarted when
        // destroyed.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        supportServiceStarted();
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(supportServiceStarted());
        // Even an unanswered call must post nothing.
        call(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void missedCallNotifiesUntilTheMainScreenClearsFirstMiss() {
        AppStart.main();
        // An answered call (offhook before idle) posts no missed-call notification.
        call(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(text(SupportService.MISSED_CALL_NOTIFICATION));

        call(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(app.getString(R.string.noti_missed_call), text(SupportService.MISSED_CALL_NOTIFICATION));
        assertTrue(opened(SupportService.MISSED_CALL_NOTIFICATION) instanceof FragmentMode);
        // After the notification has been opened, FIRSTMISS reads false even with true as the
        // default.
        assertFalse(SharedPreferencesUtil.isTagEnable(app, "FIRSTMISS", true));

        notifications.cancelAll();
        // With FIRSTMISS now false, a further unanswered call posts no notification.
        call(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(text(SupportService.MISSED_CALL_NOTIFICATION));
    }
}

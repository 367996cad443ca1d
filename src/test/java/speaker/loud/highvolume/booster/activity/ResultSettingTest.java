/*
 * Covers the result screen reached through the boost button and the settings screen reached from
 * the main screen. The result tests check the title built from the boost percent and the two
 * buttons that lead to the player or back to the equalizer. The settings tests check the
 * home-screen shortcut broadcast, the tip button, and the notification toggle, whose stored flag,
 * image, SupportService start or stop, and receiver registrations must change together.
 */
package speaker.loud.highvolume.booster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import speaker.loud.highvolume.booster.AppStart;
import speaker.loud.highvolume.booster.R;
import speaker.loud.highvolume.booster.fragment.EqualizerFragment;
import speaker.loud.highvolume.booster.service.SupportService;
import speaker.loud.highvolume.booster.utils.SharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class ResultSettingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String title(ResultActivity result) {
        return ((TextView) result.findViewById(R.id.tittle_result)).getText().toString();
    }

    private static SettingActivity settings() {
        AppStart.click(AppStart.main(), R.id.btn_setting);
        return AppStart.next(SettingActivity.class);
    }

    @Test
    public void resultShowsTheBoostPercentOrTenWithoutIt() {
        MainActivity main = AppStart.main();
        // The label reads like "150%"; stripping the % gives the number the result title must
        // repeat.
        int percent = Integer.parseInt(((TextView) main.findViewById(R.id.boost_percent)).getText().toString().replace("%", ""));
        AppStart.click(main, R.id.btn_boost);
        assertEquals("Volume boosted to " + percent + "%", title(AppStart.next(ResultActivity.class)));
        // An intent without the percent extra must fall back to 10 in the title.
        ResultActivity withoutPercent = Robolectric.buildActivity(ResultActivity.class, new Intent(app, ResultActivity.class)).setup().get();
        assertEquals("Volume boosted to 10%", title(withoutPercent));
    }

    @Test
    public void resultButtonsReturnToTheEqualizerAndOpenThePlayer() {
        AppStart.click(AppStart.main(), R.id.btn_boost);
        ResultActivity result = AppStart.next(ResultActivity.class);
        // The visualizer button starts the player while the result screen stays open.
        AppStart.click(result, R.id.btn_enable_visualizer);
        AppStart.started(MusicPlayerActivity.class);

        // The equalizer button instead finishes the result screen and reopens MainActivity showing
        // EqualizerFragment.
        AppStart.click(result, R.id.btn_enable_equalizer);
        assertTrue(result.isFinishing());
        MainActivity main = AppStart.next(MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof EqualizerFragment);
    }

    @Test
    public void shortcutBroadcastOpensTheLauncherAndTipsCloses() {
        SettingActivity settings = settings();
        AppStart.click(settings, R.id.create_shortcut);
        assertEquals("Shortcut was created successly !!", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The shortcut install is expected to be the most recent broadcast.
        Intent install = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The wrapped intent must resolve to LauncherActivity through the same filter the
        // home-screen test checks.
        assertEquals(LauncherActivity.class.getName(), app.getPackageManager().resolveActivity(shortcut, 0).activityInfo.name);

        AppStart.click(settings, R.id.setting_tip);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void notificationToggleFlipsTheFlagTheImageTheServiceAndTheReceivers() {
        AppStart.click(AppStart.main(), R.id.btn_setting);
        // The controller is kept so that the activity can be destroyed at the end to check
        // receiver release.
        ActivityController<SettingActivity> controller = AppStart.nextController(SettingActivity.class);
        SettingActivity settings = controller.get();
        // The baseline is taken after the screen is set up, so later counts are measured against
        // it.
        int registered = shadowOf(app).getRegisteredReceivers().size();
        ImageView toggle = settings.findViewById(R.id.notification_on_off);
        // getCreatedFromResId tells which drawable resource the toggle currently shows.
        assertEquals(R.drawable.on, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        AppStart.click(settings, R.id.notification_on_off);
        // The default passed here is true, so reading false proves that false was stored.
        assertFalse(SharedPreferencesUtil.isTagEnable(app, "ENABLE_NOTI", true));
        assertEquals(R.drawable.off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        // Turning notifications off stops SupportService.
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Clearing earlier starts lets getNextStartedService return the start caused by this
        // click.
        shadowOf(app).clearStartedServices();
        AppStart.click(settings, R.id.notification_on_off);
        assertTrue(SharedPreferencesUtil.isTagEnable(app, "ENABLE_NOTI", true));
        assertEquals(R.drawable.on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Turning on must register exactly three more receivers.
        assertEquals(registered + 3, shadowOf(app).getRegisteredReceivers().size());

        // Turning off, or leaving the screen, releases the receivers that turning on registered.
        AppStart.click(settings, R.id.notification_on_off);
        assertEquals(registered, shadowOf(app).getRegisteredReceivers().size());
        // Turned on again, so that destroy() alone has to unregister the three receivers.
        AppStart.click(settings, R.id.notification_on_off);
        controller.destroy();
        assertEquals(registered, shadowOf(app).getRegisteredReceivers().size());
    }
}

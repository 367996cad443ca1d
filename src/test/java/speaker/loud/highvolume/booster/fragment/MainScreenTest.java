/*
 * Tests MainActivity's bottom menu and the fragments it swaps into frame_container: booster,
 * equalizer, mode and virtualizer. The audio effects live in static fragment fields, which are
 * reset before each test. The tests read those effect objects and AudioManager to confirm that
 * sliders and radio buttons reach the platform. Constant.currentPos and Constant.editing are
 * static state shared by the activity and the fragments, and they are checked alongside what is
 * shown.
 */
package speaker.loud.highvolume.booster.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import speaker.loud.highvolume.booster.AppStart;
import speaker.loud.highvolume.booster.R;
import speaker.loud.highvolume.booster.activity.MainActivity;
import speaker.loud.highvolume.booster.activity.MusicPlayerActivity;
import speaker.loud.highvolume.booster.activity.ResultActivity;
import speaker.loud.highvolume.booster.activity.SettingActivity;
import speaker.loud.highvolume.booster.constant.Constant;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);

    @Before
    public void newProcess() {
        // Static fields outlive a single test in the same JVM. Clearing them makes each test build
        // fresh effects, as a new process would.
        EqualizerFragment.equalizer = null;
        FragmentBoosterAll.enhancer = null;
        VirtualizerFragment.virtualizer = null;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void bottomMenuSwapsTheFragmentsAndIgnoresASecondTap() {
        MainActivity main = AppStart.main();
        assertTrue(shown(main) instanceof FragmentBoosterAll);
        // The booster is shown first, at position 2. The checks below expect equalizer at 1, mode
        // at 3 and virtualizer at 4.
        assertEquals(2, Constant.currentPos);
        AppStart.click(main, R.id.layout_equalizer);
        Fragment equalizer = shown(main);
        assertTrue(equalizer instanceof EqualizerFragment);
        assertEquals(1, Constant.currentPos);
        // A second tap on the current entry must keep the same fragment instance rather than
        // replace it.
        AppStart.click(main, R.id.layout_equalizer);
        assertSame(equalizer, shown(main));
        AppStart.click(main, R.id.layout_mode);
        assertTrue(shown(main) instanceof FragmentMode);
        assertEquals(3, Constant.currentPos);
        AppStart.click(main, R.id.layout_virtualizer);
        assertTrue(shown(main) instanceof VirtualizerFragment);
        assertEquals(4, Constant.currentPos);
        AppStart.click(main, R.id.layout_volume);
        assertTrue(shown(main) instanceof FragmentBoosterAll);
    }

    @Test
    public void visualizerAndMusicEntriesOpenThePlayer() {
        MainActivity main = AppStart.main();
        AppStart.click(main, R.id.layout_visualizer);
        AppStart.started(MusicPlayerActivity.class);
        AppStart.click(main, R.id.layout_music);
        AppStart.started(MusicPlayerActivity.class);
    }

    @Test
    public void mainScreenAsksForPermissionsAndWriteSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // With the write-settings app op denied, the main screen must request RECORD_AUDIO and
        // start the manage-write-settings screen for a result.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity main = AppStart.main();
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void equalizerSliderSetsItsBandLevel() {
        MainActivity main = AppStart.main();
        AppStart.click(main, R.id.layout_equalizer);
        // the framework's range reads 0 here until it is set; the next equalizer screen reads it
        EqualizerFragment.equalizer.setParameter(1 /* PARAM_LEVEL_RANGE */, 
                ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putShort((short) -1500).putShort((short) 1500).array());
        // Switching away and back builds a new equalizer screen, which reads the range just set.
        AppStart.click(main, R.id.layout_mode);
        AppStart.click(main, R.id.layout_equalizer);
        LinearLayout bands = main.findViewById(R.id.eq_bands);
        // Each band adds two children, so index 5 is the second child of band 2, its slider.
        assertEquals(2 * EqualizerFragment.equalizer.getNumberOfBands(), bands.getChildCount());
        ((SeekBar) bands.getChildAt(5)).setProgress(2000);
        // The band level is progress plus the range minimum: 2000 + (-1500) = 500.
        assertEquals(500, EqualizerFragment.equalizer.getBandLevel((short) 2));
    }

    @Test
    public void whileABoosterSliderIsDraggedVolumeKeysAndMenuAreIgnored() {
        MainActivity main = AppStart.main();
        SeekBar boost = main.findViewById(R.id.boost_seekbar);
        // ACTION_DOWN on the booster slider sets Constant.editing. While it is set, a volume key
        // is consumed (dispatchKeyEvent returns true) and menu taps leave the booster in place.
        boost.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(Constant.editing);
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        AppStart.click(main, R.id.layout_equalizer);
        assertTrue(shown(main) instanceof FragmentBoosterAll);

        // ACTION_UP clears the flag, and the menu works again.
        boost.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(Constant.editing);
        AppStart.click(main, R.id.layout_equalizer);
        assertTrue(shown(main) instanceof EqualizerFragment);
    }

    @Test
    public void boosterSetsTheVolumeAndItsButtonAppliesTheGainAndOpensTheResult() {
        MainActivity main = AppStart.main();
        SeekBar volume = main.findViewById(R.id.volume_seekbar);
        // The volume slider spans the music stream's range, so full progress must set the stream
        // to its maximum.
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        volume.setProgress(volume.getMax());
        assertEquals(volume.getMax(), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        ((SeekBar) main.findViewById(R.id.boost_seekbar)).setProgress(50);
        // The shown percent is 100 plus the progress: 50 gives 150%.
        assertEquals("150%", ((TextView) main.findViewById(R.id.boost_percent)).getText().toString());
        AppStart.click(main, R.id.btn_boost);
        assertEquals(150, AppStart.started(ResultActivity.class).getIntExtra("PERCENT", 0));
        // At progress 50 the enhancer's target gain must be half of MAX_GAIN_MB, within 0.1.
        assertEquals(FragmentBoosterAll.MAX_GAIN_MB / 2, FragmentBoosterAll.enhancer.getTargetGain(), 0.1);

        AppStart.click(main, R.id.btn_setting);
        AppStart.started(SettingActivity.class);
    }

    @Test
    public void modeListMarksTheCurrentModeAndSetsTheChosenOne() {
        // Vibrate is set before the screen opens, so the mode list has to read the current mode.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        MainActivity main = AppStart.main();
        AppStart.click(main, R.id.layout_mode);
        assertTrue(((RadioButton) main.findViewById(R.id.mode_vibrate)).isChecked());
        AppStart.click(main, R.id.mode_silent);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audioManager.getRingerMode());
    }

    @Test
    public void virtualizerSliderSetsTheStrengthWhichStaysWhenReplaced() {
        MainActivity main = AppStart.main();
        AppStart.click(main, R.id.layout_virtualizer);
        ((SeekBar) main.findViewById(R.id.virtualizer_seekbar)).setProgress(600);
        AppStart.click(main, R.id.layout_volume);
        // Strength 600 is set on the virtualizer screen. After switching to the booster, the
        // static virtualizer must still report 600 and still be enabled.
        assertEquals(600, VirtualizerFragment.virtualizer.getRoundedStrength());
        assertTrue(VirtualizerFragment.virtualizer.getEnabled());
    }
}

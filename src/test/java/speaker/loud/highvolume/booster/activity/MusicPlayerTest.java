/*
 * Exercises MusicPlayerActivity and MusicPlayerService together. The player is reached through the
 * main screen's music entry, and every intent it sends to the service is replayed by hand through
 * a ServiceController, because Robolectric only records started services. A ShadowMediaPlayer
 * create listener captures the player the service builds, so its playing state and data source can
 * be checked after each delivered command.
 */
package speaker.loud.highvolume.booster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

import speaker.loud.highvolume.booster.AppStart;
import speaker.loud.highvolume.booster.R;
import speaker.loud.highvolume.booster.service.MusicPlayerService;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the create listener to the most recent MediaPlayer built in the test.
     */
    private MediaPlayer player;

    private MusicPlayerActivity player() {
        AppStart.click(AppStart.main(), R.id.layout_music);
        // Drops services started on the way to the player, so that deliver() reads only the
        // player's own commands.
        shadowOf(app).clearStartedServices();
        return AppStart.next(MusicPlayerActivity.class);
    }

    /** Runs the service the way Android would for the intent the player last sent it. */
    private void deliver(ServiceController<MusicPlayerService> service) {
        // Fails with a NullPointerException if the last click sent the service nothing.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(MusicPlayerService.class.getName(), intent.getComponent().getClassName());
        // Flags 0 and start id 1; the id is not checked, so each delivery reuses it.
        service.withIntent(intent).startCommand(0, 1);
    }

    @Test
    public void listsTheMusicFolderPlaysTheTappedSongAndPausesAndResumes() throws IOException {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        File second = new File(music, "b.mp3");
        // Three files are created but only two are .mp3, so the count of 2 below shows that other
        // files are left out.
        assertTrue(new File(music, "a.mp3").createNewFile() && second.createNewFile() && new File(music, "notes.txt").createNewFile());
        // ShadowMediaPlayer needs registered media info for a source before it can prepare it.
        // Here b.mp3, the song that is tapped, gets a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        ServiceController<MusicPlayerService> service = Robolectric.buildService(MusicPlayerService.class).create();

        MusicPlayerActivity activity = player();
        ListView songs = activity.findViewById(R.id.song_list);
        assertEquals(2, songs.getAdapter().getCount());
        // Position 1 must be b.mp3, which the data-source check below confirms.
        assertTrue(songs.performItemClick(null, 1, 1));
        deliver(service);
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(second.getAbsolutePath()), shadowOf(player).getDataSource());

        // Each play/pause click sends a new command, so it has to be delivered before the state
        // flips: playing, then paused, then playing again.
        AppStart.click(activity, R.id.btn_play_pause);
        deliver(service);
        assertFalse(player.isPlaying());
        AppStart.click(activity, R.id.btn_play_pause);
        deliver(service);
        assertTrue(player.isPlaying());
    }

    @Test
    public void emptyMusicFolderShowsTheEmptyLine() {
        MusicPlayerActivity activity = player();
        // No files are created in this test, so the list must be empty and the empty line visible.
        assertEquals(0, ((ListView) activity.findViewById(R.id.song_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.song_empty).getVisibility());
    }

    @Test
    public void visualizerCaptureFeedsTheBars() {
        MusicPlayerActivity activity = player();
        // triggerDataCapture hands a waveform to the Visualizer's capture listener, which must
        // store it in the bar view.
        shadowOf(activity.visualizer).triggerDataCapture();
        assertNotNull(activity.barView.waveform);
    }
}

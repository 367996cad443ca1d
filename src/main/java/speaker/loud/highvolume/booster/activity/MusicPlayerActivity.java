package speaker.loud.highvolume.booster.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import speaker.loud.highvolume.booster.R;
import speaker.loud.highvolume.booster.service.MusicPlayerService;

/**
 * Lists the audio files of the public Music folder and plays the one tapped through
 * MusicPlayerService, on an audio session of its own that a Visualizer shows as bars.
 */
public class MusicPlayerActivity extends Activity {
    private static final Pattern AUDIO_FILE = Pattern.compile(".*\\.(mp3|m4a|aac|wav|ogg|flac)", Pattern.CASE_INSENSITIVE);

    private final List<File> songs = new ArrayList<>();
    private int sessionId;
    private boolean playing;
    private Button playPause;
    Visualizer visualizer;
    BarView barView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        sessionId = ((AudioManager) getSystemService(AUDIO_SERVICE)).generateAudioSessionId();

        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
        List<String> names = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && AUDIO_FILE.matcher(file.getName()).matches()) {
                    songs.add(file);
                    names.add(file.getName());
                }
            }
        }
        ListView songList = findViewById(R.id.song_list);
        songList.setEmptyView(findViewById(R.id.song_empty));
        songList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(songs.get(position));
            }
        });

        playPause = findViewById(R.id.btn_play_pause);
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startService(new Intent(MusicPlayerActivity.this, MusicPlayerService.class).setAction(MusicPlayerService.ACTION_TOGGLE));
                showPlaying(!playing);
            }
        });

        barView = new BarView(this);
        ((FrameLayout) findViewById(R.id.visualizer_container)).addView(barView);
        visualizer = new Visualizer(sessionId);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                barView.show(waveform);
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    private void play(File song) {
        startService(new Intent(this, MusicPlayerService.class).setAction(MusicPlayerService.ACTION_PLAY)
                .putExtra("PATH", song.getAbsolutePath()).putExtra("SESSION", sessionId));
        playPause.setEnabled(true);
        showPlaying(true);
    }

    private void showPlaying(boolean playing) {
        this.playing = playing;
        playPause.setText(playing ? R.string.pause : R.string.resume);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        visualizer.release();
    }

    /** One bar for each of 32 waveform samples, as tall as the sample is loud. */
    static class BarView extends View {
        private static final int BARS = 32;
        private final Paint paint = new Paint();
        byte[] waveform;

        BarView(Context context) {
            super(context);
            paint.setColor(context.getResources().getColor(R.color.color_bar));
        }

        void show(byte[] waveform) {
            this.waveform = waveform.clone();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (waveform == null || waveform.length == 0) {
                return;
            }
            float barWidth = getWidth() / (float) BARS;
            for (int i = 0; i < BARS; i++) {
                // samples are unsigned 8-bit, silence at 128
                int amplitude = Math.abs((waveform[i * waveform.length / BARS] & 0xff) - 128);
                float top = getHeight() * (1 - amplitude / 128f);
                canvas.drawRect(i * barWidth + 1, top, (i + 1) * barWidth - 1, getHeight(), paint);
            }
        }
    }
}

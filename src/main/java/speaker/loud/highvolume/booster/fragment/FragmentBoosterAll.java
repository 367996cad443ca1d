package speaker.loud.highvolume.booster.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import speaker.loud.highvolume.booster.R;
import speaker.loud.highvolume.booster.activity.ResultActivity;
import speaker.loud.highvolume.booster.activity.SettingActivity;
import speaker.loud.highvolume.booster.constant.Constant;

/**
 * Music volume and boost sliders. The percent shown is the music volume in percent of its maximum
 * plus the boost slider (0 to 100); the Boost button applies the boost as a LoudnessEnhancer gain
 * on the global output mix (session 0).
 */
public class FragmentBoosterAll extends Fragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /** The gain, in millibels, applied with the boost slider at 100. */
    static final int MAX_GAIN_MB = 2000;
    /** Kept for the whole process, so the boost stays in force when the fragment is replaced. */
    static LoudnessEnhancer enhancer;

    private AudioManager audioManager;
    private SeekBar volumeSlider;
    private SeekBar boostSlider;
    private TextView percentText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constant.currentPos = 2;
        View view = inflater.inflate(R.layout.fragment_booster, container, false);
        audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        if (enhancer == null) {
            enhancer = new LoudnessEnhancer(0);
            enhancer.setEnabled(true);
        }
        percentText = view.findViewById(R.id.boost_percent);
        volumeSlider = view.findViewById(R.id.volume_seekbar);
        volumeSlider.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSlider.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        boostSlider = view.findViewById(R.id.boost_seekbar);
        boostSlider.setProgress((int) enhancer.getTargetGain() * 100 / MAX_GAIN_MB);
        volumeSlider.setOnSeekBarChangeListener(this);
        boostSlider.setOnSeekBarChangeListener(this);
        view.findViewById(R.id.btn_boost).setOnClickListener(this);
        view.findViewById(R.id.btn_setting).setOnClickListener(this);
        percentText.setText(percent() + "%");
        return view;
    }

    private int percent() {
        return volumeSlider.getProgress() * 100 / volumeSlider.getMax() + boostSlider.getProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == volumeSlider) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
        percentText.setText(percent() + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Constant.editing = true;
        Constant.canClickMenu = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Constant.editing = false;
        Constant.canClickMenu = true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_boost) {
            enhancer.setTargetGain(boostSlider.getProgress() * MAX_GAIN_MB / 100);
            startActivity(new Intent(getActivity(), ResultActivity.class).putExtra("PERCENT", percent()));
        } else {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        }
    }
}

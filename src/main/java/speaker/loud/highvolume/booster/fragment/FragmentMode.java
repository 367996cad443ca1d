package speaker.loud.highvolume.booster.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import speaker.loud.highvolume.booster.R;
import speaker.loud.highvolume.booster.constant.Constant;

/** The phone's sound modes (normal, vibrate, silent), the current one checked. */
public class FragmentMode extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constant.currentPos = 3;
        View view = inflater.inflate(R.layout.fragment_mode, container, false);
        final AudioManager audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        RadioGroup modes = view.findViewById(R.id.mode_group);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                modes.check(R.id.mode_silent);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                modes.check(R.id.mode_vibrate);
                break;
            default:
                modes.check(R.id.mode_normal);
        }
        modes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.mode_silent) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else if (checkedId == R.id.mode_vibrate) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                } else {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                }
            }
        });
        return view;
    }
}

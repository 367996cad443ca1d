package speaker.loud.highvolume.booster.fragment;

import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import speaker.loud.highvolume.booster.R;
import speaker.loud.highvolume.booster.constant.Constant;

/** A slider for the virtualizer strength (0 to 1000) on the global output mix (session 0). */
public class VirtualizerFragment extends Fragment {
    /** Kept for the whole process, so the strength stays in force when the fragment is replaced. */
    static Virtualizer virtualizer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constant.currentPos = 4;
        View view = inflater.inflate(R.layout.fragment_virtualizer, container, false);
        if (virtualizer == null) {
            virtualizer = new Virtualizer(0, 0);
            virtualizer.setEnabled(true);
            virtualizer.setStrength((short) 0);
        }
        SeekBar slider = view.findViewById(R.id.virtualizer_seekbar);
        slider.setProgress(virtualizer.getRoundedStrength());
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                virtualizer.setStrength((short) progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }
}

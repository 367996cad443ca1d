package speaker.loud.highvolume.booster.fragment;

import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import speaker.loud.highvolume.booster.R;
import speaker.loud.highvolume.booster.constant.Constant;

/** One slider per band of the equalizer on the global output mix (session 0). */
public class EqualizerFragment extends Fragment {
    /** Kept for the whole process, so the bands stay in force when the fragment is replaced. */
    static Equalizer equalizer;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constant.currentPos = 1;
        View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        LinearLayout bands = view.findViewById(R.id.eq_bands);
        if (equalizer == null) {
            equalizer = new Equalizer(0, 0);
            equalizer.setEnabled(true);
            // starts flat, so each band's level is known before it is read
            for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
                equalizer.setBandLevel(band, (short) 0);
            }
        }
        short[] range = equalizer.getBandLevelRange();
        final short minLevel = range[0];
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            TextView label = new TextView(getContext());
            // centre frequencies are given in milliHertz
            label.setText(equalizer.getCenterFreq(band) / 1000 + " Hz");
            SeekBar slider = new SeekBar(getContext());
            slider.setMax(range[1] - minLevel);
            slider.setProgress(equalizer.getBandLevel(band) - minLevel);
            final short sliderBand = band;
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    equalizer.setBandLevel(sliderBand, (short) (minLevel + progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bands.addView(label);
            bands.addView(slider);
        }
        return view;
    }
}

package speaker.loud.highvolume.booster.activity;

import android.app.Activity;
import android.os.Bundle;

import speaker.loud.highvolume.booster.R;

/** Shows the privacy policy. */
public class PolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
    }
}

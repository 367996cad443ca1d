package speaker.loud.highvolume.booster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import speaker.loud.highvolume.booster.adClass.AdModel;

/** Launcher and shortcut entry: reads the ad settings, then opens the home menu. */
public class LauncherActivity extends Activity {
    public static AdModel adModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adModel = new AdModel(getResources());
        startActivity(new Intent(this, SecondActivity.class));
        finish();
    }
}

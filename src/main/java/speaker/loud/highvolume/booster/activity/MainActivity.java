/*
 * Runs the app's main screen. A bottom menu swaps mode, booster, equalizer and virtualizer
 * fragments into one container, and two buttons open the music player activity and then try to
 * show a full-screen ad. onCreate asks for storage and audio permissions on Android 6+. init then
 * styles the system bars, starts MusicPlayerService and SupportService, registers three broadcast
 * receivers, loads Facebook and AdMob interstitials and picks the first fragment from the
 * launching intent. Menu clicks and key handling read shared flags in Constant, and ad choices
 * read the settings held in LauncherActivity.adModel.
 */
package speaker.loud.highvolume.booster.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import speaker.loud.highvolume.booster.R;
import speaker.loud.highvolume.booster.adClass.MyApplication;
import speaker.loud.highvolume.booster.constant.Constant;
import speaker.loud.highvolume.booster.fragment.EqualizerFragment;
import speaker.loud.highvolume.booster.fragment.FragmentBoosterAll;
import speaker.loud.highvolume.booster.fragment.FragmentMode;
import speaker.loud.highvolume.booster.fragment.VirtualizerFragment;
import speaker.loud.highvolume.booster.service.MusicPlayerService;
import speaker.loud.highvolume.booster.service.MyCallReceiver;
import speaker.loud.highvolume.booster.service.RestartServiceReceiver;
import speaker.loud.highvolume.booster.service.SupportService;
import speaker.loud.highvolume.booster.service.VolumeBroadcast;
import speaker.loud.highvolume.booster.utils.SharedPreferencesUtil;

public class MainActivity extends AppCompatActivity implements EqualizerFragment.OnFragmentInteractionListener {
    public static boolean loadOK = false;
    /**
     * Static, so one value is shared by every instance; init sets it back to zero each time it
     * runs.
     */
    public static int countToAds = 0;

    private LinearLayout menu_action_bottom;
    private RelativeLayout rlMode;
    private RelativeLayout rlVolume;
    private RelativeLayout rlVisual;
    private RelativeLayout rlEqualizer;
    private RelativeLayout rlMusic;
    private RelativeLayout rlVirtualizer;

    private ImageView iconMode;
    private ImageView iconVolume;
    private ImageView iconEqualizer;
    private ImageView iconVirtualizer;

    private View indicatorEqualizer;
    private View indicatorVolume;
    private View indicatorMode;
    private View indicatorMusic;

    private EqualizerFragment equalizerFragment;
    private FragmentBoosterAll fragmentBoosterAll;
    private FragmentMode fragmentMode;
    private VirtualizerFragment virtualizerFragment;

    // Registered in init() and unregistered in onDestroy(), so each instance releases its own.
    private final RestartServiceReceiver restartServiceReceiver = new RestartServiceReceiver();
    private final VolumeBroadcast volumeBroadcast = new VolumeBroadcast();
    private final MyCallReceiver myCallReceiver = new MyCallReceiver();

    /**
     * onRequestPermissionsResult inspects only results that carry this code and hands every other
     * code to the superclass.
     */
    private static final int REQ_CODE_PERMISSIONS = 1;

    //region ads
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAd interstitialAdFB;
    private FirebaseAnalytics mFirebaseAnalytics;
    //endregion ads

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requestPermissions is asynchronous, so init below runs at once without waiting for
            // the user's answer; a denial later finishes the activity.
            checkMultiplePermissions();
        }
        init();
    }

    public void init() {
        // Each call to init sets the shared ad counter back to zero.
        countToAds = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }
        Window window = this.getWindow();
        // The status bar color set below only shows when translucent status is off and the window
        // draws the system bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_status_bar));
        }
        startService(new Intent(this, MusicPlayerService.class));
        // Must come before every findViewById call below, or those lookups find nothing.
        setContentView(R.layout.activity_main);

        // Must be assigned before LoadAds, because the load methods log their Firebase events
        // through this field.
        mFirebaseAnalytics=FirebaseAnalytics.getInstance(this);
        LoadAds();
        MyApplication.showAdBanner(this, findViewById(R.id.adMobView));

        menu_action_bottom = findViewById(R.id.menu_action_bottom);

        // The screen size is read once here and used to size the bottom menu and the visualizer
        // button.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menu_action_bottom.getLayoutParams();
        // The bottom menu takes one ninth of the screen height; on a 1920 px tall screen that is
        // 1920 / 9 = 213 px after integer division.
        params.height = height / 9;

        // The mode and booster instances are reused on every menu click, while the equalizer and
        // virtualizer listeners build a new fragment each time.
        equalizerFragment = new EqualizerFragment();
        fragmentBoosterAll = new FragmentBoosterAll();
        fragmentMode = new FragmentMode();

        rlMode = findViewById(R.id.layout_mode);
        rlVolume = findViewById(R.id.layout_volume);
        rlVisual = findViewById(R.id.layout_visualizer);
        rlEqualizer = findViewById(R.id.layout_equalizer);
        rlMusic = findViewById(R.id.layout_music);
        rlVirtualizer = findViewById(R.id.layout_virtualizer);

        indicatorEqualizer = findViewById(R.id.top_light_1);
        indicatorVolume = findViewById(R.id.top_light_2);
        indicatorMode = findViewById(R.id.top_light_3);
        indicatorMusic = findViewById(R.id.top_light_4);

        iconMode = findViewById(R.id.mode_icon);
        iconVolume = findViewById(R.id.volume_image);
        iconEqualizer = findViewById(R.id.equalizer_image);
        iconVirtualizer = findViewById(R.id.virtulizer_image);
        // The menu listeners below act only while this shared flag is true.
        Constant.canClickMenu = true;
        // If one registration throws, the rest are skipped and the exception is dropped, so init
        // still finishes and the screen is still built.
        try {
            startService(new Intent(MainActivity.this, SupportService.class));
            registerReceiver(restartServiceReceiver, new IntentFilter("YouWillNeverKillMe"));
            registerReceiver(volumeBroadcast, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
            registerReceiver(myCallReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
        } catch (Exception ignore) {
        }
        // Must run after the indicator and icon views are found, because the RSActivity branch
        // changes them.
        checkOpenMain();
        rlMode.setOnClickListener(new ModeClickListener());
        rlVolume.setOnClickListener(new VolumeClickListener());
        rlVisual.setOnClickListener(new VisualizerClickListener());
        rlEqualizer.setOnClickListener(new EqualizerClickListener());
        rlMusic.setOnClickListener(new MusicClickListener());
        rlVirtualizer.setOnClickListener(new VirtualizerClickListener());
        ViewGroup.LayoutParams paramVisual = rlVisual.getLayoutParams();
        // The visualizer button is sized to the screen width divided by 1.3 and truncated; a 1080
        // px wide screen gives 830 px.
        paramVisual.width = (int) (width / 1.3);
        // Runs after the screen is built, so the system settings page opens on top of it whenever
        // write access is missing.
        settingPermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any exception thrown while unregistering is swallowed, so stopping never fails here.
        try {
            unregisterReceiver(new MyCallReceiver());
        }
        catch (Exception e){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three calls share one try, so if the first one throws, the later receivers are not
        // unregistered.
        try {
            unregisterReceiver(restartServiceReceiver);
            unregisterReceiver(volumeBroadcast);
            unregisterReceiver(myCallReceiver);
        } catch (Exception ignore) {
        }
    }

    public void settingPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Settings.System.canWrite exists only from API 23, hence the version guard; on older
            // devices nothing is asked.
            if (!Settings.System.canWrite(getApplicationContext())) {

                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                // Opens the system screen where the user allows this package to modify system
                // settings, under request code 200.
                startActivityForResult(intent, 200);
            }
        }
    }

    /**
     * Each menu listener follows the same pattern: ignore the click unless Constant.canClickMenu
     * is set, light one indicator, set every icon to its selected or idle image, then replace the
     * fragment unless Constant.currentPos already names that tab.
     */
    class ModeClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            if (Constant.canClickMenu) {
                indicatorEqualizer.setVisibility(View.INVISIBLE);
                indicatorVolume.setVisibility(View.INVISIBLE);
                indicatorMode.setVisibility(View.VISIBLE);
                indicatorMusic.setVisibility(View.INVISIBLE);
                iconEqualizer.setImageResource(R.drawable.equalizer2);
                iconVirtualizer.setImageResource(R.drawable.left_virtualizer);
                iconVolume.setImageResource(R.drawable.booster4);
                iconMode.setImageResource(R.drawable.b1);
                // Position 3 is taken as the mode tab, so clicking while it is showing does not
                // replace the fragment again.
                if (Constant.currentPos != 3) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragmentMode).commitAllowingStateLoss();
                }
            }
        }
    }

    class VolumeClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            if (Constant.canClickMenu) {
                indicatorEqualizer.setVisibility(View.INVISIBLE);
                indicatorVolume.setVisibility(View.VISIBLE);
                indicatorMode.setVisibility(View.INVISIBLE);
                indicatorMusic.setVisibility(View.INVISIBLE);
                iconEqualizer.setImageResource(R.drawable.equalizer2);
                iconVirtualizer.setImageResource(R.drawable.left_virtualizer);
                iconVolume.setImageResource(R.drawable.b3);
                iconMode.setImageResource(R.drawable.volume3);
                // Position 2 is taken as the booster tab.
                if (Constant.currentPos != 2) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragmentBoosterAll).commitAllowingStateLoss();
                }
            }
        }
    }

    class VisualizerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Unlike the tab listeners, this ignores canClickMenu; it opens the player first, then
            // shows the ad that prefers Facebook.
            startActivity(new Intent(MainActivity.this, MusicPlayerActivity.class));
            showFBAds();
        }
    }

    class EqualizerClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            if (Constant.canClickMenu) {
                indicatorEqualizer.setVisibility(View.VISIBLE);
                indicatorVolume.setVisibility(View.INVISIBLE);
                indicatorMode.setVisibility(View.INVISIBLE);
                indicatorMusic.setVisibility(View.INVISIBLE);
                iconEqualizer.setImageResource(R.drawable.b4);
                iconVolume.setImageResource(R.drawable.booster4);
                iconVirtualizer.setImageResource(R.drawable.left_virtualizer);
                iconMode.setImageResource(R.drawable.volume3);
                if (Constant.currentPos != 1) {
                    // A fresh EqualizerFragment is built on each switch, unlike the reused mode
                    // and booster fragments; position 1 is taken as the equalizer tab.
                    equalizerFragment = new EqualizerFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, equalizerFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    class MusicClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            // Opens the same player activity as the visualizer button, but shows the ad that
            // prefers AdMob.
            startActivity(new Intent(MainActivity.this, MusicPlayerActivity.class));
            showAdMobAds();
        }
    }

    @SuppressLint("WrongConstant")
    public void checkOpenMain() {
        // Chooses the first fragment from the launching intent in this order: the call
        // notification flag, then the volume notification flag, then the FROM extra, with the
        // booster fragment as the fallback everywhere else.
        Intent intent = getIntent();
        if (intent == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new FragmentBoosterAll()).commitAllowingStateLoss();
        } else {
            if (intent.getBooleanExtra("FROM_NOTI_CALL", false)) {
                // Opening from the call notification also stores false under the FIRSTMISS tag
                // before showing the mode fragment.
                SharedPreferencesUtil.setTagEnable(this, "FIRSTMISS", false);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragmentMode).commitAllowingStateLoss();
            } else if (intent.getBooleanExtra("FROM_NOTI_CHANGE_VOLUME", false)) {
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragmentBoosterAll).commitAllowingStateLoss();
            } else {
                String from = intent.getStringExtra("FROM");
                if (from == null) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragmentBoosterAll).commitAllowingStateLoss();
                } else if (from.equalsIgnoreCase("RSActivity")) {
                    indicatorEqualizer.setVisibility(View.VISIBLE);
                    indicatorVolume.setVisibility(View.INVISIBLE);
                    indicatorMode.setVisibility(View.INVISIBLE);
                    indicatorMusic.setVisibility(View.INVISIBLE);
                    iconEqualizer.setImageResource(R.drawable.ic_equalizer_light);
                    iconVolume.setImageResource(R.drawable.ic_booster_light_left);
                    iconMode.setImageResource(R.drawable.ic_volume_normal);
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, equalizerFragment).commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragmentBoosterAll).commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While Constant.editing is true, volume up and down are consumed here so they never reach
        // the system volume; every other key passes through as usual.
        if (!Constant.editing) {
            return super.dispatchKeyEvent(event);
        } else {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!Constant.editing) {
            return super.onKeyDown(keyCode, event);
        } else {
            // While editing, this returns false for the two volume keys and true for every other
            // key, and it never calls the superclass.
            return !(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP);
        }
    }

    private void checkMultiplePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionNeeded = new ArrayList<>();

            // Collects every permission that is not granted yet; the whole list is then requested
            // in a single dialog.
            final List<String> permissionList = new ArrayList<>();
            if (!addPermission(permissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionNeeded.add("Write Storage");
            if (!addPermission(permissionList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionNeeded.add("Read Storage");
            if (!addPermission(permissionList, Manifest.permission.RECORD_AUDIO))
                permissionNeeded.add("Record Audio");
            // The dialog is shown only when at least one permission is missing, so a user who
            // granted all three sees nothing.
            if (permissionList.size() > 0) {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]),
                        REQ_CODE_PERMISSIONS);
            }
        }
    }

    /**
     * Adds the permission to the list when it is not granted. Returns false only when it is
     * missing and no rationale should be shown, and true otherwise. For example, a missing
     * RECORD_AUDIO with no rationale is added to the list and returns false.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQ_CODE_PERMISSIONS: {
                // Each permission starts as granted, so any permission left out of the request
                // because it was already allowed still passes the check below.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                // Real answers overwrite those defaults; the permissions and grantResults arrays
                // are read in step, index by index.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Any single denial fails the check. For example, asking only for RECORD_AUDIO and
                // getting a denial stores it as denied, which shows the toast and finishes the
                // activity.
                if ((perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                        (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                        (perms.get(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    private void LoadAds() {
        // Each init must run before its load, because both load methods do nothing while their ad
        // object is still null.
        initFBFullAd();
        loadFBAd();
        initAdmobFullAd(this);
        loadAdmobAd();
    }

    private void showFBAds(){
        // Shows the Facebook interstitial when its flag equals 1 and the AdMob one for any other
        // value; showAdMobAds below is the mirror image.
        if (LauncherActivity.adModel.getIsfbEnable()==1) {
            showFBInterstitial();
        } else {
            showAdmobInterstitial();
        }
    }

    private void showAdMobAds(){
        if (LauncherActivity.adModel.getIsAdmobEnable()==1) {
            showAdmobInterstitial();
        } else {
            showFBInterstitial();
        }
    }

    private void initFBFullAd() {
        // Keeps an already loaded ad rather than replacing it, so calling init again loses
        // nothing.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            return;
        }
        interstitialAdFB = new InterstitialAd(this, LauncherActivity.adModel.getFbInter());
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Bundle bundle=new Bundle();
                bundle.putString("adid",""+ LauncherActivity.adModel.getFbInter());
                mFirebaseAnalytics.logEvent("FbInterLoaded",bundle);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            // Starts loading the next ad once this one is dismissed, so a later show has one
            // ready.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadFBAd();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        });
    }

    private void loadFBAd(){
        // Skips loading when an ad is already loaded, which avoids a second request for the same
        // slot.
        if (interstitialAdFB != null && !interstitialAdFB.isAdLoaded()) {
            Bundle bundle=new Bundle();
            bundle.putString("adid",""+ LauncherActivity.adModel.getFbInter());
            mFirebaseAnalytics.logEvent("FBInterLoading",bundle);
            interstitialAdFB.loadAd();
        }
    }

    private void showFBInterstitial() {
        // When no ad has finished loading yet, nothing is shown and no event is logged; the click
        // still goes ahead.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            Bundle bundle=new Bundle();
            bundle.putString("adid",""+ LauncherActivity.adModel.getFbInter());
            mFirebaseAnalytics.logEvent("FBInterShow",bundle);
            interstitialAdFB.show();
        }
    }

    private void initAdmobFullAd(final Context context) {
        // Unlike the Facebook init, this always builds a new ad object with the unit id from
        // adModel.
        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAdMob.setAdUnitId(LauncherActivity.adModel.getAdMobInter());
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Loads the next AdMob interstitial as soon as the shown one is closed.
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {
                Bundle bundle=new Bundle();
                bundle.putString("adid",""+ LauncherActivity.adModel.getAdMobInter());
                mFirebaseAnalytics.logEvent("AdMobInterLoaded",bundle);
            }
        });
    }

    private void loadAdmobAd(){
        // Does nothing while an ad is already loaded, so repeated calls send only one request.
        if(mInterstitialAdMob!=null && !mInterstitialAdMob.isLoaded()) {
            Bundle bundle=new Bundle();
            bundle.putString("adid",""+ LauncherActivity.adModel.getAdMobInter());
            mFirebaseAnalytics.logEvent("AdMobInterLoading",bundle);
            mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
        }
    }

    private void showAdmobInterstitial() {
        // Shows and logs the event only once an ad has loaded; otherwise the call does nothing.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            Bundle bundle=new Bundle();
            bundle.putString("adid",""+ LauncherActivity.adModel.getAdMobInter());
            mFirebaseAnalytics.logEvent("AdMobInterShow",bundle);
            mInterstitialAdMob.show();
        }
    }

    class VirtualizerClickListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            if (Constant.canClickMenu) {
                // The equalizer indicator is the one lit for this tab as well, and position 4 is
                // taken as the virtualizer tab.
                indicatorEqualizer.setVisibility(View.VISIBLE);
                indicatorVolume.setVisibility(View.INVISIBLE);
                indicatorMode.setVisibility(View.INVISIBLE);
                indicatorMusic.setVisibility(View.INVISIBLE);
                iconEqualizer.setImageResource(R.drawable.equalizer2);
                iconVirtualizer.setImageResource(R.drawable.b2);
                iconVolume.setImageResource(R.drawable.booster4);
                iconMode.setImageResource(R.drawable.volume3);
                if (Constant.currentPos != 4) {
                    // A new VirtualizerFragment is built on each switch, as the equalizer tab
                    // does.
                    virtualizerFragment = new VirtualizerFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, virtualizerFragment).commitAllowingStateLoss();
                }
            }
        }
    }
}

/*
 * Acts as the home menu: on creation it asks for storage permissions, prepares a Facebook and an
 * AdMob interstitial, wires the five menu images to one click handler and builds the exit dialog
 * ahead of time so the back key only has to show it. Ad ids, the ad-network switch and the
 * more-apps link are read from the static LauncherActivity.adModel, so that object must be set
 * before this screen opens. Both interstitials reload themselves after being closed, and each
 * load, successful load and show is logged to Firebase Analytics with the ad id. The app is left
 * only through the dialog's yes button.
 */
package speaker.loud.highvolume.booster.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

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

public class SecondActivity extends Activity implements View.OnClickListener {

    /**
     * The five menu images; inIT registers this activity as the click listener of each, and
     * onClick tells them apart by view id.
     */
    private ImageView iv_policy,iv_start,iv_creation,iv_more,iv_rate;
    private InterstitialAd interstitialAdFB;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQ_CODE_PERMISSIONS=1;
    /**
     * Built by exitDialog and shown by onBackPressed, so it must exist before the first back
     * press; this is why onCreate builds it.
     */
    private Dialog dialog;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        // Runtime permission checks exist only from API 23; below that, permissions are granted at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkMultiplePermissions();
        }
        // Must be set before LoadAds, because loadFBAd and loadAdmobAd log through it straight
        // away and would fail on a null field.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        LoadAds();
        inIT();
        MyApplication.showFBNativeBanner(this, findViewById(R.id.fb_nativebanner_container));
        exitDialog();
    }
    private void inIT() {
        iv_policy=findViewById(R.id.iv_policy);
        iv_start=findViewById(R.id.iv_start);
        iv_creation=findViewById(R.id.iv_creation);
        iv_more=findViewById(R.id.iv_more);
        iv_rate=findViewById(R.id.iv_rate);

        iv_policy.setOnClickListener(this);
        iv_start.setOnClickListener(this);
        iv_creation.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_rate.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        Uri uri;
        Intent intent;
        // Menu images are told apart by view id.
        switch (view.getId())
        {
            case R.id.iv_policy:
                startActivity(new Intent(this,PolicyActivity.class));
                break;
            case R.id.iv_start:
                // If the chosen interstitial has not finished loading, showFBAds shows nothing and
                // only MainActivity opens.
                startActivity(new Intent(this,MainActivity.class));
                showFBAds();
                break;
            case R.id.iv_more:
                // Only the more-apps link is gated on Constant.CheckNet; a false result shows a
                // toast instead of opening anything.
                if (Constant.CheckNet(this)) {
                    // ACTION_VIEW hands this URI to whatever app can open it, and startActivity
                    // throws ActivityNotFoundException when no such app exists.
                    uri = Uri.parse(LauncherActivity.adModel.getMoreapp());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_rate:
                // The store page is derived from this app's own package name, so no ad-model value
                // or network check is involved.
                uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    /**
     * Collects every storage permission not yet granted and requests all of them together; the
     * outcome arrives in onRequestPermissionsResult under REQ_CODE_PERMISSIONS.
     */
    private void checkMultiplePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionNeeded = new ArrayList<>();
            final List<String> permissionList = new ArrayList<>();
            if (!addPermission(permissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionNeeded.add("Write Storage");
            if (!addPermission(permissionList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionNeeded.add("Read Storage");

            // The request is made whenever at least one permission is missing, whatever
            // addPermission returned.
            if (permissionList.size() > 0) {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), REQ_CODE_PERMISSIONS);
                return;
            }
        }
    }

    /**
     * Adds the permission to permissionsList when it is not granted, and returns false only in
     * that case when no rationale should be shown, as on a first request; a granted permission
     * returns true. Example: WRITE granted and READ never asked gives a list holding only READ,
     * with false returned for READ.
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

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQ_CODE_PERMISSIONS:
                // Both permissions start as granted so that one already granted, and therefore not
                // requested, still passes the check below; the loop then overwrites each requested
                // entry with its real result. With empty result arrays, as when the request is
                // interrupted, both stay granted.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for the storage permissions
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // A denial of either permission closes this screen after the toast.
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void exitDialog() {
        // The translucent, title-less theme together with the full-width, full-height window lets
        // the dialog layout cover the whole screen.
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dailog_exit);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // only the release of the back key is passed on, every other key event is consumed
                return keyCode != KeyEvent.KEYCODE_BACK
                        || event.getAction() != KeyEvent.ACTION_UP;
            }
        });
        LinearLayout ll_main = dialog.findViewById(R.id.ll_main);
        // The slide-up animation and the big native ad start when the dialog is built, not when it
        // is shown.
        Animation mLoadAnimation = AnimationUtils.loadAnimation(this, R.anim.bottomtotop);
        ll_main.startAnimation(mLoadAnimation);
        FrameLayout native_ad_container = dialog.findViewById(R.id.native_ad_container);
        MyApplication.showFBNativeAdBig(this,native_ad_container);

        TextView iv_rateus = dialog.findViewById(R.id.iv_rateus);
        iv_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same store page as the rate menu item, built from the package name.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SecondActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        TextView tv_yes = dialog.findViewById(R.id.tv_yes);
        tv_yes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Finishes this activity and each activity below it in the task that shares its
                // affinity.
                finishAffinity();
            }
        });
        TextView tv_no = dialog.findViewById(R.id.tv_no);
        tv_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Calling exitDialog after dismissing replaces the dialog field with a new
                // instance, which restarts the animation and loads a new native ad for the next
                // back press.
                dialog.dismiss();
                exitDialog();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible dialog so its window is not leaked when the activity goes
        // away.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    @Override
    public void onBackPressed() {
        // Back never finishes this activity directly; it only opens the exit dialog built in
        // onCreate.
        dialog.show();
    }

    /*     Ads Functionaltiy      */
    private void LoadAds() {
        // Each init runs before its load because the load methods do nothing while their ad object
        // is still null.
        initFBFullAd();
        loadFBAd();
        initAdmobFullAd(this);
        loadAdmobAd();
    }

    private void showFBAds() {
        // A flag value of 1 picks the Facebook interstitial; any other value falls back to AdMob.
        if (LauncherActivity.adModel.getIsfbEnable() == 1){
            showFBInterstitial();
        }else {
            showAdmobInterstitial();
        }
    }
    private void showAdMobAds(){
        // Mirror of showFBAds: AdMob when its own flag is 1, Facebook otherwise.
        if (LauncherActivity.adModel.getIsAdmobEnable() == 1){
            showAdmobInterstitial();
        }else {
            showFBInterstitial();
        }
    }
    /*   FB Full Screen Ad Functions   */
    private void initFBFullAd() {
        // An ad that is already loaded is kept rather than replaced, so a repeated call does not
        // discard a ready ad.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            return;
        }
        interstitialAdFB = new InterstitialAd(this,LauncherActivity.adModel.getFbInter());
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading on dismissal means a later showFBInterstitial finds a ready ad, since
                // showing only happens for a loaded one.
                loadFBAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Bundle params=new Bundle();
                // Concatenating with an empty string turns the id into text, giving "null" if the
                // model holds no id.
                params.putString("adid",""+LauncherActivity.adModel.getFbInter());
                mFirebaseAnalytics.logEvent("FbInterLoaded", params);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }
    private void loadFBAd() {
        // Loading starts only when the ad object exists and holds no loaded ad; a call before
        // initFBFullAd does nothing.
        if (interstitialAdFB != null && !interstitialAdFB.isAdLoaded()) {
            Bundle params=new Bundle();
            params.putString("adid",""+LauncherActivity.adModel.getFbInter());
            mFirebaseAnalytics.logEvent("FBInterLoading", params);
            interstitialAdFB.loadAd();
        }
    }
    private void showFBInterstitial() {
        // With no loaded ad this returns silently, and the user continues without seeing an ad.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            Bundle params=new Bundle();
            params.putString("adid",""+LauncherActivity.adModel.getFbInter());
            mFirebaseAnalytics.logEvent("FBInterShow", params);
            interstitialAdFB.show();
        }
    }
    /*   Admob Full Screen Ad Functions   */
    private void initAdmobFullAd(Context context) {
        // Created fresh on every call, unlike the Facebook ad, and bound to the AdMob unit id from
        // the shared ad model.
        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAdMob.setAdUnitId(LauncherActivity.adModel.getAdMobInter());
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next ad as soon as one is closed, so the following show has one ready.
                loadAdmobAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                Bundle params=new Bundle();
                params.putString("adid",""+LauncherActivity.adModel.getAdMobInter());
                mFirebaseAnalytics.logEvent("AdMobInterLoaded", params);
            }

            @Override
            public void onAdOpened() {

            }
        });
    }
    private void loadAdmobAd() {
        // Same guard as loadFBAd: no request while an ad is already loaded or before
        // initAdmobFullAd has run.
        if (mInterstitialAdMob != null && !mInterstitialAdMob.isLoaded()) {
            Bundle params=new Bundle();
            params.putString("adid",""+LauncherActivity.adModel.getAdMobInter());
            mFirebaseAnalytics.logEvent("AdMobInterLoading", params);
            mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
        }
    }
    private void showAdmobInterstitial() {
        // Shows nothing when no ad has loaded yet.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            Bundle params=new Bundle();
            params.putString("adid",""+LauncherActivity.adModel.getAdMobInter());
            mFirebaseAnalytics.logEvent("AdMobInterShow", params);
            mInterstitialAdMob.show();
        }
    }
}

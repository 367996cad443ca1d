/*
 * Drives the home screen (SecondActivity) under Robolectric. Each test gets it from
 * AppStart.home(), clicks one of its icons or sends it a back press or a permission result, and
 * then checks what follows: an activity, an intent, a toast or a dialog. Started activities and
 * toasts are read back from the application's shadow. The more-apps link and the shortcut filter
 * are compared against LauncherActivity's static adModel and the manifest, which the first test
 * ties to string resources.
 */
package speaker.loud.highvolume.booster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import speaker.loud.highvolume.booster.AppStart;
import speaker.loud.highvolume.booster.R;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=speaker.loud.highvolume.booster";
    /**
     * Robolectric builds a new application for each test, so started activities, toasts and shadow
     * settings from one test do not carry into the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherReadsTheAdSettingsAndAnswersTheShortcut() {
        SecondActivity home = AppStart.home();
        // The content frame's first child is the inflated layout root, and its direct children are
        // printed by resource entry name. getResourceEntryName throws for a child without an id,
        // so an unnamed view in that layout breaks this trace.
        ViewGroup screen = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder views = new StringBuilder();
        for (int i = 0; i < screen.getChildCount(); i++) {
            views.append(' ').append(app.getResources().getResourceEntryName(screen.getChildAt(i).getId()));
        }
        System.out.println("Started " + app.getClass().getSimpleName() + ", then LauncherActivity; reached "
                + home.getClass().getSimpleName() + ", showing" + views);
        // Both checks pass only if LauncherActivity.adModel was already filled from the string
        // resources by the time home() returned.
        assertEquals(app.getString(R.string.fb_inter), LauncherActivity.adModel.getFbInter());
        assertEquals(app.getString(R.string.more_app), LauncherActivity.adModel.getMoreapp());
        Intent shortcut = new Intent("speaker.loud.highvolume.booster.volume.visualizer.shortcut").addCategory(Intent.CATEGORY_DEFAULT);
        // resolveActivity matches the action plus the default category against manifest filters
        // and returns null when nothing matches, so a lost filter shows up as a
        // NullPointerException here rather than an assertion message.
        assertEquals(LauncherActivity.class.getName(), app.getPackageManager().resolveActivity(shortcut, 0).activityInfo.name);
    }

    @Test
    public void policyShowsThePrivacyPolicy() {
        AppStart.click(AppStart.home(), R.id.iv_policy);
        PolicyActivity policy = AppStart.next(PolicyActivity.class);
        // innerText gathers the text of the views under the decor view, so the heading only has to
        // appear somewhere on the policy screen.
        assertTrue(shadowOf(policy.getWindow().getDecorView()).innerText().contains("Privacy policy"));
    }

    @Test
    public void startOpensTheMainScreenWithTheChosenNetworksInterstitial() {
        // Clearing the log first means that only log lines produced by this click are searched
        // below.
        ShadowLog.clear();
        AppStart.click(AppStart.home(), R.id.iv_start);
        AppStart.started(MainActivity.class);
        // isfbEnable is 1: the Facebook interstitial was requested with adModel's placement id
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("FBInterLoading") && log.msg.contains(LauncherActivity.adModel.getFbInter())));
    }

    @Test
    public void moreAppsOpensTheLinkOnlyWithANetwork() {
        SecondActivity home = AppStart.home();
        AppStart.click(home, R.id.iv_more);
        // getNextStartedActivity removes the intent it returns from the queue, so the check after
        // the second click sees only later starts.
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(LauncherActivity.adModel.getMoreapp(), link.getDataString());

        // With no active network the second click must toast instead of opening the link.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppStart.click(home, R.id.iv_more);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        Intent last = shadowOf(app).getNextStartedActivity();
        // last is null when nothing was started; either way, no ACTION_VIEW intent may follow the
        // offline click.
        assertFalse(Intent.ACTION_VIEW.equals(last == null ? null : last.getAction()));
    }

    @Test
    public void rateOpensTheStorePageOrToastsWithoutAStore() {
        SecondActivity home = AppStart.home();
        AppStart.click(home, R.id.iv_rate);
        assertEquals(STORE_PAGE, shadowOf(app).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity throw ActivityNotFoundException for intents
        // that no activity resolves, so the store intent fails and the fallback toast is expected.
        shadowOf(app).checkActivities(true);
        AppStart.click(home, R.id.iv_rate);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsRateRebuildAndExit() {
        SecondActivity home = AppStart.home();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.iv_rateus).performClick();
        assertEquals(STORE_PAGE, shadowOf(app).getNextStartedActivity().getDataString());

        // tv_no only dismisses the dialog. The next back press must build a new dialog instead of
        // reshowing the old one, which assertNotSame checks.
        dialog.findViewById(R.id.tv_no).performClick();
        assertFalse(dialog.isShowing());
        home.onBackPressed();
        Dialog rebuilt = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, rebuilt);
        assertTrue(rebuilt.isShowing());

        rebuilt.findViewById(R.id.tv_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void deniedStoragePermissionToastsAndCloses() {
        SecondActivity home = AppStart.home();
        // Request code 1 with a denied read-storage grant must make the activity toast and finish.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions."));
        assertTrue(home.isFinishing());
    }
}

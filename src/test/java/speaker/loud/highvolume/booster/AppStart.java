package speaker.loud.highvolume.booster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import speaker.loud.highvolume.booster.activity.LauncherActivity;
import speaker.loud.highvolume.booster.activity.MainActivity;
import speaker.loud.highvolume.booster.activity.SecondActivity;

/** Starts the app as Android does, from the manifest's launcher activity, and follows its screens. */
public final class AppStart {
    public static SecondActivity home() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        assertTrue(launcher.isFinishing());
        return next(SecondActivity.class);
    }

    /** The main screen, as the home menu's Start button opens it. */
    public static MainActivity main() {
        home().findViewById(R.id.iv_start).performClick();
        return next(MainActivity.class);
    }

    /** The activity of the given type that the app started last, created and resumed. */
    public static <T extends Activity> T next(Class<T> type) {
        return nextController(type).get();
    }

    /** As next, with the controller that can recreate or destroy the activity. */
    public static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup();
    }

    /** The next intent the app started for the given activity; intents for others are passed over. */
    public static Intent started(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

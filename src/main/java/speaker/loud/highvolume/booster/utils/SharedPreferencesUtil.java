package speaker.loud.highvolume.booster.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Boolean flags (ENABLE_NOTI, FIRSTMISS) kept in the app's SharedPreferences. */
public class SharedPreferencesUtil {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean isTagEnable(Context context, String tag, boolean defaultValue) {
        return preferences(context).getBoolean(tag, defaultValue);
    }

    public static void setTagEnable(Context context, String tag, boolean enable) {
        preferences(context).edit().putBoolean(tag, enable).apply();
    }
}

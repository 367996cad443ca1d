package speaker.loud.highvolume.booster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import speaker.loud.highvolume.booster.utils.SharedPreferencesUtil;

/** Starts SupportService again on "YouWillNeverKillMe" while ENABLE_NOTI is on. */
public class RestartServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)) {
            context.startService(new Intent(context, SupportService.class));
        }
    }
}

package speaker.loud.highvolume.booster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import speaker.loud.highvolume.booster.utils.SharedPreferencesUtil;

/** Brings the volume notification up to date on each volume change while ENABLE_NOTI is on. */
public class VolumeBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)) {
            SupportService.showVolume(context);
        }
    }
}

package speaker.loud.highvolume.booster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import speaker.loud.highvolume.booster.R;
import speaker.loud.highvolume.booster.utils.SharedPreferencesUtil;

/**
 * A call that rang and went idle without being answered is missed: while ENABLE_NOTI and
 * FIRSTMISS are on, a notification then offers the sound modes.
 */
public class MyCallReceiver extends BroadcastReceiver {
    /** Shared by every registered instance, so one missed call posts one notification. */
    private static boolean ringing;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            ringing = true;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            ringing = false;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && ringing) {
            ringing = false;
            if (SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)
                    && SharedPreferencesUtil.isTagEnable(context, "FIRSTMISS", true)) {
                SupportService.notify(context, SupportService.MISSED_CALL_NOTIFICATION,
                        context.getString(R.string.noti_missed_call), "FROM_NOTI_CALL", false);
            }
        }
    }
}

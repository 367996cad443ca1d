/*
 * Settings screen whose notification toggle keeps four things in step: a stored "ENABLE_NOTI"
 * flag, the on/off icon, SupportService and three broadcast receivers. Turning the toggle on
 * starts the service and registers the receivers on this activity; turning it off stops the
 * service and unregisters the receivers. The flag defaults to true when nothing is stored. Other
 * rows ask the launcher to add a home-screen shortcut or close the screen.
 */
package speaker.loud.highvolume.booster.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import speaker.loud.highvolume.booster.R;
import speaker.loud.highvolume.booster.adClass.MyApplication;
import speaker.loud.highvolume.booster.service.MyCallReceiver;
import speaker.loud.highvolume.booster.service.RestartServiceReceiver;
import speaker.loud.highvolume.booster.service.SupportService;
import speaker.loud.highvolume.booster.service.VolumeBroadcast;
import speaker.loud.highvolume.booster.utils.SharedPreferencesUtil;

public class SettingActivity extends Activity {

    //RelativeLayout rlCreateShortCut xử lí chức năng click nút tùy chọn tạo shortcut
    private RelativeLayout rlCreateShortCut;
    //RelativeLayout rlTips: click vào sẽ đóng màn hình cài đặt
    private RelativeLayout rlTips;
    //RelativeLayout rlPro hiển thị thông tin bản trả phí
    private RelativeLayout rlPro;
    //TextView txvProTitle hiển thị dòng chũ "Bạn đã mua bản bản trả phí"
    private TextView txvProTitle;
    //TextView txvProDes hiển thị mô tả của bản trả phí
    private TextView txvProDes;
    //Nút bật/tắt service thông báo và các receiver đi kèm
    private ImageView imgNotification;
    // Registered when the toggle turns on; unregistered when it turns off or the screen is destroyed.
    private final RestartServiceReceiver restartServiceReceiver = new RestartServiceReceiver();
    /**
     * The receivers are final so the very instances the toggle registers are the ones later
     * unregistered; unregistering a different instance would fail.
     */
    private final VolumeBroadcast volumeBroadcast = new VolumeBroadcast();
    private final MyCallReceiver myCallReceiver = new MyCallReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_setting);

        MyApplication.showFBNativeAd(this,findViewById(R.id.adMobView));

        this.rlCreateShortCut = this.findViewById(R.id.create_shortcut);
        this.rlTips = this.findViewById(R.id.setting_tip);
        this.rlPro = this.findViewById(R.id.setting_pro);
        this.txvProTitle = this.findViewById(R.id.setting_pro_title);
        this.txvProDes = this.findViewById(R.id.setting_pro_des);
        this.txvProTitle.setText(this.getResources().getString(R.string.pro_bought));
        this.txvProDes.setText(this.getResources().getString(R.string.pro_des));
        this.rlCreateShortCut.setOnClickListener(new ShortcutClickListener());
        this.rlTips.setOnClickListener(new TipsClickListener());
        this.rlPro.setOnClickListener(new ProClickListener());

        this.imgNotification = this.findViewById(R.id.notification_on_off);

        // The stored flag defaults to true, so a first run shows the on icon.
        if(!SharedPreferencesUtil.isTagEnable(this, "ENABLE_NOTI", true)) {
            this.imgNotification.setImageResource(R.drawable.off);
        } else {
            this.imgNotification.setImageResource(R.drawable.on);
        }

        this.imgNotification.setOnClickListener(new NotificationToggleListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering a receiver this activity did not register throws
            // IllegalArgumentException, which ends the block, so the receivers after the failing
            // one are not attempted. Receivers still registered when an activity is destroyed are
            // reported as leaked.
            this.unregisterReceiver(this.restartServiceReceiver);
            this.unregisterReceiver(this.volumeBroadcast);
            this.unregisterReceiver(this.myCallReceiver);
        } catch (Exception e) {
            // Nothing was registered: the toggle was not turned on here, or was turned off again.
        }
    }

    private void addShortcut() {
        Intent shortcutIntent = new Intent();
        // The shortcut fires an implicit intent with this custom action and the default category,
        // so it opens whichever activity declares that action in its filter.
        shortcutIntent.setAction("speaker.loud.highvolume.booster.volume.visualizer.shortcut");
        shortcutIntent.addCategory("android.intent.category.DEFAULT");
        Intent installIntent = new Intent();
        installIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
        installIntent.putExtra("android.intent.extra.shortcut.NAME", "Volume Booster");
        installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(this.getApplicationContext(), R.drawable.shortcut_192));
        // Asks the launcher not to add a second copy when the shortcut already exists.
        installIntent.putExtra("duplicate", false);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // This is the legacy launcher broadcast; sendBroadcast returns no result, so this method
        // cannot tell whether a shortcut was created.
        installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        this.sendBroadcast(installIntent);
    }

    class ProClickListener implements View.OnClickListener {
        public void onClick(View view) {
        }
    }

    class TipsClickListener implements View.OnClickListener {
        public void onClick(View view) {
            SettingActivity.this.finish();
        }
    }

    class ShortcutClickListener implements View.OnClickListener {
        public void onClick(View view) {
            SettingActivity.this.addShortcut();
            // The toast shows right after the broadcast is sent, whatever the launcher does with
            // it.
            Toast.makeText(SettingActivity.this, "Shortcut was created successly !!", Toast.LENGTH_SHORT).show();
        }
    }

    class NotificationToggleListener implements View.OnClickListener {
        public void onClick(View view) {
            // The stored flag, not the icon, decides which way the toggle goes, with the same
            // default of true as onCreate.
            if(SharedPreferencesUtil.isTagEnable(SettingActivity.this, "ENABLE_NOTI", true)) {
                SettingActivity.this.imgNotification.setImageResource(R.drawable.off);

                try {
                    SettingActivity.this.stopService(new Intent(SettingActivity.this, SupportService.class));
                    // If these receivers were registered by another instance of this screen, the
                    // first unregister throws and the rest are skipped; the exception is only
                    // printed.
                    SettingActivity.this.unregisterReceiver(SettingActivity.this.restartServiceReceiver);
                    SettingActivity.this.unregisterReceiver(SettingActivity.this.volumeBroadcast);
                    SettingActivity.this.unregisterReceiver(SettingActivity.this.myCallReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Saved outside the try, so the flag and the icon both change even if stopping the
                // service or unregistering failed.
                SharedPreferencesUtil.setTagEnable(SettingActivity.this, "ENABLE_NOTI", false);
            } else {
                SettingActivity.this.imgNotification.setImageResource(R.drawable.on);

                try {
                    SettingActivity.this.startService(new Intent(SettingActivity.this, SupportService.class));
                    // The restart receiver listens for this custom action; the other two filters
                    // use the platform volume-change and phone-state actions.
                    SettingActivity.this.registerReceiver(SettingActivity.this.restartServiceReceiver, new IntentFilter("YouWillNeverKillMe"));
                    SettingActivity.this.registerReceiver(SettingActivity.this.volumeBroadcast, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
                    SettingActivity.this.registerReceiver(SettingActivity.this.myCallReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Also saved outside the try, so the flag stays on even when starting the service
                // or registering fails.
                SharedPreferencesUtil.setTagEnable(SettingActivity.this, "ENABLE_NOTI", true);
            }

        }
    }
}

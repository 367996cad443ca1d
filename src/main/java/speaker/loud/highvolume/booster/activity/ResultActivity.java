package speaker.loud.highvolume.booster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import speaker.loud.highvolume.booster.R;

/*
Đây là Activity cuối cùng sau khi ta chọn thành công volume của bài hát
 */
public class ResultActivity extends Activity {
    //percentBooster lưu giữ thng tin về mức âm lượng của bài hát
    private int percentBooster;

    //TextView title hiển thị dòng % của âm lương bài hát (VD.100%)
    private TextView txvTitleResult;
    //TextView btn đưa ra lựa chọn có thể nghe bài hát với âm lượng vừa thay đổi
    private TextView btn_enable_visualizer;
    //TextView btn đưa ra lựa chọn có thể cấu hình thêm với bài hát như add cá loại hiệu ứng (bass, âm vang...)
    private TextView btn_enable_equalizer;
    //LinearLayout chứa các nút của tính năng trả phí
    private LinearLayout rlProVersion;
    //Nút nâng cấp lên phiên bản trả phí
    private ImageButton imageButtonUpgrade;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setNavigationBarColor exists only from Lollipop (API 21) on, so older devices keep the
        // default navigation bar colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }

        // Window features must be requested before setContentView below; requesting one after the
        // content is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_result);
        //lấy dữ liệu từ Intent
        this.initData();
        //khởi tạo các widget
        this.initView();
    }

    /**
     * Reads the boost level from the launching intent. If "PERCENT" is missing it becomes 10, and
     * if there is no intent it stays at the field default of 0.
     */
    public void initData()
    {
        //Lấy intent nhận dữ liệu từ act khác gửi sang
        Intent intent = this.getIntent();
        if(intent != null) {
            //Nếu intent không null thì gán giá trị PERCENT vào biến percentBooster
            this.percentBooster = intent.getIntExtra("PERCENT", 10);
        }
    }

    /**
     * Must run after setContentView, since every findViewById here searches that layout; a missing
     * id gives null and the listener calls would throw.
     */
    public void initView() {
        //Tạo 1 chuỗi đưa ra thông báo về mức âm lượng (VD.100%)
        String title = this.getResources().getString(R.string.sum_rate_rs);
        // The level is passed as a String, so the resource must use a string placeholder; a %d
        // placeholder would throw. With 150 the argument is "150".
        String finalTitle = String.format(title, percentBooster + "");

        this.txvTitleResult = this.findViewById(R.id.tittle_result);
        this.btn_enable_visualizer = this.findViewById(R.id.btn_enable_visualizer);
        this.btn_enable_equalizer = this.findViewById(R.id.btn_enable_equalizer);
        this.rlProVersion = this.findViewById(R.id.layout_pro_version);
        this.imageButtonUpgrade = this.findViewById(R.id.btn_upgrade);
        this.imageButtonUpgrade.setOnClickListener(new ResultActivity.UpgradeClickListener());
        // The paid-features row is always hidden on this screen.
        this.rlProVersion.setVisibility(View.GONE);
        //gán text cho txvTitle
        this.txvTitleResult.setText(finalTitle);
        //Bắt sự kiện click cho 2 nút tùy chọn
        this.btn_enable_visualizer.setOnClickListener(new ResultActivity.VisualizerClickListener());
        this.btn_enable_equalizer.setOnClickListener(new ResultActivity.EqualizerClickListener());
    }

    //Sự kiện click nút tùy chọn tạo cấu hình cho bài hát
    class EqualizerClickListener implements View.OnClickListener {
        /**
         * Goes back to MainActivity tagged FROM=RSActivity and finishes this screen, so Back does
         * not return to the result.
         */
        public void onClick(View view) {
            //Tạo 1 intent để kết nối với MainActivity
            Intent intent = new Intent(ResultActivity.this, MainActivity.class);
            //gán dữ liệu FROM vào value là RSActivity
            intent.putExtra("FROM", "RSActivity");
            //khởi tạo MainActivity
            ResultActivity.this.startActivity(intent);
            //kết thúc
            ResultActivity.this.finish();
        }
    }

    //Sự kiện click nút tùy chọn nghe bài hát
    class VisualizerClickListener implements View.OnClickListener {
        //hàm bắt sự kiện click của class
        public void onClick(View view) {
            //Tạo 1 intent kết nối với MusicPlayerActivity
            Intent intent = new Intent(ResultActivity.this, MusicPlayerActivity.class);
            //Khởi tạo MusicPlayerActivity
            ResultActivity.this.startActivity(intent);
        }
    }

    class UpgradeClickListener implements View.OnClickListener {
        //hàm bắt sự kiện click
        public void onClick(View view) {
        }
    }
}

package speaker.loud.highvolume.booster.constant;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** State shared by the main screen and its fragments. */
public class Constant {
    /** False while a booster slider is dragged, so the bottom menu ignores taps. */
    public static boolean canClickMenu = true;
    /** The fragment on screen: equalizer 1, booster 2, mode 3, virtualizer 4. */
    public static int currentPos = 0;
    /** True while a booster slider is dragged; MainActivity then swallows the volume keys. */
    public static boolean editing = false;

    public static boolean CheckNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

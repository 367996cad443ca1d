package speaker.loud.highvolume.booster.adClass;

import android.content.res.Resources;

import speaker.loud.highvolume.booster.R;

/** Which ad network to prefer and the ad ids, read from res/values/ad_settings.xml. */
public class AdModel {
    private final int isfbEnable;
    private final int isAdmobEnable;
    private final String fbInter;
    private final String fbNative;
    private final String fbNativeBanner;
    private final String adMobInter;
    private final String adMobBanner;
    private final String moreapp;

    public AdModel(Resources resources) {
        isfbEnable = resources.getInteger(R.integer.is_fb_enable);
        isAdmobEnable = resources.getInteger(R.integer.is_admob_enable);
        fbInter = resources.getString(R.string.fb_inter);
        fbNative = resources.getString(R.string.fb_native);
        fbNativeBanner = resources.getString(R.string.fb_native_banner);
        adMobInter = resources.getString(R.string.admob_inter);
        adMobBanner = resources.getString(R.string.admob_banner);
        moreapp = resources.getString(R.string.more_app);
    }

    public int getIsfbEnable() {
        return isfbEnable;
    }

    public int getIsAdmobEnable() {
        return isAdmobEnable;
    }

    public String getFbInter() {
        return fbInter;
    }

    public String getFbNative() {
        return fbNative;
    }

    public String getFbNativeBanner() {
        return fbNativeBanner;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public String getAdMobBanner() {
        return adMobBanner;
    }

    public String getMoreapp() {
        return moreapp;
    }
}

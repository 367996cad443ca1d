package speaker.loud.highvolume.booster.adClass;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import speaker.loud.highvolume.booster.activity.LauncherActivity;

/**
 * The app's Application. Its helpers load an ad with the ids of LauncherActivity.adModel and put
 * the ad's view into the given container once it has loaded.
 */
public class MyApplication extends Application {

    public static void showAdBanner(Context context, final FrameLayout container) {
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(LauncherActivity.adModel.getAdMobBanner());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                addAdView(container, adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showFBNativeBanner(final Context context, final FrameLayout container) {
        final NativeBannerAd bannerAd = new NativeBannerAd(context, LauncherActivity.adModel.getFbNativeBanner());
        bannerAd.setAdListener(new NativeLoadListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                addAdView(container, NativeBannerAdView.render(context, bannerAd, NativeBannerAdView.Type.HEIGHT_100));
            }
        });
        bannerAd.loadAd();
    }

    public static void showFBNativeAd(Context context, FrameLayout container) {
        showFBNative(context, container, NativeAdView.Type.HEIGHT_300);
    }

    public static void showFBNativeAdBig(Context context, FrameLayout container) {
        showFBNative(context, container, NativeAdView.Type.HEIGHT_400);
    }

    private static void showFBNative(final Context context, final FrameLayout container, final NativeAdView.Type type) {
        final NativeAd nativeAd = new NativeAd(context, LauncherActivity.adModel.getFbNative());
        nativeAd.setAdListener(new NativeLoadListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                addAdView(container, NativeAdView.render(context, nativeAd, type));
            }
        });
        nativeAd.loadAd();
    }

    private static void addAdView(FrameLayout container, View adView) {
        container.removeAllViews();
        container.addView(adView);
    }

    /** Acts on a loaded ad only; an ad that fails to load leaves its container empty. */
    private abstract static class NativeLoadListener implements NativeAdListener {
        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onError(Ad ad, AdError adError) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}

/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): ads never load. */
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** No ad is ever served: the listener hears of no fill. */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }
}

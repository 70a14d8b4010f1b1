// Stand-in for Facebook Audience Network's NativeBannerAd: no ad server is reached, and every load
// ends in onError with AdError.NO_FILL, posted to the main thread as the real one reports.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeBannerAd implements Ad {
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NativeBannerAd.this, AdError.NO_FILL);
                }
            }
        });
    }
}

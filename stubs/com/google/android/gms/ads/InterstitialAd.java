// Stand-in for Google's Mobile Ads SDK (not served here): a full-screen placeholder ad.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private Context context;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * The unit id is ignored, and loadAd below always reports a load, unlike the SDK, which can
     * call onAdFailedToLoad.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Reports the load later, as a real load does, so a listener set after loadAd hears it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        AdView ad = new AdView(context, null);
        ad.loadAd(null);
        Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(ad);
        dialog.show();
        adListener.onAdOpened();
    }
}

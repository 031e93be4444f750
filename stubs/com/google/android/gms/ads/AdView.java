// Stand-in for Google's banner view (an ad service, not rebuilt): a plain grey box of the banner's
// size that reports every load as loaded. It logs under the tag "AdView" what it is told.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdUnitId(String adUnitId) {
        Log.i("AdView", "setAdUnitId " + adUnitId);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "loadAd");
        // The listener hears onAdLoaded at once, every time; Google's AdView calls back later,
        // after a network load that can fail.
        if (mAdListener != null)
            mAdListener.onAdLoaded();
    }

    public void destroy() {
        Log.i("AdView", "destroy");
    }
}

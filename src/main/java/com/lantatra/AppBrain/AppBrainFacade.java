/*
 * Forwards calls from Unity to the AppBrain library for one activity: init and settings reads are
 * posted to the UI thread, while the three ad calls run on the caller's thread.
 */
package com.lantatra.AppBrain;

import android.app.Activity;

import com.appbrain.AppBrain;
import com.unity3d.player.UnityPlayer;

public class AppBrainFacade {
    private Activity mActivity;

    private boolean mshowDebug;

    public AppBrainFacade(Activity activity) {
        mActivity = activity;
    }

    /**
     * The result goes back asynchronously: the value for key, or defaultValue, is sent to the
     * Unity object AppBrainFacade through its setSettingValue method.
     */
    void getSettings(final String key, final String defaultValue) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityPlayer.UnitySendMessage("AppBrainFacade", "setSettingValue", AppBrain.getSettings().get(key, defaultValue));
                }
            });

    }

    void init() {

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppBrain.init(mActivity);
                }
            });

    }

    void maybeShowInterstitial() {

        AppBrain.getAds().maybeShowInterstitial(mActivity);

    }

    void showInterstitial() {

        AppBrain.getAds().showInterstitial(mActivity);

    }

    void showOfferWall() {

        AppBrain.getAds().showOfferWall(mActivity);

    }
}

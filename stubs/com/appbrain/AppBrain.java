// Stand-in for the AppBrain ad SDK (an ad service, not rebuilt). Its settings give the default
// unless a setting was put in; its ads show nothing and log under the tag "AppBrain" what they
// are asked to show.
package com.appbrain;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AppBrain {
    private static final Settings sSettings = new Settings();
    private static final Ads sAds = new Ads();

    public static class Settings {
        private final Map<String, String> mValues = new HashMap<String, String>();

        public void put(String key, String value) {
            mValues.put(key, value);
        }

        public String get(String key, String defaultValue) {
            return mValues.containsKey(key) ? mValues.get(key) : defaultValue;
        }
    }

    public static class Ads {
        public boolean maybeShowInterstitial(Context context) {
            Log.i("AppBrain", "maybeShowInterstitial");
            // Always false in this stub, as if no ad was shown; AppBrain's maybeShowInterstitial
            // returns true when it does show one.
            return false;
        }

        public void showInterstitial(Context context) {
            Log.i("AppBrain", "showInterstitial");
        }

        public void showOfferWall(Context context) {
            Log.i("AppBrain", "showOfferWall");
        }
    }

    public static void init(Context context) {
        Log.i("AppBrain", "init");
    }

    public static Settings getSettings() {
        return sSettings;
    }

    public static Ads getAds() {
        return sAds;
    }
}

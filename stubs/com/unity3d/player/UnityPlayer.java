// Stand-in for the Unity engine's player view. It renders nothing; it logs under the tag
// "UnityPlayer" what the activities and plug-ins tell it, so the example and tests can read it back.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Unlike Unity's player, which runs and draws the game, every call here only writes a log line.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** The player's settings, as the game's build would give them. */
    public static final Bundle settings = new Bundle();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    private static void log(String what) {
        Log.i("UnityPlayer", what);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        // Unity would call the named method on the named game object; this only logs the call.
        log("UnitySendMessage " + object + " " + method + " " + message);
    }

    public Bundle getSettings() {
        return settings;
    }

    public void init(int glesMode, boolean trueColor8888) {
        log("init " + glesMode + " " + trueColor8888);
    }

    public View getView() {
        return this;
    }

    public void pause() {
        log("pause");
    }

    public void resume() {
        log("resume");
    }

    public void quit() {
        log("quit");
    }

    public void configurationChanged(Configuration newConfig) {
        log("configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        log("windowFocusChanged " + hasFocus);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        log("onKeyDown " + keyCode);
        return true;
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        log("onKeyUp " + keyCode);
        return true;
    }

    @Override public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        log("onKeyMultiple " + keyCode + " " + repeatCount);
        return true;
    }
}

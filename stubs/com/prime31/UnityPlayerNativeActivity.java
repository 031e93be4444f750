// Stand-in for prime31's player activity: it creates and shows the Unity player, and pauses,
// resumes and quits it with the activity.
package com.prime31;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        mUnityPlayer.init(mUnityPlayer.getSettings().getInt("gles_mode", 1), false);
        setContentView(mUnityPlayer.getView());
    }

    @Override protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        mUnityPlayer.quit();
    }
}

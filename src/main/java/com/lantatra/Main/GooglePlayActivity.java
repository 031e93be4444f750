/*
 * Hosts a UnityPlayer as the whole content of a title-less activity, creating and initializing the
 * player in onCreate and forwarding lifecycle, configuration, focus and key events to it. The
 * static instance field points to the most recently created activity. setPaused controls whether
 * onPause and onResume also pause and resume the player. The player is quit both when the activity
 * is finishing in onPause and in onDestroy.
 */
package com.lantatra.Main;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cn.ltr.Tool.b;
import com.unity3d.player.UnityPlayer;

public class GooglePlayActivity extends Activity {
	private UnityPlayer mUnityPlayer;
    /**
     * When false, onPause and onResume leave the player's pause state alone; it starts as true.
     */
    private boolean needPause = true;
    public static GooglePlayActivity instance;
    
    public void setPaused(boolean paused)
    {
    		needPause = paused;
    }
    
    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
    	b.a(this);
        super.onCreate(savedInstanceState);
        
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        instance = this;
        
        mUnityPlayer = new UnityPlayer(this);
        // The setting defaults to true, so the window goes fullscreen unless the setting is
        // present and false.
        if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
            getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                   WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A missing gles_mode falls back to 1, and init always receives false for 32-bit colour.
        int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
        boolean trueColor8888 = false;
        mUnityPlayer.init(glesMode, trueColor8888);

        View playerView = mUnityPlayer.getView();
        setContentView(playerView);
        playerView.requestFocus();
    }

    @Override protected void onPause()
    {

		super.onPause();
		// Pausing depends on needPause, but the quit below does not, so a finishing activity
		// always stops the player.
		if(needPause)
		{
        		mUnityPlayer.pause();
    		}
		if (isFinishing())
        		mUnityPlayer.quit();
		
    }

    @Override protected void onResume()
    {
        super.onResume();
        if(needPause)
        {
			mUnityPlayer.resume();
        }
        
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * The player decides whether each key event counts as handled, because its return value is
     * passed straight back to the framework.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)                      { return mUnityPlayer.onKeyUp(keyCode, event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)                    { return mUnityPlayer.onKeyDown(keyCode, event); }
    @Override public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) { return mUnityPlayer.onKeyMultiple(keyCode, repeatCount, event); }

    @Override protected void onDestroy() {
        super.onDestroy ();
        mUnityPlayer.quit();
    }
}

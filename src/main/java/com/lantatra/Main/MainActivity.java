/*
 * Hosts the Unity player and passes notification data into the game. On every resume it copies the
 * requestCode and userData extras from the launching intent into AlarmReceiver's static fields,
 * and it re-applies fullscreen immersive mode. The needPause flag, changed through setPaused,
 * makes onPause resume the player right away unless the activity is finishing.
 */
package com.lantatra.Main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.cn.ltr.Tool.b;
import com.lantatra.Util.AlarmReceiver;
import com.prime31.UnityPlayerNativeActivity;

public class MainActivity extends UnityPlayerNativeActivity
{
	/**
	 * Static reference to the most recently created activity, assigned in onCreate after the base
	 * setup.
	 */
	public static MainActivity instance;

	//為false時，onPause後會立即恢復Unity播放器
	private boolean needPause = true;
	
	private void checkRequestCode()
	{
		Intent intent = getIntent();
		if ((intent != null) && (intent.getExtras() != null) && (intent.getExtras().containsKey("requestCode")))
		{
			// Only requestCode is checked for presence; a missing userData extra reads as 0, the
			// getInt default.
			int requestCode = getIntent().getExtras().getInt("requestCode");
			int userData = getIntent().getExtras().getInt("userData");
			
			AlarmReceiver.setRequestCode(requestCode);
			AlarmReceiver.setUserData(userData);
		}
	}

	// 設定手機畫面為全螢幕沉浸模式
    private void setImmersive()
    {
    	// The immersive sticky flag exists only from KitKat (API 19), so older devices keep the
    	// normal system bars.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    	{
    		findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    	}
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		b.a(this);
		super.onCreate(savedInstanceState);
		instance = this;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	
		// The isFinishing check keeps a closing activity from restarting the player.
		if ((needPause == false) && (!isFinishing()))
		{
			mUnityPlayer.resume();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on every resume, not just on creation, so the copied values follow the intent the
		// activity currently holds.
		checkRequestCode();
		setImmersive();
	}
	
	public void setPaused(boolean flag)
	{
		needPause = flag;
	}
}

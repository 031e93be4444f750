/*
 * Static helpers that read device and locale details through the current Unity activity: Android
 * ID, external and internal storage paths, two- and three-letter country codes, language and phone
 * number. Each one takes isDebug to log its result, and where it catches a failure it returns an
 * empty string.
 */
package com.lantatra.Util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;
import java.util.MissingResourceException;

public class AndroidUtilities
{
	private static String TAG = "AndroidUtilities";

	/**
	 * Every helper gets its Context here, so it depends on a current Unity activity.
	 */
	private static Activity getActivity()
	{
		return UnityPlayer.currentActivity;
	}
	
	//取得android ID，這個ID在裝置安裝完OS後會隨機產生，並不是購買後就已經固定好的。
	public static String getAndroidID(boolean isDebug)
	{
		String android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		if (isDebug)
		{
			Log.i(TAG, "getAndroidID:" + android_id);
		}
		return android_id;
	}	
	
	//取得在sd card的路徑，在這個路徑下的檔案app被移除後會被清除
	public static String getExternalStoragePath(boolean isDebug)
	{
		// Stays "" when external storage is neither mounted nor mounted read-only.
		String path = "";
		try
		{
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
			{
				path = Environment.getExternalStorageDirectory().getAbsolutePath();
				if (path.length() > 0)
				{
					// The result ends with a slash, for example
					// ".../Android/data/<package>/files/".
					path += "/Android/data/"+getActivity().getApplicationContext().getPackageName()+"/files/";
				}
			}
		}
		catch (Error e)
		{
			if (isDebug)
			{
				Log.e(TAG, "getExternalStoragePath e:" + e.toString());
			}
		}
		return path;
	}	
	
	//取得iso3的國家代碼
	public static String getISO3Country(boolean isDebug)
	{
		String iso3localeCountry = "";
		try
		{
			Locale current = getActivity().getResources().getConfiguration().locale;
			// Converts the two-letter country to three letters, for example "TW" to "TWN"; it
			// throws MissingResourceException when no three-letter code exists, and then "" is
			// returned.
			iso3localeCountry = current.getISO3Country();
		}
		catch (MissingResourceException e)
		{
			if (isDebug)
			{
				Log.e(TAG, "getISO3Country e:" + e.toString());
			}
		}
		if (isDebug)
		{
			Log.i(TAG, "getISO3Country :" + iso3localeCountry);
		}
		return iso3localeCountry;
	}
	
	//取得iso的國家代碼，和iso3的國家代碼在某幾個國家時會有不同。
	public static String getISOCountry(boolean isDebug)
	{
		String isoLocaleCountry = "";
		try
		{
			Locale current = getActivity().getResources().getConfiguration().locale;
			// Two-letter code from the activity's configuration locale; it is "" when the locale
			// has no country.
			isoLocaleCountry = current.getCountry();
		}
		catch (MissingResourceException e)
		{
			if (isDebug)
			{
				Log.e(TAG, "getISOCountry e:" + e.toString());
			}
		}
		if (isDebug)
		{
			Log.i(TAG, "getISOCountry :" + isoLocaleCountry);
		}
		return isoLocaleCountry;
	}
	
	//取得app內部儲存空間files目錄的路徑
	public static String getInternalStoragePath(boolean isDebug)
	{
		String path = "";
		try
		{
			path = getActivity().getApplicationContext().getFilesDir().getAbsolutePath();
		}
		catch (Error e)
		{
			if (isDebug)
			{
				Log.e(TAG, "getInternalStoragePath e:" + e.toString());
			}
		}
		return path;
	}	
	
	//取得語系代碼
	public static String getLanguage(boolean isDebug)
	{
		// Unlike the country helpers, this reads the default locale; toString gives language and
		// country joined by an underscore, for example "zh_TW".
		String lang = Locale.getDefault().toString();
		if (isDebug)
		{
			Log.i(TAG, "getLanguage:" + lang);
		}
		return lang;
	}
	
	//取得電話號碼
	public static String getPhoneNumber(boolean isDebug)
	{
		TelephonyManager manager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		if (isDebug)
		{
			Log.i(TAG, "getPhoneNumber:" + manager.getLine1Number());
		}
		// Calls getLine1Number again rather than reusing the logged value; the number may be empty
		// or null.
		return manager.getLine1Number();
	}
}

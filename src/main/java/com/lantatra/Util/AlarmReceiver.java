/*
 * Schedules, cancels and delivers local notifications through AlarmManager, all keyed by
 * requestCode. The same code picks the PendingIntent, the saved "Alarm<code>" record and the
 * notification id code*100. SetNotificationAlarm packs the fields into a broadcast aimed at this
 * receiver and can save them for AlarmAutoStart. onReceive posts a notification when the app is
 * not in the foreground; tapping it launches the app's launch activity with requestCode and
 * userData, which MainActivity copies into the static fields behind getRequestCode and
 * getUserData. Methods that take no Context use the current Unity activity.
 */
package com.lantatra.Util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Date;

//閱讀BroadcastReceiver的官方說明文件，最好可以了解一下BroadcastReceiver的運作模式
public class AlarmReceiver extends BroadcastReceiver 
{
	/**
	 * Both stay -1 until a notification tap sets them; nothing here resets them, so a value
	 * remains after it is read.
	 */
	static int _requestCode = -1;
	static int _userData = -1;

	public static void SetNotificationAlarm(Context context, String name, String title, String label, int requestCode, int userData, boolean isRepeat, boolean autoStart, long triggerAtMillis, long intervalMillis, boolean isDebug)
	{
		//requestCode很重要，是用來識別各個notification的key
		if (isDebug)
		{
			Log.i("AlarmReceiver", "SetNotificationAlarm,requestCode=" + requestCode + ",userData=" + userData);
		}
		//先將notification相關的資料加在intent裡面
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("name", name);
		intent.putExtra("title", title);
		intent.putExtra("label", label);
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("userData", userData);
		intent.putExtra("debug", isDebug);
		intent.putExtra("isRepeat", isRepeat);
		intent.putExtra("autoStart", autoStart);
		if (isDebug)
		{
			Log.i("AlarmReceiver", "name=" + name + ",title=" + title + ",label=" + label);
		}
		//然後將要執行的工作(broadcast intent)及執行時間(triggerAtMillis)，丟給AlarmManager 排程
		PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// FLAG_UPDATE_CURRENT with the same requestCode returns the existing PendingIntent with
		// its extras replaced, so scheduling again for a code overwrites that alarm's data.
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		//先取消同一個requestCode已排程的alarm
		am.cancel(sender);
		// Both times are read as seconds and multiplied by 1000 before AlarmManager gets them; for
		// example an intervalMillis of 86400 becomes a period of 86,400,000 ms, one day.
		if (isRepeat)
		{
			//如果需要排程在固定的時間做
			if (intervalMillis == 86400)
			{
				//以今天00:00為基準，加上triggerAtMillis秒作為第一次觸發時間
				Date currentDate = new Date();
				// The deprecated Date(year, month, day) constructor gives local midnight today;
				// for example a triggerAtMillis of 72000 makes the first firing 20:00 today.
				Date todayStart = new Date(currentDate.getYear(), currentDate.getMonth(), currentDate.getDate());
				// Only an interval of exactly 86400 treats triggerAtMillis as an offset into the
				// day; any other interval treats it as absolute epoch seconds.
				am.setRepeating(AlarmManager.RTC_WAKEUP, todayStart.getTime() + 1000 * triggerAtMillis, 1000 * intervalMillis, sender);
				if (isDebug)
				{
					Log.i("AlarmReceiver", "currentDate.getYear()=" + currentDate.getYear());
				}
				if (isDebug)
				{
					Log.i("AlarmReceiver", "currentDate.getMonth()=" + currentDate.getMonth());
				}
				if (isDebug)
				{
					Log.i("AlarmReceiver", "currentDate.getDate()=" + currentDate.getDate());
				}
				if (isDebug)
				{
					Log.i("AlarmReceiver", "Repeat Alarm Time=" + new Date(todayStart.getTime() + 1000 * triggerAtMillis));
				}
			}
			else
			{
				//假如alarm的時間早於目前的時間，會將alarm的第一次執行時間設為立即執行
				am.setRepeating(AlarmManager.RTC_WAKEUP, 1000 * triggerAtMillis, 1000 * intervalMillis, sender);
				if (isDebug)
				{
					Log.i("AlarmReceiver", "Repeat Alarm Time=" + new Date(1000 * triggerAtMillis));
				}
			}
		}
		else
		{
			// A one-shot alarm also takes triggerAtMillis as absolute epoch seconds.
			am.set(AlarmManager.RTC_WAKEUP, 1000 * triggerAtMillis, sender);
			if (isDebug)
			{
				Log.i("AlarmReceiver", "set Alarm Time=" + new Date(1000 * triggerAtMillis));
			}
		}
		if (isDebug)
		{
			Log.i("AlarmReceiver", "isRepeat=" + isRepeat + ",autoStart=" + autoStart + ",triggerAtMillis=" + triggerAtMillis + ",intervalMillis=" + intervalMillis);
		}
		//紀錄到本地，以便開機後可以重新開始排程
		if (autoStart)
		{
			// The field order must match the indexes AlarmAutoStart reads; a | inside name, title
			// or label would shift every later field.
			String alarmText = name + "|" + title + "|" + label + "|" + requestCode + "|" + userData + "|" + (isRepeat ? "1" : "0") + "|" + (autoStart ? "1" : "0") + "|" + triggerAtMillis + "|" + intervalMillis + "|" + (isDebug ? "1" : "0");
			FileOperations io = new FileOperations();
			// The file is named after requestCode, so only codes 0–9 are rescheduled at boot.
			io.write(context.getPackageName(), "Alarm" + requestCode, alarmText, false);
		}
	}

	public static void CancelNotificationAlarm(int requestCode, boolean isDebug)
	{
		if (isDebug)
		{
			Log.i("AlarmReceiver", "CancelNotificationAlarm, requestCode=" + requestCode);
		}
		// The intent carries no extras but still matches the scheduled one, because PendingIntent
		// matching ignores extras.
		Intent intent = new Intent(getActivity().getBaseContext(), AlarmReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(getActivity().getBaseContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		//透過io.write將已經存在檔案中的內容給清空，之後就不會再運作這個alarm
		FileOperations io = new FileOperations();
		// An empty record falls under AlarmAutoStart's length check, so this alarm is not
		// rescheduled at boot.
		io.write(getActivity().getPackageName(), "Alarm" + requestCode, "", false);
		NotificationManager manager = (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		// Same id that onReceive passes to notify, so a notification already shown for this code
		// is removed as well.
		manager.cancel(requestCode * 100);
	}
	
	public static void CancelAllNotification(int maxCode, boolean isDebug)
	{
		if (isDebug)
		{
			Log.i("AlarmReceiver", "CancelAllNotification, maxCode=" + maxCode);
		}
		Intent intent = new Intent(getActivity().getBaseContext(), AlarmReceiver.class);
		AlarmManager am = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
		FileOperations io = new FileOperations();
		// Covers codes 0 to maxCode-1; with a maxCode of 0 nothing is cancelled, but cancelAll
		// below still runs.
		for (int i = 0; i < maxCode; i++)
		{
			PendingIntent sender = PendingIntent.getBroadcast(getActivity().getBaseContext(), i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.cancel(sender);
			io.write(getActivity().getPackageName(), "Alarm" + i, "", false);
		}
		NotificationManager manager = (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes every notification of this app, including ones whose code is outside the loop
		// range.
		manager.cancelAll();
	}	
	
	//這個static method沒有被AlarmReceiver使用到，主要是用來設定notification的方法
	public static void SetNotificationAlarm(String name, String title, String label, int requestCode, int userData, boolean isRepeat, boolean autoStart, long triggerAtMillis, long intervalMillis, boolean isDebug)
	{
		// Same scheduling, using the base context of the current Unity activity.
		SetNotificationAlarm(getActivity().getBaseContext(), name, title, label, requestCode, userData, isRepeat, autoStart, triggerAtMillis, intervalMillis, isDebug);
	}

	//透過這個static method去檢查目前的手機前景是否是屬於這個app，onReceive method會去判斷，如果是前景的狀態時，就不顯示這個notification
	public static boolean checkAppIsForeground(Context context, boolean isDebug)
	{
		// Takes the package of the top activity in the most recent task and compares it with this
		// app's own package.
		String packageName = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getPackageName();
		if (isDebug)
		{
			Log.i("AlarmReceiver", "checkAppIsForeground:" + packageName);
		}
		return packageName.equals(context.getPackageName());
	}
	
	//取得目前的activity的便利method
	private static Activity getActivity()
	{
		return UnityPlayer.currentActivity;
	}
	
	//取得點擊notification時帶回的requestCode
	public static int getRequestCode()
	{
		return _requestCode;
	}
	
	//取得點擊notification時帶回的userData
	public static int getUserData()
	{
		return _userData;
	}
	
	//AlarmReceiver在runtime時收到broadcast時觸發
	@Override
	public void onReceive(Context context, Intent intent)
	{
		//取出交給AlarmManager broadcast的時候放入的intent
		Bundle param = intent.getExtras();
		boolean isDebug = param.getBoolean("debug");
		int requestCode = param.getInt("requestCode");
		int userData = param.getInt("userData");
		if (isDebug)
		{
			Log.i("AlarmReceiver", "onReceive, requestCode=" + requestCode + ",userData=" + userData);
		}
		//只響一次的alarm響過之後就清空紀錄，開機後不會再排程
		if (param.getBoolean("autoStart") && !param.getBoolean("isRepeat"))
		{
			// A fired one-shot alarm has its record cleared so a reboot does not schedule it
			// again; records of repeating alarms are kept.
			new FileOperations().write(context.getPackageName(), "Alarm" + requestCode, "", false);
		}
		
		//檢查目前的這隻app是不是在前景，如果是前景就不需要顯示notification的內容
		boolean isForeground = checkAppIsForeground(context, isDebug);
		if (isDebug)
		{
			Log.i("AlarmReceiver", "onReceive, isForeground=" + isForeground);
		}
		
		//如果不是在前景時
		if (!isForeground)
		{
			if (isDebug)
			{
				Log.i("AlarmReceiver", "onReceive, name=" + param.getString("name"));
			}
			if (isDebug)
			{
				Log.i("AlarmReceiver", "onReceive, title=" + param.getString("title"));
			}
			if (isDebug)
			{
				Log.i("AlarmReceiver", "onReceive, label=" + param.getString("label"));
			}
			//以下為android建立notification，在status bar顯示的方法，可以仔細研讀。
			NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo info = null;
			try
			{
				info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			}
			catch (PackageManager.NameNotFoundException e1)
			{
				e1.printStackTrace();
				// Without the application info there is no icon, so no notification is posted.
				return;
			}
			int icon = info.icon;
			Notification noti = new Notification(icon, param.getString("name"), System.currentTimeMillis());
			noti.flags = Notification.FLAG_AUTO_CANCEL;
			Class defaultIntentClass = null;
			try
			{
				// Resolves the class of the package's launch intent, so a tap opens that activity.
				defaultIntentClass = context.getClassLoader().loadClass(packageManager.getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
				return;
			}
			Intent defaultIntent = new Intent(context, defaultIntentClass);
			// Same keys that MainActivity.checkRequestCode reads.
			defaultIntent.putExtra("requestCode", requestCode);
			defaultIntent.putExtra("userData", userData);
			// Using requestCode as the request code keeps each notification's PendingIntent and
			// extras separate; with a shared code, FLAG_UPDATE_CURRENT would overwrite them.
			PendingIntent appIntent = PendingIntent.getActivity(context, requestCode, defaultIntent, PendingIntent.FLAG_UPDATE_CURRENT);		
			// recoverBuilder starts from the legacy Notification, which carries the icon, ticker,
			// time and auto-cancel flag, and then adds the title, text and tap intent.
			noti = Notification.Builder.recoverBuilder(context, noti).setContentTitle(param.getString("title")).setContentText(param.getString("label")).setContentIntent(appIntent).build();

			//最後一個步驟就是透過manager.notify去顯示，如果本來就有這個notification，則會清除原有的
			manager.notify(requestCode * 100, noti);
		}
	}
	
	public static void setRequestCode(int value)
	{
		// Called from MainActivity when it is resumed with a requestCode extra.
		_requestCode = value;
	}
	
	public static void setUserData(int value)
	{
		_userData = value;
	}
}

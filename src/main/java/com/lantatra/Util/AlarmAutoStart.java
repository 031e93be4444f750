/*
 * After boot completes, reschedules saved notification alarms. It reads records "Alarm0" to
 * "Alarm9" through FileOperations, splits each pipe-separated line and passes the fields to
 * AlarmReceiver.SetNotificationAlarm. The fields come in the order AlarmReceiver writes them:
 * name, title, label, requestCode, userData, isRepeat, autoStart, triggerAtMillis, intervalMillis
 * and the debug flag.
 */
package com.lantatra.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.regex.Pattern;

public class AlarmAutoStart extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.i("AlarmAutoStart", "onReceive getAction() = " + intent.getAction());
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
		{
			FileOperations io = new FileOperations();
			// Only requestCodes 0–9 are restored, because AlarmReceiver names each record file
			// after its requestCode.
			for(int i = 0; i < 10; i++)
			{
				String alarmText = io.read(context.getPackageName(), "Alarm" + i, false);
				// Cancelled or fired one-shot alarms are stored as an empty string, so the length
				// test skips them.
				if ((alarmText != null) && (alarmText.length() > 10))
				{
					// Line breaks are removed so none ends up in a field; for example a last field
					// of "1\n" would fail equals("1").
					alarmText = alarmText.replace("\n", "").replace("\r", "");
					
					// split takes a regex in which a bare | means alternation, so the separator is
					// quoted to match it literally.
					String[] alarm = alarmText.split(Pattern.quote("|"));

					boolean isDebug = alarm[9].equals("1");
					if (isDebug)
					{
						Log.i("AlarmAutoStart", "onReceive alarmText = " + alarmText);
					}
					
					if (isDebug)
					{
						Log.i("AlarmAutoStart", "onReceive getAction() = BOOT_COMPLETED");
					}
					
					if (isDebug)
					{
						Log.i("AlarmAutoStart", "onReceive name = " + alarm[0]);
					}
					
					if (isDebug)
					{
						Log.i("AlarmAutoStart", "onReceive title = " + alarm[1]);
					}
					
					if (isDebug)
					{
						Log.i("AlarmAutoStart", "onReceive label = " + alarm[2]);
					}
					
					if (isDebug)
					{
						Log.i("AlarmAutoStart", "onReceive requestCode = " + alarm[3]);
					}
					
					if (isDebug)
					{
						Log.i("AlarmAutoStart", "onReceive userData = " + alarm[4]);
					}
					
					if (isDebug)
					{
						Log.i("AlarmAutoStart", "onReceive isRepeat = " + alarm[5].equals("1"));
					}
					
					if (isDebug)
					{
						Log.i("AlarmAutoStart", "onReceive autoStart = " + alarm[6].equals("1"));
					}
					
					if (isDebug)
					{
						Log.i("AlarmAutoStart", "onReceive triggerAtMillis = " + alarm[7]);
					}
					
					if (isDebug)
					{
						Log.i("AlarmAutoStart", "onReceive intervalMillis = " + alarm[8]);
					}
					
					// Fields are converted back to their types; autoStart comes from the record,
					// so rescheduling writes the same record again.
					AlarmReceiver.SetNotificationAlarm(
						context,
						alarm[0],
						alarm[1], 
						alarm[2], 
						Integer.parseInt(alarm[3]),
						Integer.parseInt(alarm[4]), 
						alarm[5].equals("1"), 						
						alarm[6].equals("1"), 
						Long.parseLong(alarm[7], 10), 
						Long.parseLong(alarm[8], 10), 
						alarm[9].equals("1"));
				}
			}
		}
	}
}

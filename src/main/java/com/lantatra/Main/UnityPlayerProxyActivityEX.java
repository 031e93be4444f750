/*
 * Acts as a launcher that moves preferences and then starts the Unity player activity. onCreate
 * first merges the per-activity preference files into the package-named file if that file is
 * empty. It then loads the first listed activity class by name and starts it without animation. It
 * finishes itself whether or not the launch worked.
 */
package com.lantatra.Main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.cn.ltr.Tool.b;

import java.util.Map;

public class UnityPlayerProxyActivityEX extends Activity 
{
	/**
	 * Runs only when the package-named file has no entries; source files are read in array order,
	 * so a key found in both gets the later file's value.
	 */
	protected static void copyPlayerPrefs(final Context myactivity, final String[] otherActivities)
	{
		SharedPreferences myPrefs = myactivity.getSharedPreferences(myactivity.getPackageName(), Context.MODE_PRIVATE);
		if (myPrefs.getAll().isEmpty()) {
			SharedPreferences.Editor myEditor = myPrefs.edit();
			for (final String otherActivityName : otherActivities) {
				final Map<String,?> otherPrefs = myactivity.getSharedPreferences(otherActivityName, Context.MODE_PRIVATE).getAll();
				if (!otherPrefs.isEmpty()) {
					for (final Map.Entry<String,?> pref : otherPrefs.entrySet()) {
						final Object value = pref.getValue();
						// Only Integer, Float and String values are copied; Boolean, Long and
						// string-set entries are dropped.
						if (value.getClass()==Integer.class)
							myEditor.putInt(pref.getKey(), ((Integer) value).intValue());
						else if (value.getClass()==Float.class)
							myEditor.putFloat(pref.getKey(), ((Float) value).floatValue());
						else if (value.getClass()==String.class)
							myEditor.putString(pref.getKey(), ((String) value));
					}
					// Commits once per non-empty source file, writing that file's entries through
					// the shared editor.
					myEditor.commit();
				}
			}
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState){
    	b.a(this);
        super.onCreate(savedInstanceState);

        // If the package preferences file is still empty, copy the preferences kept in the per-activity files into it.
        final String playerActivityClassName[] = {"com.unity3d.player.UnityPlayerActivity", "com.unity3d.player.UnityPlayerNativeActivity"};
        copyPlayerPrefs(this, playerActivityClassName);

        try {
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.GINGERBREAD) {
            }
            if(Build.MANUFACTURER.indexOf("Sony Ericsson") != -1 && (Build.MODEL.indexOf("R800") != -1 || Build.MODEL.indexOf("Z1i") != -1)) {
            }

            // Only the first name is launched; the second is used only as a preference source.
            final Class<?> playerActivityClass = Class.forName(playerActivityClassName[0]);
            Intent unityIntent = new Intent(UnityPlayerProxyActivityEX.this, playerActivityClass);
            // Start the player activity without a transition animation
             unityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(unityIntent);
        } catch(ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Runs after a ClassNotFoundException as well, so this activity always closes.
            finish();
        }
    }
	
	 @Override
	    protected void onDestroy()
    {
        super.onDestroy ();
    }
}

// Stand-in for the Unity engine's player activity, which UnityPlayerProxyActivityEX starts by name.
package com.unity3d.player;

import android.app.Activity;

/**
 * This activity is empty, unlike Unity's, which creates and shows the player.
 */
public class UnityPlayerActivity extends Activity {
}

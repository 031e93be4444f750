/*
 * Checks four activities on Robolectric. MainActivity is tested for how it handles a tapped
 * notification, immersive mode and pausing. GooglePlayActivity is tested for its window, the
 * player's start and the events it forwards. UnityPlayerProxyActivityEX is tested for copying old
 * PlayerPrefs, and WebViewActivity for page loading, link routing and the back key. Player calls
 * are read from the "UnityPlayer" log, and setUp clears UnityPlayer.settings so a setting put in
 * by one test never reaches the next.
 */
package com.lantatra.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.lantatra.GunStrike.R;
import com.lantatra.PlayerLog;
import com.lantatra.Util.AlarmReceiver;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    /**
     * Preferences written through this application context are the same ones the activities read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        UnityPlayer.settings.clear();
    }

    @Test
    public void mainActivityHandsTheTappedNotificationToAlarmReceiverAndGoesImmersive() {
        // requestCode and userData are the extras a notification's tap intent carries, as
        // AlarmTest shows. MainActivity passes them on to AlarmReceiver when it is created.
        Intent tap = new Intent(context, MainActivity.class).putExtra("requestCode", 3).putExtra("userData", 77);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();

        assertEquals(3, AlarmReceiver.getRequestCode());
        assertEquals(77, AlarmReceiver.getUserData());
        // MainActivity registers itself as the player's current activity.
        assertEquals(activity, UnityPlayer.currentActivity);
        // All three flags must be set on the content view: sticky immersive mode, a hidden status
        // bar and a hidden navigation bar.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                activity.findViewById(android.R.id.content).getSystemUiVisibility());
    }

    @Test
    public void mainActivityKeepsThePlayerRunningWhilePausedOnlyWhenAsked() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause();
        // By default, pausing the activity pauses the player.
        assertEquals("pause", PlayerLog.last());

        // setPaused(false) asks the activity to keep the player running. After that, the next
        // pause leaves resume as the player's last call instead of pause.
        controller.resume().get().setPaused(false);
        controller.pause();
        assertEquals("resume", PlayerLog.last());
    }

    @Test
    public void googlePlayActivityRunsThePlayerFullScreenAndForwardsItsEvents() {
        ActivityController<GooglePlayActivity> controller = Robolectric.buildActivity(GooglePlayActivity.class).setup();
        GooglePlayActivity activity = controller.get();
        // With no player settings the window has no title and is full screen. Setting
        // hide_status_bar to false turns full screen off, as the next test shows.
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The first number of init follows gles_mode: it is 1 when nothing is set, and the next
        // test sets 2 and sees init 2.
        assertTrue(PlayerLog.told().contains("init 1 false"));

        // Clearing the log drops the start-up calls, so the list checked below holds only what
        // these events forward.
        ShadowLog.clear();
        // KEYCODE_MENU is 82. The activity forwards the key press to the player and returns true.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        activity.onWindowFocusChanged(true);
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        // pause and resume are forwarded, and destroy ends the list with quit.
        controller.pause().resume().destroy();
        assertEquals("[onKeyDown 82, windowFocusChanged true, configurationChanged 1, pause, resume, quit]",
                PlayerLog.told().toString());
    }

    @Test
    public void googlePlayActivityFollowsThePlayerSettings() {
        UnityPlayer.settings.putBoolean("hide_status_bar", false);
        UnityPlayer.settings.putInt("gles_mode", 2);
        GooglePlayActivity activity = Robolectric.buildActivity(GooglePlayActivity.class).setup().get();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(PlayerLog.told().contains("init 2 false"));
    }

    @Test
    public void googlePlayActivityLeavesThePlayerRunningWhenAskedAndQuitsItOnFinish() {
        ActivityController<GooglePlayActivity> controller = Robolectric.buildActivity(GooglePlayActivity.class).setup();
        // After setPaused(false) the player is left alone through pause and resume, so the cleared
        // log stays empty.
        controller.get().setPaused(false);
        ShadowLog.clear();
        controller.pause().resume();
        assertTrue(PlayerLog.told().isEmpty());

        controller.get().finish();
        // Once the activity is finishing, pause quits the player, even though it was asked to keep
        // running.
        controller.pause();
        assertEquals("[quit]", PlayerLog.told().toString());
    }

    @Test
    public void proxyCopiesTheOldPlayerPrefsStartsThePlayerAndFinishes() {
        // These are two older preference files. Both hold name, and the copy ends with the
        // UnityPlayerNativeActivity value, newer. The boolean sound does not appear in the
        // expected copy.
        context.getSharedPreferences("com.unity3d.player.UnityPlayerActivity", 0).edit()
                .putInt("level", 4).putString("name", "old").commit();
        context.getSharedPreferences("com.unity3d.player.UnityPlayerNativeActivity", 0).edit()
                .putFloat("volume", 0.5f).putString("name", "newer").putBoolean("sound", true).commit();

        Activity proxy = Robolectric.buildActivity(UnityPlayerProxyActivityEX.class).setup().get();

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), 0);
        // A TreeMap sorts the keys, so the map's string has a fixed order to compare against.
        assertEquals("{level=4, name=newer, volume=0.5}", new java.util.TreeMap<String, Object>(prefs.getAll()).toString());
        Intent started = shadowOf(proxy).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The player activity is started without a transition animation, and the proxy then
        // finishes itself.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void proxyLeavesPackagePrefsThatAreNotEmpty() {
        // Package preferences that already hold a value are left as they are: level stays 9 rather
        // than being overwritten by the old 4.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("level", 9).commit();
        context.getSharedPreferences("com.unity3d.player.UnityPlayerActivity", 0).edit().putInt("level", 4).commit();
        Robolectric.buildActivity(UnityPlayerProxyActivityEX.class).setup();
        assertEquals(9, context.getSharedPreferences(context.getPackageName(), 0).getInt("level", 0));
    }

    private static WebViewActivity webView(String url) {
        // The page address is passed in the URL extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("URL", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void webViewShowsThePageWithScriptAndZoomAndHidesLoadingWhenDone() {
        WebViewActivity activity = webView("https://news.example/");
        WebView page = activity.findViewById(R.id.paladin_webview);
        View loading = activity.findViewById(R.id.paladin_loading_view);
        assertEquals("https://news.example/", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(page.getSettings().supportZoom());
        assertEquals(View.VISIBLE, loading.getVisibility());

        // Progress below 100 leaves the loading view visible; only 100 hides it.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 60);
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void webViewOpensTheFanPageWithoutUrlAndStoreLinksOutside() {
        // An empty URL extra makes the activity load its built-in fan page instead of a page from
        // the intent.
        WebViewActivity activity = webView("");
        WebView page = activity.findViewById(R.id.paladin_webview);
        assertEquals("https://fanpage.example/", shadowOf(page).getLastLoadedUrl());

        // market links are handed to the system as ACTION_VIEW intents instead of loading inside
        // the page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "market://details?id=x");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=x", store.getDataString());

        // checkActivities(true) makes starting an activity with no handler throw, as on a device.
        // The tstore link has no handler here, so the test passes only if the call does not throw
        // out and the activity stays open.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tstore://PRODUCT_VIEW/1");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void webViewBackGoesBackInHistoryElseCloses() {
        WebViewActivity activity = webView("https://news.example/");
        ShadowWebView page = shadowOf((WebView) activity.findViewById(R.id.paladin_webview));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // When the page has history, back goes one step back in the page and keeps the activity
        // open.
        page.setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // When the page has no history, the same key finishes the activity.
        page.setCanGoBack(false);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.isFinishing());
    }
}

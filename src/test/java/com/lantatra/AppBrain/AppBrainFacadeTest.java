/*
 * Checks that AppBrainFacade hands each call on to the AppBrain SDK, in call order, as read from
 * the log under the tag "AppBrain". It also checks that getSettings answers the game with
 * UnitySendMessage to the object AppBrainFacade, method setSettingValue, carrying the stored
 * setting or else the given default.
 */
package com.lantatra.AppBrain;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.appbrain.AppBrain;
import com.lantatra.PlayerLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppBrainFacadeTest {
    private final AppBrainFacade facade = new AppBrainFacade(Robolectric.buildActivity(Activity.class).setup().get());

    @Test
    public void facadeForwardsTheGamesCallsToAppBrain() {
        facade.init();
        // The setting is put in before getSettings runs, so the facade sends 50 rather than the
        // default 10.
        AppBrain.getSettings().put("reward", "50");
        facade.getSettings("reward", "10");
        facade.maybeShowInterstitial();
        facade.showInterstitial();
        facade.showOfferWall();
        assertEquals("UnitySendMessage AppBrainFacade setSettingValue 50", PlayerLog.last());
        assertEquals("[init, maybeShowInterstitial, showInterstitial, showOfferWall]", PlayerLog.told("AppBrain").toString());
    }

    @Test
    public void getSettingsSendsTheDefaultForAnUnsetKey() {
        facade.getSettings("unset", "10");
        assertEquals("UnitySendMessage AppBrainFacade setSettingValue 10", PlayerLog.last());
    }
}

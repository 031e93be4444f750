/*
 * Checks AdMobViewer's banner life cycle on a MainActivity started by Robolectric. setupAds puts
 * one AdView into the LinearLayout with id 123, gives that layout the requested gravity, and hides
 * the banner when the show flag is 0. destroyAds and destroyOldAds take the banner out again.
 * setUp builds a fresh activity for each test, so the container starts empty. The banner's loadAd
 * and destroy calls are read back from the log under the tag "AdView".
 */
package com.lantatra.Admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.lantatra.Main.MainActivity;
import com.lantatra.PlayerLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMobViewerTest {
    private Activity activity;
    private final AdMobViewer viewer = new AdMobViewer("ca-app-pub-0000000000000000/0000000000", "game", true);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private LinearLayout container() {
        return activity.findViewById(123);
    }

    @Test
    public void setupAdsShowsABannerAtTheGravityAndDestroyAdsRemovesIt() {
        viewer.setupAds(1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, "G", true);
        View banner = container().getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, container().getGravity());
        assertTrue(PlayerLog.told("AdView").contains("loadAd"));

        viewer.destroyAds(true);
        assertEquals(0, container().getChildCount());
        assertTrue(PlayerLog.told("AdView").contains("destroy"));
    }

    @Test
    public void setupAdsAgainKeepsOneBannerAndShowAdsZeroHidesIt() {
        viewer.setupAds(1, Gravity.TOP, "G", false);
        // Calling setupAds a second time with the same arguments must not add a second AdView, so
        // the container still holds exactly one child.
        viewer.setupAds(1, Gravity.TOP, "G", false);
        assertEquals(1, container().getChildCount());

        // With showAds 0 the banner stays as child 0 of the container and is only set to GONE, not
        // removed.
        viewer.setupAds(0, Gravity.TOP, "G", false);
        assertEquals(View.GONE, container().getChildAt(0).getVisibility());
    }

    @Test
    public void destroyOldAdsRemovesTheBannerOfAnEarlierViewer() {
        viewer.setupAds(1, Gravity.TOP, "G", false);
        // This second viewer never showed a banner, yet it still removes the first viewer's. So
        // destroyOldAds acts on the container in the activity, not on a banner its own viewer
        // made.
        new AdMobViewer("ca-app-pub-0000000000000000/0000000000", "game", false).destroyOldAds(false);
        assertEquals(0, container().getChildCount());
    }
}

/*
 * Shows a banner ad over a Unity activity. setupAds reuses or adds a full-screen LinearLayout with
 * a fixed id. When ads are enabled it builds the AdView through createAdView if none exists under
 * its own id, then attaches, shows and loads it; when disabled it hides it. destroyAds tears down
 * the views held in the fields, while destroyOldAds finds them again by id. All view work is
 * posted to the UI thread of UnityPlayer.currentActivity, and the layout and adView fields are
 * shared by those runnables.
 */
package com.lantatra.Admob;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

public class AdMobViewer {

	private String MY_BANNER_UNIT_ID;
	private LinearLayout layout;
	/**
	 * The fixed ids let setupAds and destroyOldAds find the container and banner again through
	 * findViewById, even after the fields were cleared.
	 */
	private int layoutID = 123;
	private int adViewID = 124;
	private AdView adView;
	private boolean madViewEnabled;
	/**
	 * Stays false until setupAds, destroyAds or destroyOldAds assigns it, so the constructor's
	 * logging uses its own parameter instead.
	 */
	private boolean mshowDebug;
	private int sdkVersion;

	public AdMobViewer(String Admob_ID, String ApplicationName,
			boolean showDebug) {

		// Build.VERSION.SDK holds the API level as a string; it is parsed once here and checked in
		// createAdView.
		sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);

		MY_BANNER_UNIT_ID = Admob_ID;

		if (showDebug) {
			// Only logs which of two fixed unit ids was passed; the id is stored unchanged either
			// way.
			if (MY_BANNER_UNIT_ID.equals("ADMOB_PUBLISHER_ID_PLACEHOLDER"))
				Log.i("AdMobViewer", "Channel=Admob");
			else if (MY_BANNER_UNIT_ID
					.equals("ca-app-pub-0000000000000000/0000000000"))
				Log.i("AdMobViewer", "Channel=GoogleMobileAds");
			else
				Log.i("AdMobViewer", "Channel=UNKNOWN");
		}
	}

	private Activity getActivity() {
		return UnityPlayer.currentActivity;
	}

	/**
	 * Recursively logs the class of v and of every descendant, adding one space of indent per
	 * nesting level; children are visited even when logging is off.
	 */
	static void logContentView(View v, String indent, boolean mshowDebug) {
		if (mshowDebug)
			Log.i("AdMobViewer", indent + v.getClass().getName());
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				logContentView(g.getChildAt(i), indent + " ", mshowDebug);
		}
	}

	public void createAdView(final String contentRating) {
		// When called from setupAds' runnable, which is already on the UI thread, runOnUiThread
		// runs this at once, so adView is set before setupAds adds it to the layout.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mshowDebug)
					Log.i("AdMobViewer", "setupAds try new AdView");
				adView = new AdView(getActivity());
				adView.setAdUnitId(MY_BANNER_UNIT_ID);
				adView.setAdSize(AdSize.BANNER);

				adView.setAdListener(new AdListener() {
					public void onAdFailedToLoad(int errorCode) {
						if (mshowDebug)
							Log.i("AdMobViewer", "onAdFailedToLoad:"
									+ errorCode);
					}

					public void onAdLoaded() {
						if (mshowDebug)
							Log.i("AdMobViewer", "onAdLoaded");
						// Schedules a fresh layout pass of the container once the banner has
						// content; the null check covers a load that finishes after destroyAds
						// cleared the field.
						if (layout != null)
							layout.requestLayout();
					}
				});

				adView.setId(adViewID);

				// On API level 11 and up the banner is forced to software rendering.
				if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
					adView.setLayerType(AdView.LAYER_TYPE_SOFTWARE, null);
				}

				if (mshowDebug)
					Log.i("AdMobViewer",
							"setupAds get AdView = " + String.valueOf(adView));
			}
		});
	}

	void destroyAds(boolean showDebug) {
		if (mshowDebug)
			Log.i("AdMobViewer", "destoryAds layout=" + layout);
		if (mshowDebug)
			Log.i("AdMobViewer", "destoryAds adView=" + adView);
		mshowDebug = showDebug;
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Nothing is done when layout was never set or is already cleared, and the banner
				// is then left undestroyed.
				if (layout != null) {
					layout.removeAllViews();
					if (adView != null) {
						adView.destroy();
						adView = null;
					}
					layout = null;
				}
			}

		});
	}

	void destroyOldAds(boolean showDebug) {
		mshowDebug = showDebug;
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Looks the views up by id rather than through the fields, so it also tears down a
				// banner this object never stored.
				layout = (LinearLayout) getActivity().findViewById(layoutID);
				if (mshowDebug)
					Log.i("AdMobViewer", "destroyOldAds check layout="
							+ String.valueOf(layout));

				if (layout != null) {
					AdView oldadView = (AdView) getActivity().findViewById(
							adViewID);
					if (mshowDebug)
						Log.i("AdMobViewer", "destoryAds adView=" + oldadView);
					if (oldadView != null) {
						oldadView.destroy();
					}
					layout.removeAllViews();
					layout = null;
				}
			}
		});
	}

	public void setupAds(int showAds, final int gravityAlignment,
			final String contentRating, boolean showDebug) {
		madViewEnabled = (showAds != 0);
		mshowDebug = showDebug;

		// do the main work on the UI thread instead of the rendering thread
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mshowDebug)
					Log.i("AdMobViewer", "setupAds Begin");

				// Reuses a container already added under layoutID; otherwise a new one covering
				// the whole content area is added, so the gravity set below places the banner
				// anywhere on screen.
				layout = (LinearLayout) getActivity().findViewById(layoutID);
				if (mshowDebug)
					Log.i("AdMobViewer",
							"setupAds check layout = "
									+ String.valueOf(layout));

				if (layout == null) {
					layout = new LinearLayout(getActivity());
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.setId(layoutID);
					if (mshowDebug)
						Log.i("AdMobViewer", "setupAds addContentView = "
								+ String.valueOf(layout));

					getActivity().addContentView(
							layout,
							new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT));
				}

				layout.setGravity(gravityAlignment);

				adView = (AdView) getActivity().findViewById(adViewID);

				if (mshowDebug)
					Log.i("AdMobViewer",
							"setupAds check adView = " + String.valueOf(adView));
				if (mshowDebug)
					Log.i("AdMobViewer",
							"setupAds madViewEnabled = " + madViewEnabled);

				if (madViewEnabled && adView == null) {
					createAdView(contentRating);
				}

				if (madViewEnabled) {
					if (mshowDebug)
						Log.d("AdMobViewer",
								"layout.indexOfChild(adView)"
										+ layout.indexOfChild(adView));
					// Adding only when it is not already a child keeps repeated setupAds calls
					// from adding the banner twice.
					if (layout.indexOfChild(adView) == -1) {
						layout.addView(adView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						if (mshowDebug)
							Log.i("AdMobViewer", "setupAds add adView");
					}
					adView.setEnabled(true);
					adView.setVisibility(View.VISIBLE);

					if (mshowDebug)
						Log.i("AdMobViewer", "setVisibility=View.VISIBLE");
					adView.loadAd(new AdRequest.Builder().build());
					if (mshowDebug)
						Log.i("AdMobViewer", "setupAds loadAd");
				} else if (layout != null) {
					if (adView != null) {
						adView.setEnabled(false);
						adView.setVisibility(View.GONE);
						if (mshowDebug)
							Log.i("AdMobViewer", "setVisibility=View.GONE");
					}
				}
			}
		});
	}
}

/*
 * Shows a web page in a WebView with a loading overlay. The URL comes from the "URL" extra, with a
 * fixed fallback page when the extra is null or empty. Links with the tstore: and market: schemes
 * go to an external app; any other link loads in the same view, and the overlay stays up until
 * progress reaches 100. The back key steps back through the WebView history before it closes the
 * activity.
 */
package com.lantatra.Main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.cn.ltr.Tool.b;
import com.lantatra.GunStrike.R;

public class WebViewActivity extends Activity 
{
	/**
	 * Overlay that is shown when a load starts and hidden by HelloWebChromeClient; it must be
	 * assigned before setUrl runs, because setUrl uses it.
	 */
	RelativeLayout progressLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		b.a(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paladin_webview);
		progressLayout = (RelativeLayout)findViewById(R.id.paladin_loading_view);
		String url = getIntent().getStringExtra("URL");
		setUrl((url == null || url.equals("")) ? "https://fanpage.example/" : url);
	}
  
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Only the down action is handled, so the matching key-up falls through to the default
		// handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_BACK:
					WebView webView = (WebView)findViewById(R.id.paladin_webview);
					if (webView.canGoBack())
					{
						webView.goBack();
						return true;
					}
					// With no history left, the activity closes, and true is returned so the key
					// is consumed.
					finish();
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class HelloWebViewClient extends WebViewClient 
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			if (url.startsWith("tstore:"))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// If no app handles the scheme, the exception is ignored and nothing opens; the
				// WebView does not try the link either, because true is returned.
				try {startActivity(intent);} catch(ActivityNotFoundException e) {}
				return true;
			}
			else if (url.startsWith("market:"))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {startActivity(intent);} catch(ActivityNotFoundException e) {}
				return true;
			}
			progressLayout.setVisibility(View.VISIBLE);
			view.setWebChromeClient(new HelloWebChromeClient());
			view.loadUrl(url);
			// Returning true stops the WebView's own handling; the explicit loadUrl above does the
			// load, so the overlay is shown first.
			return true;
	    }
	}
	 
	private class HelloWebChromeClient extends WebChromeClient 
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			// Only an exact 100 hides the overlay; loads that never report 100 leave it visible.
			if (newProgress == 100)
			{
				progressLayout.setVisibility(View.GONE);
			}
		}
	} 
	
	public void setUrl(String url)
	{
		WebView webView = (WebView)findViewById(R.id.paladin_webview);
		// The overlay is made visible before the first load and hidden again when
		// HelloWebChromeClient sees progress 100.
		progressLayout.setVisibility(View.VISIBLE);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
    	webSettings.setBuiltInZoomControls(true);
    	webView.setWebChromeClient(new HelloWebChromeClient());
    	webView.setWebViewClient(new HelloWebViewClient());
    	webView.loadUrl(url);
	}	
}

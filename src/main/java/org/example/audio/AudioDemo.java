/*
 * Plays a bundled sound clip in an activity whose screen is a local HTML page shown in a WebView.
 * Links tapped in the page are caught and read as play, stop or pause commands on one shared
 * MediaPlayer field. onCreate starts playback at once, onPause pauses it and onDestroy releases
 * it.
 */
package org.example.audio;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.belravel.sweet.home.R;

public class AudioDemo extends Activity {

	private static final String TAG = "AudioDemo";

	private static final String isPlaying = "Media is Playing";
	private static final String notPlaying = "Media has stopped Playing";

	MediaPlayer player;

	Button playerButton;
	AudioDemo ad;
	WebView webview;
	ImageView splash;
	/**
	 * Holds the last command URL acted on, so tapping the same link twice in a row does nothing;
	 * starting empty lets the first link through.
	 */
	String lastUrl="";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		Log.v("test", "step 1");

		splash = findViewById(R.id.splashscreen);

		webview = findViewById(R.id.webview);

		webview.getSettings().setJavaScriptEnabled(true);

		// ** Webview Stuff

		Log.v("test", "step 2");

		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// The splash image stays up until the page has finished loading, then the two
				// views swap.
				splash.setVisibility(View.GONE);
				webview.setVisibility(View.VISIBLE);
			}

			// Links in the page act as player commands instead of being loaded
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				
				Log.v("test", url);
				
				// The URL is matched by substring in the order play, stop, pause, so a URL
				// containing both "play" and "stop" is treated as play.
				if( url.compareTo(lastUrl)!=0 ) {
					
					if ( url.indexOf("play") > -1 )
					{
						// do play code
						player.start();
						lastUrl=url;
					}
					else if (url.indexOf("stop") > -1 )
					{
						//do stop code
						player.stop();
						// After stop the player can't simply be started again, so it is released
						// and rebuilt from the same clip; ad supplies the activity because this
						// here is the anonymous client.
						player.reset();
						player.release();
						player = MediaPlayer.create(ad, R.raw.sweet);
						player.setLooping(false);
						
						try {
							player.prepare();
						}catch (Exception e){
							Log.v("test", "error in prepare()");
						}

						lastUrl=url;
					}
					else if (url.indexOf("pause") > -1 )
					{
						//do pause code
						if (player.isPlaying()) {
							player.pause();
						}
						lastUrl=url;
					} 
					else {
						lastUrl=url;
					}

				}
				
				// Returning true keeps the WebView from ever navigating to a tapped link.
				return true;
			}

		});

		Log.v("test", "step 3");
		webview.loadUrl("file:///android_asset/yahoo.html");
		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);

		Log.v("test", "step 4");

		
		
		player = MediaPlayer.create(this, R.raw.sweet);

		player.setLooping(false);
		
		// The handler reads ad only when a stop link is tapped, which happens after onCreate has
		// set it.
		ad = this;
		
		demoPlay();
		
	}


	@Override
	public void onPause() {
		super.onPause();
		if (player.isPlaying()) {
			player.pause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		player.release();
	}

	private void demoPause() {
		player.pause();
		Log.d(TAG, notPlaying);
	}

	private void demoPlay() {
		player.start();
	}

	private void playPause() {
		if (player.isPlaying()) {
			demoPause();

		} else {

			demoPlay();
		}

	}



}

/*
 * Robolectric tests for the AudioDemo activity. Each test drives the activity's own WebViewClient
 * with fake link URLs or moves it through lifecycle steps, then checks splash and WebView
 * visibility or the state of the ShadowMediaPlayer behind demo.player.
 */
package org.example.audio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebViewClient;

import com.belravel.sweet.home.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioDemoTest {

	private ActivityController<AudioDemo> controller;
	private AudioDemo demo;
	private WebViewClient client;

	@Before
	public void setUp() {
		// Gives the raw sound's resource URI a 1000 ms duration and a 0 ms preparation delay, so
		// the shadow player can load it during setup().
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.belravel.sweet.home/" + R.raw.sweet),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(AudioDemo.class).setup();
		demo = controller.get();
		// Uses the client the activity installed, so click() calls it directly instead of loading
		// real pages.
		client = shadowOf(demo.webview).getWebViewClient();
	}

	/**
	 * Returns shouldOverrideUrlLoading's result; the tests expect true, meaning the activity
	 * handled the link itself.
	 */
	private boolean click(String link) {
		return client.shouldOverrideUrlLoading(demo.webview, "file:///android_asset/" + link);
	}

	@Test
	public void launchShowsSplashLoadsPageAndPlays() {
		assertEquals(View.VISIBLE, demo.findViewById(R.id.splashscreen).getVisibility());
		assertNotEquals(View.VISIBLE, demo.webview.getVisibility());
		assertEquals("file:///android_asset/yahoo.html", shadowOf(demo.webview).getLastLoadedUrl());
		assertTrue(demo.player.isPlaying());
	}

	@Test
	public void pageFinishedHidesSplash() {
		client.onPageFinished(demo.webview, "file:///android_asset/yahoo.html");
		assertEquals(View.GONE, demo.findViewById(R.id.splashscreen).getVisibility());
		assertEquals(View.VISIBLE, demo.webview.getVisibility());
	}

	@Test
	public void playLinkResumes() {
		click("pause");
		assertTrue(click("play"));
		assertTrue(demo.player.isPlaying());
	}

	@Test
	public void pauseLinkPauses() {
		assertTrue(click("pause"));
		assertEquals(State.PAUSED, shadowOf(demo.player).getState());
	}

	@Test
	public void stopLinkMakesFreshPlayer() {
		MediaPlayer old = demo.player;
		assertTrue(click("stop"));
		assertNotSame(old, demo.player);
		assertFalse(old.isPlaying());
		assertEquals(State.PREPARED, shadowOf(demo.player).getState());
		// EMULATE puts the player into an error state when a call is made in an invalid state, so
		// the isPlaying check after the pause/resume cycle fails if any call was invalid.
		shadowOf(demo.player).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		controller.pause().resume();
		click("pause");
		click("play");
		assertTrue(demo.player.isPlaying());
	}

	@Test
	public void otherAndRepeatedLinksAreIgnored() {
		assertTrue(click("other.html"));
		assertTrue(demo.player.isPlaying());
		click("stop");
		MediaPlayer fresh = demo.player;
		// A second stop right after a stop keeps the same player.
		assertTrue(click("stop"));
		assertSame(fresh, demo.player);
		// A different link in between means the next stop builds a new player again.
		click("other.html");
		click("stop");
		assertNotSame(fresh, demo.player);
	}

	@Test
	public void leavingPausesAndDestroyReleases() {
		controller.pause();
		assertEquals(State.PAUSED, shadowOf(demo.player).getState());
		controller.stop().destroy();
		// END means destroy released the player.
		assertEquals(State.END, shadowOf(demo.player).getState());
	}
}

/*
 * Drives MainActivity through its lifecycle with Host's controller. It checks that a pause stops
 * the menu music, that a scene change asked for while paused waits for resume, that a pause chosen
 * in the options menu survives a screen unlock and leaving the app while a lifecycle pause is
 * lifted by an unlock, and that destroying the activity clears the running scene, the music player
 * and any ACTION_USER_PRESENT receiver.
 */
package com.ixnerix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.ixnerix.activities.MainActivity;
import com.ixnerix.scenes.AboutMovieScene;
import com.ixnerix.scenes.HopGameScene;
import com.ixnerix.scenes.MainMenuScene;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {

	@After
	public void tearDown() {
		Host.stop();
	}

	private static boolean directorPaused() throws Exception {
		// Reads the director's paused flag by reflection through Host.field.
		return Host.field(CCDirector.sharedDirector(), "mPaused");
	}

	private static void unlockScreen(MainActivity activity) throws Exception {
		// ACTION_USER_PRESENT is the broadcast sent when the user unlocks the device; the 0.1 s
		// run lets receivers handle it.
		activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		Host.run(0.1);
	}

	@Test
	public void pauseAndResumeKeepThePlayersPauseAndDestroyCleansUp() throws Exception {
		MainActivity activity = Host.start();
		Host.run(2.6);
		MediaPlayer music = Host.field(SoundEngine.sharedEngine(), "mPlayer");
		assertTrue(music.isPlaying());

		// A call comes in: the menu's animations and its music stop.
		Host.sController.pause();
		assertFalse(music.isPlaying());
		// The tap is taken while paused, yet 3 s later the menu is still showing; the move to the
		// about screen comes only after resume.
		Host.tap((CCNode) Host.field(Host.scene().getChild(10), "mAboutMovieBtn"));
		Host.run(3);
		assertTrue(Host.scene() instanceof MainMenuScene);
		Host.sController.stop().restart().resume();
		assertTrue(music.isPlaying());
		Host.waitUntil(() -> Host.scene() instanceof AboutMovieScene, 3);
		Host.tap((CCNode) Host.field(Host.scene().getChild(10), "mBackBtn"));
		Host.waitUntil(() -> Host.scene() instanceof MainMenuScene, 3);

		// The player pauses the game with its options menu: unlocking the screen keeps it paused.
		HopGameScene game = Drums.play("mDrumSoundsBtn", "mFreestyleBtn", "mPlayNowBtn");
		CCNode optionsBtn = Host.field(Host.field(game, "mOptionsLayer"), "mOptionsBtn");
		Host.tap(optionsBtn);
		assertTrue(directorPaused());
		unlockScreen(activity);
		assertTrue(directorPaused());
		// Leaving the app and coming back keeps it paused too.
		Host.sController.pause().stop().restart().resume();
		assertTrue(directorPaused());
		Host.tap(optionsBtn);
		assertFalse(directorPaused());
		// This pause comes from the lifecycle alone, with the options menu closed, so the unlock
		// below lifts it.
		Host.sController.pause();
		assertTrue(directorPaused());
		unlockScreen(activity);
		assertFalse(directorPaused());

		// Host.stop runs pause, stop and destroy; the checks after it look at what destroy leaves
		// behind.
		Host.stop();
		assertNull(CCDirector.sharedDirector().getRunningScene());
		assertNull(Host.field(SoundEngine.sharedEngine(), "mPlayer"));
		// No receiver still registered on the application may listen for ACTION_USER_PRESENT.
		for (ShadowApplication.Wrapper receiver : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
			assertFalse(receiver.getIntentFilter().hasAction(Intent.ACTION_USER_PRESENT));
		}
	}
}

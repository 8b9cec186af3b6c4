/*
 * Drives the drum game through Host and Drums. One test checks that modes picked on the game menu
 * are stored in the hop_settings preferences and shown again on the next visit. The other checks
 * that the in-game options menu pauses the activity, keeps drums silent, switches game and sound
 * mode, and returns to the main menu.
 */
package com.ixnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.ixnerix.Constants.GameMode;
import com.ixnerix.Constants.SoundMode;
import com.ixnerix.activities.MainActivity;
import com.ixnerix.scenes.HopGameScene;
import com.ixnerix.scenes.MainMenuScene;

import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrumGameTest {

	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void chosenModesAreKeptAndTheIntroLeadsIntoTheGame() throws Exception {
		MainActivity activity = Host.start();
		// Drums.play taps movie sounds, EB Says and Play now in that order, then returns half a
		// second after the pre-game menu layer is gone.
		HopGameScene game = Drums.play("mMovieSoundsBtn", "mEBSaysBtn", "mPlayNowBtn");
		SharedPreferences settings = activity.getSharedPreferences("hop_settings", 0);
		// The stored codes are 2 for the movie sound mode and 3 for EB Says; the game's enums are
		// checked as well.
		assertEquals(2, settings.getInt("sound_mode_key", 0));
		assertEquals(3, settings.getInt("game_mode_key", 0));
		assertEquals(GameMode.EBSays, game.getGameMode());
		assertEquals(SoundMode.Movie, game.getSoundMode());
		// EB gives the game's instructions.
		assertTrue(Drums.ebShowing(game));

		// Back to the main menu and in again: the game menu shows the last choices.
		Host.tap((CCNode) Host.field(Host.field(game, "mOptionsLayer"), "mMenuBtn"));
		Host.waitUntil(() -> Host.scene() instanceof MainMenuScene, 1);
		// Drums.open reaches the game again from the main menu, and the new pre-game menu's fields
		// carry the saved choices.
		CCNode menu = Host.field(Drums.open(), "mPreGameMenuLayer");
		assertEquals(SoundMode.Movie, Host.field(menu, "mSoundMode"));
		assertEquals(GameMode.EBSays, Host.field(menu, "mGameMode"));
	}

	@Test
	public void theOptionsMenuPausesSwitchesModesAndLeadsToTheMainMenu() throws Exception {
		MainActivity activity = Host.start();
		// playToGo uses drum sounds and waits for the Running state, so a drum tap would sound if
		// the menu did not block it.
		HopGameScene game = Drums.playToGo("mFreestyleBtn");
		CCNode options = Host.field(game, "mOptionsLayer");

		Host.tap((CCNode) Host.field(options, "mOptionsBtn"));
		assertTrue((Boolean) Host.field(activity, "mPaused"));
		// Clearing the record first means the next assertion sees only the tap made under the open
		// menu.
		Host.forgetSounds();
		Drums.tapDrum(game, 0);
		assertFalse("no drums under the open menu", Host.played(R.raw.hop_kick));

		// Switching the game mode closes the menu, resumes and starts the new game.
		Host.tap((CCNode) Host.field(options, "mMenuEBSaysBtn"));
		assertFalse((Boolean) Host.field(activity, "mPaused"));
		assertEquals(GameMode.EBSays, game.getGameMode());
		assertTrue(Drums.ebShowing(game));

		// The menu closed on the mode switch, so it is opened again before choosing a sound mode.
		Host.tap((CCNode) Host.field(options, "mOptionsBtn"));
		Host.tap((CCNode) Host.field(options, "mMovieSoundBtn"));
		assertEquals(SoundMode.Movie, game.getSoundMode());

		Host.tap((CCNode) Host.field(options, "mMenuBtn"));
		Host.waitUntil(() -> Host.scene() instanceof MainMenuScene, 1);
	}
}

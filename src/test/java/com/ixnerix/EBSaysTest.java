/*
 * Plays EB Says. waitForTurn polls the game's EBSaysGameManager until it reports the user's turn
 * and the drum layer accepts taps, then copies the sequence EB played. The first test repeats
 * sequences of length one to three and checks the level after each; the second taps a wrong drum
 * and checks that the game ends and EB's bubble then opens the options menu.
 */
package com.ixnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnerix.Constants.GameStates;
import com.ixnerix.scenes.HopGameScene;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EBSaysTest {

	@After
	public void tearDown() {
		Host.stop();
	}

	/**
	 * Waits until EB has played his sequence and the player may drum; returns the sequence.
	 */
	private static List<Integer> waitForTurn(final HopGameScene game, final int length) throws Exception {
		final EBSaysGameManager says = Host.field(game, "mEBSaysManager");
		// The limit grows with the sequence: 5 s plus 2 s per note, so 11 s for a sequence of
		// three.
		Host.waitUntil(() -> says.isUsersTurn() && (Boolean) Host.field(Host.field(game, "mDrumLayer"), "mPlayerCanDrum"), 5 + 2 * length);
		List<Integer> sequence = Host.field(says, "mEBNumsToFollow");
		assertEquals(length, sequence.size());
		// A copy, so the loop over it does not walk the manager's own list while taps are handled.
		return new ArrayList<Integer>(sequence);
	}

	@Test
	public void ebsSequenceGrowsWhileThePlayerRepeatsIt() throws Exception {
		Host.start();
		HopGameScene game = Drums.playToGo("mEBSaysBtn");
		EBSaysGameManager says = Host.field(game, "mEBSaysManager");
		for (int length = 1; length <= 3; length++) {
			for (int instrument : waitForTurn(game, length)) {
				Drums.tapDrum(game, instrument);
			}
			assertFalse(says.isGameOver());
			// Repeating a sequence of length n moves the level to n + 1, e.g. level 4 after the
			// third round.
			assertEquals(length + 1, says.level());
		}
		// Each round put right is praised.
		Host.run(1);
		assertTrue(Drums.ebShowing(game));
	}

	@Test
	public void aWrongGuessEndsTheGame() throws Exception {
		Host.start();
		HopGameScene game = Drums.playToGo("mEBSaysBtn");
		EBSaysGameManager says = Host.field(game, "mEBSaysManager");
		int right = waitForTurn(game, 1).get(0);
		Host.forgetSounds();
		// Adding one modulo the instrument count always picks another drum; a right answer at the
		// last index wraps to 0.
		Drums.tapDrum(game, (right + 1) % Constants.NUMBER_OF_INSTRUMENTS);

		assertTrue(says.isGameOver());
		assertTrue(Host.played(R.raw.um_not_quite));
		// The game returns to Initialized within a second of the mistake, before EB's bubble is
		// tapped.
		Host.waitUntil(() -> Host.field(game, "mGameState") == GameStates.Initialized, 1);
		Drums.tapEB(game);
		assertTrue(Drums.optionsOpen(game));
	}
}

/*
 * Plays the recorded-beat mode. nextBeat watches the HUD's queue of instrument silhouettes and
 * acts on the first one that is neither played nor dead and lies within 40 points of x = 400: it
 * taps the drum given by the silhouette's tag, or lets 0.6 s pass so the beat goes by. The tests
 * check that the ten-beat song scores ten of ten with praise after five hits in a row, and that a
 * miss resets the streak but keeps earlier hits.
 */
package com.ixnerix;

import static org.junit.Assert.assertEquals;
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
public class IWantCandyTest {

	@After
	public void tearDown() {
		Host.stop();
	}

	/**
	 * Waits for the next beat of the recording to reach the middle of the track, and taps its
	 * drum unless told to miss it; returns false when the song is over.
	 */
	private static boolean nextBeat(HopGameScene game, boolean hit) throws Exception {
		// Manager and queue are read once; the queue is copied on each pass so the loop walks a
		// snapshot while frames run.
		IWantCandyGameManager candy = Host.field(game, "mIWantCandyManager");
		List<InstrumentSilhouette> queued = Host.field(Host.field(game, "mHUDLayer"), "mQueuedItems");
		while (!candy.isGameOver()) {
			for (InstrumentSilhouette beat : new ArrayList<InstrumentSilhouette>(queued)) {
				// A silhouette counts when x is strictly between 360 and 440.
				if (!beat.played() && !beat.dead() && Math.abs(beat.getPosition().x - 400) < 40) {
					if (hit) {
						Drums.tapDrum(game, beat.getTag());
					} else {
						// Waiting 0.6 s lets the beat pass the middle unplayed, which counts as a
						// miss.
						Host.run(0.6);
					}
					return true;
				}
			}
			// Polls in 20 ms steps; false is returned only once the manager reports game over.
			Host.run(0.02);
		}
		return false;
	}

	@Test
	public void theBeatsOfTheRecordingAreHitUntilGameOver() throws Exception {
		Host.start();
		HopGameScene game = Drums.playToGo("mIWantCandyBtn");
		IWantCandyGameManager candy = Host.field(game, "mIWantCandyManager");
		int beats = 0;
		Host.forgetSounds();
		while (nextBeat(game, true)) {
			beats++;
			if (beats == 5) {
				// Five in a row: a good-job sound.
				assertTrue(Host.played(R.raw.awesome_job) || Host.played(R.raw.woohoo_yes) || Host.played(R.raw.very_impressive)
						|| Host.played(R.raw.that_was_awesome) || Host.played(R.raw.that_was_brilliant));
			}
		}
		// Every beat was hit: ten taps, ten correct out of ten possible.
		assertEquals(10, beats);
		assertEquals(10, candy.totalCorrect());
		assertEquals(10, candy.totalPossible());
		Host.waitUntil(() -> Host.field(game, "mGameState") == GameStates.Initialized, 2);

		Drums.tapEB(game);
		assertTrue(Drums.optionsOpen(game));
	}

	@Test
	public void aMissedBeatBreaksTheStreak() throws Exception {
		Host.start();
		HopGameScene game = Drums.playToGo("mIWantCandyBtn");
		IWantCandyGameManager candy = Host.field(game, "mIWantCandyManager");
		nextBeat(game, true);
		nextBeat(game, true);
		// Two hits in a row give a streak of 2.
		assertEquals(2, (int) (Integer) Host.field(candy, "mConsecutiveCount"));

		nextBeat(game, false);
		// The miss resets the streak to 0 while the two earlier hits stay counted.
		assertEquals(0, (int) (Integer) Host.field(candy, "mConsecutiveCount"));
		assertEquals(2, candy.totalCorrect());

		nextBeat(game, true);
		// The next hit starts a new streak at 1 and raises the total to 3.
		assertEquals(1, (int) (Integer) Host.field(candy, "mConsecutiveCount"));
		assertEquals(3, candy.totalCorrect());
	}
}

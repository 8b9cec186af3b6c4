package com.ixnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnerix.Constants.GameMode;
import com.ixnerix.Constants.GameStates;
import com.ixnerix.scenes.HopGameScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {

	@After
	public void tearDown() {
		Host.stop();
	}

	/**
	 * Waits for EB to point at the instrument to tap next.
	 */
	private static void waitForInstrument(final LessonManager lesson, final int instrument) throws Exception {
		Host.waitUntil(() -> (Integer) Host.field(lesson, "mCurrentInstrument") == instrument, 8);
	}

	/**
	 * Starts a lesson and waits for EB to point at its first drum.
	 */
	private static HopGameScene lessonAtFirstDrum() throws Exception {
		Host.start();
		HopGameScene game = Drums.play("mTakeLessonsBtn");
		Drums.waitForGo(game);
		waitForInstrument(Host.field(game, "mLessonManager"), 3);
		return game;
	}

	@Test
	public void theLessonStepsThroughItsInstrumentsToLessonOver() throws Exception {
		Host.start();
		final HopGameScene game = Drums.play("mTakeLessonsBtn");
		assertEquals(GameMode.Lesson, game.getGameMode());
		Drums.waitForGo(game);
		final LessonManager lesson = Host.field(game, "mLessonManager");

		for (int instrument : new int[] {3, 5, 1, 8}) {
			waitForInstrument(lesson, instrument);
			Drums.tapDrum(game, instrument);
			assertEquals(-1, (int) (Integer) Host.field(lesson, "mCurrentInstrument"));
		}
		Host.waitUntil(() -> lesson.isComplete() && Host.field(game, "mGameState") == GameStates.Initialized, 12);

		// EB's "lesson over" tapped away brings up the options menu.
		Drums.tapEB(game);
		assertTrue(Drums.optionsOpen(game));
	}

	@Test
	public void aWrongInstrumentDoesNotMoveTheLessonOn() throws Exception {
		HopGameScene game = lessonAtFirstDrum();
		LessonManager lesson = Host.field(game, "mLessonManager");

		Drums.tapDrum(game, 4);
		Host.run(4);
		assertEquals(3, (int) (Integer) Host.field(lesson, "mCurrentInstrument"));
		assertEquals(2, (int) (Integer) Host.field(lesson, "mInstructionIndex"));

		Drums.tapDrum(game, 3);
		assertEquals(3, (int) (Integer) Host.field(lesson, "mInstructionIndex"));
	}

	@Test
	public void aQuickTapGivesTheNextStepItsFullPause() throws Exception {
		HopGameScene game = lessonAtFirstDrum();
		LessonManager lesson = Host.field(game, "mLessonManager");

		// Tapped within the step's one-second pause: the praise that follows pauses one second
		// from the tap, then shows for three before the next step.
		Thread.sleep(650);
		Drums.tapDrum(game, 3);
		Host.run(3.3);
		assertEquals(3, (int) (Integer) Host.field(lesson, "mInstructionIndex"));
		Host.run(1.5);
		assertEquals(4, (int) (Integer) Host.field(lesson, "mInstructionIndex"));
	}
}

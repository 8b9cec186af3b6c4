/*
 * Plays freestyle with drum sounds. It checks that EB's instructions step on by themselves, that
 * after the countdown each pad plays its own sound, that a tap on Phil's dance sprite makes him
 * hum and dance, and that a long sideways drag ending in a release plays a drum solo.
 */
package com.ixnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.ixnerix.scenes.HopGameScene;

import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreestyleTest {

	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void afterTheInstructionsTheDrumsPlayAndADragPlaysASolo() throws Exception {
		Host.start();
		HopGameScene game = Drums.play("mDrumSoundsBtn", "mFreestyleBtn", "mPlayNowBtn");
		assertTrue(Drums.ebShowing(game));
		// The instructions go on by themselves.
		Host.run(3.5);
		// After 3.5 s the instructions have reached index 2 without any tap.
		assertEquals(2, (int) (Integer) Host.field(Host.field(game, "mFreestyleManager"), "mInstructionIndex"));
		// Tapping EB skips the rest; waitForGo then waits up to 12 s for the Running state.
		Drums.tapEB(game);
		Drums.waitForGo(game);

		Host.forgetSounds();
		Drums.tapDrum(game, 0);
		assertTrue(Host.played(R.raw.hop_kick));
		Drums.tapDrum(game, 1);
		assertTrue(Host.played(R.raw.hop_snare_1));
		// The HUD's Phil lies beside the hi-hat, not over it.
		Drums.tapDrum(game, 2);
		assertTrue(Host.played(R.raw.hop_high_hat_clean));
		assertFalse(Host.philHummed());
		assertFalse(Host.played(R.raw.drum_solo_1));

		Object hud = Host.field(game, "mHUDLayer");
		Host.tap((CCNode) Host.field(hud, "mPhilDanceSprite"));
		assertTrue(Host.philHummed());
		assertTrue((Boolean) Host.field(hud, "mPhilIsDancing"));

		// Twelve 20-point moves drag 240 points to the right, from 400 to 640, where the finger
		// lifts.
		Host.touch(MotionEvent.ACTION_DOWN, 400, 400);
		for (int step = 1; step <= 12; step++) {
			Host.touch(MotionEvent.ACTION_MOVE, 400 + 20 * step, 400);
		}
		Host.touch(MotionEvent.ACTION_UP, 640, 400);
		assertTrue(Host.played(R.raw.drum_solo_1));
	}
}

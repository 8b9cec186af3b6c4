/*
 * Checks that tapping Phil on the main menu makes him hum without leaving the menu, and that Hop
 * on drums plays the ride bell, not a hum, and reaches the drum game within 2.6 s.
 */
package com.ixnerix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnerix.scenes.HopGameScene;
import com.ixnerix.scenes.MainMenuScene;

import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void philHumsAndHopOnDrumsOpensTheDrumGame() throws Exception {
		Host.start();
		// The scene's child with tag 10 holds the menu buttons; the 2.6 s run lets them come in
		// before the taps.
		CCNode menu = Host.scene().getChild(10);
		Host.run(2.6);
		Host.forgetSounds();
		Host.tap((CCNode) Host.field(menu, "mPhil"));
		assertTrue(Host.philHummed());
		assertTrue(Host.scene() instanceof MainMenuScene);

		Host.forgetSounds();
		Host.tap((CCNode) Host.field(menu, "mIxneRixBtn"));
		assertTrue(Host.played(R.raw.hop_ride_bell));
		assertFalse(Host.philHummed());
		Host.run(2.6);
		assertTrue(Host.scene() instanceof HopGameScene);
	}
}

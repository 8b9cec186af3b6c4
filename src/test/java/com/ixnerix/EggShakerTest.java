package com.ixnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnerix.layers.hopondrumsscene.EggShakerLayer;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EggShakerTest {

	@Test
	public void theEggTurnsOnlyWithinItsBound() throws Exception {
		StartTest.start();
		// The sheet that HopGameScene loads for its layers.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(Constants.PLIST_HUD);
		EggShakerLayer shaker = new EggShakerLayer();
		shaker.setEggShakerVisible(true);
		CCNode egg = shaker.getChildren().get(1);

		// Tilted far to the left: the step toward about 180 degrees is out of bound.
		shaker.ccAccelerometerChanged(-10f, 0.1f, 0f);
		assertEquals(0f, egg.getRotation(), 0f);

		// A small tilt turns it a seventh of the way.
		Thread.sleep(110);
		shaker.ccAccelerometerChanged(10f, 1f, 0f);
		assertTrue(egg.getRotation() > 0f && egg.getRotation() < 7f);
	}
}

/*
 * Goes from the main menu into the Walmart scene through the menu layer's callback, checks that
 * the info node ends fully opaque, then taps back and waits for the main menu again.
 */
package com.ixnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnerix.scenes.MainMenuScene;
import com.ixnerix.scenes.WalmartScene;

import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalmartTest {

	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void theWalmartSceneShowsAndGoesBackToTheMainMenu() throws Exception {
		Host.start();
		Host.run(2.6);
		((MainMenuScene.MainLayer) Host.scene().getChild(10)).walmartCallback(null);
		Host.waitUntil(() -> Host.scene() instanceof WalmartScene, 3);
		Host.run(2.6);
		// Children are kept sorted by z order, with ties in insertion order, so index 1 is the
		// second child in that order.
		CCNode walmart = Host.scene().getChildren().get(1);
		assertEquals(255, ((CCNode) Host.field(walmart, "mWalmartInfo")).getOpacity());

		Host.tap((CCNode) Host.field(walmart, "mBackBtn"));
		Host.waitUntil(() -> Host.scene() instanceof MainMenuScene, 3);
	}
}

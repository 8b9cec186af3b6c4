/*
 * Starts the app through Host and checks that the scene it settles on is the main menu, with the
 * about screen's Android views already inflated and the menu content hidden.
 */
package com.ixnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixnerix.activities.MainActivity;
import com.ixnerix.scenes.MainMenuScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void startReachesTheMainMenu() throws Exception {
		MainActivity activity = Host.start();
		// No Host.run comes before this check, so Host.start itself must leave the main menu
		// running.
		assertTrue(Host.scene() instanceof MainMenuScene);
		// The about screen's Android parts are built, hidden until the about screen needs them.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.menu_content).getVisibility());
		assertTrue(activity.findViewById(R.id.scroll_content) != null);
	}
}

package com.ixnerix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ixnerix.activities.MainActivity;
import com.ixnerix.scenes.MainMenuScene;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Runs the main looper until the check holds; the splash and the loading delay run on real threads.
	 */
	private static boolean waitFor(MainActivity activity, int id, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (id != 0 ? activity.findViewById(id) != null : CCDirector.sharedDirector().getRunningScene() != null) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/**
	 * Starts MainActivity as the launcher does and skips the intro video with a tap.
	 */
	static MainActivity start() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue("intro video after the splash", waitFor(activity, R.id.video_holder, 6000));
		View videoHolder = activity.findViewById(R.id.video_holder);
		videoHolder.performClick();

		assertTrue("a scene runs after the loading dialog", waitFor(activity, 0, 4000));
		return activity;
	}

	@Test
	public void startReachesTheMainMenu() throws Exception {
		start();
		assertTrue(CCDirector.sharedDirector().getRunningScene() instanceof MainMenuScene);
	}
}

package com.ixnerix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ixnerix.activities.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Plays the host's part for the tests: starts MainActivity as the launcher does, moves the
 * looper's clock along with real time (the app's own timers and threads run in real time), and
 * taps the cocos2d surface.
 */
final class Host {
	static ActivityController<MainActivity> sController;

	private Host() {
	}

	/**
	 * Starts MainActivity, waits out the splash and skips the intro video with a tap; returns
	 * once setupApp has run a scene.
	 */
	static MainActivity start() throws Exception {
		// The device's media decoder: every sound and video lasts 12 seconds.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(12000, 0));
		sController = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = sController.get();
		waitUntil(() -> activity.findViewById(R.id.video_holder) != null, 6);
		activity.findViewById(R.id.video_holder).performClick();
		waitUntil(() -> CCDirector.sharedDirector().getRunningScene() != null, 4);
		return activity;
	}

	/**
	 * Ends the activity as the system does, so that the next test starts a new director.
	 */
	static void stop() {
		if (sController != null) {
			sController.pause().stop().destroy();
			sController = null;
		}
	}

	/**
	 * Moves the looper's clock and real time on together, in steps of one frame.
	 */
	static void run(double seconds) throws InterruptedException {
		long end = SystemClock.uptimeMillis() + (long) (seconds * 1000);
		while (SystemClock.uptimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			Thread.sleep(33);
		}
	}

	/**
	 * Runs until the check holds, failing after the given seconds.
	 */
	static void waitUntil(Callable<Boolean> check, double seconds) throws Exception {
		long end = SystemClock.uptimeMillis() + (long) (seconds * 1000);
		while (!check.call()) {
			assertTrue("waited " + seconds + " s for " + check, SystemClock.uptimeMillis() < end);
			run(0.05);
		}
	}

	static CCNode scene() {
		return CCDirector.sharedDirector().getRunningScene();
	}

	/**
	 * Taps the surface at a point given in cocos2d's coordinates.
	 */
	static void tap(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Taps the middle of a node; the layers test touches against their children's boxes.
	 */
	static void tap(CCNode node) throws InterruptedException {
		CGRect box = node.getBoundingBox();
		tap(box.origin.x + box.size.width / 2, box.origin.y + box.size.height / 2);
	}

	static void touch(int action, float x, float y) throws InterruptedException {
		MainActivity activity = sController.get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		float uiY = CCDirector.sharedDirector().winSize().height - y;
		long now = SystemClock.uptimeMillis();
		content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, uiY, 0));
		run(0.05);
	}

	/**
	 * Whether an effect was played since the sounds were last forgotten.
	 */
	static boolean played(int resId) throws Exception {
		return effects().wasResourcePlayed(resId);
	}

	/**
	 * Whether Phil hummed one of his six tunes since the sounds were last forgotten.
	 */
	static boolean philHummed() throws Exception {
		return played(R.raw.phil_humming_0) || played(R.raw.phil_humming_1) || played(R.raw.phil_humming_2)
				|| played(R.raw.phil_humming_3) || played(R.raw.phil_humming_4) || played(R.raw.phil_humming_5);
	}

	static void forgetSounds() throws Exception {
		effects().clearPlayed();
	}

	private static ShadowSoundPool effects() throws Exception {
		return shadowOf((SoundPool) field(SoundEngine.sharedEngine(), "mEffectPool"));
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}

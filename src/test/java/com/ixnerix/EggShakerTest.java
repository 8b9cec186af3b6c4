/*
 * Checks the egg shaker mode by feeding a shadow accelerometer two readings and then a finger
 * drag, listening for the shaker sound in Host's record of played effects. The accelerometer is
 * added to the shadow sensor manager before Drums.play opens the mode. Sounds are forgotten once
 * the game is open, so only the sensor and drag steps count.
 */
package com.ixnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.ixnerix.activities.MainActivity;
import com.ixnerix.scenes.HopGameScene;

import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class EggShakerTest {

	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void shakingOrDraggingTheEggPlaysTheShaker() throws Exception {
		MainActivity activity = Host.start();
		ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		HopGameScene game = Drums.play("mEggShakerBtn", "mPlayNowBtn");
		CCNode egg = Host.field(Host.field(game, "mEggShakerLayer"), "mEgg");
		Host.forgetSounds();

		// Tilted far to the left: the step toward about 180 degrees is out of bound, the egg stays.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {-10f, 0.1f, 0f}).build());
		// Exactly zero: the first reading turns the egg by nothing.
		assertEquals(0f, egg.getRotation(), 0f);
		assertFalse(Host.played(R.raw.hop_shaker));

		// A quick swing back shakes the egg, and it turns a seventh of the way.
		Host.run(0.15);
		// The 0.15 s run gives the readings time apart, so the swing counts as quick rather than
		// simultaneous.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {10f, 1f, 0f}).build());
		assertTrue(Host.played(R.raw.hop_shaker));
		// The turn must lie strictly between 0 and 7 degrees, a small step rather than the whole
		// swing.
		assertTrue(egg.getRotation() > 0f && egg.getRotation() < 7f);

		Host.forgetSounds();
		// Host.touch takes cocos2d coordinates and flips y against the window height before
		// dispatching.
		Host.touch(MotionEvent.ACTION_DOWN, 400, 200);
		// Twelve moves of 15 points drag the finger 180 points upward in cocos2d space, with no
		// touch-up.
		for (int step = 1; step <= 12; step++) {
			Host.touch(MotionEvent.ACTION_MOVE, 400, 200 + 15 * step);
		}
		assertTrue(Host.played(R.raw.hop_shaker));
	}
}

// Stand-in for cocos2d-android's CCLayer: only the members this project calls. A touch-enabled
// layer gets the surface's touches from CCTouchDispatcher; an accelerometer-enabled one gets the
// sensor's readings.
package org.cocos2d.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode implements SensorEventListener {
	private boolean mIsTouchEnabled;
	private boolean mIsAccelerometerEnabled;

	public static CCLayer node() {
		return new CCLayer();
	}

	public CCLayer() {
		setAnchorPoint(0.5f, 0.5f);
		setRelativeAnchorPoint(false);
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public boolean isTouchEnabled() {
		return mIsTouchEnabled;
	}

	/**
	 * Only the flag changes; cocos2d-android's layer also registers with or leaves the touch
	 * dispatcher here while running.
	 */
	public void setIsTouchEnabled(boolean enabled) {
		mIsTouchEnabled = enabled;
	}

	public void setIsAccelerometerEnabled(boolean enabled) {
		if (enabled == mIsAccelerometerEnabled) {
			return;
		}
		mIsAccelerometerEnabled = enabled;
		if (isRunning()) {
			listenToSensor(enabled);
		}
	}

	private void listenToSensor(boolean listen) {
		SensorManager manager = (SensorManager) CCDirector.theApp.getSystemService(Context.SENSOR_SERVICE);
		if (listen) {
			manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		} else {
			manager.unregisterListener(this);
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
		if (mIsAccelerometerEnabled) {
			listenToSensor(true);
		}
	}

	@Override
	public void onExit() {
		if (mIsAccelerometerEnabled) {
			listenToSensor(false);
		}
		super.onExit();
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		ccAccelerometerChanged(event.values[0], event.values[1], event.values[2]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

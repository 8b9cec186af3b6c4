/*
 * Shows an egg shaker that plays a shaker sound when the device is shaken or a finger drags across
 * the screen, and tilts the egg with the accelerometer. Visibility, accelerometer input and touch
 * listening are switched together by setEggShakerVisible, and the layer starts hidden.
 * Accelerometer readings are sampled at most every 100 ms to detect shakes and smooth rotation;
 * touches accumulate drag distance the same way the drum layer does.
 */
package com.ixnerix.layers.hopondrumsscene;

import android.hardware.SensorEventListener;
import android.view.MotionEvent;

import com.ixnerix.R;
import com.ixnerix.ScaleTargetLayer;
import com.ixnerix.Utils;

import org.cocos2d.config.ccMacros;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCMotionEventProtocol;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class EggShakerLayer extends ScaleTargetLayer implements SensorEventListener, CCMotionEventProtocol {
	/**
	 * Compared against the scaled change in summed acceleration computed in
	 * ccAccelerometerChanged.
	 */
	private static final int SHAKE_THRESHOLD = 1000;
	
	private CCSprite mEgg;

	private float mLastAccelX;
	private float mLastAccelY;
	private float mLastAccelZ;

	/**
	 * Weight of each new sample in the low-pass filter; the rolling values keep 90% of their
	 * previous value.
	 */
	private final float kFilteringFactor = 0.1f;
	private double mRollingX;
	private double mRollingY;

	/**
	 * Starts at -1 so the first reading passes the 100 ms gate; its elapsed time is then huge,
	 * making the speed tiny, so no sound plays.
	 */
	private long mLastAccelUpdate = -1;

	private float mDragAmount;

	private CGPoint mStartTouch;

	public EggShakerLayer() {
		CCSprite eggBG = CCSprite
				.sprite("hop_on_drums/egg_shaker_bg_android.png");
		eggBG.setPosition(mWinSize.width / 2.0f, mWinSize.height / 2.0f);
		addChild(eggBG);

		mEgg = CCSprite.sprite("only_egg_android.png", true);
		mEgg.setPosition(mWinSize.width / 2.0f, mWinSize.height / 2.0f - 60.0f);
		addChild(mEgg);
		
		setEggShakerVisible(false);
	}

	/**
	 * Keeps visibility, accelerometer input and touch registration in step; the constructor calls
	 * this with false.
	 */
	public void setEggShakerVisible(boolean _visible) {
		setVisible(_visible);
		setIsAccelerometerEnabled(_visible);
		
		if (_visible) {
			CCTouchDispatcher.sharedDispatcher().addMotionListener(this);
		} else {
			CCTouchDispatcher.sharedDispatcher().removeMotionListener(this);
		}
	}

	@Override
	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
		super.ccAccelerometerChanged(accelX, accelY, accelZ);

		long curTime = System.currentTimeMillis();

		if ((curTime - mLastAccelUpdate) > 100) {
			long diffTime = (curTime - mLastAccelUpdate);
			mLastAccelUpdate = curTime;

			// Example: if the summed axes change by 15 over 120 ms, speed is 15 / 120 * 10000 =
			// 1250, which exceeds 1000 and plays the sound.
			float speed = Math.abs(accelX+accelY+accelZ - mLastAccelX-mLastAccelY-mLastAccelZ)/diffTime * 10000;
			
			if (speed > SHAKE_THRESHOLD) {
				SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.hop_shaker);
			}
			
			mLastAccelX = accelX;
			mLastAccelY = accelY;
			mLastAccelZ = accelZ;

			// Low-pass filter
			mRollingX = accelX * kFilteringFactor + mRollingX
					* (1.0d - kFilteringFactor);
			mRollingY = accelY * kFilteringFactor + mRollingY
					* (1.0d - kFilteringFactor);

			// Rotate the egg towards the filtered acceleration

			double realX = accelX - mRollingX;
			// Subtracting the filtered value leaves the quick, high-frequency part of the motion,
			// which sets the target angle.
			double realY = accelY - mRollingY;

			double rads = Math.atan2(realY, realX);
			float degs = ccMacros.CC_RADIANS_TO_DEGREES((float) rads);

			// Moves a seventh of the way to the target; example: target 35 degrees from rotation 0
			// gives a step of 5. Steps of 7 or more, meaning targets at least 49 degrees away, are
			// skipped.
			degs = (degs - mEgg.getRotation()) / 7;

			if ((degs > -7) && (degs < 7))
				mEgg.setRotation(mEgg.getRotation() + degs);
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		// Touches are ignored while the shaker is hidden.
		if (getVisible()) {
			final int action = event.getAction();
			final int actionCode = action & MotionEvent.ACTION_MASK;

			switch (actionCode) {
			case MotionEvent.ACTION_DOWN:
				touchesBegan(event);
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// A further finger going down also counts as a move
				touchesBegan(event);
				touchesMoved(event);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				touchesEnded(event);
				break;

			case MotionEvent.ACTION_MOVE:
				touchesMoved(event);
				break;
			}
		}
	}

	public void touchesBegan(MotionEvent event) {
		mStartTouch = CCDirector.sharedDirector().convertToGL(
				CGPoint.make(event.getX(), event.getY()));
	}

	public void touchesMoved(MotionEvent event) {
		CGPoint m = CGPoint.make(event.getX(), event.getY());
		m = CCDirector.sharedDirector().convertToGL(m);

		if (Utils.getDistanceBetweenPoints(mStartTouch, m) > 10) {
			mStartTouch = m;
			mDragAmount += 0.1f;
		}

		// About ten move steps of more than 10 units play one shaker sound, then counting starts
		// again.
		if (mDragAmount > 1) {
			mDragAmount = 0;
			
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.hop_shaker);
		}
	}

	public void touchesEnded(MotionEvent event) {
		mDragAmount = 0;
	}
}

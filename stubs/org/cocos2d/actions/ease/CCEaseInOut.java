// Stand-in for cocos2d-android's CCEaseInOut: starts and ends slowly.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseInOut extends CCEaseAction {
	private final float mRate;

	public static CCEaseInOut action(CCIntervalAction action) {
		return new CCEaseInOut(action, 2);
	}

	public static CCEaseInOut action(CCIntervalAction action, float rate) {
		return new CCEaseInOut(action, rate);
	}

	protected CCEaseInOut(CCIntervalAction action, float rate) {
		super(action);
		mRate = rate;
	}

	@Override
	protected float ease(float t) {
		t *= 2;
		if (t < 1) {
			return 0.5f * (float) Math.pow(t, mRate);
		}
		return 1.0f - 0.5f * (float) Math.pow(2 - t, mRate);
	}
}

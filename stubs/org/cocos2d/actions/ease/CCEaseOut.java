// Stand-in for cocos2d-android's CCEaseOut: ends slowly.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseOut extends CCEaseAction {
	private final float mRate;

	public static CCEaseOut action(CCIntervalAction action) {
		return new CCEaseOut(action, 2);
	}

	protected CCEaseOut(CCIntervalAction action, float rate) {
		super(action);
		mRate = rate;
	}

	@Override
	protected float ease(float t) {
		return (float) Math.pow(t, 1 / mRate);
	}
}

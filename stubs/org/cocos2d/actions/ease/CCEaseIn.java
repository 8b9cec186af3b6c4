// Stand-in for cocos2d-android's CCEaseIn: starts slowly.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseIn extends CCEaseAction {
	private final float mRate;

	public static CCEaseIn action(CCIntervalAction action) {
		return new CCEaseIn(action, 2);
	}

	protected CCEaseIn(CCIntervalAction action, float rate) {
		super(action);
		mRate = rate;
	}

	@Override
	protected float ease(float t) {
		return (float) Math.pow(t, mRate);
	}
}

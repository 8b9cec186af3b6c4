// Stand-in for cocos2d-android's CCEaseBounceOut: bounces at the end.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseBounceOut extends CCEaseAction {
	public static CCEaseBounceOut action(CCIntervalAction action) {
		return new CCEaseBounceOut(action);
	}

	protected CCEaseBounceOut(CCIntervalAction action) {
		super(action);
	}

	@Override
	protected float ease(float t) {
		if (t < 1 / 2.75f) {
			return 7.5625f * t * t;
		} else if (t < 2 / 2.75f) {
			t -= 1.5f / 2.75f;
			return 7.5625f * t * t + 0.75f;
		} else if (t < 2.5f / 2.75f) {
			t -= 2.25f / 2.75f;
			return 7.5625f * t * t + 0.9375f;
		}
		t -= 2.625f / 2.75f;
		return 7.5625f * t * t + 0.984375f;
	}
}

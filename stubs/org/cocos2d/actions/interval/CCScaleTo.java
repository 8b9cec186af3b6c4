// Stand-in for cocos2d-android's CCScaleTo: scales the node to a factor.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction {
	private final float mEnd;
	private float mStart;

	public static CCScaleTo action(float duration, float scale) {
		return new CCScaleTo(duration, scale);
	}

	protected CCScaleTo(float duration, float scale) {
		super(duration);
		mEnd = scale;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		mStart = target.getScale();
	}

	@Override
	public void update(float t) {
		mTarget.setScale(mStart + (mEnd - mStart) * t);
	}
}

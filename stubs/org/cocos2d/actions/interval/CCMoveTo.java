// Stand-in for cocos2d-android's CCMoveTo: moves the node to a position.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
	private final CGPoint mEnd;
	private CGPoint mStart;

	public static CCMoveTo action(float duration, CGPoint position) {
		return new CCMoveTo(duration, position);
	}

	protected CCMoveTo(float duration, CGPoint position) {
		super(duration);
		mEnd = CGPoint.make(position.x, position.y);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		mStart = target.getPosition();
	}

	@Override
	public void update(float t) {
		mTarget.setPosition(mStart.x + (mEnd.x - mStart.x) * t, mStart.y + (mEnd.y - mStart.y) * t);
	}
}

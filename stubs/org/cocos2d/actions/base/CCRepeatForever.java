// Stand-in for cocos2d-android's CCRepeatForever: restarts its action each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCIntervalAction mOther;

	public static CCRepeatForever action(CCIntervalAction action) {
		return new CCRepeatForever(action);
	}

	protected CCRepeatForever(CCIntervalAction action) {
		super(0);
		mOther = action;
	}

	@Override
	public CCAction copy() {
		return new CCRepeatForever((CCIntervalAction) mOther.copy());
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		mOther.start(target);
	}

	@Override
	public boolean isDone() {
		return false;
	}

	@Override
	public void step(float dt) {
		mOther.step(dt);
		// Time past the end is lost here; cocos2d steps the restarted action by it.
		if (mOther.isDone()) {
			mOther.start(mTarget);
		}
	}

	@Override
	public void update(float t) {
	}
}

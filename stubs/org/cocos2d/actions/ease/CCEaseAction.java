// Stand-in for cocos2d-android's CCEaseAction: runs another action with its time reshaped; the
// wrapped action keeps its end values.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCEaseAction extends CCIntervalAction {
	protected CCIntervalAction mOther;

	protected CCEaseAction(CCIntervalAction action) {
		super(action.getDuration());
		mOther = action;
	}

	@Override
	public CCAction copy() {
		CCEaseAction copy = (CCEaseAction) super.copy();
		copy.mOther = (CCIntervalAction) mOther.copy();
		return copy;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		mOther.start(target);
	}

	@Override
	public void stop() {
		mOther.stop();
	}

	@Override
	public void update(float t) {
		mOther.update(ease(t));
	}

	protected abstract float ease(float t);
}

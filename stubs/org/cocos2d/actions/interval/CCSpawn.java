// Stand-in for cocos2d-android's CCSpawn: runs its actions together.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCIntervalAction {
	private final CCAction[] mActions;

	public static CCSpawn actions(CCAction action, CCAction... actions) {
		return new CCSpawn(join(action, actions));
	}

	protected CCSpawn(CCAction[] actions) {
		super(longest(actions));
		mActions = actions;
	}

	private static float longest(CCAction[] actions) {
		float duration = 0;
		for (CCAction action : actions) {
			duration = Math.max(duration, action.getDuration());
		}
		return duration;
	}

	@Override
	public CCAction copy() {
		return new CCSpawn(copies(mActions));
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		for (CCAction action : mActions) {
			action.start(target);
		}
	}

	@Override
	public void update(float t) {
		float elapsed = t * mDuration;
		for (CCAction action : mActions) {
			action.update(action.getDuration() <= 0 ? 1 : Math.min(1, elapsed / action.getDuration()));
		}
	}
}

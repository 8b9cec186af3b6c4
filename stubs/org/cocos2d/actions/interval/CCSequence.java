// Stand-in for cocos2d-android's CCSequence: runs its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
	private final CCAction[] mActions;
	private int mCurrent;
	private float mCurrentStart;

	public static CCSequence actions(CCAction action, CCAction... actions) {
		return new CCSequence(join(action, actions));
	}

	protected CCSequence(CCAction[] actions) {
		super(total(actions));
		mActions = actions;
	}

	private static float total(CCAction[] actions) {
		float duration = 0;
		for (CCAction action : actions) {
			duration += action.getDuration();
		}
		return duration;
	}

	@Override
	public CCAction copy() {
		return new CCSequence(copies(mActions));
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		mCurrent = 0;
		mCurrentStart = 0;
		mActions[0].start(target);
	}

	@Override
	public void update(float t) {
		float elapsed = t * mDuration;
		while (mCurrent < mActions.length) {
			CCAction action = mActions[mCurrent];
			float end = mCurrentStart + action.getDuration();
			if (elapsed < end) {
				action.update((elapsed - mCurrentStart) / action.getDuration());
				return;
			}
			action.update(1);
			action.stop();
			mCurrentStart = end;
			mCurrent++;
			if (mCurrent < mActions.length) {
				mActions[mCurrent].start(mTarget);
			}
		}
	}
}

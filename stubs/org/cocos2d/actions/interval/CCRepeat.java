// Stand-in for cocos2d-android's CCRepeat: runs its action a number of times.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeat extends CCIntervalAction {
	private final CCIntervalAction mOther;
	private final int mTimes;
	private int mCount;

	public static CCRepeat action(CCIntervalAction action, int times) {
		return new CCRepeat(action, times);
	}

	protected CCRepeat(CCIntervalAction action, int times) {
		super(action.getDuration() * times);
		mOther = action;
		mTimes = times;
	}

	@Override
	public CCAction copy() {
		return new CCRepeat((CCIntervalAction) mOther.copy(), mTimes);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		mCount = 0;
		mOther.start(target);
	}

	@Override
	public void update(float t) {
		float one = mOther.getDuration();
		int done = one <= 0 ? mTimes : Math.min(mTimes, (int) (t * mDuration / one));
		while (mCount < done) {
			mOther.update(1);
			mOther.stop();
			mCount++;
			if (mCount < mTimes) {
				mOther.start(mTarget);
			}
		}
		if (mCount < mTimes) {
			mOther.update((t * mDuration - mCount * one) / one);
		}
	}
}

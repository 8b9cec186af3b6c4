// Stand-in for cocos2d-android's CCAction: only the members this project calls. An action runs
// for its duration; each step moves its elapsed time and calls update with the fraction done.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction implements Cloneable {
	protected CCNode mTarget;
	protected float mDuration;
	protected float mElapsed;

	protected CCAction(float duration) {
		mDuration = duration;
	}

	/**
	 * A copy with the same settings, to run on another node.
	 */
	public CCAction copy() {
		try {
			return (CCAction) clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public float getDuration() {
		return mDuration;
	}

	public void start(CCNode target) {
		mTarget = target;
		mElapsed = 0;
	}

	public void stop() {
	}

	public boolean isDone() {
		return mElapsed >= mDuration;
	}

	public void step(float dt) {
		mElapsed += dt;
		update(mDuration <= 0 ? 1 : Math.min(1, mElapsed / mDuration));
	}

	/**
	 * Sets the target to the state at the given fraction of the action, 0 to 1.
	 */
	public abstract void update(float t);
}

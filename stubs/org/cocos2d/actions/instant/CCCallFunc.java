// Stand-in for cocos2d-android's CCCallFunc: calls the target's method, named by its string, when reached.
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCAction {
	private final Object mCallTarget;
	private final String mSelector;
	private boolean mCalled;

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	protected CCCallFunc(Object target, String selector) {
		super(0);
		mCallTarget = target;
		mSelector = selector;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		mCalled = false;
	}

	/**
	 * The call is made on the first update here; cocos2d's CCCallFunc calls as soon as the action
	 * starts.
	 */
	@Override
	public void update(float t) {
		if (!mCalled) {
			mCalled = true;
			try {
				Method method = mCallTarget.getClass().getMethod(mSelector);
				method.setAccessible(true);
				method.invoke(mCallTarget);
			} catch (Exception e) {
				throw new RuntimeException(mSelector, e);
			}
		}
	}
}

// Stand-in for cocos2d-android's CCMenuItem: calls its target's selector with itself when activated.
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object mCallTarget;
	private final String mSelector;
	private boolean mIsEnabled = true;

	protected CCMenuItem(Object target, String selector) {
		mCallTarget = target;
		mSelector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	public void activate() {
		if (mIsEnabled && mCallTarget != null) {
			try {
				Method method = mCallTarget.getClass().getMethod(mSelector, Object.class);
				method.setAccessible(true);
				method.invoke(mCallTarget, this);
			} catch (Exception e) {
				throw new RuntimeException(mSelector, e);
			}
		}
	}

	public void selected() {
	}

	public void unselected() {
	}

	public void setIsEnabled(boolean enabled) {
		mIsEnabled = enabled;
	}
}

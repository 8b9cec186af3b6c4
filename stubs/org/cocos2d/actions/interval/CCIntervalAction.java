// Stand-in for cocos2d-android's CCIntervalAction: an action that takes time.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

public abstract class CCIntervalAction extends CCAction {
	protected CCIntervalAction(float duration) {
		super(duration);
	}

	static CCAction[] join(CCAction first, CCAction[] rest) {
		CCAction[] all = new CCAction[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		return all;
	}

	static CCAction[] copies(CCAction[] actions) {
		CCAction[] copies = new CCAction[actions.length];
		for (int i = 0; i < copies.length; i++) {
			copies[i] = actions[i].copy();
		}
		return copies;
	}
}

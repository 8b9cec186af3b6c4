// Stand-in for cocos2d-android's CCFadeIn: takes the node's opacity from 0 to 255.
package org.cocos2d.actions.interval;

public class CCFadeIn extends CCIntervalAction {
	public static CCFadeIn action(float duration) {
		return new CCFadeIn(duration);
	}

	protected CCFadeIn(float duration) {
		super(duration);
	}

	@Override
	public void update(float t) {
		mTarget.setOpacity((int) (255 * t));
	}
}

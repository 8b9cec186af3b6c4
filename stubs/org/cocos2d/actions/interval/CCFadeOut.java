// Stand-in for cocos2d-android's CCFadeOut: takes the node's opacity from 255 to 0.
package org.cocos2d.actions.interval;

public class CCFadeOut extends CCIntervalAction {
	public static CCFadeOut action(float duration) {
		return new CCFadeOut(duration);
	}

	protected CCFadeOut(float duration) {
		super(duration);
	}

	@Override
	public void update(float t) {
		mTarget.setOpacity((int) (255 * (1 - t)));
	}
}

// Stand-in for cocos2d-android's CCAnimate: shows an animation's frames on a sprite in turn.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

/**
 * Stopping keeps the last frame; cocos2d-android's CCAnimate restores the original by default.
 */
public class CCAnimate extends CCIntervalAction {
	private final CCAnimation mAnimation;

	public static CCAnimate action(CCAnimation animation) {
		return new CCAnimate(animation);
	}

	protected CCAnimate(CCAnimation animation) {
		super(animation.frames().size() * animation.getDelay());
		mAnimation = animation;
	}

	@Override
	public void update(float t) {
		List<CCSpriteFrame> frames = mAnimation.frames();
		if (!frames.isEmpty()) {
			int index = Math.min(frames.size() - 1, (int) (t * frames.size()));
			((CCSprite) mTarget).setDisplayFrame(frames.get(index));
		}
	}
}

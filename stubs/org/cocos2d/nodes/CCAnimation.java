// Stand-in for cocos2d-android's CCAnimation: named frames shown at a fixed delay.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
	private final float mDelay;
	private final List<CCSpriteFrame> mFrames = new ArrayList<CCSpriteFrame>();

	public static CCAnimation animation(String name, float delay) {
		return new CCAnimation(name, delay);
	}

	/**
	 * The name is dropped; cocos2d-android's CCAnimation keeps it.
	 */
	protected CCAnimation(String name, float delay) {
		mDelay = delay;
	}

	public float getDelay() {
		return mDelay;
	}

	public List<CCSpriteFrame> frames() {
		return mFrames;
	}

	public void addFrame(CCSpriteFrame frame) {
		mFrames.add(frame);
	}
}

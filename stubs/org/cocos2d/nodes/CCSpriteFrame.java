// Stand-in for cocos2d-android's CCSpriteFrame: a rectangle of a sprite sheet.
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
	private final CGRect mRect;

	public CCSpriteFrame(CGRect rect) {
		mRect = rect;
	}

	public CGRect getRect() {
		return mRect;
	}
}

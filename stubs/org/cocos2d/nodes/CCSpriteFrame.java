// Stand-in for cocos2d-android's CCSpriteFrame: a named rectangle of a sprite sheet.
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
	private final String mName;
	private final CGRect mRect;

	public CCSpriteFrame(String name, CGRect rect) {
		mName = name;
		mRect = rect;
	}

	public String getName() {
		return mName;
	}

	public CGRect getRect() {
		return mRect;
	}
}

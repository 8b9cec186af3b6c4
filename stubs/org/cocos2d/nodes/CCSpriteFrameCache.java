// Stand-in for cocos2d-android's CCSpriteFrameCache: only the members this project calls.
// For now it reads no sheet: a frame asked for by name is made on demand with no size.
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;

public class CCSpriteFrameCache {
	private static CCSpriteFrameCache sCache;

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		if (sCache == null) {
			sCache = new CCSpriteFrameCache();
		}
		return sCache;
	}

	public void addSpriteFrames(String plist) {
	}

	public void removeSpriteFrames(String plist) {
	}

	public static CCSpriteFrame spriteFrameByName(String name) {
		return new CCSpriteFrame(CGRect.make(0, 0, 0, 0));
	}
}

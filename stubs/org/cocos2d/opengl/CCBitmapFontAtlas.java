// Stand-in for cocos2d-android's CCBitmapFontAtlas: a text label in a bitmap font. It draws nothing.
package org.cocos2d.opengl;

import org.cocos2d.nodes.CCSprite;

public class CCBitmapFontAtlas extends CCSprite {
	private String mString;

	public static CCBitmapFontAtlas bitmapFontAtlas(String string, String fntFile) {
		return new CCBitmapFontAtlas(string, fntFile);
	}

	protected CCBitmapFontAtlas(String string, String fntFile) {
		mString = string;
	}

	public void setString(String string) {
		mString = string;
	}
}

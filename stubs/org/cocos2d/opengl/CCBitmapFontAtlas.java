// Stand-in for cocos2d-android's CCBitmapFontAtlas: a text label in a bitmap font. It draws nothing.
package org.cocos2d.opengl;

import org.cocos2d.nodes.CCSprite;

public class CCBitmapFontAtlas extends CCSprite {
	private final String mFntFile;
	private String mString;

	public static CCBitmapFontAtlas bitmapFontAtlas(String string, String fntFile) {
		return new CCBitmapFontAtlas(string, fntFile);
	}

	protected CCBitmapFontAtlas(String string, String fntFile) {
		mFntFile = fntFile;
		mString = string;
	}

	public String getString() {
		return mString;
	}

	public void setString(String string) {
		mString = string;
	}
}

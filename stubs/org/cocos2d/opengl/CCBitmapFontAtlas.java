// Stand-in for cocos2d-android's CCBitmapFontAtlas: a text label in a bitmap font. It draws nothing;
// it reads the font's .fnt (text format) from the app's assets for the label's size.
package org.cocos2d.opengl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class CCBitmapFontAtlas extends CCSprite {
	private static final Pattern VALUE = Pattern.compile("(\\w+)=(-?\\d+)");

	private final Map<Character, Integer> mAdvances = new HashMap<Character, Integer>();
	private int mLineHeight;
	private String mString;

	public static CCBitmapFontAtlas bitmapFontAtlas(String string, String fntFile) {
		return new CCBitmapFontAtlas(string, fntFile);
	}

	protected CCBitmapFontAtlas(String string, String fntFile) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(CCDirector.theApp.getAssets().open(fntFile), "UTF-8"));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				Map<String, Integer> values = new HashMap<String, Integer>();
				for (Matcher matcher = VALUE.matcher(line); matcher.find();) {
					values.put(matcher.group(1), Integer.valueOf(matcher.group(2)));
				}
				if (line.startsWith("common ")) {
					mLineHeight = values.get("lineHeight");
				} else if (line.startsWith("char ")) {
					mAdvances.put((char) values.get("id").intValue(), values.get("xadvance"));
				}
			}
			reader.close();
		} catch (Exception e) {
			throw new RuntimeException("no bitmap font " + fntFile, e);
		}
		setString(string);
	}

	/**
	 * A character that the font lacks takes no room, as it shows nothing.
	 */
	public void setString(String string) {
		mString = string;
		int width = 0;
		for (char c : string.toCharArray()) {
			Integer advance = mAdvances.get(c);
			width += advance == null ? 0 : advance;
		}
		setContentSize(CGSize.make(width, mLineHeight));
	}
}

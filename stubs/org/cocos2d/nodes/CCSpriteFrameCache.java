// Stand-in for cocos2d-android's CCSpriteFrameCache: only the members this project calls. It reads
// a sprite sheet's plist (format 2) from the app's assets: each frame's name and rectangle.
package org.cocos2d.nodes;

import com.dd.plist.NSDictionary;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.types.CGRect;
import org.cocos2d.utils.PlistParser;

public class CCSpriteFrameCache {
	private static final Pattern RECT = Pattern.compile("\\{\\{(-?\\d+),(-?\\d+)\\},\\{(\\d+),(\\d+)\\}\\}");

	private static CCSpriteFrameCache sCache;

	private final Map<String, CCSpriteFrame> mFrames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		if (sCache == null) {
			sCache = new CCSpriteFrameCache();
		}
		return sCache;
	}

	public void addSpriteFrames(String plist) {
		NSDictionary frames = readFrames(plist);
		for (String name : frames.allKeys()) {
			String rect = ((NSDictionary) frames.objectForKey(name)).objectForKey("frame").toString();
			Matcher matcher = RECT.matcher(rect.replace(" ", ""));
			if (!matcher.matches()) {
				throw new RuntimeException("bad frame " + name + " in " + plist);
			}
			mFrames.put(name, new CCSpriteFrame(CGRect.make(Float.parseFloat(matcher.group(1)),
					Float.parseFloat(matcher.group(2)), Float.parseFloat(matcher.group(3)),
					Float.parseFloat(matcher.group(4)))));
		}
	}

	public void removeSpriteFrames(String plist) {
		for (String name : readFrames(plist).allKeys()) {
			mFrames.remove(name);
		}
	}

	/**
	 * A frame that no added sheet holds fails here, with its name.
	 */
	public static CCSpriteFrame spriteFrameByName(String name) {
		CCSpriteFrame frame = sharedSpriteFrameCache().mFrames.get(name);
		if (frame == null) {
			throw new RuntimeException("no sprite frame " + name);
		}
		return frame;
	}

	private static NSDictionary readFrames(String plist) {
		return (NSDictionary) ((NSDictionary) PlistParser.parse(plist)).objectForKey("frames");
	}
}

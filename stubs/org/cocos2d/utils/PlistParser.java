// Stand-in for cocos2d-android's PlistParser: reads a plist from the app's assets with dd-plist.
package org.cocos2d.utils;

import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2d.nodes.CCDirector;

public class PlistParser {
	public static ArrayList<Object> parseArray(String path) {
		return new ArrayList<Object>(Arrays.asList((Object[]) parse(path).toJavaObject()));
	}

	/**
	 * The plist's root; the sprite frame cache reads its sheets through this too.
	 */
	public static NSObject parse(String path) {
		try {
			InputStream in = CCDirector.theApp.getAssets().open(path);
			NSObject root = PropertyListParser.parse(in);
			in.close();
			return root;
		} catch (Exception e) {
			throw new RuntimeException("no plist " + path, e);
		}
	}
}

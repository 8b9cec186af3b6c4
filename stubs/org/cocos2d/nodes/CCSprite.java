// Stand-in for cocos2d-android's CCSprite: only the members this project calls. It draws
// nothing; its content size is that of its frame or of its image file in the assets.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCSpriteFrame mDisplayFrame;

	public static CCSprite sprite(String name, boolean isFrame) {
		return new CCSprite(name, isFrame);
	}

	public static CCSprite sprite(String path) {
		return new CCSprite(path, false);
	}

	public CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public CCSprite(String name, boolean isFrame) {
		this();
		if (isFrame) {
			setDisplayFrame(CCSpriteFrameCache.spriteFrameByName(name));
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try {
				InputStream in = CCDirector.theApp.getAssets().open(name);
				BitmapFactory.decodeStream(in, null, options);
				in.close();
			} catch (IOException e) {
				throw new RuntimeException("no image " + name, e);
			}
			setContentSize(CGSize.make(options.outWidth, options.outHeight));
		}
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		mDisplayFrame = frame;
		setContentSize(frame.getRect().size);
	}

	/**
	 * The stand-in draws nothing, so a colour changes nothing.
	 */
	public void setColor(ccColor3B color) {
	}
}

/*
 * Reads the director's window size and the display density once, at construction, for subclasses
 * to use when scaling. addChild only passes through to CCLayer.
 */
package com.ixnerix;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class ScaleTargetLayer extends CCLayer {
	protected CGSize mWinSize;
	protected float mScreenDensity;
	
	public ScaleTargetLayer() {
		mWinSize = CCDirector.sharedDirector().winSize();
		mScreenDensity = CCDirector.theApp.getResources().getDisplayMetrics().density;
	}
	
	@Override
	public CCNode addChild(CCNode node, int z, int tag) {
		return super.addChild(node, z, tag);
	}
	
}

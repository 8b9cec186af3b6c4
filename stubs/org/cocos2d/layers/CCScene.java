// Stand-in for cocos2d-android's CCScene: the root node the director runs.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	public CCScene() {
		setAnchorPoint(0.5f, 0.5f);
		setRelativeAnchorPoint(false);
		setContentSize(CCDirector.sharedDirector().winSize());
	}
}

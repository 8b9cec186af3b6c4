// Stand-in for cocos2d-android's CCColorLayer: a layer of one colour.
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
	public static CCColorLayer node(ccColor4B color) {
		return new CCColorLayer(color);
	}

	protected CCColorLayer(ccColor4B color) {
		setOpacity(color.a);
	}
}

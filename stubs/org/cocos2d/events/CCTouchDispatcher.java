// Stand-in for cocos2d-android's CCTouchDispatcher: hands the surface's touches to the running
// scene's touch-enabled layers, topmost first until one claims it, and to each motion listener.
package org.cocos2d.events;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCMotionEventProtocol;

public class CCTouchDispatcher {
	private static final CCTouchDispatcher sDispatcher = new CCTouchDispatcher();

	private final List<CCMotionEventProtocol> mMotionListeners = new ArrayList<CCMotionEventProtocol>();

	public static CCTouchDispatcher sharedDispatcher() {
		return sDispatcher;
	}

	public void addMotionListener(CCMotionEventProtocol listener) {
		if (!mMotionListeners.contains(listener)) {
			mMotionListeners.add(listener);
		}
	}

	public void removeMotionListener(CCMotionEventProtocol listener) {
		mMotionListeners.remove(listener);
	}

	/**
	 * Layers are found by walking the running scene at each event; cocos2d-android instead sends
	 * touches to the delegates that touch-enabled layers register on entering.
	 */
	public void dispatch(MotionEvent event) {
		List<CCLayer> layers = new ArrayList<CCLayer>();
		if (CCDirector.sharedDirector().getRunningScene() != null) {
			collect(CCDirector.sharedDirector().getRunningScene(), layers);
		}
		for (int i = layers.size() - 1; i >= 0; i--) {
			CCLayer layer = layers.get(i);
			boolean claimed = false;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				claimed = layer.ccTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				claimed = layer.ccTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				claimed = layer.ccTouchesEnded(event);
				break;
			}
			if (claimed) {
				break;
			}
		}
		for (CCMotionEventProtocol listener : new ArrayList<CCMotionEventProtocol>(mMotionListeners)) {
			listener.onTouch(event);
		}
	}

	private static void collect(CCNode node, List<CCLayer> layers) {
		if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled()) {
			layers.add((CCLayer) node);
		}
		for (CCNode child : node.getChildren()) {
			collect(child, layers);
		}
	}
}

// Stand-in for cocos2d-android's CCMotionEventProtocol: a listener for the surface's touch events.
package org.cocos2d.protocols;

import android.view.MotionEvent;

public interface CCMotionEventProtocol {
	void onTouch(MotionEvent event);
}

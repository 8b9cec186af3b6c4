// Stand-in for cocos2d-android's CCNode: only the members this project calls. It draws nothing;
// CCDirector steps the actions and scheduled selectors of the nodes in its running scene.
package org.cocos2d.nodes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final List<CCNode> mChildren = new ArrayList<CCNode>();
	private final List<CCAction> mActions = new ArrayList<CCAction>();
	private final Map<String, Method> mSchedules = new LinkedHashMap<String, Method>();
	private CCNode mParent;
	private int mZOrder;
	private int mTag = -1;
	private boolean mIsRunning;
	protected CGPoint mPosition = CGPoint.make(0, 0);
	protected CGPoint mAnchorPoint = CGPoint.make(0, 0);
	protected boolean mIsRelativeAnchorPoint = true;
	protected CGSize mContentSize = CGSize.make(0, 0);
	private float mScale = 1;
	private float mRotation;
	private int mOpacity = 255;
	private boolean mVisible = true;

	public CCNode addChild(CCNode node) {
		return addChild(node, node.mZOrder, node.mTag);
	}

	public CCNode addChild(CCNode node, int z) {
		return addChild(node, z, node.mTag);
	}

	public CCNode addChild(CCNode node, int z, int tag) {
		node.mZOrder = z;
		node.mTag = tag;
		node.mParent = this;
		insertChild(node);
		if (mIsRunning) {
			node.onEnter();
		}
		return this;
	}

	private void insertChild(CCNode node) {
		int i = 0;
		while (i < mChildren.size() && mChildren.get(i).mZOrder <= node.mZOrder) {
			i++;
		}
		mChildren.add(i, node);
	}

	public void reorderChild(CCNode child, int z) {
		mChildren.remove(child);
		child.mZOrder = z;
		insertChild(child);
	}

	public void removeChild(CCNode node, boolean cleanup) {
		if (node == null || !mChildren.remove(node)) {
			return;
		}
		if (mIsRunning) {
			node.onExit();
		}
		if (cleanup) {
			node.cleanup();
		}
		node.mParent = null;
	}

	public void removeChild(int tag, boolean cleanup) {
		removeChild(getChild(tag), cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (mParent != null) {
			mParent.removeChild(this, cleanup);
		}
	}

	public CCNode getChild(int tag) {
		for (CCNode child : mChildren) {
			if (child.mTag == tag) {
				return child;
			}
		}
		return null;
	}

	public List<CCNode> getChildren() {
		return mChildren;
	}

	public void cleanup() {
		stopAllActions();
		mSchedules.clear();
		for (CCNode child : mChildren) {
			child.cleanup();
		}
	}

	public void onEnter() {
		mIsRunning = true;
		for (CCNode child : new ArrayList<CCNode>(mChildren)) {
			child.onEnter();
		}
	}

	public void onExit() {
		for (CCNode child : new ArrayList<CCNode>(mChildren)) {
			child.onExit();
		}
		mIsRunning = false;
	}

	public boolean isRunning() {
		return mIsRunning;
	}

	public CCAction runAction(CCAction action) {
		action.start(this);
		mActions.add(action);
		return action;
	}

	public int numberOfRunningActions() {
		return mActions.size();
	}

	public void stopAllActions() {
		mActions.clear();
	}

	public void schedule(String selector) {
		try {
			Method method = getClass().getMethod(selector, float.class);
			method.setAccessible(true);
			mSchedules.put(selector, method);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(selector, e);
		}
	}

	public void unschedule(String selector) {
		mSchedules.remove(selector);
	}

	/**
	 * One tick of the director: steps this node's actions and calls its scheduled selectors. Its
	 * name is the director's own, so that a selector named tick(float) does not override it.
	 */
	void directorTick(float dt) {
		for (CCAction action : new ArrayList<CCAction>(mActions)) {
			if (!mActions.contains(action)) {
				continue;
			}
			action.step(dt);
			if (action.isDone()) {
				mActions.remove(action);
				action.stop();
			}
		}
		for (Map.Entry<String, Method> entry : new ArrayList<Map.Entry<String, Method>>(mSchedules.entrySet())) {
			if (mIsRunning && mSchedules.containsKey(entry.getKey())) {
				try {
					entry.getValue().invoke(this, dt);
				} catch (Exception e) {
					throw new RuntimeException(entry.getKey(), e);
				}
			}
		}
	}

	public int getTag() {
		return mTag;
	}

	public void setTag(int tag) {
		mTag = tag;
	}

	public CGPoint getPosition() {
		return CGPoint.make(mPosition.x, mPosition.y);
	}

	public void setPosition(CGPoint position) {
		setPosition(position.x, position.y);
	}

	public void setPosition(float x, float y) {
		mPosition = CGPoint.make(x, y);
	}

	public CGPoint getAnchorPoint() {
		return mAnchorPoint;
	}

	public void setAnchorPoint(float x, float y) {
		mAnchorPoint = CGPoint.make(x, y);
	}

	public void setRelativeAnchorPoint(boolean relative) {
		mIsRelativeAnchorPoint = relative;
	}

	public CGSize getContentSize() {
		return CGSize.make(mContentSize.width, mContentSize.height);
	}

	public void setContentSize(CGSize size) {
		mContentSize = CGSize.make(size.width, size.height);
	}

	public float getScale() {
		return mScale;
	}

	public void setScale(float scale) {
		mScale = scale;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float rotation) {
		mRotation = rotation;
	}

	public int getOpacity() {
		return mOpacity;
	}

	public void setOpacity(int opacity) {
		mOpacity = opacity;
	}

	public boolean getVisible() {
		return mVisible;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	/**
	 * Rotation is left out of this box; cocos2d's getBoundingBox maps the content rectangle
	 * through the node-to-parent transform, which rotates it as well.
	 */
	public CGRect getBoundingBox() {
		float w = mContentSize.width * mScale;
		float h = mContentSize.height * mScale;
		float x = mPosition.x;
		float y = mPosition.y;
		if (mIsRelativeAnchorPoint) {
			x -= mAnchorPoint.x * w;
			y -= mAnchorPoint.y * h;
		}
		return CGRect.make(x, y, w, h);
	}
}

// Stand-in for cocos2d-android's CCDirector: only the members this project calls. It draws
// nothing; its loop runs on the main thread's Looper and steps the running scene each interval.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	public static Activity theApp;

	private static CCDirector sDirector;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private View mView;
	private CCScene mRunningScene;
	private CCScene mNextScene;
	private boolean mPaused;
	private boolean mLooping;
	private long mAnimationInterval = 1000 / 60;
	private long mLastTick;

	private final Runnable mLoop = new Runnable() {
		@Override
		public void run() {
			if (mLooping) {
				drawScene();
				mHandler.postDelayed(this, mAnimationInterval);
			}
		}
	};

	public static CCDirector sharedDirector() {
		if (sDirector == null) {
			sDirector = new CCDirector();
		}
		return sDirector;
	}

	public void attachInView(View view) {
		mView = view;
		theApp = (Activity) view.getContext();
	}

	public CGSize winSize() {
		if (mView != null && mView.getWidth() > 0) {
			return CGSize.make(mView.getWidth(), mView.getHeight());
		}
		DisplayMetrics metrics = theApp.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public CGPoint convertToGL(CGPoint uiPoint) {
		return CGPoint.make(uiPoint.x, winSize().height - uiPoint.y);
	}

	public CCScene getRunningScene() {
		return mRunningScene;
	}

	public void setAnimationInterval(double interval) {
		mAnimationInterval = Math.max(1, (long) (interval * 1000));
	}

	public void runWithScene(CCScene scene) {
		mRunningScene = scene;
		scene.onEnter();
		startAnimation();
	}

	/**
	 * The scene is swapped at the start of the next tick, so that a callback of the old scene
	 * finishes before that scene exits.
	 */
	public void replaceScene(CCScene scene) {
		mNextScene = scene;
	}

	public void pause() {
		mPaused = true;
	}

	public void resume() {
		mPaused = false;
		mLastTick = SystemClock.uptimeMillis();
	}

	public void end() {
		if (mRunningScene != null) {
			mRunningScene.onExit();
			mRunningScene.cleanup();
		}
		mRunningScene = null;
		mNextScene = null;
		mLooping = false;
		mHandler.removeCallbacks(mLoop);
		sDirector = null;
	}

	private void startAnimation() {
		if (!mLooping) {
			mLooping = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mLoop, mAnimationInterval);
		}
	}

	private void drawScene() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - mLastTick) / 1000.0f;
		mLastTick = now;
		if (mNextScene != null) {
			if (mRunningScene != null) {
				mRunningScene.onExit();
				mRunningScene.cleanup();
			}
			mRunningScene = mNextScene;
			mNextScene = null;
			mRunningScene.onEnter();
		}
		// This stub steps every running node of the scene itself, depth first, where
		// cocos2d-android hands each tick to its scheduler, which also runs the action manager.
		if (!mPaused && mRunningScene != null) {
			List<CCNode> nodes = new ArrayList<CCNode>();
			collect(mRunningScene, nodes);
			for (CCNode node : nodes) {
				if (node.isRunning()) {
					node.directorTick(dt);
				}
			}
		}
	}

	private static void collect(CCNode node, List<CCNode> nodes) {
		nodes.add(node);
		for (CCNode child : node.getChildren()) {
			collect(child, nodes);
		}
	}
}

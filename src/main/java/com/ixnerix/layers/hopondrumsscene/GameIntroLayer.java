/*
 * Plays a two-part bunny intro: a hopping bunny crosses right to left, then a pulling bunny walks
 * left to right, and the scene is told when it ends. The constructor loads both frame sheets;
 * startIntroAnimation begins the hop, whose completion callback unloads the hop frames and starts
 * the pull. While the pull runs, tick reports the pulling sprite's position to the scene every
 * frame, and pullComplete stops that, unloads the pull frames and notifies the scene.
 */
package com.ixnerix.layers.hopondrumsscene;

import com.ixnerix.Constants;
import com.ixnerix.ScaleTargetLayer;
import com.ixnerix.scenes.HopGameScene;

import org.cocos2d.actions.ease.CCEaseAction;
import org.cocos2d.actions.ease.CCEaseInOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.CCFormatter;

public class GameIntroLayer extends ScaleTargetLayer {

	private HopGameScene mGameScene;

	private CCSprite mHopSprite;

	private CCAnimation mHopAnim;

	private CCSprite mPullSprite;

	private CCAnimation mPullAnim;

	public GameIntroLayer(HopGameScene _gameScene) {
		mGameScene = _gameScene;

		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(
				Constants.PLIST_BUNNY_HOP_ANIM);
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(
				Constants.PLIST_BUNNY_PULL_ANIM);
	}

	/**
	 * Scheduled only between the start of the pull animation and pullComplete, while mPullSprite
	 * exists.
	 */
	public void tick(float dt) {
		mGameScene.bunnyPullPositionUpdated(mPullSprite.getPosition());
	}

	public void startIntroAnimation() {
		mHopSprite = CCSprite.sprite("HOP_Bunny_hoping_00000.png", true);
		// Starts 200 density-scaled units past the right edge, with the bottom of the sprite on
		// the bottom of the screen.
		mHopSprite.setPosition(
				mWinSize.width + 200 * mScreenDensity,
				mHopSprite.getBoundingBox().size.height / 2.0f);
		addChild(mHopSprite);

		mHopAnim = CCAnimation.animation("hop", 0.1f);

		// Format gives frame names ending 00000 to 00009, the ten frames of the loop.
		for (int iii = 0; iii < 10; ++iii) {
			CCSpriteFrame frame = CCSpriteFrameCache
					.spriteFrameByName(CCFormatter
							.format("HOP_Bunny_hoping_000%02d.png", iii));
			mHopAnim.addFrame(frame);
		}

		// Ten frames at 0.1 s make one loop 1 s long, so two repeats take 2 s; the spawn lasts as
		// long as its longer part, so hopComplete runs after 2 s, not 1.5 s.
		CCRepeat repeatHop = CCRepeat.action(CCAnimate.action(mHopAnim), 2);

		CCMoveTo move = CCMoveTo.action(
				1.5f,
				CGPoint.make(0 - 130 * mScreenDensity,
						mHopSprite.getPosition().y));

		CCEaseAction easeMove = CCEaseInOut.action(move);

		CCSpawn spawn = CCSpawn.actions(repeatHop, easeMove);

		// The callback is found by this name, so renaming hopComplete breaks the chain into the
		// pull animation.
		CCCallFunc callback = CCCallFunc.action(this, "hopComplete");

		CCSequence sequence = CCSequence.actions(spawn, callback);

		mHopSprite.runAction(sequence);
	}

	private void startPullAnimation() {
		mPullSprite = CCSprite.sprite("HOP_Bunny_Pull_walkCYCLE_00000.png",
				true);
		// Anchoring on the left edge makes the position, and the one reported by tick, the
		// sprite's left side.
		mPullSprite.setAnchorPoint(0, mPullSprite.getAnchorPoint().y);
		mPullSprite.setPosition(
				-170 * mScreenDensity,
				mPullSprite.getBoundingBox().size.height / 2.0f);
		addChild(mPullSprite);

		mPullAnim = CCAnimation.animation("pull", 0.1f);

		for (int iii = 0; iii < 10; ++iii) {
			CCSpriteFrame frame = CCSpriteFrameCache
					.spriteFrameByName(CCFormatter
							.format("HOP_Bunny_Pull_walkCYCLE_000%02d.png", iii));
			mPullAnim.addFrame(frame);
		}

		schedule("tick");

		// Three 1 s loops last 3 s, longer than the 2.5 s move, so pullComplete runs after 3 s
		// with the sprite already past the right edge.
		CCRepeat repeatPull = CCRepeat.action(CCAnimate.action(mPullAnim), 3);

		// The rate 5.0 gives a strong ease-in-out, slow at both ends of the walk.
		CCEaseAction easeMove = CCEaseInOut.action(
				CCMoveTo.action(
						2.5f,
						CGPoint.make(mWinSize.width + 20 * mScreenDensity,
								mPullSprite.getPosition().y)), 5.0f);

		CCSpawn spawn = CCSpawn.actions(repeatPull, easeMove);

		CCCallFunc callback = CCCallFunc.action(this, "pullComplete");

		CCSequence sequence = CCSequence.actions(spawn, callback);

		mPullSprite.runAction(sequence);
	}

	/**
	 * Starts the pull before removing the hop sprite, so the screen is never left without a bunny.
	 */
	public void hopComplete() {
		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrames(
				Constants.PLIST_BUNNY_HOP_ANIM);

		startPullAnimation();

		mHopSprite.removeFromParentAndCleanup(true);
	}

	public void pullComplete() {
		unschedule("tick");

		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrames(
				Constants.PLIST_BUNNY_PULL_ANIM);
		
		mPullSprite.removeFromParentAndCleanup(true);

		// The scene is notified on a new thread, not the one that ran the action callback.
		Thread gameThread = new Thread(new Runnable() {
			public void run() {

				mGameScene.introAnimComplete();

			}
		});
		gameThread.start();
	}
}

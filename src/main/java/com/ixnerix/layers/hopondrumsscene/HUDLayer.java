/*
 * Draws the heads-up overlay for the drum game and runs its timed pieces. These pieces are a
 * dancing corner sprite with speech messages, a pop-up built from mEBHead, mEBBubble and a
 * message, a 3-2-1-GO countdown, and the candy-drop round. In that round, instrument icons slide
 * along a top track past the screen centre. Touches on the dancer play a random hum and start a
 * dance, and touches on the pop-up are passed to the game scene while it is showing. For the candy
 * round, startIWantCandy builds the lists and ring sprites and schedules a per-frame tick, and
 * addQueuedItem feeds icons in. The tick and drumAtTargetHit compare icon x positions with windows
 * around the centre, and stopIWantCandy tears everything down, so it needs startIWantCandy to have
 * run first. Several steps are chained through CCCallFunc by method name, so those callback
 * methods must stay public and keep their exact names.
 */
package com.ixnerix.layers.hopondrumsscene;

import android.view.MotionEvent;

import com.ixnerix.Constants;
import com.ixnerix.InstrumentSilhouette;
import com.ixnerix.R;
import com.ixnerix.ScaleTargetLayer;
import com.ixnerix.scenes.HopGameScene;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.ease.CCEaseAction;
import org.cocos2d.actions.ease.CCEaseIn;
import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.utils.CCFormatter;

public class HUDLayer extends ScaleTargetLayer
{
	/**
	 * Receives the layer's outgoing events: pop-up touches, instrument activation and highlight
	 * clearing, passed candy targets, and the end of the countdown.
	 */
	private HopGameScene mGameScene;
	
	//HEADER
	private CCSprite mHeader;
	
	//PHIL
	private CCSprite mPhilMsg;
	private CCSprite mPhilDanceSprite;
	private CCAnimation mPhilDanceAnim;
	/**
	 * True while a finite dance sequence runs, so startPhilDance cannot stack a second one. It is
	 * cleared by philDanceComplete at the end of the sequence or by stopPhilDance.
	 */
	private boolean mPhilIsDancing;
	
	//EASTER BUNNY
	private boolean mEBPopUpShowing;
	/**
	 * The head is parked with its bottom edge at minus its own height, fully below the screen, and
	 * slides up to y 0 when shown. mEBPopUpShowing is set when a show method is called and cleared
	 * only after the slide back down ends.
	 */
	private CCSprite mEBHead;
	private CCSprite mEBBubble;
	/**
	 * Holds the current pop-up message sprite; each showEBWithMsg call removes the previous one
	 * before creating its own.
	 */
	private CCSprite mEBMsg;
	private CCSprite mTapToSkip;
	
	//COUNTDOWN
	private CCBitmapFontAtlas mCenterLabel;
	/**
	 * Checked at every countdown step, so setting it stops the chain before the next number is
	 * shown.
	 */
	private boolean mCancelCountdown;
	
	//CANDY DROP
	private ccColor3B mCenterRingColor;
	/**
	 * Every added icon goes into both lists. mQueuedItems is used for hit tests and off-screen
	 * cleanup, while mInstrumentsToHit keeps the order of targets, and its front element is the
	 * one that fires the centre rings.
	 */
	private ArrayList<InstrumentSilhouette> mQueuedItems;
	private ArrayList<InstrumentSilhouette> mInstrumentsToHit;
	/**
	 * Holds eight drum rings in a fixed order; the index chosen in setDrumRingVisibleForInstrument
	 * picks the ring. The list is null between stopIWantCandy and the next startIWantCandy.
	 */
	private ArrayList<CCSprite> mDrumRings;
	/**
	 * Holds the solid and outline sprites added in pairs by addCenterRings until ringsDone removes
	 * them.
	 */
	private ArrayList<CCSprite> mCenterRings;
	private ArrayList<CCSprite> mAnimatingBirds;
	
	private CCSprite mQueueTrack;
	private CCBitmapFontAtlas mScoreLabel;
	private CCAnimation mBirdsAnim;
	
	private final float MOVE_OUT_TIME = 0.25f;
	/**
	 * Half-width of the centre zone in pixels. With an 800-wide window the centre is 400, the zone
	 * is 380 to 420, and an icon past 420 counts as passed.
	 */
	private final float SIL_CENTER_BUFFER = 20.0f;
	/**
	 * Half-width of the player's hit window: with an 800-wide window, hits count for icons between
	 * 330 and 470.
	 */
	private final float SIL_HIT_BUFFER = 70.0f;
	/**
	 * Distance left of centre at which the front target fires the centre rings: with an 800-wide
	 * window, that happens once its x is between 200 and 400.
	 */
	private final float SIL_RING_BUFFER = 200.0f;
	/**
	 * The tags let hideEB find and remove the game-over sprite and score text, which are not kept
	 * in fields.
	 */
	private final int GAME_OVER_TAG = 10;
	private final int SCORE_TAG = 11;
	
	/**
	 * Builds the HUD pieces that are always present. The bubble and skip hint start fully
	 * transparent, so the show methods can tell by opacity 0 that they still need to fade in.
	 */
	public HUDLayer(HopGameScene gameScene)
	{
		this.setIsTouchEnabled(true);
		mGameScene = gameScene;
		
		//HEADER
		mHeader = CCSprite.sprite("game_header_android.png", true);
		mHeader.setAnchorPoint(0.0f, 1.0f);
		mHeader.setPosition(0.0f, mWinSize.height);
		addChild(mHeader);
		
		//ADD PHIL SHADOW
		CCSprite blueCorner = CCSprite.sprite("phil_corner_android.png", true);
		blueCorner.setAnchorPoint(0.0f, 0.0f);
		addChild(blueCorner);
		
		//ADD PHIL DANCE ANIMATION
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("hop_on_drums/hud/phil_dance_Android.plist");
		mPhilDanceAnim = CCAnimation.animation("dance", 0.1f);
		// Frames 01 to 07 at 0.1 s each, so one dance cycle lasts 0.7 s.
		for (int i = 1; i < 8; ++i) 
		{
			String imageName = CCFormatter.format("Phil_dancing_%02d.png", i);
			CCSpriteFrame frame = CCSpriteFrameCache.spriteFrameByName(imageName);
			mPhilDanceAnim.addFrame(frame);
		}
		mPhilDanceSprite = CCSprite.sprite("Phil_dancing_01.png", true);
		mPhilDanceSprite.setAnchorPoint(0.0f, 0.0f);
		mPhilDanceSprite.setPosition(20.0f, 20.0f);
		addChild(mPhilDanceSprite);
		
		//EASTER BUNNY
		mEBHead = CCSprite.sprite("game_easter_bunny_android.png", true);
		mEBHead.setAnchorPoint(1.0f, 0.0f);
		mEBHead.setPosition(mWinSize.width, 0.0f-mEBHead.getContentSize().height);
		// Z orders 10, 11 and 12 keep the head under the bubble and the bubble under the message
		// text.
		addChild(mEBHead, 10);
		
		mEBBubble = CCSprite.sprite("eb_speech_bubble_Android.png", true);
		mEBBubble.setPosition(500.0f, 250.0f);
		mEBBubble.setOpacity(0);
		addChild(mEBBubble, 11);
		
		mTapToSkip = CCSprite.sprite("tap_to_skip.png", true);
		mTapToSkip.setOpacity(0);
		mTapToSkip.setPosition(mEBBubble.getPosition().x, mEBBubble.getPosition().y - 40.0f);
		addChild(mTapToSkip, 12);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) 
	{
		CGPoint touchLoc = CGPoint.make(event.getX(), event.getY());
		// Touch coordinates have their origin at the top-left of the view, while node positions
		// use the GL origin at the bottom-left, so the point is converted before the bounding-box
		// tests.
		touchLoc = CCDirector.sharedDirector().convertToGL(touchLoc);
		
		//CHECK FOR PHIL DANCE
		if (CGRect.containsPoint(mPhilDanceSprite.getBoundingBox(), touchLoc))
		{
			
			// Picks one of six humming clips at random. The sound plays on every tap, even when
			// startPhilDance ignores the request because a dance is already running.
			Random rand = new Random();
			int num = rand.nextInt(6);
			switch (num)
			{
				case 0:
					SoundEngine.sharedEngine().playEffect(CCDirector.theApp,  R.raw.phil_humming_0);break;
				case 1:
					SoundEngine.sharedEngine().playEffect(CCDirector.theApp,  R.raw.phil_humming_1);break;
				case 2:
					SoundEngine.sharedEngine().playEffect(CCDirector.theApp,  R.raw.phil_humming_2);break;
				case 3:
					SoundEngine.sharedEngine().playEffect(CCDirector.theApp,  R.raw.phil_humming_3);break;
				case 4:
					SoundEngine.sharedEngine().playEffect(CCDirector.theApp,  R.raw.phil_humming_4);break;
				case 5:
					SoundEngine.sharedEngine().playEffect(CCDirector.theApp,  R.raw.phil_humming_5);break;
			}
			startPhilDance(4);
			return true;
		}
		else if(CGRect.containsPoint(mEBHead.getBoundingBox(), touchLoc) || CGRect.containsPoint(mEBBubble.getBoundingBox(), touchLoc))
		{
			// Touches on the head or bubble only count while the pop-up is up; otherwise the
			// method falls through and reports the touch as unhandled.
			if (mEBPopUpShowing)
			{
				mGameScene.ebTouched();
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) 
	{
		return false;
	}
	
	//PHIL METHODS
	public void startPhilDance(int times)
	{
		// Plays the seven-frame cycle times over, then calls philDanceComplete. For example, times
		// = 4 dances for 2.8 s, and a count of 0 or less falls back to one 0.7 s cycle.
		if(!mPhilIsDancing)
		{
			mPhilIsDancing = true;
			CCIntervalAction dance = CCAnimate.action(mPhilDanceAnim);
			CCRepeat repeatDance = CCRepeat.action(dance, times);
			CCCallFunc callback = CCCallFunc.action(this, "philDanceComplete");
			CCSequence seq;
			if (times > 0)
				seq = CCSequence.actions(repeatDance, callback);
			else 
				seq = CCSequence.actions(dance, callback);
			
			mPhilDanceSprite.runAction(seq);
		}
	}
	/**
	 * Ignores and does not set mPhilIsDancing, so only stopPhilDance ends this loop.
	 */
	public void startPhilDanceForever()
	{
		CCIntervalAction dance = CCAnimate.action(mPhilDanceAnim);
		CCRepeatForever repeat = CCRepeatForever.action(dance);
		mPhilDanceSprite.runAction(repeat);
	}
	public void stopPhilDance()
	{
		// Stopping all actions also drops the pending philDanceComplete callback, so the flag has
		// to be cleared here.
		mPhilDanceSprite.stopAllActions();
		mPhilIsDancing = false;
	}
	/**
	 * Invoked by name from the sequence built in startPhilDance.
	 */
	public void philDanceComplete()
	{
		mPhilIsDancing = false;
	}
	
	//EB METHODS
	public void showEBWithMsg(String msgName, float timeOnScreen, boolean canShowTapToSkip)
	{
		// The flag is set at once, so taps on the head are forwarded to the scene while it is
		// still sliding in.
		mEBPopUpShowing = true;
		
		// Stopping the running actions cancels any earlier delayed hideEB or fade, so an old timer
		// cannot close this new message early.
		mEBHead.stopAllActions();
		mEBBubble.stopAllActions();
		mTapToSkip.stopAllActions();
		
		if (mEBMsg != null)
			mEBMsg.removeFromParentAndCleanup(true);
		
		mEBMsg = CCSprite.sprite(msgName, true);
		mEBMsg.setPosition(mEBBubble.getPosition().x, mEBBubble.getPosition().y + 10.0f);
		mEBMsg.setOpacity(0);
		addChild(mEBMsg, 12);
		
		CCMoveTo moveHeadIn = CCMoveTo.action(0.25f, CGPoint.make(mEBHead.getPosition().x, 0.0f));
		CCEaseAction easeHeadIn = CCEaseOut.action(moveHeadIn);
		
		// The extra 0.5 s covers the message's 0.25 s delay plus 0.25 s fade. For example,
		// timeOnScreen = 2 slides the head in over 0.25 s, waits 2.5 s, then calls hideEB.
		CCDelayTime delay = CCDelayTime.action(0.5f+timeOnScreen);
		CCCallFunc doneAction = CCCallFunc.action(this, "hideEB");
		CCSequence headSeq = CCSequence.actions(easeHeadIn, delay, doneAction);
		
		// With a timeOnScreen of 0 or less the pop-up stays up until hideEB is called from
		// elsewhere.
		if (timeOnScreen > 0.0f)
			mEBHead.runAction(headSeq);
		else
			mEBHead.runAction(easeHeadIn);
		
		CCDelayTime msgDelay = CCDelayTime.action(0.25f);
		CCFadeIn msgFadeIn = CCFadeIn.action(0.25f);
		CCSequence msgSeq = CCSequence.actions(msgDelay, msgFadeIn);
		mEBMsg.runAction(msgSeq);
		
		// The bubble fades in only if it is currently invisible. Each node gets its own copy of
		// the sequence rather than sharing one action instance.
		if (mEBBubble.getOpacity() == 0)
			mEBBubble.runAction(msgSeq.copy());
		
		// The skip hint appears only when the caller allows it and it is not already visible.
		if (canShowTapToSkip && mTapToSkip.getOpacity() == 0)
			mTapToSkip.runAction(msgSeq.copy());
	}
	/**
	 * Shows the pop-up with a game-over image and score text and sets no timer, so it stays up
	 * until hideEB runs.
	 */
	public void showEBWithGameOverMsg(String scoreTxt)
	{
		mEBPopUpShowing = true;
		
		mEBHead.stopAllActions();
		mEBBubble.stopAllActions();
		
		CCMoveTo moveHeadIn = CCMoveTo.action(0.25f, CGPoint.make(mEBHead.getPosition().x, 0.0f));
		CCEaseAction easeHeadIn = CCEaseOut.action(moveHeadIn);
		mEBHead.runAction(easeHeadIn);
		
		CCDelayTime msgDelay = CCDelayTime.action(0.25f);
		CCFadeIn msgFadeIn = CCFadeIn.action(0.25f);
		CCSequence msgSeq = CCSequence.actions(msgDelay, msgFadeIn);
		
		CCSprite gameOver = CCSprite.sprite("game_over_tap_Android.png", true);
		CCBitmapFontAtlas hitCount = CCBitmapFontAtlas.bitmapFontAtlas(scoreTxt, "game_over_score_font.fnt");
		
		float bubbleX = mEBBubble.getPosition().x;
		float bubbleY = mEBBubble.getPosition().y;
		gameOver.setPosition(bubbleX, bubbleY+10.0f);
		hitCount.setPosition(bubbleX, bubbleY+25.0f);
		
		gameOver.setOpacity(0);
		hitCount.setOpacity(0);
		
		// Tagged children are looked up and removed by hideEB.
		addChild(gameOver, 12, GAME_OVER_TAG);
		addChild(hitCount, 12, SCORE_TAG);
		
		gameOver.runAction(msgSeq.copy());
		hitCount.runAction(msgSeq.copy());
		
		if (mEBBubble.getOpacity() == 0)
			mEBBubble.runAction(msgSeq.copy());
	}
	public void hideEB()
	{		
		// Does nothing when the pop-up is not showing, so repeated or late calls are harmless.
		if (mEBPopUpShowing)
		{
			mEBBubble.stopAllActions();
			mTapToSkip.stopAllActions();
			if (mEBMsg != null)
				mEBMsg.stopAllActions();
			
			// The game-over pieces are removed at once, without a fade.
			CCNode gameOver = getChild(GAME_OVER_TAG);
			if (gameOver != null)
			{
				gameOver.stopAllActions();
				gameOver.removeFromParentAndCleanup(true);
			}
			CCNode score = getChild(SCORE_TAG);
			if (score != null)
			{
				score.stopAllActions();
				score.removeFromParentAndCleanup(true);
			}
			
			// Slides the head back to minus its height, where the constructor parked it. The flag
			// is cleared in ebHeadDidHide only after this move, so taps still reach the scene
			// during the slide-out.
			CCMoveTo moveOut = CCMoveTo.action(0.25f, CGPoint.make(mEBHead.getPosition().x, 0.0f-mEBHead.getContentSize().height));
			CCEaseAction easeOut = CCEaseIn.action(moveOut);
			CCCallFunc doneAction = CCCallFunc.action(this, "ebHeadDidHide");
			CCSequence seq = CCSequence.actions(easeOut, doneAction);
			mEBHead.runAction(seq);
			
			CCFadeOut fadeOut = CCFadeOut.action(0.25f);
			// Only pieces that are still visible are faded, each with its own copy of the fade.
			if (mEBMsg != null && mEBMsg.getOpacity() > 0)
				mEBMsg.runAction(fadeOut);
			
			if (mEBBubble.getOpacity() > 0)
				mEBBubble.runAction(fadeOut.copy());
			
			if (mTapToSkip.getOpacity() > 0)
				mTapToSkip.runAction(fadeOut.copy());
		}
	}
	public void ebHeadDidHide()
	{
		mEBPopUpShowing = false;
	}
	
	public void showPhilMsg(String msgName, float timeOnScreen)
	{
		// Only one speech message exists at a time. The new one is anchored at its bottom-left,
		// just right of the dance sprite's width and 100 px up.
		if (mPhilMsg != null)
			mPhilMsg.removeFromParentAndCleanup(true);
		
		mPhilMsg = CCSprite.sprite(msgName, true);
		mPhilMsg.setAnchorPoint(0.0f, 0.0f);
		mPhilMsg.setPosition(mPhilDanceSprite.getBoundingBox().size.width, 100.0f);
		mPhilMsg.setOpacity(0);
		addChild(mPhilMsg);
		
		// Timeline: a 0.5 s fade-in, a hold of timeOnScreen, then hidePhilMsg fades it out over
		// 0.5 s and philDidHide removes it. For example, 3 s on screen means the sprite is gone
		// after 4 s.
		CCFadeIn fadeIn = CCFadeIn.action(0.5f);
		CCDelayTime delay = CCDelayTime.action(timeOnScreen);
		CCCallFunc doneAction = CCCallFunc.action(this, "hidePhilMsg");
		CCSequence seq = CCSequence.actions(fadeIn, delay, doneAction);
		mPhilMsg.runAction(seq);
		// Plays one dance cycle with the message unless a dance is already running.
		startPhilDance(0);
	}
	public void hidePhilMsg()
	{
		if (mPhilMsg != null)
		{
			CCFadeOut fadeOut = CCFadeOut.action(0.5f);
			CCCallFunc doneAction = CCCallFunc.action(this, "philDidHide");
			CCSequence seq = CCSequence.actions(fadeOut, doneAction);
			mPhilMsg.runAction(seq);
		}
	}
	public void philDidHide()
	{
		// Called by name at the end of the fade; the field keeps pointing at the removed sprite
		// until the next showPhilMsg replaces it.
		mPhilMsg.removeFromParentAndCleanup(true);
	}
	
	//CANDY METHODS
	public void startIWantCandy()
	{
		// A fresh ring set is built for each round, because stopIWantCandy discards the old one.
		addDrumRings();
		
		// The lists are reused across rounds and only emptied here.
		if (mQueuedItems == null)
			mQueuedItems = new ArrayList<InstrumentSilhouette>();
		else
			mQueuedItems.clear();
		
		if (mInstrumentsToHit == null)
			mInstrumentsToHit = new ArrayList<InstrumentSilhouette>();
		else
			mInstrumentsToHit.clear();
		
		if (mCenterRings == null)
			mCenterRings = new ArrayList<CCSprite>();
		else
			mCenterRings.clear();
		
		if (mAnimatingBirds == null)
			mAnimatingBirds = new ArrayList<CCSprite>();
		else
			mAnimatingBirds.clear();
		
		// These frame sheets are loaded here and unloaded in stopIWantCandy, so icons and bird
		// frames can only be created between the two calls.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(Constants.PLIST_GAME_TOP_INSTRUMENT_ICONS);
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(Constants.PLIST_BIRDS);
		
		// Scheduled with no interval, so iWantCandyTick runs on every frame until stopIWantCandy
		// unschedules it.
		this.schedule("iWantCandyTick");
		
		//Anim
		mBirdsAnim = CCAnimation.animation("birds", 0.1f);
		// Frames 05 to 30 give 26 frames at 0.1 s, a 2.6 s bird animation.
		for (int i = 5; i < 31; ++i) 
		{
			String imageName = CCFormatter.format("Drum_Anim_blue100%02d.png", i);
			CCSpriteFrame frame = CCSpriteFrameCache.spriteFrameByName(imageName);
			mBirdsAnim.addFrame(frame);
		}
		
		mQueueTrack = CCSprite.sprite("candy_drum_header_Android.png", true);
		mQueueTrack.setAnchorPoint(0.5f, 1.0f);
		mQueueTrack.setPosition(mWinSize.width / 2.0f, mWinSize.height - 90.0f);
		mQueueTrack.setOpacity(0);
		addChild(mQueueTrack);
		
		// The counter starts at "0X", anchored at its bottom-right 20 px from the right edge.
		mScoreLabel = CCBitmapFontAtlas.bitmapFontAtlas("0X", "score_font.fnt");
		mScoreLabel.setColor(new ccColor3B(96,188,77));
		mScoreLabel.setAnchorPoint(1.0f, 0.0f);
		mScoreLabel.setPosition(mWinSize.width - 20.0f, 0.0f);
		mScoreLabel.setOpacity(0);
		addChild(mScoreLabel);
		
		CCFadeIn fadeIn = CCFadeIn.action(0.5f);
		mQueueTrack.runAction(fadeIn);
		mScoreLabel.runAction(fadeIn.copy());
	}
	public void stopIWantCandy()
	{
		// The tick is unscheduled first because removeDrumRings nulls mDrumRings, which the tick
		// reads when it moves to the next target.
		this.unschedule("iWantCandyTick");
		mGameScene.removeAllHighlights();
		removeDrumRings();
		
		for (int i = 0; i < mQueuedItems.size(); ++i)
		{
			CCSprite item = mQueuedItems.get(i);
			item.stopAllActions();
			item.removeFromParentAndCleanup(true);
		}
		for (int i = 0; i < mCenterRings.size(); ++i)
		{
			CCSprite item = mCenterRings.get(i);
			item.stopAllActions();
			item.removeFromParentAndCleanup(true);
		}
		
		CCFadeOut fadeOut = CCFadeOut.action(0.25f);
		CCCallFunc callback = CCCallFunc.action(this, "queueGUIRemoved");
		// After the 0.25 s fades finish, queueGUIRemoved removes the track and score label.
		CCDelayTime delay = CCDelayTime.action(0.25f);
		CCSequence seq = CCSequence.actions(delay, callback);
		mQueueTrack.runAction(fadeOut.copy());
		mScoreLabel.runAction(fadeOut.copy());
		runAction(seq);
		
		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrames(Constants.PLIST_BIRDS);
		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrames(Constants.PLIST_GAME_TOP_INSTRUMENT_ICONS);
	}
	/**
	 * Per-frame tick: updates the targets first, then drops queued icons that have left the
	 * screen.
	 */
	public void iWantCandyTick(float dt)
	{
		updateIWantCandyUI();
		cleanUpOldQueuedItems();
	}
	/**
	 * Walks the targets in order and handles at most one passed target per frame, because of the
	 * break. With an 800-wide window: the front target fires the centre rings once when it is
	 * between 200 and 400. Any target between 380 and 420 activates its instrument on every frame.
	 * The first live target past 420 is reported to the scene, the ring and colour move on to the
	 * next target, and the highlights are cleared.
	 */
	public void updateIWantCandyUI()
	{
		for (int i = 0; i < mInstrumentsToHit.size(); ++i)
		{
			InstrumentSilhouette sil = mInstrumentsToHit.get(i);
			int instNumber = sil.getTag();
			float silX = sil.getPosition().x;
			if (silX < mWinSize.width / 2.0f && silX > mWinSize.width / 2.0f - SIL_RING_BUFFER)
			{
				if (i == 0 && !sil.ringFired())
				{
					sil.setRingFired(true);
					addCenterRings();
				}
			}
			if (silX > mWinSize.width / 2.0f - SIL_CENTER_BUFFER && silX < mWinSize.width / 2.0f + SIL_CENTER_BUFFER)
			{
				mGameScene.activateInstrument(instNumber, false, true, 0);
			}
			if (silX > mWinSize.width / 2.0f + SIL_CENTER_BUFFER && !sil.dead())
			{
				//remove non hit object
				mGameScene.iWantCandyFollowItemFinished(sil);
				
				// Only a non-last target is removed from the list. The last one stays, marked
				// dead, so the !dead test keeps it from being handled again, and all rings are
				// hidden.
				if (i < mInstrumentsToHit.size() - 1)
				{
					InstrumentSilhouette nextInst = mInstrumentsToHit.get(i+1);
					int nextNumber = nextInst.getTag();
					setDrumRingVisibleForInstrument(nextNumber);
					setCenterRing(nextNumber);
					
					mInstrumentsToHit.remove(i);
				}
				else
				{
					hideDrumRings();
				}
				
				mGameScene.removeAllHighlights();
				sil.setDead(true);
				break;
			}
		}
	}
	public void cleanUpOldQueuedItems()
	{
		for (int i = 0; i < mQueuedItems.size(); ++i)
		{
			CCSprite oldItem = mQueuedItems.get(i);
			if (oldItem.getPosition().x > mWinSize.width+30.0f)
			{
				oldItem.removeFromParentAndCleanup(true);
				mQueuedItems.remove(i);
			}
		}
	}
	/**
	 * Invoked by name from the delayed sequence in stopIWantCandy.
	 */
	public void queueGUIRemoved()
	{
		mQueueTrack.removeFromParentAndCleanup(true);
		mScoreLabel.removeFromParentAndCleanup(true);
		
		for (int i = 0; i < mQueuedItems.size(); ++i)
		{
			CCSprite oldItem = mQueuedItems.get(i);
			oldItem.stopAllActions();
			oldItem.removeFromParentAndCleanup(true);
			mQueuedItems.remove(oldItem);
		}
	}
	/**
	 * List order defines the ring index. For example, index 2 is the green ring at (242, 90),
	 * which setDrumRingVisibleForInstrument picks for SNARE_DRUM. All rings start hidden.
	 */
	private void addDrumRings()
	{
		CCSprite ring1 = CCSprite.sprite("ring_blue1_Android.png", true);
		CCSprite ring2 = CCSprite.sprite("ring_blue2_Android.png", true);
		CCSprite ring3 = CCSprite.sprite("ring_green_Android.png", true);
		CCSprite ring4 = CCSprite.sprite("ring_orange_Android.png", true);
		CCSprite ring5 = CCSprite.sprite("ring_overlay_pruple2_Android.png", true);
		CCSprite ring6 = CCSprite.sprite("ring_overlay_pruple3_Android.png", true);
		CCSprite ring7 = CCSprite.sprite("ring_purple1_Android.png", true);
		CCSprite ring8 = CCSprite.sprite("ring_yellow2_Android.png", true);
		
		ring1.setPosition(260.0f, 232.0f);
		ring2.setPosition(394.0f, 230.0f);
		ring3.setPosition(242.0f, 90.0f);
		ring4.setPosition(100.0f, 162.0f);
		ring5.setPosition(680.0f, 150.0f);
		ring6.setPosition(561.0f, 278.0f);
		ring7.setPosition(141.0f, 304.0f);
		ring8.setPosition(490.0f, 93.0f);
		
		ring1.setVisible(false);
		ring2.setVisible(false);
		ring3.setVisible(false);
		ring4.setVisible(false);
		ring5.setVisible(false);
		ring6.setVisible(false);
		ring7.setVisible(false);
		ring8.setVisible(false);
		
		addChild(ring1);
		addChild(ring2);
		addChild(ring3);
		addChild(ring4);
		addChild(ring5);
		addChild(ring6);
		addChild(ring7);
		addChild(ring8);
		
		mDrumRings = new ArrayList<CCSprite>();
		mDrumRings.add(ring1);
		mDrumRings.add(ring2);
		mDrumRings.add(ring3);
		mDrumRings.add(ring4);
		mDrumRings.add(ring5);
		mDrumRings.add(ring6);
		mDrumRings.add(ring7);
		mDrumRings.add(ring8);
	}
	/**
	 * Leaves mDrumRings null, so ring methods must not run again until startIWantCandy builds a
	 * new set.
	 */
	private void removeDrumRings()
	{
		for(CCSprite sprite : mDrumRings)
		{
			sprite.removeFromParentAndCleanup(true);
		}
		mDrumRings.clear();
		mDrumRings = null;
	}
	private void hideDrumRings()
	{
		for(CCSprite sprite : mDrumRings)
		{
			sprite.setVisible(false);
		}
	}
	/**
	 * Hides every ring, then shows exactly one. Instrument numbers with no case, such as
	 * BASS_DRUM, are used directly as the list index and must lie between 0 and 7.
	 */
	private void setDrumRingVisibleForInstrument(int instrumentNum)
	{
		for(CCSprite sprite : mDrumRings)
		{
			sprite.setVisible(false);
		}
		
		int ringNum = instrumentNum;
		switch(instrumentNum)
		{
			case Constants.SNARE_DRUM: ringNum = 2; break;
			case Constants.SMALL_CYMBAL: ringNum = 3; break;
			case Constants.LARGE_CYMBAL: ringNum = 6; break;
			case Constants.SMALL_DRUM: ringNum = 0; break;
			case Constants.SMALL_DRUM_2: ringNum = 1; break;
			case Constants.LARGE_CYMBAL_2: ringNum = 5; break;
			case Constants.LARGE_CYMBAL_3: ringNum = 4; break;
			case Constants.TOM_DRUM: ringNum = 7; break;
		}
		mDrumRings.get(ringNum).setVisible(true);
	}
	/**
	 * Only stores the colour for the next addCenterRings call; an instrument number with no case
	 * stores null.
	 */
	private void setCenterRing(int instrumentNum)
	{
		ccColor3B ringColor = null;
		
		switch(instrumentNum)
		{
			case Constants.BASS_DRUM: ringColor = ccColor3B.ccc3(209, 10, 10); break;
			case Constants.SNARE_DRUM: ringColor = ccColor3B.ccc3(90, 178, 99); break;
			case Constants.SMALL_CYMBAL: ringColor = ccColor3B.ccc3(236, 121, 43); break;
			case Constants.LARGE_CYMBAL: ringColor = ccColor3B.ccc3(180, 50, 113); break;
			case Constants.SMALL_DRUM: ringColor = ccColor3B.ccc3(104, 190, 232); break;
			case Constants.SMALL_DRUM_2: ringColor = ccColor3B.ccc3(104, 190, 232); break;
			case Constants.LARGE_CYMBAL_2: ringColor = ccColor3B.ccc3(180, 50, 113); break;
			case Constants.LARGE_CYMBAL_3: ringColor = ccColor3B.ccc3(180, 50, 113); break;
			case Constants.TOM_DRUM: ringColor = ccColor3B.ccc3(254, 220, 57); break;
		}
		
		mCenterRingColor = ringColor;
	}
	/**
	 * Both sprites sit where the icon row crosses the centre, 10 px left of middle and 130 px
	 * below the top. The solid fades in while shrinking from 1.25 to 0.25 over 1 s, then fades out
	 * by 1.25 s and calls ringsDone. The outline shrinks to 0.5 over 0.5 s and is faded out by
	 * 0.75 s.
	 */
	private void addCenterRings()
	{
		CCSprite solid = CCSprite.sprite("solid_circle_Android.png", true);
		solid.setPosition(mWinSize.width / 2.0f - 10.0f, mWinSize.height - 130.0f);
		solid.setOpacity(0);
		solid.setScale(1.25f);
		solid.setColor(mCenterRingColor);
		addChild(solid);
		
		CCSprite rings = CCSprite.sprite("center_circle_Android.png", true);
		rings.setPosition(mWinSize.width / 2.0f - 10.0f, mWinSize.height - 130.0f);
		rings.setColor(mCenterRingColor);
		rings.setScale(1.25f);
		addChild(rings);
		
		CCFadeIn fadeSolid = CCFadeIn.action(1.0f);
		CCScaleTo shrinkSolid = CCScaleTo.action(1.0f, 0.25f);
		CCScaleTo shrinkRings = CCScaleTo.action(0.5f, 0.5f);
		CCFadeOut fadeOut = CCFadeOut.action(0.25f);
		
		CCSpawn spawn = CCSpawn.actions(fadeSolid, shrinkSolid);
		CCCallFunc callback = CCCallFunc.action(this, "ringsDone");
		CCSequence seq1 = CCSequence.actions(spawn, fadeOut, callback);
		CCSequence seq2 = CCSequence.actions(shrinkRings, fadeOut.copy());
		
		solid.runAction(seq1);
		rings.runAction(seq2);
		
		mCenterRings.add(solid);
		mCenterRings.add(rings);
	}
	/**
	 * Invoked by name when a solid circle's sequence ends; removes each centre-ring sprite that
	 * has no action left running.
	 */
	public void ringsDone()
	{
		for (int i = 0; i < mCenterRings.size(); ++i)
		{
			CCSprite oldItem = mCenterRings.get(i);
			if (oldItem.numberOfRunningActions() < 1)
			{
				oldItem.stopAllActions();
				oldItem.removeFromParentAndCleanup(true);
				mCenterRings.remove(oldItem);
			}
		}
	}
	/**
	 * When the queue is empty, the new icon becomes the current target, so its ring colour and
	 * drum ring are set now. The tag stores the instrument number, which the tick and hit test
	 * read back.
	 */
	public void addQueuedItem(int instrumentNum, float delay)
	{
		if (mQueuedItems.size() < 1)
		{
			setCenterRing(instrumentNum);
			setDrumRingVisibleForInstrument(instrumentNum);
		}
		
		InstrumentSilhouette item = null;
		switch(instrumentNum)
		{
			case Constants.BASS_DRUM:item = InstrumentSilhouette.sprite("HOP_ANDROID_gameplay_topIcon_red.png", true);break;
			case Constants.SNARE_DRUM:item = InstrumentSilhouette.sprite("HOP_ANDROID_gameplay_topIcon_green.png", true);break;
			case Constants.SMALL_CYMBAL:item = InstrumentSilhouette.sprite("HOP_ANDROID_gameplay_topIcon_orange.png", true);break;
			case Constants.LARGE_CYMBAL:item = InstrumentSilhouette.sprite("HOP_ANDROID_gameplay_topIcon_purple.png", true);break;
			case Constants.SMALL_DRUM:item = InstrumentSilhouette.sprite("HOP_ANDROID_gameplay_topIcon_blue.png", true);break;
			case Constants.SMALL_DRUM_2:item = InstrumentSilhouette.sprite("HOP_ANDROID_gameplay_topIcon_blue.png", true);break;
			case Constants.LARGE_CYMBAL_2:item = InstrumentSilhouette.sprite("HOP_ANDROID_gameplay_topIcon_purple.png", true);break;
			case Constants.LARGE_CYMBAL_3:item = InstrumentSilhouette.sprite("HOP_ANDROID_gameplay_topIcon_purple.png", true);break;
			case Constants.TOM_DRUM:item = InstrumentSilhouette.sprite("HOP_ANDROID_gameplay_topIcon_yellow.png", true);break;
		}
		
		// Starts just off the left edge. After delay, it reaches the centre in 1 s and then moves
		// to 30 px past the right edge in another 1 s. With an 800-wide window the second leg
		// covers 430 px, so the icon leaves the 420 centre zone about 0.05 s after reaching the
		// centre.
		item.setPosition(-30.0f, mWinSize.height - 130.0f);
		item.setTag(instrumentNum);
		addChild(item);
		mQueuedItems.add(item);
		mInstrumentsToHit.add(item);
		
		CCDelayTime delayAction = CCDelayTime.action(delay);
		CCMoveTo moveIn = CCMoveTo.action(1.0f, CGPoint.make(mWinSize.width / 2.0f, item.getPosition().y));
		CCMoveTo moveOut = CCMoveTo.action(1.0f, CGPoint.make(mWinSize.width+30.0f, item.getPosition().y));
		
		CCSequence doIt = CCSequence.actions(delayAction, moveIn, moveOut);
		item.runAction(doIt);
	}
	/**
	 * Returns true for the first queued icon that matches the instrument, lies inside the ±70
	 * window and has not been played. Marking it played means each icon can score only once, and a
	 * second hit in the same pass returns false.
	 */
	public boolean drumAtTargetHit(int instrumentNum)
	{		
		float left = mWinSize.width / 2.0f - SIL_HIT_BUFFER;
		float right = mWinSize.width / 2.0f + SIL_HIT_BUFFER;
		for (InstrumentSilhouette silhouette : mQueuedItems)
		{
			if (silhouette.getPosition().x >= left && silhouette.getPosition().x <= right && silhouette.getTag() == instrumentNum)
			{
				if(!silhouette.played())
				{
					silhouette.setPlayed(true);
					return true;
				}
			}
		}
		
		return false;
	}
	/**
	 * Reuses the countdown label, so startCountdown must have created it first. For example, a
	 * score of 5 shows "5X", growing from 1.5 to 2.0 scale while it fades in over 0.5 s, then
	 * fading out over 0.5 s.
	 */
	public void showScoreAtCenter(int score)
	{
		String scoreTxt = String.valueOf(score) + "X";
		mCenterLabel.stopAllActions();
		mCenterLabel.setString(scoreTxt);
		mCenterLabel.setOpacity(0);
		mCenterLabel.setScale(1.5f);
		CCScaleTo scaleUp = CCScaleTo.action(0.5f, 2.0f);
		CCFadeIn fadeIn = CCFadeIn.action(0.5f);
		CCSpawn spawn = CCSpawn.actions(scaleUp, fadeIn);
		CCFadeOut fadeOut = CCFadeOut.action(0.5f);
		CCSequence seq = CCSequence.actions(spawn, fadeOut);
		mCenterLabel.runAction(seq);
	}
	public void setScoreLabel(int score)
	{
		mScoreLabel.setString(String.valueOf(score) + "X");
	}
	/**
	 * Each call adds its own bird sprite at the centre-ring position at double scale; its 2.6 s
	 * animation ends by calling birdsDoneAnimation.
	 */
	public void showBirdsAtLocation()
	{
		CCIntervalAction fly = CCAnimate.action(mBirdsAnim);
		CCCallFunc callback = CCCallFunc.action(this, "birdsDoneAnimation");
		CCSequence seq = CCSequence.actions(fly, callback);
		CCSprite birds = CCSprite.sprite("Drum_Anim_blue10005.png", true);
		birds.setPosition(CGPoint.make(mWinSize.width / 2.0f - 10.0f, mWinSize.height - 130.0f));
		birds.setScale(2.0f);
		addChild(birds);
		mAnimatingBirds.add(birds);
		birds.runAction(seq);
	}
	/**
	 * Removes each tracked bird sprite that has at most one running action.
	 */
	public void birdsDoneAnimation()
	{
		for (int i = 0; i < mAnimatingBirds.size(); ++i)
		{
			CCSprite birds = mAnimatingBirds.get(i);
			if (birds.numberOfRunningActions() <= 1)
			{
				mAnimatingBirds.remove(i);
				birds.removeFromParentAndCleanup(true);
			}
		}
	}
	//COUNTDOWN METHODS
	public void startCountdown()
	{
		// Clears any earlier cancel. The label is created once and then reused for later
		// countdowns and for showScoreAtCenter.
		mCancelCountdown = false;
		
		if (mCenterLabel == null)
		{
			mCenterLabel = CCBitmapFontAtlas.bitmapFontAtlas("3", "countdown_font.fnt");
			mCenterLabel.setColor(new ccColor3B(96,188,77));
			addChild(mCenterLabel);
			mCenterLabel.setPosition(mWinSize.width / 2.0f, mWinSize.height/2.0f);
		}
		else
			mCenterLabel.setString("3");

		// Each step's sequence ends by calling the next method by name: 3, then showCountdown2,
		// showCountdown1, showCountdownGo and countdownFinished. Each step lasts 0.5 + 0.5 + 0.25
		// = 1.25 s, so the scene is told after 5 s.
		animateCountdown("showCountdown2");
	}
	public void cancelCountdown()
	{
		// Only blocks the next step; the animation already running on the label plays out.
		mCancelCountdown = true;
	}
	
	/**
	 * callbackName must name a public method of this layer with no parameters, because CCCallFunc
	 * looks it up by name.
	 */
	public void animateCountdown(String callbackName)
	{
		if (!mCancelCountdown)
		{
			mCenterLabel.setOpacity(0);
			mCenterLabel.setScale(1.5f);
			CCScaleTo scaleUp = CCScaleTo.action(0.5f, 2.0f);
			CCFadeIn fadeIn = CCFadeIn.action(0.5f);
			CCSpawn spawn = CCSpawn.actions(scaleUp, fadeIn);
			CCFadeOut fadeOut = CCFadeOut.action(0.5f);
			CCCallFunc callback = CCCallFunc.action(this, callbackName);
			CCDelayTime delayCallback = CCDelayTime.action(0.25f);
			CCSequence seq = CCSequence.actions(spawn, fadeOut, delayCallback, callback);
			mCenterLabel.runAction(seq);
		}
	}
	
	public void showCountdown2()
	{
		if (!mCancelCountdown)
		{
		    mCenterLabel.setString("2");
		    animateCountdown("showCountdown1");
		}
	}
	
	public void showCountdown1()
	{
		if (!mCancelCountdown)
		{
		    mCenterLabel.setString("1");
		    animateCountdown("showCountdownGo");
		}
	}
	
	public void showCountdownGo()
	{
		if (!mCancelCountdown)
		{
		    mCenterLabel.setString("GO!");
		    animateCountdown("countdownFinished");
		}
	}
	
	public void countdownFinished()
	{
	    // The scene's countdownFinished runs on a newly started thread, not on the thread that ran
	    // this action callback.
	    Thread finished = new Thread(new Runnable()
        {
			@Override
			public void run()
			{
				mGameScene.countdownFinished();
			}
        });
	    finished.start();
	}
}

/*
 * Builds an about screen on a white background. Its layer animates a header, two top buttons, five
 * menu buttons and three character buttons into view, then routes taps to videos, a web page, a
 * ringtone preview, a save-ringtone dialog or the activity's character handler. The scene adds the
 * layer on enter under tag 10, and on exit removes it and its sprite frames; the layer's
 * constructor loads those frames before creating its sprites. Touches are hit-tested by hand in
 * ccTouchesBegan and fired in ccTouchesEnded, which reaches btnCallback or characterBtnCallback
 * through each item's selector name. A ringtone preview stops the looping song, plays the ringtone
 * through three timers and resumes the song at its saved position; onExit cancels those timers.
 */
package com.ixnerix.scenes;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ixnerix.Constants;
import com.ixnerix.R;
import com.ixnerix.ScaleTargetLayer;
import com.ixnerix.activities.MainActivity;
import com.ixnerix.activities.VideoActivity;
import com.ixnerix.activities.WebActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.actions.ease.CCEaseBounceOut;
import org.cocos2d.actions.ease.CCEaseInOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

public class AboutMovieScene extends CCScene {
	/**
	 * The white color layer is added once per scene at the default z-order, so it stays below the
	 * MainLayer that each onEnter adds at z-order 1.
	 */
	public AboutMovieScene(){
		this.addChild(CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255)));
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		// Tag 10 is how onExit finds this layer; adding here and removing there means re-entering
		// the scene never stacks two layers.
		this.addChild(new MainLayer(), 1, 10);
	}
	
	@Override
	public void onExit() {
		// Removing with cleanup stops the layer's running actions, including a pending
		// animateOutComplete call, before the frames it draws from are dropped from the shared
		// cache.
		removeChild(10, true);
		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrames(Constants.PLIST_ABOUT);
		super.onExit();
	}

	/********************************************************************************************************************
	 * MAIN LAYER
	 ********************************************************************************************************************/
	public class MainLayer extends ScaleTargetLayer {
		//buttons
		private static final int BACK = 1;
		/**
		 * Tags from BACK through RINGTONE are set on the items in the constructor and in
		 * swapPreviewBtn and read back by btnCallback's switch; character buttons carry Constants
		 * tags and go to characterBtnCallback instead.
		 */
		private static final int ABOUT = 2;
		private static final int TEASER = 3;
		private static final int TRAILER = 4;
		private static final int TICKETS = 5;
		private static final int PREVIEW_RINGTONE = 6;
		private static final int RINGTONE = 7;
		
		//activity
		private MainActivity mMainActivity;
		
		//sprites and positions
		private CCSprite mHeader;
		/**
		 * In positions are where a sprite rests on screen and out positions are just above the top
		 * edge; the animations move between them. Example with a 480-high window and a 100-high
		 * header: in is y 430, so its top touches the edge, and out is y 530, fully off screen.
		 */
		private CGPoint mHeaderInPos;
		private CGPoint mHeaderOutPos;
		
		private CCMenuItemSprite mBackBtn;
		private CGPoint mBackBtnInPos;
		private CGPoint mBackBtnOutPos;
		
		private CCMenuItemSprite mAboutMenuBtn;
		private CGPoint mAboutBtnInPos;
		private CGPoint mAboutBtnOutPos;
		
		private CCMenuItemSprite mTeaserBtn;
		private CCMenuItemSprite mTrailerBtn;
		private CCMenuItemSprite mTicketsBtn;
		private CCMenuItemSprite mPreviewRingtoneBtn;
		private CCMenuItemSprite mRingtoneBtn;
		
		private CCMenuItemSprite mEBBtn;
		private CCMenuItemSprite mEasterBunnyBtn;
		private CCMenuItemSprite mPhilBtn;
		
		/**
		 * Item under the finger when the touch began; ccTouchesEnded fires and clears it, so null
		 * means no tap is pending.
		 */
		private CCMenuItem mSelectedItem;
		
		//sound
		private boolean mPlayingRingtone;
		/**
		 * Ringtone start, ringtone stop and song return timers for the latest preview; each is
		 * replaced on the next preview and cancelled in onExit.
		 */
		private Timer mRingtoneStartTimer;
		private Timer mRingtoneEndTimer;
		private Timer mContinueMusicTimer;
		/**
		 * Position of the looping song saved when a preview starts, so the song resumes where it
		 * left off instead of from zero.
		 */
		private float mCurrentIWantCandySongPos;
		
		/**
		 * Set only by the back button; animateOutComplete checks it so only that path leads on to
		 * the main menu.
		 */
		private boolean mGoBack;
		
		public MainLayer(){
			setIsTouchEnabled(true);
			// The running activity is cast to MainActivity to reach its menu, dialog and
			// about-scroll-view methods used below.
			mMainActivity = (MainActivity) CCDirector.theApp;
			
			// Frames go into the cache before the sprites below are created, and the scene's
			// onExit removes them again.
			CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(Constants.PLIST_ABOUT);
			
			//HEADER
			mHeader = CCSprite.sprite("about_header_Android.png", true);
			mHeader.setOpacity(0);
			mHeaderInPos = CGPoint.make(mWinSize.width/2, mWinSize.height - mHeader.getBoundingBox().size.height/2);
			mHeaderOutPos = CGPoint.make(mHeaderInPos.x, mWinSize.height + mHeader.getBoundingBox().size.height/2);
			mHeader.setPosition(mHeaderOutPos);
			addChild(mHeader);
			
			mBackBtn = CCMenuItemSprite.item(CCSprite.sprite("main_menu_btn_Android.png", true),
										   	CCSprite.sprite("main_menu_btn_Android.png", true),
										   	this,
										   	"btnCallback");
			mBackBtn.setTag(BACK);
			mBackBtn.setOpacity(0);
			// Centred half its width from the left edge so it sits flush in the top-left corner;
			// its out position, like the header's, is half its height above the top.
			mBackBtnInPos = CGPoint.make(mBackBtn.getBoundingBox().size.width/2,
										 mWinSize.height - mBackBtn.getBoundingBox().size.height/2);
			mBackBtnOutPos = CGPoint.make(mBackBtnInPos.x,
										  mWinSize.height + mBackBtn.getBoundingBox().size.height/2);
			mBackBtn.setPosition(mBackBtnOutPos);
			addChild(mBackBtn);
			
			mAboutMenuBtn = CCMenuItemSprite.item(CCSprite.sprite("about_the_stars_Android.png", true),
											 	  CCSprite.sprite("about_the_stars_Android.png", true),
											 	  this,
											 	  "btnCallback");
			mAboutMenuBtn.setTag(ABOUT);
			mAboutMenuBtn.setOpacity(0);
			// Mirror of the back button: half its width in from the right edge, flush with the
			// top-right corner.
			mAboutBtnInPos = CGPoint.make(mWinSize.width - mAboutMenuBtn.getBoundingBox().size.width/2,
										  mWinSize.height - mAboutMenuBtn.getBoundingBox().size.height/2);
			mAboutBtnOutPos = CGPoint.make(mAboutBtnInPos.x,
										   mWinSize.height + mAboutMenuBtn.getBoundingBox().size.height/2);
			mAboutMenuBtn.setPosition(mAboutBtnOutPos);
			addChild(mAboutMenuBtn);
			
			//MENU
			mTeaserBtn = CCMenuItemSprite.item(CCSprite.sprite("teaser_trailer_btn_Android.png", true),
					  	  	   				   CCSprite.sprite("teaser_trailer_btn_Android.png", true),
					  	  	   			 	   this,
					  	  	   			 	   "btnCallback");
			
			mTrailerBtn = CCMenuItemSprite.item(CCSprite.sprite("theatrical_trailer_btn_Android.png", true),
					  	   					    CCSprite.sprite("theatrical_trailer_btn_Android.png", true),
					  	   					    this,
					  	   					    "btnCallback");
			
			mTicketsBtn = CCMenuItemSprite.item(CCSprite.sprite("buy_tickets_now_btn_Android.png", true),
					  		   					CCSprite.sprite("buy_tickets_now_btn_Android.png", true),
					  		   					this,
					  		   					"btnCallback");
			
			mPreviewRingtoneBtn = CCMenuItemSprite.item(CCSprite.sprite("get_ringtone_play_btn_Android.png", true),
														CCSprite.sprite("get_ringtone_play_btn_Android.png", true),
														this,
														"btnCallback");
			
			mRingtoneBtn = CCMenuItemSprite.item(CCSprite.sprite("get_ringtone_btn_Android.png", true),
					   							 CCSprite.sprite("get_ringtone_btn_Android.png", true),
					   							 this,
					   							 "btnCallback");
			
			mTeaserBtn.setTag(TEASER);
			mTrailerBtn.setTag(TRAILER);
			mTicketsBtn.setTag(TICKETS);
			mPreviewRingtoneBtn.setTag(PREVIEW_RINGTONE);
			mRingtoneBtn.setTag(RINGTONE);

			
			// Top-left anchors make each position the item's top-left corner, so each row's y is
			// the row above's y minus a height.
			mTeaserBtn.setAnchorPoint(0, 1);
			mTrailerBtn.setAnchorPoint(0, 1);
			mTicketsBtn.setAnchorPoint(0, 1);
			mPreviewRingtoneBtn.setAnchorPoint(0, 1);
			mRingtoneBtn.setAnchorPoint(0, 1);
			
			// Example with a window height of 480, a 100-high header and 60-high buttons: teaser
			// top at 380, trailer at 320, preview and ringtone side by side at 260 with ringtone
			// offset by the preview width plus 10, tickets at 200. The preview row uses the
			// tickets height and the ringtone row the preview height.
			mTeaserBtn.setPosition(5, mWinSize.height - mHeader.getBoundingBox().size.height);
			mTrailerBtn.setPosition(5, mTeaserBtn.getPosition().y - mTeaserBtn.getBoundingBox().size.height);
			mPreviewRingtoneBtn.setPosition(5, mTrailerBtn.getPosition().y - mTicketsBtn.getBoundingBox().size.height);
			mRingtoneBtn.setPosition(mPreviewRingtoneBtn.getBoundingBox().size.width + 10,
					mTrailerBtn.getPosition().y - mPreviewRingtoneBtn.getBoundingBox().size.height);
			mTicketsBtn.setPosition(5, mRingtoneBtn.getPosition().y - mRingtoneBtn.getBoundingBox().size.height);
			
			// All items start transparent for startAnimationIn to fade in; the menu items are
			// never moved, only faded.
			mTeaserBtn.setOpacity(0);
			mTrailerBtn.setOpacity(0);
			mPreviewRingtoneBtn.setOpacity(0);
			mRingtoneBtn.setOpacity(0);
			mTicketsBtn.setOpacity(0);
			
			addChild(mTeaserBtn);
			addChild(mTrailerBtn);
			addChild(mTicketsBtn);
			addChild(mPreviewRingtoneBtn);
			addChild(mRingtoneBtn);
			
			// Character buttons use a separate callback that passes their tag on to the activity.
			mEBBtn = CCMenuItemSprite.item(CCSprite.sprite("eb_btn_Android.png", true),
										   CCSprite.sprite("eb_btn_Android.png", true),
										   this,
										   "characterBtnCallback");
			
			mEasterBunnyBtn = CCMenuItemSprite.item(CCSprite.sprite("easter_bunny_btn_Android.png", true),
					   	   							CCSprite.sprite("easter_bunny_btn_Android.png", true),
					   	   							this,
					   	   							"characterBtnCallback");
			
			mPhilBtn = CCMenuItemSprite.item(CCSprite.sprite("phil_btn_Android.png", true),
					   	   					 CCSprite.sprite("phil_btn_Android.png", true),
					   	   					 this,
					   	   					 "characterBtnCallback");
			
			mEBBtn.setOpacity(0);
			mEasterBunnyBtn.setOpacity(0);
			mPhilBtn.setOpacity(0);
			
			mEBBtn.setTag(Constants.ABOUT_EB_TAG);
			mEasterBunnyBtn.setTag(Constants.ABOUT_EASTER_BUNNY_TAG);
			mPhilBtn.setTag(Constants.ABOUT_PHIL_TAG);
			
			// Bottom-left anchors lay the three side by side along the bottom edge, each x being
			// the sum of the widths to its left.
			mEBBtn.setAnchorPoint(0,0);
			mEasterBunnyBtn.setAnchorPoint(0,0);
			mPhilBtn.setAnchorPoint(0,0);
			
			mEBBtn.setPosition(0,0);
			mEasterBunnyBtn.setPosition(mEBBtn.getBoundingBox().size.width, 0);
			mPhilBtn.setPosition(mEasterBunnyBtn.getPosition().x + mEasterBunnyBtn.getBoundingBox().size.width, 0);
			
			addChild(mEBBtn);
			addChild(mEasterBunnyBtn);
			addChild(mPhilBtn);
		}
		
		@Override
		public void onEnter() {
			super.onEnter();
			startAnimationIn();
		}
		
		@Override
		public void onExit() {
			// Cancelling here keeps pending ringtone and song tasks from playing sound after the
			// screen is left; a null timer means no preview was started.
			super.onExit();
			
			if (mRingtoneStartTimer != null)
				mRingtoneStartTimer.cancel();
			
			if (mRingtoneEndTimer != null)
				mRingtoneEndTimer.cancel();
			
			if (mContinueMusicTimer != null)
				mContinueMusicTimer.cancel();
		}
		
		@Override
		public boolean ccTouchesBegan(MotionEvent event) {
			// Each check overwrites the last, so where boxes overlap the item tested last wins; a
			// miss on every box leaves mSelectedItem as it was, which is null after a completed
			// tap.
			boolean handled = false;
			
			// Android touch y grows downward; convertToGL flips the point into scene space so it
			// compares with the bounding boxes.
			CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
			if (CGRect.containsPoint(mAboutMenuBtn.getBoundingBox(), touchPoint))
				mSelectedItem = mAboutMenuBtn;
			if (CGRect.containsPoint(mBackBtn.getBoundingBox(), touchPoint))
				mSelectedItem = mBackBtn;
			if (CGRect.containsPoint(mTeaserBtn.getBoundingBox(), touchPoint))
				mSelectedItem = mTeaserBtn;
			if (CGRect.containsPoint(mTrailerBtn.getBoundingBox(), touchPoint)) 
				mSelectedItem = mTrailerBtn;
			if (CGRect.containsPoint(mTicketsBtn.getBoundingBox(), touchPoint)) 
				mSelectedItem = mTicketsBtn;
			if (CGRect.containsPoint(mPreviewRingtoneBtn.getBoundingBox(), touchPoint)) 
				mSelectedItem = mPreviewRingtoneBtn;
			if (CGRect.containsPoint(mRingtoneBtn.getBoundingBox(), touchPoint)) 
				mSelectedItem = mRingtoneBtn;
			if (CGRect.containsPoint(mEBBtn.getBoundingBox(), touchPoint)) 
				mSelectedItem = mEBBtn;
			if (CGRect.containsPoint(mEasterBunnyBtn.getBoundingBox(), touchPoint)) 
				mSelectedItem = mEasterBunnyBtn;
			if (CGRect.containsPoint(mPhilBtn.getBoundingBox(), touchPoint)) 
				mSelectedItem = mPhilBtn;
			if (mSelectedItem != null) {
				// Back and about play their own bell in btnCallback, so only the other items get
				// the shaker sound at touch-down.
				if (!mSelectedItem.equals(mBackBtn) && !mSelectedItem.equals(mAboutMenuBtn))
					SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.hop_shaker);
				mSelectedItem.selected();
				handled = true;
			}
					
			return handled;
		}
		
		@Override
		public boolean ccTouchesEnded(MotionEvent event) {
			boolean handled = false;
			
			if (mSelectedItem != null) {
				mSelectedItem.unselected();
				// activate invokes the selector named at creation with the item as sender. No hit
				// test is repeated, so the tap fires on release wherever the finger ends.
				mSelectedItem.activate();
				mSelectedItem = null;
				handled = true;
			}
			
			return handled;
		}
		
		public void btnCallback(Object sender){
			// The sender is the pressed item itself, so its tag picks the action.
			final CCMenuItemSprite btn = (CCMenuItemSprite)sender;
			int tag = btn.getTag();
			Intent intent = null;
			switch (tag) {
			case ABOUT:
				SoundEngine.sharedEngine().playEffect(mMainActivity, R.raw.hop_ride_bell);
				mMainActivity.toggleMenu();
				break;
				
			case BACK:
				mMainActivity.hideMenu();
				SoundEngine.sharedEngine().playEffect(mMainActivity, R.raw.hop_ride_bell);
				// The flag is set before the out animation so animateOutComplete, 2.5 s later,
				// knows to switch scenes.
				mGoBack = true;
				startAnimationOut();
				break;
				
			case TEASER:
				//init a new video activity, send resID, start activity
				intent = new Intent(CCDirector.theApp, VideoActivity.class);
				// The raw video resource travels as the resID extra.
				intent.putExtra("resID", R.raw.teaser_trailer);
				CCDirector.theApp.startActivity(intent);
				break;
				
			case TRAILER:
				//init a new video activity, send resID, start activity
				intent = new Intent(CCDirector.theApp, VideoActivity.class);
				intent.putExtra("resID", R.raw.theatrical_trailer);
				CCDirector.theApp.startActivity(intent);
				break;
				
			case TICKETS:
				//init a new web activity, send url, start for result
				intent = new Intent(CCDirector.theApp, WebActivity.class);
				intent.putExtra("url", "http://www.fandango.com");
				// Request code 100 identifies this launch when a result returns to the activity.
				CCDirector.theApp.startActivityForResult(intent, 100);
				break;
				
			case PREVIEW_RINGTONE:
				// Setting mPlayingRingtone true below is always followed, in the same call, by
				// creating all three timers, so this stop branch can cancel them without null
				// checks.
				if (mPlayingRingtone) {
					//stop ringtone
					mRingtoneStartTimer.cancel();
					mRingtoneEndTimer.cancel();
					mContinueMusicTimer.cancel();
					
					// Stopping and releasing drops the ringtone; the song then restarts looped
					// from the position saved when the preview began.
					SoundEngine.sharedEngine().stopSound();
					SoundEngine.sharedEngine().realesAllSounds();
					mPlayingRingtone = false;
					swapPreviewBtn();
					SoundEngine.sharedEngine().playSound(CCDirector.theApp, R.raw.i_want_candy_song, true, Constants.MUSIC_VOLUME, mCurrentIWantCandySongPos);
					break;
				}
				// A press in the second between the ringtone's end and the song's return cancels
				// that return, so the song does not start over the new preview.
				if (mContinueMusicTimer != null)
					mContinueMusicTimer.cancel();
				mPlayingRingtone = true;
				swapPreviewBtn();
				// The position is read before stopSound, while the song is still playing.
				mCurrentIWantCandySongPos = SoundEngine.sharedEngine().getPlayPosition();
				SoundEngine.sharedEngine().stopSound();
				SoundEngine.sharedEngine().realesAllSounds();
				
				// Toasts belong on the UI thread, so this one is posted there rather than shown
				// from the callback.
				CCDirector.theApp.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(CCDirector.theApp, "Previewing ringtone...", Toast.LENGTH_LONG).show();
					}
				});
				
				// Timeline after the press, each task on its own Timer thread: at 1 s the ringtone
				// starts looping, at 9 s it stops, and at 10 s the song resumes. The one-second
				// gaps leave silence between the tracks.
				mRingtoneStartTimer = new Timer();
				mRingtoneStartTimer.schedule(new TimerTask() {	
					@Override
					public void run() {
						SoundEngine.sharedEngine().playSound(CCDirector.theApp, R.raw.hop_ringtone, true, Constants.MUSIC_VOLUME, 0);
					}
				}, 1000);
				
				// This task also flips mPlayingRingtone and rebuilds the button, on the thread that
				// runs the scene, so at 9 s the button returns to its play image without a press.
				mRingtoneEndTimer = new Timer();
				mRingtoneEndTimer.schedule(new TimerTask() {	
					@Override
					public void run() {
						CCDirector.theApp.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SoundEngine.sharedEngine().stopSound();
								SoundEngine.sharedEngine().realesAllSounds();
								mPlayingRingtone = false;
								swapPreviewBtn();
							}
						});
					}
				}, 1000 * 9);
				
				// The task reads mCurrentIWantCandySongPos when it fires, so it uses the value
				// saved by the latest preview.
				mContinueMusicTimer = new Timer();
				mContinueMusicTimer.schedule(new TimerTask() {	
					@Override
					public void run() {
						SoundEngine.sharedEngine().playSound(CCDirector.theApp,
								 							 R.raw.i_want_candy_song,
								 							 true,
								 							 Constants.MUSIC_VOLUME,
								 							 mCurrentIWantCandySongPos);
					}
				}, 1000 * 10);
				break;
				
			case RINGTONE:
				CCDirector.theApp.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The dialog is shown from the UI thread, and the Constants id tells the
						// activity which dialog to build.
						CCDirector.theApp.showDialog(Constants.DIALOG_SAVE_RINGTONE);
					}
				});
				break;

			default:
				break;
			}
		}
		
		public void characterBtnCallback(Object sender){
			final CCMenuItemSprite btn = (CCMenuItemSprite)sender;
			final int tag = btn.getTag();
			// Tag and activity are final so the runnable can capture them; the activity decides
			// what each character button opens.
			final MainActivity mainAct = (MainActivity)CCDirector.theApp;
			mainAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mainAct.aboutMenuBtnClicked(tag);
				}
			});
		}
		
		private void startAnimationIn(){	
			//ACTIONS
			CCSequence headerInSeq = CCSequence.actions(CCDelayTime.action(0.6f),
					 							 		CCSpawn.actions(CCEaseBounceOut.action(CCFadeIn.action(1.0f)),
						 							 			   	    CCEaseBounceOut.action(CCMoveTo.action(1.0f, mHeaderInPos))));
			
			CCSequence backBtnInSeq = CCSequence.actions(CCDelayTime.action(0.6f),
		 						  	 		 			CCSpawn.actions(CCEaseBounceOut.action(CCFadeIn.action(1.0f)),
					 							 			   		    CCEaseBounceOut.action(CCMoveTo.action(1.0f, mBackBtnInPos))));
			
			CCSequence aboutBtnInSeq = CCSequence.actions(CCDelayTime.action(0.6f),
		 				 				  		 		  CCSpawn.actions(CCEaseBounceOut.action(CCFadeIn.action(1.0f)),
							 							 			  CCEaseBounceOut.action(CCMoveTo.action(1.0f, mAboutBtnInPos))));
			
			CCSequence teaserBtnInSeq = CCSequence.actions(CCDelayTime.action(0.6f),
		 				 							CCEaseBounceOut.action(CCFadeIn.action(1.0f)));
			
			CCSequence trailerBtnInSeq = CCSequence.actions(CCDelayTime.action(0.6f),
		 							 				CCEaseBounceOut.action(CCFadeIn.action(1.0f)));
			
			CCSequence ticketsBtnInSeq = CCSequence.actions(CCDelayTime.action(0.6f),
		 								CCEaseBounceOut.action(CCFadeIn.action(1.0f)));
			
			CCSequence previewRingtoneBtnInSeq = CCSequence.actions(CCDelayTime.action(0.6f),
		 						    					    CCEaseBounceOut.action(CCFadeIn.action(1.0f)));
			
			CCSequence ringtoneBtnInSeq = CCSequence.actions(CCDelayTime.action(0.6f),
		 				    						  	 CCEaseBounceOut.action(CCFadeIn.action(1.0f)));
			
			CCSequence ebBtnInSeq = CCSequence.actions(CCDelayTime.action(0.6f),
					    						   CCEaseBounceOut.action(CCFadeIn.action(1.0f)));
			
			CCSequence easterBtnInSeq = CCSequence.actions(CCDelayTime.action(0.6f),
					   							   	   CCEaseBounceOut.action(CCFadeIn.action(1.0f)));
				
			CCSequence philBtnInSeq = CCSequence.actions(CCDelayTime.action(0.6f),
				   									CCEaseBounceOut.action(CCFadeIn.action(1.0f)));
			
			// Completion fires at 2.5 s, after every in animation has ended; animateInComplete
			// does nothing.
			CCSequence completeSeq = CCSequence.actions(CCDelayTime.action(2.5f),
														CCCallFunc.action(this, "animateInComplete"));
			
			//RUN ACTIONS
			mHeader.runAction(headerInSeq);
			mBackBtn.runAction(backBtnInSeq);
			mAboutMenuBtn.runAction(aboutBtnInSeq);
			
			mTeaserBtn.runAction(teaserBtnInSeq);
			mTrailerBtn.runAction(trailerBtnInSeq);
			mTicketsBtn.runAction(ticketsBtnInSeq);
			mPreviewRingtoneBtn.runAction(previewRingtoneBtnInSeq);
			mRingtoneBtn.runAction(ringtoneBtnInSeq);
			
			mEBBtn.runAction(ebBtnInSeq);
			mEasterBunnyBtn.runAction(easterBtnInSeq);
			mPhilBtn.runAction(philBtnInSeq);
			this.runAction(completeSeq);
			
			//show about scroll view
			mMainActivity.showAboutScrollView(true);
		}
		
		private void startAnimationOut(){
			//ACTIONS
			CCSequence headerOutSeq = CCSequence.actions(CCDelayTime.action(0),
							   		 		 			 CCSpawn.actions(CCEaseInOut.action(CCFadeOut.action(1.0f)),
							   		 		 					 	 	 CCEaseInOut.action(CCMoveTo.action(1.0f, mHeaderOutPos))));
			
			CCSequence backBtnOutSeq = CCSequence.actions(CCDelayTime.action(0),
			   		 			    		   			 CCSpawn.actions(CCEaseInOut.action(CCFadeOut.action(1.0f)),
			   		 			    		   					 		 CCEaseInOut.action(CCMoveTo.action(1.0f, mBackBtnOutPos))));
			
			CCSequence aboutBtnOutSeq = CCSequence.actions(CCDelayTime.action(0),
			   		 			    		  		   	  CCSpawn.actions(CCEaseInOut.action(CCFadeOut.action(1.0f)),
			   		 			    		   			  		  	   	  CCEaseInOut.action(CCMoveTo.action(1.0f, mAboutBtnOutPos))));

			CCSequence teaserBtnOutSeq = CCSequence.actions(CCDelayTime.action(0),
							   		   						CCEaseInOut.action(CCFadeOut.action(1.0f)));
							   		   	
			CCSequence trailerBtnOutSeq = CCSequence.actions(CCDelayTime.action(0),
					   								 	 CCEaseInOut.action(CCFadeOut.action(1.0f)));
									   		   	
			CCSequence ticketsBtnOutSeq = CCSequence.actions(CCDelayTime.action(0),
					   		 		  		    	     CCEaseInOut.action(CCFadeOut.action(1.0f)));
									   		   	
			CCSequence previewRingtoneBtnOutSeq = CCSequence.actions(CCDelayTime.action(0),
				    							   			 	 CCEaseInOut.action(CCFadeOut.action(1.0f)));
									   		   	
			CCSequence ringtoneBtnOutSeq = CCSequence.actions(CCDelayTime.action(0),
						 		  		    				  CCEaseInOut.action(CCFadeOut.action(1.0f)));
								   		   	
			CCSequence ebBtnOutSeq = CCSequence.actions(CCDelayTime.action(0),
						 		  		    		   CCEaseInOut.action(CCFadeOut.action(1.0f)));
									   		   	
			CCSequence easterBtnOutSeq = CCSequence.actions(CCDelayTime.action(0),
							   		   		  		   	   CCEaseInOut.action(CCFadeOut.action(1.0f)));
										   		   	
			CCSequence philBtnOutSeq = CCSequence.actions(CCDelayTime.action(0),
					   		   		  	 		  	   CCEaseInOut.action(CCFadeOut.action(1.0f)));
			
			// Same 2.5 s as the in animation, leaving 1.5 s after the fade ends before
			// animateOutComplete runs.
			CCSequence completeSeq = CCSequence.actions(CCDelayTime.action(2.5f),
														CCCallFunc.action(this, "animateOutComplete"));
			
			//RUN ACTIONS
			mHeader.runAction(headerOutSeq);
			mBackBtn.runAction(backBtnOutSeq);
			mAboutMenuBtn.runAction(aboutBtnOutSeq);
			
			mTeaserBtn.runAction(teaserBtnOutSeq);
			mTrailerBtn.runAction(trailerBtnOutSeq);
			mTicketsBtn.runAction(ticketsBtnOutSeq);
			mPreviewRingtoneBtn.runAction(previewRingtoneBtnOutSeq);
			mRingtoneBtn.runAction(ringtoneBtnOutSeq);
			
			mEBBtn.runAction(ebBtnOutSeq);
			mEasterBunnyBtn.runAction(easterBtnOutSeq);
			mPhilBtn.runAction(philBtnOutSeq);
			this.runAction(completeSeq);
			
			//hide about scroll view
			mMainActivity.hideAboutScrollView(true);
		}
		
		/**
		 * Target of the in sequence's CCCallFunc, which finds it by name, so its name and public
		 * access must stay.
		 */
		public void animateInComplete(){
			
		}
		
		public void animateOutComplete(){
			// Without mGoBack the layer stays, faded out, and no scene is replaced.
			if (mGoBack)
				CCDirector.sharedDirector().replaceScene(new MainMenuScene());
		}
		
		private void swapPreviewBtn(){
			// The image is swapped by rebuilding the item, which holds fixed normal and selected
			// sprites; position, top-left anchor and tag are copied so layout and btnCallback
			// treat it as the same button.
			CGPoint btnPos = mPreviewRingtoneBtn.getPosition();
			removeChild(mPreviewRingtoneBtn, true);
			if (mPlayingRingtone)
				mPreviewRingtoneBtn = CCMenuItemSprite.item(CCSprite.sprite("get_ringtone_stop_btn_Android.png", true),
																					  			  CCSprite.sprite("get_ringtone_stop_btn_Android.png", true),
																					  			  this,
																					  			  "btnCallback");
			else
				mPreviewRingtoneBtn = CCMenuItemSprite.item(CCSprite.sprite("get_ringtone_play_btn_Android.png", true),
						  			  															 CCSprite.sprite("get_ringtone_play_btn_Android.png", true),
						  			  										 	 this,
						  			  															 "btnCallback");
			
			mPreviewRingtoneBtn.setAnchorPoint(0, 1);
			// No opacity is set, so the rebuilt item shows at once instead of waiting for a fade.
			mPreviewRingtoneBtn.setPosition(btnPos);
			mPreviewRingtoneBtn.setTag(PREVIEW_RINGTONE);
			// Reassigning the field means ccTouchesBegan hit-tests the new item from now on.
			addChild(mPreviewRingtoneBtn);
		}
	}//end main layer
}

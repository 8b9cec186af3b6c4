package com.ixnerix.layers.hopondrumsscene;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.ixnerix.Constants;
import com.ixnerix.R;
import com.ixnerix.ScaleTargetLayer;
import com.ixnerix.scenes.HopGameScene;

import org.cocos2d.actions.ease.CCEaseBounceOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/*
 * Selection menu that shows before each game is played.
 * Allows the user to choose the sound mode and the game mode, or to take lessons.
 */
public class PreGameMenuLayer extends ScaleTargetLayer {
	
	private HopGameScene mGameScene;
	private Constants.SoundMode mSoundMode;
	private Constants.GameMode mGameMode;
	private CCMenuItem mSelectedItem;

	// Background
	private CCSprite mBackground;
	private CCSprite mPhil;
	
	// Menu items
	private CCMenuItemSprite mTakeLessonsBtn;
	
	private CCMenuItemSprite mDrumSoundsBtn;
	private CCMenuItemSprite mMovieSoundsBtn;
	
	private CCMenuItemSprite mFreestyleBtn;
	private CCMenuItemSprite mIWantCandyBtn;
	private CCMenuItemSprite mEBSaysBtn;
	private CCMenuItemSprite mEggShakerBtn;
	private CCMenuItemSprite mPlayNowBtn;
	
	public PreGameMenuLayer(HopGameScene scene) {
		
		// Touch stays off until animateInComplete, so no button can be hit while the screen is
		// still bouncing in.
		setIsTouchEnabled(false);
		
		mGameScene = scene;
		
		setAnchorPoint(0.0f, 0.0f);
		// The layer starts one screen height above its final spot, and the drop-in action moves it
		// to (0, 0).
		setPosition(0.0f, mWinSize.height);
		
		// The frame cache must be loaded before any sprite below that is created from a frame
		// name, which is every sprite except the background.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(Constants.PLIST_PRE_GAME_MENU);
		
		// Create background
		mBackground = CCSprite.sprite("hop_on_drums/pre_game_menu/game_menu_bg_Android.png");
		mPhil = CCSprite.sprite("game_menu_phil_android.png", true);
		
		// Create selection buttons.
		mTakeLessonsBtn = CCMenuItemSprite.item(CCSprite.sprite("take_drum_lessons_btn_Android.png", true), CCSprite.sprite("take_drum_lessons_btn_Android.png", true), this, "takeLessonsSelected");
		mDrumSoundsBtn = CCMenuItemSprite.item(CCSprite.sprite("drum_sounds_btn_android.png", true), CCSprite.sprite("drum_sounds_btn_o_android.png", true), this, "soundModeSelected");
		mMovieSoundsBtn = CCMenuItemSprite.item(CCSprite.sprite("movie_sounds_btn_android.png", true), CCSprite.sprite("movie_sounds_btn_o_android.png", true), this, "soundModeSelected");
		mFreestyleBtn = CCMenuItemSprite.item(CCSprite.sprite("freestyle_btn_android.png", true), CCSprite.sprite("freestyle_btn_o_android.png", true), this, "gameModeSelected");
		mIWantCandyBtn = CCMenuItemSprite.item(CCSprite.sprite("i_want_candy_btn_android.png", true), CCSprite.sprite("i_want_cand_btn_o_android.png", true), this, "gameModeSelected");
		mEBSaysBtn = CCMenuItemSprite.item(CCSprite.sprite("eb_says_btn_android.png", true), CCSprite.sprite("eb_says_btn_o_android.png", true), this, "gameModeSelected");
		mEggShakerBtn = CCMenuItemSprite.item(CCSprite.sprite("egg_shaker_btn_android.png", true), CCSprite.sprite("egg_shaker_btn_o_android.png", true), this, "gameModeSelected");
		mPlayNowBtn = CCMenuItemSprite.item(CCSprite.sprite("play_now_btn_android.png", true), CCSprite.sprite("play_now_btn_android.png", true), this, "playNowSelected");
		
		// Set tags for buttons that accept a 'selected' state.
		mDrumSoundsBtn.setTag(Constants.DRUM_SOUND_BTN_TAG);
		// These tags are the values the switch statements in soundModeSelected and
		// gameModeSelected match on.
		mMovieSoundsBtn.setTag(Constants.MOVIE_SOUND_BTN_TAG);
		mFreestyleBtn.setTag(Constants.FREESTYLE_BTN_TAG);
		mIWantCandyBtn.setTag(Constants.I_WANT_CANDY_BTN_TAG);
		mEBSaysBtn.setTag(Constants.EB_SAYS_BTN_TAG);
		mEggShakerBtn.setTag(Constants.EGG_SHAKER_BTN_TAG);
		
		final float V_SPACE = 71.0f;
		final float V_MINUS_SPACE = 10.0f;
		mBackground.setPosition(mWinSize.width / 2.0f, mWinSize.height / 2.0f);
		
		// Position Phil
		mPhil.setAnchorPoint(0.0f, 0.0f);
		mPhil.setPosition(40.0f, 5.0f);
		
		// Position take lessons and sound mode buttons.
		mTakeLessonsBtn.setPosition(20.0f + (mTakeLessonsBtn.getBoundingBox().size.width / 2.0f), mWinSize.height - (20.0f + (mTakeLessonsBtn.getBoundingBox().size.height / 2.0f)));
		mDrumSoundsBtn.setPosition(mTakeLessonsBtn.getPosition().x, mWinSize.height - 175.0f);
		// Buttons in a column are spaced 61 apart (71 - 10). With a window height of 480, Drum
		// Sounds sits at y = 305 and Movie Sounds at y = 244.
		mMovieSoundsBtn.setPosition(mTakeLessonsBtn.getPosition().x, mDrumSoundsBtn.getPosition().y - (V_SPACE - V_MINUS_SPACE));
		
		// Position play now button
		mPlayNowBtn.setPosition(mWinSize.width - ((mPlayNowBtn.getBoundingBox().size.width / 2.0f) + 10.0f), (mPlayNowBtn.getBoundingBox().size.height / 2.0f) + 15.0f);
		
		// Play Now stays hidden and disabled until the drop-in animation completes.
		mPlayNowBtn.setIsEnabled(false);
		mPlayNowBtn.setOpacity(0);
		
		// Position game mode buttons.
		mFreestyleBtn.setPosition(mPlayNowBtn.getPosition().x, mWinSize.height - 175.0f);
		// The game mode column lines up with the Play Now button's x and steps down by the same 61
		// per button. Its four buttons sit at height - 175, -236, -297 and -358.
		mIWantCandyBtn.setPosition(mPlayNowBtn.getPosition().x, mFreestyleBtn.getPosition().y - (V_SPACE - V_MINUS_SPACE));
		mEBSaysBtn.setPosition(mPlayNowBtn.getPosition().x, mIWantCandyBtn.getPosition().y - (V_SPACE - V_MINUS_SPACE));
		mEggShakerBtn.setPosition(mPlayNowBtn.getPosition().x, mEBSaysBtn.getPosition().y - (V_SPACE - V_MINUS_SPACE));
		
		// Add background and Phil.
		addChild(mBackground);
		addChild(mPhil);
		
		// Add Take lessons button.
		addChild(mTakeLessonsBtn);
		
		// Add drum sounds menu items.
		addChild(mDrumSoundsBtn);
		addChild(mMovieSoundsBtn);
		
		// Add game mode menu items.
		addChild(mFreestyleBtn);
		addChild(mIWantCandyBtn);
		addChild(mEBSaysBtn);
		addChild(mEggShakerBtn);
		
		// Add play now button.
		addChild(mPlayNowBtn);
		
		// Set initial settings
		restoreSettings();
			
		// Create animation: drop the screen into view, then enable input.
		CCEaseBounceOut bounceIn = CCEaseBounceOut.action(CCMoveTo.action(1.0f, CGPoint.make(0.0f, 0.0f)));
		CCCallFunc callBack = CCCallFunc.action(this, "animateInComplete");
		CCSequence seq = CCSequence.actions(bounceIn, callBack);
		runAction(seq);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
		// Touch coordinates have their origin at the top left. They are converted to GL space
		// (origin at the bottom left) so they can be tested against the bounding boxes.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));

		// Take lessons button
		if (CGRect.containsPoint(mTakeLessonsBtn.getBoundingBox(), location)) {
			mSelectedItem = mTakeLessonsBtn;
		}
		
		// Drum game sounds.
		if (CGRect.containsPoint(mDrumSoundsBtn.getBoundingBox(), location)) {
			mSelectedItem = mDrumSoundsBtn;
			// The whole group is cleared first so that only the touched button stays highlighted
			// after selected() is called below.
			resetSoundModeBtns();
		}
		
		// Movie sounds
		if (CGRect.containsPoint(mMovieSoundsBtn.getBoundingBox(), location)) {
			mSelectedItem = mMovieSoundsBtn;
			resetSoundModeBtns();
		}
		
		// Freestyle mode
		if (CGRect.containsPoint(mFreestyleBtn.getBoundingBox(), location)) {
			mSelectedItem = mFreestyleBtn;
			resetGameModeBtns();
		}
		
		// I want candy mode.
		if (CGRect.containsPoint(mIWantCandyBtn.getBoundingBox(), location)) {
			mSelectedItem = mIWantCandyBtn;
			resetGameModeBtns();
		}
		
		// EB Says mode.
		if (CGRect.containsPoint(mEBSaysBtn.getBoundingBox(), location)) {
			mSelectedItem = mEBSaysBtn;
			resetGameModeBtns();
		}
		
		// Egg shaker mode.
		if (CGRect.containsPoint(mEggShakerBtn.getBoundingBox(), location)) {
			mSelectedItem = mEggShakerBtn;
			resetGameModeBtns();
		}
		
		// Play now button.
		if (CGRect.containsPoint(mPlayNowBtn.getBoundingBox(), location)) {
			mSelectedItem = mPlayNowBtn;
		}
		
		// Set new selected menu item.
		if (mSelectedItem != null) {
			// If the touch hit no button, mSelectedItem is still null here, because ccTouchesEnded
			// always clears it.
			mSelectedItem.selected();
		}
		
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		
		// Activate selected menu item.
		if (mSelectedItem != null) {
			// activate() fires the selector given when the item was made, such as
			// soundModeSelected, with the item as the sender.
			mSelectedItem.activate();
			mSelectedItem = null;
		}
		
		return true;
	}
	
	/*
	 * Handles launching the game in Take Lessons mode.
	 */
	public void takeLessonsSelected(Object sender) {
		
		// Remove all touch inputs.
		setIsTouchEnabled(false);
		
		SoundEngine.sharedEngine().stopSound();
		SoundEngine.sharedEngine().realesAllSounds();
		
		// Play the start game sound.
		SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.hop_ride_bell);
		
		// Lessons always use drum sounds and ignore the sound and game mode selections.
		mGameScene.playNow(Constants.SoundMode.Drums, Constants.GameMode.Lesson);
	}
	
	/*
	 * Handles the button selection for sound mode.
	 */
	public void soundModeSelected(Object sender) {
		
		// Play the shaker sound.
		SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.hop_shaker);
		
		// The sender is always one of the two sound buttons. Any other tag leaves mSoundMode
		// unchanged.
		CCMenuItemSprite btn = (CCMenuItemSprite)sender;
		int tag = btn.getTag();
		
		switch(tag) {
			case Constants.DRUM_SOUND_BTN_TAG:
				mSoundMode = Constants.SoundMode.Drums;
				break;
				
			case Constants.MOVIE_SOUND_BTN_TAG:
				mSoundMode = Constants.SoundMode.Movie;
				break;
		}
	}
	
	/*
	 * Handles the button selection for game mode.
	 */
	public void gameModeSelected(Object sender) {
		
		// Play the shaker sound.
		SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.hop_shaker);
		
		CCMenuItemSprite btn = (CCMenuItemSprite)sender;
		int tag = btn.getTag();
		
		// A tag with no matching case leaves mGameMode unchanged.
		switch(tag) {
			
			case Constants.FREESTYLE_BTN_TAG:
				mGameMode = Constants.GameMode.Freestyle;
				break;
				
			case Constants.I_WANT_CANDY_BTN_TAG:
				mGameMode = Constants.GameMode.IWantCandy;
				break;
				
			case Constants.EB_SAYS_BTN_TAG:
				mGameMode = Constants.GameMode.EBSays;
				break;
				
			case Constants.EGG_SHAKER_BTN_TAG:
				mGameMode = Constants.GameMode.EggShaker;
				break;
		}
	}
	
	/*
	 * Handles what to do when selecting Play Now! button
	 */
	public void playNowSelected(Object sender) {
		
		SoundEngine.sharedEngine().stopSound();
		SoundEngine.sharedEngine().realesAllSounds();
		
		// Play the start game sound.
		SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.hop_ride_bell);
		
		// Settings are saved before the scene switches, so the next menu shows the same choices.
		saveSettings();
		setIsTouchEnabled(false);
		
		// Both modes are never null here, because restoreSettings always assigns them.
		mGameScene.playNow(mSoundMode, mGameMode);
	}
	
	/*
	 * Handles the post animation in Play now! button fade in.
	 */
	public void animateInComplete() {
		
		// Enable touch input.
		setIsTouchEnabled(true);
		
		// Create delay and fade in sequence actions.
		CCDelayTime delay = CCDelayTime.action(1.0f);
		CCFadeIn fadeIn = CCFadeIn.action(0.5f);
		CCSequence seq = CCSequence.actions(delay, fadeIn);
		// The button becomes visible 1 second after this call and finishes fading in after 1.5
		// seconds.
		mPlayNowBtn.runAction(seq);
		mPlayNowBtn.setIsEnabled(true);
	}
	
	/*
	 * Sets all buttons in the Sound Mode group to an unselected state, in preparation of a selection.
	 */
	private void resetSoundModeBtns() {
		
		mDrumSoundsBtn.unselected();
		mMovieSoundsBtn.unselected();
	}
	
	/*
	 * Sets all buttons in the Game Mode group to an unselected state, in preparation of a selection.
	 */
	private void resetGameModeBtns() {
		
		mFreestyleBtn.unselected();
		mIWantCandyBtn.unselected();
		mEBSaysBtn.unselected();
		mEggShakerBtn.unselected();
	}
	
	/*
	 * Saves current settings, prior to leaving the game menu.
	 */
	private void saveSettings() {
		SharedPreferences.Editor editor = CCDirector.theApp.getSharedPreferences(Constants.SETTINGS_KEY, 0).edit();
		// Stored codes are 1 to 4 for game mode and 1 to 2 for sound mode. A value of 0 means
		// "nothing to save".
		int soundMode = 0;
		int gameMode = 0;
		
		// Get game mode setting.
		switch (mGameMode) {
			case Freestyle:
				gameMode = Constants.GAME_MODE_FREESTYLE;
				break;
				
			case IWantCandy:
				gameMode = Constants.GAME_MODE_I_WANT_CANDY;
				break;
				
			case EBSays:
				gameMode = Constants.GAME_MODE_EB_SAYS;
				break;
				
			case EggShaker:
				gameMode = Constants.GAME_MODE_EGG_SHAKER;
				break;
				
			// Any mode without a code here, such as Lesson, leaves gameMode at 0, and the stored
			// value is kept as it was.
			default:
				break;
		}
		
		// Get sound mode setting.
		if (mSoundMode == Constants.SoundMode.Drums) {
			soundMode = Constants.SOUND_MODE_DRUMS;
		} else {
			// Every sound mode other than Drums is saved as 2.
			soundMode = Constants.SOUND_MODE_MOVIE;
		}
		
		// Save game mode setting
		if (gameMode != 0) {
			editor.putInt(Constants.GAME_MODE_KEY, gameMode);
		}
		
		// Save sound mode setting.
		if (soundMode != 0) {
			editor.putInt(Constants.SOUND_MODE_KEY, soundMode);
		}
		
		editor.commit();
	}
	
	/*
	 * Restores the users last saved game settings.
	 */
	private void restoreSettings() {
		SharedPreferences theSettings = CCDirector.theApp.getSharedPreferences(Constants.SETTINGS_KEY, 0);
		// With no saved value, the defaults are Drums and Freestyle (code 1).
		int soundMode = theSettings.getInt(Constants.SOUND_MODE_KEY, Constants.SOUND_MODE_DRUMS);
		int gameMode = theSettings.getInt(Constants.GAME_MODE_KEY, Constants.GAME_MODE_FREESTYLE);
		
		// Select the saved sound mode.
		if (soundMode == Constants.SOUND_MODE_DRUMS) {
			mDrumSoundsBtn.selected();
			mSoundMode = Constants.SoundMode.Drums;
		} else {
			// Any stored sound code other than 1 restores Movie.
			mMovieSoundsBtn.selected();
			mSoundMode = Constants.SoundMode.Movie;
		}
		
		// Select the saved game mode.
		switch(gameMode) {
		case Constants.GAME_MODE_FREESTYLE:
			mFreestyleBtn.selected();
			mGameMode = Constants.GameMode.Freestyle;
			break;
			
		case Constants.GAME_MODE_I_WANT_CANDY:
			mIWantCandyBtn.selected();
			mGameMode = Constants.GameMode.IWantCandy;
			break;
			
		case Constants.GAME_MODE_EB_SAYS:
			mEBSaysBtn.selected();
			mGameMode = Constants.GameMode.EBSays;
			break;
			
		case Constants.GAME_MODE_EGG_SHAKER:
			mEggShakerBtn.selected();
			mGameMode = Constants.GameMode.EggShaker;
			break;
		}
	}
}

/*
 * Builds the in-game overlay of the drum scene: a main-menu button, an options button and a
 * drop-down panel of four game-mode and two sound-mode buttons, which starts hidden. Touches are
 * hit-tested by hand in ccTouchesBegan, which highlights the item, and ccTouchesEnded then fires
 * that item's named callback. The callbacks either leave for the main menu scene or write the
 * chosen mode into the HopGameScene. setMenuVisible is the only place that opens or closes the
 * panel; it reads the scene's current modes to highlight them and reports the open state back
 * through setMenuOpen.
 */
package com.ixnerix.layers.hopondrumsscene;

import android.view.MotionEvent;

import com.ixnerix.Constants;
import com.ixnerix.R;
import com.ixnerix.ScaleTargetLayer;
import com.ixnerix.scenes.HopGameScene;
import com.ixnerix.scenes.MainMenuScene;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class OptionsMenuLayer extends ScaleTargetLayer
{
	/**
	 * Source of the current game and sound modes, and receiver of every mode change and
	 * open/closed report.
	 */
	private HopGameScene mGameScene;
	/**
	 * Item pressed in ccTouchesBegan and waiting to be activated in ccTouchesEnded; null when no
	 * press is pending.
	 */
	private CCMenuItemSprite mCurrentMenuItem;
	private CCMenuItemSprite mMenuBtn;
	private CCMenuItemSprite mOptionsBtn;
	private CCSprite mOptionsMenuBG;
	private CCMenuItemSprite mMenuFreestyleBtn;
	private CCMenuItemSprite mMenuIWantCandy;
	private CCMenuItemSprite mMenuEBSaysBtn;
	private CCMenuItemSprite mMenuEggShakerBtn;
	private CCMenuItemSprite mDrumSoundBtn;
	private CCMenuItemSprite mMovieSoundBtn;
	/**
	 * Mirrors the panel's visibility and gates hit-testing of the six panel buttons, since hidden
	 * sprites still have bounding boxes.
	 */
	private boolean mOptionsMenuOpen;
	/**
	 * Set only when the press landed on the options button, so ccTouchesEnded leaves closing to
	 * toggleOptionsMenu.
	 */
	private boolean mOptBtnHit;
	
	public OptionsMenuLayer(HopGameScene gameScene)
	{
		mGameScene = gameScene;
	
		mMenuBtn = CCMenuItemSprite.item(CCSprite.sprite(
                "main_menu_btn_Android.png", true), CCSprite.sprite(
                "main_menu_btn_Android.png", true), this, "mainMenuBtnCallback");
        
		mOptionsBtn = CCMenuItemSprite.item(CCSprite.sprite(
                "hop_on_options_btn_android.png", true), CCSprite.sprite(
                "hop_on_options_btn_android.png", true), this, "toggleOptionsMenu");
		
		mOptionsMenuBG = CCSprite.sprite("game_options_menu_bg.png", true);
		
		mMenuFreestyleBtn = CCMenuItemSprite.item(CCSprite.sprite(
				"go_freestyle_btn_Android.png", true), CCSprite.sprite(
				"go_freestyle_btn_o_Android.png", true), this, "gameModeSelected");
		
		mMenuIWantCandy = CCMenuItemSprite.item(CCSprite.sprite(
				"go_i_want_candy_btn_Android.png", true), CCSprite.sprite(
				"go_i_want_candy_btn_o_Android.png", true), this, "gameModeSelected");
		
		mMenuEBSaysBtn = CCMenuItemSprite.item(CCSprite.sprite(
				"go_eb_says_btn_Android.png", true), CCSprite.sprite(
				"go_eb_says_btn_o_Android.png", true), this, "gameModeSelected");
		
		mMenuEggShakerBtn = CCMenuItemSprite.item(CCSprite.sprite(
				"go_egg_shaker_btn_Android.png", true), CCSprite.sprite(
				"go_egg_shaker_btn_o_Android.png", true), this, "gameModeSelected");
		
		mDrumSoundBtn = CCMenuItemSprite.item(CCSprite.sprite(
				"go_drum_sounds_btn_Android.png", true), CCSprite.sprite(
				"go_drum_sounds_btn_o_Android.png", true), this, "soundModeSelected");
		
		mMovieSoundBtn = CCMenuItemSprite.item(CCSprite.sprite(
				"go_movie_sounds_btn_Android.png", true), CCSprite.sprite(
				"go_movie_sounds_btn_o_Android.png", true), this, "soundModeSelected");
		
		// These tags are the only link to the switches in gameModeSelected and soundModeSelected.
		mMenuFreestyleBtn.setTag(Constants.FREESTYLE_BTN_TAG);
		mMenuIWantCandy.setTag(Constants.I_WANT_CANDY_BTN_TAG);
		mMenuEBSaysBtn.setTag(Constants.EB_SAYS_BTN_TAG);
		mMenuEggShakerBtn.setTag(Constants.EGG_SHAKER_BTN_TAG);
		mDrumSoundBtn.setTag(Constants.DRUM_SOUND_BTN_TAG);
		mMovieSoundBtn.setTag(Constants.MOVIE_SOUND_BTN_TAG);
		
		// Spacing between stacked buttons in density-scaled points; at density 1.5 this is 3, and
		// the gap before the sound group (5x) is 15.
		float btnVPadding = 2*mScreenDensity;
		
		// Centers are offset by half the button size so the button sits flush in the top-left
		// corner.
		mMenuBtn.setPosition(mMenuBtn.getBoundingBox().size.width/2, mWinSize.height - mMenuBtn.getBoundingBox().size.height/2);
		mOptionsBtn.setPosition(mWinSize.width - mOptionsBtn.getBoundingBox().size.width/2, 
				mWinSize.height - (mOptionsBtn.getBoundingBox().size.height/2 + 8));
        
		addChild(mMenuBtn);
		addChild(mOptionsBtn);
		
		// With anchor (0.5, 1) the position is the panel's top-center, so its top edge sits
		// 45*density below the screen top and its right edge meets the screen's right edge.
		mOptionsMenuBG.setAnchorPoint(.5f, 1);
		mOptionsMenuBG.setPosition(mWinSize.width - mOptionsMenuBG.getBoundingBox().size.width/2, mWinSize.height - 45*mScreenDensity);
		addChild(mOptionsMenuBG);
		
		// The panel's y is its top edge, so the first button's center lands one button height
		// below it; each later button steps down from the one above.
		mMenuFreestyleBtn.setPosition(mOptionsMenuBG.getPosition().x, mOptionsMenuBG.getPosition().y - mMenuFreestyleBtn.getBoundingBox().size.height);
		mMenuIWantCandy.setPosition(mOptionsMenuBG.getPosition().x, mMenuFreestyleBtn.getPosition().y - (mMenuIWantCandy.getBoundingBox().size.height + btnVPadding));
		mMenuEBSaysBtn.setPosition(mOptionsMenuBG.getPosition().x, mMenuIWantCandy.getPosition().y - (mMenuEBSaysBtn.getBoundingBox().size.height + btnVPadding));
		mMenuEggShakerBtn.setPosition(mOptionsMenuBG.getPosition().x, mMenuEBSaysBtn.getPosition().y - (mMenuEggShakerBtn.getBoundingBox().size.height + btnVPadding));
		// The larger 5x padding visually separates the two sound buttons from the four game-mode
		// buttons.
		mDrumSoundBtn.setPosition(mOptionsMenuBG.getPosition().x, mMenuEggShakerBtn.getPosition().y - (mDrumSoundBtn.getBoundingBox().size.height + 5*btnVPadding));
		mMovieSoundBtn.setPosition(mOptionsMenuBG.getPosition().x, mDrumSoundBtn.getPosition().y - (mMovieSoundBtn.getBoundingBox().size.height + btnVPadding));
		
		addChild(mMenuFreestyleBtn);
		addChild(mMenuIWantCandy);
		addChild(mMenuEBSaysBtn);
		addChild(mMenuEggShakerBtn);
		addChild(mDrumSoundBtn);
		addChild(mMovieSoundBtn);
		
		// The panel starts closed; this also tells the scene the menu is not open.
		setMenuVisible(false);
	}
	
	@Override
    public boolean ccTouchesBegan(MotionEvent event)
    {   	
		boolean touched = false;
		// Android reports touches with y growing downward; convertToGL turns them into the layer's
		// coordinate space before comparing with bounding boxes.
		CGPoint touchLoc = CCDirector.sharedDirector().convertToGL(CGPoint.make( event.getX(), event.getY()) );
    	
    	// The two top buttons are checked first and always respond; the panel buttons only count
    	// while the panel is open.
    	if (CGRect.containsPoint(mMenuBtn.getBoundingBox(), touchLoc)) {
    		mCurrentMenuItem = mMenuBtn;	
    	}
    	else if (CGRect.containsPoint(mOptionsBtn.getBoundingBox(), touchLoc)) {
    		mOptBtnHit = true;
    		mCurrentMenuItem = mOptionsBtn;
    	}  
    	else if (CGRect.containsPoint(mMenuFreestyleBtn.getBoundingBox(), touchLoc) && mOptionsMenuOpen) {
    		mCurrentMenuItem = mMenuFreestyleBtn;
    	}
    	else if (CGRect.containsPoint(mMenuIWantCandy.getBoundingBox(), touchLoc) && mOptionsMenuOpen) {
    		mCurrentMenuItem = mMenuIWantCandy;
    	}
    	else if (CGRect.containsPoint(mMenuEBSaysBtn.getBoundingBox(), touchLoc) && mOptionsMenuOpen) {
    		mCurrentMenuItem = mMenuEBSaysBtn;
    	}
    	else if (CGRect.containsPoint(mMenuEggShakerBtn.getBoundingBox(), touchLoc) && mOptionsMenuOpen) {
    		mCurrentMenuItem = mMenuEggShakerBtn;
    	}
    	else if (CGRect.containsPoint(mDrumSoundBtn.getBoundingBox(), touchLoc) && mOptionsMenuOpen) {
    		mCurrentMenuItem = mDrumSoundBtn;
    	}
    	else if (CGRect.containsPoint(mMovieSoundBtn.getBoundingBox(), touchLoc) && mOptionsMenuOpen) {
    		mCurrentMenuItem = mMovieSoundBtn;
    	}
    		
    	if (mCurrentMenuItem != null){
    		// Shows the pressed image as feedback; the touch is consumed only when an item was
    		// hit.
    		mCurrentMenuItem.selected();
    		touched = true;
    	}
    	    	    	
    	return touched;
    }
	
	@Override
    public boolean ccTouchesEnded(MotionEvent event)
    {
		boolean touched = false;
    	
    	if (mCurrentMenuItem != null){
    		// Any item other than the options button closes the panel before its callback runs;
    		// skipping this for the options button stops the toggle from immediately reopening a
    		// panel just closed here.
    		if (!mOptBtnHit) setMenuVisible(false);
    		
    		// activate invokes the callback named when the item was created, such as
    		// gameModeSelected.
    		mCurrentMenuItem.activate();
    		mCurrentMenuItem = null;
    		mOptBtnHit = false;	
    		
    		touched = true;
    	}
    		    	    	
    	return touched;
    }	
	
	public void mainMenuBtnCallback(Object sender) {
        // All sounds are stopped and released before the bell plays and the scene is replaced.
        SoundEngine.sharedEngine().stopSound();
        SoundEngine.sharedEngine().realesAllSounds();
        SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.hop_ride_bell);
		CCDirector.sharedDirector().replaceScene(new MainMenuScene());
	}
	
	public void toggleOptionsMenu(Object sender) {
		setMenuVisible(!mOptionsMenuOpen);
	}
	
	public void setMenuVisible(boolean vis) {
		// Only opening plays the bell and refreshes highlights; closing just hides the sprites.
		if (vis) {
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.hop_ride_bell);
			// Clears highlights left by earlier presses so exactly the scene's current modes show
			// as selected.
			resetMenuStates();
			
			switch (mGameScene.getGameMode()) {
			case Freestyle:
				mMenuFreestyleBtn.selected();
				break;
			case IWantCandy:
				mMenuIWantCandy.selected();
				break;
			case EBSays:
				mMenuEBSaysBtn.selected();
				break;
			case EggShaker:
				mMenuEggShakerBtn.selected();
				break;
			}
					
			switch (mGameScene.getSoundMode()) {
			case Drums:
				mDrumSoundBtn.selected();
				break;
			case Movie:
				mMovieSoundBtn.selected();
				break;
			}
		}
		mOptionsMenuOpen = vis;
		mOptionsMenuBG.setVisible(vis);
		mMenuFreestyleBtn.setVisible(vis);
		mMenuIWantCandy.setVisible(vis);
		mMenuEBSaysBtn.setVisible(vis);
		mMenuEggShakerBtn.setVisible(vis);
		mDrumSoundBtn.setVisible(vis);
		mMovieSoundBtn.setVisible(vis);
		
		// Keeps the scene's menu-open flag in step with this panel on every open and close.
		mGameScene.setMenuOpen(vis);
	}
	
	private void resetMenuStates() {
		mMenuFreestyleBtn.unselected();
		mMenuIWantCandy.unselected();
		mMenuEBSaysBtn.unselected();
		mMenuEggShakerBtn.unselected();
		mDrumSoundBtn.unselected();
		mMovieSoundBtn.unselected();
	}
	
	public void gameModeSelected(Object sender)
    {      
		SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.hop_shaker);
		
		// The cast assumes the sender is one of the panel's CCMenuItemSprite buttons; the tag set
		// in the constructor decides the mode, and an unknown tag changes nothing.
		CCMenuItemSprite btn = (CCMenuItemSprite) sender;
		int tag = btn.getTag();
		
		switch (tag) 
		{
			case Constants.FREESTYLE_BTN_TAG:
				mGameScene.setGameMode(Constants.GameMode.Freestyle);			
				break;
			case Constants.I_WANT_CANDY_BTN_TAG:
				mGameScene.setGameMode(Constants.GameMode.IWantCandy);			
				break;	
			case Constants.EB_SAYS_BTN_TAG:
				mGameScene.setGameMode(Constants.GameMode.EBSays);			
				break;	
			case Constants.EGG_SHAKER_BTN_TAG:
				mGameScene.setGameMode(Constants.GameMode.EggShaker);			
				break;	
		}	
    }
	
	public void soundModeSelected(Object sender)
    {      
		// Same tag lookup as gameModeSelected, but no sound effect is played here.
		CCMenuItemSprite btn = (CCMenuItemSprite) sender;
		int tag = btn.getTag();
		
		switch (tag) 
		{
			case Constants.DRUM_SOUND_BTN_TAG:
				mGameScene.setSoundMode(Constants.SoundMode.Drums);
				break;
			case Constants.MOVIE_SOUND_BTN_TAG:
				mGameScene.setSoundMode(Constants.SoundMode.Movie);
				break;	
		}	
    }
	
}

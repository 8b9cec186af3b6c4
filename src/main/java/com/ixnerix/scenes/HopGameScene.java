/*
 * Runs the drum game scene: it builds the layer stack, starts and stops whichever game-mode
 * manager is chosen, and plays instrument sounds and praise clips. The usual path is playNow from
 * the pre-game menu, then introAnimComplete, which calls initGame. initGame attaches one manager,
 * whose instructions lead to gameInstructionsFinished. That shows a "get ready" message and
 * schedules the HUD countdown, which ends in countdownFinished and the Running state. Human taps
 * come in through instrumentPlayedByHuman, go to the active manager, and then sound and light the
 * instrument. The mode, state and sound-list fields are shared by all these calls, and the order
 * above is the one the code needs.
 */
package com.ixnerix.scenes;

import com.ixnerix.Constants;
import com.ixnerix.Constants.GameMode;
import com.ixnerix.Constants.GameStates;
import com.ixnerix.Constants.SoundMode;
import com.ixnerix.EBSaysGameManager;
import com.ixnerix.FreestyleManager;
import com.ixnerix.IWantCandyGameManager;
import com.ixnerix.InstrumentSilhouette;
import com.ixnerix.LessonManager;
import com.ixnerix.R;
import com.ixnerix.activities.MainActivity;
import com.ixnerix.layers.hopondrumsscene.DrumLayer;
import com.ixnerix.layers.hopondrumsscene.EggShakerLayer;
import com.ixnerix.layers.hopondrumsscene.GameIntroLayer;
import com.ixnerix.layers.hopondrumsscene.HUDLayer;
import com.ixnerix.layers.hopondrumsscene.OptionsMenuLayer;
import com.ixnerix.layers.hopondrumsscene.PreGameMenuLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class HopGameScene extends CCScene
{

	/**
	 * Read once at construction; used to clamp the pull position and to centre the layer holder
	 * vertically.
	 */
	private CGSize 				mWinSize 			= CCDirector.sharedDirector().winSize();
	/**
	 * Starts as Waiting. setGameMode only restarts the game when the state is Initialized or
	 * Running.
	 */
	private Constants.GameStates 	mGameState;
	private Constants.GameMode 		mGameMode;
	private Constants.SoundMode 	mSoundMode;
	
	private Random				mRandomGenerator;
	private boolean 			mMenuOpen;
	/**
	 * Index of the praise clip played last, so the next random pick differs from it. The int
	 * default of 0 means the first pick is never 0.
	 */
	private int					mLastRandomGoodJob;
	/**
	 * True for the 6000 ms after a drum solo starts; blocks overlapping solos.
	 */
	private boolean				mPlayingSolo;
	
	/**
	 * Parent of the drum, shaker, HUD and options layers, so that moving it by
	 * bunnyPullPositionUpdated moves them all together.
	 */
	private CCLayer 			mLayerHolder; 
	private DrumLayer 			mDrumLayer;
	private PreGameMenuLayer	mPreGameMenuLayer;
	private GameIntroLayer 		mIntroLayer;
	private EggShakerLayer		mEggShakerLayer;
	private HUDLayer			mHUDLayer;
	private OptionsMenuLayer	mOptionsLayer;
	
	/**
	 * Sound resource for each instrument index, filled by setSoundMode. activateInstrument reads
	 * it by instrument number, so it must be filled before any instrument plays.
	 */
	private List<Integer>		mDrumSounds;
	
	private FreestyleManager 		mFreestyleManager;
	private IWantCandyGameManager 	mIWantCandyManager;
	private EBSaysGameManager		mEBSaysManager;
	private LessonManager			mLessonManager;
	
	/**
	 * Pending "start countdown" task, kept so killGameModes can cancel it if the mode changes
	 * within the 3000 ms delay.
	 */
	private TimerTask 			mCountDownTask;
	
	/*
	 * PUBLIC FUNCTIONS
	 */
	public void setMenuOpen( boolean _open )
	{
		// Acts only on a real change, so repeated calls do not remove or add the touch listeners
		// twice.
		if ( mMenuOpen != _open )
		{
			mMenuOpen = _open;

			if ( mMenuOpen == true )
			{
				// Both touch layers stop getting motion events while the menu is open, so taps
				// behind the menu play nothing.
				CCTouchDispatcher.sharedDispatcher().removeMotionListener(mDrumLayer);
				CCTouchDispatcher.sharedDispatcher().removeMotionListener(mEggShakerLayer);
				
				SoundEngine.sharedEngine().pauseSound();
				CCDirector.sharedDirector().pause();
				((MainActivity) CCDirector.theApp).setPaused(true);
			}
			else
			{
				CCTouchDispatcher.sharedDispatcher().addMotionListener(mDrumLayer);
				CCTouchDispatcher.sharedDispatcher().addMotionListener(mEggShakerLayer);

				SoundEngine.sharedEngine().resumeSound();
				CCDirector.sharedDirector().resume();
				((MainActivity) CCDirector.theApp).setPaused(false);
			}
		}
	}

	public GameMode getGameMode()
	{
		return mGameMode;
	}
	public void setGameMode( GameMode gMode )
	{
		mGameMode = gMode;
		
		// In Waiting, which is the state during the intro, only the mode is stored;
		// introAnimComplete calls initGame later.
		if (mGameState == GameStates.Initialized ||
			mGameState == GameStates.Running)
		{
			initGame();
		}
	}

	public void setSoundMode( SoundMode sMode )
	{
		// Does nothing if the mode is unchanged, which keeps the current voice shuffle. The
		// constructor sets None, so the first real mode always passes.
		if ( !mSoundMode.equals(sMode) )
		{
			mSoundMode = sMode;			
			if (mDrumSounds == null)
			{
				mDrumSounds = new ArrayList<Integer>();
			}
			else
			{
				mDrumSounds.clear();
			}
			// Drums map instrument indices to fixed samples. Index 0 is the kick, 1 the snare, and
			// so on; indices 4–5 share the high tom and 6–7 share crash 2, giving nine slots.
			if (mSoundMode.equals(SoundMode.Drums))
			{
				SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.hop_kick);
				SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.hop_crash_1);
				SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.hop_crash_2);
				SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.hop_high_hat_clean);
				SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.hop_high_tom);
				SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.hop_snare_1);
				SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.hop_low_tom);
				mDrumSounds.add(R.raw.hop_kick);
				mDrumSounds.add(R.raw.hop_snare_1);
				mDrumSounds.add(R.raw.hop_high_hat_clean);
				mDrumSounds.add(R.raw.hop_crash_1);
				mDrumSounds.add(R.raw.hop_high_tom);
				mDrumSounds.add(R.raw.hop_high_tom);
				mDrumSounds.add(R.raw.hop_crash_2);
				mDrumSounds.add(R.raw.hop_crash_2);
				mDrumSounds.add(R.raw.hop_low_tom);
			}
			else
			{				
				List<Integer> sounds = new ArrayList<Integer>();
				sounds.add(R.raw.a_backbeat);
				sounds.add(R.raw.hey);
				sounds.add(R.raw.i_did_it);
				sounds.add(R.raw.im_just_saying);
				sounds.add(R.raw.phil_humming_2);
				sounds.add(R.raw.phil_righty_o);
				sounds.add(R.raw.you_might_run_over_a_baby);
				sounds.add(R.raw.woohoo);
				sounds.add(R.raw.ow_that_hurt);
				sounds.add(R.raw.im_on_it);
				sounds.add(R.raw.just_fine_daddyo);
				sounds.add(R.raw.lightning_fast_reflexes);
				sounds.add(R.raw.whats_going_on);
				sounds.add(R.raw.woah);
				// Voice mode shuffles the 14 clips and keeps the first NUMBER_OF_INSTRUMENTS, so
				// each session gives instruments a different clip. This needs that constant to be
				// at most 14.
				Collections.shuffle(sounds);
				for (int i = 0; i < Constants.NUMBER_OF_INSTRUMENTS; i++)
				{
					int resID = sounds.get(i);
					SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, resID);
					mDrumSounds.add(resID);
				}
			}			
			// The praise and feedback clips are preloaded in both modes.
			SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.awesome_job);
			SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.woohoo_yes);
			SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.very_impressive);
			SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.eb_i_want_candy);
			SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.that_was_awesome);
			SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.that_was_brilliant);
			SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.um_not_quite);
		}
	}	
	public SoundMode getSoundMode()
	{
		return mSoundMode;
	}
	
	public void setPlayerCanDrum( boolean _canDrum )
	{
		mDrumLayer.setPlayerCanDrum(_canDrum);
	}
	
	public void setGameState( GameStates _gameState )
	{
		mGameState = _gameState;
		// Every state change turns drumming off; the caller turns it back on when play may resume.
		mDrumLayer.setPlayerCanDrum(false);
	}
	
	/*
	 * INIT AND CLEANUP
	 */
	public HopGameScene () 
	{
		// The sprite sheets are registered before any layer is built. onExit removes only the HUD
		// sheet.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(Constants.PLIST_HUD);
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(Constants.PLIST_FREESTYLE_INSTRUCTIONS);
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(Constants.PLIST_I_WANT_CANDY_INSTRUCTIONS);
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(Constants.PLIST_EB_SAYS_INSTRUCTIONS);
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(Constants.PLIST_LESSON_INSTRUCTIONS);
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(Constants.PLIST_GAME_OVER);
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(Constants.PLIST_PHIL_GET_READY);

		mGameState = GameStates.Waiting;
		mGameMode = GameMode.None;
		mSoundMode = SoundMode.None;
		
		mRandomGenerator = new Random();

		// A plain white background added at the default z-order, below the holder and menus.
		addChild( CCColorLayer.node(ccColor4B.ccc4(255,255,255,255)) );
		
		mLayerHolder = CCLayer.node();
		mLayerHolder.setRelativeAnchorPoint(true);
		
		mDrumLayer = new DrumLayer(this);
		mDrumLayer.setPlayerCanDrum(false);
		
		mPreGameMenuLayer = new PreGameMenuLayer(this);

		mIntroLayer = new GameIntroLayer(this);
		
		mEggShakerLayer = new EggShakerLayer();
		
		mHUDLayer = new HUDLayer(this);
		
		mOptionsLayer = new OptionsMenuLayer(this);
		
		// Within the holder, later z-orders draw on top: drums, then shaker, then HUD, with the
		// options menu above all.
		mLayerHolder.addChild(mDrumLayer, 1);
		mLayerHolder.addChild(mEggShakerLayer, 2);
		mLayerHolder.addChild(mHUDLayer, 3);
		mLayerHolder.addChild(mOptionsLayer, 4);		
		addChild(mLayerHolder, 1);
		
		addChild(mPreGameMenuLayer, 2);
		addChild(mIntroLayer, 3);

		// With anchor x at 1, the holder's position marks its right edge. Starting at x 0 places
		// it to the left, and bunnyPullPositionUpdated slides it right.
		mLayerHolder.setAnchorPoint(1, 0.5f);
		mLayerHolder.setPosition(0, mWinSize.height / 2);
	}
	public void onExit()
	{
		// Managers and countdowns are stopped before the scene leaves, so their timers do not act
		// on a detached scene.
		killGameModes();
		
		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrames(Constants.PLIST_HUD);
		
		super.onExit();
	}
	
	/*
	 * GAME FUNCTIONS
	 */
	private void initGame()
	{
		// Any earlier manager is stopped and detached first, so only one manager is a child at a
		// time. Managers are created once and reused on later calls.
		killGameModes();
		swapDrumsAndShaker(mGameMode);
		mDrumLayer.setPlayerCanDrum(false);
		
		switch (mGameMode)
		{
			case Lesson:
				if (mLessonManager == null)
					mLessonManager = new LessonManager(this, mHUDLayer);
				addChild(mLessonManager);
				// Lesson skips a separate instruction phase and goes straight to the get-ready
				// message and countdown.
				gameInstructionsFinished(mGameMode);
				break;
			case Freestyle:
				if (mFreestyleManager == null)
					mFreestyleManager = new FreestyleManager(this);
				addChild(mFreestyleManager);
				
				mFreestyleManager.startInstructions();
				break;
			case IWantCandy:
				if (mIWantCandyManager == null)
					mIWantCandyManager = new IWantCandyGameManager(this, mHUDLayer);
				addChild(mIWantCandyManager);

				mIWantCandyManager.startInstructions();
				break;
			case EBSays:
				if (mEBSaysManager == null)
					mEBSaysManager = new EBSaysGameManager(this);
				addChild(mEBSaysManager);

				mEBSaysManager.startInstructions();
				break;
			// The egg shaker has no manager; swapDrumsAndShaker has already made the shaker layer
			// the one that takes touches.
			case EggShaker:
				break;
		}

		mGameState = Constants.GameStates.Initialized;
	}

	public void bunnyPullPositionUpdated( CGPoint _pos )
	{
		float x = _pos.x;
		// Positions of 0 or less are ignored and anything past the window width is clamped. For
		// example, on a 1280-wide window, x = 1500 becomes 1280.
		if (x > 0)
		{
			if (x >  mWinSize.width)
				x = mWinSize.width;
			mLayerHolder.setPosition(x, mLayerHolder.getPosition().y);
		}
	}
	
	public void introAnimComplete()
	{
		// The pre-game menu and intro layers are removed and nulled here. After this, playNow,
		// which reorders them, cannot be called again.
		CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrames(Constants.PLIST_PRE_GAME_MENU);
		mPreGameMenuLayer.removeFromParentAndCleanup(true);
		mIntroLayer.removeFromParentAndCleanup(true);
		
		removeChild(mPreGameMenuLayer, true);
		removeChild(mIntroLayer, true);
		
		mPreGameMenuLayer = null;
		mIntroLayer = null;
		
		// The options menu takes touches only once the intro has finished.
		mOptionsLayer.setIsTouchEnabled(true);
		mDrumLayer.initInstruments();
		
		initGame();
	}

	public void playNow(SoundMode sMode, GameMode gMode)
	{
		// The mode is set while the state is still Waiting, so no manager starts yet. The sound
		// mode fills mDrumSounds before the intro plays.
		setGameMode(gMode);
		setSoundMode(sMode);
		
		// The holder moves above the menu and intro, so the drums show on top during the intro
		// animation.
		reorderChild(mPreGameMenuLayer, 1);
		reorderChild(mIntroLayer, 2);
		reorderChild(mLayerHolder, 3);

		swapDrumsAndShaker(gMode);
		
		mIntroLayer.startIntroAnimation();
	}
	
	public void instrumentPlayedByHuman( int _instrument, CGPoint _drumPos )
	{
		// The active manager judges the tap first. Whatever it decides, the tap is still sounded
		// and highlighted below, with no highlight duration.
		switch (mGameMode)
		{
			case Lesson:
				mLessonManager.checkTappedInstrument(_instrument);
				break;
			case IWantCandy:
				mIWantCandyManager.checkInstrument(_instrument, _drumPos);
				break;
			case EBSays:
				mEBSaysManager.checkCurrentGuess(_instrument);
				break;
			default:
				break;
		}
		activateInstrument(_instrument, true, true, 0);
		mHUDLayer.startPhilDance(0);
	}
	
	public void activateInstrument( int _instrument, boolean _sound, boolean _highlight, long _duration )
	{
		if (_highlight)
			highlightInstrument(_instrument, _duration);
		
		if (_sound)
		{
			// _instrument must be a valid index into the list built by setSoundMode.
			int soundID = mDrumSounds.get(_instrument);
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, soundID);
		}
	}
	
	public void highlightInstrument( int _instrument, long _duration )
	{
		mDrumLayer.highlightInstrument(_instrument, _duration);
	}
	
	public void removeHighlightForInstrument( int _instrument )
	{
		mDrumLayer.removeHighlightForInstrument(_instrument);	}
	
	public void removeAllHighlights()
	{
		mDrumLayer.removeAllHighlights();
	}
	
	private void swapDrumsAndShaker( Constants.GameMode gMode )
	{
		// Exactly one of the drum and shaker layers listens for motion at a time. The other is
		// removed, so a tap is never handled by both.
		if (gMode.equals(GameMode.EggShaker))
		{
			mDrumLayer.setPlayerCanDrum(false);
			CCTouchDispatcher.sharedDispatcher().removeMotionListener(mDrumLayer);
			CCTouchDispatcher.sharedDispatcher().addMotionListener(mEggShakerLayer);
			mEggShakerLayer.setEggShakerVisible(true);
		}
		else
		{
			mDrumLayer.setPlayerCanDrum(true);
			CCTouchDispatcher.sharedDispatcher().removeMotionListener(mEggShakerLayer);
			CCTouchDispatcher.sharedDispatcher().addMotionListener(mDrumLayer);
			mEggShakerLayer.setEggShakerVisible(false);
		}
	}
	private void killGameModes()
	{
		if (mFreestyleManager != null)
		{
			mFreestyleManager.stopInstructions();
			removeChild(mFreestyleManager, true);
		}
		if (mEBSaysManager != null)
		{
			mEBSaysManager.stopGame();
			removeChild(mEBSaysManager, true);
		}
		if (mIWantCandyManager != null)
		{
			mIWantCandyManager.stopGame();
			removeChild(mIWantCandyManager, true);
		}
		if (mLessonManager != null)
		{
			mLessonManager.stopInstructions();
			removeChild(mLessonManager, true);
		}
		// A countdown still waiting on its timer is cancelled so it cannot start after a mode
		// switch. The HUD countdown already running is cancelled next.
		if (mCountDownTask != null)
			mCountDownTask.cancel();
		
		mHUDLayer.cancelCountdown();
		mHUDLayer.stopPhilDance();
		mHUDLayer.hidePhilMsg();
		mHUDLayer.hideEB();
	}

	public void countdownFinished()
	{
		// Drumming is enabled here for Lesson, Freestyle and IWantCandy. EBSays leaves it off at
		// this point and calls only startGame.
		mGameState = GameStates.Running;
		
		switch (mGameMode)
		{
			case Lesson:
				mDrumLayer.setPlayerCanDrum(true);
				mLessonManager.startInstructions();
				break;
			case Freestyle:
				mDrumLayer.setPlayerCanDrum(true);
				break;
			case IWantCandy:
				mDrumLayer.setPlayerCanDrum(true);
				mIWantCandyManager.startGame();
				break;
			case EBSays:
				mEBSaysManager.startGame();
				break;
			case EggShaker:
				break;
		}
	}
	public void gameInstructionsFinished( GameMode gameMode )
	{
		// All six modes share one branch. The egg-shaker check uses the field mGameMode, not the
		// argument, so the current mode decides whether a countdown runs.
		switch (gameMode)
		{
		case None:
		case Lesson:
		case Freestyle:
		case IWantCandy:
		case EBSays:
		case EggShaker:
			if (mGameMode != GameMode.EggShaker)
			{
				String msg = "";
				switch (gameMode)
				{
					case Lesson:
						msg = Constants.PHIL_QUOTE_GET_READY_TO_PLAY_DRUM_LESSON;
						break;
					case Freestyle:
						msg = Constants.PHIL_QUOTE_GET_READY_TO_PLAY_FREESTYLE;
						break;
					case IWantCandy:
						msg = Constants.PHIL_QUOTE_GET_READY_TO_PLAY_I_WANT_CANDY;
						break;
					case EBSays:
						msg = Constants.PHIL_QUOTE_GET_READY_TO_PLAY_EB_SAYS;
						break;
					default:
						break;
				}
				mHUDLayer.showPhilMsg(msg, 1);
				// A new Timer per call. Its task runs on the Timer's background thread 3000 ms
				// after the message shows, then starts the HUD countdown, which later calls
				// countdownFinished.
				Timer countdownTimer = new Timer();
				mCountDownTask = new TimerTask()
				{
					
					@Override
					public void run()
					{
						mHUDLayer.startCountdown();
					}
				};
				countdownTimer.schedule(mCountDownTask, 3000);
			}
			break;
		}
	}

	public void showEBWithMsg( String msgPath, float _duration, boolean _pulse )
	{
		mHUDLayer.showEBWithMsg(msgPath, _duration, _pulse);
	}

	public void showEBWithGameOverMsg( String msgPath )
	{
		mHUDLayer.showEBWithGameOverMsg(msgPath);
	}

	public void startDrumSolo()
	{
		// Solos play only with the drum sample set; in voice mode the call is ignored.
		if (mSoundMode.equals(SoundMode.Drums))
		{
			if (!mPlayingSolo)
			{
				mPlayingSolo = true;
				SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.drum_solo_1);
				// The dance length of 6 and the 6000 ms timer below both span the solo clip.
				mHUDLayer.startPhilDance(6);

				Timer timer = new Timer();
				timer.schedule(new TimerTask()
				{
					
					@Override
					public void run()
					{
						mPlayingSolo = false;
					}
				}, 6000);
			}
		}
	}
	
	public void showRandomSuccessMessage()
	{
		// Draws 0 to 5 and recurses until the draw differs from the last one shown, so the same
		// praise never plays twice in a row. Value 3 takes the default branch.
		int next = mRandomGenerator.nextInt(6);
		
		if (next == mLastRandomGoodJob)
			showRandomSuccessMessage();
		else
		{
			int soundID = 0;
			String ebMsgPath = "";
			switch (next)
			{
				case 0:
					soundID = R.raw.awesome_job;
					ebMsgPath = Constants.EB_QUOTE_AWESOME_JOB;
					break;
				case 1:
					soundID = R.raw.woohoo_yes;
					ebMsgPath = Constants.EB_QUOTE_WHOOHOO_YES;
					break;
				case 2:
					soundID = R.raw.very_impressive;
					ebMsgPath = Constants.EB_QUOTE_VERY_IMPRESSIVE;
					break;
				case 4:
					soundID = R.raw.that_was_awesome;
					ebMsgPath = Constants.EB_QUOTE_THAT_WAS_AWESOME;
					break;
				case 5:
					soundID = R.raw.that_was_brilliant;
					ebMsgPath = Constants.EB_QUOTE_THAT_WAS_BRILLIANT;
					break;
				default:
					soundID = R.raw.that_was_awesome;
					ebMsgPath = Constants.EB_QUOTE_THAT_WAS_AWESOME;
					break;
			}
			
			// The EB bubble and its matching clip are triggered together, then the pick is stored
			// for the next repeat check.
			showEBWithMsg(ebMsgPath, 0.5f, false);
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, soundID);
			mLastRandomGoodJob = next;
		}
	}
	public void playRandomGoodJobSound()
	{
		// Same no-repeat draw as showRandomSuccessMessage and shares mLastRandomGoodJob with it,
		// but only plays the sound, with no EB message.
		int next = mRandomGenerator.nextInt(6);
		
		if (next == mLastRandomGoodJob)
			playRandomGoodJobSound();
		else
		{
			int soundID = 0;
			switch (next)
			{
				case 0:
					soundID = R.raw.awesome_job;
					break;
				case 1:
					soundID = R.raw.woohoo_yes;
					break;
				case 2:
					soundID = R.raw.very_impressive;
					break;
				case 4:
					soundID = R.raw.that_was_awesome;
					break;
				case 5:
					soundID = R.raw.that_was_brilliant;
					break;
				default:
					soundID = R.raw.that_was_awesome;
					break;
			}
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, soundID);
			mLastRandomGoodJob = next;
		}
	}

	public void ebTouched()
	{
		// Taps on EB count only outside the Running state, when they dismiss instructions or a
		// game-over message.
		if (mGameState != GameStates.Running)
		{
			switch (mGameMode)
			{
				case Lesson:
					// A lesson tap opens the options menu only once the lesson is complete;
					// otherwise it is ignored.
					if (mLessonManager.isComplete())
					{
						mHUDLayer.hideEB();
						mOptionsLayer.setMenuVisible(true);
					}
					break;
				case Freestyle:
					mFreestyleManager.instructionsComplete();
					mHUDLayer.hideEB();
					break;
				case IWantCandy:
					mHUDLayer.hideEB();
					// After game over, the tap opens the options menu. Before play, it ends the
					// instructions, which leads on to the countdown.
					if (mIWantCandyManager.isGameOver())
						mOptionsLayer.setMenuVisible(true);
					else
						mIWantCandyManager.instructionsComplete();
					break;
				case EBSays:
					mHUDLayer.hideEB();
					if (mEBSaysManager.isGameOver())
						mOptionsLayer.setMenuVisible(true);
					else
						mEBSaysManager.instructionsComplete();
					break;
				case EggShaker:
					break;
			}
		}
	}

	public void iWantCandyFollowItemFinished( InstrumentSilhouette _sil )
	{
		// Passes the finished silhouette to the candy manager; meaningful only after IWantCandy
		// mode has created that manager.
		mIWantCandyManager.itemFinished(_sil);
	}
}

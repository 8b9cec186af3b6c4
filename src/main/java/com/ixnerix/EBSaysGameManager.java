/*
 * Runs a repeat-the-sequence memory game: the manager plays a growing list of random instrument
 * indices, then the player drums them back and each hit is checked in order. Instructions come
 * first and advance about every 3 seconds until the scene is told they are finished. startGame
 * waits 2000 ms, startEB schedules simonTick to replay the list one step per second, ebFinished
 * hands the turn to the player, and checkCurrentGuess either ends the game or starts the next,
 * longer round. The list and both indices are reset at each hand-over.
 */
package com.ixnerix;

import com.ixnerix.scenes.HopGameScene;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class EBSaysGameManager extends CCLayer {

    /**
     * The sequence the player must repeat; it grows by one random index per round and only
     * startGame clears it.
     */
    private List<Integer> mEBNumsToFollow;
    private int mCurrentFollowIndex;
    private int mEBPlayIndex;
    private Random mRandomGenerator;

	private int mPlayerTurnCount;
	private float mGameTime;
	private boolean mGameOver;
    private HopGameScene mGameScene;
    private boolean mUsersTurn;
    private boolean mUsersFirstTurn;

	private boolean mInstructionsComplete;
	private int mInstructionIndex;
    private float mTotalInstructionsTime;

    public boolean isUsersTurn() {
        return mUsersTurn;
    }
    public boolean isUsersFirstTurn() {
			return mUsersFirstTurn;
		}
	public boolean isGameOver() {
		return mGameOver;
	}
	/**
	 * Equals the length of the sequence being played: in round one mPlayerTurnCount is 0 and the
	 * list holds 1 entry; after that round it is 1 and the list holds 2.
	 */
	public int level() {
		return mPlayerTurnCount + 1;
	}
	
	

	public EBSaysGameManager(HopGameScene gameScene) {
		this.mGameScene = gameScene;
		this.mRandomGenerator = new Random();
		mEBNumsToFollow = new ArrayList<Integer>();
	}
	
	public void startInstructions() {
		if (mInstructionsComplete) {
			instructionsComplete();
		} else {
			fireNextInstruction();
			schedule("instructionsTick");
		}
	}
	public void stopInstructions() {
		unschedule("instructionsTick");
		mInstructionsComplete = true;
	}
	public void instructionsComplete() {
		stopInstructions();
		mGameScene.gameInstructionsFinished(Constants.GameMode.EBSays);
	}
	public void instructionsTick(float dt) {
		mTotalInstructionsTime += dt;
		if (mTotalInstructionsTime > Constants.EB_QUOTE_INSTRUCTION_DISPLAY_TIME) {
			mTotalInstructionsTime = 0f;
			fireNextInstruction();
		}
	}
	private void fireNextInstruction() {
		
		// Index 6 matches no case, so that call shows nothing and only increments. With ticks just
		// over 3 s apart, images appear from 0 to about 15 s and completion fires near 21 s. The
		// index is never reset, so a later startInstructions goes straight to
		// instructionsComplete.
		if (mInstructionIndex > 6) {
			instructionsComplete();
			return;
		}
		
		switch (mInstructionIndex) {
		case 0:
			mGameScene.showEBWithMsg("eb_says_instructions_1_Adroid.png", 0f, true);
			break;
		case 1:
			mGameScene.showEBWithMsg("eb_says_instructions_2_Adroid.png", 0f, true);
			break;
		case 2:
			mGameScene.showEBWithMsg("eb_says_instructions_3_Adroid.png", 0f, true);
			break;
		case 3:
			mGameScene.showEBWithMsg("eb_says_instructions_4_Adroid.png", 0f, true);
			break;
		case 4:
			mGameScene.showEBWithMsg("eb_says_instructions_5_Adroid.png", 0f, true);
			break;
		case 5:
			mGameScene.showEBWithMsg("eb_says_instructions_6_Adroid.png", Constants.EB_QUOTE_INSTRUCTION_DISPLAY_TIME, true);
			break;
		}
		
		mInstructionIndex++;

	}

	public void startGame() {
		mGameOver = false;
		mEBNumsToFollow.clear();
		mPlayerTurnCount = 0;
		mGameScene.showEBWithMsg("my_turn.png", Constants.EB_SAYS_TURN_DISPLAY_TIME, false);

		// java.util.Timer runs this task on its own background thread 2000 ms later; it hands
		// startEB, which schedules simonTick, to the thread that runs the scene.
		Timer myTurnTimer = new Timer();
		myTurnTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				myTurnTimer.cancel();
				CCDirector.theApp.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startEB();
					}
				});
			}
		}, 2000);
		
	}
	public void stopGame() {
		unschedule("simonTick");
	}

	private void gameOver() {
		stopGame();
	
		// mUsersFirstTurn starts false, is set here, and is cleared again once the next sequence
		// is fully repeated.
		mUsersFirstTurn = true;
		mGameOver = true;
		
		SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.um_not_quite);
		
		// The level shown matches level(): failing the first single-step sequence shows 1.
		mGameScene.showEBWithGameOverMsg("MEMORY LEVEL: " + String.valueOf(mPlayerTurnCount + 1));

		
		Timer delayedTimer = new Timer();
		delayedTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				delayedTimer.cancel();
				mGameScene.setGameState(Constants.GameStates.Initialized);
			}
		}, 500);

	}

	public void simonTick(float dt) {
		mGameTime += dt;
		if (mGameTime > 1f) {
			mGameTime = 0f;
			// The first round starts with an empty list and goes straight to the else branch.
			// Example: with [3, 7] the ticks play 3, then 7, then addNumToFollow lights a new
			// index such as 5, making [3, 7, 5], and the turn passes to the player.
			if (mEBNumsToFollow.size() != 0 && mEBPlayIndex < mEBNumsToFollow.size()) {
				int nextSound = mEBNumsToFollow.get(mEBPlayIndex);
				mGameScene.activateInstrument(nextSound, true, true, Constants.HIGHLIGHT_TIME_SIMON);
				mEBPlayIndex++;
			}else {
				addNumToFollow();
				ebFinished();
			}
		}
	}

	private void startEB() {
		// Taps are blocked while the sequence replays; ebFinished enables them again 2000 ms after
		// the player's turn begins.
		mGameScene.setPlayerCanDrum(false);
		mUsersTurn = false;
		mEBPlayIndex = 0;
		mCurrentFollowIndex = 0;
		
		// After every fifth completed round (5, 10, ...) the rockstar message and sound replace
		// the random success message; both are shown after 500 ms from a timer thread.
		if (mPlayerTurnCount > 0 && (mPlayerTurnCount % 5) == 0) {
			

			Timer showEBWithDelay = new Timer();
			showEBWithDelay.schedule(new TimerTask() {
				
				@Override
				public void run() {
					showEBWithDelay.cancel();
					mGameScene.showEBWithMsg("eb_says_rockstar_Android.png", 2f, false);
					SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.eb_i_want_candy);

				}
			}, 500);
			
		}else if (mPlayerTurnCount > 0) {
			Timer showMessageWithDelay = new Timer();
			showMessageWithDelay.schedule(new TimerTask() {
				
				@Override
				public void run() {
					showMessageWithDelay.cancel();
					mGameScene.showRandomSuccessMessage();
				}
			}, 500);
		}
	
		// After the first round, the replay is held back 2500 ms so the message can show, then
		// posted to the UI thread; the first round has already been delayed by startGame.
		if (mPlayerTurnCount > 0) {
			Timer startEBTimer = new Timer();
			startEBTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					startEBTimer.cancel();
					CCDirector.theApp.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							schedule("simonTick");
						}
					});

				}
			},  2500);
		}else {
			schedule("simonTick");
		}
	}

	private void ebFinished() {
		mUsersTurn = true;
		unschedule("simonTick");
		mEBPlayIndex = 0;
		mCurrentFollowIndex = 0;
		

		Timer yourTurnTimer = new Timer();
		yourTurnTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				yourTurnTimer.cancel();
				mGameScene.showEBWithMsg("your_turn.png", Constants.EB_SAYS_TURN_DISPLAY_TIME, false);
			}
		}, 500);

		Timer startGameTimer = new Timer();
		startGameTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				startGameTimer.cancel();
				mGameScene.setPlayerCanDrum(true);
			}
		}, 2000);
		
	}

	private void addNumToFollow() {
		int nextNum = mRandomGenerator.nextInt(Constants.NUMBER_OF_INSTRUMENTS);
		mGameScene.activateInstrument(nextNum, true, true, Constants.HIGHLIGHT_TIME_SIMON);
		mEBNumsToFollow.add(nextNum);

	}

	public void checkCurrentGuess(int guess) {
		// mCurrentFollowIndex stays below the list size, because reaching the size at once starts
		// a new round that resets it to 0. A wrong index ends the game immediately; the last
		// correct one counts the round and starts the next.
		Integer simonSays = mEBNumsToFollow.get(mCurrentFollowIndex);
		if (guess != simonSays) {
			gameOver();
		} else {
			mCurrentFollowIndex++;
			if (mCurrentFollowIndex == mEBNumsToFollow.size()) {
				mUsersFirstTurn = false;
				mPlayerTurnCount++;
				startEB();
			}
		}
	}
}

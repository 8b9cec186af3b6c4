/*
 * Runs a play-along round to a song: timed instrument cues from a recording are queued on the HUD,
 * the song plays, and each drum hit is scored against the HUD's target. startGame loads the cues
 * and starts the song and tick. tick polls the play position and calls stopGame 1.5 s after the
 * song ends, and stopGame shows hits out of cues. checkInstrument and itemFinished keep the total
 * and the current streak.
 */
package com.ixnerix;

import com.ixnerix.layers.hopondrumsscene.HUDLayer;
import com.ixnerix.scenes.HopGameScene;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.PlistParser;

public class IWantCandyGameManager extends ScaleTargetLayer {

	private HopGameScene mGameScene;
	private HUDLayer mHUDLayer;
    private ArrayList<Object> mRecording;
    private float mSongDuration;
	private int mTotalCorrect;
	/**
	 * The number of hits in a row; a miss or an unplayed silhouette resets it to 0, and tick shows
	 * it on the HUD while the song plays.
	 */
	private int mConsecutiveCount;
	private float mSongPos;
	private boolean mGameStarted;
    private boolean mGameOver;
    private boolean mInstructionsComplete;
	private int mInstructionIndex;
    private float mTotalInstructionsTime;
    private float mTimeAfterSong;
	
    public boolean isGameOver() {
        return mGameOver;
    }
	public int totalCorrect() {
		return mTotalCorrect;
	}
	public int totalPossible() {
		// mRecording is only set in startGame, so startGame must run before this is called.
		return mRecording.size();
	}
	

	public IWantCandyGameManager(HopGameScene gameScene, HUDLayer hudLayer) {
		mGameScene = gameScene;
		mHUDLayer = hudLayer;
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
		mGameScene.gameInstructionsFinished(Constants.GameMode.IWantCandy);
	}
	public void instructionsTick(float dt) {
		mTotalInstructionsTime += dt;
		if (mTotalInstructionsTime > Constants.EB_QUOTE_INSTRUCTION_DISPLAY_TIME) {
			mTotalInstructionsTime = 0f;
			fireNextInstruction();
		}
	}
	private void fireNextInstruction() {
		// There are eight images, cases 0 to 7; index 8 shows nothing and index 9 ends the
		// instructions, so they take about 27 seconds of ticks.
		if (mInstructionIndex > 8) {
			instructionsComplete();
			return;
		}
		
		switch (mInstructionIndex) {
		case 0:
			mGameScene.showEBWithMsg("icandy_instructions_1_Adroid.png", 0f, true);
			break;
		case 1:
			mGameScene.showEBWithMsg("icandy_instructions_2_Adroid.png", 0f, true);
			break;
		case 2:
			mGameScene.showEBWithMsg("icandy_instructions_3_Adroid.png", 0f, true);
			break;
		case 3:
			mGameScene.showEBWithMsg("icandy_instructions_4_Adroid.png", 0f, true);
			break;
		case 4:
			mGameScene.showEBWithMsg("icandy_instructions_5_Adroid.png", 0f, true);
			break;
		case 5:
			mGameScene.showEBWithMsg("icandy_instructions_6_Adroid.png", 0f, true);
			break;
		case 6:
			mGameScene.showEBWithMsg("icandy_instructions_7_Adroid.png", 0f, true);
			break;
		case 7:
			mGameScene.showEBWithMsg("icandy_instructions_8_Adroid.png", Constants.EB_QUOTE_INSTRUCTION_DISPLAY_TIME, true);
			break;
		}
		
		mInstructionIndex++;

	}
	

	public void startGame() {
		mGameOver = false;
		mTotalCorrect = 0;
		mConsecutiveCount = 0;
		mTimeAfterSong = 0f;
		mHUDLayer.startIWantCandy();
		
		mRecording = PlistParser.parseArray("hop_on_drums/i_want_candy_recording.plist");
	    mSongDuration = SoundEngine.sharedEngine().playSound(CCDirector.theApp, R.raw.i_want_candy_song, false,  Constants.MUSIC_VOLUME, 0.0f);
        schedule("tick");
        fireAll();
        mGameStarted = true;
		
	}
	public void stopGame() {
		// The flag keeps a second call from showing the result and playing the sound again; it is
		// cleared whichever branch runs.
		if (mGameStarted) {
			mGameOver = true;
			unschedule("tick");
			mGameScene.setGameState(Constants.GameStates.Initialized);
			SoundEngine.sharedEngine().stopSound();
	        SoundEngine.sharedEngine().realesAllSounds();
	        mHUDLayer.stopIWantCandy();
	        
	        SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.that_was_awesome);
			mHUDLayer.showEBWithGameOverMsg("# HITS: " + String.valueOf(totalCorrect()) + "/" + String.valueOf(totalPossible()));
		}
        
        mGameStarted = false;
	}
	
	public void tick(float dt) {
		mSongPos = SoundEngine.sharedEngine().getPlayPosition();
        // Once the play position reaches the duration that playSound returned, dt is summed, and
        // the game stops after 1.5 more seconds.
        if (mSongPos >= mSongDuration) {
        	mTimeAfterSong += dt;
        	if (mTimeAfterSong >= 1.5f) {
                stopGame();
			}
		} else {
	        mHUDLayer.setScoreLabel(mConsecutiveCount);
		}
	}
	private void fireAll() {

        for (int i = 0; i < mRecording.size(); i++) {
        
        	// Each recording entry is a map whose "index" and "interval" values are parsed from
        	// their string form; the cue is queued 1.5 earlier than its interval, so 4.0 becomes
        	// 2.5.
        	HashMap<String, Object> currentMap = (HashMap<String, Object>) mRecording.get(i);
            mHUDLayer.addQueuedItem(Integer.parseInt(currentMap.get("index").toString()),
            		Float.parseFloat(currentMap.get("interval").toString())-1.5f);
        

        }
	}
	public void checkInstrument(int instrumentIndex, CGPoint instrumentPos) {
		boolean didHit = mHUDLayer.drumAtTargetHit(instrumentIndex);
		
		if (didHit) {
			mConsecutiveCount++;
			mTotalCorrect++;

			// Every fifth consecutive hit (5, 10, 15, ...) shows the streak at the centre and
			// plays a random praise sound.
			if (mConsecutiveCount > 0 && (mConsecutiveCount % 5) == 0) {
				
				mHUDLayer.showScoreAtCenter(mConsecutiveCount);
				mGameScene.playRandomGoodJobSound();
				
			}
			
			mHUDLayer.showBirdsAtLocation();
			
		}else {
			mConsecutiveCount = 0;
		}
	}
	public void itemFinished(InstrumentSilhouette presentItem) {
		if (!presentItem.played()) {
			mConsecutiveCount = 0;
		}
	}


}

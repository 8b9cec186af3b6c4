/*
 * Runs a ten-step drum lesson on the game scene, showing one message or highlighted instrument per
 * step. Steps that set mFireNext advance on time: instructionsTick adds frame time and fires the
 * next step once the total passes EB_QUOTE_INSTRUCTION_DISPLAY_TIME. The other steps wait until
 * checkTappedInstrument receives the highlighted instrument. Each step pauses ticking, and a
 * one-shot Timer resumes it a second later on the UI thread. After the tenth step, the next
 * advance disables drumming and sets the scene state to Initialized.
 */
package com.ixnerix;

import com.ixnerix.layers.hopondrumsscene.HUDLayer;
import com.ixnerix.scenes.HopGameScene;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;

public class LessonManager extends CCLayer {

	private HopGameScene mGameScene;
	/**
	 * Seconds added up by instructionsTick. It is reset at each step and each time the threshold
	 * is passed.
	 */
	private float mTotalInstructionsTime;
	private final int TOTAL_TASKS = 10; 
	/**
	 * Index of the next step to show, from 0 to 9. It reaches 10 once every step has been shown.
	 */
	private int mInstructionIndex;
	/**
	 * True for steps that advance on time. False for steps that wait for a tap.
	 */
	private boolean mFireNext;
	/**
	 * Instrument a tap must match to advance. It is -1 when the current step waits on no
	 * instrument.
	 */
	private int mCurrentInstrument;
	/**
	 * The pending resume timer. Its callback compares itself to this field, so a replaced or
	 * cancelled timer does not restart ticking.
	 */
	private Timer mResumeTimer;
	
	public LessonManager(HopGameScene gameScene, HUDLayer aHUD) {
		mGameScene = gameScene;
	}
	
	/**
	 * The index is raised after each step is shown, so this turns true only after step 9 has been
	 * displayed.
	 */
	public boolean isComplete() {
		return (mInstructionIndex > 9); 
	}
	
	/**
	 * Step 0 is shown at once and ticking starts right away, alongside the resume that
	 * fireNextInstruction also schedules.
	 */
	public void startInstructions() {
		fireNextInstruction();
		schedule("instructionsTick");
	}
	
	public void stopInstructions() {
		unschedule("instructionsTick");		
		if (mResumeTimer != null)
			mResumeTimer.cancel();
		mResumeTimer = null;
	}
	
	private void instructionsComplete() {
		stopInstructions();
		mGameScene.setPlayerCanDrum(false);
		mGameScene.setGameState(Constants.GameStates.Initialized);
	}
	
	/**
	 * The total is reset whenever it passes the threshold, even on a tap-wait step. For example,
	 * with 1/60 s frames it passes the threshold about once per display period and advances only
	 * if mFireNext is set.
	 */
	public void instructionsTick(float deltaTime) {
		mTotalInstructionsTime += deltaTime;
		if (mTotalInstructionsTime > Constants.EB_QUOTE_INSTRUCTION_DISPLAY_TIME) {
			mTotalInstructionsTime = 0.0f;
			
			if (mFireNext) {
				fireNextInstruction();
			}
		}
	}
	
	private void fireNextInstruction() {
		// Cleared first, so taps match nothing on timed steps or after completion.
		mCurrentInstrument = -1;
		if (isComplete()) {
			instructionsComplete();
		} else {
			
			// Ticking, and any pending restart of it, stops while the step is shown, so the 3
			// second wait restarts from zero after the pause below.
			stopInstructions();
			
			mTotalInstructionsTime = 0.0f;
			
			// Cases 1, 3, 5 and 7 highlight an instrument and wait for it to be tapped. Each is
			// followed by a timed success message.
			mFireNext = false;
			switch (mInstructionIndex) {
				case 0:
					mFireNext = true;
					mGameScene.showEBWithMsg("drum_lesson_1_Android.png", Constants.EB_QUOTE_INSTRUCTION_DISPLAY_TIME, false);
					break;
				case 1:
					mCurrentInstrument = Constants.LARGE_CYMBAL;
					mGameScene.highlightInstrument(mCurrentInstrument, 0);
					mGameScene.showEBWithMsg("drum_lesson_2_Android.png", Constants.EB_QUOTE_INSTRUCTION_DISPLAY_TIME, false);
					break;
				case 2:
					mFireNext = true;
					mGameScene.showRandomSuccessMessage();
					break;
				case 3:
					mGameScene.showEBWithMsg("drum_lesson_3_Android.png", Constants.EB_QUOTE_INSTRUCTION_DISPLAY_TIME, false);
					mCurrentInstrument = Constants.SMALL_DRUM_2;
					mGameScene.highlightInstrument(mCurrentInstrument, 0);
					break;
				case 4:
					mFireNext = true;
					mGameScene.showRandomSuccessMessage();
					break;
				case 5:
					mGameScene.showEBWithMsg("drum_lesson_4_Android.png", Constants.EB_QUOTE_INSTRUCTION_DISPLAY_TIME, false);
					mCurrentInstrument = Constants.SNARE_DRUM;
					mGameScene.highlightInstrument(mCurrentInstrument, 0);
					break;
				case 6:
					mFireNext = true;
					mGameScene.showRandomSuccessMessage();
					break;
				case 7:
					mGameScene.showEBWithMsg("drum_lesson_5_Android.png", Constants.EB_QUOTE_INSTRUCTION_DISPLAY_TIME, false);
					mCurrentInstrument = Constants.TOM_DRUM;
					mGameScene.highlightInstrument(mCurrentInstrument, 0);
					break;
				case 8:
					mFireNext = true;
					mGameScene.showEBWithMsg("drum_lesson_6_Android.png", Constants.EB_QUOTE_INSTRUCTION_DISPLAY_TIME, false);
					break;
				case 9:
					mFireNext = true;
					mGameScene.showEBWithMsg("lesson_over_Android.png", 0.0f, false);
					break;
			}
			
			// After step 9 this becomes 10. Because step 9 is timed, the next tick period calls
			// instructionsComplete.
			mInstructionIndex ++;
			
			// Resumes ticking 1000 ms later on the thread that runs the scene, unless the lesson
			// was stopped or moved on to another step first.
			final Timer t = new Timer();
			mResumeTimer = t;
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					// Cancelling inside run ends the timer's background thread after its single
					// run.
					t.cancel();
					CCDirector.theApp.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mResumeTimer == t)
								schedule("instructionsTick");
						}
					});
				}
			}, 1000l);
			
		}
	}
	
	/**
	 * Taps on any other instrument are ignored, so the lesson stays on the current step.
	 */
	public void checkTappedInstrument(int instrument) {
		if (instrument == mCurrentInstrument) {
			fireNextInstruction();
		}
	}
	
}

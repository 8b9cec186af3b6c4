/*
 * Plays the Freestyle instruction slideshow and then tells the scene the instructions are done; it
 * holds no game logic. startInstructions shows the first image and schedules instructionsTick,
 * which shows the next one each time more than 3 seconds of ticks add up.
 */
package com.ixnerix;

import com.ixnerix.scenes.HopGameScene;

public class FreestyleManager extends ScaleTargetLayer  {
	
	private boolean mInstructionsComplete;
	private int mInstructionIndex;
	private HopGameScene mGameScene;
    private float mTotalInstructionsTime;
    

	public FreestyleManager(HopGameScene gameScene) {
		mGameScene = gameScene;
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
		mGameScene.gameInstructionsFinished(Constants.GameMode.Freestyle);
	}
	public void instructionsTick(float dt) {
		mTotalInstructionsTime += dt;
		if (mTotalInstructionsTime > Constants.EB_QUOTE_INSTRUCTION_DISPLAY_TIME) {
			mTotalInstructionsTime = 0f;
			fireNextInstruction();
		}
	}
	private void fireNextInstruction() {
		
		// Index 6 matches no case, so one extra interval passes with nothing new shown before
		// index 7 ends the slideshow. mInstructionsComplete makes any later start skip straight to
		// the finish.
		if (mInstructionIndex > 6) {
			instructionsComplete();
			return;
		}
		
		switch (mInstructionIndex) {
		case 0:
			mGameScene.showEBWithMsg("freestyle_instructions_1_Adroid.png", 0f, true);
			break;
		case 1:
			mGameScene.showEBWithMsg("freestyle_instructions_2_Adroid.png", 0f, true);
			break;
		case 2:
			mGameScene.showEBWithMsg("freestyle_instructions_3_Adroid.png", 0f, true);
			break;
		case 3:
			mGameScene.showEBWithMsg("freestyle_instructions_4_Adroid.png", 0f, true);
			break;
		case 4:
			mGameScene.showEBWithMsg("freestyle_instructions_5_Adroid.png", 0f, true);
			break;
		case 5:
			mGameScene.showEBWithMsg("freestyle_instructions_6_Adroid.png", Constants.EB_QUOTE_INSTRUCTION_DISPLAY_TIME, true);
			break;
		}
		
		mInstructionIndex++;

	}
	

}

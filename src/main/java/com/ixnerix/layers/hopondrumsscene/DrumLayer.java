/*
 * Shows a drum-kit background and nine tappable instrument highlights, reports each tapped
 * instrument to the game scene, and starts a drum solo once enough finger dragging builds up. The
 * constructor creates only the background, and initInstruments must then be called to build the
 * highlights and register for touches; onExit removes the touch listener again. Touches flow from
 * onTouch into touchesBegan, touchesMoved and touchesEnded, which share the start point and drag
 * total. Highlights can also be shown by the scene through highlightInstrument, with an optional
 * timer that hides them.
 */
package com.ixnerix.layers.hopondrumsscene;

import android.view.MotionEvent;

import com.ixnerix.Constants;
import com.ixnerix.ScaleTargetLayer;
import com.ixnerix.Utils;
import com.ixnerix.scenes.HopGameScene;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.protocols.CCMotionEventProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class DrumLayer extends ScaleTargetLayer implements
		CCMotionEventProtocol {
	private HopGameScene mGameScene;

	private CCSprite mBackground;

	/**
	 * List position is the index that highlightInstrument and removeHighlightForInstrument take;
	 * initInstruments fixes the order, so reordering the adds changes which sprite each index
	 * shows.
	 */
	private List<CCSprite> mHighlights;

	private CCSprite mInstrumentHighlight1;
	private CCSprite mInstrumentHighlight2;
	private CCSprite mInstrumentHighlight3;
	private CCSprite mInstrumentHighlight4;
	private CCSprite mInstrumentHighlight5;
	private CCSprite mInstrumentHighlight6;
	private CCSprite mInstrumentHighlight7;
	private CCSprite mInstrumentHighlight8;
	private CCSprite mInstrumentHighlight9;

	/**
	 * Grows by 0.1 for each move step longer than 10 units; above 1 it triggers a drum solo and
	 * resets, and every finger lift also resets it.
	 */
	private float mDragAmount;

	/**
	 * Last point that movement is measured from; touchesBegan sets it on each new finger and
	 * touchesMoved moves it forward after each counted step.
	 */
	private CGPoint mStartTouch;

	/**
	 * Gates only down and move events, so lifting a finger still clears highlights when drumming
	 * is off.
	 */
	private boolean mPlayerCanDrum;

	private Timer mHighlightTimer;

	public void setPlayerCanDrum(boolean _playerCanDrum) {
		mPlayerCanDrum = _playerCanDrum;
	}

	/**
	 * Until initInstruments runs the highlight list is empty, so highlight calls fail the index
	 * checks and touches hit nothing.
	 */
	public DrumLayer(HopGameScene _gameScene) {
		mGameScene = _gameScene;

		mBackground = CCSprite
				.sprite("hop_on_drums/game_drum_bg_android.png");
		mBackground.setPosition(mWinSize.width / 2, mWinSize.height / 2);
		addChild(mBackground);

		mHighlights = new ArrayList<CCSprite>();

		setPlayerCanDrum(true);

	}

	public void initInstruments() {
		// Register this layer for touch support
		CCTouchDispatcher.sharedDispatcher().addMotionListener(this);

		// The sprites below are looked up by frame name, so this sheet must be loaded before they
		// are created.
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(
				Constants.PLIST_DRUM_HIGHLIGHTS);

		mInstrumentHighlight1 = CCSprite.sprite(
				"overlay_red_Android.png", true);
		mInstrumentHighlight2 = CCSprite.sprite(
				"overlay_green_Android.png", true);
		mInstrumentHighlight3 = CCSprite.sprite(
				"overlay_orange_Android.png", true);
		mInstrumentHighlight4 = CCSprite
				.sprite("overlay_purple1_Android.png", true);
		mInstrumentHighlight5 = CCSprite.sprite(
				"overlay_blue1_Android.png", true);
		mInstrumentHighlight6 = CCSprite
				.sprite("overlay_blue2_Android.png", true);
		mInstrumentHighlight7 = CCSprite
				.sprite("overlay_purple3_Android.png", true);
		mInstrumentHighlight8 = CCSprite
				.sprite("overlay_purple2_Android.png", true);
		mInstrumentHighlight9 = CCSprite.sprite(
				"overlay_yellow2_Android.png", true);

		mInstrumentHighlight1.setTag(Constants.BASS_DRUM);
		mInstrumentHighlight2.setTag(Constants.SNARE_DRUM);
		mInstrumentHighlight3.setTag(Constants.SMALL_CYMBAL);
		mInstrumentHighlight4.setTag(Constants.LARGE_CYMBAL);
		mInstrumentHighlight5.setTag(Constants.SMALL_DRUM);
		mInstrumentHighlight6.setTag(Constants.SMALL_DRUM_2);
		mInstrumentHighlight7.setTag(Constants.LARGE_CYMBAL_2);
		mInstrumentHighlight8.setTag(Constants.LARGE_CYMBAL_3);
		mInstrumentHighlight9.setTag(Constants.TOM_DRUM);

		mHighlights.add(mInstrumentHighlight1);
		mHighlights.add(mInstrumentHighlight2);
		mHighlights.add(mInstrumentHighlight3);
		mHighlights.add(mInstrumentHighlight4);
		mHighlights.add(mInstrumentHighlight5);
		mHighlights.add(mInstrumentHighlight6);
		mHighlights.add(mInstrumentHighlight7);
		mHighlights.add(mInstrumentHighlight8);
		mHighlights.add(mInstrumentHighlight9);

		mInstrumentHighlight1.setVisible(false);
		mInstrumentHighlight2.setVisible(false);
		mInstrumentHighlight3.setVisible(false);
		mInstrumentHighlight4.setVisible(false);
		mInstrumentHighlight5.setVisible(false);
		mInstrumentHighlight6.setVisible(false);
		mInstrumentHighlight7.setVisible(false);
		mInstrumentHighlight8.setVisible(false);
		mInstrumentHighlight9.setVisible(false);

		// Fixed positions in layer coordinates that place each overlay over its instrument in the
		// background image.
		mInstrumentHighlight1.setPosition(366, 74);
		mInstrumentHighlight2.setPosition(242, 90);
		mInstrumentHighlight3.setPosition(100, 162);
		mInstrumentHighlight4.setPosition(141, 304);
		mInstrumentHighlight5.setPosition(260, 232);
		mInstrumentHighlight6.setPosition(394, 230);
		mInstrumentHighlight7.setPosition(561, 278);
		mInstrumentHighlight8.setPosition(680, 150);
		mInstrumentHighlight9.setPosition(490, 93);

		addChild(mInstrumentHighlight1);
		addChild(mInstrumentHighlight2);
		addChild(mInstrumentHighlight3);
		addChild(mInstrumentHighlight4);
		addChild(mInstrumentHighlight5);
		addChild(mInstrumentHighlight6);
		addChild(mInstrumentHighlight7);
		addChild(mInstrumentHighlight8);
		addChild(mInstrumentHighlight9);
	}

	@Override
	public void onExit() {
		CCTouchDispatcher.sharedDispatcher().removeMotionListener(this);

		super.onExit();
	}

	/**
	 * Shows at most one highlight: it hides all of them and cancels any pending hide before
	 * showing the one at this list index.
	 */
	public void highlightInstrument(int _instrumentID, long _lifespan) {
		removeAllHighlights();
		if (mHighlightTimer != null)
			mHighlightTimer.cancel();

		// An out-of-range id still leaves everything hidden and the old timer cancelled, with
		// nothing shown.
		if ((_instrumentID >= 0) && (_instrumentID < mHighlights.size())) {
			mHighlights.get(_instrumentID).setVisible(true);

			// A lifespan of zero or less schedules nothing, so the highlight stays until a touch
			// ends or another call hides it.
			if (_lifespan > 0) {
				// The timer's callback clears all highlights from the timer thread; the next call
				// cancels it, so it never hides a later highlight.
				mHighlightTimer = new Timer();
				mHighlightTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						removeAllHighlights();
					}
				}, _lifespan);
			}
		}

	}

	/**
	 * Out-of-range indices are ignored.
	 */
	public void removeHighlightForInstrument(int _index) {
		if ((_index >= 0) && (_index < mHighlights.size()))
			mHighlights.get(_index).setVisible(false);
	}

	public void removeAllHighlights() {
		for (CCSprite highlight : mHighlights) {
			highlight.setVisible(false);
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		final int action = event.getAction();
		final int actionCode = action & MotionEvent.ACTION_MASK;

		switch (actionCode) {
		case MotionEvent.ACTION_DOWN:
			if (mPlayerCanDrum)
				touchesBegan(event);
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// A further finger going down also counts as a move
			if (mPlayerCanDrum) {
				touchesBegan(event);
				touchesMoved(event);
			}
			break;

		// Not gated by mPlayerCanDrum, so the drag total and highlights always reset when a finger
		// lifts.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			touchesEnded(event);
			break;

		case MotionEvent.ACTION_MOVE:
			if (mPlayerCanDrum)
				touchesMoved(event);
			break;
		}
	}

	public void touchesBegan(MotionEvent event) {
		final int action = event.getAction();
		// Extracts which pointer caused the event; for a second finger going down this is 1, so
		// the second finger's coordinates are tested.
		final int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int pointerId = event.getPointerId(index);

		CGPoint m = CGPoint
				.make(event.getX(index), event.getY(index));

		// Converts from Android's top-left screen origin to the layer's bottom-left GL space,
		// matching the sprite bounding boxes.
		m = CCDirector.sharedDirector().convertToGL(m);

		mStartTouch = m;

		// Show the highlight that was touched and play its instrument
		for (int iii = 0, count = mHighlights.size(); iii < count; ++iii) {
			CCSprite highlight = mHighlights.get(iii);

			// The first sprite in list order whose box holds the point wins, so where boxes
			// overlap the earlier entry is played.
			if (CGRect.containsPoint(highlight.getBoundingBox(), m)) {
				highlight.setVisible(true);

				mGameScene.instrumentPlayedByHuman(highlight.getTag(),
						highlight.getPosition());

				break;
			}
		}
	}

	/**
	 * Uses the first pointer's coordinates whichever finger moved.
	 */
	public void touchesMoved(MotionEvent event) {
		CGPoint m = CGPoint.make(event.getX(), event.getY());
		m = CCDirector.sharedDirector().convertToGL(m);

		if (mStartTouch == null)
			mStartTouch = m;

		// Example: ten moves of 15 units each add 0.1, so after about ten such steps the total
		// passes 1 and the solo starts.
		if (Utils.getDistanceBetweenPoints(mStartTouch, m) > 10) {
			mStartTouch = m;
			mDragAmount += 0.1f;
		}

		if (mDragAmount > 1) {
			mDragAmount = 0;
			mGameScene.startDrumSolo();
		}
	}

	public void touchesEnded(MotionEvent event) {
		mDragAmount = 0;
		removeAllHighlights();
	}
}

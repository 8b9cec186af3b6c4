package com.ixnerix;

import com.ixnerix.Constants.GameStates;
import com.ixnerix.scenes.HopGameScene;

import java.util.List;

import org.cocos2d.nodes.CCNode;

/**
 * Walks the drum game's way from the main menu, as a player does.
 */
final class Drums {
	private Drums() {
	}

	/**
	 * From the main menu, taps "Hop on drums" and waits for the game menu to drop in.
	 */
	static HopGameScene open() throws Exception {
		CCNode menu = Host.scene().getChild(10);
		Host.run(2.6);
		Host.tap((CCNode) Host.field(menu, "mIxneRixBtn"));
		Host.waitUntil(() -> Host.scene() instanceof HopGameScene, 3);
		Host.run(1.1);
		return (HopGameScene) Host.scene();
	}

	/**
	 * Opens the drum game, taps the given game menu buttons and waits out the bunnies' intro.
	 */
	static HopGameScene play(String... buttons) throws Exception {
		final HopGameScene game = open();
		CCNode menu = Host.field(game, "mPreGameMenuLayer");
		for (String button : buttons) {
			Host.tap((CCNode) Host.field(menu, button));
		}
		Host.waitUntil(() -> Host.field(game, "mPreGameMenuLayer") == null, 8);
		Host.run(0.5);
		return game;
	}

	/**
	 * Plays a game with drum sounds: skips EB's instructions and waits for the countdown's "go".
	 */
	static HopGameScene playToGo(String gameButton) throws Exception {
		HopGameScene game = play("mDrumSoundsBtn", gameButton, "mPlayNowBtn");
		tapEB(game);
		waitForGo(game);
		return game;
	}

	/**
	 * Taps EB's speech bubble, which skips the instructions.
	 */
	static void tapEB(HopGameScene game) throws Exception {
		Host.tap((CCNode) Host.field(Host.field(game, "mHUDLayer"), "mEBBubble"));
	}

	/**
	 * Waits for Phil's "get ready" and the countdown.
	 */
	static void waitForGo(final HopGameScene game) throws Exception {
		Host.waitUntil(() -> Host.field(game, "mGameState") == GameStates.Running, 12);
	}

	static boolean ebShowing(HopGameScene game) throws Exception {
		return Host.field(Host.field(game, "mHUDLayer"), "mEBPopUpShowing");
	}

	static boolean optionsOpen(HopGameScene game) throws Exception {
		return Host.field(Host.field(game, "mOptionsLayer"), "mOptionsMenuOpen");
	}

	static void tapDrum(HopGameScene game, int instrument) throws Exception {
		List<CCNode> highlights = Host.field(Host.field(game, "mDrumLayer"), "mHighlights");
		Host.tap(highlights.get(instrument));
	}
}

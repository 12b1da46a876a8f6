package com.tornedor.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.view.KeyEvent;

/**
 * The strategy mode. Maps and troops are dealt at random (GameEngine.getRandom, seeded from
 * the clock), so each test lays out the troops it needs on the dealt map, and where dice still
 * decide, asserts what holds for any roll.
 */
@RunWith(TuxedoTestRunner.class)
public class StrategyTest
{
	private static final int[] DIRECTION_KEYS = { KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT };

	private Player mPlayer;
	private int[][] mMap;
	/** The selected territory, the neighbour laid out against it and the direction from the one to the other. */
	private int mFrom, mTo, mDirection;

	/** Cold start, main menu, Strategy: the difficulty menu. */
	private void openStrategy()
	{
		mPlayer = CampaignTest.mainMenu();
		mPlayer.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_CENTER).run(3000);
	}

	/**
	 * Gives every territory of the dealt map the given troops, the selected one and its first
	 * neighbour excepted, which get from and to troops.
	 */
	private void layOut(int others, int from, int to)
	{
		mMap = GameEngine.smTerritories;
		mFrom = GameEngine.smStratTerritoryActiveID;
		for(int i = 1; i < mMap.length && mMap[i] != null; i++)
		{
			mMap[i][2] = others;
		}
		for(mDirection = 0; mMap[mFrom][6 + mDirection] == 0; mDirection++) {}
		mTo = mMap[mFrom][6 + mDirection];
		mMap[mFrom][2] = from;
		mMap[mTo][2] = to;
		// selected again, as a player would, so that its attack directions follow the new troops
		GameEngine.stratChangeActive(mFrom);
	}

	private void tapTerritory(int territory)
	{
		mPlayer.tap(mMap[territory][0] - GameEngine.smCameraX + 30, mMap[territory][1] - GameEngine.smCameraY + 30);
	}

	/**
	 * BACK on the difficulty menu returns; then a game on Easy: FIRE activates the selected
	 * territory, a direction attacks, the battle takes the last bear territory and the win
	 * picture and text show; FIRE returns to the main menu.
	 */
	@Test
	public void strategyGameIsWonWithKeysAndReturnsToTheMainMenu()
	{
		openStrategy();
		assertEquals(13, GameEngine.smStratGameState);
		mPlayer.tapRightSoftKey().run(1000);
		assertEquals(2, DCTuxedo.smCurrentMenu);
		mPlayer.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_CENTER).run(3000).key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(0, GameEngine.smStratGameState);
		// the reserved slot 0 belongs to no side; Easy deals the territories after it half to the
		// bears, half to the penguins, three troops a territory (fewer only where one is held to 6)
		assertEquals(0, GameEngine.smTerritories[0][2]);
		int[] territories = new int[2], troops = new int[2], most = new int[2];
		for(int i = 1; i < GameEngine.smTerritories.length && GameEngine.smTerritories[i] != null; i++)
		{
			int side = GameEngine.smTerritories[i][2] > 0 ? 1 : 0, count = Math.abs(GameEngine.smTerritories[i][2]);
			territories[side]++;
			troops[side] += count;
			most[side] = Math.max(most[side], count);
		}
		assertEquals((territories[0] + territories[1]) / 2, territories[0]);
		for(int side = 0; side < 2; side++)
		{
			assertTrue(troops[side] == 3 * territories[side] || most[side] == 6);
		}
		layOut(1, 6, -1);
		mPlayer.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(GameEngine.smStratTileActivated);
		mPlayer.key(DIRECTION_KEYS[mDirection]);
		assertEquals(15, GameEngine.smStratGameState);
		mPlayer.run(3500);
		assertEquals(3, GameEngine.smStratGameState);
		assertSame(Toolkit.getImage(6731), GameEngine.smStratTextScreen.imageText);
		assertEquals(Toolkit.getText(116), GameEngine.smStratTextScreen.mItemTexts[1][0]);
		mPlayer.key(KeyEvent.KEYCODE_DPAD_CENTER).run(1000);
		assertEquals(0, DCTuxedo.smGameState);
		assertEquals(2, DCTuxedo.smCurrentMenu);
	}

	/**
	 * An attack by taps: six attackers always beat one defender; five move in, one stays, and the
	 * selection stays where the attack came from.
	 */
	@Test
	public void attackByTapsTakesTheTerritoryAndKeepsTheSelection()
	{
		openStrategy();
		mPlayer.key(KeyEvent.KEYCODE_DPAD_CENTER);
		layOut(-1, 6, -1);
		tapTerritory(mFrom);
		assertTrue(GameEngine.smStratTileActivated);
		tapTerritory(mTo);
		mPlayer.run(3500);
		assertEquals(0, GameEngine.smStratGameState);
		assertEquals(1, mMap[mFrom][2]);
		assertEquals(5, mMap[mTo][2]);
		assertEquals(mFrom, GameEngine.smStratTerritoryActiveID);
	}

	/**
	 * END TURN: the penguins' one territory is reinforced to two, the bears attack it from their
	 * only territory that can, which keeps one troop whatever the dice; if the bears then own every
	 * territory the loss picture shows, otherwise the player's turn comes back.
	 */
	@Test
	public void bearsAttackAWeakerNeighbourAndWinTheGameByTakingTheLastTerritory()
	{
		openStrategy();
		// the end-turn hint was seen in an earlier game, so END TURN is offered from the first turn
		DCTuxedo.smCompletedTutorials[32] = true;
		mPlayer.key(KeyEvent.KEYCODE_DPAD_CENTER);
		layOut(-1, -6, 1);
		mPlayer.tapLeftSoftKey();
		for(int t = 0; t < 200 && GameEngine.smStratGameState != 5; t++)
		{
			mPlayer.run(Player.FRAME);
		}
		assertEquals(-1, mMap[mFrom][2]);
		boolean bearsOwnAll = mMap[mTo][2] < 0;
		for(int t = 0; t < 400 && !GameEngine.stratModeFinished() && !(GameEngine.stratIsPlayersTurn() && GameEngine.smStratGameState == 0); t++)
		{
			mPlayer.run(Player.FRAME);
		}
		assertEquals(bearsOwnAll, GameEngine.smStratGameState == 8);
	}

	/**
	 * With the cheat word typed in the main menu, '9' wins a challenge game and FIRE
	 * starts the next one; '0' loses it, and FIRE returns to the main menu.
	 */
	@Test
	public void cheatWinsAChallengeGameWhichStartsTheNextAndCheatLossEndsTheSeries()
	{
		mPlayer = CampaignTest.mainMenu();
		for(int key : new int[] { 9, 13, 15, 9, 14, 9, 15, 11, 9 })
		{
			mPlayer.key(key);
		}
		mPlayer.tapRightSoftKey().run(500).tap(320, 120).tap(320, 120).run(3000);
		for(int i = 0; i < 3; i++)
		{
			mPlayer.key(KeyEvent.KEYCODE_DPAD_DOWN);
		}
		mPlayer.key(KeyEvent.KEYCODE_DPAD_CENTER).key(KeyEvent.KEYCODE_9);
		assertSame(Toolkit.getImage(6733), GameEngine.smStratTextScreen.imageText);
		mPlayer.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(1, GameEngine.smStratChallengeGamesPlayed);
		assertEquals(0, GameEngine.smStratGameState);
		mPlayer.key(KeyEvent.KEYCODE_0);
		assertSame(Toolkit.getImage(6730), GameEngine.smStratTextScreen.imageText);
		mPlayer.key(KeyEvent.KEYCODE_DPAD_CENTER).run(1000);
		assertEquals(2, DCTuxedo.smCurrentMenu);
	}
}

package com.tornedor.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.view.KeyEvent;

/**
 * The campaign as a player runs it: map, catapult and diving levels, bonus and boss levels,
 * skills, the ending and the cheats.
 */
@RunWith(TuxedoTestRunner.class)
public class CampaignTest
{
	static final int FIRE = KeyEvent.KEYCODE_DPAD_CENTER;

	/** Starts the game, answers the sound query with YES and waits for the main menu. */
	static Player mainMenu()
	{
		return new Player(DCTuxedo.class).run(600).tapLeftSoftKey().run(8000);
	}

	/** Runs frames until the condition holds (at most a minute of game time). */
	static void until(Player player, BooleanSupplier condition)
	{
		for (int t = 0; t < 60000 && !condition.getAsBoolean(); t += Player.FRAME)
		{
			player.run(Player.FRAME);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Plays a new game from the main menu to the map, skipping the intro and the camera. */
	static Player newGame(boolean cheats)
	{
		DCTuxedo.smCheatsOn = false;
		Player player = mainMenu();
		if (cheats)
		{
			for (int key : new int[] { KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_2 })
			{
				player.key(key);
			}
			// The digits also moved the selection to Settings: back up to Play.
			player.tapRightSoftKey().run(400).key(KeyEvent.KEYCODE_DPAD_UP).key(KeyEvent.KEYCODE_DPAD_UP).key(KeyEvent.KEYCODE_DPAD_UP);
		}
		player.key(FIRE);
		until(player, () -> DCTuxedo.smGameState == 3);
		player.run(1000).key(FIRE);
		until(player, () -> DCTuxedo.smGameState == 22);
		player.run(1000).key(FIRE);
		until(player, () -> DCTuxedo.smGameState == 13);
		return player.run(400);
	}

	/** Walks the avatar with the key and waits until it stands still. */
	static void walk(Player player, int key)
	{
		player.key(key).run(2500);
	}

	/** Enters the territory the avatar stands on and waits until its catapult level plays. */
	static void enter(Player player)
	{
		player.key(FIRE);
		until(player, () -> DCTuxedo.smGameState == 1001 && CatapultMode.smCatapultMode == 1);
	}

	/**
	 * Waits for the next penguin to drop and swings the catapult delay ms later: from about 500
	 * the penguin flies out of the top, at once it sticks to the wall.
	 */
	static void swing(Player player, int delay)
	{
		until(player, () -> CatapultMode.smCatapultMode != 1 || (GameEngine.smPlayer.mY >> 16) > 70 && (GameEngine.smPlayer.mY >> 16) < 90 && (GameEngine.smPlayer.mX >> 16) > 200);
		if (CatapultMode.smCatapultMode == 1)
		{
			player.run(delay).key(FIRE).run(1500);
		}
	}

	/**
	 * Dives the next penguin delay ms after it appears (800 hits the bear on the floor, 2400 or
	 * 3100 the one on the ice block once the other is down, 0 nothing).
	 */
	static void dive(Player player, int delay)
	{
		until(player, () -> DCTuxedo.smGameState == 1002 && LevelMode.smLevelMode != 0);
		int lives = LevelMode.smPlayersLeft;
		player.run(delay).key(FIRE);
		until(player, () -> LevelMode.smLevelMode != 1 || LevelMode.smPlayersLeft != lives);
	}

	/** Completes the territory the avatar stands on with the map cheat '*'. */
	static void complete(Player player)
	{
		player.key(KeyEvent.KEYCODE_STAR);
		until(player, () -> DCTuxedo.smGameState == 13);
		player.run(400);
	}

	/** Byte i of the game record "g" (1 chapter, 2 territory, 8-9 stars, 12 + t territory t). */
	static int record(int i)
	{
		return Toolkit.readRecord("g")[i];
	}

	/**
	 * Play on a new game shows the intro, then the chapter camera, which ends on its own on
	 * the map with its ticker; the map entry writes the record with territory 1 opened.
	 */
	@Test
	public void playOnANewGameShowsTheIntroAndTheChapterCameraBeforeTheMap()
	{
		Player player = mainMenu().key(FIRE);
		until(player, () -> DCTuxedo.smGameState == 3);
		player.run(1000).key(FIRE);
		until(player, () -> DCTuxedo.smGameState == 22);
		player.run(4800);
		assertEquals(22, DCTuxedo.smGameState);
		player.run(600);
		assertEquals(13, DCTuxedo.smGameState);
		assertTrue(DCTuxedo.smMovementTicker);
		assertEquals(1, record(1));
		assertEquals(39, record(2));
		assertEquals(1, record(12 + 1));
	}

	/**
	 * The avatar walks only along open paths and cannot reach a locked target; a target
	 * completed (by the cheat) asks to replay: NO stays on the map, YES plays its catapult level.
	 */
	@Test
	public void avatarWalksOpenPathsAndACompletedTargetAsksToReplay()
	{
		Player player = newGame(true);
		walk(player, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(39, DCTuxedo.smSelectedTerritory);
		walk(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, DCTuxedo.smSelectedTerritory);
		walk(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(1, DCTuxedo.smSelectedTerritory);
		complete(player);
		assertEquals(4, DCTuxedo.smCompletedMaps[1]);
		player.key(FIRE).run(200);
		assertEquals(21, DCTuxedo.smGameState);
		player.tapRightSoftKey().run(200);
		assertEquals(13, DCTuxedo.smGameState);
		player.key(FIRE).run(200).tapLeftSoftKey();
		until(player, () -> DCTuxedo.smGameState == 1001);
	}

	/**
	 * Two penguins shot out of the catapult become the two lives of the diving level; one
	 * dive downs the bear on the floor, the next the one on the ice block: both give 3 stars;
	 * MORE shows the details; continuing stores the result and opens the neighbours, and the map
	 * entry writes it.
	 */
	@Test
	public void territoryPlayedToAWinIsStoredAndOpensItsNeighbours()
	{
		Player player = newGame(false);
		walk(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		enter(player);
		swing(player, 600);
		swing(player, 600);
		while (CatapultMode.smCatapultMode == 1)
		{
			swing(player, 0);
		}
		assertEquals(2, GameEngine.smPenguinsShotOut);
		until(player, () -> DCTuxedo.smGameState == 1002 && LevelMode.smLevelMode == 1);
		assertEquals(1, LevelMode.smPlayersLeft);
		dive(player, 800);
		assertEquals(1, GameEngine.getBearsDestroyed());
		dive(player, 2400);
		until(player, () -> LevelMode.smLevelMode == 3);
		assertEquals(2, GameEngine.getBearsDestroyed());
		player.run(1000).tapRightSoftKey();
		assertEquals(4, LevelMode.smLevelMode);
		player.tapRightSoftKey().key(FIRE);
		until(player, () -> DCTuxedo.smGameState == 13);
		assertEquals(4, DCTuxedo.smCompletedMaps[1]);
		assertEquals(3, DCTuxedo.smTotalStars);
		assertTrue(DCTuxedo.smLevelScores[1] > 0);
		assertEquals(1, DCTuxedo.smCompletedMaps[2]);
		assertEquals(1, DCTuxedo.smCompletedMaps[3]);
		assertEquals(4, record(12 + 1));
		assertEquals(3, record(9));
	}

	/**
	 * A catapult level with no penguin shot out offers RETRY, which plays it again with a
	 * full queue, and MAP, which goes back to the map.
	 */
	@Test
	public void catapultLevelLostOffersRetryAndMap()
	{
		Player player = newGame(false);
		walk(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		enter(player);
		int queue = CatapultMode.smPenguinsLeft;
		while (CatapultMode.smCatapultMode == 1)
		{
			swing(player, 0);
		}
		assertEquals(2, CatapultMode.smCatapultMode);
		player.run(400).tapLeftSoftKey();
		until(player, () -> CatapultMode.smCatapultMode == 1);
		assertEquals(queue, CatapultMode.smPenguinsLeft);
		while (CatapultMode.smCatapultMode == 1)
		{
			swing(player, 0);
		}
		player.run(400).tapRightSoftKey();
		until(player, () -> DCTuxedo.smGameState == 13);
		assertEquals(1, DCTuxedo.smCompletedMaps[1]);
	}

	/**
	 * A diving level whose penguin hits no bear shows the failed score card and returns to
	 * the map with the territory not completed.
	 */
	@Test
	public void divingLevelLostLeavesTheTerritoryOpen()
	{
		Player player = newGame(false);
		walk(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		enter(player);
		swing(player, 600);
		while (CatapultMode.smCatapultMode == 1)
		{
			swing(player, 0);
		}
		dive(player, 0);
		until(player, () -> LevelMode.smLevelMode == 3);
		assertEquals(0, GameEngine.getStars(GameEngine.getBearsDestroyed(), GameEngine.smPlayerGoalScore, GameEngine.getBearsTotal()));
		player.run(1000).key(FIRE);
		until(player, () -> DCTuxedo.smGameState == 13);
		assertEquals(1, DCTuxedo.smCompletedMaps[1]);
		assertEquals(0, DCTuxedo.smTotalStars);
	}

	/**
	 * A bonus level ends on its own score card once its penguins are used; the card's MORE
	 * shows the details, and continuing stores the stars of the items taken.
	 */
	@Test
	public void bonusLevelEndsOnItsOwnScoreCard()
	{
		Player player = newGame(true);
		walk(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		complete(player);
		walk(player, KeyEvent.KEYCODE_DPAD_DOWN);
		enter(player);
		assertTrue(DCTuxedo.smBonusLevel);
		// Each swing a little later sends the penguin along another path through the items.
		for (int delay = 600; CatapultMode.smCatapultMode == 1; delay += 40)
		{
			swing(player, delay);
		}
		until(player, () -> CatapultMode.smCatapultMode == 5);
		int stars = GameEngine.getStars(GameEngine.getCollectibleDestroyed(), GameEngine.smPlayerGoalScore, GameEngine.getCollectibleTotal());
		assertTrue(stars > 0);
		player.tapRightSoftKey();
		assertEquals(6, CatapultMode.smCatapultMode);
		player.key(FIRE);
		until(player, () -> DCTuxedo.smGameState == 13);
		assertEquals(stars + 1, DCTuxedo.smCompletedMaps[2]);
	}

	/**
	 * Diving into the boss twice opens the cage; back on the map the chapter advances, the
	 * chapter camera runs and the next chapter's territory is open.
	 */
	@Test
	public void bossBeatenOpensTheCageAndAdvancesTheChapter()
	{
		Player player = newGame(true);
		walk(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		complete(player);
		walk(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		enter(player);
		player.key(KeyEvent.KEYCODE_STAR);
		until(player, () -> DCTuxedo.smGameState == 1002 && LevelMode.smLevelMode == 1);
		while (LevelMode.smLevelMode == 1)
		{
			dive(player, 1800);
		}
		assertEquals(5, LevelMode.smLevelMode);
		until(player, () -> LevelMode.smLevelMode == 3);
		player.key(FIRE);
		until(player, () -> DCTuxedo.smGameState == 22);
		assertEquals(2, DCTuxedo.smChapter);
		until(player, () -> DCTuxedo.smGameState == 13);
		assertEquals(5, DCTuxedo.smCompletedMaps[3]);
		assertEquals(1, DCTuxedo.smCompletedMaps[4]);
	}

	/**
	 * After a restart, Play on the saved game goes straight to the map.
	 */
	@Test
	public void playOnASavedGameGoesToTheMap()
	{
		newGame(false);
		Player player = mainMenu().key(FIRE);
		while (DCTuxedo.smGameState != 13)
		{
			assertTrue(DCTuxedo.smGameState != 3 && DCTuxedo.smGameState != 22);
			player.run(Player.FRAME);
		}
		assertEquals(1, DCTuxedo.smCompletedMaps[1]);
	}

	/**
	 * With 6 stars Play opens the skill menu; the Twins chosen are stored and give the next
	 * catapult level two more penguins.
	 */
	@Test
	public void skillChosenWithEnoughStarsIsStoredAndAddsPenguins()
	{
		Player player = newGame(true);
		walk(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		complete(player);
		walk(player, KeyEvent.KEYCODE_DPAD_DOWN);
		complete(player);
		assertEquals(6, DCTuxedo.smTotalStars);
		player.tapRightSoftKey().run(400).tapRightSoftKey().run(1000);
		assertEquals(2, DCTuxedo.smCurrentMenu);
		player.key(FIRE);
		until(player, () -> DCTuxedo.smGameState == 20);
		player.run(1000).key(KeyEvent.KEYCODE_DPAD_DOWN).run(1000);
		player.key(FIRE).run(1000);
		assertEquals(13, DCTuxedo.smGameState);
		assertEquals(2, DCTuxedo.smUnlockMask);
		assertEquals(2, record(7));
		walk(player, KeyEvent.KEYCODE_DPAD_UP);
		walk(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		enter(player);
		assertEquals(8, CatapultMode.smPenguinsLeft);
	}

	/**
	 * Finishing the boss of the last chapter plays the ending; its OK key goes on to the
	 * "continue?" prompt, and YES continues the game on the map.
	 */
	@Test
	public void lastChapterFinishedPlaysTheEndingAndContinues()
	{
		Player player = newGame(true);
		walk(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		complete(player);
		for (int key : new int[] { KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT })
		{
			// Each boss completed raises the chapter: the map shows the chapter camera first.
			walk(player, key);
			player.key(KeyEvent.KEYCODE_STAR);
			until(player, () -> DCTuxedo.smGameState == 22);
			until(player, () -> DCTuxedo.smGameState == 13);
		}
		walk(player, KeyEvent.KEYCODE_DPAD_DOWN);
		player.key(KeyEvent.KEYCODE_STAR);
		until(player, () -> DCTuxedo.smGameState == 8);
		assertEquals(4, DCTuxedo.smChapter);
		player.tapLeftSoftKey().run(1500);
		assertEquals(7, DCTuxedo.smGameState);
		player.tapLeftSoftKey();
		until(player, () -> DCTuxedo.smGameState == 13);
	}

	/**
	 * The cheat's '7' on the map plays the ending; NO to "continue?" and YES to
	 * "reset?" reset the game and go to the main menu.
	 */
	@Test
	public void endingFromTheCheatResetsTheGame()
	{
		Player player = newGame(true);
		walk(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		complete(player);
		player.key(KeyEvent.KEYCODE_7);
		until(player, () -> DCTuxedo.smGameState == 8);
		player.run(1000).key(FIRE).run(400).tapRightSoftKey().run(400);
		assertEquals(6, DCTuxedo.smGameState);
		player.tapLeftSoftKey();
		until(player, () -> DCTuxedo.smGameState == 0);
		assertEquals(0, DCTuxedo.smCompletedMaps[1]);
		assertEquals(0, record(12 + 1));
	}

	/**
	 * With the cheat word typed, '*' finishes a catapult level, and after a real dive that
	 * downs one bear '*' finishes the diving level with every bear counted once: 3 stars.
	 */
	@Test
	public void levelCheatFinishesCatapultAndDivingLevels()
	{
		Player player = newGame(true);
		assertTrue(DCTuxedo.smCheatsOn);
		walk(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		enter(player);
		player.key(KeyEvent.KEYCODE_STAR);
		dive(player, 800);
		assertEquals(1, GameEngine.getBearsDestroyed());
		player.key(KeyEvent.KEYCODE_STAR);
		until(player, () -> LevelMode.smLevelMode == 3);
		assertEquals(GameEngine.getBearsTotal(), GameEngine.getBearsDestroyed());
		player.run(1000).key(FIRE);
		until(player, () -> DCTuxedo.smGameState == 13);
		assertEquals(4, DCTuxedo.smCompletedMaps[1]);
	}
}

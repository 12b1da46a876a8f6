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

	/** Waits for the next penguin to drop and swings the catapult: late enough to shoot it out, or at once so it sticks. */
	static void swing(Player player, boolean out)
	{
		until(player, () -> CatapultMode.smCatapultMode != 1 || (GameEngine.smPlayer.mY >> 16) > 70 && (GameEngine.smPlayer.mY >> 16) < 90 && (GameEngine.smPlayer.mX >> 16) > 200);
		if (CatapultMode.smCatapultMode == 1)
		{
			player.run(out ? 600 : 0).key(FIRE).run(1500);
		}
	}

	/** Dives the next penguin delay ms after it appears (800 hits the bear on the floor, 0 nothing). */
	static void dive(Player player, int delay)
	{
		until(player, () -> DCTuxedo.smGameState == 1002 && LevelMode.smLevelMode != 0);
		int lives = LevelMode.smPlayersLeft;
		player.run(delay).key(FIRE);
		until(player, () -> LevelMode.smLevelMode != 1 || LevelMode.smPlayersLeft != lives);
	}

	/** Byte i of the game record "g" (1 chapter, 2 territory, 8-9 stars, 12 + t territory t). */
	static int record(int i)
	{
		return Toolkit.readRecord("g")[i];
	}

	/**
	 * J8: Play on a new game shows the intro, then the chapter camera, which ends on its own on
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
}

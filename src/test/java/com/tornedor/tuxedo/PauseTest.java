package com.tornedor.tuxedo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.view.KeyEvent;

@RunWith(TuxedoTestRunner.class)
public class PauseTest
{
	private static final int DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
	private static final int FIRE = KeyEvent.KEYCODE_DPAD_CENTER;

	private static void assertMenu(int menu)
	{
		assertEquals(0, DCTuxedo.smGameState);
		assertEquals(menu, DCTuxedo.smCurrentMenu);
	}

	/**
	 * PAUSE opens the pause menu on the map, in the catapult and diving levels and in the
	 * strategy mode; Resume returns, Retry restarts the territory, leaving asks (NO keeps the
	 * paused game; YES goes to the main menu).
	 */
	@Test
	public void pauseMenuResumesRetriesAndLeaves()
	{
		Player player = CampaignTest.newGame(true).tapRightSoftKey().run(200);
		assertMenu(4);
		player.key(FIRE).run(200);
		assertEquals(13, DCTuxedo.smGameState);

		player.key(KeyEvent.KEYCODE_DPAD_RIGHT).run(3000).key(FIRE).run(3000);
		assertEquals(1001, DCTuxedo.smGameState);
		player.tapRightSoftKey().run(200);
		assertMenu(4);
		player.key(FIRE).run(200);
		assertEquals(1001, DCTuxedo.smGameState);

		player.key(KeyEvent.KEYCODE_STAR).run(7000);
		assertEquals(1002, DCTuxedo.smGameState);
		int players = LevelMode.smPlayersLeft;
		player.tapRightSoftKey().run(200).tapRightSoftKey().run(200);
		assertMenu(24);
		player.tapRightSoftKey().run(200);
		assertMenu(4);
		player.key(FIRE).run(200);
		assertEquals(1002, DCTuxedo.smGameState);
		assertEquals(players, LevelMode.smPlayersLeft);

		// Retry is item 6, below the music switch.
		player.tapRightSoftKey().run(200).key(DOWN).key(DOWN).key(FIRE);
		while(DCTuxedo.smGameState == 1000)
		{
			player.run(Player.FRAME);
		}
		assertEquals(1001, DCTuxedo.smGameState);
		assertEquals(7, CatapultMode.smPenguinsLeft);

		player.tapRightSoftKey().run(200).tapRightSoftKey().run(200).tapLeftSoftKey().run(400);
		assertMenu(2);

		player.key(DOWN).key(FIRE).run(3000).tapLeftSoftKey().run(400);
		assertEquals(1004, DCTuxedo.smGameState);
		player.tapRightSoftKey().run(200).key(FIRE).run(200);
		assertEquals(1004, DCTuxedo.smGameState);
		player.tapRightSoftKey().run(200).tapRightSoftKey().run(200);
		assertMenu(25);
		player.tapRightSoftKey().run(200).key(FIRE).run(200);
		assertEquals(1004, DCTuxedo.smGameState);
		player.tapRightSoftKey().run(200).tapRightSoftKey().run(200).tapLeftSoftKey().run(400);
		assertMenu(2);
	}

	/**
	 * Retry after switching the music off in the pause menu writes the setting.
	 */
	@Test
	public void retrySavesAChangedSetting()
	{
		Player player = CampaignTest.newGame(true).key(KeyEvent.KEYCODE_DPAD_RIGHT).run(3000).key(FIRE).run(3000);
		player.tapRightSoftKey().run(200).key(DOWN).key(FIRE).key(DOWN).key(FIRE).run(400);
		assertEquals(1000, DCTuxedo.smGameState);
		assertEquals(0, Toolkit.readRecord("s")[1]);
	}

	/**
	 * The activity paused on the title shows the main menu and its music comes back on
	 * resume; loading goes on; a game state pauses into the pause menu. The records stay as they
	 * were.
	 */
	@Test
	public void interruptionsShowTheMainOrPauseMenuAndLoadingGoesOn()
	{
		Player player = new Player(DCTuxedo.class).run(600).tapLeftSoftKey().run(1500);
		assertEquals(2, DCTuxedo.smGameState);
		byte[] settings = Toolkit.readRecord("s");
		byte[] game = Toolkit.readRecord("g");
		player.mController.pause();
		player.run(400);
		assertMenu(2);
		assertEquals(0, DCTuxedo.smVars[0]);
		player.mController.resume();
		player.run(400);
		assertEquals(2, DCTuxedo.smVars[0]);

		player.key(FIRE);
		assertEquals(1000, DCTuxedo.smGameState);
		player.mController.pause();
		player.run(3000);
		assertEquals(3, DCTuxedo.smGameState);
		player.mController.resume();
		player.run(200);
		player.mController.pause();
		player.run(200);
		assertMenu(4);
		player.mController.resume();
		player.run(200);
		assertMenu(4);
		assertArrayEquals(settings, Toolkit.readRecord("s"));
		assertArrayEquals(game, Toolkit.readRecord("g"));
	}
}

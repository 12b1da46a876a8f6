package com.tornedor.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.view.KeyEvent;
import android.view.MotionEvent;

@RunWith(TuxedoTestRunner.class)
public class MenuJobsTest
{
	/**
	 * The top of the About screen's logo in the middle of its column.
	 */
	private static int logoTop(Player player)
	{
		int y = 0;
		while (y < 320 && player.pixel(95, y) != 0x6c757d)
		{
			y++;
		}
		return y;
	}

	/**
	 * NO at the sound query turns sound off and writes it to record "s"; the next start loads
	 * it, and YES there turns sound on again.
	 */
	@Test
	public void soundChoiceIsKeptForTheNextStart()
	{
		Player first = new Player(DCTuxedo.class).run(600).tapRightSoftKey().run(600);
		assertEquals(0, Toolkit.getMusicVolume());
		assertEquals(0, Toolkit.readRecord("s")[1]);
		first.mController.pause().stop().destroy();
		// A new process starts with the default volume.
		Toolkit.setMusicVolume(Statics.DEFAULT_SOUND_VOLUME);
		Player second = new Player(DCTuxedo.class).run(600);
		assertEquals(1, DCTuxedo.smCurrentMenu);
		assertEquals(0, Toolkit.getMusicVolume());
		second.tapLeftSoftKey().run(600);
		assertEquals(3, Toolkit.getMusicVolume());
		assertEquals(3, Toolkit.readRecord("s")[1]);
	}

	/**
	 * Settings' switch turns the sound off, and BACK writes record "s" and returns to the main
	 * menu.
	 */
	@Test
	public void settingsSwitchTurnsSoundOffAndBackSavesIt()
	{
		Player player = CampaignTest.mainMenu().key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_CENTER).run(200);
		assertEquals(5, DCTuxedo.smCurrentMenu);
		player.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(0, Toolkit.getMusicVolume());
		assertEquals(3, Toolkit.readRecord("s")[1]);
		player.tapRightSoftKey().run(400);
		assertEquals(2, DCTuxedo.smCurrentMenu);
		assertEquals(0, Toolkit.readRecord("s")[1]);
	}

	/**
	 * Settings > Reset: NO keeps the progress, YES wipes it from record "g", and Play then
	 * starts with the intro.
	 */
	@Test
	public void resetWipesProgressAndPlayShowsTheIntro()
	{
		Player player = new Player(DCTuxedo.class).run(600);
		// Version 1, chapter 1 at territory 39, territory 1 done with one star (maps from byte 12).
		byte[] game = new byte[245];
		game[0] = 1;
		game[1] = 1;
		game[2] = 39;
		game[12 + 1] = 2;
		Toolkit.writeRecord("g", game, game.length);
		player.tapLeftSoftKey().run(8000);
		assertEquals(2, DCTuxedo.smCompletedMaps[1]);
		player.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_CENTER).run(200);
		player.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_CENTER).run(200);
		assertEquals(20, DCTuxedo.smCurrentMenu);
		player.tapRightSoftKey().run(200);
		assertEquals(5, DCTuxedo.smCurrentMenu);
		assertEquals(2, Toolkit.readRecord("g")[12 + 1]);
		player.key(KeyEvent.KEYCODE_DPAD_CENTER).run(200).tapLeftSoftKey().run(200);
		assertEquals(2, DCTuxedo.smCurrentMenu);
		assertEquals(0, Toolkit.readRecord("g")[12 + 1]);
		player.key(KeyEvent.KEYCODE_DPAD_UP).key(KeyEvent.KEYCODE_DPAD_UP).key(KeyEvent.KEYCODE_DPAD_UP).key(KeyEvent.KEYCODE_DPAD_CENTER).run(3000);
		assertEquals(3, DCTuxedo.smGameState);
	}

	/**
	 * About scrolls its texts and logo by drag and by keys (one key step is one scroll step),
	 * and BACK still returns to the main menu.
	 */
	@Test
	public void aboutScrollsByDragAndKeysAndBackReturns()
	{
		Player player = CampaignTest.mainMenu().key(KeyEvent.KEYCODE_DPAD_UP).key(KeyEvent.KEYCODE_DPAD_CENTER).run(200);
		assertEquals(22, DCTuxedo.smCurrentMenu);
		int top = logoTop(player);
		player.touch(MotionEvent.ACTION_DOWN, 240, 200).touch(MotionEvent.ACTION_MOVE, 240, 170).touch(MotionEvent.ACTION_UP, 240, 170);
		assertEquals(top - 30, logoTop(player));
		player.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(logoTop(player) < top - 30);
		player.tapRightSoftKey().run(200);
		assertEquals(2, DCTuxedo.smCurrentMenu);
	}

	/**
	 * Every instructions topic opens its text screen, and BACK returns to the topics and then
	 * to the main menu.
	 */
	@Test
	public void everyInstructionTopicOpensAndBackReturns()
	{
		Player player = CampaignTest.mainMenu().key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_CENTER).run(200);
		assertEquals(10, DCTuxedo.smCurrentMenu);
		for (int topic = 11; topic <= 15; topic++)
		{
			player.key(KeyEvent.KEYCODE_DPAD_CENTER).run(200);
			assertEquals(topic, DCTuxedo.smCurrentMenu);
			player.tapRightSoftKey().run(200).key(KeyEvent.KEYCODE_DPAD_DOWN);
			assertEquals(10, DCTuxedo.smCurrentMenu);
		}
		player.tapRightSoftKey().run(200);
		assertEquals(2, DCTuxedo.smCurrentMenu);
	}

	/**
	 * EXIT asks; NO returns to the main menu, YES ends the activity.
	 */
	@Test
	public void exitNoReturnsAndYesEndsTheActivity()
	{
		Player player = CampaignTest.mainMenu().tapRightSoftKey().run(200);
		assertEquals(3, DCTuxedo.smCurrentMenu);
		player.tapRightSoftKey().run(200);
		assertEquals(2, DCTuxedo.smCurrentMenu);
		player.tapRightSoftKey().run(200).tapLeftSoftKey().run(200);
		assertTrue(player.mGame.isFinishing());
	}

	/**
	 * A menu set up again for more items takes setting items at its new indices.
	 */
	@Test
	public void menuSetUpAgainForMoreItemsTakesASwitchAtANewIndex()
	{
		MenuObject menu = new MenuObject();
		menu.setScreen(0, 1, 0);
		menu.setSwitchItem(0, "", null, new String[] { "off", "on" }, null, 106);
		menu.setScreen(0, 4, 0);
		menu.setSwitchItem(3, "", null, new String[] { "off", "on" }, null, 106);
		menu.setItemIntValue(3, 1);
		assertEquals(1, menu.getItemIntValue(3));
	}

	/**
	 * The cheat word typed in the main menu opens the cheat screen, and BACK returns.
	 */
	@Test
	public void cheatWordOpensTheCheatScreenAndBackReturns()
	{
		Player player = CampaignTest.mainMenu();
		for (int key : new int[] { KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_2 })
		{
			player.key(key);
		}
		player.run(200);
		assertEquals(9, DCTuxedo.smCurrentMenu);
		assertTrue(DCTuxedo.smCheatsOn);
		player.tapRightSoftKey().run(200);
		assertEquals(2, DCTuxedo.smCurrentMenu);
	}
}

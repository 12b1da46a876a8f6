package com.tornedor.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.view.KeyEvent;

@RunWith(TuxedoTestRunner.class)
public class GameTest
{
	/**
	 * A cold start answers the sound query and reaches the main menu after the title.
	 */
	@Test
	public void startAnswersTheSoundQueryAndReachesTheMainMenu()
	{
		Player player = new Player(DCTuxedo.class).run(600);
		assertEquals(0, DCTuxedo.smGameState);
		assertEquals(1, DCTuxedo.smCurrentMenu);
		player.tapLeftSoftKey().run(8000);
		assertEquals(0, DCTuxedo.smGameState);
		assertEquals(2, DCTuxedo.smCurrentMenu);
	}

	/**
	 * DCTuxedoTest: white until key 0, then the flying penguin animation at 50,50.
	 */
	@Test
	public void spriteTestShowsTheFlyingPenguinAfterKeyZero()
	{
		Player player = new Player(DCTuxedoTest.class).run(80);
		assertEquals(0xffffff, player.pixel(60, 60));
		player.key(KeyEvent.KEYCODE_0);
		assertNotEquals(0xffffff, player.pixel(50, 50));
	}
}

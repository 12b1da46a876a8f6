package com.tornedor.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.view.KeyEvent;

@RunWith(TuxedoTestRunner.class)
public class SelectTest
{
	/**
	 * A menu icon sprite (loadMenuIcons) shows its item's selection: the pause menu's Continue
	 * icon keeps its selected look, and changes once DOWN moves the selection to the music switch.
	 */
	@Test
	public void menuIconShowsSelection()
	{
		Player player = new Player(DCTuxedo.class).run(600).tapLeftSoftKey().run(8000).key(KeyEvent.KEYCODE_DPAD_CENTER).run(1500);
		player.tapLeftSoftKey().run(3000).tapLeftSoftKey().run(3000).tapRightSoftKey().run(500);
		assertEquals(4, DCTuxedo.smCurrentMenu);
		// The left edge of the Continue icon, which differs in each of the icon's states.
		int selected = player.pixel(177, 134);
		player.run(200);
		assertEquals(selected, player.pixel(177, 134));
		player.key(KeyEvent.KEYCODE_DPAD_DOWN).run(300);
		assertNotEquals(selected, player.pixel(177, 134));
	}
}

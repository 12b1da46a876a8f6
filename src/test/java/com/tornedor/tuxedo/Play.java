package com.tornedor.tuxedo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The start command (README): runs the game with the input of -Dinput and saves the screen after
 * each step as target/play/NN.png. Steps, separated by spaces:
 *   wait:MS          run the game for MS milliseconds
 *   key:NAME         press and release KeyEvent.KEYCODE_NAME (DPAD_CENTER, DPAD_UP, 5, STAR, ...)
 *   down:NAME, up:NAME   press or release a key
 *   tap:X,Y          touch and let go at X,Y of the 480x320 screen
 *   drag:X,Y,X2,Y2   touch at X,Y, move to X2,Y2, let go
 *   left, right      tap the left or right soft key
 *   pause, resume    the activity's own pause and resume
 * -Dactivity=DCTuxedoTest starts the sprite test activity instead of the game.
 */
@RunWith(TuxedoTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class Play
{
	@SuppressWarnings("unchecked")
	@Test
	public void play() throws Exception
	{
		Class<? extends TorneDorMIDlet> activity = (Class<? extends TorneDorMIDlet>) Class.forName("com.tornedor.tuxedo." + System.getProperty("activity", "DCTuxedo"));
		Player player = new Player(activity);
		File folder = new File("target/play");
		int step = 0;
		player.save(new File(folder, String.format("%02d-start.png", step)));
		for(String input : System.getProperty("input", "").trim().split("\\s+"))
		{
			if(input.isEmpty()) continue;
			String[] words = input.split(":");
			String[] args = words.length > 1 ? words[1].split(",") : new String[0];
			switch(words[0])
			{
				case "wait": player.run(Integer.parseInt(args[0])); break;
				case "key": player.key(KeyEvent.keyCodeFromString("KEYCODE_" + args[0])); break;
				case "down": player.mGame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.keyCodeFromString("KEYCODE_" + args[0]))); player.run(Player.FRAME); break;
				case "up": player.mGame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.keyCodeFromString("KEYCODE_" + args[0]))); player.run(Player.FRAME); break;
				case "tap": player.tap(Integer.parseInt(args[0]), Integer.parseInt(args[1])); break;
				case "drag":
					player.touch(MotionEvent.ACTION_DOWN, Integer.parseInt(args[0]), Integer.parseInt(args[1]));
					player.touch(MotionEvent.ACTION_MOVE, Integer.parseInt(args[2]), Integer.parseInt(args[3]));
					player.touch(MotionEvent.ACTION_UP, Integer.parseInt(args[2]), Integer.parseInt(args[3]));
					break;
				case "left": player.tapLeftSoftKey(); break;
				case "right": player.tapRightSoftKey(); break;
				case "pause": player.mController.pause(); player.run(Player.FRAME); break;
				case "resume": player.mController.resume(); player.run(Player.FRAME); break;
				default: throw new IllegalArgumentException("unknown step " + input);
			}
			player.save(new File(folder, String.format("%02d-%s.png", ++step, input.replaceAll("[^A-Za-z0-9]+", "_"))));
		}
	}
}

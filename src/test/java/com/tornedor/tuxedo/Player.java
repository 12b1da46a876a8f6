package com.tornedor.tuxedo;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plays the game as a person would: starts an activity through its lifecycle, sends Android key
 * and touch events, runs frames of 40 ms on Robolectric's clock, and saves what the screen shows.
 */
public class Player
{
	static final int FRAME = 40;

	final ActivityController<? extends TorneDorMIDlet> mController;
	final TorneDorMIDlet mGame;

	Player(Class<? extends TorneDorMIDlet> activity)
	{
		mController = Robolectric.buildActivity(activity).setup();
		mGame = mController.get();
	}

	/**
	 * Runs frames for ms milliseconds of game time.
	 */
	Player run(int ms)
	{
		for(int t = 0; t < ms; t += FRAME)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
			mGame.runFrame();
		}
		return this;
	}

	/**
	 * A key pressed for one frame, then released; a code such as KeyEvent.KEYCODE_DPAD_CENTER.
	 */
	Player key(int code)
	{
		mGame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		run(FRAME);
		mGame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		return run(FRAME);
	}

	/**
	 * A touch at x, y of the 480x320 screen; action is MotionEvent's DOWN, UP or MOVE.
	 */
	Player touch(int action, int x, int y)
	{
		View view = ((ViewGroup) mGame.findViewById(android.R.id.content)).getChildAt(0);
		float scaleX = view.getWidth() / (float) Toolkit.getScreenWidth();
		float scaleY = view.getHeight() / (float) Toolkit.getScreenHeight();
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (x + 0.5f) * scaleX, (y + 0.5f) * scaleY, 0));
		return run(FRAME);
	}

	Player tap(int x, int y)
	{
		return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y);
	}

	Player tapLeftSoftKey()
	{
		return tap(2, Toolkit.getScreenHeight() - 2);
	}

	Player tapRightSoftKey()
	{
		return tap(Toolkit.getScreenWidth() - 3, Toolkit.getScreenHeight() - 2);
	}

	int pixel(int x, int y)
	{
		return mGame.m_frame.getBitmap().getPixel(x, y) & 0xffffff;
	}

	void save(File file) throws IOException
	{
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		mGame.m_frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}

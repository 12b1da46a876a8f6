/*
 * Checks the framework's frame loop through Probe, whose callbacks each append a line to mCalls:
 * in one runFrame, queued app events, keys and pointer events come before logicUpdate and doDraw.
 * Further tests cover pause and resume, soft-key taps and the exit flag.
 */
package com.tornedor.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

@RunWith(TuxedoTestRunner.class)
public class TorneDorMIDletTest
{
	/**
	 * A game that records the framework's calls and paints the screen red.
	 */
	public static class Probe extends TorneDorMIDlet
	{
		final ArrayList<String> mCalls = new ArrayList<String>();

		public void keyEventOccurred(int keyCode, int eventType) { mCalls.add("key " + keyCode + " " + eventType); }
		public void pointerEventOccurred(int x, int y, int eventType) { mCalls.add("pointer " + x + " " + y + " " + eventType); }
		public void appEventOccurred(int eventId) { mCalls.add("app " + eventId); }
		public void logicUpdate(int deltaTime) { mCalls.add("logic " + deltaTime); }
		/**
		 * Filling all 480x320 in red lets a test read any pixel of m_screen as the game's own
		 * drawing.
		 */
		public void doDraw(Graphics g) { mCalls.add("draw"); g.setColor(0xff0000); g.fillRect(0, 0, 480, 320); }
		public IMenu getNewMenuObject() { return null; }
		public String getFormattedScore(int table, int position, int score) { return null; }
		public String[][] getHighscoreTables() { return null; }
		public void cleanUpAfterExit() { mCalls.add("cleanup"); }

		View getView()
		{
			return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		}

		void touch(int action, float x, float y)
		{
			// x and y are view pixels; the framework scales them to the 480x320 game screen.
			getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		}
	}

	@Test
	public void framesDeliverInputThenRunLogicThenDrawAndFollowTheLifecycle()
	{
		ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class).setup();
		Probe probe = controller.get();
		View view = probe.getView();
		probe.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		probe.touch(MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 4f);
		probe.runFrame();
		// The half-width, quarter-height touch arrives as 240, 80; app event 2 comes first on the
		// first frame, and logic gets one 40 ms frame.
		assertEquals(Arrays.asList("app 2", "key 19 0", "pointer 240 80 0", "logic 40", "draw"), probe.mCalls);
		assertEquals(0xffff0000, probe.m_screen.getBitmap().getPixel(10, 10));

		probe.mCalls.clear();
		controller.pause().resume();
		probe.runFrame();
		// Pausing then resuming queues app events 0 and 1, delivered in that order before logic.
		assertEquals(Arrays.asList("app 0", "app 1", "logic 40", "draw"), probe.mCalls);
	}

	@Test
	public void aTapOnASoftKeyIsItsCommand()
	{
		Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
		View view = probe.getView();
		Toolkit.createSoftKey(5, TextIDs.TID_GEN_SK_BACK, null, 1);
		Toolkit.removeAllSoftKeys();
		Toolkit.setSoftKey(5, 0);
		// The press and release on the bottom-right corner reach the game only as key 5 with event
		// type 3 and no pointer event, while the bottom-left press passes through as a pointer
		// event.
		probe.touch(MotionEvent.ACTION_DOWN, view.getWidth() - 1, view.getHeight() - 1);
		probe.touch(MotionEvent.ACTION_UP, view.getWidth() - 1, view.getHeight() - 1);
		probe.touch(MotionEvent.ACTION_DOWN, 0, view.getHeight() - 1);
		probe.runFrame();
		Toolkit.removeAllSoftKeys();
		assertEquals(Arrays.asList("app 2", "key 5 3", "pointer 0 319 0", "logic 40", "draw"), probe.mCalls);
		// The outline is on m_frame while m_screen stays red at that corner, so the soft key is
		// drawn over the game's screen, not into it.
		assertEquals(Statics.SOFTKEY_OUTLINE_COLOR, probe.m_frame.getBitmap().getPixel(479, 319) & 0xffffff);
		assertEquals(0xffff0000, probe.m_screen.getBitmap().getPixel(479, 319));
	}

	@Test
	public void settingExitCleansUpAndFinishes()
	{
		Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
		probe.m_exitApplication = true;
		probe.runFrame();
		// With the exit flag set, the frame calls only cleanUpAfterExit: no app event, logic or
		// draw.
		assertEquals(Arrays.asList("cleanup"), probe.mCalls);
		assertTrue(probe.isFinishing());
	}
}

package com.tornedor.tuxedo;

import java.util.ArrayList;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

/**
 * The game's activity and main loop. One frame (runFrame) delivers the queued input and app
 * events, runs logicUpdate, lets doDraw draw into the persistent back buffer, puts the soft keys
 * over it and shows the result on the SurfaceView. A thread runs frames while the surface exists;
 * without a surface, the caller runs them.
 */
public abstract class TorneDorMIDlet extends MIDlet implements SurfaceHolder.Callback, View.OnTouchListener, Runnable
{
	/**
	 * Set by the game to leave: the next frame cleans up, destroys the app and finishes.
	 */
	public boolean m_exitApplication;

	/**
	 * The game's back buffer (Toolkit.getScreenWidth x getScreenHeight), kept between frames.
	 */
	Image m_screen;

	/**
	 * The frame shown: the back buffer with the soft keys on top.
	 */
	Image m_frame;

	private Graphics m_screenGraphics;
	private Graphics m_frameGraphics;
	private SurfaceHolder m_holder;
	private Thread m_loop;
	private volatile boolean m_running;
	private final Paint m_paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	/**
	 * Events from the UI thread for the next frame: {0, key code, 0 pressed / 1 released},
	 * {1, x, y, 0 down / 1 up / 2 drag} or {2, app event}.
	 */
	private final ArrayList<int[]> m_events = new ArrayList<int[]>();

	private boolean m_started;
	private boolean m_softKeyTouch;
	private long m_lastFrameTime;
	private int m_realDeltaTime;

	public static TorneDorMIDlet getInstance()
	{
		return (TorneDorMIDlet) getMIDletInstance();
	}

	public static void openBrowser(String url)
	{
		getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * keyCode is an Android key code, or a soft-key id for eventType 3.
	 */
	public abstract void keyEventOccurred(int keyCode, int eventType);

	public abstract void pointerEventOccurred(int x, int y, int eventType);

	/**
	 * 2 once before the first frame, 0 on pause, 1 on resume.
	 */
	public abstract void appEventOccurred(int eventId);

	public abstract void logicUpdate(int deltaTime);

	public abstract void doDraw(Graphics g);

	public abstract IMenu getNewMenuObject();

	public abstract String getFormattedScore(int table, int position, int score);

	public abstract String[][] getHighscoreTables();

	public abstract void cleanUpAfterExit();

	/**
	 * The measured length of the last frame in ms, unclamped.
	 */
	public int getRealDeltaTime()
	{
		return m_realDeltaTime;
	}

	/**
	 * The game may override this without calling it; the loop's own clock reset stays private.
	 */
	public void resetTimer()
	{
		resetClock();
	}

	private void resetClock()
	{
		m_lastFrameTime = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		SurfaceView view = (SurfaceView) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		view.setOnTouchListener(this);
		m_holder = view.getHolder();
		m_holder.addCallback(this);
		m_screen = Image.createImage(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		m_frame = Image.createImage(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		m_screenGraphics = m_screen.getGraphics();
		m_frameGraphics = m_frame.getGraphics();
	}

	private void queue(int... event)
	{
		synchronized(m_events)
		{
			m_events.add(event);
		}
	}

	@Override
	protected void startApp()
	{
		resetClock();
		queue(2, m_started ? 1 : 2);
		m_started = true;
	}

	@Override
	protected void pauseApp()
	{
		if(Statics.STOP_SOUND_ON_PAUSE)
		{
			Toolkit.stopMusic();
			Toolkit.stopSoundEffect();
		}
		queue(2, 0);
	}

	/**
	 * Stops the loop and the sounds.
	 */
	@Override
	public void destroyApp(boolean unconditional)
	{
		m_running = false;
		Toolkit.stopMusic();
		Toolkit.stopSoundEffect();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(event.getRepeatCount() == 0) queue(0, keyCode, 0);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		queue(0, keyCode, 1);
		return true;
	}

	/**
	 * Touches on the view, scaled to the back buffer; down, up and move are the game's 0, 1 and 2.
	 */
	public boolean onTouch(View view, MotionEvent event)
	{
		int action = event.getActionMasked();
		if(action <= MotionEvent.ACTION_MOVE)
		{
			queue(1, (int) (event.getX() * Toolkit.getScreenWidth() / Math.max(1, view.getWidth())), (int) (event.getY() * Toolkit.getScreenHeight() / Math.max(1, view.getHeight())), action);
		}
		return true;
	}

	/**
	 * One frame: input, logicUpdate, doDraw, soft keys, and showing it when a surface exists. When
	 * the game has set m_exitApplication, it ends the app instead.
	 */
	public void runFrame()
	{
		if(m_exitApplication)
		{
			cleanUpAfterExit();
			destroyApp(true);
			finish();
			return;
		}
		int[][] events;
		synchronized(m_events)
		{
			events = m_events.toArray(new int[m_events.size()][]);
			m_events.clear();
		}
		for(int[] event : events)
		{
			if(event[0] == 0)
			{
				keyEventOccurred(event[1], event[2]);
			}
			else if(event[0] == 2)
			{
				appEventOccurred(event[1]);
			}
			else
			{
				// A touch that starts on a soft key is that key's command, and the rest of the
				// touch goes nowhere.
				int softKey = event[3] == 0 ? Toolkit.getSoftKeyAt(event[1], event[2]) : -1;
				if(event[3] == 0) m_softKeyTouch = softKey >= 0;
				if(softKey >= 0)
				{
					keyEventOccurred(softKey, 3);
				}
				else if(!m_softKeyTouch)
				{
					pointerEventOccurred(event[1], event[2], event[3]);
				}
			}
		}

		long now = SystemClock.uptimeMillis();
		m_realDeltaTime = m_lastFrameTime == 0 ? Statics.INITIAL_DELTA_TIME : (int) (now - m_lastFrameTime);
		m_lastFrameTime = now;
		logicUpdate(Math.min(m_realDeltaTime, Statics.MAX_UPDATE_TIME));

		m_screenGraphics.setClip(0, 0, Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		doDraw(m_screenGraphics);
		m_frameGraphics.drawImage(m_screen, 0, 0, Graphics.TOP | Graphics.LEFT);
		Toolkit.drawSoftKeys(m_frameGraphics);

		if(m_running)
		{
			Canvas canvas = m_holder.lockCanvas();
			if(canvas != null)
			{
				canvas.drawBitmap(m_frame.getBitmap(), null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), m_paint);
				m_holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * The loop: frames no closer than Statics.MIN_UPDATE_TIME apart while the surface exists.
	 */
	public void run()
	{
		while(m_running)
		{
			long start = System.nanoTime();
			runFrame();
			long rest = Statics.MIN_UPDATE_TIME - (System.nanoTime() - start) / 1000000;
			if(rest > 0)
			{
				try
				{
					Thread.sleep(rest);
				}
				catch(InterruptedException e)
				{
				}
			}
		}
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		m_running = true;
		m_loop = new Thread(this);
		m_loop.start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		m_running = false;
		try
		{
			m_loop.join();
		}
		catch(InterruptedException e)
		{
		}
	}
}

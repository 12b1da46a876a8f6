/*
 * Runs a trial limited by a play count kept in a one-byte record, and optionally by elapsed play
 * time, using three menus: demo start, demo end and get the game. getLicenseManager creates one
 * shared instance on first use, and its constructor reads the properties and increments the stored
 * count. logicUpdate builds the menus lazily and turns the current menu's response into acceptance
 * (return 4) or exit. setState and updateTimer pick the screen shown next. Input and drawing go to
 * the current menu until exit is requested.
 */
package com.tornedor.tuxedo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FreeTrial implements ILicenseManager, Runnable {

	private static final String RECORD_STORE_NAME = "pc";
	private static final String URL_NO_LINK = "nolink";
	private static final int SCREEN_DEMO_START = 0;
	private static final int SCREEN_DEMO_END = 1;
	private static final int SCREEN_GET_THE_GAME = 2;
	private static final int SCREEN_COUNT = 3;
	
	private boolean m_threadDone;
	private boolean m_running;
	private boolean m_exitApp;
	
	private IMenu[] m_menus;
	private IMenu m_currentMenu;
	private int m_currentScreen = SCREEN_DEMO_START;
	private boolean m_timerRunning;
	
	/**
	 * Milliseconds; it stays 0 when the property is missing, which turns off the time check in
	 * updateTimer.
	 */
	private int m_demoTimeLimit;
	private int m_demoTime;
	
	private boolean m_useDemo;
	/**
	 * A limit of 0 or a missing property skips the record entirely, so the count stays 0.
	 */
	private int m_playCountLimit;
	private int m_playCount;
	
	private String m_url;
	private boolean m_useBrowser;
	
	private Image[] m_iconImageArray;

	private static ILicenseManager sm_licenseManager;
	public static ILicenseManager getLicenseManager() {
		
		if ( sm_licenseManager == null )
		{
			sm_licenseManager = new FreeTrial();
		}
		
		return sm_licenseManager;
	}
	
	public FreeTrial() {

		m_url = Toolkit.getToolkitProperty(10);
		// Any value other than the literal nolink enables the browser link, including a missing
		// property (null).
		m_useBrowser = !URL_NO_LINK.equals(m_url);
		
		String value = Toolkit.getToolkitProperty(11);
		if ( value != null ) {
			// The property is whole seconds, so 300 gives 300000 ms. A non-numeric value throws
			// NumberFormatException.
			final int seconds = Integer.parseInt(value);
			m_demoTimeLimit = seconds * 1000;
		}
		
		value = Toolkit.getToolkitProperty(12);
		if ( value != null ) {
			m_playCountLimit = Integer.parseInt(value);
			if ( m_playCountLimit != 0 ) {
				// Only the first byte is used. With a limit of 3 and a stored 3, the count becomes
				// 4 and is written back, and 4 > 3 opens on the end screen.
				byte[] data = Toolkit.readRecord(RECORD_STORE_NAME);
				if ( data != null ) {
					m_playCount = data[0];
				} else {
					data = new byte[] {
						0
					};
				}
				
				++m_playCount;
				
				data[0] = (byte) m_playCount;
				
				Toolkit.writeRecord(RECORD_STORE_NAME, data, 1);
				
				if ( m_playCount > m_playCountLimit ) {
					m_currentScreen = SCREEN_DEMO_END;
				}
			}
		}
		
	}
	
	public int getLicenseMode() {
		return 4;
	}
	
	public String getLicenseManagerMenuItemLabel() {
		return Toolkit.getText(34);
	}

	public int getLicenseManagerMenuItemPosition() {
		return 0;
	}

	public void pointerEventOccurred(final int which, final int x, final int y)
	{
		if ( !m_exitApp && m_currentMenu != null ) {
			m_currentMenu.pointerEventOccurred(which, x, y);
		}
	}
	
	public void keyEventOccurred(final int state, final int keyCode)
	{
		if ( !m_exitApp && m_currentMenu != null )
		{
			m_currentMenu.keyEventOccurred(state, keyCode);
		}	
	}
	
	public void doDraw(final Graphics graphics)
	{
		if ( !m_exitApp && m_currentMenu != null )
		{
			m_currentMenu.doDraw(graphics, 0, 0);
		}
	}

	public int logicUpdate(final int deltaTime)
	{
		int state;
		
		if ( m_exitApp ) {
			state = 0;
		} else {
			
			if ( m_menus == null ) {
				initMenus();
			}
			
			boolean accept = false;
			// The menu is driven only while it matches m_currentScreen. After setState or
			// updateTimer changes the screen, the else branch swaps in the new menu and returns 0
			// for that frame.
			if ( m_currentMenu != null && m_currentMenu == m_menus[ m_currentScreen ] ) {
				final int[] response = m_currentMenu.logicUpdate(deltaTime);
				if ( response != null ) {
					// response[1] is the chosen command: 1 and 5 start the timer and accept, 24
					// opens the URL and exits, and 6 exits.
					switch ( response[ 1 ] ) {
					case 1 :
						m_timerRunning = true;
						accept = true;
						break ;

					case 24 :
						TorneDorMIDlet.openBrowser(m_url);
						m_exitApp = true;
						break ;

					case 5 :
						m_timerRunning = true;
						accept = true;
						break ;
						
					case 6 :
						m_exitApp = true;
						break ;
					} // switch
				}
				
				if ( accept ) {
					state = 4;
				} else {
					state = 0;
				}
			} else {
				m_currentMenu = m_menus[ m_currentScreen ];
				m_currentMenu.setVisible();
				state = 0;
			}
			
			// On acceptance the screen is reset and the menus are dropped, so the next call
			// rebuilds them through initMenus with current counts and soft keys.
			if ( state != 0 ) {
				// clear
				m_currentScreen = SCREEN_DEMO_START;
				Toolkit.removeAllSoftKeys();
				m_currentMenu = null;
				m_menus = null;
			}

			// Exceptions from destroyApp are ignored. m_exitApp stays set, so later calls return 0
			// at once and input and drawing stop.
			if ( m_exitApp ) {
				try {
					TorneDorMIDlet.getInstance().destroyApp(false);
				} catch (Exception e) {
				}
			}

		}
		
		return state;
	}
	
	/**
	 * State 2 turns off record-store writes and chooses the end screen once the count exceeds the
	 * limit, otherwise the start screen. State 4 stops the timer and chooses the get-the-game
	 * screen. Other states return false.
	 */
	public boolean setState(final int state) {
		
		boolean handled = false;
		
		if ( state == 2 ) {
			// show info menu
			Toolkit.enableWritingToRecordStore(false);
			
			if ( m_playCount > m_playCountLimit ) {
				m_currentScreen = SCREEN_DEMO_END;
			} else {
				m_currentScreen = SCREEN_DEMO_START;
			}
			handled = true;
		} else if ( state == 4 ) {
			// stop timer
			m_timerRunning = false;
			
			// show info menu
			m_currentScreen = SCREEN_GET_THE_GAME;	
			handled = true;
		}
		
		return handled;
	}

	public void run() {
	}

	/**
	 * Builds the menus in screen order. With a limit of 3 and a count of 2, the start text reports
	 * 3 - 2 + 1 = 2 remaining plays. The end and buy screens get soft key 24 only when a URL is
	 * set. The buy screen offers 6 (exit) once plays are used up, and 5 (accept) otherwise.
	 */
	public void initMenus() {
		
		String text = Toolkit.getText(146);

		String demoText;
		if ( m_playCountLimit > 0 ) {
			text += "\\n" + Toolkit.replaceParameters( Toolkit.getText(147), new String[] {
				"" + (m_playCountLimit - m_playCount + 1)
			} );
			if ( m_playCount > m_playCountLimit ) {
				demoText = Toolkit.getText(148);
			} else {
				demoText = Toolkit.getText(-2);
			}
		} else {
			demoText = Toolkit.getText(-2);
		}

		String buyItButtonText;
		
		if ( m_useBrowser ) {
			Toolkit.createSoftKey(24, 45, null, 0);
			
			demoText += "\\n" + Toolkit.getText(149);
			buyItButtonText = Toolkit.getText(150);
		} else {
			buyItButtonText = Toolkit.getText(151);
			demoText += "\\n" + buyItButtonText;
		}
		
		m_menus = new IMenu[ SCREEN_COUNT ];
		
		final String title = Toolkit.getText(152);
		
		m_menus[ SCREEN_DEMO_START ] = TorneDorMIDlet.getInstance().getNewMenuObject();
		m_menus[ SCREEN_DEMO_START ].setScreen(1, 2, 0);
		m_menus[ SCREEN_DEMO_START ].setTitleBar(title, null, 1);
		m_menus[ SCREEN_DEMO_START ].setItem(1, 1, text, null, 0);
		m_menus[ SCREEN_DEMO_START ].setSoftkey(1, 0);
		m_menus[ SCREEN_DEMO_START ].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		
		m_menus[ SCREEN_DEMO_END ] = TorneDorMIDlet.getInstance().getNewMenuObject();
		m_menus[ SCREEN_DEMO_END ].setScreen(1, 2, 0);
		m_menus[ SCREEN_DEMO_END ].setTitleBar(title, null, 1);
		m_menus[ SCREEN_DEMO_END ].setItem(1, 1, demoText, null, 0);
		if ( m_useBrowser )
		{
			m_menus[ SCREEN_DEMO_END ].setSoftkey(24, 0);
		}
		m_menus[ SCREEN_DEMO_END ].setSoftkey(6, 1);
		m_menus[ SCREEN_DEMO_END ].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
	
		m_menus[ SCREEN_GET_THE_GAME ] = TorneDorMIDlet.getInstance().getNewMenuObject();
		m_menus[ SCREEN_GET_THE_GAME ].setScreen(1, 2, 0);
		m_menus[ SCREEN_GET_THE_GAME ].setTitleBar(title, null, 1);
		m_menus[ SCREEN_GET_THE_GAME ].setItem(1, 1, buyItButtonText, null, 0);
		if ( m_useBrowser )
		{
			m_menus[ SCREEN_GET_THE_GAME ].setSoftkey(24, 0);
		}
		if ( m_playCount > m_playCountLimit ) {
			m_menus[ SCREEN_GET_THE_GAME ].setSoftkey(6, 1);
		} else {
			m_menus[ SCREEN_GET_THE_GAME ].setSoftkey(5, 1);
		}
		m_menus[ SCREEN_GET_THE_GAME ].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());

	}

	/**
	 * Adds dt only while the timer runs and a limit is set. When the total passes the limit, it
	 * shows the end screen and sends event 5; clearing m_timerRunning keeps that event from being
	 * sent again.
	 */
	public void updateTimer(final int dt) {
		if ( m_timerRunning && m_demoTimeLimit != 0 ) {
			m_demoTime += dt;
			
			if ( m_demoTime > m_demoTimeLimit ) {
				m_currentScreen = SCREEN_DEMO_END;
				m_timerRunning = false;
				
				// demo time is up, notify the application
				TorneDorMIDlet.getInstance().appEventOccurred(5);
			}
		}
	}

}

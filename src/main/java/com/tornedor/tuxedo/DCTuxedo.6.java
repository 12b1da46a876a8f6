package com.tornedor.tuxedo;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class DCTuxedo extends TorneDorMIDlet {

	public static boolean initMenus;

	public static short[][] smAnimations;
	public static byte[] smSpriteStatus;
	public static int[] smResourceMapping;

	public static int smCurrentMenu = -1;
	public static int smGameState;

	private static int smOldGameState;
	private static int smNextGameState;
	public static int[] smVars = new int[9];

	public static int smKeys;

	private static int smNextMenu;
	private static int[] smPreviousMenu;
	private static short[][] smMenuAnimations;

	private static SpriteObject[] smMenuSprites;

	private static SpriteObject[] smMenuIcons;

	private static final int[][] smSystemFontDefs = {
			{ Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE },
			{ Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM },
			{ Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL } };

	public static Font[] smSystemFonts;

	public static ImageFont[] smImageFonts;

	public static int smScreenWidth;
	public static int smScreenHeight;

	private static int smTimer;

	private static MenuObject[] smMenu;
	private static SpriteObject[] smIntro;
	private static int smActiveIntroAnimation;
	private static String smTitleString;

	private static int smTextBoxTime;

	public static int smSelectedTerritory;

	private static int smLoseProgressOldState;
	private static int smAvatarDirection;

	public static byte[] smCompletedMaps;
	public static byte smChapter;

	public static int smTickerState;
	public static int smTickerTimer;
	public static boolean smMovementTicker;
	public static int smTotalStars;
	public static MenuObject smUnlockMenu;
	private static byte smUnlockMenuState;

	private static Image smScrollImage;

	private static int m_updateTime = 0;

	private boolean invalidScreen;
	private boolean drawInvalidScreen;

	public void cleanUpAfterExit() {
	}

	@Override
	public void appEventOccurred(int eventID) {
		// Event 2 switches to state 24. Event 0 resets scrolling and, outside the listed states,
		// opens menu 4, or menu 2 when the state is 2.
		if (eventID == 2) {
			changeGameState(24);
		}

		if (eventID == 0) {
			smVars[0] = 0;
			MenuObject.mScrollingEvent = 0;

			if (smGameState != 1 && smGameState != 1000 && smGameState != 24) {
				if (smGameState != 0
						&& smGameState != 16 && smGameState != 14 && smGameState != 15
						&& smGameState != 1 && smGameState != 24
						&& smGameState != 18 && smGameState != 2) {
					changeGameStateMenu(4);
				} else if (smGameState == 2) {
					changeGameStateMenu(2);
				}
			}
		}
		if (eventID == 1) {
			invalidScreen = false;
			drawInvalidScreen = false;

			// On event 1, music restarts on most state 0 menus and in state 18, because smVars[0]
			// is set to 1.
			if ((smGameState == 0 && smCurrentMenu != 4 && smCurrentMenu != 5
					&& smCurrentMenu != 1 && smCurrentMenu != 0 && smCurrentMenu != 3)
					|| smGameState == 18) {
				smVars[0] = 1;
			}
			MenuObject.mScrollingEvent = 0;
			smKeys = 0;
		}
	}

	/**
	 * Applies a pending state change, if any (smNextGameState of -1 means none), and runs the
	 * entry work for the new state. smOldGameState keeps the state being left so that later code
	 * can return to it or check where it came from.
	 */
	private static final void updateGameState() {
		if (smNextGameState != -1) {
			smKeys = 0;
			smOldGameState = smGameState;
			smGameState = smNextGameState;
			smNextGameState = -1;

			refreshPauseMenu();

			switch (smGameState) {
			case 0: {
				smTimer = 0;
				smKeys = 0;

				if (initMenus) {
					initMenus(true);

					initMenus = false;
				}
				if (smOldGameState == 16) {
					SoundManager.playMusic(65539, -1, false);
				}
				if (smCurrentMenu == 2 || smCurrentMenu == 4
						|| smCurrentMenu == 21 || smCurrentMenu == 1) {
					loadMenuBackground();
				}
				break;
			}
			// Falls through into case 1, so state 23 stops the music and then gets the same timer,
			// key and soft key reset as state 1.
			case 23:
				SoundManager.stopMusic(false);
			case 1:
				smVars[1] = 0;
				smTimer = 0;
				smKeys = 0;
				TorneDorMIDlet.getInstance().resetTimer();
				Toolkit.removeAllSoftKeys();
				break;
			case 2: {
				SoundManager.playMusic(65539, -1, false);
				smVars[0] = 2;
				smTimer = 0;
				smKeys = 0;
				break;
			}
			case 3: {
				Toolkit.removeAllSoftKeys();
				Toolkit.setSoftKey(14, 0);
				smTimer = 0;
				smKeys = 0;
				for (int i = 0; i < 9; i++) {
					smIntro[i].setAnimationFrame(0);
				}

				smActiveIntroAnimation = 0;
				SoundManager.playMusic(65539, -1, false);

				break;
			}
			// Falls through into case 1000. State 5 clears the loading step counter first and then
			// shares the key reset, soft key removal and music stop.
			case 5:
				smVars[1] = 0;
			case 1000:
				smKeys = 0;
				Toolkit.removeAllSoftKeys();
				SoundManager.stopMusic(false);
				break;
			case 6:
			case 7:
			case 8:
			case 9: {
				smTimer = 0;
				smKeys = 0;
				smTextBoxTime = 0;
				if (smGameState == 8) {
					smMenu[18].setVisible();
				} else if (smGameState == 6) {
					smMenu[16].setVisible();
				} else if (smGameState == 7) {
					smMenu[17].setVisible();
				} else if (smGameState == 9) {
					smMenu[19].setVisible();
				}
				break;
			}
			case 13: {
				GameEngine.smScoreCard = null;
				GameEngine.smScoreCardMore = null;
				saveGame();
				// A finished chapter leaves through a loading state instead. The break skips the
				// map music and soft keys, which would otherwise be set up for a screen that is
				// not shown.
				if (GameEngine.smCompletedChapter) {
					GameEngine.smCompletedChapter = false;
					if (smChapter == 4) {
						initLoading(8);
					} else {
						initLoading(22);
					}
					break;
				}
				SoundManager.playMusic(65541, -1, false);
				updateMapSoftKeys();
				break;
			}
			case 20:
				if (smUnlockMenuState == 1) {
					smUnlockMenu.setVisible();
				}
				break;
			case 21:
				smTextBoxTime = 0;
				smKeys = 0;
				smMenu[21].setVisible();
				smCurrentMenu = 21;
				break;
			case 22: {
				Toolkit.removeAllSoftKeys();
				Toolkit.setSoftKey(14, 0);
				smTimer = 0;
				smKeys = 0;

				smTextBoxTime = 0;
				break;
			}
			case 24: {
				smVars[1] = 0;
				break;
			}
			case 1001: {
				// Parallax sprites are reloaded only when coming from state 0, 17 or this same
				// state. Other previous states skip the reload.
				if (smOldGameState == 0 || smOldGameState == 17
						|| smOldGameState == 1001) {
					GameEngine.loadParallaxSprites(3);
				}
				if (CatapultMode.smCatapultMode == 2) {
					CatapultMode.smCatapultTextScreen.setVisible();
				} else if (CatapultMode.smCatapultMode == 4
						|| CatapultMode.smCatapultMode == 5) {
					GameEngine.smScoreCard.setVisible();
				} else if (CatapultMode.smCatapultMode == 6) {
					GameEngine.smScoreCardMore.setVisible();
				} else {
					Toolkit.removeAllSoftKeys();
					Toolkit.setSoftKey(9, 0);
				}
				SoundManager.playMusic(65542, -1, false);
				break;
			}
			case 1002:
				if (smOldGameState == 0 || smOldGameState == 17
						|| smOldGameState == 1002) {
					GameEngine
							.loadParallaxSprites(GameEngine.smTerritories[smSelectedTerritory][5]);
				}
				if ((LevelMode.smLevelMode == 2 || LevelMode.smLevelMode == 3)) {
					GameEngine.smScoreCard.setVisible();
				} else if (LevelMode.smLevelMode == 4) {
					GameEngine.smScoreCardMore.setVisible();
				} else {
					Toolkit.removeAllSoftKeys();
					Toolkit.setSoftKey(9, 0);
				}
				SoundManager.playMusic(65539, -1, false);
				break;
			case 1004:
				if (smOldGameState == 0 || smOldGameState == 17
						|| smOldGameState == 1004) {
					GameEngine.loadParallaxSprites(1);
				}

				GameEngine.stratSetSoftkeys();
				if (GameEngine.smStratGameState == 13) {
					GameEngine.smDifficultyMenu.setVisible();
				}
				SoundManager.playMusic(65543, -1, false);
				break;
			default:
				break;
			}
			// Both timers restart so the first update in the new state does not see time that
			// passed while the previous state was running.
			m_updateTime = 0;
			TorneDorMIDlet.getInstance().resetTimer();
		}
	}

	/**
	 * Runs one loading stage per call, chosen by smVars[1]: 0, 25, 50, 75, 80, then 100. Splitting
	 * the work lets each frame return between the heavy steps.
	 */
	private static final void updateInitialLoading(int deltaTime) {
		if (deltaTime > 0) {
			smTimer += deltaTime;
		}

		if (smVars[1] == 0) {
			smVars[1] = 25;
		} else if (smVars[1] == 25) {
			smTitleString = Toolkit.getText(4);
			initLogo();
			initMusic();
			smVars[0] = 1;
			// The animations and icons are built only while still null, so running this stage
			// again does not reload them.
			if (smMenuSprites == null) {
				smMenuAnimations = new short[4][];

				smMenuAnimations[0] = SpriteObject.loadAnimation(65642);
				smMenuAnimations[1] = SpriteObject.loadAnimation(65561);
				smMenuAnimations[2] = SpriteObject.loadAnimation(65796);
				smMenuAnimations[3] = SpriteObject.loadAnimation(65764);
			}
			if (smMenuIcons == null) {
				smMenuIcons = new SpriteObject[20];

				smMenuIcons[0] = loadMenuIcons(65559);
				smMenuIcons[1] = loadMenuIcons(65772);
				smMenuIcons[2] = loadMenuIcons(-1);
				smMenuIcons[3] = loadMenuIcons(65792);
				smMenuIcons[4] = loadMenuIcons(65790);
				smMenuIcons[5] = loadMenuIcons(65627);
				smMenuIcons[6] = loadMenuIcons(65647);
				smMenuIcons[7] = loadMenuIcons(65783);
				smMenuIcons[8] = loadMenuIcons(65665);
				smMenuIcons[9] = loadMenuIcons(65591);
				smMenuIcons[10] = loadMenuIcons(65705);
				smMenuIcons[11] = loadMenuIcons(65668);
				smMenuIcons[12] = loadMenuIcons(65684);
				smMenuIcons[13] = loadMenuIcons(65716);
				smMenuIcons[14] = loadMenuIcons(65782);
				smMenuIcons[15] = loadMenuIcons(65625);
				smMenuIcons[16] = loadMenuIcons(65774);
				smMenuIcons[17] = loadMenuIcons(65718);
				smMenuIcons[18] = loadMenuIcons(65833);
				smMenuIcons[19] = loadMenuIcons(65835);
			}
			if (smMenuSprites == null) {
				smMenuSprites = new SpriteObject[5];
			}
			smVars[1] = 50;
		} else if (smVars[1] == 50) {
			loadGame();
			initMenus(false);
			GameEngine.initOffscreenBuffer();

			smKeys = 0;
			smVars[1] = 75;
		} else if (smVars[1] == 75) {
			initMenusContinued();
			smAnimations = new short[151][];
			smSpriteStatus = new byte[151];
			smResourceMapping = new int[151];
			// sprite resource mapping table, filled from index 1
			DataInputStream spriteMapping = Toolkit.getResourceStream(66590);
			try {
				// Slot 0 is never filled, so the 150 ints in the stream map to indices 1 to 150.
				// If a read fails, the remaining entries stay 0.
				for (int i = 1; i < 151; i++) {
					smResourceMapping[i] = spriteMapping.readInt();
				}
				spriteMapping.close();
			} catch (IOException e) {
			}
			Toolkit.freeHeap(4);
			GameEngine.init();

			GameEngine.setTextBoxGraphics(new SpriteObject(
					new short[][] { SpriteObject.loadAnimation(65631) },
					false));
			loadMenuBackground();
			smVars[1] = 80;
		} else if (smVars[1] == 80) {
			smVars[1] = 100;

			changeGameState(2);
		}
	}

	private static final void updateMapSoftKeys() {
		Toolkit.removeAllSoftKeys();

		if (smGameState == 22) {
			Toolkit.setSoftKey(14, 0);
		} else {
			Toolkit.setSoftKey(9, 0);
			// The bound check comes before the lookup, so only territories below 39 are read for
			// the extra soft key.
			if (smAvatarDirection == -1 && smSelectedTerritory < 39
					&& GameEngine.smTerritories[smSelectedTerritory][4] > 0) {
				Toolkit.setSoftKey(205, 0);
			}
		}
	}

	private void updateMenuBackground(int deltaTime) {
	}

	/**
	 * logicUpdate returns null when nothing happened. Otherwise args[0] is 1 for a selection and 0
	 * for a cancel, and args[1] is the item ID.
	 */
	private static final void updateMenu() {
		int[] args = smMenu[smCurrentMenu]
				.logicUpdate(TorneDorMIDlet.getInstance().getRealDeltaTime());

		if (smGameState == 0 && smCurrentMenu != 1 && smCurrentMenu != 0
				&& smCurrentMenu != 4 && smCurrentMenu != 5
				&& smNextMenu == -1 && smVars[0] == 1) {
			SoundManager.playMusic(65539, -1, false);
		}

		if (args != null && args[0] == 1) {
			int selectedItemID = args[1];

			// IDs 1 to 25 name another menu to open. Larger IDs such as 102 or 113 are actions.
			if (selectedItemID > 0 && selectedItemID < 26) {
				changeGameStateMenu(selectedItemID);

				if (smMenu[selectedItemID] != null) {
					smMenu[selectedItemID].setSelectedItem(0);
				}
			}

			if (selectedItemID == 109) {
				changeGameState(1);
			}

			if (selectedItemID == 106) {
				MenuObject menu = smMenu[smCurrentMenu];

				// Item 3 sets both the effect and the music volume to the same value. smVars[3]
				// marks the settings as changed so they are saved on leaving.
				Toolkit.setSoundEffectVolume(menu.getItemIntValue(3));
				Toolkit.setMusicVolume(menu.getItemIntValue(3));

				smVars[3] = 1;

				refreshSettings();
			}

			if (selectedItemID == 102) {
				if (smCompletedMaps[1] == 0) {
					initLoading(3);
				} else if ((!getUnlocksAvailable() || getNextUnlock() > smTotalStars)) {
					initLoading(13);
				} else {
					initLoading(20);
				}
			}

			if (selectedItemID == 112) {
				initLoading(1004);
			}

			if (selectedItemID == 113) {
				// smVars[4] holds the state to enter after the save. It must be set before
				// triggerSaveSettings because updateSaveSettings reads it there.
				if (smVars[3] == 1) {
					smVars[4] = 1001;

					triggerSaveSettings(smOldGameState, -1);
				}

				initLoading(1001);
			}

			if (selectedItemID == 108) {
				if (smVars[3] == 1) {
					triggerSaveSettings(smOldGameState, -1);
				} else {
					changeGameState(smOldGameState);
				}
			}
		}

		if (args != null && args[0] == 0) {
			int cancelledItemID = args[1];

			if (cancelledItemID == 5) {
				if ((smCurrentMenu == 4 || smCurrentMenu == 5)
						&& smVars[3] == 1) {
					triggerSaveSettings(0, smPreviousMenu[smCurrentMenu]);
				} else {
					changeGameStateMenu(smPreviousMenu[smCurrentMenu]);
				}

				if (smCurrentMenu == 5) {
					smVars[0] = 1;
				}
			}
			if (cancelledItemID == 13) {
				smTickerState = 0;
				smTickerTimer = 0;
				smMovementTicker = false;
				// The state being left is kept in smLoseProgressOldState. Menus 24 and 25 need it
				// to restore smOldGameState if the player backs out.
				if (smOldGameState == 1004) {
					smLoseProgressOldState = smOldGameState;
					changeGameStateMenu(25);
				} else if (smOldGameState == 1001
						|| smOldGameState == 1002) {
					smLoseProgressOldState = smOldGameState;
					changeGameStateMenu(24);
				} else {
					smVars[0] = 1;
					triggerSaveSettings(0, 2);
				}
			}

			switch (smCurrentMenu) {
			case 1:
				if (cancelledItemID == 2) {
					if (Toolkit.getMusicVolume() == 0) {
						Toolkit.setMusicVolume(3);
						Toolkit.setSoundEffectVolume(3);
					}
				} else {
					Toolkit.setMusicVolume(0);
					Toolkit.setSoundEffectVolume(0);
				}

				triggerSaveSettings(1, 0);

				break;
			case 2:
				if (cancelledItemID == 6) {
					changeGameStateMenu(3);
				}

				break;
			case 3:
				if (cancelledItemID == 2) {
					TorneDorMIDlet.getInstance().m_exitApplication = true;
				} else {
					changeGameStateMenu(2);
				}

				break;
			case 7:
				if (cancelledItemID == 1) {
					changeGameStateMenu(5);
				}

				break;
			case 9:
				if (cancelledItemID == 5) {
					changeGameStateMenu(smPreviousMenu[smCurrentMenu]);
				}

				break;
			case 20:
				if (cancelledItemID == 7) {
					changeGameStateMenu(smPreviousMenu[smCurrentMenu]);
				} else if (cancelledItemID == 2) {
					resetGame();
					changeGameStateMenu(2);
				}

				break;
			case 24:
			case 25:
				if (cancelledItemID == 7) {
					changeGameStateMenu(smPreviousMenu[smCurrentMenu]);
					// Restores the game state saved before the lose-progress prompt so the pause
					// menu matches it again.
					smOldGameState = smLoseProgressOldState;
					refreshPauseMenu();
				} else if (cancelledItemID == 2) {
					smVars[0] = 1;
					triggerSaveSettings(0, 2);
				}
				break;
			default:
				break;
			}
		}
	}

	private static final void updateMenuState() {
		// A pending menu is applied only in state 0. Otherwise it stays pending until state 0 is
		// reached.
		if (smNextMenu != -1 && smGameState == 0) {
			smCurrentMenu = smNextMenu;

			smMenu[smCurrentMenu].setVisible();
			smNextMenu = -1;

			if (smCurrentMenu == 0) {
				smVars[8] = smMenu[smCurrentMenu].getSelectedItem();
			}

			if (smCurrentMenu == 4 || smCurrentMenu == 5) {
				SoundManager.stopMusic(false);

				smVars[0] = 1;
			}

			smKeys = 0;
			MenuObject.mScrollingEvent = 0;
		}
	}

	/**
	 * smVars[1] goes up by 10 on every call, so each case runs once, in order. Case 30 must come
	 * before case 60 because the image fonts use smSystemFonts.
	 */
	private static final void updatePreLoad() {
		switch (smVars[1]) {
		case 0:
			smScreenWidth = Toolkit.getScreenWidth();
			smScreenHeight = Toolkit.getScreenHeight();
			break;
		case 10:
			loadSettings();

			initSoftKeys();
			break;
		case 20: {
			try {
				SpriteObject.initialize();
			} catch (Exception e) {
			}
			break;
		}
		case 30: {
			smScrollImage = Toolkit.getImage(65548);

			smSystemFonts = new Font[3];
			smSystemFonts[0] = Font.getFont(
					smSystemFontDefs[0][0],
					smSystemFontDefs[0][1],
					smSystemFontDefs[0][2]);
			smSystemFonts[1] = Font.getFont(
					smSystemFontDefs[1][0],
					smSystemFontDefs[1][1],
					smSystemFontDefs[1][2]);
			smSystemFonts[2] = Font.getFont(
					smSystemFontDefs[2][0],
					smSystemFontDefs[2][1],
					smSystemFontDefs[2][2]);
			break;
		}
		case 40: {
			SpriteObject scrollArrowsDvc;

			short[] upArrow = SpriteObject.loadAnimation(65770);
			short[] downArrow = SpriteObject.loadAnimation(65649);

			scrollArrowsDvc = new SpriteObject(new short[][] { upArrow,
					downArrow, null }, false);

			short[] leftArrow = SpriteObject.loadAnimation(65814);
			short[] rightArrow = SpriteObject.loadAnimation(65846);

			MenuObject.setScrollArrowsDvc(scrollArrowsDvc, new SpriteObject(
					new short[][] { leftArrow, rightArrow, null }, false));
			break;
		}
		case 50: {
			break;
		}
		case 60: {
			smImageFonts = new ImageFont[4];

			Image imgFont1 = Toolkit.getImage(65549);

			Image imgFont2 = Toolkit.getImage(65550);

			try {
				smImageFonts[0] = new ImageFont(
						imgFont1,
						Toolkit.getResourceStream(65536),
						smSystemFonts[0], 0, 0);

				smImageFonts[1] = new ImageFont(
						imgFont2,
						Toolkit.getResourceStream(65537),
						smSystemFonts[1], 0, 0);

				// Slot 2 is left null here. Any exception leaves the remaining slots null too,
				// because it is swallowed.
				smImageFonts[3] = new ImageFont(null, null,
						smSystemFonts[1], 0, -1);
			} catch (Exception ex) {
			}

			MenuObject.setDefaultImageFonts(smImageFonts[0], smImageFonts[0],
					smImageFonts[0]);
			break;
		}
		case 70: {
			break;
		}
		case 80: {
			initStartupMenus();
			break;
		}
		case 90: {
			tickerBoxInit();
			break;
		}
		}
		smVars[1] += 10;

		// After the case at 90, the counter reaches 100 and the startup menu opens.
		if (smVars[1] >= 100) {
			changeGameStateMenu(1);
		}
	}

	/**
	 * Takes two calls: the first only sets smVars[1] to 50. The second goes to state smVars[4], or
	 * to menu smVars[5] when smVars[4] is 0, and then saves.
	 */
	private static final void updateSaveSettings() {
		if (smVars[1] == 0) {
			smVars[1] = 50;
		} else {
			if (smVars[4] == 0) {
				changeGameStateMenu(smVars[5]);
			} else {
				changeGameState(smVars[4]);
			}
			saveSettings();
		}
	}
}

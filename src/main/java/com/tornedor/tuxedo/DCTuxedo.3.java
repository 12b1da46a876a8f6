package com.tornedor.tuxedo;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Main Logic class.<br>
 * 
 * This class handles the Menu flow of the game by using the gamestate
 * integer.<br>
 * 
 * It also handles the loading of datapack.
 */
public class DCTuxedo extends TorneDorMIDlet {

	/**
	 * Buffer for Variables (optimized arrays)
	 */
	public static int smVars[] = new int[9];

	/**
	 * Current menu number
	 */
	public static int smCurrentMenu = -1;

	/**
	 * Array with all the Menu Objects
	 */
	private static MenuObject smMenu[];

	/**
	 * All sprites...
	 */
	private static SpriteObject[] smMenuSprites;
	
	public static short[][] smAnimations;
	
	public static byte[] smSpriteStatus;

	public static ImageFont[] smImageFonts;

	/**
	 * True while the menus are created
	 */
	private static boolean smMenusExist;
	/**
	 * Total menu Decoration Sprites
	 */
	private static int smTotalMenuSprites;

	/** Sprites for the intro, the map and the outro **/
	private static SpriteObject[] smIntro;
	private static SpriteObject smMapPenguin, smPenguinHead, smLoadingScreen,
			smOutro;
	private static String[] smOutroTexts;
	public static SpriteObject[] smMapIcons;
	public static SpriteObject[] smDecoSprites;

	/**
	 * Info for the movement camera
	 */
	private static int smAvatarDirection, smCameraX, smCameraY;

	/**
	 * Time used for ticker box text
	 */
	private static int smTextBoxTime = 0;

	/**
	 * Current Parallax Time
	 */
	public static int smParallaxTime;

	/**
	 * True while the movement help ticker is shown
	 */
	public static boolean smMovementTicker;

	public static byte[] smCompletedMaps;

	public static boolean rmsSaving;

	/**
	 * Font for the screen ratio warning text
	 */
	private static Font sm_softKeyFont;

	public static int smSelectedTerritory;

	public static int smScreenWidth;
	public static int smScreenHeight;

	public static int smTotalStars;

	public static final boolean getUnlocksAvailable() {
		// True while the unlock count is at most 8, which covers the last threshold in
		// getNextUnlock.
		return (smLastUnlock <= 8);
	}

	/**
	 * Next Game State
	 */
	private static int smNextGameState;

	private static int smNextGameStateAfterLoading;

	private static String smTitleString;

	private static int smFinishLoadingStep;

	public static int smLastUnlock;

	private static String[] sm_screenRatioNotSupportedText;

	public static MenuObject smUnlockMenu;
	
	private static MenuObject smUnlockInfoTextBox;
	
	private static void drawMenuBackground(Graphics aGraphics) {
		boolean withoutBackground = true;
		if (withoutBackground) {
			aGraphics.drawImage(Toolkit.getImage(6661), 0, 0,
					Graphics.TOP | Graphics.LEFT);
			// Menus 2 and 10 get an extra panel over the base background.
			if (DCTuxedo.smCurrentMenu == 2 || DCTuxedo.smCurrentMenu == 10) {
				aGraphics.drawImage(Toolkit.getImage(6662), 50, 40,
						Graphics.TOP | Graphics.LEFT);
			}

			// Menus 20, 21, 24 and 25 share one panel and then add their own overlay at the same
			// position.
			if (DCTuxedo.smCurrentMenu == 20 || DCTuxedo.smCurrentMenu == 21
					|| DCTuxedo.smCurrentMenu == 24
					|| DCTuxedo.smCurrentMenu == 25) {
				aGraphics.drawImage(Toolkit.getImage(6687), 100, 60,
						Graphics.TOP | Graphics.LEFT);
				if (DCTuxedo.smCurrentMenu == 20) {
					aGraphics.drawImage(Toolkit.getImage(6689), 100, 60,
							Graphics.TOP | Graphics.LEFT);
				}
				if (DCTuxedo.smCurrentMenu == 24
						|| DCTuxedo.smCurrentMenu == 25) {
					aGraphics.drawImage(Toolkit.getImage(6694), 100, 60,
							Graphics.TOP | Graphics.LEFT);
				}
				if (DCTuxedo.smCurrentMenu == 21) {
					aGraphics.drawImage(Toolkit.getImage(6697), 100, 60,
							Graphics.TOP | Graphics.LEFT);
					
				}
				
			}

		} else {
			int mMidHeight = (DCTuxedo.smScreenHeight - (DCTuxedo.smScreenHeight / 5));
			int endY = mMidHeight - 110;
			if (endY > 0) {
				aGraphics
						.setColor((GameEngine.smParallaxColors[0]));
				aGraphics.fillRect(0, 0, DCTuxedo.smScreenWidth, endY);
			}
			if (mMidHeight + 110 < DCTuxedo.smScreenHeight) {
				aGraphics.setColor(GameEngine.smParallaxColors[3]);
				aGraphics.fillRect(0, mMidHeight + 110, DCTuxedo.smScreenWidth,
						DCTuxedo.smScreenHeight - (mMidHeight + 110));
			}
			MenuObject.drawGradientRect(aGraphics, 0, endY,
					DCTuxedo.smScreenWidth, 137,
					GameEngine.smParallaxColors[0],
					GameEngine.smParallaxColors[1], 5);
			MenuObject.drawGradientRect(aGraphics, 0, mMidHeight,
					DCTuxedo.smScreenWidth, 137,
					GameEngine.smParallaxColors[2],
					GameEngine.smParallaxColors[3], 5);
			/*
			 * Menu clouds
			 */
			int mWidth = GameEngine.smParallaxSprites[0].getWidth();
			int mMidWidth = GameEngine.smParallaxSprites[0].getPivotX();
			// The cloud layer scrolls one sprite width every 4000 time units. At time 2000 it
			// starts half a width to the left. The second layer below uses a 10000 period, so it
			// moves slower.
			int mX = -mWidth * (DCTuxedo.smParallaxTime % 4000) / 4000;

			while (mX + mWidth < 0)
				mX += mWidth;
			// Repeats the sprite until its pivot passes the right screen edge.
			while (mX - mMidWidth < DCTuxedo.smScreenWidth) {
				GameEngine.smParallaxSprites[0].draw(aGraphics, mX,
						mMidHeight);
				mX += mWidth;
			}
			if (GameEngine.smParallaxSprites[1] != null) {
				mX = -mWidth * (DCTuxedo.smParallaxTime % 10000) / 10000;

				while (mX + mWidth < 0)
					mX += mWidth;
				while (mX - mMidWidth < DCTuxedo.smScreenWidth) {
					GameEngine.smParallaxSprites[1].draw(aGraphics, mX,
							mMidHeight);
					mX += mWidth;
				}
			}

			/*
			 * Extra Sprites
			 */
			if (DCTuxedo.smTotalMenuSprites > 0) {
				for (int i = 0; i < DCTuxedo.smMenuSprites.length; i++) {
					if (DCTuxedo.smMenuSprites[i] != null) {
						DCTuxedo.smMenuSprites[i].draw(aGraphics,
								DCTuxedo.smMenuSprites[i].mX >> 16,
								DCTuxedo.smMenuSprites[i].mY >> 16);
					}
				}
			}

		}
	}

	/**
	 * Simple draw for RMS loading only
	 * 
	 * @param graphics
	 */
	private static final void drawRMSLoading(Graphics graphics) {

		// Places the bar 163 pixels left of the screen centre and 80 pixels above the bottom.
		int x = (DCTuxedo.smScreenWidth >> 1) - (87 + 76);
		int y = DCTuxedo.smScreenHeight - 80;

		graphics.drawImage(Toolkit.getImage(6684), x, y, Graphics.TOP
				| Graphics.LEFT);

		// The clip width grows with smVars[1] as a percentage of the 324-pixel bar, so 50 reveals
		// 162 pixels of the filled image over the empty one. The clip is reset right after so
		// later drawing is not cut off.
		graphics.setClip(x, y, 324 * DCTuxedo.smVars[1] / 100, 37);
		graphics.drawImage(Toolkit.getImage(6685), x, y, Graphics.TOP
				| Graphics.LEFT);
		graphics.setClip(0, 0, DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight);

		if (rmsSaving) {
			if (smVars[1] <= 100) {
			}

			// The saving flag clears only when the value is exactly 100; a value that skips past
			// 100 leaves it set.
			if (smVars[1] == 100) {
				rmsSaving = false;
			}

		}
	}

	private static void drawScreenRatioNotSupportedWarningScreen(
			Graphics aGraphics) {

		aGraphics.setColor(0xFFFFFF);
		aGraphics
				.fillRect(0, 0, Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		aGraphics.setColor(0x000000);
		aGraphics.setFont(sm_softKeyFont);

		// The wrapped warning text is built once and cached. Lines wrap at seven eighths of the
		// screen width, so 240 gives 210.
		if (sm_screenRatioNotSupportedText == null) {
			sm_screenRatioNotSupportedText = splitText(Toolkit
					.replaceParameters(Toolkit.getText(-2), new String [] { Toolkit.getText(4) }),
					Toolkit.getScreenWidth()
							- (Toolkit.getScreenWidth() / 8), sm_softKeyFont);
		}

		// Starts half the text block's height above the middle so the lines are centred
		// vertically.
		int mY = Toolkit.getScreenHeight()/2 - sm_screenRatioNotSupportedText.length
				* (sm_softKeyFont.getHeight()) / 2;
		for (int i = 0; i < sm_screenRatioNotSupportedText.length; i++) {

			int mX = (Toolkit.getScreenWidth() / 2)
					- (sm_softKeyFont.stringWidth(sm_screenRatioNotSupportedText[i]) / 2);

			aGraphics.drawString(sm_screenRatioNotSupportedText[i], mX, mY,
					Graphics.LEFT | Graphics.TOP);

			mY += sm_softKeyFont.getHeight();
		}

	}

	/**
	 * Draw a gradient rectangle for simple menus (without background)
	 * @param graphics
	 */
	private static void drawSimpleMenuBackground(Graphics graphics) {
		MenuObject.drawGradientRect(graphics, 0, 0, DCTuxedo.smScreenWidth,
				DCTuxedo.smScreenHeight, 0xFF882A, 0xFFF587, 10);
	}

	/**
	 * Draw a wavy transition curtain
	 * 
	 * @param graphics
	 * @param aProgress
	 *            progress of the transition in 1/256 steps
	 * @param aType
	 *            type of the wave
	 */
	public static final void drawTransition(Graphics graphics, int aProgress,
			int aType) {
		int mAmplitude;
		int mAngleStep;
		int mMode;
		int mAngle;
		// Only type 3 uses vertical stripes; unknown types fall back to horizontal stripes with
		// amplitude 20.
		if (aType == 1) {
			mAngle = 256;
			mAmplitude = 40;
			mAngleStep = 2;
			mMode = 0;
		} else if (aType == 2) {
			mAngleStep = 10;
			mAmplitude = 10;
			mAngle = 24;
			mMode = 0;
		} else if (aType == 3) {
			mMode = 1;
			mAngleStep = 1;
			mAngle = 43;
			mAmplitude = 60;
		} else if (aType == 4) {
			mAngle = 18;
			mAmplitude = 14;
			mAngleStep = 2;
			mMode = 0;
		} else {
			mAngle = 0;
			mMode = 0;
			mAmplitude = 20;
			mAngleStep = 3;
		}
		int mWidth = DCTuxedo.smScreenWidth;
		int mHeight = DCTuxedo.smScreenHeight;
		graphics.setColor(0x4FC1F0);
		switch (mMode) {
		case 0:
			// horizontal stripes
			for (int y = 0; y < DCTuxedo.smScreenHeight; y += 5) {
				mAngle += mAngleStep;
				// aProgress 0 draws full-width stripes. At 256 the width shrinks to the negated
				// wave offset, so only the wavy edge remains. Stripes are 5 pixels high and step
				// through the angle by mAngleStep each row.
				graphics.fillRect(0, y, mWidth
						- (((GameEngine.getSin(mAngle) * mAmplitude >> 10) + mWidth)
								* aProgress >> 8), 5);
			}
			break;
		case 1:
			// vertical stripes
			for (int x = 0; x < DCTuxedo.smScreenWidth; x += 4) {
				mAngle += mAngleStep;
				// aProgress 0 gives mTop 0, a full-height column. At 256 mTop reaches the screen
				// height plus the wave offset, so the column is gone. Columns are 4 pixels wide.
				int mTop = ((GameEngine.getSin(mAngle) * mAmplitude >> 10) + mHeight)
						* aProgress >> 8;
				graphics.fillRect(x, mTop, 4, mHeight - mTop);
			}
			break;
		default:
			break;
		}
	}

	public static void editorActionPressed() {
	}

	public static void editorCameraResetPressed() {
	}

	public static void editorDoDraw(Graphics graphics) {
	}

	public static void editorLogicUpdate(int aTime) {
	}

	public static final void editorReloadPlayer() {
	}

	public static void editorResetPressed() {
	}

	public static void editorSpecialPressed() {
	}
	
	/**
	 * Finishes the game
	 */
	private static void finishGame() {
		int mNewMode = 7;
		// 96 stars, the same value getNextUnlock returns once all unlocks are passed, selects
		// state 9 instead of 7.
		if (DCTuxedo.smTotalStars >= 96) {
			mNewMode = 9;
		}

		initLoading(mNewMode);
	}

	/**
	 * Finish the current loading minimizing CPU use
	 */
	private static void finishLoading(int coins) {

		boolean mReadyToFinishLoading = true;

		switch (smNextGameStateAfterLoading) {

		case 3:
			if (DCTuxedo.smIntro == null) {
				DCTuxedo.smIntro = new SpriteObject[9];

				DCTuxedo.smIntro[0] = new SpriteObject(
						DCTuxedo.smAnimations[118], false);

				DCTuxedo.smIntro[1] = new SpriteObject(
						DCTuxedo.smAnimations[119], false);

				DCTuxedo.smIntro[2] = new SpriteObject(
						DCTuxedo.smAnimations[120], false);

				DCTuxedo.smIntro[3] = new SpriteObject(
						DCTuxedo.smAnimations[121], false);

				DCTuxedo.smIntro[4] = new SpriteObject(
						DCTuxedo.smAnimations[122], false);

				DCTuxedo.smIntro[5] = new SpriteObject(
						DCTuxedo.smAnimations[123], false);

				DCTuxedo.smIntro[6] = new SpriteObject(
						DCTuxedo.smAnimations[124], false);
				DCTuxedo.smIntro[7] = new SpriteObject(
						DCTuxedo.smAnimations[125], false);

				DCTuxedo.smIntro[8] = new SpriteObject(
						DCTuxedo.smAnimations[126], false);
			}
			break;

		case 6:
		case 7:
		case 8:
		case 9:
			DCTuxedo.smOutro = new SpriteObject(
					DCTuxedo.smAnimations[149], true);

			DCTuxedo.smOutroTexts = MenuObject.splitString(
					Toolkit.getText(79),
					DCTuxedo.smImageFonts[0],
					DCTuxedo.smScreenWidth
							- (DCTuxedo.smScreenWidth >> 2));
			break;

		case 13:
		case 20:
		case 22:
			// The movement help is shown while map 1 has a completed value below 2. Territory 39
			// gets text 95, any other gets 96.
			if (DCTuxedo.smCompletedMaps[1] < 2) {
				int mText = 95;
				if (DCTuxedo.smSelectedTerritory != 39) {
					mText = 96;
				}
				tickerBoxChangeText(Toolkit.getText(mText));
				tickerBoxOpen();
				DCTuxedo.smMovementTicker = true;
			}
			// fall through: these states also need the map resources
		case 1001:

			// The level stream is only loaded when coins is 0, so later calls with a non-zero
			// value reuse what is already loaded.
			if (coins == 0) {
				try {
					GameEngine.loadLevel(
							Toolkit.getResourceStream(65538), 44,
							false, 4);
					Toolkit.freeHeap(4);
				} catch (Exception e) {
				}

				// The catapult state skips the map sprites and penguin setup; only the map states
				// need them.
				if (smNextGameStateAfterLoading != 1001) {
					if (DCTuxedo.smMapPenguin == null) {
						DCTuxedo.smMapPenguin = new SpriteObject(new short[][] {
								DCTuxedo.smAnimations[74],
								DCTuxedo.smAnimations[75],
								DCTuxedo.smAnimations[52],
								DCTuxedo.smAnimations[56],
								DCTuxedo.smAnimations[57],
								DCTuxedo.smAnimations[54],
								DCTuxedo.smAnimations[55],
								DCTuxedo.smAnimations[53] }, true);
					}

					// Positions are stored as whole pixels and shifted into 16.16 fixed point for
					// the avatar.
					if (GameEngine.smTerritories[DCTuxedo.smSelectedTerritory] != null) {
						setAvatarPosition(
										GameEngine.smTerritories[DCTuxedo.smSelectedTerritory][0] << 16,
										GameEngine.smTerritories[DCTuxedo.smSelectedTerritory][1] << 16);
					}

					DCTuxedo.smAvatarDirection = -1;
					DCTuxedo.smMapPenguin.setAnimation(2, -1, false);

					if (DCTuxedo.smMapIcons == null) {
						DCTuxedo.smMapIcons = new SpriteObject[16];
						DCTuxedo.smMapIcons[0] = new SpriteObject(
								DCTuxedo.smAnimations[83], false);
						DCTuxedo.smMapIcons[1] = new SpriteObject(
								DCTuxedo.smAnimations[84], false);
						DCTuxedo.smMapIcons[2] = new SpriteObject(
								DCTuxedo.smAnimations[86], true);
						DCTuxedo.smMapIcons[3] = new SpriteObject(
								DCTuxedo.smAnimations[85], false);
						DCTuxedo.smMapIcons[4] = new SpriteObject(
								DCTuxedo.smAnimations[87], false);

						DCTuxedo.smMapIcons[6] = new SpriteObject(
								DCTuxedo.smAnimations[91], false);
						DCTuxedo.smMapIcons[7] = new SpriteObject(
								DCTuxedo.smAnimations[138], false);
						DCTuxedo.smMapIcons[8] = new SpriteObject(
								DCTuxedo.smAnimations[139], false);
						DCTuxedo.smMapIcons[9] = new SpriteObject(
								DCTuxedo.smAnimations[140], false);
						DCTuxedo.smMapIcons[10] = new SpriteObject(
								DCTuxedo.smAnimations[141], false);

						DCTuxedo.smMapIcons[13] = new SpriteObject(
								DCTuxedo.smAnimations[88], true);
						DCTuxedo.smMapIcons[14] = new SpriteObject(
								DCTuxedo.smAnimations[12], true);
						DCTuxedo.smMapIcons[11] = new SpriteObject(
								DCTuxedo.smAnimations[92], false);
						DCTuxedo.smMapIcons[12] = new SpriteObject(
								DCTuxedo.smAnimations[89], true);
						DCTuxedo.smMapIcons[15] = new SpriteObject(
								DCTuxedo.smAnimations[90], true);
					}

					if (DCTuxedo.smDecoSprites == null) {
						DCTuxedo.smDecoSprites = new SpriteObject[4];
						DCTuxedo.smDecoSprites[0] = new SpriteObject(
								DCTuxedo.smAnimations[93], false);
						DCTuxedo.smDecoSprites[1] = new SpriteObject(
								DCTuxedo.smAnimations[94], false);
						DCTuxedo.smDecoSprites[2] = new SpriteObject(
								DCTuxedo.smAnimations[95], false);
						DCTuxedo.smDecoSprites[3] = new SpriteObject(
								DCTuxedo.smAnimations[96], true);
					}

					DCTuxedo.smPenguinHead = new SpriteObject(
							DCTuxedo.smAnimations[29], false);

					GameEngine.smScoreIcon = new SpriteObject(
							DCTuxedo.smAnimations[150], false);

					if (GameEngine.smBigFont == null
							|| GameEngine.smSmallFont == null) {
						GameEngine.smBigFont = new SpriteObject(
								DCTuxedo.smAnimations[80], false);
						GameEngine.smSmallFont = new SpriteObject(
								DCTuxedo.smAnimations[35], false);
					}
				}
			}

			if (smNextGameStateAfterLoading == 1001) {
				if (coins == 0) {
					Toolkit.freeHeap(4);
				}
				CatapultMode.init(coins);
				mReadyToFinishLoading = false;
			} else if (smNextGameStateAfterLoading == 20) {
				unlockInit();
			} else if (smNextGameStateAfterLoading == 22) {
				// check for closed map
				smTextBoxTime = 0;
				// Picks the first territory whose completed value is 0 or 1 and whose entry 4
				// equals 3. Only that one is focused, then the loop stops.
				for (int i = 1; i < GameEngine.TERRITORIES; i++) {
					if (GameEngine.smTerritories[i] != null) {
						if (DCTuxedo.smCompletedMaps[i] != 1 && DCTuxedo.smCompletedMaps[i] != 0) {
							continue;
						}
						if (GameEngine.smTerritories[i][4] != 3) {
							continue;
						}

						// focus the CAMERA in the new unlocked territory
						smCameraX = ((GameEngine.smTerritories[i][0] - (smScreenWidth >> 1)) << 16);
						smCameraY = ((GameEngine.smTerritories[i][1] - (smScreenHeight >> 1)) << 16);

						// The left edge clamps to 0. The right edge clamps only when the level is
						// wider than the screen, so a narrow level keeps the centred value.
						if (smCameraX < 0) {
							smCameraX = 0;
						} else if (GameEngine.smLevelWidth > smScreenWidth
								&& (smCameraX >> 16) > (GameEngine.smLevelWidth - smScreenWidth)) {
							smCameraX = ((GameEngine.smLevelWidth - smScreenWidth) << 16);
						}

						// The top clamps to one tile height rather than 0. The bottom clamps only
						// when the level is taller than the screen.
						if ((smCameraY >> 16) < GameEngine.smTileHeight) {
							smCameraY = (GameEngine.smTileHeight << 16);
						} else if (GameEngine.smLevelHeight > smScreenHeight
								&& (smCameraY >> 16) > (GameEngine.smLevelHeight - smScreenHeight)) {
							smCameraY = ((GameEngine.smLevelHeight - smScreenHeight) << 16);
						}
						
						calculateCameraMovement(5000);

						break;
					}

				}

			}

			break;

		case 1002:
			LevelMode.init(coins);

			mReadyToFinishLoading = false;
			break;

		case 1004:
			GameEngine.stratInit(coins);
			mReadyToFinishLoading = false;
			break;

		}

		// States 1001, 1002 and 1004 stay in loading and count the step up by one per call until
		// it reaches 12; every other state finishes in this call.
		if (mReadyToFinishLoading == true) {
			smFinishLoadingStep = 12;
		} else {
			smFinishLoadingStep++;
		}

		// The next state is only switched once the step reaches 12, after the heap is freed.
		if (smFinishLoadingStep >= 12) {
			Toolkit.freeHeap();

			smNextGameState = smNextGameStateAfterLoading;

			smLoadingScreen = null;
		}
	}


	/**
	 * Reset variables from the different game modes
	 */
	private static final void freeGameModes() {
		CatapultMode.smShoutOops = null;
		CatapultMode.smShoutNice = null;
		CatapultMode.smShoutGreat = null;
		if (CatapultMode.smSprites != null) {
			// Entries are cleared in place, so the arrays keep their length for reuse.
			for (int i = 0; i < CatapultMode.smSprites.length; i++) {
				CatapultMode.smSprites[i] = null;
			}
		}
		if (LevelMode.smSprites != null) {
			for (int i = 0; i < LevelMode.smSprites.length; i++) {
				LevelMode.smSprites[i] = null;
			}
		}

		GameEngine.smPlayer = null;
		GameEngine.resetEffects();
		LevelMode.smPendingTickerText = null;
	}

	/**
	 * Free the loaded graphics (all but status 0 and 1) and the map sprites
	 */
	private static final void freeGraphics() {
		// Covers animation slots 0 to 150; status 0 and 1 entries are kept, all others are dropped
		// and reset to 0.
		for (int i = 0; i < 151; i++) {
			if (DCTuxedo.smSpriteStatus[i] != 0
					&& DCTuxedo.smSpriteStatus[i] != 1) {
				DCTuxedo.smSpriteStatus[i] = 0;
				DCTuxedo.smAnimations[i] = null;
			}
		}

		DCTuxedo.smMapIcons = null;
		DCTuxedo.smMapPenguin = null;
		GameEngine.smScoreIcon = null;
	}

	/**
	 * Remove all the menus <br>
	 * (keeping menus 4, 21, 24 and 25)
	 */
	private static final void freeMenus() {
		for (int i = 0; i < DCTuxedo.smMenu.length; i++) {
			// Menus 4, 21, 24 and 25 survive this call; the flag below still reports no menus.
			if (i != 4 && i != 24 && i != 25 && i != 21) {
				DCTuxedo.smMenu[i] = null;
			}
		}

		DCTuxedo.smMenusExist = false;
	}

	/**
	 * Free several modes
	 */
	private static final void freeMoreModes() {
		smUnlockMenu = null;
		smUnlockInfoTextBox = null;

		CatapultMode.smCatapultTextScreen = null;

		DCTuxedo.smMapIcons = null;
		DCTuxedo.smMapPenguin = null;

		GameEngine.smTerritories = null;

		GameEngine.smGameObjects = null;
		GameEngine.smTileImage = null;

		GameEngine.resetStats();

		GameEngine.smStatistics = null;
		GameEngine.smVars = null;
		GameEngine.smGameObjects = null;
		
		DCTuxedo.smTitleString = null;
	}

	/**
	 * Get the current level
	 * 
	 * @return the level of the selected territory, or -1
	 */
	public static int getLevel() {
		int mLevel = -1;
		switch (DCTuxedo.smNextGameStateAfterLoading) {
		// A selected territory of 0 or below falls back to territory 1. Entry 2 holds the catapult
		// level and entry 3 the level mode level.
		case 1001:
			if (DCTuxedo.smSelectedTerritory > 0) {
				mLevel = GameEngine.smTerritories[DCTuxedo.smSelectedTerritory][2];
			} else {
				mLevel = GameEngine.smTerritories[1][2];
			}
			break;
		case 1002:
			if (DCTuxedo.smSelectedTerritory > 0) {
				mLevel = GameEngine.smTerritories[DCTuxedo.smSelectedTerritory][3];
			} else {
				mLevel = GameEngine.smTerritories[1][3];
			}
			break;
		}
		// Any state other than 1001 and 1002 returns -1.
		return mLevel;
	}

	/**
	 * Get next Unlock
	 * @return stars needed for the next unlock
	 */
	public static final int getNextUnlock() {
		int unlockAt = -1;
		switch (DCTuxedo.smLastUnlock) {
		case 0:
			unlockAt = 5;
			break;
		case 1:
			unlockAt = 10;
			break;
		case 2:
			unlockAt = 20;
			break;
		case 3:
			unlockAt = 30;
			break;
		case 4:
			unlockAt = 40;
			break;
		case 5:
			unlockAt = 50;
			break;
		case 6:
			unlockAt = 65;
			break;
		case 7:
			unlockAt = 80;
			break;
		// An unlock count of 8 or more needs 96 stars.
		default:
			unlockAt = 96;
		}
		return unlockAt;


	}

}

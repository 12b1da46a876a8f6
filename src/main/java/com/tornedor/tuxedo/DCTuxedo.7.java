package com.tornedor.tuxedo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * MIDlet entry point whose drawing and key handling both branch on smGameState, so a new state
 * needs a case in doDraw and in keyEventOccurred.
 */
public class DCTuxedo extends TorneDorMIDlet
{
	public static boolean smCheatsOn = false;
	/**Horribly obvious cheat code.*/
	private static byte[] smCheatCodeWord = new byte[] {9, 13, 15, 9, 14, 9, 15, 11, 9};
	/**Counter to check cheat code input.*/
	private static int smCheatCodeIndex;
	
	/**Menu items, be careful when modifying this.*/
	private static MenuObject[] smMenu;	
	/**Currently selected menu.*/
	public static int smCurrentMenu = -1;
	public static int smGameState;
	private static SpriteObject[] smIntro;
	private static int smActiveIntroAnimation;
	private static SpriteObject smOutro;
	private static String[] smOutroTexts; 
	private static byte smUnlockMenuState;
	/**Last selected item in unlock menu, used for choosing when to refresh info text.*/	
	private static int smUnlockMenuLastSelectedItem;
	public static MenuObject smUnlockMenu;
	
	private static int smCurrentLoadingStep;
	
	private static int smFinishLoadingStep;
	
	private static int smTotalLoadingSteps;
	
	/**Bit flags of the currently pressed direction and action keys.*/
	public static int smKeys;
	
	private static String smTitleString;
	
	private static int smTimer;
	
	public static int smScoreStars;

	public static int smTotalStars;

	public static int smScreenWidth;

	public static int smScreenHeight;
	
	private static Image[] smImage;
	
	public static ImageFont[] smImageFonts;
	
	private static SpriteObject smLoadingScreen;
	
	private static boolean smLoadingScreenDrawn;
	
	private static int smNextGameStateAfterLoading;
	
	/**
	 * Slot 0 becomes 1 on the first key event in state 0, and slot 1 is the 0..100 progress shown
	 * while in state 23.
	 */
	public static int[] smVars = new int[9];
	
	/**
	 * Indexed by territory; values of 2 or more count as completed when a level is chosen on the
	 * map.
	 */
	public static byte[] smCompletedMaps;
	
	public static int smSelectedTerritory;
	
	private static int smAvatarDirection;
	
	public static int smMapTransitionTimer;
	
	public static int smTickerState;
	public static int smTickerTimer;
	private static int smTextBoxTime;
	public static boolean smMovementTicker, smBossLevel;
	public static boolean smBonusLevel;

	public static boolean altMapMovement = false;
	
	private boolean drawInvalidScreen;
	private boolean m_drawFrame;

	@Override
	public void doDraw(Graphics g)
	{
		final boolean aspectratioNotSupported = altMapMovement;
		try {
			// The warning is drawn first and the state switch below still draws over it in the
			// same frame.
			if (drawInvalidScreen) {
				drawScreenRatioNotSupportedWarningScreen(g);
			}
			switch (smGameState) {
		
			case 0:
				// Frames draw only while the flag is set, and most states clear it after drawing
				// so an unchanged screen is not repainted.
				if (m_drawFrame) {
					// Menus below index 2 are drawn without the menu background.
					if (smCurrentMenu >= 2) {
						drawMenuBackground(g);
					}
					smMenu[smCurrentMenu].doDraw(g, 0, 0);
				}
				break;

			case 1:
			case 24:
				drawInitialLoading(g);
				break;
	
			case 2:
				g.setColor(0xFFFFFF);
				g.fillRect(0, 0, smScreenWidth, smScreenHeight);
				// After 3000 ms, image 1 is shown, then image 3 if 1 is missing, then the title as
				// wrapped text.
				if (smTimer > 3000) {
					if (smImage[1] != null) {
						g.drawImage(smImage[1], smScreenWidth >> 1, smScreenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
					} else if (smImage[3] != null) {
						g.drawImage(smImage[3], smScreenWidth >> 1, smScreenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
					} else {
						String[] msg = MenuObject.splitString(smTitleString, smImageFonts[0], smScreenWidth);
						// Despite the name, x is the top y of the text block, centred vertically:
						// 3 lines of height 20 on a 320 high screen start at 160 - 30 = 130.
						int x = (smScreenHeight >> 1) - (msg.length * smImageFonts[0].getHeight() >> 1);
						for (int i = 0; i < msg.length; ++i) {
							smImageFonts[0].drawString(g, msg[i], smScreenWidth >> 1, x, Graphics.HCENTER | Graphics.TOP);
							x += smImageFonts[0].getHeight();
						}
					}
				} else {
					if (smImage != null && smImage[0] != null) {
						g.drawImage(smImage[0], smScreenWidth >> 1, smScreenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
					}
				}
				break;
	
			case 3:
				g.setColor(0x4FC1F0);
				g.fillRect(0, 0, smScreenWidth, smScreenHeight);
				int x;
				if (smActiveIntroAnimation == 7) {
					// Slides left from the centre by one screen width per 3300 ms, e.g. width 240
					// at 1650 ms gives 120 - 120 = 0.
					x = (smScreenWidth >> 1) - ((smTimer * smScreenWidth) / 3300);
		
					smIntro[8].draw(g, smScreenWidth >> 1, smScreenHeight >> 1);
					smIntro[7].draw(g, x, smScreenHeight >> 1);
				} else {
					if(smActiveIntroAnimation == 0){
						//sliding menu 
						if(smTimer < 3300){
							// Starts one screen height below the centre at time 0 and reaches the
							// centre at 3300 ms, where it is then held.
							x = (smScreenHeight >> 1) + ((3300 - smTimer) * smScreenHeight) / 3300;
						}
						else{
							x = (smScreenHeight >> 1);
						}
						smIntro[0].draw(g, smScreenWidth >> 1, x);	
					} else {
						smIntro[smActiveIntroAnimation].draw(g, smScreenWidth >> 1, smScreenHeight >> 1);
					}
				}
				break;
				
			case 5:
			case 23:
			case 1000:
				int currentLoadingStep = smCurrentLoadingStep + smFinishLoadingStep;
				// The 12 extra steps belong to the finishing phase, whose count is added to the
				// current step above.
				int totalLoadingSteps = smTotalLoadingSteps + 12;
				if (smGameState == 23) {
					currentLoadingStep = smVars[1];
					totalLoadingSteps = 100;
				}
				g.drawImage(Toolkit.getImage(6686), 0, 0, Graphics.TOP | Graphics.LEFT);
				
				if (smNextGameStateAfterLoading == 3) {
					g.drawImage(smImage[3], smScreenWidth >> 1, smScreenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
				} else if (smLoadingScreen != null) {
					smLoadingScreen.draw(g, smScreenWidth >> 1, smScreenHeight >> 1);
				}
				// progress bar frame, then the gauge clipped to the loaded fraction
				g.drawImage(Toolkit.getImage(6684), (smScreenWidth >> 1) - (163), smScreenHeight - (80), Graphics.TOP | Graphics.LEFT);
				// The percent is truncated before scaling to the 324 px gauge: step 6 of 24 gives
				// 25%, 25 * 324 / 100 = 81 px.
				g.setClip((smScreenWidth >> 1) - (163), smScreenHeight - (80), (currentLoadingStep * 100/(totalLoadingSteps)) * 324 / 100, 37);
				g.drawImage(Toolkit.getImage(6685), (smScreenWidth >> 1) - (163), smScreenHeight - (80), Graphics.TOP | Graphics.LEFT);
				// The clip must be restored or every later draw stays limited to the gauge area.
				g.setClip(0, 0, smScreenWidth, smScreenHeight);
				smLoadingScreenDrawn = true;
				break;
	
			case 6:
			case 7:
			case 8:
			case 9:
				if (m_drawFrame) {
					g.setColor(0x4FC1F0);
					g.fillRect(0, 0, smScreenWidth, smScreenHeight);
					smOutro.draw(g, smScreenWidth >> 1, smScreenHeight >> 1);
					x = smScreenWidth >> 1;
					int h = smScreenHeight >> 1;
					int i = smOutroTexts.length;
					int y = smImageFonts[0].getHeight() + 2;
					int q = h - ((i >> 1) * y);
					for (int p = 0; p < i; ++p) {
						smImageFonts[0].drawString(g, smOutroTexts[p], x, q, Graphics.BASELINE | Graphics.HCENTER);
						q += y;
					}
					if(smGameState == 7){
						GameEngine.drawTextBox(g, smMenu[17], smTextBoxTime);
					}
					else if (smGameState == 6) {
						GameEngine.drawTextBox(g, smMenu[16], smTextBoxTime);
					} else if (smGameState == 9) {
						GameEngine.drawTextBox(g, smMenu[19], smTextBoxTime);
					}
					m_drawFrame = false;
				}
				break;
				
			case 13:
			case 22:
				if(m_drawFrame){
					if(smMapTransitionTimer < 512){
						// The map and HUD are rendered into the buffer only once per request, and
						// every transition frame just copies the buffer.
						if(GameEngine.smDrawToOffscreenBuffer){
							drawMap(GameEngine.smOffscreenBuffer.getGraphics());
							drawMapHud(GameEngine.smOffscreenBuffer.getGraphics());
							GameEngine.smDrawToOffscreenBuffer = false;
						}
						g.drawImage(GameEngine.smOffscreenBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
					//1/(timer^2) function thing.
						drawTransition(g, (smMapTransitionTimer*smMapTransitionTimer)<< 8 >> 18, 0);
					} else {
						drawMap(g);
						// The ticker box is drawn in state 13 only, not in 22.
						if(smGameState == 13){
							tickerBoxDraw(g);
						}
						drawMapHud(g);
					}
					
					m_drawFrame = false;
				}
				break;
				
				case 18:
					drawSimpleMenuBackground(g);
					break;
				
				case 20:
					unlockDraw(g);
					break;
					
				case 21:
					if(GameEngine.smDrawToOffscreenBuffer)
					{
						drawMenuBackground( GameEngine.smOffscreenBuffer.getGraphics() );
						GameEngine.smDrawToOffscreenBuffer = false;
					}
					g.drawImage( GameEngine.smOffscreenBuffer, 0, 0, Graphics.TOP|Graphics.LEFT);
					// Drawing this state also forces the current menu index to 21.
					smCurrentMenu = 21;
					break;
					
				case 1001:
					if(m_drawFrame){
						CatapultMode.doDraw(g);
						m_drawFrame = false;
					}
					break;
			
			case 1002:
				if (m_drawFrame) {	
					LevelMode.doDraw(g);
					m_drawFrame = false;
				}
				break;	
			case 1004:
				if (m_drawFrame) {	
					GameEngine.stratDoDraw(g);
					m_drawFrame = false;
				}
				break;	
			default:
				break;
			}
			
		} catch (Exception e) {
			// Any exception is printed and swallowed, so a failing frame is skipped instead of
			// ending the paint call.
			e.printStackTrace();
		}
	}

	@Override
	public String getFormattedScore(int table, int position, int score)
	{
		return "" + score;
	}

	@Override
	public String[][] getHighscoreTables()
	{
		return new String[][] {{Toolkit.getText(138)}};
	}

	@Override
	public IMenu getNewMenuObject() {
		return new MenuObject();
	}

	@Override
	public void keyEventOccurred(int key, int event)
	{
		// Key 8 pressed resets the FPS counters in every game state.
		if (event == 0 && key == 8) {
			Toolkit.resetMaxMinFps();
		}
		int gameAction = Toolkit.getToolkitGameAction(key);
		switch (smGameState) {
		case 0:
			if (event == 0) {
				// Only press events advance the sequence, and any other pressed key restarts it
				// from the first entry.
				if (key == smCheatCodeWord[smCheatCodeIndex]) {
					smCheatCodeIndex++;
					if (smCheatCodeIndex == smCheatCodeWord.length) {
						smCheatCodeIndex = 0;
						smCheatsOn = true;
						changeGameStateMenu(9);
					}
				} else {
					smCheatCodeIndex = 0;
				}
			}
			if (smVars[0] == 0) {
				smVars[0] = 1;
			}
			// -1 means no menu is active, so keys are not forwarded.
			if (smCurrentMenu != -1) {
				smMenu[smCurrentMenu].keyEventOccurred(key, event);
			}
			break;
		case 2:
			if (event == 0 && (gameAction == 12 || gameAction == 17)) {
				smKeys |= 0x10;
			}
			break;
		case 3:
			if (event == 3 && key == 14) {
				smKeys |= 0x10;
			}
			if (event == 0 && gameAction == 12) {
				smKeys |= 0x10;
			}
			break;
		case 6:
		case 7:
		case 8:
		case 9:
			// These release events set a key flag and are not passed on to the text box menu.
			if (event == 3 && key == 7) {
				smKeys |= 1;
				break;
			}
			if (event == 3 && key == 2) {
				smKeys |= 0x10;
				break;
			}
			if (event == 3 && key == 1) {
				smKeys |= 0x10;
				break;
			}
			if (smGameState == 6) {
				smMenu[16].keyEventOccurred(key, event);
			} else if (smGameState == 7) {
				smMenu[17].keyEventOccurred(key, event);
			} else if (smGameState == 9) {
				smMenu[19].keyEventOccurred(key, event);
			} else {
				smMenu[18].keyEventOccurred(key, event);
			}
			if (event == 0 && gameAction == 12) {
				smKeys |= 0x10;
			}
			break;
		case 13:
			if (event == 0) {
				switch (gameAction) {
				case 9:
					doMapAction(2);
					break;
				case 11:
					doMapAction(0);
					break;
				case 12:
					doMapAction(4);
					break;
				case 13:
					doMapAction(1);
					break;
				case 14:
					if (smCheatsOn) {
						if (GameEngine.smStatistics == null) {
							// The statistics array is created with 32 entries and reset before
							// loading, so the cheat also works before any level was played.
							GameEngine.smStatistics = new short[32];
							GameEngine.resetStats();
						}
						initLoading(8);
					}
					break;
				case 15:
					doMapAction(3);
					break;
				case 17:
					// cheat: mark the selected territory as completed
					if (smCheatsOn && smCompletedMaps[smSelectedTerritory] < 2) {
						if (GameEngine.smTerritories[smSelectedTerritory][4] == 3) {
							smCompletedMaps[smSelectedTerritory] = 5;
						} else {
							smCompletedMaps[smSelectedTerritory] = 4;
							smTotalStars += 3;
							smScoreStars += 3;
						}
						initLoading(13);
					}
					break;
				default:
					break;
				}
			}
			if (event == 3) {
				if (key == 9) {
					changeGameStateMenu(4);
				}
				// A level starts only while the avatar is not moving (direction -1), for indexes
				// below 39, and for territories whose field 4 is positive.
				if (key == 205 && smAvatarDirection == -1 && smSelectedTerritory < 39
						&& GameEngine.smTerritories[smSelectedTerritory][4] > 0) {
					smTickerState = 0;
					smTickerTimer = 0;
					smMovementTicker = false;
					if (smCompletedMaps[smSelectedTerritory] >= 2) {
						GameEngine.smDrawToOffscreenBuffer = true;
						changeGameState(21);
						// This break leaves the outer switch, so a completed territory opens state
						// 21 instead of loading the level.
						break;
					}
					initLoading(1001);
				}
			}
			break;
		case 20:
		{
			if (smUnlockMenuState == 1) {
				smUnlockMenu.keyEventOccurred(key, event);
			} else if (smUnlockMenuState == 3) {}
			if (event == 0) {
				switch (gameAction) {
				case 12:
					smTickerTimer = 0;
					smTickerState = 0;
					Toolkit.removeAllSoftKeys();
					unlockHandleEvent(smUnlockMenu.getSelectedItem());
					openMapTicker(3);
					changeGameState(13);
					break;
				default:
					break;
				}
			}
			if (event == 3 && key != 0) {
				if (key == 201) {
					smTickerTimer = 0;
					smTickerState = 0;
					Toolkit.removeAllSoftKeys();
					unlockHandleEvent(smUnlockMenu.getSelectedItem());
					initLoading(13);
				} else if (key == 5 && smUnlockMenuState == 1) {
					smTickerTimer = 0;
					smTickerState = 0;
					unlockChangeState(5);
				}
			}
			int selectedItem = smUnlockMenu.getSelectedItem();
			// The info text is swapped only when the selection changes, and a timer of 1 restarts
			// the ticker.
			if (smUnlockMenuLastSelectedItem != selectedItem) {
				tickerBoxChangeText(Toolkit.getText(unlockGetInfoTextID(selectedItem)));
				smTickerTimer = 1;
				smUnlockMenuLastSelectedItem = selectedItem;
			}
			break;
		}
		case 21:
			if (event == 3 && key == 2) {
				smKeys |= 0x10;
				break;
			}
			if (event == 3 && key == 7) {
				smKeys |= 8;
				break;
			}
			if (event == 0) {
				switch (gameAction) {
				case 12:
					smKeys |= 0x10;
					smKeys |= 0x10;
					break;
				default:
					break;
				}
			}
			smMenu[21].keyEventOccurred(key, event);
			break;
		case 22:
			if (event == 3 && key == 14) {
				smKeys |= 0x10;
			}
			if (event == 0 && gameAction == 12) {
				smKeys |= 0x10;
			}
			if (event == 3 && key == 9) {
				changeGameStateMenu(4);
			}
			break;
		case 1001:
			if (CatapultMode.smCatapultMode == 2) {
				CatapultMode.smCatapultTextScreen.keyEventOccurred(key, event);
			} else if (GameEngine.smScoreCard != null) {
				if (CatapultMode.smCatapultMode == 5) {
					GameEngine.smScoreCard.keyEventOccurred(key, event);
				} else if (CatapultMode.smCatapultMode == 6) {
					GameEngine.smScoreCardMore.keyEventOccurred(key, event);
				}
			}
			if (event == 0) {
				switch (gameAction) {
				case 9:
					smKeys |= 4;
					break;
				case 11:
					smKeys |= 1;
					break;
				case 12:
					smKeys |= 0x10;
					CatapultMode.smActionKeyPressed = true;
					break;
				case 13:
					smKeys |= 2;
					break;
				case 15:
					smKeys |= 8;
					break;
				case 17:
					// cheat: finish the catapult level
					if (smCheatsOn && !smBonusLevel) {
						tickerBoxClose();
						// Both counters receive the number of penguins left.
						LevelMode.smPlayersLeft = GameEngine.smPenguinsShotOut = CatapultMode.smPenguinsLeft;
						CatapultMode.smCatapultMode = 3;
					}
					break;
				default:
					break;
				}
			}
			// Releases clear the same bits that presses set: action 11 maps to 1, 13 to 2, 9 to 4,
			// 15 to 8, and 12 to 0x10.
			if (event == 1) {
				switch (gameAction) {
				case 9:
					smKeys &= ~4;
					break;
				case 11:
					smKeys &= ~1;
					break;
				case 12:
					smKeys &= ~0x10;
					CatapultMode.smActionKeyPressed = false;
					break;
				case 13:
					smKeys &= ~2;
					break;
				case 15:
					smKeys &= ~8;
					break;
				default:
					break;
				}
			}
			// While the text screen shows, only keys 202 and 203 act, and the rest of this handler
			// is skipped.
			if (CatapultMode.smCatapultMode == 2) {
				if (event == 3 && key == 202) {
					Toolkit.removeAllSoftKeys();
					Toolkit.setSoftKey(9, 0);
					CatapultMode.reset();
					smKeys &= ~0x10;
					break;
				}
				if (event == 3 && key == 203) {
					Toolkit.removeAllSoftKeys();
					Toolkit.setSoftKey(9, 0);
					initLoading(13);
				}
				break;
			}
			// Outside score card modes 5 and 6 only key 9 is handled here.
			if (CatapultMode.smCatapultMode != 5 && CatapultMode.smCatapultMode != 6) {
				if (event == 3 && key == 9) {
					changeGameStateMenu(4);
				}
				break;
			}
			if (key == 1) {
				CatapultMode.smActionKeyPressed = true;
			}
			if (key == 200) {
				GameEngine.smScoreCardTimer = 0;
				GameEngine.smScoreCardMore.setVisible();
				CatapultMode.smCatapultMode = 6;
			}
			if (key == 5) {
				// Buffers are redrawn when returning from the second card to the first, along with
				// the timer they return.
				GameEngine.smScoreCardBufferTimer = GameEngine.drawScoreCardBuffers(GameEngine.getCollectibleDestroyed(),
						GameEngine.smPlayerGoalScore, GameEngine.getCollectibleTotal(), 0, true);
				GameEngine.smScoreCardTimer = 0;
				GameEngine.smScoreCard.setVisible();
				CatapultMode.smCatapultMode = 5;
			}
			break;
		case 1002:
			if (GameEngine.smScoreCard != null) {
				if (LevelMode.smLevelMode == 3) {
					GameEngine.smScoreCard.keyEventOccurred(key, event);
				} else if (LevelMode.smLevelMode == 4) {
					GameEngine.smScoreCardMore.keyEventOccurred(key, event);
				}
			}
			if (event == 3) {
				if (key == 9) {
					changeGameStateMenu(4);
				}
				if (LevelMode.smLevelMode == 3 || LevelMode.smLevelMode == 4) {
					if (key == 1) {
						LevelMode.smActionKeyPressed = true;
					}
					if (key == 200) {
						GameEngine.smScoreCardTimer = 0;
						GameEngine.smScoreCardMore.setVisible();
						LevelMode.smLevelMode = 4;
					}
					if (key == 5) {
						GameEngine.smScoreCardBufferTimer = GameEngine.drawScoreCardBuffers(GameEngine.getBearsDestroyed(),
								GameEngine.smPlayerGoalScore, GameEngine.getBearsTotal(), 0, true);
						GameEngine.smScoreCardTimer = 0;
						GameEngine.smScoreCard.setVisible();
						LevelMode.smLevelMode = 3;
					}
				}
			}
			if (event == 0) {
				switch (gameAction) {
				case 9:
					smKeys |= 4;
					break;
				case 11:
					smKeys |= 1;
					break;
				case 12:
					smKeys |= 0x10;
					LevelMode.smActionKeyPressed = true;
					break;
				case 13:
					smKeys |= 2;
					break;
				case 15:
					smKeys |= 8;
					break;
				case 17:
					// cheat: count all bears as destroyed and finish the level
					if (smCheatsOn && !smBonusLevel) {
						tickerBoxClose();
						int bearsTotal = GameEngine.getBearsTotal();
						// One stat entry is added per bear so that the destroyed count equals the
						// total.
						for (int i = 0; i < bearsTotal; i++) {
							GameEngine.addStatsObject(7, 1);
						}
						if (smBossLevel) {
							LevelMode.smBossTimer = 0;
							LevelMode.smLevelMode = 5;
							int cageX = GameEngine.smCageOpen.mXVel;
							int cageY = GameEngine.smCageOpen.mYVel;
							GameEngine.moveCameraLinear(cageX - (smScreenWidth >> 1),
									cageY - (smScreenHeight >> 1), 3500);
							// This break leaves only the inner switch, so boss levels keep mode 5
							// instead of being set to 2.
							break;
						}
						LevelMode.smLevelMode = 2;
					}
					break;
				default:
					break;
				}
			}
			if (event == 1) {
				switch (gameAction) {
				case 9:
					smKeys &= ~4;
					break;
				case 11:
					smKeys &= ~1;
					break;
				case 12:
					smKeys &= ~0x10;
					LevelMode.smActionKeyPressed = false;
					break;
				case 13:
					smKeys &= ~2;
					break;
				case 15:
					smKeys &= ~8;
					break;
				default:
					break;
				}
			}
			break;
		case 1004:
			GameEngine.stratKeyEventOccured(key, event);
			break;
		default:
			break;
		}
	}
}

package com.tornedor.tuxedo;

import javax.microedition.lcdui.Image;

/**
 * Static state for the strategy mini-game. Turns alternate: even turn numbers belong to the player
 * and odd ones to the AI.
 */
public class GameEngine {
	public static SpriteObject [] smAttackArrows;
	public static MenuObject smDifficultyMenu;

	private static Image smHexTileImage;
	private static int smActiveTicker;
	public static int smCameraX;
	public static int smCameraY;
	public static byte smStratDifficulty;
	public static short [][] smAnimations;
	public static int smStratGameState;
	public static boolean smStratTileActivated;
	private static int smStratTurn;
	private static int smStratStateTimer;
	private static boolean smStratSkipAnimations;

	private static SpriteObject [] smStrategySprites;

	public static int smStratTerritoryActiveID;
	private static int smStratTerritoryActiveNeighbourMask;
	private static int smStratTerritoryCount;
	private static int smStratLastReinforcementCount;
	private static int smStratLastReinforcementId;
	private static int smStratLastCombatId;
	private static int smStratLastCombatFromId;
	// per territory: [0]/[1] map position, [2] troop count, [6]..[9] neighbouring territory ids
	public static int [] [] smTerritories;
	public static MenuObject smStratTextScreen;
	public static int smStratTextTime;
	private static String smStratTickerSelect;
	private static String smStratTickerAttack;
	private static String smStratTickerSelectError;
	private static String smStratTickerSelectErrorEnemy;
	private static String smStratTickerSelectErrorOneTroop;
	private static String smStratTickerEndTurn;
	private static String smStratTickerNoMoves;

	public static int smStratChallengeGamesPlayed;


	/**
	 * Loading is split into stages chosen by state, so it can be spread over several calls. Stage
	 * 1 creates the sprite array, so it must run before stage 2 fills it. The game reset in stage
	 * 3 runs only after sprite stages 1 to 3.
	 */
	public static final void stratInit(int state) {
		if(state == 0) {
			// The hex tile image is kept across games and loaded only once.
			if (smHexTileImage == null) {
				smHexTileImage = SpriteObject.getImage(65744, 0, 1);
			}
		}
		else if(state == 1) {
			smStrategySprites = new SpriteObject[29];
			smStrategySprites[5] = new SpriteObject(smAnimations[111], true);
			smStrategySprites[7] = new SpriteObject(smAnimations[113], true);

			smStrategySprites[0] = new SpriteObject(smAnimations[99], true);
			smStrategySprites[1] = new SpriteObject(smAnimations[100], true);
			smStrategySprites[2] = new SpriteObject(smAnimations[101], true);
			smStrategySprites[3] = new SpriteObject(smAnimations[102], true);

			// Sprite 13 shows reinforcement on the player's turn and sprite 15 on the AI's; see
			// state 11.
			smStrategySprites[13] = new SpriteObject(smAnimations[112], false);
			smStrategySprites[15] = new SpriteObject(smAnimations[114], false);
		}
		else if(state == 2) {
			smStrategySprites[19] = new SpriteObject(smAnimations[98], false);

			smStrategySprites[20] = new SpriteObject(smAnimations[142], true);
			smStrategySprites[21] = new SpriteObject(smAnimations[143], false);

			smStrategySprites[22] = new SpriteObject(smAnimations[145], false);
			smStrategySprites[23] = new SpriteObject(smAnimations[144], false);

			smStrategySprites[26] = new SpriteObject(smAnimations[147], true);
			smStrategySprites[27] = new SpriteObject(smAnimations[146], true);
		} else if(state == 3) {
			// Arrows 0 to 3 are used on the AI's turn and arrows 4 to 7 on the player's, one per
			// direction.
			smAttackArrows = new SpriteObject[8];
			smAttackArrows[0] = new SpriteObject(smAnimations[103], false);
			smAttackArrows[1] = new SpriteObject(smAnimations[105], false);
			smAttackArrows[2] = new SpriteObject(smAnimations[106], false);
			smAttackArrows[3] = new SpriteObject(smAnimations[104], false);
			smAttackArrows[4] = new SpriteObject(smAnimations[107], false);
			smAttackArrows[5] = new SpriteObject(smAnimations[109], false);
			smAttackArrows[6] = new SpriteObject(smAnimations[110], false);
			smAttackArrows[7] = new SpriteObject(smAnimations[108], false);

			stratResetGame();
		}
		else if(state == 4) {
			smStratGameState = 13;
			DCTuxedo.smKeys = 0;
			stratInitDifficultyMenu();
		}
		else if(state == 5) {
			loadParallaxSprites(1);
			loadTiles();
		} else if(state == 6) {
			// A ticker text is fetched only while its tutorial is unfinished; for finished
			// tutorials the field keeps its previous value. The no-moves text is always loaded.
			if (!DCTuxedo.smCompletedTutorials[21]) {
				smStratTickerSelect = Toolkit.getText(123);
			}
			if (!DCTuxedo.smCompletedTutorials[22]) {
				smStratTickerAttack = Toolkit.getText(124);
			}
			if (!DCTuxedo.smCompletedTutorials[25]) {
				smStratTickerSelectError = Toolkit.getText(125);
			}
			if (!DCTuxedo.smCompletedTutorials[26]) {
				smStratTickerSelectErrorEnemy = Toolkit.getText(126);
			}
			if (!DCTuxedo.smCompletedTutorials[30]) {
				smStratTickerSelectErrorOneTroop = Toolkit.getText(127);
			}
			if (!DCTuxedo.smCompletedTutorials[32]) {
				smStratTickerEndTurn = Toolkit.getText(122);
			}
			smStratTickerNoMoves = Toolkit.getText(120);
			smActiveTicker = 0;
		} else if (state == 7) {
			// The intro hint is shown once. Ticker id 1 lets the first selection move close it.
			if (!DCTuxedo.smCompletedTutorials[20]) {
				DCTuxedo.smCompletedTutorials[20] = true;
				DCTuxedo.tickerBoxChangeText(Toolkit.getText(121));
				DCTuxedo.tickerBoxOpen();
				smActiveTicker = 1;
			}
		} else if (state == 12) {
			smDifficultyMenu.setVisible();
		}
	}

	/**
	 * There are four items, one per difficulty 0 to 3, and the selected index becomes the
	 * difficulty. On a 240x320 screen the box sits at y 40 and is 230 wide and 240 high.
	 */
	public static final void stratInitDifficultyMenu() {
		smDifficultyMenu = new MenuObject();
		smDifficultyMenu.mSelectedColor = 0x93d3fc;
		smDifficultyMenu.setScreen(0, 4, 3);
		smDifficultyMenu.setImageFonts(DCTuxedo.smImageFonts[0], null, null);
		// the first and the last image of each item are the same
		Image [] images = new Image[3];
		images[0] = images[2] = Toolkit.getImage(6699);
		images[1] = Toolkit.getImage(6700);
		smDifficultyMenu.setItem(0, 0, null, images, 0);
		images = new Image[3];
		images[0] = images[2] = Toolkit.getImage(6701);
		images[1] = Toolkit.getImage(6702);
		smDifficultyMenu.setItem(1, 0, null, images, 1);
		images = new Image[3];
		images[0] = images[2] = Toolkit.getImage(6703);
		images[1] = Toolkit.getImage(6704);
		smDifficultyMenu.setItem(2, 0, null, images, 2);
		images = new Image[3];
		images[0] = images[2] = Toolkit.getImage(6705);
		images[1] = Toolkit.getImage(6706);
		smDifficultyMenu.setItem(3, 0, null, images, 3);
		DCTuxedo.setBounds(smDifficultyMenu,
				5,
				(DCTuxedo.smScreenHeight >> 2) - 40,
				DCTuxedo.smScreenWidth - 10,
				(DCTuxedo.smScreenHeight >> 1) + 80);

		smDifficultyMenu.setSoftkey(0, 0);
		smDifficultyMenu.setSoftkey(5, 1);
		smDifficultyMenu.setTextColor(0x000000);
		smDifficultyMenu.setStyle(2);
	}

	public static boolean stratIsPlayersTurn() {
		return ((smStratTurn % 2) == 0);
	}

	public static final void stratKeyEventOccured(int keyCode, int type) {
		// This key is handled in every game state, and the state branches below still run
		// afterwards.
		if(type == 3 && keyCode == 9) {
			DCTuxedo.changeGameStateMenu(4);
		}

		if(smStratGameState == 13) {
			// The menu sees the key first, so a commit reads the selection this same key just
			// made.
			smDifficultyMenu.keyEventOccurred(keyCode, type);

			boolean commitChoice = false;
			if(type == 3) {
				if(keyCode == 0) {
					commitChoice = true;
				} else if (keyCode == 5) {
					SoundManager.playMusic(65539, -1, false);
					DCTuxedo.initMenus = true;
					DCTuxedo.changeGameStateMenu(2);
				}
			} else if(type == 0) {
				if(Toolkit.getToolkitGameAction(keyCode) == 12) {
					commitChoice = true;
				}
			}
			if(commitChoice) {
				stratChangeDifficulty(smDifficultyMenu.getSelectedItem());
				smStratGameState = 0;
				stratSetSoftkeys();
			}
		} else if(smStratGameState == 9) {
			smStratTextScreen.keyEventOccurred(keyCode, type);

			if((type == 0) && (Toolkit.getToolkitGameAction(keyCode) == 12) ||
					(type == 3) && (keyCode == 1)) {
				stratChangeGameState(0);
			}
		} else if((smStratGameState == 5) ||
				(smStratGameState == 1) ||
				(smStratGameState == 10)) {
			// skip
			if((type == 3) && (keyCode == 14) ||
					(type == 0) && (Toolkit.getToolkitGameAction(keyCode) == 12)) {
				smStratStateTimer = 0;
			}
		} else if (smStratGameState == 15) {
			if((type == 3) && (keyCode == 14) ||
					(type == 0) && (Toolkit.getToolkitGameAction(keyCode) == 12)) {
				// This resolves the pending attack at once instead of waiting. The timer is
				// cleared again afterwards, so any delay left by the attack handling is discarded.
				smStratStateTimer = 0;
				stratHandleAttack(smStratLastCombatFromId, smStratLastCombatId);
				smStratStateTimer = 0;
			}
		} else if(smStratGameState == 6 || smStratGameState == 12 || smStratGameState == 11) {
			if((type == 3) && (keyCode == 14) ||
					(type == 0) && (Toolkit.getToolkitGameAction(keyCode) == 12)) {
				smStratSkipAnimations = true;
			}
		} else if ((smStratGameState == 8) ||
				(smStratGameState == 3)) {
			if((type == 3) && (keyCode == 1) ||
					(type == 0) && (Toolkit.getToolkitGameAction(keyCode) == 12)) {
				DCTuxedo.smTickerTimer = 0;
				DCTuxedo.smTickerState = 0;
				// Only state 3 at difficulty 3 counts a challenge game and starts a fresh one;
				// every other case returns to the main menu with its music.
				if((smStratGameState == 3) &&
						(smStratDifficulty == 3)) {
					// gather challenge games
					smStratChallengeGamesPlayed += 1;
					stratResetGame();

					stratChangeGameState(0);
				} else {
					SoundManager.playMusic(65539, -1, false);
					DCTuxedo.initMenus = true;
					DCTuxedo.changeGameStateMenu(2);
				}
			} else {
				smStratTextScreen.keyEventOccurred(keyCode, type);
			}
		} else {
			// Key 204 in state 0 marks the select tutorial done, closes the ticker and starts
			// reinforcement.
			if(type == 3 && smStratGameState == 0 && keyCode == 204) {
				if (smActiveTicker == 7) {
					DCTuxedo.tickerBoxClose();
					smActiveTicker = 0;
				}
				DCTuxedo.smCompletedTutorials[21] = true;

				DCTuxedo.tickerBoxClose();
				smActiveTicker = 0;
				stratStartReinforcement();
			}

			if(type == 0) {
				// update keys
				switch(Toolkit.getToolkitGameAction(keyCode)) {
					case 7:
						// cheat: force the end of the game
						if(DCTuxedo.smCheatsOn) {
							stratTestEnd(2);
						}
						break;
					case 9:
						DCTuxedo.smKeys |= 4;
						break;
					case 11:
						DCTuxedo.smKeys |= 1;
						break;
					case 12:
						DCTuxedo.smKeys |= 0x10;
						break;
					case 13:
						DCTuxedo.smKeys |= 2;
						break;
					case 15:
						DCTuxedo.smKeys |= 8;
						break;
					case 16:
						// cheat: force the end of the game
						if(DCTuxedo.smCheatsOn) {
							stratTestEnd(1);
						}
						break;
					default:
						break;
				}
			}
		}
	}

	public static final void stratLogicUpdate(int delta) {
		// A NullPointerException anywhere ends this frame's update silently, so the ticker update
		// at the end is skipped for that frame.
		try {
			smStrategySprites[0].logicUpdate(delta);
			smStrategySprites[1].logicUpdate(delta);
			smStrategySprites[2].logicUpdate(delta);
			smStrategySprites[3].logicUpdate(delta);

			int areaWidth = ((smTerritories[smStratTerritoryActiveID][0]) - (DCTuxedo.smScreenWidth >> 1));
			int bottomOfMap = ((smTerritories[smStratTerritoryActiveID][1]) - (DCTuxedo.smScreenHeight >> 1)) - 2;
			if (bottomOfMap < 0)
				bottomOfMap = 0;

			updateCameraPosition(delta, smCameraX, smCameraY);

			boolean skipTicker = false;
			// The timer counts down only while positive and may end below zero, so the checks use
			// <= 0.
			if(smStratStateTimer > 0) {
				smStratStateTimer -= delta;
			}

			switch (smStratGameState) {
			case 13:
				smDifficultyMenu.logicUpdate(delta);
				skipTicker = true;
				break;
			case 3:
			case 8:
			case 9:
				smStratTextTime += delta;
				smStratTextScreen.logicUpdate(delta);
				skipTicker = true;
				break;
			case 1:
			case 10:
				// Sprites 21, 27 and 26 animate during the last 500 ms of the timer, and sprites
				// 20, 22 and 23 before that.
				if(smStratStateTimer < 500) {
					smStrategySprites[21].logicUpdate(delta);
					smStrategySprites[27].logicUpdate(delta);
					smStrategySprites[26].logicUpdate(delta);
				} else {
					smStrategySprites[20].logicUpdate(delta);
					smStrategySprites[22].logicUpdate(delta);
					smStrategySprites[23].logicUpdate(delta);
				}
				// fall through
			case 2:
				if(smStratStateTimer <= 0) {
					// The end-turn hint appears once, on the player's turn, after the attack
					// tutorial is done.
					if (stratIsPlayersTurn() && DCTuxedo.smCompletedTutorials[22] && !DCTuxedo.smCompletedTutorials[32]) {
						DCTuxedo.smCompletedTutorials[32] = true;
						smActiveTicker = 8;
						DCTuxedo.tickerBoxChangeText(smStratTickerEndTurn);
						DCTuxedo.tickerBoxOpen();
					}

					// State 10 always returns to selection. States 1 and 2 return only when
					// stratTestEnd(0) returns false.
					if(smStratGameState == 10) {
						stratChangeGameState(0);
					} else if(!stratTestEnd(0)) {
						stratChangeGameState(0);
					}
				}
				break;
			case 5:
				if(smStratStateTimer < 500) {
					smStrategySprites[21].logicUpdate(delta);
					smStrategySprites[27].logicUpdate(delta);
					smStrategySprites[26].logicUpdate(delta);
				} else {
					smStrategySprites[20].logicUpdate(delta);
					smStrategySprites[22].logicUpdate(delta);
					smStrategySprites[23].logicUpdate(delta);
				}
				// fall through
			case 6:
				// States 5 and 6 hand over to AI state 4 once the timer runs out, unless the end
				// test succeeds.
				if(smStratStateTimer <= 0 && !stratTestEnd(0)) {
					stratChangeGameState(4);
				}
				break;
			case 4:
				if(smStratStateTimer <= 0) {
					// When the AI reports true, its moves are over and reinforcement starts.
					if(stratAiDoOneMove()) {
						stratStartReinforcement();
					}
				} else {
					// keep pressing action marker (visual touch)
					smStrategySprites[19].setAnimationFrame((smStratStateTimer / 250) % 2);
				}
				break;
			case 7:
				if(smStratStateTimer <= 0) {
					if(stratIsPlayersTurn()) {
						stratChangeGameState(0);
					} else {
						stratChangeGameState(4);
					}
				}
				break;
			case 0:
				if(smStratTileActivated) {
					// Each direction uses its own neighbour slot. Bit 4 pairs with slot 6 and mask
					// 1, bit 2 with slot 7 and mask 2, bit 1 with slot 9 and mask 8, and bit 8
					// with slot 8 and mask 4. A neighbour id of 0 means there is no neighbour that
					// way.
					if((DCTuxedo.smKeys & 4) != 0 && (smStratTerritoryActiveNeighbourMask & 1) != 0) {
						DCTuxedo.smKeys &= ~0x20;
						int target = smTerritories[smStratTerritoryActiveID][6];
						if(target != 0) {
							stratStartAttack(smStratTerritoryActiveID, target);
						}
					}
					if((DCTuxedo.smKeys & 2) != 0 && (smStratTerritoryActiveNeighbourMask & 2) != 0) {
						DCTuxedo.smKeys &= ~0x40;
						int target = smTerritories[smStratTerritoryActiveID][7];
						if(target != 0) {
							stratStartAttack(smStratTerritoryActiveID, target);
						}
					}
					if((DCTuxedo.smKeys & 1) != 0 && (smStratTerritoryActiveNeighbourMask & 8) != 0) {
						DCTuxedo.smKeys &= ~0x80;
						int target = smTerritories[smStratTerritoryActiveID][9];
						if(target != 0) {
							stratStartAttack(smStratTerritoryActiveID, target);
						}
					}
					if((DCTuxedo.smKeys & 8) != 0 && (smStratTerritoryActiveNeighbourMask & 4) != 0) {
						DCTuxedo.smKeys &= ~0x100;
						int target = smTerritories[smStratTerritoryActiveID][8];
						if(target != 0) {
							stratStartAttack(smStratTerritoryActiveID, target);
						}
					}

					// stop attacking
					if((DCTuxedo.smKeys & 0x10) != 0) {
						smStratTileActivated = false;
						DCTuxedo.smKeys &= ~0x10;
						smStrategySprites[19].setAnimationFrame(0);
						if(smActiveTicker == 3) {
							DCTuxedo.tickerBoxClose();
							smActiveTicker = 0;
						}
					}
				} else {
					// Moving the selection clears the direction bit, so one press moves one step.
					// It also closes the intro and error hints (tickers 1, 4 and 6).
					if((DCTuxedo.smKeys & 4) != 0 && smTerritories[smStratTerritoryActiveID][6] > 0) {
						stratChangeActive(smTerritories[smStratTerritoryActiveID][6]);
						DCTuxedo.smKeys &= ~4;
						if (smActiveTicker == 1 || smActiveTicker == 4 || smActiveTicker == 6) {
							DCTuxedo.tickerBoxClose();
							smActiveTicker = 0;
						}
					}
					if((DCTuxedo.smKeys & 2) != 0 && smTerritories[smStratTerritoryActiveID][7] > 0) {
						stratChangeActive(smTerritories[smStratTerritoryActiveID][7]);
						DCTuxedo.smKeys &= ~2;
						if (smActiveTicker == 1 || smActiveTicker == 4 || smActiveTicker == 6) {
							DCTuxedo.tickerBoxClose();
							smActiveTicker = 0;
						}
					}
					if((DCTuxedo.smKeys & 1) != 0 && smTerritories[smStratTerritoryActiveID][9] > 0) {
						stratChangeActive(smTerritories[smStratTerritoryActiveID][9]);
						DCTuxedo.smKeys &= ~1;
						if (smActiveTicker == 1 || smActiveTicker == 4 || smActiveTicker == 6) {
							DCTuxedo.tickerBoxClose();
							smActiveTicker = 0;
						}
					}
					if((DCTuxedo.smKeys & 8) != 0 && smTerritories[smStratTerritoryActiveID][8] > 0) {
						stratChangeActive(smTerritories[smStratTerritoryActiveID][8]);
						DCTuxedo.smKeys &= ~8;
						if (smActiveTicker == 1 || smActiveTicker == 4 || smActiveTicker == 6) {
							DCTuxedo.tickerBoxClose();
							smActiveTicker = 0;
						}
					}
					if((DCTuxedo.smKeys & 0x10) != 0) {
						// have to have troops on selected territory
						if(smTerritories[smStratTerritoryActiveID][2] > 0) {
							// and more than one
							if(smTerritories[smStratTerritoryActiveID][2] > 1) {
								// and at least one territory around has to be attackable
								if(stratGetAttackDirections(smStratTerritoryActiveID) != 0) {
									smStratTileActivated = true;

									smStrategySprites[19].setAnimationFrame(1);
									DCTuxedo.smCompletedTutorials[21] = true;
									DCTuxedo.tickerBoxClose();
									smActiveTicker = 0;
									boolean playerTurn = stratIsPlayersTurn();
									if (playerTurn && !DCTuxedo.smCompletedTutorials[22]) {
										smActiveTicker = 3;
										DCTuxedo.tickerBoxChangeText(smStratTickerAttack);
										DCTuxedo.tickerBoxOpen();
									}
								} else {
									if (stratIsPlayersTurn()) {
										smActiveTicker = 4;
										DCTuxedo.tickerBoxChangeText(smStratTickerSelectErrorEnemy);
										DCTuxedo.tickerBoxOpen();
									}
								}

								DCTuxedo.smKeys &= ~0x10;
							} else {
								// must select territory that has more than 1 troop to attack from
								if (stratIsPlayersTurn() && !DCTuxedo.smCompletedTutorials[30]) {
									smActiveTicker = 6;
									DCTuxedo.tickerBoxChangeText(smStratTickerSelectErrorOneTroop);
									DCTuxedo.tickerBoxOpen();
								}
								DCTuxedo.smKeys &= ~0x10;
							}
						} else {
							// must select territory that has troops to attack from
							if (stratIsPlayersTurn() && !DCTuxedo.smCompletedTutorials[25]) {
								smActiveTicker = 4;
								DCTuxedo.tickerBoxChangeText(smStratTickerSelectError);
								DCTuxedo.tickerBoxOpen();
							}
							DCTuxedo.smKeys &= ~0x10;
						}

						// Any fire press in selection closes the end-turn hint.
						if(smActiveTicker == 8) {
							DCTuxedo.smTickerState = 0;
							DCTuxedo.tickerBoxClose();
						}
					}
				}
				break;
			case 12:
				Debugger.verbose("STATE: STRATEGY_GAME_STATE_ADD");

				int nextReinforcement = stratReinforcement(smStratLastReinforcementId);
				smStratLastReinforcementId = nextReinforcement;
				// Territories whose reinforcement added nothing are skipped, so no animation plays
				// for them. A result of -1 means the pass is over and the turn changes.
				while(smStratLastReinforcementCount == 0 && nextReinforcement != -1) {
					smStratLastReinforcementId = stratReinforcement(smStratLastReinforcementId);
					nextReinforcement = smStratLastReinforcementId;
				}
				if(nextReinforcement == -1) {
					stratChangeTurn();
					smStratSkipAnimations = false;
				} else {
					stratChangeGameState(11);
				}
				break;
			case 11:
				{
					int index = 13;
					if(!stratIsPlayersTurn()) {
						index = 13 + 2;
					}

					smStrategySprites[index].logicUpdate(delta);

					// The animation is waited for unless the player pressed skip.
					if(smStratStateTimer > 0 && !smStratSkipAnimations) {
						break;
					}
					Debugger.verbose("STATE: STRATEGY_GAME_STATE_WAIT_ADD");
					smStrategySprites[index].setAnimationFrame(0);

					// An id past the territory count also ends the pass.
					if(smStratLastReinforcementId > smStratTerritoryCount) {
						stratChangeTurn();
						smStratSkipAnimations = false;
						break;
					}

					stratChangeGameState(12);
				}
				break;
			case 15:
				if(smStratStateTimer <= 0) {
					stratHandleAttack(smStratLastCombatFromId, smStratLastCombatId);
				}

				// animate the active attack arrow
				int activeAttackArrow = stratActiveAttackArrow();
				int playerTurnOffset = 0;
				if (stratIsPlayersTurn()) {
					playerTurnOffset = 4;
				}

				// Player arrows are offset by 4, so direction 2 on the player's turn uses arrow 6.
				smAttackArrows[activeAttackArrow + playerTurnOffset].logicUpdate(delta);
				break;
			default:
				break;
			}

			// The ticker is not updated while the menu or a text screen (states 13, 3, 8 and 9) is
			// showing.
			if(!skipTicker) {
				DCTuxedo.tickerBoxUpdate(delta);
			}
		} catch(NullPointerException e) {
		}
	}
}

package com.tornedor.tuxedo;
import javax.microedition.lcdui.Image;

/**
 * MIDlet whose game state lives in static fields; logicUpdate and pointerEventOccurred both
 * dispatch on smGameState.
 */
public class DCTuxedo extends TorneDorMIDlet {
    
    //####################################################### PUBLIC FIELDS #######################################################
    
    /**
     * time of the previous frame (ms)
     */
    public static long smPrevTime;
    
    public static boolean initMenus;
    
    public static int[] smVars = new int[9];
    
    /**
     * Completion state of the maps.
     */
    public static byte[] smCompletedMaps;
    
    public static int smScreenWidth;
    public static int smScreenHeight;
    
    public static int smCurrentMenu = -1;
    
    
    //####################################################### PRIVATE FIELDS #######################################################
    
    // ## Image references
    private static Image[] smImage;

    private static SpriteObject[] smIntro;
    
    private static SpriteObject smLoadingScreen;
    private static boolean smLoadingScreenDrawn;
    
    private static SpriteObject[] smLoadingScreens;
    private static SpriteObject smOutro;
    
    // Sprites
    public static SpriteObject[] smMapIcons;
    public static SpriteObject[] smDecoSprites;
    private static SpriteObject smMapPenguin;
    
    private static MenuObject[] smMenu;
    
    public static int smTickerTimer;
    public static int smTickerBlinkTimer = -1;
    private static int smTextBoxTime;

    public static int[] smResourceMapping;
    public static short[][] smAnimations;
    public static byte[] smSpriteStatus;
    private static int smSpriteToLoad;
    private static int smCurrentLoadingStep;
    private static int smFinishLoadingStep;
    private static int smTotalLoadingSteps;
    
    public static int smGameState;
    private static int smNextGameStateAfterLoading;
    
    private static int smTimer;
    private static int smActiveIntroAnimation;
    
    private static int m_updateTime;
    private boolean m_drawFrame;
    
    /**
     * Flag if map and sprites are currently snowing.
     */
    public static boolean smSnowEffect;
    
    /**
     * Timer of the snow effect.
     */
    public static int smSnowTime;
    
    public static int smParallaxTime;
    
    public static int smKeys;
    
    
    //####################################################### MAP STUFF #######################################################

    /**
     * ID of selected territory.
     */
    public static int smSelectedTerritory;

    public static int smMapTransitionTimer;
    
    /*
     * Camera variables.
     */
    private static int smCameraX;
    private static int smCameraY;
    private static int smCameraSpeedX;
    private static int smCameraSpeedY;
    private static int smCameraTime;
    
    /*
     * Avatar movement variables.
     */
    public static boolean smMovementTicker;
    private static int smAvatarX;
    private static int smAvatarY;
    private static int smAvatarDirection;
    private static int smAvatarTargetX;
    private static int smAvatarTargetY;
    
    private static int smIdleAnimationTimer;
    
    /*
     * Unlock menu variables.
     */
    public static MenuObject smUnlockMenu;
    private static int smUnlockMenuLastSelectedItem;
    private static byte smUnlockMenuState;
    
    int lastSelectedTerritory;
    
    
    //####################################################### UPDATE #######################################################
    
    @Override
    public void logicUpdate(int smPeriod) {
        try {
        
        updateGameState();
        
        updateMenuState();

        if (smGameState == 0 && smCurrentMenu != 4 && smCurrentMenu != 5 && smCurrentMenu != 1 && smCurrentMenu != 0 && smCurrentMenu != 3) {
            // smVars[0] goes to 2 only when playMusic reports success, so a failed start is
            // retried on the next frame.
            if (smVars[0] == 1 && SoundManager.playMusic(65539, -1, false)) {
                smVars[0] = 2;
            }
        }
        
            switch (smGameState) {

                case 0:
                    // Menus from index 2 on are updated at most every 20 ms.
                    if (smCurrentMenu < 2) {
                        updateMenu();
                        m_drawFrame = true;
                    }
                    else {
                        // Time is accumulated and spent in one step once over 20 ms; the 200 ms
                        // cap keeps a long stall from producing one huge step. With 15 ms frames,
                        // the second frame updates with 30.
                        m_updateTime += smPeriod;
                        if (m_updateTime > 20) {
                            if (m_updateTime > 200) {
                                m_updateTime = 200;
                            }
                            updateMenu();
                            m_drawFrame = true;
                            m_updateTime = 0;
                        }
                    }
                    
                    break;
                
            case 1:
                updateInitialLoading(smPeriod);
                break;
                
            case 2:
                // language screen
                smTimer += smPeriod;
                if (smKeys != 0) {
                    // The first key jumps to 3000 ms, any later key to 6000, which ends the
                    // screen.
                    if (smTimer < 3000) {
                        smTimer = 3000;
                    }
                    else {
                        smTimer = 6000;
                    }
                    smKeys = 0;
                }
                
                // The two language screen images are released before entering the menus.
                if (smTimer >= 6000) {
                    smImage[0] = null;
                    smImage[2] = null;
                    changeGameStateMenu(2);
                }
                break;
                
                
            case 3:
            {
                // intro animations
                smTimer += smPeriod;
                
                
                boolean changeState = false;
                smIntro[smActiveIntroAnimation].logicUpdate(smPeriod);
                
                if (smIntro[smActiveIntroAnimation].isFinishedAnimation()) {
                    // Intro animations play in sequence; leaving animation 6 restarts smTimer for
                    // animation 7, and the end of 7 or any key starts loading into state 22.
                    switch (smActiveIntroAnimation) {
                        case 6:
                            smTimer = 0;
                            ++smActiveIntroAnimation;
                            break;
                            
                        case 7:
                            changeState = true;
                            break;
                            
                        default:
                            ++smActiveIntroAnimation;
                            break;
                    }
                }
                
                if (smKeys != 0) {
                    changeState = true;
                }
                
                
                if (changeState) {
                    initLoading(22);
                }
                
                break;
            }
                
            case 6:
            case 7:
            case 8:
            case 9:
                // outro screens
                m_updateTime += smPeriod;
                if (m_updateTime > 20) {
                    if (m_updateTime > 200) {
                        m_updateTime = 200;
                    }
                    smOutro.logicUpdate(m_updateTime);
                    // Outro states 6, 7, 8 and 9 each drive their own menu, 16, 17, 18 and 19.
                    if (smGameState == 6) {
                        smMenu[16].logicUpdate(m_updateTime);
                    }
                    else if (smGameState == 9) {
                        smMenu[19].logicUpdate(m_updateTime);
                    }
                    else if (smGameState == 8) {
                        smMenu[18].logicUpdate(m_updateTime);
                    }
                    else {
                        smMenu[17].logicUpdate(m_updateTime);
                    }
                    updateCameraMovement(m_updateTime);
                    smTextBoxTime += m_updateTime;
                    if (smKeys != 0) {
                        // State 8 finishes the game; state 6 goes to menu 2, resetting first if
                        // bit 0x10 is set; states 7 and 9 return with bit 0x10 and otherwise move
                        // to outro 6.
                        if (smGameState == 8) {
                            finishGame();
                        }
                        else if (smGameState != 7 && smGameState != 9) {
                            if (smGameState == 6) {
                                if ((smKeys & 0x10) != 0) {
                                    resetGame();
                                }
                                smVars[0] = 1;
                                changeGameStateMenu(2);
                            }
                            else {
                                initLoading(22);
                            }
                        }
                        else if ((smKeys & 0x10) != 0) {
                            returnFromGame(2);
                        }
                        else {
                            changeGameState(6);
                        }
                    }
                    m_drawFrame = true;
                    m_updateTime = 0;
                }
                break;

            case 1001:
                m_updateTime += smPeriod;
                if (m_updateTime > 20) {
                    if (m_updateTime > 200) {
                        m_updateTime = 200;
                    }
                    CatapultMode.logicUpdate(m_updateTime);
                    m_drawFrame = true;
                    m_updateTime = 0;
                }
                break;

            case 1002:
                m_updateTime += smPeriod;
                if (m_updateTime > 20) {
                    if (m_updateTime > 200) {
                        m_updateTime = 200;
                    }
                    LevelMode.logicUpdate(m_updateTime);

                    if (smSnowEffect || GameEngine.smTerritories[DCTuxedo.smSelectedTerritory][5] == 2) {
                        smSnowTime += m_updateTime;
                    }

                    smParallaxTime += m_updateTime;
                    m_drawFrame = true;
                    m_updateTime = 0;
                }
                break;
                
            case 1004:
                m_updateTime += smPeriod;
                if (m_updateTime > 20) {
                    if (m_updateTime > 200) {
                        m_updateTime = 200;
                    }
                    GameEngine.stratLogicUpdate(m_updateTime);
                    m_drawFrame = true;
                    m_updateTime = 0;
                }
                break;
                
                
            // Pinning the transition timer at 512 on every frame means state 22 always runs the
            // full map update below and never waits for the transition.
            case 22:
                smMapTransitionTimer = 512;
                // continues with the map update below
            case 13:
                m_updateTime += smPeriod;
                if (m_updateTime > 20) {
                    if (m_updateTime > 200) {
                        m_updateTime = 200;
                    }
                    // Until the timer reaches 512, only the timer advances and the map logic is
                    // skipped, though a frame is still requested.
                    if (smMapTransitionTimer < 512) {
                        smMapTransitionTimer += m_updateTime;
                    }
                    else {
                    if (smGameState == 22) {
                        smTextBoxTime = smTextBoxTime + m_updateTime;
                        if (smTextBoxTime > 5000 || smKeys != 0) {
                            // Subtraction binds tighter than the shift, so the centred pixel
                            // position becomes 16.16 fixed point; a territory at x 300 on a
                            // 240-wide screen gives (300 - 120) << 16.
                            smCameraX = GameEngine.smTerritories[DCTuxedo.smSelectedTerritory][0] - (smScreenWidth >> 1) << 16;
                            smCameraY = GameEngine.smTerritories[DCTuxedo.smSelectedTerritory][1] - (smScreenHeight >> 1) << 16;
                            DCTuxedo.smCameraSpeedX = 0;
                            DCTuxedo.smCameraSpeedY = 0;
                            smCameraTime = 0;
                            
                            changeGameState(13);
                        }
                    }
                    
                    if (smGameState == 13) {
                        tickerBoxUpdate(m_updateTime);
                        
                        // -1 and 0 leave the blink timer alone; only a running, positive timer
                        // counts up, and it is switched off to -1 once it passes 15000.
                        if (smTickerBlinkTimer > 0) {
                            if (smTickerBlinkTimer > 15000) {
                                smTickerBlinkTimer = -1;
                            } else {
                                smTickerBlinkTimer += smPeriod;
                            }
                        }
                    }
                    
                    // map icons
                    smMapIcons[2].logicUpdate(m_updateTime);
                    smMapIcons[13].logicUpdate(m_updateTime);
                    smMapIcons[14].logicUpdate(m_updateTime);
                    smMapIcons[15].logicUpdate(m_updateTime);
                    smMapIcons[12].logicUpdate(m_updateTime);

                    if  (smDecoSprites != null && smDecoSprites[3] != null) {
                        smDecoSprites[3].logicUpdate(m_updateTime);
                    }
                    
                    updateCameraMovement(m_updateTime);
                    
                    // -1 idle, 0 up, 1 right, 2 down, 3 left
                    switch (smAvatarDirection) {
                        case -1:
                        {
                            // Idle cycle: with the timer at 0 and the animation done, loop
                            // animation 2 and wait 1000 ms plus GameEngine.getRandom(3000); a
                            // positive timer counts down; once below zero, play a random one-shot
                            // and return to 0.
                            if (smMapPenguin.isFinishedAnimation() && smIdleAnimationTimer == 0) {
                                smMapPenguin.setAnimation(2, -1, false);
                                
                                // random wait before the next idle animation
                                smIdleAnimationTimer = GameEngine.getRandom(3000) + 1000;
                            }
                            else if (smIdleAnimationTimer < 0) {
                                smMapPenguin.setAnimation(GameEngine.getRandom(4) + 2, 1, false);
                                smIdleAnimationTimer = 0;
                            }
                            else if (smIdleAnimationTimer > 0) {
                                smIdleAnimationTimer -= smPeriod;
                            }
                        } break;
                        
                        case 0:
                            // Avatar speed is 4500 fixed-point units per ms, about 68.7 pixels a
                            // second; a 20 ms step moves 90000 units, roughly 1.37 pixels.
                            smAvatarY -= m_updateTime * 4500;
                            // An overshoot snaps to the target, stops the avatar, refreshes the
                            // soft keys and plays a random one-shot animation from 2 to 5.
                            if (smAvatarY < smAvatarTargetY) {
                                smAvatarY = smAvatarTargetY;
                                smAvatarDirection = -1;
                                
                                updateMapSoftKeys();
                                
                                smMapPenguin.setAnimation(GameEngine.getRandom(4) + 2, 1, false);
                            }
                        break;
                        case 1:
                            smAvatarX += m_updateTime * 4500;
                            if (smAvatarX > smAvatarTargetX) {
                                smAvatarX = smAvatarTargetX;
                                smAvatarDirection = -1;
                                
                                updateMapSoftKeys();
                                
                                smMapPenguin.setAnimation(GameEngine.getRandom(4) + 2, 1, false);
                            }
                        break;
                        case 2:
                            smAvatarY += m_updateTime * 4500;
                            if (smAvatarY > smAvatarTargetY) {
                                smAvatarY = smAvatarTargetY;
                                smAvatarDirection = -1;
                                
                                updateMapSoftKeys();
                                
                                smMapPenguin.setAnimation(GameEngine.getRandom(4) + 2, 1, false);
                            }
                        break;
                        case 3:
                            smAvatarX -= m_updateTime * 4500;
                            if (smAvatarX < smAvatarTargetX) {
                                smAvatarX = smAvatarTargetX;
                                smAvatarDirection = -1;
                                
                                updateMapSoftKeys();
                                
                                smMapPenguin.setAnimation(GameEngine.getRandom(4) + 2, 1, false);
                            }
                        break;
                    }

                    smMapPenguin.logicUpdate(m_updateTime);
                    }
                    m_drawFrame = true;
                    m_updateTime = 0;
                }
                break;

            case 21:
                smTextBoxTime += smPeriod;
                smMenu[21].logicUpdate(smPeriod);
                
                if (smKeys != 0) {
                    // Bit 0x10 starts loading state 1001 and leaves before the map state change
                    // below.
                    if ((smKeys & 0x10) != 0) {
                        DCTuxedo.initLoading(1001);
                        break;
                    }
                    // The ticker hint is shown only while smCompletedMaps[1] is below 2; territory
                    // 39 gets text 95, all others text 96.
                    if (smCompletedMaps[1] < 2) {
                        
                        if (smSelectedTerritory != 39) {
                            tickerBoxChangeText(Toolkit.getText(96));
                        } else {
                            tickerBoxChangeText(Toolkit.getText(95));
                        }
                        tickerBoxOpen();
                        smMovementTicker = true;
                    }
                    GameEngine.smDrawToOffscreenBuffer = true;
                    changeGameState(13);
                }
                
                break;

            case 17:
                updateSaveSettings();
                break;
                
            case 20:
                // Fix for going beyond camera
            	if (smCameraX < 0) {
                    smCameraX = 0;
                }
                else if (GameEngine.smLevelWidth > smScreenWidth && smCameraX >> 16 > GameEngine.smLevelWidth - smScreenWidth ) {
                    smCameraX = GameEngine.smLevelWidth - smScreenWidth << 16;
                }
            	// Y never goes above one tile height, so the first tile row stays out of view.
            	if (smCameraY >> 16 < GameEngine.smTileHeight) {
                    smCameraY = GameEngine.smTileHeight << 16;
                }
                else if (GameEngine.smLevelHeight > smScreenHeight && smCameraY >> 16 > GameEngine.smLevelHeight - smScreenHeight) {
                    smCameraY = GameEngine.smLevelHeight - smScreenHeight << 16;
                }
            	unlockLogicUpdate(smPeriod);
            	break;
                
            case 23:
                // initialisation done in steps, smVars[1] holds the progress
                if (smVars[1] == 100) {
                    triggerSaveSettings(0, 5);
                }
                else if (smVars[1] == 75) {
                    initMenus(true);
                    smVars[1] = 100;
                }
                else if (smVars[1] == 25) {
                    initSoftKeys();
                    smVars[1] = 75;
                }
                else {
                    smVars[1] = 25;
                }
                break;
                
            case 24:
                updatePreLoad();
                break;
                
            case 1000:
                // Nothing loads until the loading screen has been drawn once.
                if (smLoadingScreenDrawn) {
                    // Loading ends when every counted step is done or the index passes the last of
                    // 151 sprites.
                    if (smCurrentLoadingStep >= smTotalLoadingSteps || smSpriteToLoad >= 151) {
            	        finishLoading(smFinishLoadingStep);
                    }
                    else if (smSpriteToLoad == 0) {
                        // Index 0 is a setup pass: a random loading screen is chosen unless
                        // loading leads to the intro, and the break leaves the index at 0 so the
                        // screen is drawn before loading continues. Choices 0 and 1 use resource
                        // 134, choices 2 and 3 resource 136.
                        if (smLoadingScreens == null) {
                            smLoadingScreens = new SpriteObject[4];
                        }
                        
                        if (smNextGameStateAfterLoading != 3) {
                            if (smLoadingScreen == null) {
                                int random = GameEngine.getRandom(4);
                                switch (random) {
                                    case 0:
                                        smLoadingScreens[random] = new SpriteObject(SpriteObject.loadAnimation(smResourceMapping[134]), false);
                                        break;
                                        
                                    case 1:
                                        smLoadingScreens[random] = new SpriteObject(SpriteObject.loadAnimation(smResourceMapping[134]), false);
                                        break;
                                        
                                    case 2:
                                        smLoadingScreens[random] = new SpriteObject(SpriteObject.loadAnimation(smResourceMapping[136]), false);
                                        break;
                                        
                                    case 3:
                                        smLoadingScreens[random] = new SpriteObject(SpriteObject.loadAnimation(smResourceMapping[136]), false);
                                        break;
                                }
                                smLoadingScreen = smLoadingScreens[random];
                                // the loading screen is drawn before the first sprite is loaded
                                break;
                            }
                        }
                        else {
                            smLoadingScreen = null;
                        }
                        ++smSpriteToLoad;
                    }
                    else {
    		            // At most one sprite loads per frame. Status 1 means requested and becomes
    		            // 2 once loaded; an animation already present is not reloaded but still
    		            // counts as a step.
    		            if (smSpriteStatus[smSpriteToLoad] == 1) {
    		              if (smAnimations[smSpriteToLoad] == null) {
                              smAnimations[smSpriteToLoad] = SpriteObject.loadAnimation(smResourceMapping[smSpriteToLoad]);
                            }
                            smCurrentLoadingStep++;
                            smSpriteStatus[smSpriteToLoad] = 2;
                        }
                        
                        // Skip ahead to the next requested sprite so the following frame loads it
                        // directly.
                        if (smCurrentLoadingStep < smTotalLoadingSteps) {
                            while (smSpriteToLoad < 151 &&
                            smSpriteStatus[smSpriteToLoad] != 1) {
                                smSpriteToLoad++;
                            }
                        }
                    }
                }
                break;
                
            default:
                break;
		}
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void pointerEventOccurred(int x, int y, int eventType) {
        
        switch (smGameState) {
            
            case 0:
                smMenu[smCurrentMenu].pointerEventOccurred(x, y, eventType);
                break;

            case 13:
                if (eventType == 0) {
                    int offsetX = smScreenWidth;
                    int offsetY = smScreenHeight;
                    
                    // avatar's position
                    int aux1 = (smAvatarX - smCameraX >> 16) + 17;
                    int aux2 = (smAvatarY - smCameraY >> 16) + 8;
                    // touch areas around a 60x60 box at the avatar
                    boolean left = GameEngine.rectangleCollision(x, y, 1, 1, 0, aux2 - 30, aux1 - 30, 60);
                    boolean right = GameEngine.rectangleCollision(x, y, 1, 1, aux1 + 30, aux2 - 30, offsetX - (aux1 + 30), 60);
                    boolean up = GameEngine.rectangleCollision(x, y, 1, 1, aux1 - 30, 0, 60, aux2 - 30);
                    boolean down = GameEngine.rectangleCollision(x, y, 1, 1, aux1 - 30, aux2 + 30, 60, offsetY - (aux2 + 30));
                    boolean enter = GameEngine.rectangleCollision(x, y, 1, 1, aux1 - 30, aux2 - 30, 60, 60);
                    
                    if (left) {
                        doMapAction(0);
                    }
                    if (right) {
                        doMapAction(1);
                    }
                    if (up) {
                        doMapAction(2);
                    }
                    if (down) {
                        doMapAction(3);
                    }
                    if (enter) {
                        doMapAction(4);
                    }
                }
                
                break;

            case 20:
            {
            	// Touches reach the unlock menu only in state 1; the selection check below runs in
            	// every state.
            	if (smUnlockMenuState == 1) {
                    smUnlockMenu.pointerEventOccurred(x, y, eventType);
            	}
            	else if (smUnlockMenuState == 3) {
                    // Touch doesn't do anything during animation
            	}
            	int selectedItem = smUnlockMenu.getSelectedItem();
            	// A changed selection refreshes the info text and restarts the ticker at 1.
            	if (smUnlockMenuLastSelectedItem != selectedItem) {
                    tickerBoxChangeText(Toolkit.getText(unlockGetInfoTextID(selectedItem)));
                    smTickerTimer = 1;
                    smUnlockMenuLastSelectedItem = selectedItem;
            	}
            	break;
            }

            case 1001:
                // Mode 6 with a score card drops the event entirely; modes 2 and 5 forward it and
                // still update the action key below.
                if (CatapultMode.smCatapultMode == 2) {
                    CatapultMode.smCatapultTextScreen.pointerEventOccurred(x, y, eventType);
                }
                else if (GameEngine.smScoreCard != null) {
                    if (CatapultMode.smCatapultMode == 5) {
                        GameEngine.smScoreCard.pointerEventOccurred(x, y, eventType);
                    }
                    else if (CatapultMode.smCatapultMode == 6) {
                        return;
                    }
                }
                
                // Event 0 presses and event 1 releases the action key; other event types change
                // nothing.
                if (eventType == 0) {
                    CatapultMode.smActionKeyPressed = true;
                }
                else if (eventType == 1) {
                    CatapultMode.smActionKeyPressed = false;
                }
                
                break;
                
            case 1002:
                if (GameEngine.smScoreCard != null) {
                    if (LevelMode.smLevelMode == 3) {
                        GameEngine.smScoreCard.pointerEventOccurred(x, y, eventType);
                    }
                    else if (LevelMode.smLevelMode == 4) {
                        return;
                    }
                }
                
                if (eventType == 0) {
                    LevelMode.smActionKeyPressed = true;
                }
                else if (eventType == 1) {
                    LevelMode.smActionKeyPressed = false;
                }
                
                break;
            
            case 1004:
                // Difficulty menu in strategy state 13; in states 3 and 8 any press becomes key
                // 23.
                if (GameEngine.smStratGameState == 13) {
                    GameEngine.smDifficultyMenu.pointerEventOccurred(x, y, eventType);
                }
                else if (GameEngine.smStratGameState != 3 && GameEngine.smStratGameState != 8) {
                    if (GameEngine.stratIsPlayersTurn() && eventType == 0) {
                        // The active territory is captured before the loop, so every test compares
                        // against the one active when the tap began, even if stratChangeActive
                        // changes it.
                        this.lastSelectedTerritory = GameEngine.smStratTerritoryActiveID;
                        // Screen to world coordinates through the strategy camera.
                        x += GameEngine.smCameraX;
                        y += GameEngine.smCameraY;
                        
                        for (int count = 0; count < GameEngine.smTerritories.length; ++count) {
                            int tileX = GameEngine.smTerritories[count][0];

                            int tileY = GameEngine.smTerritories[count][1];
                            // Strict comparisons exclude the tile edges; the loop does not stop at
                            // a hit, so each territory containing the point is handled.
                            if (x > tileX && x < GameEngine.smTileWidth + tileX && y > tileY && y < GameEngine.smTileHeight + tileY) {
                                // Tapping the active territory sets bit 0x10. While it is
                                // activated, tapping the neighbour in column 6, 8, 9 or 7 sets key
                                // 4, 8, 1 or 2, but only with enemy direction bit 1, 4, 8 or 2;
                                // any other tap makes the tapped territory active.
                                if (this.lastSelectedTerritory == count) {
                                    DCTuxedo.smKeys |= 0x10;
                                }
                                else if (GameEngine.smStratTileActivated && count == GameEngine.smTerritories[this.lastSelectedTerritory][6] && (GameEngine.stratGetEnemyNeighbourDirections(this.lastSelectedTerritory) & 1) != 0) {
                                    DCTuxedo.smKeys |= 4;
                                }
                                else if (GameEngine.smStratTileActivated && count == GameEngine.smTerritories[this.lastSelectedTerritory][8] && (GameEngine.stratGetEnemyNeighbourDirections(this.lastSelectedTerritory) & 4) != 0) {
                                    DCTuxedo.smKeys |= 8;
                                }
                                else if (GameEngine.smStratTileActivated && count == GameEngine.smTerritories[this.lastSelectedTerritory][9] && (GameEngine.stratGetEnemyNeighbourDirections(this.lastSelectedTerritory) & 8) != 0) {
                                    DCTuxedo.smKeys |= 1;
                                }
                                else if (GameEngine.smStratTileActivated && count == GameEngine.smTerritories[this.lastSelectedTerritory][7] && (GameEngine.stratGetEnemyNeighbourDirections(this.lastSelectedTerritory) & 2) != 0) {
                                    DCTuxedo.smKeys |= 2;
                                }
                                else {
                                    GameEngine.smStratTileActivated = false;
                                    GameEngine.stratChangeActive(count);
                                    GameEngine.setStrategySelectedSprite(0);
                                }
                            }
                        }
                    }
                }
                else if (eventType == 0) {
                    GameEngine.stratKeyEventOccured(23, 0);
                }
                
                break;
                
            default:
                break;
        }
        
    }
    
    @Override
    public final void resetTimer() {
        // Restarts the frame clock; smPrevTime holds the previous frame's time, so the next
        // frame's elapsed time counts from this call.
        smPrevTime = System.currentTimeMillis();
    }
}

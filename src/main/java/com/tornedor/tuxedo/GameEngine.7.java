package com.tornedor.tuxedo;

import javax.microedition.lcdui.Graphics;

/**
 * All logic for the gameplay
 */
public class GameEngine {

    /**
     * Bit order must match the neighbour slots 6..9 (up, right, down, left), because
     * stratGetEnemyNeighbourDirections sets bit i for slot TERRITORY_NEIGHBOUR_UP + i.
     */
    private static final int ATTACK_VECTOR_UP		= 1 << 0;	// Binary 1
    private static final int ATTACK_VECTOR_RIGHT	= 1 << 1;	// Binary 10
    private static final int ATTACK_VECTOR_DOWN		= 1 << 2;	// Binary 100
    private static final int ATTACK_VECTOR_LEFT		= 1 << 3;	// Binary 1000
    public static final int STRAT_DIFFICULTY_CHALLENGE = 3;
    public static final int STRAT_STATE_TICKER		= 0;
    public static final int STRAT_STATE_COMBAT		= 1;
    public static final int STRAT_STATE_INVADE		= 5;
    public static final int STRAT_STATE_DEFEND		= 10;
    /**
     * Indexed by game state 0..15. The value is both the state's starting timer and the camera
     * move duration in stratChangeGameState. A state past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] STRATEGY_STATE_LENGHTS = {0, 2500, 125, 0, 1000, 2500, 300, 400, 0, 0, 2500, 900, 0, 0,
            0, 600};
    /**
     * Also serves as the "no neighbour" value held in neighbour slots, which is why slot 0 of
     * smTerritories is reserved.
     */
    public static final int TERRITORY_COUNT			= 0;
    public static final int TERRITORY_X				= 0;
    public static final int TERRITORY_Y				= 1;
    public static final int TERRITORY_TROOPS		= 2;
    public static final int TERRITORY_NEIGHBOUR_UP	= 6;
    public static final int TERRITORY_NEIGHBOUR_RIGHT= 7;
    public static final int TERRITORY_NEIGHBOUR_DOWN= 8;
    public static final int TERRITORY_NEIGHBOUR_LEFT= 9;
    private static final int STRAT_SPRITE_FRAME_EDGE_UP			= 0;
    private static final int STRAT_SPRITE_FRAME_EDGE_RIGHT		= 1;
    private static final int STRAT_SPRITE_FRAME_EDGE_DOWN		= 2;
    private static final int STRAT_SPRITE_FRAME_EDGE_LEFT		= 3;
    public static final int STRAT_SPRITE_WIN_ATTACKERS_CPU		= 22;
    public static final int STRAT_SPRITE_WIN_DEFENDERS_CPU		= 23;
    public static final int STRAT_SPRITE_WIN_PENGUIN_QUESTION	= 19;
    private static byte[] smTiles;
    private static SpriteObject[] smStrategySprites;
    public static SpriteObject[] smAttackArrows;
    public static int[][]smTerritories				= null;
    private static boolean smStratSkipAnimations	= false;
    private static int smStratStateTimer			= 0;
    public static byte smStratDifficulty;
    public static int smStratChallengeGamesPlayed	= 0;
    public static int smStratGameState				= STRAT_STATE_TICKER;
    public static MenuObject smStratTextScreen		= null;
    public static int smStratTextTime;
    public static int smTileLevelWidth;
    public static int smTileHeight					= 0;
    public static int smTileWidth					= 0;
    public static int smScreenHeight				= 0;
    public static int smStratTerritoryActiveID		= 0;
    public static boolean smStratTileActivated		= false;
    private static int smStratTerritoryCount		= 0;
    private static int smStratTerritoryActiveNeighbourMask	= 0;
    public static int smCameraX						= 0;
    public static int smCameraY						= 0;
    private static int smCameraTargetX				= 0;
    private static int smCameraTargetY				= 0;
    private static int smActiveTicker;
    private static int smStratLastCombatDefenders	= 0;
    private static int smStratLastCombatAttackers	= 0;
    private static int smStratLastCombatFromId		= 0;
    private static int smStratLastCombatId			= 0;
    private static int smStratLastReinforcementCount= 0;
    private static int smStratTurn					= 0;
    private static String smStratTickerNoMoves		= null;
    public static MenuObject smDifficultyMenu		= null;

    /**
     * Starts a new map with the given difficulty
     * @param difficulty new difficulty
     */
    public static final void stratChangeDifficulty (int difficulty){
        smStratDifficulty = (byte) difficulty;
        if (difficulty == STRAT_DIFFICULTY_CHALLENGE) {
            smStratChallengeGamesPlayed = 0;
        }
        stratFillTerritories();
        // Only territories with more than one positive troop are passed on. The cycle below starts
        // from smStratTerritoryActiveID.
        for (int i = 0; i < smStratTerritoryCount; i++) {
            if (smTerritories[i][TERRITORY_TROOPS] > 1) {
                stratChangeActive(i);
            }
        }
        stratCycleTerritories(1);
        // Jump the camera straight to its target
        smCameraX = smCameraTargetX;
        smCameraY = smCameraTargetY;
    }
		
    /**
     * Change the state of the game
     * @param state the new state
     */
    public static void stratChangeGameState( int state){
        // Runs before the state changes, so the no-moves ticker opens as the ticker state begins.
        if(state == STRAT_STATE_TICKER) {
            stratCheckMoves();
        }
        smStratGameState = state;
        smStratStateTimer = STRATEGY_STATE_LENGHTS[state];
        // See if we have to move the map to the active territory
        if (!smStratSkipAnimations) {
            // Centres the active territory over the state's own length. For the ticker state that
            // length is 0.
            moveCameraLinear(smTerritories[smStratTerritoryActiveID][TERRITORY_X] - (DCTuxedo.smScreenWidth >> 1), smTerritories[smStratTerritoryActiveID][TERRITORY_Y] - (DCTuxedo.smScreenHeight >> 1), smStratStateTimer);
        }
        // Change softkeys
        stratSetSoftkeys();
    }

    /**
     * Hands the turn to the other side
     */
    private static final void stratChangeTurn (){
        stratChangeGameState(7);
        smStratTurn++;
        int current_troops = smTerritories[smStratTerritoryActiveID][TERRITORY_TROOPS];
        int fallback = -1;
        for (int i = 0; i < smStratTerritoryCount; i++) {
            int troops = smTerritories[i][TERRITORY_TROOPS];
            // Look for a territory of the other side, preferably one that can attack
            if ((current_troops > 0 && troops < 0) || (current_troops < 0 && troops > 0)) {
                if (stratGetAttackDirections(i) != 0) {
                    stratChangeActive(i);
                    return;
                }
                // The last enemy territory seen is kept in case none can attack. If the other side
                // holds no territory, fallback stays -1 and is passed on unchanged.
                fallback = i;
            }
        }
        stratChangeActive(fallback);
    }

    /**
     * Checks whether one side owns every territory
     * @return true if the game is over
     */
    private static final boolean stratCheckEndCondition (){
        // Territory 1's side is the reference. The method returns true when no later territory
        // holds troops of the opposite sign, which includes the case of fewer than three slots.
        int troops = smTerritories[1][TERRITORY_TROOPS];
        for (int i = 2; i < smStratTerritoryCount; i++) {
            int other_troops = smTerritories[i][TERRITORY_TROOPS];
            if ((troops > 0 && other_troops < 0) || (troops < 0 && other_troops > 0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a ticker if the player has no possible moves left
     */
    private static final void stratCheckMoves (){
        if (stratIsPlayersTurn()) {
            for (int i = 0; i < smStratTerritoryCount; i++) {
                // Only positive counts are tested, so this check covers the positive side alone.
                if (smTerritories[i][TERRITORY_TROOPS] > 1 && stratGetAttackDirections(i) != 0) {
                    return;
                }
            }
            DCTuxedo.tickerBoxChangeText(smStratTickerNoMoves);
            DCTuxedo.tickerBoxOpen();
            smActiveTicker = 7;
        }
    }

    /**
     * Selects the next territory of the active side that can attack
     * @param step direction to cycle in
     * @return true if such a territory was found
     */
    private static final boolean stratCycleTerritories (int step){
        int side_troops = smTerritories[smStratTerritoryActiveID][TERRITORY_TROOPS];
        int index = smStratTerritoryActiveID + smStratTerritoryCount + step;
        // Tries smStratTerritoryCount - 1 slots, which covers every territory except the active
        // one. A false result means no other territory of the active side can attack.
        for (int i = 0; i < smStratTerritoryCount - 1; i++) {
            // Wrap around, skipping the unused slot 0
            int territory = (index - 1) % smStratTerritoryCount + 1;
            if (smTerritories[territory] != null) {
                int troops = smTerritories[territory][TERRITORY_TROOPS];
                if (((side_troops > 0 && troops > 0) || (side_troops < 0 && troops < 0)) && stratGetAttackDirections(territory) != 0) {
                    stratChangeActive(territory);
                    if (stratIsPlayersTurn()) {
                        stratChangeGameState(2);
                    } else {
                        stratChangeGameState(6);
                    }
                    return true;
                }
            }
            index += step;
        }
        return false;
    }

    /**
     * Draws the strategy game
     * @param graphics target graphics
     */
    public static final void stratDoDraw (Graphics graphics){
        int cameraX = smCameraX;
        int cameraY = smCameraY;
        drawStrategyMap(graphics);
        boolean drawTicker;
        switch (smStratGameState) {
            case STRAT_STATE_TICKER:
                // Show the edges the active territory can attack over
                if (stratIsPlayersTurn() && smTerritories[smStratTerritoryActiveID][TERRITORY_TROOPS] > 0 && smStratTileActivated) {
                    int x = smTerritories[smStratTerritoryActiveID][TERRITORY_X] - cameraX;
                    int y = smTerritories[smStratTerritoryActiveID][TERRITORY_Y] - cameraY - 2;
                    if ((smStratTerritoryActiveNeighbourMask & ATTACK_VECTOR_UP) != 0) {
                        smStrategySprites[STRAT_SPRITE_FRAME_EDGE_UP].draw(graphics, x, y);
                    }
                    if ((smStratTerritoryActiveNeighbourMask & ATTACK_VECTOR_RIGHT) != 0) {
                        smStrategySprites[STRAT_SPRITE_FRAME_EDGE_RIGHT].draw(graphics, x, y);
                    }
                    if ((smStratTerritoryActiveNeighbourMask & ATTACK_VECTOR_DOWN) != 0) {
                        smStrategySprites[STRAT_SPRITE_FRAME_EDGE_DOWN].draw(graphics, x, y);
                    }
                    if ((smStratTerritoryActiveNeighbourMask & ATTACK_VECTOR_LEFT) != 0) {
                        smStrategySprites[STRAT_SPRITE_FRAME_EDGE_LEFT].draw(graphics, x, y);
                    }
                }
                drawTicker = true;
                break;
            case STRAT_STATE_COMBAT:
            case STRAT_STATE_INVADE:
            case STRAT_STATE_DEFEND:
                {
                    int centerX = DCTuxedo.smScreenWidth >> 1;
                    int centerY = DCTuxedo.smScreenHeight >> 1;
                    drawParallaxBG(graphics, true);
                    int groundY = centerY + (DCTuxedo.smScreenHeight >> 2);
                    if (smStratStateTimer < 500) {
                        // End of the combat: show the troops left in the fought territory
                        int troops = smTerritories[smStratLastCombatId][TERRITORY_TROOPS];
                        if ((smStratLastCombatAttackers < 0 && troops < 0)
                                || (smStratLastCombatAttackers > 0 && troops > 0)) {
                            if (troops < 0) {
                                // When the attackers won, one figure more than the stored count is
                                // drawn. After a win the stored count is at most 5, so the drawn
                                // count stays within 1..6.
                                troops--;
                            } else {
                                troops++;
                            }
                        }
                        if (troops < 0) {
                            // Each case adds figures and falls through, so a count of n draws n
                            // figures in a stacked layout. A count outside 1..6 draws nothing.
                            switch (-troops) {
                                case 1:
                                    smStrategySprites[27].draw(graphics, centerX, groundY);
                                    break;
                                case 6:
                                    smStrategySprites[27].draw(graphics, centerX + 20, groundY - 20);
                                    // fall through
                                case 5:
                                    smStrategySprites[27].draw(graphics, centerX - 20, groundY - 20);
                                    // fall through
                                case 4:
                                    smStrategySprites[27].draw(graphics, centerX, groundY - 20);
                                    // fall through
                                case 3:
                                    smStrategySprites[27].draw(graphics, centerX + 20, groundY);
                                    // fall through
                                case 2:
                                    smStrategySprites[27].draw(graphics, centerX - 20, groundY);
                                    smStrategySprites[27].draw(graphics, centerX, groundY);
                                    break;
                                default:
                                    break;
                            }
                        } else if (troops > 0) {
                            switch (troops) {
                                case 1:
                                    smStrategySprites[26].draw(graphics, centerX, groundY);
                                    break;
                                case 6:
                                    smStrategySprites[26].draw(graphics, centerX + 15, groundY - 15);
                                    // fall through
                                case 5:
                                    smStrategySprites[26].draw(graphics, centerX - 15, groundY - 15);
                                    // fall through
                                case 4:
                                    smStrategySprites[26].draw(graphics, centerX, groundY - 15);
                                    // fall through
                                case 3:
                                    smStrategySprites[26].draw(graphics, centerX + 15, groundY);
                                    // fall through
                                case 2:
                                    smStrategySprites[26].draw(graphics, centerX - 15, groundY);
                                    smStrategySprites[26].draw(graphics, centerX, groundY);
                                    break;
                                default:
                                    break;
                            }
                        }
                        smStrategySprites[21].draw(graphics, centerX, groundY);
                        drawTicker = true;
                        // This break leaves the switch, so below 500 only the result is drawn and
                        // the fighting figures are not.
                        break;
                    }
                    // Fighting: draw both the attackers and the defenders
                    for (int side = 0; side < 2; side++) {
                        int troops;
                        if (side == 0) {
                            troops = smStratLastCombatAttackers;
                        } else {
                            troops = smStratLastCombatDefenders;
                        }
                        int sprite;
                        int spacing;
                        // Sprite and spacing depend only on the sign, so attackers and defenders
                        // of the same side are drawn alike.
                        if (troops < 0) {
                            sprite = STRAT_SPRITE_WIN_DEFENDERS_CPU;
                            troops = -troops;
                            spacing = 20;
                        } else {
                            sprite = STRAT_SPRITE_WIN_ATTACKERS_CPU;
                            spacing = 15;
                        }
                        switch (troops) {
                            case 6:
                                smStrategySprites[sprite].draw(graphics, centerX + spacing, groundY - spacing);
                                // fall through
                            case 5:
                                smStrategySprites[sprite].draw(graphics, centerX - spacing, groundY - spacing);
                                // fall through
                            case 4:
                                smStrategySprites[sprite].draw(graphics, centerX, groundY - spacing);
                                // fall through
                            case 3:
                                smStrategySprites[sprite].draw(graphics, centerX + spacing, groundY);
                                // fall through
                            case 2:
                                smStrategySprites[sprite].draw(graphics, centerX - spacing, groundY);
                                // fall through
                            case 1:
                                smStrategySprites[sprite].draw(graphics, centerX, groundY);
                                break;
                            default:
                                break;
                        }
                    }
                    if (smStratStateTimer < 1500) {
                        smStrategySprites[20].draw(graphics, centerX, groundY);
                    }
                    drawTicker = true;
                    break;
                }
            case 3:
            case 8:
            case 9:
                drawTextBox(graphics, smStratTextScreen, smStratTextTime);
                drawTicker = false;
                break;
            case 11:
                if (!smStratSkipAnimations) {
                    int x = smTerritories[smStratTerritoryActiveID][TERRITORY_X] - cameraX;
                    int y = smTerritories[smStratTerritoryActiveID][TERRITORY_Y] - cameraY - 2;
                    int sprite = 13;
                    if (!stratIsPlayersTurn()) {
                        sprite = 13 + 2;
                    }
                    if (smStratLastReinforcementCount != 0) {
                        smStrategySprites[sprite].draw(graphics, x, y);
                    }
                }
                drawTicker = true;
                break;
            case 13:
                drawTextBox(graphics, smDifficultyMenu, 1001);
                drawTicker = false;
                break;
            case 15:
                {
                    int x = smTerritories[smStratLastCombatFromId][TERRITORY_X] - cameraX;
                    int y = smTerritories[smStratLastCombatFromId][TERRITORY_Y] - cameraY - 2;
                    int arrow = stratActiveAttackArrow();
                    // The player's arrows follow the CPU's in the array
                    int arrowIndex = stratIsPlayersTurn() ? arrow + 4 : arrow;
                    smAttackArrows[arrowIndex].draw(graphics, x, y);
                    drawTicker = true;
                    break;
                }
            default:
                drawTicker = true;
                break;
        }
        if (drawTicker) {
            DCTuxedo.tickerBoxDraw(graphics);
        }
    }

    /**
     * Draws the troops of a territory
     * @param graphics target graphics
     * @param x x co-ordinate
     * @param y y co-ordinate
     * @param troops troop count, the sign tells the side
     */
    public static final void stratDrawTroops (Graphics graphics, int x, int y, int troops){
        int count = Math.abs(troops);
        // Clamped so the animation frame stays in 0..5. Zero troops draws nothing.
        if (count > 6) {
            count = 6;
        }
        if (troops < 0) {
            smStrategySprites[7].setAnimationFrame(count - 1);
            smStrategySprites[7].draw(graphics, x, y);
        } else if (troops > 0) {
            smStrategySprites[5].setAnimationFrame(count - 1);
            smStrategySprites[5].draw(graphics, x, y);
        }
    }

    /**
     * Builds the territories from the tiles and deals them and the troops out to both sides
     */
    private static final void stratFillTerritories (){
        smTerritories = new int[smTiles.length][];
        // Slot 0 is unused so that 0 can mean "no neighbour"
        smStratTerritoryCount = 1;
        smTerritories[0] = new int[10];
        for (int i = 0; i < smTiles.length; i++) {
            if (smTiles[i] == 0) {
                smTerritories[smStratTerritoryCount] = new int[10];
                int column = i % smTileLevelWidth;
                int row = i / smTileLevelWidth;
                // Stored in pixels and divided back by the tile size when linking, so smTileWidth
                // and smTileHeight must be non-zero.
                smTerritories[smStratTerritoryCount][TERRITORY_X] = column * smTileWidth;
                smTerritories[smStratTerritoryCount][TERRITORY_Y] = row * smTileHeight;
                smStratTerritoryCount++;
            }
        }
        // Link the neighbours
        for (int i = 0; i < smStratTerritoryCount; i++) {
            int column = smTerritories[i][TERRITORY_X] / smTileWidth;
            int row = smTerritories[i][TERRITORY_Y] / smTileHeight;
            for (int j = 0; j < smStratTerritoryCount; j++) {
                // Matched by tile column and row, so a territory at the end of one row is not
                // linked to the start of the next.
                if (column - 1 == smTerritories[j][TERRITORY_X] / smTileWidth && row == smTerritories[j][TERRITORY_Y] / smTileHeight) {
                    smTerritories[i][TERRITORY_NEIGHBOUR_LEFT] = j;
                }
                if (column + 1 == smTerritories[j][TERRITORY_X] / smTileWidth && row == smTerritories[j][TERRITORY_Y] / smTileHeight) {
                    smTerritories[i][TERRITORY_NEIGHBOUR_RIGHT] = j;
                }
                if (column == smTerritories[j][TERRITORY_X] / smTileWidth && row - 1 == smTerritories[j][TERRITORY_Y] / smTileHeight) {
                    smTerritories[i][TERRITORY_NEIGHBOUR_UP] = j;
                }
                if (column == smTerritories[j][TERRITORY_X] / smTileWidth && row + 1 == smTerritories[j][TERRITORY_Y] / smTileHeight) {
                    smTerritories[i][TERRITORY_NEIGHBOUR_DOWN] = j;
                }
            }
        }
        int bearTerritories;
        int penguinTerritories;
        switch (smStratDifficulty) {
            case 1:
                // With 21 slots this gives 10 bear and 11 penguin territories. An odd count
                // favours the penguins.
                bearTerritories = smStratTerritoryCount / 2;
                penguinTerritories = smStratTerritoryCount - bearTerritories;
                break;
            case 2:
                // With 21 slots this gives 13 bear and 8 penguin territories.
                bearTerritories = smStratTerritoryCount * 65 / 100;
                penguinTerritories = smStratTerritoryCount - bearTerritories;
                break;
            case STRAT_DIFFICULTY_CHALLENGE:
                // Each challenge game played takes a territory from the penguins
                penguinTerritories = smStratTerritoryCount * 65 / 100 - smStratChallengeGamesPlayed;
                bearTerritories = smStratTerritoryCount - penguinTerritories;
                if (penguinTerritories < 1) {
                    bearTerritories = smStratTerritoryCount - 1;
                    penguinTerritories = 1;
                }
                Debugger.verbose("bear territories = " + bearTerritories + " penguin territories = " + penguinTerritories);
                break;
            default:
                penguinTerritories = smStratTerritoryCount * 65 / 100;
                bearTerritories = smStratTerritoryCount - penguinTerritories;
                break;
        }
        // Each side gets three troops per territory. One is placed below to mark the owner, and
        // the other two are spread at random. At default difficulty with 21 slots this gives 13
        // penguin territories (21 * 65 / 100) and 8 bear ones, so 39 and 24 troops.
        int bears = bearTerritories * 3;
        int penguins = penguinTerritories * 3;
        Debugger.verbose("bears = " + bears + " penguins = " + penguins);
        // Give every territory an owner with one troop
        for (int i = 0; i < smStratTerritoryCount; i++) {
            int owner;
            // A tie goes to the bears. The loop runs exactly penguinTerritories + bearTerritories
            // times, since both always sum to smStratTerritoryCount, so both counts reach zero.
            if (penguinTerritories > bearTerritories) {
                penguinTerritories--;
                penguins--;
                owner = 1;
            } else {
                bearTerritories--;
                bears--;
                owner = -1;
            }
            int random;
            // Retries until it finds a slot with no owner yet.
            for (random = getRandom(smStratTerritoryCount); smTerritories[random][TERRITORY_TROOPS] != 0; random = getRandom(smStratTerritoryCount)) {}
            smTerritories[random][TERRITORY_TROOPS] = owner;
        }
        // Spread the remaining troops over each side's territories
        for (int i = 0; i < penguins; i++) {
            int random;
            // Only slots not held by bears are picked. Troops above 6 are lost to the clamp, so a
            // side can end with fewer than three per territory.
            for (random = getRandom(smStratTerritoryCount); smTerritories[random][TERRITORY_TROOPS] < 0; random = getRandom(smStratTerritoryCount)) {}
            smTerritories[random][TERRITORY_TROOPS]++;
            if (smTerritories[random][TERRITORY_TROOPS] > 6) {
                smTerritories[random][TERRITORY_TROOPS] = 6;
            }
        }
        for (int i = 0; i < bears; i++) {
            int random;
            for (random = getRandom(smStratTerritoryCount); smTerritories[random][TERRITORY_TROOPS] > 0; random = getRandom(smStratTerritoryCount)) {}
            smTerritories[random][TERRITORY_TROOPS]--;
            if (smTerritories[random][TERRITORY_TROOPS] < -6) {
                smTerritories[random][TERRITORY_TROOPS] = -6;
            }
        }
    }
	
    /**
     * Directions in which a territory can attack
     * @param territory territory index
     * @return bit mask of the attackable directions
     */
    public static int stratGetAttackDirections (int territory){
        // A territory with a single troop cannot attack
        return (Math.abs (smTerritories[territory][TERRITORY_TROOPS]) == 1) ? 0 : stratGetEnemyNeighbourDirections(territory);
    }
	
    /**
     * Directions in which a territory has enemy neighbours
     * @param territory territory index
     * @return bit mask of the directions with enemies
     */
    public static int stratGetEnemyNeighbourDirections (int territory){
        int terraintMask = 0;
        int troops = smTerritories[territory][TERRITORY_TROOPS];
		
        for (int i = 0; i < 4; i++){
            // A neighbour index of zero means there is no neighbour in that direction
            int neighbour = smTerritories[territory][i + TERRITORY_NEIGHBOUR_UP];
            if (neighbour != TERRITORY_COUNT) {
                int enemy_territory = smTerritories[neighbour][TERRITORY_TROOPS];
				
                // If the troops affinity's aren't the same, then we know that the field there is hot
                if ((troops > 0 && enemy_territory < 0) ||
                    (troops < 0 && enemy_territory > 0)){
                    // Bit i pairs with neighbour slot 6 + i, in the same order as the
                    // ATTACK_VECTOR constants.
                    terraintMask |= 1 << i;
                }
            }
        }
        return terraintMask;
    }
	
    /**
     * Resolves an attack from one territory on another
     * @param attackerID attacking territory
     * @param defenderID defending territory
     * @return true if the attacker won
     */
    private static final boolean stratHandleAttack (int attackerID, int defenderID){
        // Just for the tutorial check
        if (stratIsPlayersTurn ()){
            if (smActiveTicker == 3) {
                DCTuxedo.smCompletedTutorials[22] = true;
                DCTuxedo.tickerBoxClose ();
                smActiveTicker = 0;
            }
        }
		
        // Removing the edges
        smStratTileActivated = false;
		
        smStrategySprites[STRAT_SPRITE_WIN_PENGUIN_QUESTION].setAnimationFrame (0);
		
        final int attacker_troops_count = smTerritories[attackerID][TERRITORY_TROOPS];
        final int defender_troops_count = smTerritories[defenderID][TERRITORY_TROOPS];
        final int sign_multiplier = attacker_troops_count < 0 ? -1 : 1;
		
        // Restart the combat animations
        smStrategySprites[STRAT_SPRITE_WIN_DEFENDERS_CPU].setAnimationFrame (0);
        smStrategySprites[STRAT_SPRITE_WIN_ATTACKERS_CPU].setAnimationFrame (0);
		
        // Remember the combat for drawing
        smStratLastCombatAttackers = attacker_troops_count;
        smStratLastCombatDefenders = defender_troops_count;
		
        int attack_roll = 0;
        int defence_roll = 0;
		
		// One troop always stays behind, but every troop rolls. An attacker with 4 troops rolls 4
		// times and moves 3 in on a win.
		int attackersCount = Math.abs( attacker_troops_count) - 1;
		int defenderCount = Math.abs( defender_troops_count);
		
        // One roll per attacking troop
        for (int i = 0; i < attackersCount + 1; i++){
            attack_roll += getRandom(5) + 1;
        }
        for (int i = 0; i < defenderCount; i++){
            defence_roll += getRandom(5) + 1;
        }
		
        // Attacker wins
        if (attack_roll > defence_roll){
            // Reached only on a strictly higher total, so a tie goes to the defender.
            smTerritories[attackerID][TERRITORY_TROOPS] = sign_multiplier;
            
			// Some of the defenders' strength is subtracted from the invading troops
            int recruits = getRandom(defenderCount);
            // The bear branch mirrors this: -3 moved in plus 1 lost gives -2. A result that
            // reaches zero or the other sign is set to one troop of the attacker's side.
            if (sign_multiplier < 0){
                // Negative takes plus
                smTerritories[defenderID][TERRITORY_TROOPS] = (((attackersCount) * sign_multiplier) + recruits);
                
				// All the troops must change sides
                if (smTerritories[defenderID][TERRITORY_TROOPS] >= 0){
                    smTerritories[defenderID][TERRITORY_TROOPS] = -1;
                }
            } else {
                // Worked example: an attacker of +4 beats a defender of -3. Three troops move in
                // and getRandom(3) of them are lost, so a loss of 1 leaves +2. At most 5 troops
                // move in, so the 6 troop cap holds without a clamp.
                smTerritories[defenderID][TERRITORY_TROOPS] = (((attackersCount) * sign_multiplier) - recruits);
                
				// All the troops must change sides
                if (smTerritories[defenderID][TERRITORY_TROOPS] <= 0){
                    smTerritories[defenderID][TERRITORY_TROOPS] = 1;
                }
            }
			
            // A player's win shows COMBAT and a player's loss shows DEFEND. Every CPU attack shows
            // INVADE, whatever the outcome.
            if (stratIsPlayersTurn()) {
                stratChangeGameState (STRAT_STATE_COMBAT);
            } else {
                stratChangeGameState (STRAT_STATE_INVADE);
            }
            // Recomputed after the troops change. An active territory left with one troop gets an
            // empty mask.
            smStratTerritoryActiveNeighbourMask = stratGetAttackDirections (smStratTerritoryActiveID);
            return true;
        } else {
            // Defender wins, attacker left with only one troop
            smTerritories[attackerID][TERRITORY_TROOPS] = sign_multiplier;
            
            // On a loss the defender's count moves toward zero by up to getRandom(attackersCount +
            // 1) for either sign, and the checks below stop it at one troop. For example, -4
            // losing 2 ends at -2.
            int recruits = getRandom(attackersCount + 1);
            
			if (smTerritories[defenderID][TERRITORY_TROOPS] < 0) {
                smTerritories[defenderID][TERRITORY_TROOPS] += recruits;
                
                // Make sure doesn't switch sides
                if (smTerritories[defenderID][TERRITORY_TROOPS] >= 0){
                    smTerritories[defenderID][TERRITORY_TROOPS] = -1;
                }
            } else {
                smTerritories[defenderID][TERRITORY_TROOPS] -= recruits;
                
                // Make sure doesn't switch sides
                if (smTerritories[defenderID][TERRITORY_TROOPS] <= 0) {
                    smTerritories[defenderID][TERRITORY_TROOPS] = 1;
                }
            }
            
			if (stratIsPlayersTurn ()) {
                stratChangeGameState (STRAT_STATE_DEFEND);
            } else {
                stratChangeGameState (STRAT_STATE_INVADE);
            }
			
            smStratTerritoryActiveNeighbourMask = stratGetAttackDirections (smStratTerritoryActiveID);
            return false;
        }
    }
	
}

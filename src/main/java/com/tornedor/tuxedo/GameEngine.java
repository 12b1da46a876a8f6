package com.tornedor.tuxedo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import java.util.Random;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * All logic for the gameplay
 */
/**
 * Static state for the strategy mini-game. Turns alternate: even turn numbers belong to the player
 * and odd ones to the AI.
 */
public class GameEngine
{
/******************************************************************************/
    
    public static boolean smLevelContainsButton = false;

	// Map info
/** Level height */
/** Level width */
/** Tile heights */
/** Tile width */
	public static int smTileWidth, smTileHeight, smTileLevelWidth, smTileLevelHeight;

	// Tiles.
/** Tile path inventory */
	private static byte[] smTiles;
    
    public static short[] smVars;

    // Collision. Used to figure out what side of the level the player hit.
/** Normal Collision inventory */
    public static int smCollidedNormalX, smCollidedNormalY, smCollidedFriction, smCollidedBounce;
    public static boolean smPlayExplosionSound;
    
    // Cage. Y, X is where to draw the rope from.
    public static int smCageRopeX, smCageRopeStartY, smCageRopeEndY;
    public static boolean smCompletedChapter;
    // 0 = open, 1 = closed.
    public static byte smCageType;
    public static SpriteObject smCageOpen;
    public static SpriteObject smCageClosed;
    
    public static SpriteObject[] smGameObjects;

    // Player
    // Passthrough mode. 0 = normal, 1 = passthrough.
    public static int smPlayerWidth = 10, smPlayerHeight = 10;
    public static int smPlayerSpeedX, smPlayerSpeedY;
    // Can the player go thourgh tiles
    public static int smPlayerPassThroughMode;
    public static int smPlayerState;
    // Milliseconds spent in the current player state
    public static int smPlayerStateTimer;
    public static int smPlayerOldX, smPlayerOldY;
    // Player's screen offset in the camera (camera = player - offset)
    public static int smCameraPlayerOffsetX, smCameraPlayerOffsetY;
    public static SpriteObject smPlayer;
    public static int smPlayerBearsHit;
    // Sneezes left in the diving level
    public static int smPlayerSneezesLeft;
    // The current diver came from a perfect catapult shot
    public static boolean smPlayerWasPerfectShot;
    // Penguins that left the catapult level after hitting the catapult
    public static int smPenguinsShotOut;
    // Perfect-shot flag per penguin, indexed by smPenguinsShotOut
    public static boolean[] smPerfectPenguins;
    public static int smPlayerScore, smPlayerCollideTimes, smPlayerLevelMaximumScore;
    public static short[] smStatistics;
    
    // Boss
    private static int[] smBossWaypoints;
    public static SpriteObject smBossStill;		// Active when boss still on the screen
    public static SpriteObject smBossDrop;		// Active when moving towards position

    public static SpriteObject smTextBox;
    
    private static SpriteObject[] smEffects = new SpriteObject[50];

    private static String smStratTickerSelect;
    private static String smStratTickerSelectErrorEnemy;
    private static String smStratTickerSelectErrorOneTroop;
    private static String smStratTickerSelectError;
    
    private static SpriteObject[] smStrategySprites;
    

    // Control points for catmullRomSpline
    public static int[] smTemp = new int[6];


////////////////////////////////////////////////////
// ADD EFFECTS PART STARTS
/////////////////////////////////////////////////////

	// Adds an effect to the effect queue. The low byte of _val is the effect type, the rest is extra data for it.
	public static final void addEffects(int _x, int _y, int _val)
	{
		// Effect slots are reused: the search starts at the last deleted slot when it is below 49
		// and still empty, otherwise at 0. If all 50 slots are taken, the effect is dropped.
		int loopStart = smLastEffectDelete;

		// start from the last deleted slot if it is still free
		if(smLastEffectDelete < 49)
		{
			if(smEffects[smLastEffectDelete] == null)
			{
				loopStart = smLastEffectDelete;
			}
			else
			{
				loopStart = 0;
			}
		}
		else
		{
			loopStart = 0;
		}
		
		int flag;
		
		// The low byte selects the row of smEffectDefinitions, so it must be 0 to 22. The higher
		// bits are passed on as extraData. For types 11 and 19 they hold two biased velocity bytes.
		int effect = _val & 0xFF;
		int extraData = _val>>8;

		// set the flag for effects which are allowed to replace sparks (type 11)
		if(effect == 20 || effect == 21 || effect == 22 || effect == 5 || effect == 17 || effect == 18 || effect == 6 || effect == 8)
		{
			flag = 1;
		}
		else
		{
			flag = 0;
		}

		while(loopStart < 50)
		{
			// use the first free slot, or a spark if allowed
			if(smEffects[loopStart] == null || (flag == 1 && smEffects[loopStart].mType == 11))
			{
				if(smEffects[loopStart] != null)	smEffects[loopStart] = null;

				smEffects[loopStart] = new SpriteObject(smAnimations[smEffectDefinitions[effect][0]], smEffectDefinitions[effect][2] == 1);
				// Positions come in whole pixels and are stored as 16.16 fixed point.
				smEffects[loopStart].mX = _x<<16;
				smEffects[loopStart].mY = _y<<16;
				smEffects[loopStart].mXVel = 0;
				smEffects[loopStart].mYVel = 0;

				smEffects[loopStart].mType = effect;
				smEffects[loopStart].mTime = smEffectDefinitions[effect][1];
				
				switch(effect)
				{
					case 2:
					case 5:
					case 6:
					smEffects[loopStart].mXVel = getRandom(5000) -2500;
					smEffects[loopStart].mYVel = -7250;
					break;

					case 8:
					// Callers pass the current hit count above the low byte, so for type 8 it ends
					// up in mXVel.
					smEffects[loopStart].mXVel = extraData;
					smEffects[loopStart].mYVel = -10000;
					break;
					
					case 11: // fall throug
					case 19:
					// Each byte is unsigned with a bias of 128, scaled by 32. For example, byte
					// 200 gives (200-128)<<5 = 2304, and byte 100 gives -896.
					smEffects[loopStart].mXVel = ((extraData&0xFF)-128)<<5;
					smEffects[loopStart].mYVel = ((extraData>>8)-128)<<5;
					break;

					case 17:
					case 18:
					smEffects[loopStart].mXVel = getRandom(5000) -2500;
					smEffects[loopStart].mYVel = -1250;
					break;
				}
				break;
			}
			loopStart++;
		}
	}

	public static final void addLowEffects(int _x, int _y, int _val)
	{

	}

////////////////////////////////////////////////////
// ADD EFFECTS PART ENDS
/////////////////////////////////////////////////////


	private static final int[][] smEffectDefinitions = 
	{
	/* 0 animation to use	1 delete time		2 invis  */
		{				0,			0,					0		},
		{				70,			750,				0 		},
		{				51,			2000,				1 		},
		{				65,			900,				0		},
		{				0,			1500,				1		},
		{				69,			1500,				1		},
		{				50,			1500,				0		},
		{				0,			900,				0		},
		{				36,			1500,				0		},
		{				33,			600,				0		},
		{				32,			600,				0		},
		{				31,			800,				0		},
		{				30,			800,				0		},
		{				27,			500,				0		},
		{				23,			800,				0		},
		{				24,			700,				0		},
		{				26,			1400,				0		},
		{				16,			1500,				0		},
		{				17,			1500,				0		},
		{				70,			750,				0 		},
		{				5,			1500,				0		},
		{				8,			1500,				0		},
		{				11,			1500,				0		},

	};

	private static int smLastEffectDelete = 0;

	/**************************************************************************/
    
    /*
     * Strategy related
     */
    
    /**
     * Indexed by game state 0..15. The value is both the state's starting timer and the camera
     * move duration in stratChangeGameState. A state past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] STRATEGY_STATE_LENGTHS = new int[]{  0,
                                                                    2500,
                                                                    125,
                                                                    0,
                                                                    1000,
                                                                    2500,
                                                                    300,
                                                                    400,
                                                                    0,
                                                                    0,
                                                                    2500,
                                                                    900,
                                                                    0,
                                                                    0,
                                                                    0,
                                                                    600
                                                                 };
    
    /*****************************************************/
    
    private static int smRandomSeed = (int) System.currentTimeMillis();	

    private static boolean smMathInitialized = false;


    private static int collidePointWithMap(int x, int y, int move)
    {
        // The flag is cleared first so that a value left from an earlier test does not carry over.
        smPlayExplosionSound = false;
        
        // In state 1002 only the top edge is open: a point above the level reports 0, while the
        // other three edges are solid (3).
        if(DCTuxedo.smGameState == DCTuxedo.GS_PLAY_LEVEL)
        {
            // Only the top of the level is open
            if (x < 0 || x > smTileLevelWidth*smTileWidth-1 || y > smTileLevelHeight*smTileHeight-1)
            {
                smCollidedFriction = 125;
                smCollidedBounce = 125;
    							
                return 3;
            }

            if (y < 0)
            {
                return 0;
            }
        }
        else if (x < 0 || x > smTileLevelWidth*smTileWidth-1 || y < 0 || y > smTileLevelHeight*smTileHeight-1 )
		{
            smCollidedFriction = 125;
            smCollidedBounce = 125;
            
			return 3;
		}
		
        int result = doesTileCollide(x, y,move);
        
        if(result == 0) result = 0;
        
        return result;
    }

	private static int collideRectWithMap(int x, int y, int w, int h, int move)
    {
        smPlayExplosionSound = false;
        
        if(DCTuxedo.smGameState == DCTuxedo.GS_PLAY_LEVEL)
        {
            // Only the top of the level is open
            if (x < 0 || x+w > smTileLevelWidth*smTileWidth-1 || y+h > smTileLevelHeight*smTileHeight-1)
            {
                smCollidedFriction = 125;
                smCollidedBounce = 125;
							
                return 3;
            }

            if (y < 0)
            {
                return 0;
            }
        }
		else if (x < 0 || x+w > smTileLevelWidth*smTileWidth-1 || y < 0 || y+h > smTileLevelHeight*smTileHeight-1 )
		{
			smCollidedFriction = 125;
            smCollidedBounce = 125;
            
			return 3;
		}

		// Corners are tested bottom-left, bottom-right, top-left, top-right, and the first nonzero
		// result wins, so bottom corners take precedence.
		int result = doesTileCollide(x, y+h,move);
		if ( result == 0)
        {
			result = doesTileCollide(x+w, y+h,move);
			if ( result == 0 )
            {
				result = doesTileCollide(x, y,move);
				if ( result == 0 )
                {
					result = doesTileCollide(x+w, y,move);
					if ( result == 0 )
                    {
						result = 0;
                    }
                }
            }
        }
		
        return result;
	}

    private static void destroyObject(int index)
    {										
        // The type is read before the slot is cleared at the end, because the statistics call
        // needs it.
        int type = smGameObjects[index].mType;
        switch(type)
        {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
                {
                    int x = smGameObjects[index].mX>>16;
                    int y = smGameObjects[index].mY>>16;

                    // The effect is centred on the object's tile rather than its top-left corner.
                    x += smTileWidth>>1;
                    y += smTileHeight>>1;

                    if(type == 8)
                    {
                        addEffects(x, y, 17);
                    }
                    else if(type == 6)
                    {
                        addEffects(x, y, 18);
                    }
                    else
                    {
                        addEffects(x, y, 5);
                    }

                    addEffects(x, y, 1);

                    startNumberEffect();

                    smPlayerBearsHit++;

                    SoundManager.playSoundEffect(-1);

                    // From the second hit on, an extra type 8 effect carries the running hit
                    // count.
                    if(smPlayerBearsHit > 1)
                    {
                        addEffects(x, y, (smPlayerBearsHit<<8)|8);
                    }
                }
            break;
            case 14:
                if(getRandom(2) == 0)
                {
                    addEffects((smGameObjects[index].mX>>16) + (smTileWidth >> 1), (smGameObjects[index].mY>>16) + (smTileHeight >> 1), 1);
                }
                else
                {
                    addEffects((smGameObjects[index].mX>>16) + (smTileWidth >> 1), (smGameObjects[index].mY>>16) + (smTileHeight >> 1), 16);
                }
                startNumberEffect();
                break;
        }
        addStatsObject(type, 1);
        smGameObjects[index] = null;
    }

    /**
     * Damages the tile and its four direct neighbours in a plus shape.
     */
    private static void doCrash(int _x, int _y)
    {
        doDamage(_x, _y);

        doDamage(_x, _y-1);
        doDamage(_x, _y+1);
        doDamage(_x-1, _y);
        doDamage(_x+1, _y);
    }

    
    // Cage functions
    
    
    public static final void cageLogicUpdate(final int _dt)
    {
        if(smCageType == 0)
        {
            smCageOpen.logicUpdate(_dt);
        }
        else
        {
            smCageClosed.logicUpdate(_dt);
        }
    }

    public static final void cageDrawCage(Graphics _g)
    {
        _g.setColor(0);
        _g.drawLine(smCageRopeX - smCameraX, smCageRopeStartY - smCameraY, smCageRopeX - smCameraX, smCageRopeEndY - smCameraY);
        if(smCageType == 0)
        {
            smCageOpen.draw(_g, smCageOpen.mX - smCameraX, smCageOpen.mY - smCameraY);
        }
        else
        {
            // The closed cage is drawn at smCageOpen's position, so smCageOpen must exist and hold
            // the position even when the cage is closed.
            smCageClosed.draw(_g, smCageOpen.mX - smCameraX, smCageOpen.mY - smCameraY);
        }
    }

    public static boolean collideObject(final int stickX, final int stickY, final int stickW, final int stickH, final int x, final int y, final SpriteObject obj)
    {
        // Get animation collision boxes
        short[] ani = obj.getCurrentAnimationData();

        // ani[lastIndex] holds the box count. Each box then takes five entries, and its x, y, w, h
        // are the last four. With the count at 10, the first box's rectangle is at 12..15 and the
        // second's at 17..20.
        int lastIndex = obj.getCollisionBoxes();
        // Each box takes five entries; its rectangle starts at the second one
        int indexX = lastIndex + 2;
        int boxCount = ani[lastIndex];

        for(int i = 0; i < boxCount; i++)
        {
            int indexY = indexX + 1;
            // Box offsets are relative to the object's drawn position x, y.
            int collisionX = x + ani[indexX];
            int indexW = indexY + 1;
            int collisionY = y + ani[indexY];
            int indexH = indexW + 1;
            int collisionW = ani[indexW];
            lastIndex = indexH + 1;
            int collisionH  = ani[indexH];

            if(rectangleCollision(stickX, stickY, stickW, stickH, collisionX, collisionY, collisionW, collisionH))
            {
                return true;
            }

            indexX = lastIndex + 1;
           
        }

        return false;
    }

    public static final boolean collidePointAndBall(int pX, int pY, int aX, int aY, int r)
    {
        // Check bounding box collision
        if (pX >= aX - r && pX <= aX + r && pY >= aY - r && pY <= aY + r)
        {
            // Check ball collision
            int dx = (pX - aX);
            int dy = (pY - aY);

            int dsq = ((dx * dx) + (dy * dy));
            int rsq = (r * r);

            // The comparison is strict: a point exactly on the circle does not collide.
            if (dsq < rsq)
            {
                return true;
            }
        }
        
        return false;
    }

    // Catmull-Rom interpolation between smTemp[1] and smTemp[2], _t in 12-bit fixed point.
    public static final int catmullRomSpline(int _t)
    {
        // The curve runs from smTemp[1] at _t=0 to smTemp[2] at _t=4096. For example, at _t=4096
        // the terms sum to 2*(smTemp[2]-smTemp[1]), halved and added to smTemp[1]. smTemp[0..3]
        // must be filled before each call.
        int t2 = (_t * _t) >> 12;
        int[] smTemp = GameEngine.smTemp;
        int linear = ((-smTemp[0] + smTemp[2]) * _t) >> 12;
        int quadratic = (t2 * ((smTemp[0] << 1) - smTemp[1] * 5 + (smTemp[2] << 2) - smTemp[3])) >> 12;
        int cubic = (((t2 * _t) >> 12) * (-smTemp[0] + (smTemp[1] - smTemp[2]) * 3 + smTemp[3])) >> 12;
        return ((quadratic + linear + cubic) >> 1) + smTemp[1];
    }

	// Counts an object in the statistics and adds its score.
	public static final void addStatsObject(int type, int pField)
	{	
		// Each type has two counters: index type*2 for 0 and type*2+1 for 1. Callers pass only 0
		// or 1.
		smStatistics[ type * 2 + pField]++;

        // 0 raises the reachable level maximum, and 1 adds to the player's score.
        if(pField == 0)
        {
            smPlayerLevelMaximumScore += CatapultMode.OBJECT_SCORES[type];
        }
        else if (pField == 1)
        {
            smPlayerScore += CatapultMode.OBJECT_SCORES[type];
        }
	}
    
    private static final void bossHit(boolean collideWithPlayer)
    {
        if(collideWithPlayer)
        {
            
             int halfWidth = smPlayerWidth>>1;
            int halfHeight = smPlayerHeight>>1;
            int stickCenterX = (smPlayerOldX >> 16) + halfWidth;
            int stickCenterY = (smPlayerOldY >> 16) + halfHeight;
            int xx = stickCenterX - smBossStill.mX;
            int yy = stickCenterY - smBossStill.mY;
            // Boss coordinates are whole pixels, unlike the player's 16.16 values. The |1 keeps dd
            // nonzero when the centres coincide.
            int dd = (sqrt(xx*xx + yy*yy))|1;
            // The normal has length about 256 in 8-bit fixed point.
            xx = (xx<<8)/dd;
            yy = (yy<<8)/dd;

            int xSpeed = smPlayerSpeedX;
            int ySpeed = smPlayerSpeedY;
            int dot = (xSpeed*xx>>8);
            dot = dot + (ySpeed*yy>>8); // the dot product

            // (a-2*dot*b)
            smPlayerSpeedX = xSpeed + ((-2*(dot*xx>>8)));
            smPlayerSpeedX = (smPlayerSpeedX/100)*75;
            smPlayerSpeedY = ySpeed+ (-2*(dot*yy>>8));
            smPlayerSpeedY = (smPlayerSpeedY/100)*75;

            // Moving the player back to its previous position keeps it from staying inside the
            // boss.
            smPlayer.mX = smPlayerOldX;
            smPlayer.mY = smPlayerOldY;
        }
                      
        smBossHitsLeft--;

        // The position is captured here because smBossStill may be set to null below, and the
        // effects after that still need it.
        int dx = smBossStill.mX;
        int dy = smBossStill.mY;

        // Move to the next unused waypoint, if there is one.
        boolean movedToWaypoint = false;
        for(int i = 0; i < 6; i++)
        {
            // A waypoint with either coordinate 0 counts as used, so no waypoint can lie on x=0 or
            // y=0.
            if(smBossWaypoints[i * 2] == 0 || smBossWaypoints[i * 2 + 1] == 0)
            {
                continue;
            }

            smBossDrop.mX = smBossWaypoints[i * 2 + 0];
            smBossDrop.mY = smBossWaypoints[i * 2 + 1];
            smBossDrop.mXVel = 0;
            
            // While the drop runs, mXVel counts elapsed time and mYVel holds the duration, which
            // is 8 times the sqrtApproximate result.
            smBossDrop.mYVel = sqrtApproximate((smBossDrop.mX) - (smBossStill.mX), (smBossDrop.mY) - (smBossStill.mY))<<3;
            smBossWaypoints[i * 2 + 0] = 0;
            smBossWaypoints[i * 2 + 1] = 0;
            movedToWaypoint = true;
            break;
        }
        
        // With no waypoint left, the boss is defeated: it is counted as type 10 and removed.
        if(!movedToWaypoint)
        {
            addStatsObject(10, 1);

            switch(smBossType)
            {
                case 1:
                    addEffects(dx, dy, 20);
                    break;
                case 2:
                    addEffects(dx, dy, 21);
                    break;
                default:
                    addEffects(dx, dy, 22);
                    break;
            }

            addBossDiesEffect(dx, dy);
            smBossStill = null;
        }
        
        if (collideWithPlayer)
        {
            if (smPlayerState == LevelMode.PLAYER_DIVING)
            {
                smPlayerState = LevelMode.PLAYER_COLLIDED;
                addEffects(smPlayer.mX>>16, smPlayer.mY>>16, 2);
            }
            
            if(smPlayerPassThroughMode == 1)
            {
                // Disable.
                smPlayerPassThroughMode = 0;
            }
            
            smPlayerCollideTimes++;
        }
        
        addEffects(dx, dy, 3);
        addEffects(dx, dy, 1);
        startNumberEffect();

        smPlayerBearsHit++;

        if(smPlayerBearsHit > 1)
        {
            addEffects(dx, dy, (smPlayerBearsHit<<8)|8);
        }
        
        smPlayer.setAnimation(3 + getRandom(3), -1, false);

        SoundManager.playSoundEffect(-1);
    }

    /**************************************************************************/
    
    private static final void bossLogicUpdate(final int _dt)
    {
        if(smBossStill != null)
        {
            smBossStill.logicUpdate(_dt);

            smBossDrop.logicUpdate(_dt);

            // Nonzero drop coordinates mean the boss is still travelling to a waypoint. During
            // travel it can neither fall nor be hit.
            if(smBossDrop.mX != 0 && smBossDrop.mY != 0)
            {
                // When elapsed time passes the duration, the boss snaps to the waypoint and the
                // drop is cleared.
                smBossDrop.mXVel += _dt;
                if(smBossDrop.mXVel > smBossDrop.mYVel)
                {
                    smBossStill.mX = smBossDrop.mX;
                    smBossStill.mY = smBossDrop.mY;
                    smBossDrop.mX = 0;
                    smBossDrop.mY = 0;
                    smBossDrop.mYVel = 0;
                    smBossDrop.mXVel = 0;
                }
            }
            else
            {
                final int dx = smBossStill.mX;
                final int dy = smBossStill.mY;

                // Player
                final int pw = smPlayerWidth;
                final int ph = smPlayerHeight;

                int px = (smPlayer.mX>>16)-(pw>>1);
                int py = (smPlayer.mY>>16)-(ph>>1);

                // Under the boss check
                if(getTile((dx/smTileWidth), (dy/smTileHeight)+1) == CatapultMode.BLOCK_EMPTY)
                {
                    bossHit(false);
                }
                else if(collideObject(px, py, pw, ph, dx, dy, smBossStill) == true)
                {
                    bossHit(true);
                }
            }
        }
    }

    /**************************************************************************/

    // Functions for the strategy game
    
    public static void calculateTerritoryConnections()
	{
		// The second pass lets a territory that was set to 2 during the first pass unlock
		// neighbours that were checked before it.
		calculateNodeConnections();
		calculateNodeConnections();

		boolean nodeCompleted = false;
	
		for(int i = 0; i < TERRITORIES; i++)
		{
			if(smTerritories[i] == null) continue;

			// Finishing a territory whose [4] is 3 and whose [5] equals the previous chapter
			// advances the chapter by one. Chapter 4 does not advance further.
			if(smTerritories[i][4] == 3 && DCTuxedo.smCompletedMaps[i] >= 2 && smTerritories[i][5] == DCTuxedo.smChapter -1)
			{
				nodeCompleted = true;
				break;
			}
		}

		if(nodeCompleted)
		{
			if(DCTuxedo.smChapter == 1)
			{
				DCTuxedo.smChapter = 2;
                
                smCompletedChapter = true;
            }
			else if(DCTuxedo.smChapter == 2)
			{
				DCTuxedo.smChapter = 3;
                
                smCompletedChapter = true;
            }
			else if(DCTuxedo.smChapter == 3)
			{
				DCTuxedo.smChapter = 4;
                
                smCompletedChapter = true;
            }
		}
	}
	
	public static void calculateNodeConnections()
	{
		for(int i = 0; i < TERRITORIES; i++)
		{
			if(smTerritories[i] == null) continue;

			boolean neighbourCompleted = false;
			
			// Entries 6 to 9 list neighbour indices. A value of 0 or less means no neighbour, so
			// territory 0 cannot be a neighbour.
			for(int j = TERRITORY_NEIGHBOUR_UP; j <= TERRITORY_NEIGHBOUR_LEFT; j++)
			{
				if(smTerritories[i][j] <= 0) continue;

				if(DCTuxedo.smCompletedMaps[smTerritories[i][j]] >= 2)
				{
					neighbourCompleted = true;
				}
			}			
			
			// A territory next to one rated 2 or higher becomes 2 at once when its [4] is 0.
			// Otherwise it goes from 0 to 1 and keeps any higher value.
			if ( neighbourCompleted && smTerritories[i][4] == 0)
			{
				DCTuxedo.smCompletedMaps[i] = 2;
			}
			else if ( neighbourCompleted && smTerritories[i][4] > 0 && DCTuxedo.smCompletedMaps[i] == 0)
			{
					DCTuxedo.smCompletedMaps[i] = 1;
			}
		}		
	}
				
	public static final void addBossDiesEffect(final int fx, final int fy)
	{
        int count = 26;
        for(int i = 0; i < count; i++)
        {
            int ang = getRandom(255);
            int rad = 50 + getRandom(78);
            // Each component gets a bias of 128 so it is stored as an unsigned byte: x goes in the
            // low byte and y in the next. addEffects removes the bias.
            int xx = (getSin(ang)*rad>>10)+128;
            int val = (((getCos(ang)*rad>>10)+128)<<8)|xx;
            addEffects(fx, fy, (val<<8) | 0x0b);
        }
    }

    public static final void addCageBreaksEffect(final int fx, final int fy)
    {
        // i takes 0, 64, 128 and 192, giving four pieces.
        for(int i = 0; i < 255; i+=64)
        {
            // Shifting binds tighter than |, so the cosine byte lands above the sine byte.
            int val = (((getSin(i)>>3)+128) | ((getCos(i)>>3)+128)<<8)<<8;
            addEffects(fx, fy, val | 19);
        }
    }
	
	public static final void addWallHitEffect(final int fx, final int fy)
	{
		int a,b;
		int c = smCollidedNormalX;
		int d = smCollidedNormalY;

		// The |1 keeps the divisor nonzero for a zero normal. The normal is scaled to length about
		// 256.
		int length = sqrtApproximate(c, d) | 1;

		a = (c<<8)/length;
		b = (d<<8)/length;
		
		c = a;
		d = -b;

		for(int i = 0; i < 8; i++)
		{
			// The first four sparks move along one direction perpendicular to the normal, and the
			// last four along the opposite one.
			if(i == 4)
			{
				c = -a;
				d = b;
			}
			
			int cx = fx+((getRandom(8)*a)>>8);
			int cy = fy+((getRandom(8)*b)>>8);
			int vx = (((getRandom(64)+64)*d)>>8)+128;
			int vy = (((getRandom(64)+64)*c)>>8)+128;
			
			int val = ((vx|(vy<<8))<<8)|0x0b;
			addEffects(cx, cy, val);
		}

		addEffects(fx, fy, 10);
	}
	
	private static final void bossDraw(Graphics _g)
	{
        if(smBossStill != null)
        {
            if(smBossDrop.mX != 0 && smBossDrop.mY != 0)
            {
                // The boss is drawn on a straight line by elapsed/duration. mYVel must be nonzero
                // while the drop is active.
                int sx = smBossStill.mX + ((smBossDrop.mX - smBossStill.mX)*smBossDrop.mXVel/smBossDrop.mYVel);
                int sy = smBossStill.mY + ((smBossDrop.mY - smBossStill.mY)*smBossDrop.mXVel/smBossDrop.mYVel);
                // Progress rescaled to 0..128 goes through getSin to add an arc on top of the
                // straight path.
                int arcOffset = (getSin((smBossDrop.mXVel<<7)/smBossDrop.mYVel)*-96>>10);
                sy += arcOffset;
                smBossDrop.draw(_g, sx - smCameraX, sy - smCameraY);
            }
            else
            {
                smBossStill.draw(_g, smBossStill.mX -smCameraX, smBossStill.mY-smCameraY);
            }
        }
	}

	public static int				smLevelWidth;
	public static int				smLevelHeight;
	public static SpriteObject		smComboNumbers;
	public static SpriteObject		smEffectNumberImage;

	private static Image			smIceTileImage;

	public static int[]				smParallaxColors;
	public static SpriteObject[]	smParallaxSprites;

	public static int				smStatsIceDestroyed;

	public static int				smCollidedY;


	public static SpriteObject		smSmallFont;

	private static void doDamage(int pX, int pY) {

		if (pX < 0 || pY < 0 || pX > GameEngine.smTileLevelWidth - 1 || pY > GameEngine.smTileLevelHeight - 1) {
			return;
		}

		int tile = getTile(pX, pY);
		for (int i = 0; i < CatapultMode.tileBreaking.length; i++) {
			if (tile == CatapultMode.tileBreaking[i][CatapultMode.TILE_BREAKING_ID]) {
				if (DCTuxedo.smBonusLevel && (tile == CatapultMode.BLOCK_BONUS1 || tile == CatapultMode.BLOCK_BONUS2)) {

					// Add extra bonus if we got it
					if ((getRandom(2) & 1) == 0) {
						// Effect 1 or 16 is picked at random and placed at the tile centre.
						GameEngine.addEffects(pX * GameEngine.smTileWidth + (GameEngine.smTileWidth >> 1), pY * GameEngine.smTileHeight + (GameEngine.smTileHeight >> 1), 1);
					} else {
						GameEngine.addEffects(pX * GameEngine.smTileWidth + (GameEngine.smTileWidth >> 1), pY * GameEngine.smTileHeight + (GameEngine.smTileHeight >> 1), 16);
					}

					startNumberEffect();
					addStatsObject(14, 1);
				}
				byte nextTile = CatapultMode.tileBreaking[i][CatapultMode.TILE_BREAKING_CONVERT_TO_ID];
				// Each tileBreaking row is {from, to, flag}. One call moves the tile one step
				// along its breaking chain.
				GameEngine.setTile(pX, pY, nextTile);
				if (nextTile == CatapultMode.BLOCK_EMPTY) {
					smStatsIceDestroyed++;
				}
				if (tile == CatapultMode.BLOCK_EXPLOSION) {
					// The tile has already been replaced, so the explosion does not see it as an
					// explosion tile again. This only holds while its breaking result is not
					// BLOCK_EXPLOSION.
					doExplosion(pX, pY);
				}

				return;
			}
		}
		return;
	}

	private static void doExplosion(int x, int y) {
		smPlayExplosionSound = true;
		// Effects use the tile's top-left corner in pixels, not its centre.
		int effectX = x * smTileWidth;
		int effectY = y * smTileHeight;

		addEffects(effectX, effectY, 3);

		addEffects(effectX - 30, effectY + 30, 3);
		addEffects(effectX - 30, effectY - 30, 3);
		addEffects(effectX + 30, effectY - 30, 3);

		addEffects(effectX + 30, effectY + 30, 3);

		// Damage the tiles around the explosion, inner tiles are hit more than once
		for (int i = 0; i < 3; i++) {
			// The damage area is a diamond: rows y±4 are 3 wide, rows y±3 are 5 wide, and rows
			// y-2..y+2 are 7 wide.
			doDamage(x - 1 + i, y - 4);
			doDamage(x - 1 + i, y + 4);
		}

		int counter = 0;
		for (int i = 0; i < 5; i++) {
			doDamage(x - 2 + i, y - 3);
			doDamage(x - 2 + i, y + 3);
			// Only the centre column of rows y±3 is hit twice.
			if (counter == 2) {
				doDamage(x - 2 + i, y - 3);
				doDamage(x - 2 + i, y + 3);
			}
			counter++;
		}
		counter = 0;
		for (int i = 0; i < 7; i++) {
			doDamage(x - 3 + i, y - 2);
			doDamage(x - 3 + i, y - 1);
			doDamage(x - 3 + i, y + 0);
			doDamage(x - 3 + i, y + 1);
			doDamage(x - 3 + i, y + 2);

			// Rows y±2 get a second hit on x-1..x+1, and rows y-1..y+1 get one on x-2..x+2. Tiles
			// needing two steps clear only there.
			if (counter > 1 && counter < 5) {
				doDamage(x - 3 + i, y - 2);
				doDamage(x - 3 + i, y + 2);
			}
			if (counter > 0 && counter < 6) {
				doDamage(x - 3 + i, y - 1);
				doDamage(x - 3 + i, y + 0);
				doDamage(x - 3 + i, y + 1);
			}
			counter++;
		}

	}

	private static boolean doesSpecialTileCollide(int pX, int pY, int pTileId) {
		int w = smTileWidth;
		int h = smTileHeight;
		boolean collision = false;

		// If pTileId is not in INTERESTING_ID, 10000 selects no triangle and there is no
		// collision. With duplicates, the last match wins.
		int tileType = 10000;
		for (int i = 0; i < CatapultMode.INTERESTING_ID.length; i++) {
			if (CatapultMode.INTERESTING_ID[i] == pTileId) {
				tileType = i;
			}
		}

		// Every block of 5 INTERESTING_ID entries shares one slope orientation. pX and pY are
		// local to the tile, and the corners reach one or two pixels past its edges to close gaps
		// at the borders.
		if (tileType < 5) {
			collision = pointInTriangle(pX, pY, -2, -1, w, -1, w, h);
		} else if (tileType < 10) {
			collision = pointInTriangle(pX, pY, w, -1, w, h, -2, h);
		} else if (tileType < 15) {
			w++;
			collision = pointInTriangle(pX, pY, -1, -1, w, h, -1, h);
		} else if (tileType < 20) {
			w++;
			collision = pointInTriangle(pX, pY, -1, -1, w, -1, -1, h);
		}

		return collision;
	}

	private static int doesTileCollide(int pX, int pY, int pType) {
		// Get the corresponding tile from the point
		int tileX = pX / smTileWidth;
		int tileY = pY / smTileHeight;

		// Returns 0 for no collision, 1 for a solid tile, and 2 for a hit inside a sloped tile's
		// triangle.
		int tile = getTile(tileX, tileY);

		// Assume no collision if the block has the space id
		int result = 0;
		// Check for simple collision
		if (CatapultMode.NO_COLLISION_ID != tile && CatapultMode.NO_COLLISION_ID2 != tile) {
			result = 1;
		}

		if (isTileInteresting(tile)) {
			if (doesSpecialTileCollide(pX - smTileWidth * tileX, pY - smTileHeight * tileY, tile)) {
				result = 2;
			} else {
				result = 0;
			}
		}

		if (result != 0) {
			switch (pType) {
			case 1: {
				boolean setProperties = (result == 0) ? false : true;
				for (int i = 0; i < CatapultMode.tileBreaking.length; i++) {
					if (tile == CatapultMode.tileBreaking[i][CatapultMode.TILE_BREAKING_ID]) {
						// In pass-through mode any breakable tile is cleared in one step and the
						// player keeps moving.
						if (smPlayerPassThroughMode != 0) {
							smStatsIceDestroyed++;
							setTile(tileX, tileY, CatapultMode.BLOCK_EMPTY);
							LevelMode.smPlayerEffectShown = true;
							GameEngine.addEffects(smPlayer.mX >> 16, smPlayer.mY >> 16, 12);
							result = 0;
							setProperties = false;
						} else {
							GameEngine.setTile(tileX, tileY, CatapultMode.tileBreaking[i][CatapultMode.TILE_BREAKING_CONVERT_TO_ID]);
							if (CatapultMode.tileBreaking[i][CatapultMode.TILE_BREAKING_CONVERT_TO_ID] == CatapultMode.BLOCK_EMPTY) {
								smStatsIceDestroyed++;
							}
							LevelMode.smPlayerEffectShown = true;
							GameEngine.addEffects(smPlayer.mX >> 16, smPlayer.mY >> 16, 12);
							// A zero flag means the tile stops nothing once it has broken.
							if (CatapultMode.tileBreaking[i][CatapultMode.TILE_BREAKING_DO_RESPONSE] == 0) {
								result = 0;
								setProperties = false;
							}
						}

						if (tile == CatapultMode.BLOCK_EXPLOSION) {
							doExplosion(tileX, tileY);
						}
						break;
					}
				}
				if (setProperties) {
					setCollisionDataFromTileProperties(tile);
				}

			}
				break;

			case 2: {
				boolean setProperties = (result == 0) ? false : true;
				for (int i = 0; i < CatapultMode.tileBreaking.length; i++) {
					if (tile == CatapultMode.tileBreaking[i][CatapultMode.TILE_BREAKING_ID]) {
						setTile(tileX, tileY, CatapultMode.tileBreaking[i][CatapultMode.TILE_BREAKING_CONVERT_TO_ID]);
						if (CatapultMode.tileBreaking[i][CatapultMode.TILE_BREAKING_DO_RESPONSE] == 0) {
							result = 0;
							setProperties = false;
						}

						if (tile == CatapultMode.BLOCK_BONUS1 || tile == CatapultMode.BLOCK_BONUS2) {
							// Add extra bonus if we got it
							if ((getRandom(2) & 1) == 0) {
								GameEngine.addEffects((smTileWidth >> 1) + pX, (smTileHeight >> 1) + pY, 1);
							} else {
								GameEngine.addEffects((smTileWidth >> 1) + pX, (smTileHeight >> 1) + pY, 16);
							}

							startNumberEffect();
							addStatsObject(14, 1);
						}
						if (tile == CatapultMode.BLOCK_EXPLOSION) {
							doExplosion(tileX, tileY);
						}
						break;
					}
				}
				if (setProperties) {
					setCollisionDataFromTileProperties(tile);
				}
			}
				break;

			}
			// These are written whenever a solid or sloped tile was hit, even if breaking reset
			// the result to 0.
			smCollidedTileId = tile;
			smCollidedX = pX;
			smCollidedY = pY;

		}
		return result;
	}

	private static final int drawComboNumbers(Graphics g, int pX, int pY, int pLifeTime, int pNumber) {
		int totalWidth = 0;

		SpriteObject numbers = smComboNumbers;

		// The lifetime is taken as 1500, so pLifeTime is expected to run from 0 to 1500.
		int timeLeft = 1500 - pLifeTime;
		// Scale grows in, stays and shrinks out over the lifetime (8.8 fixed point)
		int scale = (timeLeft > 375) ? ((timeLeft > 1125) ? 0xFF - (((timeLeft - 1125) << 8) / 375) : 0xFF) : (timeLeft << 8) / 375;
		// Converts the 0..255 envelope to an 8.8 scale of 1.5x up to about 4.5x. A steady 255
		// gives 3*255+384 = 1149. At pLifeTime 0 the envelope is 255-256 = -1, so the scale starts
		// at 381.
		scale = 0x3 * scale + 384;

		if (g != null) {
			// Each RGB channel blends linearly from its timeLeft weight at pLifeTime 0 to its
			// pLifeTime weight at 1500. Dividing by 1500 keeps each channel within 0..255.
			int c = ((timeLeft * 0xFF + pLifeTime * 0x5F) / 1500 << 16) | ((timeLeft * 0xFC + pLifeTime * 0x20) / 1500 << 8) | ((timeLeft * 0x7E + pLifeTime * 0x00) / 1500);
			g.setColor(c);
			// draw without graphics, just to get the size
			pX -= (drawComboNumbers(null, 0, 0, pLifeTime, pNumber) >> 1);
			// The recursive call with a null Graphics only measures, so the glyphs end up centred
			// on pX and pY at the current scale.
			pY -= (((numbers.getHeight() * scale) >> 8) >> 1);
		}

		boolean firstTime = true;

		// Starting at 10 and dividing by 10 runs the loop exactly twice: frame 0x0A first, then
		// frame pNumber. pNumber must therefore be a valid frame index of smComboNumbers.
		int digitSpace = 10;
		do {
			int number;
			if (firstTime) {
				number = 0x0A;
			} else {
				number = pNumber;
			}

			numbers.setAnimationFrame(number);
			short[] aData = numbers.getCurrentAnimationData();
			int picHolderY = pY - numbers.getPivotY();

			int index;
			int rectX;
			int rectY;
			int rectLeft;
			int rectRight;
			int rectBottom;
			int nTotalCount;
			int looper1;
			int maxDigitWidth = 0;

			// Skips the frame header of aData[pointer] five-short entries plus one, which lands on
			// the rectangle count.
			index = (numbers).mCurrentFramePointer + (aData[(numbers).mCurrentFramePointer] * 5) + 1;
			nTotalCount = aData[index];
			for (looper1 = nTotalCount; --looper1 >= 0;) {
				// Each rectangle record is 7 shorts: three are skipped, then x, y, width and
				// height. Height is read without advancing, so the next += 4 lands on the next
				// record.
				index += 4;
				rectX = aData[index++];
				rectY = aData[index++];
				rectRight = (aData[index++] + rectX) * scale >> 8;
				rectBottom = (aData[index] + rectY) * scale >> 8;
				rectLeft = rectX * scale >> 8;
				// Width comes from the scaled right edge, so this assumes rectangles never start
				// left of the pivot.
				maxDigitWidth = Math.max(maxDigitWidth, rectRight);
				if (g != null) {
					int rectTop = rectY * scale >> 8;
					g.fillRect(pX + rectLeft, picHolderY + rectTop, rectRight - rectLeft, rectBottom - rectTop);
				}
			}
			if (firstTime) {
				firstTime = false;
				// Only the first glyph gets one extra scaled pixel of spacing after it.
				maxDigitWidth += scale >> 8;
			}
			pX += maxDigitWidth;
			totalWidth += maxDigitWidth;
			digitSpace /= 10;
		} while (digitSpace > 0);

		return totalWidth;
	}

	/**
	 * Draw all normal effects
	 * 
	 * @param g
	 *            graphics object
	 */
	public static final void drawEffects(Graphics g) {
		// Iterates over all 50 slots of smEffects; empty slots are null.
		for (int i = 0; i < 50; i++) {
			if (smEffects[i] != null) {
				int type = smEffects[i].mType;
				// Positions are 16.16 fixed point.
				int drawX = (smEffects[i].mX >> 16) - smCameraX;
				int drawY = (smEffects[i].mY >> 16) - smCameraY;
				switch (type) {
				case 8:
					drawComboNumbers(g, drawX, drawY, smEffects[i].mTime, smEffects[i].mXVel);
					break;
				case 11:
				case 19:
					smEffects[i].draw(g, drawX, drawY);
					break;
				default:
					smEffects[i].draw(g, drawX, drawY);
					break;
				}
			}
		}
	}

	/**
	 * Draw a single hex tile in x,y
	 * 
	 * @param pGraphics
	 * @param pX
	 * @param pY
	 * @param pTileIndex
	 */
	private static void drawHexTile(final Graphics pGraphics, final int pX, final int pY, final int pTileIndex) {
		if (pTileIndex < 0 || pTileIndex >= smTiles.length) {
			return;
		}
		final byte tile = smTiles[pTileIndex];
		// Tile value 0x16 draws nothing.
		if (tile != 0x16) {
			// Assume that the hextile is 42*21 size, find the corresponding tile
			final int tilesInWidth = smHexTileImage.getWidth() / Statics.HEXAGON_TILE_WIDTH;
			// Example: a 210-pixel-wide sheet holds 5 cells per row, so tile 7 is at (84, 21). The
			// clip shows only that one 42x21 cell.
			final int tilePosX = (tile % tilesInWidth) * Statics.HEXAGON_TILE_WIDTH;
			final int tilePosY = (tile / tilesInWidth) * Statics.HEXAGON_TILE_HEIGHT;
			pGraphics.setClip(pX, pY, Statics.HEXAGON_TILE_WIDTH, Statics.HEXAGON_TILE_HEIGHT);
			pGraphics.drawImage(smHexTileImage, pX - tilePosX, pY - tilePosY, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * Draw the hexagonal map.
	 * 
	 * @param pGraphics
	 * @param pDestX
	 * @param pDestY
	 * @param pWidth
	 * @param pHeight
	 * @param pSrcX
	 * @param pSrcY
	 */
	public static void drawHexagonMap(Graphics pGraphics, int pDestX, int pDestY, int pWidth, int pHeight, int pSrcX, int pSrcY) {
		// Define background color
		pGraphics.setColor(0x4FD6FF);
		pGraphics.fillRect(0, 0, DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight);

		final int left = (pSrcX / smTileWidth);
		// Starts one row above the view, so a partly visible row is still drawn.
		final int top = (pSrcY / smTileHeight) - 1;
		final int right = (pWidth / smTileWidth) + left + 2;
		final int bottom = (pHeight / smTileHeight) + top + 4;

		final int startX = left * smTileWidth - pSrcX;
		final int startY = (top) * smTileHeight - pSrcY;
		int x = pDestX;
		int y = startY;
		final int xOffset = -startX;
		// Alternate rows are shifted by 30 pixels. The parity comes from the first drawn row.
		boolean mirrored = (top % 2) == 0;

		for (int i = top; i < bottom; i++) {
			int tileIndex = left + i * smTileLevelWidth;
			for (int j = left; j < right; j++) {
				if (mirrored == true) {
					drawHexTile(pGraphics, x + (30) - 12 - xOffset, y - 15, tileIndex);
				} else {
					drawHexTile(pGraphics, x - 12 - xOffset, y - 15, tileIndex);
				}
				x += 30 * 2;

				tileIndex++;
			}
			// Rows advance only 7 pixels, so the 21-pixel-high cells overlap vertically.
			y += 21 - 14;
			x = pDestX;

			mirrored = !(mirrored);
		}
		// drawHexTile leaves its clip set, so the full screen must be restored here.
		pGraphics.setClip(0, 0, Toolkit.getScreenWidth(), Toolkit.getScreenHeight());

	}

	public static final void drawHud(Graphics g, int pScore, int pLives, boolean pMultiEffect, SpriteObject emblem) {

		// The fonts are created on first use. drawHudOnLeft relies on this having run, because it
		// uses smBigFont without checking.
		if (smBigFont == null || smSmallFont == null) {
			smBigFont = new SpriteObject(smAnimations[80], false);
			smSmallFont = new SpriteObject(smAnimations[35], false);
		}

		int y;
		y = (smBigFont.getHeight() * 2) / 3 + 7;
		// The layout goes right to left: two lives digits, separator frame 11, then two score
		// digits.
		int x = DCTuxedo.smScreenWidth - 5 - 0 - ((smSmallFont.getWidth() - 1) * 2);
		drawNum(g, smSmallFont, pLives, x, y);
		smBigFont.setAnimationFrame(11);
		x -= (smBigFont.getWidth() - 1);
		smBigFont.draw(g, x, y);
		x -= (smBigFont.getWidth() - 1) * 2;
		drawNum(g, smBigFont, pScore, x, y);
		x -= (smBigFont.getWidth() - 1);

		if (emblem != null) {
			emblem.draw(g, x, y);
		}

		if (pMultiEffect && !smEffectNumberImage.isFinishedAnimation()) {
			int pos = getNumberChangeEffectPosition();
			// The position is packed with x in the high 16 bits and y in the low 8 bits, so y is
			// limited to 0..255.
			smEffectNumberImage.draw(g, pos >> 16, pos & 0xFF);
		}
	}

	public static final void drawHudOnLeft(Graphics g, int pLevelNumber, int pTuxedos, SpriteObject emblem) {

		int y;
		y = (smBigFont.getHeight() * 2) / 3 + 7;
		int x = 5;
		if (emblem != null) {
			emblem.draw(g, x, y);
			x = x - emblem.getPivotX() + emblem.getWidth();
		}
		x += (smBigFont.getWidth() - 1);
		drawSingleNum(g, smBigFont, pLevelNumber, x, y);
		x += (smBigFont.getWidth() - 1);
		smBigFont.setAnimationFrame(11);
		smBigFont.draw(g, x, y);
		x += (smBigFont.getWidth() - 1);
		drawSingleNum(g, smSmallFont, pTuxedos, x, y);

	}

	/**
	 * Draw the ice tile map
	 * 
	 * @param pGraphics
	 * @param pDestX
	 * @param pDestY
	 * 
	 * @param pWidth
	 * @param pHeight
	 * @param pSrcX
	 * @param pSrcY
	 */
	public static void drawIceTileMap(Graphics pGraphics, int pDestX, int pDestY, int pWidth, int pHeight, int pSrcX, int pSrcY) {
		final int left = pSrcX / 30;
		final int top = pSrcY / smTileHeight;
		final int right = pWidth / 30 + left + 2;
		final int bottom = pHeight / smTileHeight + top + 2;

		final int drawX = pDestX;
		int x = drawX;
		final int drawBottomY = (bottom - 1) * smTileHeight - pSrcY;
		int y = drawBottomY;
		final int xOffset = -(left * 30 - pSrcX);
		final int tilesInWidth = smIceTileImage.getWidth() / Statics.DIVING_ICE_TILE_WIDTH;
		int tilePosX;
		int tilePosY;
		// Draws from the bottom row upwards, so higher rows paint over lower ones where the 30x30
		// images overlap.
		for (int i = bottom - 1; i >= top; i--) {
			int tileIndex = i * smTileLevelWidth + left;
			x = drawX;
			for (int j = left; j < right; j++) {
				if (tileIndex >= 0 && tileIndex < smTiles.length) {
					byte tile = smTiles[tileIndex];
					// Only tile values up to 0xB have an image in the ice sheet.
					if (tile <= CatapultMode.LAST_ICE_TILE) {
						// Assume that the icetile is 30*30 size, find the corresponding tile
						tilePosX = (tile % tilesInWidth) * Statics.DIVING_ICE_TILE_WIDTH;
						tilePosY = (tile / tilesInWidth) * Statics.DIVING_ICE_TILE_HEIGHT;
						pGraphics.setClip(x - xOffset, y, Statics.DIVING_ICE_TILE_WIDTH, Statics.DIVING_ICE_TILE_HEIGHT);
						pGraphics.drawImage(smIceTileImage, x - tilePosX - xOffset, y - tilePosY, Graphics.LEFT | Graphics.TOP);
					}
				}
				x += smTileWidth;
				tileIndex++;
			}
			y -= smTileHeight;
		}
		// Restores the full-screen clip after the per-tile clips.
		pGraphics.setClip(0, 0, Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
	}

	public static void drawLevel(Graphics pGraphics) {
		drawParallaxBG(pGraphics, false);
		// Column 5 of the territory row picks sparks when it is 2; otherwise snow is drawn if
		// enabled. The tile maps go last so they sit on top.
		if (smTerritories[DCTuxedo.smSelectedTerritory][5] == 2) {
			drawSparks(pGraphics);
		} else {
			if (DCTuxedo.smSnowEffect) {
				drawSnow(pGraphics, true);
			}
		}
		drawTileMap(pGraphics, 0, 0, DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight, smCameraX, smCameraY);
		drawIceTileMap(pGraphics, 0, 0, DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight, smCameraX, smCameraY);
	}

	public static final void drawLowEffects(Graphics g) {
	}

	/**
	 * Draw a number using the numbers image list
	 * 
	 * @param g
	 *            graphics object to use
	 * @param numbers
	 *            sprite holding the digit frames
	 * @param val
	 *            number value to draw
	 * @param pX
	 *            X coordinate to draw to
	 * @param pY
	 *            Y coordinate to draw to
	 * @return height of the digits
	 */
	public static int drawNum(Graphics g, SpriteObject numbers, int val, int pX, int pY) {
		int height;
		int digitStep;

		// Max of 2 digits
		if (val > 99) {
			val = 99;
		}

		if (val > 99) {
			val = 99;
		}

		digitStep = numbers.getWidth() - 1;
		height = numbers.getHeight();

		// Values below 10 get a leading 0, so 7 draws as "07". The second digit is placed one
		// pixel closer than the glyph width.
		if (val > 9) {
			int tens = val / 10;
			val = val - (tens * 10);

			numbers.setAnimationFrame(tens);
			numbers.draw(g, pX, pY);

		} else {
			numbers.setAnimationFrame(0);
			numbers.draw(g, pX, pY);

		}
		numbers.setAnimationFrame(val);

		numbers.draw(g, pX + digitStep, pY);
		return height;
	}

	/**
	 * Draws all the normal objects
	 * 
	 * @param g
	 *            Graphics to draw to
	 */
	public static final void drawObjects(Graphics g) {

		// Assumes smGameObjects has at least 40 slots.
		for (int i = 0; i < 40; i++) {
			if (smGameObjects[i] != null) {
				int type = smGameObjects[i].mType;
				int drawX = (smGameObjects[i].mX >> 16) - smCameraX;
				int drawY = (smGameObjects[i].mY >> 16) - smCameraY;
				switch (type) {
				case 0:
				case 2:
					break;
				default:
					// Culls against a box twice the object's size centred on its position. Types 0
					// and 2 are never drawn here.
					if (GameEngine.rectangleCollision(drawX - smGameObjects[i].getWidth(), drawY - smGameObjects[i].getHeight(), smGameObjects[i].getWidth() << 1, smGameObjects[i].getHeight() << 1, 0, 0, DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight)) {
						smGameObjects[i].draw(g, drawX, drawY);
					}
				}
			}
		}

		// The cage and boss are drawn after the objects, so they appear on top.
		if (DCTuxedo.smBossLevel) {
			cageDrawCage(g);
			bossDraw(g);
		}
	}

	/**
	 * Render the parallax background layers
	 */
	private static void drawParallaxBG(Graphics g, boolean pStaticCamera) {

		int drawX;
		int drawY;
		int tempVar;

		int xSpaceNeedsToMove;
		int ySpaceNeedsToMove;

		// Calc gaps against a 480x320 background
		int localWidth = Statics.PARALLAX_WIDTH;
		// The background is treated as 480 wide and at least 320 high, or the screen height if
		// that is larger.
		int localHeight = (Statics.PARALLAX_HEIGHT < DCTuxedo.smScreenHeight) ? DCTuxedo.smScreenHeight : Statics.PARALLAX_HEIGHT;

		xSpaceNeedsToMove = localWidth - DCTuxedo.smScreenWidth;
		ySpaceNeedsToMove = localHeight - DCTuxedo.smScreenHeight;

		if (pStaticCamera) {
			drawX = -smParallaxSprites[0].getPivotX();
			drawY = 0;
		} else {
			// Move relative to the camera position within the level
			int xMaxCount = ((DCTuxedo.smScreenWidth - smLevelWidth) | 1);
			int yMaxCount = ((DCTuxedo.smScreenHeight - smLevelHeight) | 1);

			// Example: screen 240, level 960, camera 360 gives -720|1 = -719. Then 36000/-719 =
			// -50, and 240*-50/100 = -120 pixels.
			drawX = smCameraX * 100 / xMaxCount;
			drawY = smCameraY * 100 / yMaxCount;

			drawX = xSpaceNeedsToMove * drawX / 100;
			drawY = ySpaceNeedsToMove * drawY / 100;
		}

		// Calc the horizon
		drawY += 160;

		// The horizon sits 160 below drawY. Solid colour fills whatever the two 110-pixel
		// gradients around it leave uncovered.
		if ((tempVar = (drawY - Statics.PARALLAX_GRADIENT_HEIGHT)) > 0) {
			// Fill bg-color over the parallax screen
			g.setColor(smParallaxColors[0]);
			g.fillRect(0, 0, DCTuxedo.smScreenWidth, tempVar);

		}
		if ((tempVar = (drawY + Statics.PARALLAX_GRADIENT_HEIGHT)) < DCTuxedo.smScreenHeight) {
			g.setColor(smParallaxColors[3]);
			g.fillRect(0, tempVar, DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight - tempVar);
		}
		MenuObject.drawGradientRect(g, 0, (drawY - Statics.PARALLAX_GRADIENT_HEIGHT), DCTuxedo.smScreenWidth, Statics.PARALLAX_GRADIENT_HEIGHT, smParallaxColors[0], smParallaxColors[1], 5);
		MenuObject.drawGradientRect(g, 0, drawY, DCTuxedo.smScreenWidth, Statics.PARALLAX_GRADIENT_HEIGHT, smParallaxColors[2], smParallaxColors[3], 5);

		// Draw layer 0
		int layerWidth = smParallaxSprites[0].getWidth();
		int layerPivotX = smParallaxSprites[0].getPivotX();

		// Starts two layer widths left of the centre so the left edge is always covered.
		for (int x = localWidth / 2 - layerWidth + drawX - layerWidth; (x - layerPivotX) < DCTuxedo.smScreenWidth; x += layerWidth) {
			smParallaxSprites[0].draw(g, x, drawY);
		}

		// Draw layer 1
		if (smParallaxSprites[1] != null) {
			// Layer 1 scrolls by itself over time
			layerWidth = smParallaxSprites[1].getWidth();
			// Layer 1 drifts one full layer width every 4000 units of smParallaxTime.
			tempVar = (DCTuxedo.smParallaxTime % 4000) * layerWidth / 4000;
			for (int x = (localWidth / 2 - layerWidth) + drawX - tempVar - layerWidth; x < DCTuxedo.smScreenWidth + 160; x += layerWidth) {
				smParallaxSprites[1].draw(g, x, drawY);
			}
		}

	}

	public static int smMaxMoveX;
	public static int smMaxMoveY;




	
	



	
	public final static int drawScoreCardBuffers(int pNewLevel, int pStars, int pDamageTaken, final int pScroll, final boolean pAllDraw) {


		final byte stars = getStars(pNewLevel, pStars, pDamageTaken);

		// The score card is a scroll timeline in which each phase starts after the previous one.
		// For pNewLevel 2: level count ends at 511, stars run 711..1611, bonuses run 1811..3011,
		// and the end is 3911.
		final int SCROLL_LEVEL_END = 255 + pNewLevel * 128;

		final int SCROLL_STARS_START = SCROLL_LEVEL_END + 200;
		final int SCROLL_STARS_END = SCROLL_STARS_START + 900;
		
		final int SCROLL_BONUSES_START = SCROLL_STARS_END + 200;
		final int SCROLL_BONUSES_END = SCROLL_BONUSES_START + 400 * 3; //== 1200
		
		final int SCROLL_END = SCROLL_BONUSES_END + 500 + 400;
		

		final int scroll;
		//== really draw write to buffers at all ?
		if( pAllDraw ) {
			scroll = SCROLL_END;
		}
		else if ( pScroll < 0 ) {
			return SCROLL_END;
		}
		else if ( pScroll > SCROLL_END ) {
			return SCROLL_END;
		}
		else {
			scroll =  pScroll;
		}
		

		/*
		 * level end texts
		 */

		Graphics g = smScoreCardImage1.getGraphics();
		g.setClip(0, 0, smScoreCardImage1.getWidth(), smScoreCardImage1.getHeight());

		g.setColor(0xD1EDFF);
		g.fillRect(0, 0, smScoreCardImage1.getWidth(), smScoreCardImage1.getHeight());

		int yy = smScoreCardImage1.getHeight() >> 1;
		int xx = smScoreCardImage1.getWidth() - 5;


		// DIFFICULTY
		final int difficulty = smMapWasCompleted ? pDamageTaken : pStars;


		int level = pNewLevel;

		//== get current shown level number
		if( scroll > 255 && scroll < SCROLL_LEVEL_END ) {
			final int delta = scroll - 255;
			level = delta / 128;
		}

		// DIFFICULTY
		xx -= ( smSmallFont.getWidth() - 1 ) << 1;

		if( scroll > 255 ) {
			drawNum(g, smSmallFont, difficulty, xx, yy);
		}

		smBigFont.setAnimationFrame(0xb);
		xx -= smBigFont.getWidth() - 1;

		if( scroll > 255 ) {
			smBigFont.draw(g, xx, yy);
		}

		xx -= (smBigFont.getWidth() - 1) << 1;

		//THIS is the level number
		if( scroll > 255 ) {
			drawNum(g, smBigFont, level, xx, yy);
		}

		xx -= smBigFont.getWidth() - 1;

		if( smScoreIcon != null ) {
			if( scroll > 255 ) {
				smScoreIcon.draw(g, xx, yy);
			}
		}


		/*
		 * maps and stars
		 */

		g = smScoreCardImage2.getGraphics();
		g.setClip(0, 0, smScoreCardImage2.getWidth(), smScoreCardImage2.getHeight());
		g.setColor(0xD1EDFF);
		g.fillRect(0, 0, smScoreCardImage2.getWidth(), smScoreCardImage2.getHeight());
		
		
		
		if( ! DCTuxedo.smBossLevel ) 
		{
			final int SIZE = (smScoreCardStars.getWidth() * 3 ) + 4;

			int starX = (smScoreCardImage2.getWidth() >> 1) - SIZE/2 + (smScoreCardStars.getWidth() >> 1);
			int starY = (smScoreCardImage2.getHeight() >> 1);


			//== draw stars background
			if( scroll > SCROLL_STARS_START + 200 ) {
				smScoreCardStars.setAnimationFrame(0);
				for (int s = 0; s < 3; ++s) {
					smScoreCardStars.draw(g, starX, starY);
					starX += smScoreCardStars.getWidth();
				}
			}

			//== draw the stars
			for (int s = 0; s < stars; ++s) {
				// Star s gets its own 400-unit slot. Its burst effect runs for 500 units,
				// overlapping the next slot, and the filled star appears 350 units in.
				final int SCROLL_STAR_START = SCROLL_BONUSES_START + s * 400;

				//== draw star
				starX = (smScoreCardImage2.getWidth() >> 1) - SIZE/2 + (smScoreCardStars.getWidth() >> 1);

				if( scroll > SCROLL_STAR_START + 350 ) {
					smScoreCardStars.setAnimationFrame(1);
					smScoreCardStars.draw(g, starX + ( smScoreCardStars.getWidth() * s ), starY);
				}

				starX = (smScoreCardImage2.getWidth() >> 1) - SIZE/2 + (smScoreCardStars.getWidth() >> 1);

				//== draw plus stars effect
				if( scroll > SCROLL_STAR_START && scroll < SCROLL_STAR_START + 500 / 1 ) {
					// 500 / 7 = 71 units per effect frame. The clamp keeps the last steps on frame
					// 6.
					smEffectNumberImage.setAnimationFrame( Math.min(6, (scroll - SCROLL_STAR_START) / (500 / 1 / 7)));
					smEffectNumberImage.draw(g, starX + ( smScoreCardStars.getWidth() * s ), starY);
				}
			}



		}
	
		
		return SCROLL_END;
	}
	
	public static int drawSingleNum( Graphics g, SpriteObject pSprite, final int digit, final int xPos, final int pY) {
		// Values above 9 are drawn as 9. Returns the sprite height so callers can advance
		// vertically.
		final int frame = digit <= 9 ? digit : 9;

		final int h = pSprite.getHeight();
		pSprite.setAnimationFrame( frame );
		pSprite.draw(g, xPos, pY);

		return h;
	}
	
	
	public final static void drawSnow(Graphics g, final boolean pBig) {

		g.setClip(0, 0, DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight);

		final int xPos;
		final int yPos;

		final SpriteObject snowPattern;

		final int patternWidth;
		final int patternHeight;

		final int screenWidth = DCTuxedo.smScreenWidth;
		final int screenHeight = DCTuxedo.smScreenHeight;

		if (pBig) {

			snowPattern = smSnowPattern1;

			patternWidth = snowPattern.getWidth();
			patternHeight = snowPattern.getHeight();

			// The big layer scrolls at a quarter of camera speed and the small one at half, which
			// gives parallax.
			final int stime = (DCTuxedo.smSnowTime >> 7);
			
			final int ang = (stime >> 6);
			final int xx = (getCos(ang + ang) * 7) >> 10;
			final int x = xx - (smCameraX >> 2);

			final int y = (smCameraY >> 2) - stime;

			// Java's % keeps the sign of the dividend, so the start lies in (-2w, 0). The tiling
			// loop therefore always begins at or left of the screen edge.
			xPos = -patternWidth + x % patternWidth;
			yPos = -patternHeight - (y % patternHeight);

		}
		else {

			snowPattern = smSnowPattern2;

			patternWidth = snowPattern.getWidth();
			patternHeight = snowPattern.getHeight();

			final int stime = (DCTuxedo.smSnowTime >> 6);
			final int ang = stime >> 5;

			// Bit 1 of the selected territory sets whether the snow drifts left or right.
			final int drift = (( DCTuxedo.smSelectedTerritory & 2 ) == 0 ? -stime : stime);

			final int xx = (getSin(ang) * 15) >> 10;
			final int x = xx - (smCameraX >> 1) + drift;

			final int y = (smCameraY >> 1) - stime;

			xPos = -patternWidth + x % patternWidth;
			yPos = -patternHeight - (y % patternHeight);
		}

		//== draw snow
		for (int y = yPos; y < screenHeight; y += patternHeight) {
			for (int x = xPos; x < screenWidth; x += patternWidth) {
				snowPattern.draw(g, x, y);
			}
		}
	}
	
	public static void drawSnowEffect(final Graphics g, final int amount) {
	}
	
	public static final void drawSparks(Graphics g) {
		// Sparks are drawn only in game state 1002.
		if (DCTuxedo.smGameState != DCTuxedo.GS_PLAY_LEVEL) {
    		return;
    	}

		g.setClip(0, 0, DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight);

		final int xPos;
		final int yPos;

		final SpriteObject spark;

		final int patternWidth;
		final int patternHeight;

		final int screenWidth = DCTuxedo.smScreenWidth;
    	final int screenHeight = DCTuxedo.smScreenHeight;

		spark = smSparkImage;
		    	
		patternWidth = spark.getWidth();
		patternHeight = spark.getHeight();

		final int stime = (DCTuxedo.smSnowTime >> 6);
		
		final int ang = (DCTuxedo.smSnowTime >> 10);
		
		final int xx = (getCos(ang + ang) * 17) >> 10;
		
		// Unlike snow, sparks move with the full camera offset.
		final int x = xx - smCameraX + (( DCTuxedo.smSelectedTerritory & 2 ) == 0 ? -stime : stime);
		final int y = -stime - smCameraY;

		xPos = -patternWidth + x % patternWidth;
		yPos = -patternHeight + y % patternHeight;
		
		
        	
		for (int _y = yPos; _y < screenHeight; _y += patternHeight) {        		
			for (int _x = xPos; _x < screenWidth; _x += patternWidth) {
				spark.draw(g, _x, _y);        					        				
			}
		}
	}
	
	private final static void drawStrategyMap(final Graphics g) {
		drawTileMap(g, 0, 0, DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight, smCameraX, smCameraY);
    	
		int xx;
		int yy;
    	
    	// Territory 0 is never drawn. Fields 0 and 1 are map x and y, and field 2 is the troop
    	// count.
    	for (int i = 1; i < smStratTerritoryCount; i++) {
			xx = smTerritories[i][TERRITORY_X] - smCameraX;
			yy = smTerritories[i][TERRITORY_Y] - smCameraY - 2;

    		//== selected territory effect
    		if( ( (smStratGameState == 4 ) || (smStratGameState == STRAT_STATE_TICKER) ) && i == smStratTerritoryActiveID && GameEngine.stratIsPlayersTurn() ) {
				if (smTerritories[i][TERRITORY_TROOPS] > 0 && smStratTileActivated) {
		
					xx = smTerritories[i][TERRITORY_X] - smCameraX;
					yy = smTerritories[i][TERRITORY_Y] - smCameraY - 2;
					
					
					// Each set bit of the neighbour mask adds one overlay sprite, with bits 0..3
					// mapping to sprites 0..3.
					if( (smStratTerritoryActiveNeighbourMask & ATTACK_VECTOR_UP ) != 0 ){
						smStrategySprites[ STRAT_SPRITE_FRAME_EDGE_UP ].draw(g, xx, yy);
					}

					if( (smStratTerritoryActiveNeighbourMask & ATTACK_VECTOR_RIGHT ) != 0 ){
						smStrategySprites[ STRAT_SPRITE_FRAME_EDGE_RIGHT ].draw(g, xx, yy);
					}

					if( (smStratTerritoryActiveNeighbourMask & ATTACK_VECTOR_DOWN ) != 0 ){
						smStrategySprites[ STRAT_SPRITE_FRAME_EDGE_DOWN ].draw(g, xx, yy);
					}

					if( (smStratTerritoryActiveNeighbourMask & ATTACK_VECTOR_LEFT ) != 0 ){
						smStrategySprites[ STRAT_SPRITE_FRAME_EDGE_LEFT ].draw(g, xx, yy);
					}

				}
    			
					
    			
				int frame = 19;
						
				smStrategySprites[frame].draw(g, xx, yy + 2);
    		}
    		
    		stratDrawTroops(g, xx, yy, smTerritories[i][TERRITORY_TROOPS]);
    	}
    }
	
	public static void drawTextBox(final Graphics g, final MenuObject pMenu, final int pScale) {
		drawTextBox(g, pMenu, pScale, true, true);
	}
	
	public static void drawTextBox(final Graphics g, final MenuObject pMenu, final int pScale, final boolean pFlag, final boolean pDrawContent) {
		drawTextBox(g, pMenu, pScale, pFlag, pDrawContent, true);
	}
	
	/**
	 * Draws a framed text box. With a scale of 512 or less the box is shrunk,
	 * centered on the screen and drawn without its content.
	 */
	public static void drawTextBox(final Graphics g, final MenuObject pMenu, final int pScale, final boolean pFlag, final boolean pDrawContent, final boolean pGradient) {
		g.setClip(0, 0, DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight);
		
		int x = pMenu.getX();
		int y = pMenu.getY();
		
		final int width;
		final int height;
		
		// A scale of 512 is full size. At 512 or less the box is scaled (256 halves it), centered
		// on screen, and its content is not drawn.
		if( pScale > 512 ) {
			width = pMenu.getWidth();
			height = pMenu.getHeight();
		}
		else {
			width = pMenu.getWidth() * pScale / 512;
			height = pMenu.getHeight() * pScale / 512;
			x = (DCTuxedo.smScreenWidth >> 1) - (width >> 1);
			y = (DCTuxedo.smScreenHeight >> 1) - (height >> 1);
		}
		
		//== edge steps and border size from the frame data
		smTextBox.setAnimationFrame(0);
		// Tile steps and border width come from the frame data just after the collision boxes.
		// stepX and stepY must be positive or the edge loops never end.
		final short stepX = smTextBox.getCurrentAnimationData()[smTextBox.getCollisionBoxes() + 4];
		smTextBox.setAnimationFrame(1);
		final short border = smTextBox.getCurrentAnimationData()[smTextBox.getCollisionBoxes() + 4];
		smTextBox.setAnimationFrame(2);
		final short stepY = smTextBox.getCurrentAnimationData()[smTextBox.getCollisionBoxes() + 5];
		
		//== background
		if( pGradient ) {
			// The gradient is skipped when the inner area is one pixel high or less.
			if( height - (border << 1) > 1 ) {
				MenuObject.drawGradientRect(g, x + border, y + border, width - (border << 1), height - (border << 1), 0xD1EDFF, 0xEFEFEF, 5);
			}
		}
		else {
			g.setColor(0xD1EDFF);
			g.fillRect(x + border, y + border, width - (border << 1), height - (border << 1));
		}
		
		//== top and bottom edges
		g.setClip(x + border, y, width - (border << 1), height);
		for( int xx = x; xx < x + width; xx += stepX ) {
			smTextBox.setAnimationFrame(0);
			smTextBox.draw(g, xx, y);
			smTextBox.setAnimationFrame(4);
			smTextBox.draw(g, xx, y + height);
		}
		
		//== left and right edges
		g.setClip(x, y + border, width, height - (border << 1));
		for( int yy = y; yy < y + height; yy += stepY ) {
			smTextBox.setAnimationFrame(6);
			smTextBox.draw(g, x, yy);
			smTextBox.setAnimationFrame(2);
			smTextBox.draw(g, x + width, yy);
		}
		
		//== corners
		g.setClip(0, 0, DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight);
		smTextBox.setAnimationFrame(7);
		smTextBox.draw(g, x, y);
		smTextBox.setAnimationFrame(1);
		smTextBox.draw(g, x + width, y);
		smTextBox.setAnimationFrame(3);
		smTextBox.draw(g, x + width, y + height);
		smTextBox.setAnimationFrame(5);
		smTextBox.draw(g, x, height + y);
		
		if( pDrawContent && pScale > 512 ) {
			pMenu.doDraw(g);
		}
	}
	
	
	/**
	 * Draw the tile map (within selected region).
	 */
	public final static void drawTileMap(final Graphics g, final int pX, final int pY, final int pWidth, final int pHeight, final int pOffsetX, final int pOffsetY) {
		
		final int startTileX = pOffsetX / smTileWidth;
		final int startTileY = pOffsetY / smTileHeight;
		
		// Two extra tiles cover the partial tiles at both ends when the offset is not
		// tile-aligned.
		final int endTileX = startTileX + pWidth / smTileWidth + 2;
		final int endTileY = startTileY + pHeight / smTileHeight + 2;
		
		final int offsetX = startTileX * smTileWidth - pOffsetX;
		int yy = startTileY * smTileHeight - pOffsetY;
		
		final int scrollIntoTileX = -offsetX;
		
		final int tilesInWidth = smTileImage.getWidth() / smTileWidth;
		
		int frame = 0;
		int tilePosX = 0;
		int tilePosY = 0;
		
		boolean draw = true;

		final boolean levelHeightNeedsFix = smLevelHeight <= Toolkit.getScreenHeight();
		
		//== border sprites height
		final int H = 32;
		
		if( levelHeightNeedsFix ) {
			for( int i = 0; i < Toolkit.getScreenWidth() / smTileWidth; ++i  ) {
				g.setClip(smTileWidth * i, -H, smTileWidth, smTileHeight);
				g.drawImage(smTileImage, smTileWidth * i - 80, -H, Graphics.TOP | Graphics.LEFT);
			}
		}

		
		
		for (int y = startTileY; y < endTileY; ++y) {
			int xx = pX;
			int tile = startTileX + (y * smTileLevelWidth);
			

			for (int x = startTileX; x < endTileX; ++x) {

				if( tile >= 0 && tile < smTiles.length ) {

					frame =  smTiles[ tile ];

					draw = true;
					
					// On strategy levels the tile value is used as the frame directly. Elsewhere
					// values 0..11 are not drawn and higher values shift down by 12, so 12 becomes
					// frame 0.
					if (DCTuxedo.smStrategyLevel) {
						
					} else if (frame > CatapultMode.LAST_ICE_TILE) {
						frame = frame - CatapultMode.LAST_ICE_TILE - 1;
						
					} else {
						draw = false;
					}
					
					if (draw) {
						// The source cell in the sheet is column = frame % tilesInWidth and row =
						// frame / tilesInWidth. For example, 8 per row and frame 10 give column 2,
						// row 1.
						tilePosX = (frame % tilesInWidth) * smTileWidth;
						tilePosY = (frame / tilesInWidth) * smTileHeight;
	
						// Clipping to one tile and then drawing the whole sheet offset shows just
						// that cell.
						g.setClip(xx - scrollIntoTileX, yy, smTileWidth, smTileHeight);
		
						g.drawImage(smTileImage, xx - tilePosX - scrollIntoTileX, yy - tilePosY, Graphics.TOP | Graphics.LEFT);
					} 
				}
				
				xx += smTileWidth;
				++tile;
			}
			yy += smTileHeight;
		}
		
		g.setClip(0, 0, Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
	}
	

	private final static void fillPaddedArea(final int pPaddingLeft, final int pPaddingRight, final int pPaddingTop, final int pPaddingDown, final boolean pEmptyTopCorners) {
		
		// Value 127 marks padding tiles. Corner padding is set directly. Edge padding copies the
		// nearest real tile inward from the inner side.
		if (pPaddingLeft != 0 || pPaddingRight != 0 || pPaddingTop != 0 || pPaddingDown != 0) {
			
			final int yMax = smTileLevelHeight - pPaddingDown;
			final int xMax = smTileLevelWidth - pPaddingRight;

			final int size = smTileLevelWidth * smTileLevelHeight;

			int x = 0;
			int y = 0;
			
			for (int i = 0; i < size; ++i) {
				if (smTiles[i] == 127) {
					
					if (x < pPaddingLeft && y < pPaddingTop
							|| x < pPaddingLeft && y >= yMax
							|| x >= xMax && y < pPaddingTop
							|| x >= xMax && y >= yMax) {
				
						if (pEmptyTopCorners) {
							
							// With pEmptyTopCorners, top corners become empty and bottom corners
							// become solid.
							if (y < pPaddingTop) {
								smTiles[i] = CatapultMode.BLOCK_EMPTY;
							} else {
								smTiles[i] = CatapultMode.BLOCK_SOLID;
							}
							
						} else {
							smTiles[i] = CatapultMode.BLOCK_SOLID;
						}
						
					} else if (y < pPaddingTop) {
						fillPaddedAreaHelper(i, smTileLevelWidth);
					} else if (y >= yMax) {
						fillPaddedAreaHelper(i, -smTileLevelWidth);
							
					} else if (x < pPaddingLeft) {
						fillPaddedAreaHelper(i, 1);
					} else if (x >= xMax) {
						fillPaddedAreaHelper(i, -1);
					}
				}
				
				// x and y track the row-major index i so that no division is needed.
				++x;
				
				if (x >= smTileLevelWidth) {
					x = 0;
					++y;
				}
			}
		}
	}
	
	private final static void fillPaddedAreaHelper(final int pId, final int pStep) {
	
		int tile = pId;
	
		// Walks in pStep steps until it finds a non-127 tile. One must exist in that direction or
		// the index runs off the array.
		while (smTiles[tile] == 127) {
			tile += pStep;
		}
	
		int beginning = pId;
		byte top = smTiles[tile];

		// Only sideways fills convert interesting tiles to a solid-top block. Vertical fills copy
		// the tile unchanged.
		if (pStep == -1 || pStep == 1) {
			if( isTileInteresting( top ) ) {
				top = CatapultMode.BLOCK_SOLID_TOP;
			}
		}

		
		// Copies back from the found tile to pId inclusive, which overwrites every 127 passed on
		// the way.
		do {
			
			tile -= pStep;
			
			smTiles[tile] = top;
		} while (tile != beginning);
		
	}

	public final static void freeAnimation(final SpriteObject pAnimation) {
		if (pAnimation != null) {
			pAnimation.freeResources();
		}
	}

	
	public static final void freeEngine() {
	}

	public static final void freeScoreCard() {

		smScoreCardTopicWin = null;
		smScoreCardTopicPerfect = null;
		smScoreCardTopicLose = null;
		smScoreCardTextWin = null;
		smScoreCardTextLose = null;
		smScoreCardMoreTopic = null;
		smScoreCardTextMore = null;
		smScoreCardTextMore = null;
		smScoreCard = null;
		smScoreCardMore = null;
		smScoreCardImage1 = null;
		smScoreCardImage2 = null;		
	}
	
	public static void freeStratResources() {
		
		smStrategySprites = null;
		smAttackArrows = null;

		smGameObjects = null;

		
		smDifficultyMenu = null;
		
	}
	


	/**
	 * Returns statistics: How many bears were killed in the level?
	 */
	public final static int getBearsDestroyed() {
		// Bear statistics are stored as pairs, with the total at an even index 8..26 and the
		// destroyed count at the following odd index.
		return smStatistics[9] + smStatistics[11] + smStatistics[13] + smStatistics[15] + smStatistics[17] + smStatistics[19] + smStatistics[21] + smStatistics[23] + smStatistics[25] + smStatistics[27];

	}

	/**
	 * Returns statistics: How many bears are in the level?
	 */
	public final static int getBearsTotal() {
		return smStatistics[8] + smStatistics[10] + smStatistics[12] + smStatistics[14] + smStatistics[16] + smStatistics[18] + smStatistics[20] + smStatistics[22] + smStatistics[24] + smStatistics[26];
	}

	/** Returns statistics: How many collectibles were killed in the level? */
	public final static int getCollectibleDestroyed() {
		// Collectibles follow the same layout, with the total at 28 and the destroyed count at 29.
		return smStatistics[29];
	}

	/** Returns statistics: How many collectibles are in the level? */
	public final static int getCollectibleTotal() {
		return smStatistics[28];
	}
	
	/**
	 * Steps a rectangle along the given movement and returns the type of the
	 * first map collision (0 if none).
	 */
	public static int getCollision(final int x, final int y, final int pW, final int pH, final int pMoveX, final int pMoveY, final int pAllowedTypes) {
		

		// Positions are 16.16 fixed point, so the shift gives whole pixels. Movement below one
		// pixel can leave dx and dy at 0, and the rectangle is then tested once at its start.
		final int x0 = (x >> 16);
		final int y0 = (y >> 16);
		
        final int x1 = (x + pMoveX) >> 16;
        final int y1 = (y + pMoveY) >> 16;
        
        
        final int dx = x1 - x0;
        final int dy = y1 - y0;
        

        smCollidedFriction = 0;
        smCollidedBounce = 0;
        

        // With no collision the caller may use the full requested move.
        smMaxMoveX = pMoveX;
        smMaxMoveY = pMoveY;

        int cc = 0;

        
        // Step along the movement one pixel at a time on the longer axis
        // until there's no more movement left.
        int steps = Math.max(Math.abs(dx), Math.abs(dy));
        
        //cannot be 0 ever ( is < 1 ), but can be rounded to 0 !
        if( steps == 0 ){
        	steps = 1;
        }

        for (int i = 1; i <= steps; i++) {
        	
        	// Integer stepping along the longer axis. For example, dx 6 and dy 3 give 6 steps, and
        	// dy advances every other step.
        	final int dx2 = dx * i / steps;
            final int dy2 = dy * i / steps;
            
            cc = collideRectWithMap(x0 + dx2, y0 + dy2, pW, pH, pAllowedTypes);
            
            // No collision yet, step further.
            if (cc == 0)  {
                continue;
            }
			
            // There was a collision on last step.
            // Revert to previous step and return it.
    		smMaxMoveX = ( ( dx * ( i - 1 ) / steps ) << 16 );
    		smMaxMoveY = ( ( ( i - 1 ) * dy / steps ) << 16 );
    		
            // Type 2 tiles keep the normal from getSpecialTileNormal when it returns true.
            // Otherwise they fall through to the generic normal logic below.
            if ( 
            		cc != 2 || 
            				( 
        						cc == 2 && 
        						!getSpecialTileNormal((pW >> 1) + x0, (pH >> 1) + y0, pMoveX, pMoveY )
    						) 
            	) {

				// Type 2 tiles take their friction and bounce from smVars
				if ( cc == 2 ) {
					smCollidedFriction = smVars[7];
					smCollidedBounce = smVars[8];
				}

				// If it's a solid tile, we'll check the sides
				if ( cc != 2 ) {
					// The corners on the leading side are probed to decide which axis was hit.
					// Normals are scaled so that 256 means one unit.
					if (pMoveX > 0) {
						if (isSolid(x0 + pW + dx2, y0) || isSolid(x0 + pW + dx2, y0 + pH))
							smCollidedNormalX = -256;
					} else if (pMoveX < 0) {
						if (isSolid(x0 + dx2, y0) || isSolid(x0 + dx2, y0 + pH))
							smCollidedNormalX = 256;
					}
	
					if (pMoveY > 0) {
						if (isSolid(x0, y0 + pH + dy2) || isSolid(x0 + pW, y0 + pH + dy2))
							smCollidedNormalY = -256;
					} else if (pMoveY < 0) {
						if (isSolid(x0, y0 + dy2) || isSolid(x0 + pW, y0 + dy2))
							smCollidedNormalY = 256;
					}
				}

				// If no side probe matched, the normal opposes the movement, with the vertical
				// direction taking priority.
				if (smCollidedNormalX == 0 && smCollidedNormalY == 0) {
					if (pMoveY > 0) {
						smCollidedNormalY = -256;
					} else if (pMoveY < 0) {
						smCollidedNormalY = 256;
					} else if (pMoveX > 0) {
						smCollidedNormalX = -256;
					} else {
						smCollidedNormalX = 256;
					}
				}

            }
				
				if ( pAllowedTypes == 1 && cc != 3 && LevelMode.getMask( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_ICE_BREAKER ) ) {
					doCrash(smCollidedX / smTileWidth, smCollidedY / smTileHeight);
				}

				break;
        }

		return cc;
	}
	
	

	public static final int getCos(final int pAngle) {
		// The table has 256 entries per full turn, so a quarter turn is 64 and cos(a) = sin(a +
		// 64). The mask also wraps negative angles into 0..255.
		return smSinTable[ (pAngle + 64 ) & 255 ];
	}

	public static final int getIsometricPieceSize(final int pID) {

		// IDs below 256 are territories and return their second field (y). Higher IDs are
		// decorations stored as triples in smDecos. Integer.MAX_VALUE marks an entry that does not
		// exist.
		if( pID < 256 ) {
			if( smTerritories[pID] != null ){
				return smTerritories[pID][TERRITORY_Y];
			}
		}
		else {
			final int i = 3*( pID - 256 );
			if( smDecos[i] != 0 ){
				return smDecos[ i+2 ];
			}

		}

		return Integer.MAX_VALUE;
	}





	public static int[] smDecos;



	public static SpriteObject[] smAttackArrows;






















	public static SpriteObject smScoreIcon;



	public static SpriteObject smSnowPattern1;
	public static SpriteObject smSnowPattern2;
	public static SpriteObject smSparkImage;


/** Tile ID Collision inventory */
	public static int smCollidedTileId;
/** Coordinate Collision inventory */
	public static int smCollidedX;
/** Backbuffer Image inventory */
	public static Image smOffscreenBuffer;
/** Hexagon Image inventory */
	private static Image smHexTileImage;
/** ScoreCard Buffer Image inventory */
	public static Image smScoreCardImage1;
/** ScoreCard Buffer Image inventory */
	public static Image smScoreCardImage2;
/** Tile Image inventory */
	public static Image smTileImage;
/** Sprites inventory */
	public static SpriteObject smScoreCardStars;
	private static Random smRandomSnow;
/** Sprites inventory */
	public static SpriteObject smBigFont;
/** Animations inventory */
	public static short smAnimations[][];
/** Map Status inventory */
	private static boolean smMapWasCompleted;
/** ScoreCard Menu inventory */
	public static MenuObject smScoreCard;
/** ScoreCard More Menu inventory */
	public static MenuObject smScoreCardMore;
/** ScoreCard Topic Win inventory */
	public static String smScoreCardTopicWin;
/** ScoreCard Topic Lose inventory */
	public static String smScoreCardTopicLose;
/** ScoreCard Topic Perfect inventory */
	public static String smScoreCardTopicPerfect;
/** ScoreCard Text More inventory */
	public static String smScoreCardTextMore;
/** ScoreCard Text Win inventory */
	public static String smScoreCardTextWin;
/** ScoreCard Text Lose inventory */
	public static String smScoreCardTextLose;
	public static int smStatsCombosOf2;
	public static int smStatsCombosOf3;
	public static int smStatsCombosOf4;
/** ScoreCard More Menu topic inventory */
	public static String smScoreCardMoreTopic;
/** ScoreCard Timer inventory */
	public static int smScoreCardTimer;
/** Scroll timer of drawScoreCardBuffers (buffers drawn after 512 ms), not smScoreCardTimer */
	public static int smScoreCardBufferTimer;
/** Map width */
	private static int mMapWidth;
/** Sinus Table inventory */
	private static short smSinTable[];
/** GenericSqrt Table inventory */
	private static short smSqrtTable[];

	/**
	 * Packs x into the high 16 bits and y into the low 16. For example, screen width 240, font
	 * width 13 and height 18 give x=187, y=19.
	 */
	public static int	getNumberChangeEffectPosition()							{ return ((DCTuxedo.smScreenWidth-5 - (((smBigFont.getWidth()-1)<<2)))<<16) | (((smBigFont.getHeight() * 2) / 3) + 7); }

	public static final int getRandom(int range)
	{
	  // Linear congruential step; int overflow wraps by design. The low 16 bits of the new seed
	  // scale into [0, range). For example, low bits 0x8000 with range 10 give 5. A range of 0
	  // always gives 0.
	  smRandomSeed = smRandomSeed * -1644122275 + -1644122275;
	  return ((smRandomSeed & '\uFFFF') * range) >>> 16;
	}
  
	public static int getScrollingMapTile(int mapX, int mapY)							{ return smTiles[mapX + (mapY * (mMapWidth))]&0xff;
	}
	
	/**
	 * Masking wraps any angle, negative ones too, into 0..255; -1 reads entry 255.
	 */
	public static final int getSin(int angle)							{ return smSinTable[angle&0xFF];}

	/**
	 * Checks the point against the slope of the collided corner tile and
	 * sets the collision normal if it lies on the solid side.
	 */
	private static boolean getSpecialTileNormal(int x,int y,int pMoveX,int pMoveY)	{
	
		int tw=smTileWidth;
		int th=smTileHeight;
		
		int xTile=smCollidedX/tw;
		int yTile=smCollidedY/th;
		
		int tid=smCollidedTileId;

		int nx=0;
		int ny=0;
		
		int index=0;
		
		// Keeps the last matching position. An unmatched id leaves index 0 and is treated as the
		// first group. Each group of five ids shares one slope and normal.
		for(int i=0;i<CatapultMode.INTERESTING_ID.length;i++)
			index=(CatapultMode.INTERESTING_ID[i]==tid)?i:index;
		
		// Point relative to the collided tile's top-left corner.
		int xC=x-tw*xTile;
		int yC=y-th*yTile;
		
		int _x1=0,_y1=0,_x2=0,_y2=0,xC1=0,yC1=0;
				
		if(index<5){
			_x1=0;_y1=th;
			nx=-CatapultMode.ANGLED_NORMAL_H;
			ny=+CatapultMode.ANGLED_NORMAL_W;
			
			_x2=+5; _y2=0;
			xC1=tw;
			yC1=th-5;
		}else if(index<10){
			_x1=0;_y1=0;
			nx=-CatapultMode.ANGLED_NORMAL_H;
			ny=-CatapultMode.ANGLED_NORMAL_W;
		
			_x2=tw; _y2=5;
			xC1=5;
			yC1=th;
		}
		else if(index<15){
			_x1=tw;_y1=0;
			nx=CatapultMode.ANGLED_NORMAL_H;
			ny=-CatapultMode.ANGLED_NORMAL_W;
			_x2=-5;_y2=5;
			xC1=tw-5;
			yC1=th+5;
		}else if(index<20){
				_x1=tw;_y1=th;
				nx=CatapultMode.ANGLED_NORMAL_H;
				ny=+CatapultMode.ANGLED_NORMAL_W;
				_x2=tw-5; _y2=0;
				xC1=0;
				yC1=th-5;
			}
		
		// Branches differ only in the values picked above. The normal is written only on a true
		// result. On false, the previous normal stays and false is returned.
		if(index<5){
			if( sameSideOfLine(_x1,_y1,xC,yC,_x2,_y2,xC1,yC1)){
			
				smCollidedNormalX=nx;
				smCollidedNormalY=ny;
				
				return true;
			}
		}else if(index<10){
			if( sameSideOfLine(_x1,_y1,xC,yC,_x2,_y2,xC1,yC1)){
				
				smCollidedNormalX=nx;
				smCollidedNormalY=ny;
				
				return true;
			}
		}else if(index<15){
			if( sameSideOfLine(_x1,_y1,xC,yC,_x2,_y2,xC1,yC1)){
				smCollidedNormalX=nx;
				smCollidedNormalY=ny;
				
				return true;
			}
		}else if(index<20){
			if( sameSideOfLine(_x1,_y1,xC,yC,_x2,_y2,xC1,yC1)){
				smCollidedNormalX=nx;
				smCollidedNormalY=ny;
				
				return true;
			}
		}
		
		
		return false;
	}
	
	public static final byte getStars(int current, int noStars, int max)
	{
		byte stars = 0;				
		// Halfway between noStars and max. For example, 100..300 puts middle at 200: 300 gives 3,
		// 250 gives 2, 150 gives 1, 50 gives 0. Three stars only when current equals max exactly.
		int middle = (max-noStars)/2+noStars;

		{
			// If level score equals the goal (max score) set the number of stars to maximum.
			if (current == max)
			{
				stars = 3;
			}
			else if (current >= middle)
			{
				stars = 2;
			}
			else if (current >= noStars && current < middle)
			{
				stars = 1;
			}
		}

		return stars;
	}
	
	/**
	 * Two fields per type, row-major; type 3, field 1 reads index 7.
	 */
	public static final short getStatsObject(int type, int field)	{   return smStatistics[(type*2)+field];  }
	
	public static int getTile(int x,int y)
	{
		// Row-major lookup; the mask returns ids as 0..255.
		return smTiles[x + (y * smTileLevelWidth)]&0xff;
	}

	public static final void init()
	{
		// Scale factors: 1.5 * tile size in fixed point
		smScaleFactorX = 12 * smTileWidth << 9;
		smScaleFactorY = 12 * smTileHeight << 9;
		
	smAnimations=DCTuxedo.smAnimations;

		smBossStill=null;
		
		if (smTileImage == null)
		{
		}
		
		if (smHexTileImage == null)
		{
			smHexTileImage = SpriteObject.getImage(ResourceIDs.IMG_MAP_HEXTILES, 0, 1);
		}

		// Initialize math tables   
		if (!smMathInitialized){
		initMath();
		}
		smRandomSnow = new Random();
		
	}

	public static final void initLowEffects()						{
		
	}
	
	private static final void initMath()
	{
		if (!smMathInitialized)
		{
			smMathInitialized = true;
			
			// Initialize sine table
			smSinTable = new short[256];

			int cos = 1024;
			int sin = 0;

			int i = 0;
			// Builds a quarter wave by rotating (cos, sin) about 25/1024 rad per step. 64 steps
			// make about 1.5625 rad, close to pi/2. Amplitude is about 1024, entry 0 is 0, and 256
			// entries make a full turn.
			for (i = 0; i < 64; i++)
			{
				smSinTable[i] = (short) sin;

				cos -= (25 * sin) >> 10;
				// This uses the already updated cos, which keeps the rotation from growing or
				// shrinking over the 64 steps.
				sin += (25 * cos) >> 10;
			}

			for (; i < 256; i++)
			{
				if (i < 128)
				{
					// Second quarter mirrors the first: entry 64 copies 63 and entry 127 copies 0.
					smSinTable[i] = smSinTable[63 - (i - 64)];
				}
				else
				{
					// Second half is the first half negated.
					smSinTable[i] = (short) -smSinTable[i - 128];
				}
			}
			
			// Initialize Sqrt table
			smSqrtTable = new short[256];

			// Each entry is floor(sqrt(j * 256)), built one bit at a time from 0x100 down. For
			// example, j=4 gives 32 and j=255 gives 255.
			for (int j = 0; j < 256; j++)
			{
				int max = j << 8;
				int r = 0;
				for (int k = 0x100; k != 0; k >>= 1)
				{
					r ^= k;
					if (r * r > max)
					{
						r ^= k;
					}
				}
				smSqrtTable[j] = (short) r;
			}
		}
	}
	
	public static final void initOffscreenBuffer()
	{
		if (smOffscreenBuffer== null)
		{
			smOffscreenBuffer = Image.createImage(DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight);
			System.gc();
		}
	}

	public static final void initScoreCardBuffers()
	{
		int width = 0;
		int height = 0;
		int h1 = 0;
		int h2 = 0;
		int offset = 0;
		
// Prepare image
		if (smScoreIcon != null)
		{
			h1 = smScoreIcon.getHeight();
			offset += smScoreIcon.getPivotX();
		}
		h2 = smScoreCardStars.getHeight();
		width = 4 + (smScoreCardStars.getWidth() * 3);
		height = 20 + Math.max(h1, h2);
		// Width is offset + 5 + 2*(small width-1) + 4*(big width-1).
		smScoreCardImage1 = Image.createImage(offset + 5+(((smSmallFont.getWidth()-1)<<1))+
						(smBigFont.getWidth()-1)+((smBigFont.getWidth()-1)<<1)+(smBigFont.getWidth()-1), height);
		smScoreCardImage2 = Image.createImage(width, height);				

			// Prepare strings
			smScoreCardTopicWin = Toolkit.getText(TextIDs.TID_SCORECARD_TOPIC_SUCCESSFUL);
			smScoreCardTopicPerfect =Toolkit.getText(TextIDs.TID_SCORECARD_TOPIC_PERFECT);
			smScoreCardTopicLose =Toolkit.getText(TextIDs.TID_SCORECARD_TOPIC_FAILED);
			
			if(DCTuxedo.smBonusLevel)
				smScoreCardTextWin =Toolkit.getText(TextIDs.TID_SCORECARD_BONUS_LOWEND);
			else 
			if(DCTuxedo.smBossLevel)
			smScoreCardTextWin =Toolkit.getText(TextIDs.TID_SCORECARD_BOSS_LEVEL_SUCCESS);
			else
			smScoreCardTextWin =Toolkit.getText(TextIDs.TID_SCORECARD_SUCCESS);

			
			smScoreCardTextLose =Toolkit.getText(TextIDs.TID_SCORECARD_FAIL);
			smScoreCardMoreTopic = Toolkit.getText(TextIDs.TID_SCORECARD_TOPIC_MORE);
			
			if(DCTuxedo.smBonusLevel)
				smScoreCardTextMore = Toolkit.getText(TextIDs.TID_SCORECARD_MORE_BONUS_LEVEL);
			else
						smScoreCardTextMore = Toolkit.getText(TextIDs.TID_SCORECARD_MORE);
			
			// The map counts as completed when its status is at least 2.
			smMapWasCompleted = DCTuxedo.smCompletedMaps[DCTuxedo.smSelectedTerritory] >= 2;
		
		}

	public static final void initScoreCardMenus(int score, int minScore, int maxScore)
	{
		byte stars = 0;

		smScoreCardTimer = 0;

		// Number of stars earned
		stars = getStars(score, minScore, maxScore);

		// Create the score card menu once
		if (smScoreCard == null)
		{
			smScoreCard = new MenuObject();
			smScoreCard.setScreen(1, 4, 1);
			smScoreCard.mScoreCardScreen = true;
			smScoreCard.setStyle(MenuObject.STYLE_TRANSPARENT);
		}
		
		if(stars==3)
		smScoreCard.setItem(0, 1, smScoreCardTopicPerfect, null, -1);
		else
			if(stars==0)
				smScoreCard.setItem(0, 1, smScoreCardTopicLose, null, -1);
			else
				smScoreCard.setItem(0, 1, smScoreCardTopicWin, null, -1);
			
		smScoreCard.setItem(1, 1, null, new Image[]{smScoreCardImage1}, -1);
		// Boss levels get an empty third row instead of the star image.
		if(!DCTuxedo.smBossLevel)
			smScoreCard.setItem(2, 1, null, new Image[]{smScoreCardImage2}, -1);
		else
			smScoreCard.setItem(2, -1, null, null, -1);
			
		smScoreCard.setSoftkey(1, 0);
		smScoreCard.setSoftkey(DCTuxedo.SK_ID_MORE, 1);
		
		smScoreCard.setImageFonts(DCTuxedo.smImageFonts[0], DCTuxedo.smImageFonts[1], DCTuxedo.smImageFonts[1]);
		
		DCTuxedo.setBounds(smScoreCard, 5,(DCTuxedo.smScreenHeight>>2)-25, (DCTuxedo.smScreenWidth-10), (DCTuxedo.smScreenHeight+100)>>1);
		
		int scoreValue=0;
		int totalScore= 0;
		String moreText[] = new String[9];
		
		// Bonus levels score only collectibles; other levels add weighted ice, bears, combos and
		// remaining players.
		if(DCTuxedo.smBonusLevel)
			scoreValue+=getCollectibleDestroyed()*CatapultMode.SCORE_COLLECTIBLE;
		else{
				scoreValue+=smStatsIceDestroyed*CatapultMode.SCORE_ICE;
					scoreValue+=getBearsDestroyed()*CatapultMode.SCORE_BEAR;
					scoreValue+=smStatsCombosOf2*CatapultMode.SCORE_X2;
					scoreValue+=smStatsCombosOf3*CatapultMode.SCORE_X3;
					scoreValue+=smStatsCombosOf4*CatapultMode.SCORE_X4;
						scoreValue+=(LevelMode.smPlayersLeft)*CatapultMode.SCORE_PENGUIN;
			}
		
		// Total starts at index 1, so entry 0 never counts.
		for(int i=1;i<DCTuxedo.smLevelScores.length;i++){			
			totalScore+=DCTuxedo.smLevelScores[i];
		}
		
		
				
		int levelScore=DCTuxedo.smLevelScores[DCTuxedo.smSelectedTerritory];
		// Only a higher result replaces the territory's score in the total. For example, stored
		// 50, new 70, total 200 gives 220. The stored array itself is left unchanged.
		if(scoreValue>levelScore){
			totalScore-=levelScore;
			totalScore+=scoreValue;
			levelScore=scoreValue;
		}
		
				
		// Values for the parameters of the details text
		moreText[0] = (DCTuxedo.smBonusLevel)?Integer.toString(getCollectibleDestroyed()):Integer.toString(getBearsDestroyed());
		moreText[1] = Integer.toString(smStatsCombosOf2);
		moreText[2] = Integer.toString(smStatsCombosOf3);
		moreText[3] = Integer.toString(smStatsCombosOf4);
		moreText[4] = Integer.toString(smStatsIceDestroyed);
		moreText[5] = Integer.toString(LevelMode.smPlayersLeft);
		moreText[6] = Integer.toString(scoreValue);
		moreText[7] = Integer.toString(levelScore);
		moreText[8] = Integer.toString((totalScore));

		// Prepare the menu
		smScoreCardMore = new MenuObject();
		smScoreCardMore.setScreen(1, 2, 1);
		smScoreCardMore.setStyle(MenuObject.STYLE_TRANSPARENT);
		smScoreCardMore.setSoftkey(1, 0);
		smScoreCardMore.setSoftkey(5, 1);
		smScoreCardMore.setItem(0, 1, smScoreCardMoreTopic, null, -1);
		smScoreCardMore.setItem(1, 1, Toolkit.replaceParameters(smScoreCardTextMore, moreText), null, -1);		
		smScoreCardMore.setImageFonts(DCTuxedo.smImageFonts[0], DCTuxedo.smImageFonts[1], DCTuxedo.smImageFonts[1]);	
		
		
		DCTuxedo.setBounds(smScoreCardMore, 5,(DCTuxedo.smScreenHeight>>2)-25, (DCTuxedo.smScreenWidth-10), (DCTuxedo.smScreenHeight+100)>>1);
	}

	private static boolean isSolid(int x,int y){
		
		// Points outside the level count as solid.
		if(x<0 || x>smTileLevelWidth*smTileWidth-1|| y<0||y>smTileLevelHeight*smTileHeight-1)
			return true;
		
		int xTile=x/smTileWidth;
		int yTile=y/smTileHeight;
		
		int tid=getTile(xTile,yTile);
		
		// Every tile except the two no-collision ids blocks.
		return (CatapultMode.NO_COLLISION_ID!=tid&&CatapultMode.NO_COLLISION_ID2!=tid);
	}


	private static boolean isTileInteresting(int tid){
		for(int i=0;i<CatapultMode.INTERESTING_ID.length;i++){
			if(CatapultMode.INTERESTING_ID[i]==tid){
				return true;
			}
			
		}
		
		return false;
		
	}
	
	/**
	 * Line segment intersection of (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4).
	 * 
	 * @return 1 if the lines are coincident, 2 if they are parallel,
	 *         3 if the segments intersect, 4 if only the lines intersect
	 */
	public static final int lineIntersect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4)
	{
		int denominator;
		
		int ua;
		int ub;
		
		int ua_t;
		int ub_t;

		denominator = ((y4 - y3) * (x2 - x1)) - ((x4 - x3) * (y2 - y1));
		ua_t = ((x4 - x3) * (y1 - y3)) - 
			((y4 - y3) * (x1 - x3));
		ub_t = ((x2 - x1) * (y1 - y3)) - 
			((y2 - y1) * (x1 - x3));
				
		// If both lines have same slope they are either coincident or parallel
		if (denominator == 0)
		{
			return (ua_t == 0 && ub_t == 0 ? 1 : 2);			
		}
		else
		{
			// Fixed point parameters, 65536 == 1.0
			ua = (ua_t << 16) / denominator;
			ub = (ub_t << 16) / denominator;
			if (ua >= 0 && ua <= 65536 && ub >= 0 && ub <= 65536)
			{
				return 3;		// Segment line: they DO intersect
			}
				
			return 4;			// Line: they DO intersect
		}
		
	}	
	
	public static final void loadBackgroundEffect()
	{
		// Column 5 equal to 2 loads the spark sprite; any other value loads the two snow patterns.
		if (smTerritories[DCTuxedo.smSelectedTerritory][5] == 2)
		{					
			smSparkImage = new SpriteObject(smAnimations[20], true);
		}
		else
		{	
			smSnowPattern1 = new SpriteObject(smAnimations[18], false);
			smSnowPattern2 = new SpriteObject(smAnimations[19], false);			
		}	
	}

	// Constants
	public static int TERRITORIES = 40;

	// Game objects;
	public static int smScaleFactorX, smScaleFactorY;

	

	public static int smPlayerGoalScore;
	
	public static int []smSortedIsometricPieces;
	

	
	public static int smStartX, smStartY;
	public static int smCameraMode;
	
	// Camera ifo
	private static int 	smCameraMoveTime;
	private static int 	smCameraMoveDuration;
	private static int 	smCameraStartX;
	private static int 	smCameraStartY;
	
	private static int 	smCameraAreaX;
	private static int 	smCameraAreaY;
	private static int 	smCameraAreaWidth;
	private static int 	smCameraAreaHeight;
	
	
	public static int smBossHitsLeft, smBossHitsTotal;
	public static int smBossType;

	

	/**
	 * Reads one level from a packed file of a version byte, a 4-byte offset per level, then level
	 * data. Object records are applied in file order, so the level-info record (type 0) must come
	 * before any record scaled by tile size. The stream is closed at the end, but not on the
	 * level-info-only return.
	 */
	public static void loadLevel(DataInputStream inputStream, int level, boolean loadLevelInfoOnly, int paddingMode) throws IOException {
		int i;
		int i2;
		int decoCount = 0;

		// Cleared so a level without a boss, cage or button does not inherit the previous level's
		// ones.
		smBossDrop = null;
		smBossStill = null;
		smCageClosed = null;
		smCageOpen = null;
		smLevelContainsButton = false;

		inputStream.read(); // magic byte/version

		// Each level has a 4-byte entry in the offset table.
		inputStream.skip(level * 4); // skip levels before wanted level

		// read level start offset
		int offset = inputStream.readInt();
		
		// The offset counts from the end of this level's table entry, not from the file start.
		inputStream.skip(offset);

		smTileLevelWidth = inputStream.read();
		smTileLevelHeight = inputStream.read();

		int tileLeftPadding   = 0;
		int tileRightPadding  = 0;
		int tileTopPadding    = 0;
		int tileBottomPadding = 0;
		
		// Modes 1 and 2 pad a level smaller than the screen, using 30x24 tiles. Example: 176 px
		// wide gives 176/30+1 = 6 tiles, so a 4-wide level gets 2 columns of left padding.
		if( paddingMode == 1 || paddingMode == 2 ) {
			final int screenTilesX = DCTuxedo.smScreenWidth / 30 + 1;
			final int screenTilesY = DCTuxedo.smScreenHeight / 24 + 1;
			
			if( screenTilesX > smTileLevelWidth ) {
				if( paddingMode == 1 ) {
					tileLeftPadding = (screenTilesX - smTileLevelWidth);
				} else if( paddingMode == 2 ) {
					tileLeftPadding = (screenTilesX - smTileLevelWidth);
				}
				smTileLevelWidth = screenTilesX;
			}
			
			if( screenTilesY > smTileLevelHeight ) {
				if( paddingMode == 1 ) {
					tileTopPadding = 0;
					tileBottomPadding = (screenTilesY - smTileLevelHeight);
				} else if( paddingMode == 2 ) {
					tileTopPadding = (screenTilesY - smTileLevelHeight);
					tileBottomPadding = 0;
				}
				smTileLevelHeight = screenTilesY;
			}
		}
		
		int tiles = smTileLevelWidth * smTileLevelHeight;
		
		smTiles = null;
		smTiles = new byte[tiles];

		int tileX = 0;
		int tileY = 0;
		
		// Tiles are row-major (i = tileY * width + tileX). Only cells inside the unpadded region
		// consume bytes from the stream, and padding cells get 0x7F until fillPaddedArea
		// overwrites them.
		for (i = 0; i < tiles; i++) {
			if( tileX >= tileLeftPadding && tileX < smTileLevelWidth - tileRightPadding && 
				tileY >= tileTopPadding && tileY < smTileLevelHeight - tileBottomPadding ) {
				byte tile = inputStream.readByte();
				
				// Level 44 keeps its tiles as stored, with no bonus stats and no button flag.
				if (level != 44) {
					// Before level 44, explosion blocks are downgraded unless unlock bit 64 is
					// set.
					if (tile == CatapultMode.BLOCK_EXPLOSION && level < 44 && !LevelMode.getMask(DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_DYNAMITES)) {
						tile = CatapultMode.BLOCK_SLIGHTLY_BROKEN;
					}
					if (tile == CatapultMode.BLOCK_BONUS1 || tile == CatapultMode.BLOCK_BONUS2) {
						addStatsObject(14, 0);
					}
					if (tile == CatapultMode.BLOCK_SWITCH) { // level contains button.
						smLevelContainsButton = true;
					}
				}
				smTiles[i] = tile;
			} else {
				smTiles[i] = (byte)0x7F;
			}
			
			tileX++;
			if(tileX >= smTileLevelWidth) {
				tileX = 0;
				tileY++;
			}
		}

		if( paddingMode == 2 ) {
			fillPaddedArea(tileLeftPadding, 0, tileTopPadding, tileBottomPadding, true);
		} else {
			fillPaddedArea(tileLeftPadding, 0, tileTopPadding, tileBottomPadding, false);
		}
		
		// Signed count; zero or negative reads no objects.
		int objects = (int)inputStream.readShort();

		smGameObjects = null;
		smGameObjects = new SpriteObject[40];
		// These arrays are allocated once and reused across loads. smStratTerritoryCount is not
		// reset here either.
		if (smTerritories == null) {
			smTerritories = new int[TERRITORIES][];
			smDecos = new int[60];
			smSortedIsometricPieces = null;
			smSortedIsometricPieces = new int[TERRITORIES + 20];
		}
		for (i = 0; i < objects; i++) {
			int type = inputStream.read();
			switch (type) {
				case 0: // Level info
					int startTileX = inputStream.read();
					int startTileY = inputStream.read();
					int mapType = inputStream.read();
					int levelType = inputStream.read();
					
					short playerGoalScore = inputStream.readShort();
					DCTuxedo.smFreeFlightMode = (mapType >> 1 & 0x1) == 1;
					DCTuxedo.smCatapultLevel = levelType == 1 || levelType == 3;
					DCTuxedo.smMapLevel = levelType == 2;
					DCTuxedo.smSnowEffect = mapType == 1;
					DCTuxedo.smBonusLevel = levelType == 3;
					DCTuxedo.smStrategyLevel = levelType == 4;

					smPlayerGoalScore = playerGoalScore;
					
					int count = (int)inputStream.readShort();
					inputStream.read(); // Skip junk
					// A count of zero or less keeps the previous smVars.
					if (count > 0) {
						smVars = null;
						smVars = new short[count];
					}
	
					for (i2 = 0; i2 < count; i2++) {
						smVars[i2] = inputStream.readShort();
					}
					// Returns before tile sizes and start position are set.
					if (loadLevelInfoOnly) {
						return;
					}
	
					if (DCTuxedo.smMapLevel) {
						smTileWidth = 60;
						smTileHeight = 7;
						smLevelWidth = smTileWidth * smTileLevelWidth - 15;
						smLevelHeight = smTileHeight * smTileLevelHeight - 12;
					} else if( DCTuxedo.smStrategyLevel) {
						smTileWidth = 60;
						smTileHeight = 60;
						smLevelWidth = smTileWidth * smTileLevelWidth;
						smLevelHeight = smTileHeight * smTileLevelHeight;
					} else {
						smTileWidth = 30;
						smTileHeight = 24;
						// 30 * 12 << 9 = 184320 and 24 * 12 << 9 = 147456.
						smScaleFactorX = smTileWidth * 12 << 9;
						smScaleFactorY = smTileHeight * 12 << 9;
						smLevelWidth = (smTileWidth) * smTileLevelWidth;
						smLevelHeight = (smTileHeight) * smTileLevelHeight;
					}
	
					// 16.16 fixed point, e.g. start tile 3 at width 30 gives 90 << 16.
					smStartX = (startTileX + tileLeftPadding) * smTileWidth << 16;
					smStartY = (startTileY + tileTopPadding) * smTileHeight << 16;
	
					break;
					
				case 18: // TERRITORIES
					int territoryId = inputStream.read();
					int territoryTileX = inputStream.read();
					int territoryTileY = inputStream.read();
					int attr4 = inputStream.read();
					int attr5 = inputStream.read();
					int attr2 = inputStream.read();
					inputStream.read(); // unused
					
					int neighbourUp = inputStream.read();
					int neighbourRight = inputStream.read();
					int neighbourDown = inputStream.read();
					int neighbourLeft = inputStream.read();
					
					// territoryId must be below TERRITORIES (40). Slots are [x px, y px, attr2,
					// id, attr4, attr5, neighbourUp..neighbourLeft].
					smTerritories[territoryId] = new int[10];
					smTerritories[territoryId][TERRITORY_X] = territoryTileX * smTileWidth;
					smTerritories[territoryId][TERRITORY_Y] = smTileHeight * territoryTileY;
					smTerritories[territoryId][2] = attr2;
					smTerritories[territoryId][3] = territoryId;
					smTerritories[territoryId][4] = attr4;
					smTerritories[territoryId][5] = attr5; // type of our own minimap
					smTerritories[territoryId][TERRITORY_NEIGHBOUR_UP] = neighbourUp;
					smTerritories[territoryId][TERRITORY_NEIGHBOUR_RIGHT] = neighbourRight;
					smTerritories[territoryId][TERRITORY_NEIGHBOUR_DOWN] = neighbourDown;
					smTerritories[territoryId][TERRITORY_NEIGHBOUR_LEFT] = neighbourLeft;
					
					// odd rows are shifted half a tile
					if (territoryTileY % 2 == 1) {
						// 30 is half of the 60-pixel tile used by map and strategy levels.
						smTerritories[territoryId][TERRITORY_X] += 30;
					}
					// Holds the highest territory id seen, not a count.
					if (smStratTerritoryCount < territoryId) {
						smStratTerritoryCount = territoryId;
					}
					break;
					
				case 19: // Stratecy decos
					// Stored as triples [type + 1, x px, y px], even though x and y come first in
					// the file. 60 ints hold at most 20 decos.
					smDecos[decoCount * 3 + 1] = inputStream.read() * smTileWidth;
					smDecos[decoCount * 3 + 2] = inputStream.read() * smTileHeight;
					smDecos[decoCount * 3 + 0] = inputStream.read() + 1;
					decoCount++;
					break;
					
				case 10: // Camera drive start
					// Centres the screen on the tile, then clamps to the level. The upper clamp
					// runs last, so a level smaller than the screen ends up with a negative start.
					LevelMode.smCameraDriveStartX = (((inputStream.read() + tileLeftPadding) * smTileWidth) - (DCTuxedo.smScreenWidth >> 1));
					LevelMode.smCameraDriveStartY = (((inputStream.read() + tileTopPadding) * smTileHeight) - (DCTuxedo.smScreenHeight >> 1));
					if (LevelMode.smCameraDriveStartX < 0) {
						LevelMode.smCameraDriveStartX = 0;
					}
					if (LevelMode.smCameraDriveStartY < 0) {
						LevelMode.smCameraDriveStartY = 0;
					}
					if (LevelMode.smCameraDriveStartX > (smLevelWidth - DCTuxedo.smScreenWidth)) {
						LevelMode.smCameraDriveStartX = (smLevelWidth - DCTuxedo.smScreenWidth);
					}
					if (LevelMode.smCameraDriveStartY > (smLevelHeight - DCTuxedo.smScreenHeight)) {
						LevelMode.smCameraDriveStartY = (smLevelHeight - DCTuxedo.smScreenHeight);
					}
					break;
					
				case 16: // camera area.
					int x = (inputStream.read() + tileLeftPadding) * smTileWidth;
					int y = (inputStream.read() + tileTopPadding) * smTileHeight;
					int w = inputStream.read() * smTileWidth;
					int h = inputStream.read() * smTileHeight;
					
					smCameraAreaX = x;
					smCameraAreaY = y;
					smCameraAreaWidth = w;
					smCameraAreaHeight = h;
					break;
				case 11:
					int lx1 = inputStream.read() + tileLeftPadding;
					int ly1 = inputStream.read() + tileTopPadding;
					// Velocity fields pack the target tile in the high 16 bits and a byte in the
					// low bits. Example: tile 5, byte 7 gives 0x50007.
					int lx2 = (inputStream.read() + tileLeftPadding) << 16;
					int ly2 = (inputStream.read() + tileTopPadding) << 16;
					int nx =  inputStream.read();
					int ny =  inputStream.read();
					int number =  putObject(lx1, ly1, 15);
					
					// A result of -1 means nothing was placed, so the record is skipped.
					if (number != -1) {
						smGameObjects[number].mXVel = lx2 | nx;
						smGameObjects[number].mYVel = ly2 | ny;
					}
					break;
				case 7:
					int sx1 = inputStream.read() + tileLeftPadding;
					int sy1 = inputStream.read() + tileTopPadding;
					int sxf = inputStream.read() ;
					int syf = inputStream.read() ;
					
					number = putObject(sx1, sy1, 3);
					if (number != -1) {
						// Adds a pixel offset in 16.16 to the placed object's position.
						smGameObjects[number].mX = smGameObjects[number].mX + (sxf << 16);
						smGameObjects[number].mY = smGameObjects[number].mY + (syf << 16);
					}
					break;
				case 8: // PUT
					int stars = inputStream.read();
					
					int lx = inputStream.read();
					int ly = inputStream.read();
					
					number = putObject(lx + tileLeftPadding, ly + tileTopPadding, stars + 4);
					break;
				case 12: // BOSS object
					int bossType = inputStream.read();
					// Stored 1-based; every type above 1 uses the third animation pair.
					smBossType = (bossType + 1);
					
					int stillAnim;
					int dropAnim;
					if (bossType == 0) {
						stillAnim = 4;
						dropAnim = 3;
					} else if( bossType == 1) {
						stillAnim = 7;
						dropAnim = 6;
					} else {
						stillAnim = 10;
						dropAnim = 9;
					}

					addStatsObject(10, 0);
					
					smBossStill = new SpriteObject(smAnimations[stillAnim], true);
					smBossDrop = new SpriteObject(smAnimations[dropAnim], true);
					
					smBossDrop.mX = 0;
					smBossDrop.mY = 0;
					// Six waypoints as x,y pixel pairs.
					smBossWaypoints = new int[6 * 2];
					
					smBossStill.mX = (inputStream.read() + tileLeftPadding) * smTileWidth;
					smBossStill.mY = (inputStream.read() + tileTopPadding) * smTileHeight;

					int n = 0;
					smBossWaypoints[n++] = (inputStream.read() + tileLeftPadding) * smTileWidth;
					smBossWaypoints[n++] = (inputStream.read() + tileTopPadding) * smTileHeight;
					
					smBossWaypoints[n++] = (inputStream.read() + tileLeftPadding) * smTileWidth;
					smBossWaypoints[n++] = (inputStream.read() + tileTopPadding) * smTileHeight;
					
					smBossWaypoints[n++] = (inputStream.read() + tileLeftPadding) * smTileWidth;
					smBossWaypoints[n++] = (inputStream.read() + tileTopPadding) * smTileHeight;
					
					smBossWaypoints[n++] = (inputStream.read() + tileLeftPadding) * smTileWidth;
					smBossWaypoints[n++] = (inputStream.read() + tileTopPadding) * smTileHeight;
					
					smBossWaypoints[n++] = (inputStream.read() + tileLeftPadding) * smTileWidth;
					smBossWaypoints[n++] = (inputStream.read() + tileTopPadding) * smTileHeight;
					
					smBossWaypoints[n++] = (inputStream.read() + tileLeftPadding) * smTileWidth;
					smBossWaypoints[n++] = (inputStream.read() + tileTopPadding) * smTileHeight;

					// Hits are one plus each waypoint whose x and y are both nonzero, e.g. three
					// set waypoints give 4 hits.
					smBossHitsLeft = 1;
					smBossHitsTotal = 1;
					
					for( int iBossWaypoint = 0; iBossWaypoint < smBossWaypoints.length / 2; iBossWaypoint++ ) {
						if( smBossWaypoints[iBossWaypoint * 2 + 0] != 0 && smBossWaypoints[iBossWaypoint * 2 + 1] != 0 ) {
							smBossHitsLeft++;
							smBossHitsTotal++;
						}
					}

					int cagePosX = inputStream.read() + tileLeftPadding;
					int cagePosY = inputStream.read() + tileTopPadding;
					int cageDirection = Math.abs(inputStream.read());

					smCageOpen = new SpriteObject(smAnimations[40], true);
					smCageClosed = new SpriteObject(smAnimations[148], false);
					smCageType = 0;
					
					smCageOpen.mX = cagePosX * smTileWidth;
					smCageOpen.mY = cagePosY * smTileHeight;
					
					// Collision data is read as count, one skipped value, then the rope x,y offset
					// from the cage.
					short []boxes = smCageOpen.getCurrentAnimationData();
					int frame = smCageOpen.getFirstCollisionBox();
					count = boxes[frame++];
					frame++; // skip one value before the rope position
					smCageRopeX = smCageOpen.mX + boxes[frame++];
					smCageRopeStartY = smCageOpen.mY + boxes[frame++];
					
					smCageOpen.mXVel = smCageRopeX;
					// mXVel/mYVel hold a rope point two tiles below the rope start.
					smCageOpen.mYVel = smCageRopeStartY + (smTileHeight << 1);
					
					smCageRopeEndY = smCageRopeStartY;
					
					// Direction 1 lifts the rope end to the top of its tile row, and each step
					// above 1 lifts one more tile. Example: start 100, tile 24 gives 96, and
					// direction 3 gives 96 - 48 = 48.
					if( cageDirection > 0 ) {
						smCageRopeEndY -= smCageRopeStartY % smTileHeight;
					}
					if( cageDirection > 1 ) {
						smCageRopeEndY -= smTileHeight * (cageDirection - 1);
					}

					break;
					
				case 13: // Catapult info
					int ax = ((inputStream.read() + tileLeftPadding)) * smTileWidth;
					int ay = ((inputStream.read() + tileTopPadding)) * smTileHeight;

					CatapultMode.smCatapultStartAngle = inputStream.readShort();
					CatapultMode.smCatapultArmLength = inputStream.read();
					CatapultMode.smCatapultRotateSpeed = inputStream.readShort();
					CatapultMode.smCatapultRotateSlowDown = inputStream.readShort();
					
					int nax = inputStream.read();
					int nay = inputStream.read();
					
					ax += nax;
					ay += nay;
					// 16.16 fixed point.
					CatapultMode.smCatapultX = ax << 16;
					CatapultMode.smCatapultY = ay << 16;

					CatapultMode.smHitSpeedMultiplier = inputStream.readShort();

					break;

				case 17: // unused
					inputStream.read();
					break;
				case 14: // Penguin info
					int px = inputStream.read() + tileLeftPadding;
					int py = inputStream.read() + tileTopPadding;
					short penguinDown = inputStream.readShort();
					short penguinSpeed = inputStream.readShort();
					short penguinStartMode = inputStream.readShort();
					
					CatapultMode.smPenguinStartX = (px * smTileWidth);
					// One tile lower, at the bottom edge of the penguin's tile.
					CatapultMode.smPenguinStartY = ((py + 1) * smTileHeight);

					CatapultMode.smPenguinRandomFactor = penguinDown;
					CatapultMode.smPenguinStartSpeedY = penguinSpeed;
					CatapultMode.smPenguinStartMode = penguinStartMode;
					
					break;
					
				case 15: // EXIT				
					int exitTileX = 	inputStream.read() + tileLeftPadding;
					int exitTileY = 	inputStream.read() + tileTopPadding;
					int xOffs = inputStream.read();
					int sizef = inputStream.read();

					// X gets a pixel offset, Y is centred in the tile, and the radius is a quarter
					// of sizef tiles (sizef 4 at width 30 gives 30).
					CatapultMode.smGoalX = exitTileX * smTileWidth + xOffs;
					CatapultMode.smGoalY = exitTileY * smTileHeight + (smTileHeight >> 1);
					CatapultMode.smGoalRadius = (sizef * smTileWidth) >> 2;

					break;
			}
			
		}

		if( DCTuxedo.smMapLevel ) {
			if( DCTuxedo.smCompletedMaps.length > 39 ) {
				DCTuxedo.smCompletedMaps[39] = 5;
			}
			// Runs after every territory record is read, since connections and draw order need
			// them all.
			calculateTerritoryConnections();
			sortIsometricPieces();
		}

		inputStream.close();

		Toolkit.freeHeap(4);
		// Derived from whether a boss record appeared, which works because smBossStill was cleared
		// at the start.
		DCTuxedo.smBossLevel = smBossStill != null;
	}

	/**
	 * Arrays are created once and refilled. An unknown parallax value leaves the previous sprites
	 * and colors, and parallax 2 has only one sprite.
	 */
	public static void loadParallaxSprites(int parallax) {
		int sprite0_id;
		int sprite1_id;
		
		if( smParallaxSprites == null) {
			smParallaxSprites = new SpriteObject[2];
		}
		if( smParallaxColors == null ) {
			smParallaxColors = new int[4];
		}
		
		if( parallax == 0 ) {
			sprite0_id = 128;
			sprite1_id = 127;
			smParallaxSprites[0] = new SpriteObject(smAnimations[sprite0_id], false);
			smParallaxSprites[1] = new SpriteObject(smAnimations[sprite1_id], false);
			// Colors
			smParallaxColors[0] = 0xffa055;
			smParallaxColors[1] = 0xfffd7d;
			smParallaxColors[2] = 0x99e6ff;
			smParallaxColors[3] = 0x8d7e7f;
		}
		else if( parallax == 1 ) {			
			sprite0_id = 130;
			sprite1_id = 129;
			smParallaxSprites[0] = new SpriteObject(smAnimations[sprite0_id], false);
			smParallaxSprites[1] = new SpriteObject(smAnimations[sprite1_id], false);
			smParallaxColors[0] = 0x8bcaff;
			smParallaxColors[1] = 0xfef001;
			smParallaxColors[2] = 0xa9dcea;
			smParallaxColors[3] = 0xfcffff;
		}
		else if( parallax == 2) {
			sprite0_id = 131;
			smParallaxSprites[0] = new SpriteObject(smAnimations[sprite0_id], false);
			smParallaxSprites[1] = null;
			
			smParallaxColors[0] = 0x5596b1;
			smParallaxColors[1] = 0x846d51;
			smParallaxColors[2] = 0x846d51;
			smParallaxColors[3] = 0xC4641D;
		}
		
		else if( parallax == 3) {
			sprite0_id = 132;
			sprite1_id = 133;
			smParallaxSprites[0] = new SpriteObject(smAnimations[sprite0_id], false);
			smParallaxSprites[1] = new SpriteObject(smAnimations[sprite1_id], false);
			
			smParallaxColors[0] = 0x45c4ed;
			smParallaxColors[1] = 0xf2d4d8;
			smParallaxColors[2] = 0xffffff;
			smParallaxColors[3] = 0xb6dbf3;
		}
	}
	
	public static final void loadTiles() {
		if( DCTuxedo.smStrategyLevel ) {
			smTileImage = SpriteObject.getImage(ResourceIDs.IMG_STRATEGY_MAP_TILES, 0, 1);
		} else if( smTerritories != null ) {
			// Picks the tile sheet from the selected territory's minimap type (slot 5). The ice
			// sheet is loaded only on this path.
			switch( smTerritories[DCTuxedo.smSelectedTerritory][5] ) {
			case 0: 
				smTileImage = SpriteObject.getImage(ResourceIDs.IMG_TILES_CHAPTER_1, 0, 1);	
				break;
			case 1:
				smTileImage = SpriteObject.getImage(ResourceIDs.IMG_TILES_CHAPTER_2, 0, 1);
				break;
			default:
				smTileImage = SpriteObject.getImage(ResourceIDs.IMG_TILES_CHAPTER_3, 0, 1);
				break;
			}		

			smIceTileImage =  SpriteObject.getImage(ResourceIDs.IMG_TILES_ICE, 0, 1);
		}
	}
	
	/* ******
	 * Camera handling
	 * *****
	 */
	public static final void moveCameraLinear(int x, int y, int dt) {
		// Mode 1 is a linear move from the current camera position; elapsed time restarts at 0.
		smCameraMode = 1;
		smCameraStartX = smCameraX;
		smCameraStartY = smCameraY;
		smCameraTargetX = x;
		smCameraTargetY = y;
		smCameraMoveDuration = dt;
		smCameraMoveTime = 0;
	}
	
	/**
	 * True only strictly inside the triangle: the two tests require all three edge cross products
	 * to share a sign. Points on an edge and degenerate triangles give false.
	 */
	private static final boolean pointInTriangle(int px, int py, int x1, int y1, int x2, int y2, int x3, int y3) {
		// area
		int a1 = (py - y2) * (x3 - x2) - (px - x2) * (y3 - y2);
		
		boolean s1 = ((py - y1) * (x2 - x1) - (px - x1) * (y2 - y1)) * a1 > 0;
		boolean s2 = a1 * ((py - y3) * (x1 - x3) - (px - x3) * (y1 - y3)) > 0;
		
		return s1 & s2;
	}

	// animation index per object type
	private static final int[] smObjectDefinitions = { 0, 0, 0, 62, 66, 67, 14, 68, 15, 13, 0, 0, 0, 0, 0, 2 };

	public static boolean smActionKeyPressed;


	private static int smActiveTicker;

	private static int mTileWidth;
	private static int mTileHeight;

	private static int mMapHeight;

	private static int mWindowWidth;
	private static int mWindowHeight;

	private static int mBackBufferWidth;
	private static int mBackBufferHeight;
	private static Graphics mBackBufferGraphics;
	private static int mMapXPos;
	private static int mMapYPos;

	private static boolean mRedrawBackBuffer;

	private static Image mBackBuffer;
	public static boolean smDrawOffscreenBufferToScreen;
	public static boolean smDrawToOffscreenBuffer;





	// returns the slot index of the new object, or -1 when all slots are taken
	public static int putObject(int aTileX, int aTileY, int aType) {
		// Only the first 40 slots are searched, so smGameObjects needs at least 40 entries.
		for (int i = 0; i < 40; i++) {
			if (smGameObjects[i] != null) {
				continue;
			}
			// aType indexes smObjectDefinitions, so it must be 0 to 15.
			smGameObjects[i] = new SpriteObject(smAnimations[smObjectDefinitions[aType]], true);
			smGameObjects[i].mType = aType;
			// Positions are 16.16 fixed-point pixels. Tile 3 with 16 pixel tiles gives (3 << 16) *
			// 16, which is 48.0.
			smGameObjects[i].mX = (aTileX << 16) * smTileWidth;
			smGameObjects[i].mY = (aTileY << 16) * smTileHeight;
			// The velocity fields hold the spawn tile here, with the row stored one higher.
			smGameObjects[i].mXVel = aTileX;
			smGameObjects[i].mYVel = aTileY + 1;
			// These types start at a random point in their animation, so several of them do not
			// play in step.
			if (aType == 4 || aType == 5 || aType == 6 || aType == 7 || aType == 8 || aType == 9) {
				smGameObjects[i].setAnimationTime(getRandom(2500));
			}
			addStatsObject(aType, 0);
			return i;
		}
		return -1;
	}

	public static final boolean rectangleCollision(final int x1, final int y1, final int w1, final int h1,
			final int x2, final int y2, final int w2, final int h2) {
		// Edges are exclusive: rectangles that only touch, such as x 0 width 10 and x 10, do not
		// collide.
		return y1 + h1 > y2 && y1 < y2 + h2 && x1 + w1 > x2 && x1 < x2 + w2;
	}

	public static final void release() {
		// After release() the tables are null, and sqrt throws until they are built again.
		smSinTable = null;
		smSqrtTable = null;
		smMathInitialized = false;
	}

	public static final void reset() {
		smActionKeyPressed = false;
	}

	public static final void resetCamera() {
		smCameraMode = 0;
		smCameraMoveTime = 0;
		smCameraMoveDuration = 0;
	}

	public static final void resetEffects() {
		for (int i = 0; i < 50; i++) {
			smEffects[i] = null;
		}

		smLastEffectDelete = 0;
	}

	public static final void resetLowEffects() {
	}

	public static final void resetStats() {
		smStatsCombosOf2 = 0;
		smStatsCombosOf3 = 0;
		smStatsCombosOf4 = 0;
		smStatsIceDestroyed = 0;
		smPlayerScore = 0;
		smPlayerLevelMaximumScore = 0;
		// When set, smStatistics must have at least 32 entries; null is skipped.
		if (smStatistics != null)
			for (int i = 0; i < 32; i++) {
				smStatistics[i] = 0;
			}
	}

	// this method finds if 2 points are on the same side of a given line
	private static boolean sameSideOfLine(final int x, final int z, final int lx1, final int lz1, final int lx2,
			final int lz2, final int hx1, final int hz1) {
		final int px = hx1 - lx2;
		final int pz = hz1 - lz2;

		final int side1 = px * (lz1 - lz2) * ((z - lz2) * px);
		final int side2 = pz * (lx1 - lx2) * ((x - lx2) * pz);

		return side1 + side2 >= 0;
	}

	public static void scrollingMapCreate(int aTileWidth, int aTileHeight, int aMapWidth, int aMapHeight,
			int aWindowWidth, int aWindowHeight) {

		GameEngine.mMapWidth = aMapWidth;
		GameEngine.mMapHeight = aMapHeight;

		mRedrawBackBuffer = true;
		GameEngine.mTileWidth = aTileWidth;
		GameEngine.mTileHeight = aTileHeight;
		GameEngine.mWindowWidth = aWindowWidth;
		GameEngine.mWindowHeight = aWindowHeight;

		scrollingMapCreateBackBuffer(aWindowWidth, aWindowHeight);
	}

	private static void scrollingMapCreateBackBuffer(final int aWindowWidth, final int aWindowHeight) {
		// The buffer covers the window rounded up to whole tiles, plus one extra column and row,
		// so a window that is not tile-aligned still fits. A window 180 wide with 16 pixel tiles
		// gives 11, rounded up to 12, then 13 columns.
		int aTileColumns = aWindowWidth / mTileWidth;
		int aTileRows = aWindowHeight / mTileHeight;
		if (aWindowWidth % mTileWidth != 0) {
			aTileColumns++;
		}

		if (aWindowHeight % mTileHeight != 0) {
			aTileRows++;
		}

		aTileColumns++;

		mBackBufferWidth = aTileColumns;
		mBackBufferHeight = aTileRows + 1;

		mBackBuffer = Image.createImage(mBackBufferWidth * mTileWidth, mBackBufferHeight * mTileHeight);
		mBackBufferGraphics = mBackBuffer.getGraphics();
	}

	public static void scrollingMapDestruct() {
		smTiles = null;
		mBackBuffer = null;
		mBackBufferGraphics = null;

	}

	public static void scrollingMapDraw(final Graphics aGraphics, int aPX, int aPY, final int aWindowWidth,
			final int aWindowHeight, int aScrollX, int aScrollY) {

		if (aScrollX < 0) {
			aScrollX = 0;
		}

		if (aScrollY < 0) {
			aScrollY = 0;
		}

		// The map must be at least as large as the window in pixels, or this clamp yields a
		// negative scroll.
		if (mWindowWidth + aScrollX >= mMapWidth * mTileWidth) {
			aScrollX = mMapWidth * mTileWidth - mWindowWidth;
		}

		if (mWindowHeight + aScrollY >= mMapHeight * mTileHeight) {
			aScrollY = mMapHeight * mTileHeight - mWindowHeight;
		}

		int aMapX = aScrollX / mTileWidth;
		int aMapY = aScrollY / mTileHeight;

		int aScrollMapX = aMapX - mMapXPos;
		int aScrollMapY = aMapY - mMapYPos;
		if (!mRedrawBackBuffer) {

			// Each pass moves the buffer origin by at most one tile per axis and draws only the
			// newly exposed column and row, so a jump of several tiles costs several passes.
			while (aScrollMapX != 0 || aScrollMapY != 0) {
				aMapX = mMapXPos;
				aMapY = mMapYPos;

				// move back buffer
				if (aScrollMapX > 0) {
					aMapX++;
				} else if (aScrollMapX < 0) {
					aMapX--;
				}

				if (aScrollMapY > 0) {
					aMapY++;
				} else if (aScrollMapY < 0) {
					aMapY--;
				}

				// draw blank area when map moves right
				if (aScrollMapX > 0) {
					int aStripTileX = mMapXPos + mBackBufferWidth;
					int aBufferEndTileY = mMapYPos + mBackBufferHeight;
					int aStripWidth = aMapX - mMapXPos;
					int aStripHeight = aBufferEndTileY - aMapY;
					scrollingMapdrawTileArea((aMapX - 1) % mBackBufferWidth * mTileWidth, aMapY % mBackBufferHeight
							* mTileHeight, aStripTileX, aMapY, aStripWidth, aStripHeight);
					aScrollMapX--;

				} else if (aScrollMapX < 0) {
					int aStripWidth = mMapXPos - aMapX;
					int aBufferEndTileY = mMapYPos + mBackBufferHeight;

					scrollingMapdrawTileArea(aMapX % mBackBufferWidth * mTileWidth, aMapY % mBackBufferHeight
							* mTileHeight, aMapX, aMapY, aStripWidth, aBufferEndTileY - aMapY);
					aScrollMapX++;
				}

				// draw blank area when map moves down
				if (aScrollMapY > 0) {
					aScrollMapY--;
					int aStripTileY = mMapYPos + mBackBufferHeight;
					scrollingMapdrawTileArea(aMapX % mBackBufferWidth * mTileWidth, (aMapY - 1) % mBackBufferHeight
							* mTileHeight, aMapX, aStripTileY, mBackBufferWidth, aMapY - mMapYPos);
				} else if (aScrollMapY < 0) {
					aScrollMapY++;
					scrollingMapdrawTileArea(aMapX % mBackBufferWidth * mTileWidth, aMapY % mBackBufferHeight
							* mTileHeight, aMapX, aMapY, mBackBufferWidth, mMapYPos - aMapY);
				}

				mMapXPos = aMapX;
				mMapYPos = aMapY;
			}
		} else {
			// A full redraw fills the buffer in four parts split at the wrap point, so each map
			// tile lands at its column modulo the buffer width and its row modulo the buffer
			// height.
			mRedrawBackBuffer = false;
			final int aTempWidth = mBackBufferWidth - aMapX;
			final int aTempHeight = mBackBufferHeight - aMapY;
			final int aBufferX = mTileWidth * aMapX;
			final int aBufferY = mTileHeight * aMapY;
			scrollingMapdrawTileArea(aBufferX, aBufferY, aMapX, aMapY, aTempWidth, aTempHeight);
			scrollingMapdrawTileArea(aBufferX, aBufferY - mTileHeight * aMapY, aMapX, aMapY + aTempHeight, aTempWidth,
					aMapY);
			scrollingMapdrawTileArea(aBufferX - mTileWidth * aMapX, aBufferY, aMapX + aTempWidth, aMapY, aMapX,
					aTempHeight);
			scrollingMapdrawTileArea(aBufferX - mTileWidth * aMapX, aBufferY - mTileHeight * aMapY, aMapX + aTempWidth,
					aMapY + aTempHeight, aMapX, aMapY);
		}

		mMapXPos = aMapX;
		mMapYPos = aMapY;

		final int aClipW = mBackBufferWidth * mTileWidth;
		final int aClipH = mBackBufferHeight * mTileHeight;
		// Scroll modulo the buffer size gives where the window starts inside the ring buffer.
		final int aClipX = aScrollX % aClipW;
		final int aClipY = aScrollY % aClipH;
		final int aClipNX = -aClipX;
		final int aClipNY = -aClipY;
		final int aClipPX = aClipW - aClipX;
		final int aClipPY = aClipH - aClipY;
		aGraphics.setClip(aPX, aPY, aWindowWidth, aWindowHeight);
		// The back buffer is a ring buffer, so the visible window can straddle its wrap point;
		// drawing it at four offsets covers every quadrant. With a 192 pixel wide buffer and
		// scroll 200, copies land at x -8 and 184.
		aGraphics.drawImage(mBackBuffer, aPX + aClipNX, aPY + aClipNY, Graphics.TOP | Graphics.LEFT);
		aGraphics.drawImage(mBackBuffer, aPX + aClipPX, aPY + aClipNY, Graphics.TOP | Graphics.LEFT);
		aGraphics.drawImage(mBackBuffer, aPX + aClipNX, aPY + aClipPY, Graphics.TOP | Graphics.LEFT);
		aGraphics.drawImage(mBackBuffer, aPX + aClipPX, aPY + aClipPY, Graphics.TOP | Graphics.LEFT);
	}

	public static int scrollingMapGetHeight() {
		return mMapHeight;
	}

	public static int scrollingMapGetWidth() {
		return mMapWidth;
	}

	private static void scrollingMapdrawTileArea(final int aPX, final int aPY, int aTileX, int aTileY, int aWidth,
			int aHeight) {
		// An empty strip draws nothing. Negative start tiles are clamped to 0, and the size is
		// trimmed at the map edge.
		if (aWidth == 0 || aHeight == 0) {
			return;
		}
		int aBackBufferTileX = aPX / mTileWidth;
		int aBackBufferTileY = aPY / mTileHeight;
		if (aTileX < 0) {
			aTileX = 0;
		}

		if (aTileY < 0) {
			aTileY = 0;
		}
		if (aTileX + aWidth > mMapWidth) {
			aWidth = mMapWidth - aTileX;
		}

		if (aTileY + aHeight > mMapHeight) {
			aHeight = mMapHeight - aTileY;
		}

		int aMapIndex = aTileX + aTileY * mMapWidth;

		int aHotspotPX;
		int aHotspotPY;
		int aColumns = smTileImage.getWidth() / mTileWidth;

		for (int y = 0; y < aHeight; y++) {
			int aBufferTileX = aBackBufferTileX;

			int aMapTileIndex = aMapIndex;
			for (int x = 0; x < aWidth; x++) {
				// Buffer positions wrap modulo the buffer size, matching the ring layout that
				// scrollingMapDraw reads.
				final int aCurrentPX = aBufferTileX % mBackBufferWidth * mTileWidth;

				final int aCurrentPY = aBackBufferTileY % mBackBufferHeight * mTileHeight;

				// Tile bytes are read unsigned, 0 to 255.
				int aIndex = smTiles[aMapTileIndex] & 0xff;

				// Strategy levels draw every index. Other levels draw nothing for indices below 12
				// and map 12 and up to image cell index minus 12. With 8 columns in the image,
				// index 21 becomes cell 9, which is column 1, row 1.
				if (DCTuxedo.smStrategyLevel) {
					aHotspotPX = aIndex % aColumns * mTileWidth;
					aHotspotPY = aIndex / aColumns * mTileHeight;

					mBackBufferGraphics.setClip(aCurrentPX, aCurrentPY, mTileWidth, mTileHeight);

					mBackBufferGraphics.drawImage(smTileImage, aCurrentPX - aHotspotPX, aCurrentPY - aHotspotPY, Graphics.TOP | Graphics.LEFT);
				} else if (aIndex > 11) {
					aIndex = aIndex - 12;

					aHotspotPX = aIndex % aColumns * mTileWidth;
					aHotspotPY = aIndex / aColumns * mTileHeight;

					mBackBufferGraphics.setClip(aCurrentPX, aCurrentPY, mTileWidth, mTileHeight);

					mBackBufferGraphics.drawImage(smTileImage, aCurrentPX - aHotspotPX, aCurrentPY - aHotspotPY, Graphics.TOP | Graphics.LEFT);
				}
				aMapTileIndex++;
				aBufferTileX++;

			}

			aBackBufferTileY++;
			aMapIndex += mMapWidth;
		}

	}

	private static void setCollisionDataFromTileProperties(int aTileType) {

		boolean aForceDefault = true;

		// records of three: tile type, friction var index, bounce var index
		final int aMax = CatapultMode.TILE_PROPERTIES.length / CatapultMode.TILE_SIZE;
		for (int i = 0; i < aMax; i++) {
			final int aOffset = i * CatapultMode.TILE_SIZE;

			// The first matching record wins. An unmatched type falls back to smVars 7 and 8.
			if (CatapultMode.TILE_PROPERTIES[aOffset + CatapultMode.TILE_ID] == aTileType) {
				smCollidedFriction = smVars[CatapultMode.TILE_PROPERTIES[aOffset + CatapultMode.TILE_FRICTION]];
				smCollidedBounce = smVars[CatapultMode.TILE_PROPERTIES[aOffset + CatapultMode.TILE_BOUNCE]];

				aForceDefault = false;
				break;
			}
		}

		if (aForceDefault) {
			smCollidedFriction = smVars[7];
			smCollidedBounce = smVars[8];
		}
	}

	public static void setStrategySelectedSprite(int offset) {
		smStrategySprites[19].setAnimationFrame(offset);
	}

	public static void setTextBoxGraphics(SpriteObject anObject) {
		smTextBox = anObject;

	}

	public static void setTile(int x, int y, byte anIndex) {
		// The row stride here is smTileLevelWidth, while the scrolling map code uses mMapWidth for
		// the same array. The two must be equal for both to address the same tile.
		smTiles[x + y * smTileLevelWidth] = anIndex;
	}

	public static void setTileScrollingMap(int aTileX, int aTileY, byte aTileId) {
		int aCurrentTileIndex = getTile(aTileX, aTileY);
		if (aCurrentTileIndex != aTileId) {
			if (aTileX < 0 || aTileX >= mMapWidth || aTileY < 0 || aTileY >= mMapHeight) {
				return;
			}

			// The map array is updated whenever the tile is in the map. The buffer is repainted
			// only when the tile lies inside its current window and has an index above 11.
			smTiles[aTileX + aTileY * mMapWidth] = aTileId;

			if (aTileX < mMapXPos || aTileX >= mMapXPos + mBackBufferWidth || aTileY < mMapYPos
					|| aTileY >= mMapYPos + mBackBufferHeight) {
				return;
			}

			aCurrentTileIndex = aTileId & 0xff;

			if (aCurrentTileIndex > 11) {

				aCurrentTileIndex = aCurrentTileIndex - 12;

				final int aCurrentPX = aTileX % mBackBufferWidth * mTileWidth;
				final int aCurrentPY = aTileY % mBackBufferHeight * mTileHeight;

				mBackBufferGraphics.setClip(aCurrentPX, aCurrentPY, smTileWidth, mTileHeight);

				final int aCurrentTileAX = aCurrentTileIndex % (smTileImage.getWidth() / smTileWidth) * mTileWidth;
				final int aCurrentTileAY = aCurrentTileIndex / (smTileImage.getWidth() / smTileWidth) * mTileHeight;

				mBackBufferGraphics.drawImage(smTileImage, aCurrentPX - aCurrentTileAX, aCurrentPY - aCurrentTileAY, Graphics.TOP | Graphics.LEFT);

			}
		}

	}

	public static final void sortIsometricPieces() {
		// smSortedIsometricPieces needs TERRITORIES + 20 entries, and slot 0 is never written or
		// sorted. Territory pieces keep ids 1 to TERRITORIES - 1, and the 20 others get 256 and
		// up, so with 40 territories they are 256 to 275.
		final int aObjectCount = TERRITORIES + 20;

		for (int i = 1; i < aObjectCount; i++) {
			if (i < TERRITORIES) {
				smSortedIsometricPieces[i] = i;
			} else {
				smSortedIsometricPieces[i] = 256 + (i - TERRITORIES);
			}

		}

		// bubble sort the pieces by their size
		boolean aSorted = false;
		int aSwap = 0;
		// Swaps happen only on a strict greater-than, so pieces of equal size keep their order.
		while (!aSorted) {
			aSorted = true;
			for (int i = 1; i < aObjectCount - 1; i++) {
				if (GameEngine.getIsometricPieceSize(smSortedIsometricPieces[i]) > GameEngine
						.getIsometricPieceSize(smSortedIsometricPieces[i + 1])) {
					aSwap = smSortedIsometricPieces[i];
					smSortedIsometricPieces[i] = smSortedIsometricPieces[i + 1];
					smSortedIsometricPieces[i + 1] = aSwap;
					aSorted = false;
				}
			}
		}
		return;
	}

	/**
	 * Integer floor square root. Each range shifts the argument into a table index below 256 and
	 * scales the result back. Any negative input returns 0.
	 */
	public static int sqrt(int aParam) {
		if (aParam < 65536) {
			if (aParam < 256) {
				return aParam < 0 ? 0 : smSqrtTable[aParam] >> 4;
			} else {
				int aResult;
				if (aParam < 4096) {
					if (aParam < 1024) {
						aResult = 1 + (smSqrtTable[aParam >> 2] >> 3);
					} else {
						aResult = 1 + (smSqrtTable[aParam >> 4] >> 2);
					}
				} else {
					if (aParam < 16384) {
						aResult = 1 + (smSqrtTable[aParam >> 6] >> 1);
					} else {
						aResult = 1 + smSqrtTable[aParam >> 8];
					}
				}
				if (aResult * aResult > aParam) {

					--aResult;
				}
				return aResult;
			}
		} else {
			if (aParam < 16777216) {
				int aResult;
				if (aParam < 1048576) {
					if (aParam < 262144)
						aResult = smSqrtTable[aParam >> 10] << 1;
					else
						aResult = smSqrtTable[aParam >> 12] << 2;
				} else {
					if (aParam < 4194304)
						aResult = smSqrtTable[aParam >> 14] << 3;
					else
						aResult = smSqrtTable[aParam >> 16] << 4;
				}
				// one Newton step from the table estimate
				aResult = aParam / aResult + aResult + 1 >> 1;
				// + binds tighter than >>, so the step is (n / r + r + 1) >> 1. The result can end
				// one too high, which this check lowers.
				if (aResult * aResult > aParam) {
					--aResult;
				}
				return aResult;
			} else {
				int aResult;
				if (aParam < 268435456) {
					if (aParam < 67108864) {
						aResult = smSqrtTable[aParam >> 18] << 5;
					} else {
						aResult = smSqrtTable[aParam >> 20] << 6;
					}
				} else {
					if (aParam < 1073741824) {
						aResult = smSqrtTable[aParam >> 22] << 7;
					} else {
						aResult = smSqrtTable[aParam >> 24] << 8;
					}
				}

				// two Newton steps from the table estimate
				aResult = aParam / aResult + aResult + 1 >> 1;
				aResult = aParam / aResult + aResult + 1 >> 1;
				if (aResult * aResult > aParam) {
					--aResult;
				}
				return aResult;
			}
		}
	}

	public static int sqrtApproximate(final int anX, final int anY) {
		final int absX = Math.abs(anX);
		final int absY = Math.abs(anY);
		// Octagonal distance estimate: max plus min times 53/128, close to max plus 0.414 times
		// min. For (3, 4) it gives 4 + (159 >> 7) = 5.
		return Math.max(absX, absY) + ((Math.min(absX, absY) * 53) >> 7);

	}

	public static final void startNumberEffect() {
		smEffectNumberImage.setAnimationFrame(0);
	}

	// direction from the attacking territory to the attacked one, -1 if they are not in line
	private static final int stratActiveAttackArrow() {
		// Columns 0 and 1 of a territory are its position. Direction 0 means the target is above,
		// 1 right, 2 below and 3 left. The same position gives 2.
		int aDirection = -1;

		final int aToX = smTerritories[smStratLastCombatId][TERRITORY_X];
		final int aToY = smTerritories[smStratLastCombatId][TERRITORY_Y];
		final int aFromX = smTerritories[smStratLastCombatFromId][TERRITORY_X];
		final int aFromY = smTerritories[smStratLastCombatFromId][TERRITORY_Y];

		if (aToX == aFromX) {
			if (aToY < aFromY) {
				aDirection = 0;
			} else {
				aDirection = 2;
			}
		} else if (aToY == aFromY) {
			if (aToX < aFromX) {
				aDirection = 3;
			} else {
				aDirection = 1;
			}

		}

		return aDirection;
	}

	// returns true when no move could be made
	public static final boolean stratAiDoOneMove() {

		// 1st check if we can get an obvious kill
		if (smStratTerritoryActiveNeighbourMask != 0) {
			// Starting at a random direction keeps the AI from always preferring the same
			// neighbour.
			final int aStart = GameEngine.getRandom(4);
			for (int i = aStart; i < aStart + 4; i++) {
				final int aCurrentDirection = i % 4;

				if ((smStratTerritoryActiveNeighbourMask & (1 << aCurrentDirection)) != 0) {
					// we have found a enemy we can attack
					final int aAttackIndex = smTerritories[smStratTerritoryActiveID][TERRITORY_NEIGHBOUR_UP + aCurrentDirection];
					// Column 2 holds the side as its sign and the strength as its magnitude. An
					// equal-strength target is attacked half the time, a weaker one always and a
					// stronger one never.
					if (Math.abs(smTerritories[aAttackIndex][TERRITORY_TROOPS]) == Math.abs(smTerritories[smStratTerritoryActiveID][TERRITORY_TROOPS])) {
						if (GameEngine.getRandom(2) == 0) {
							// kill
							stratStartAttack(smStratTerritoryActiveID, aAttackIndex);
							return false;
						}

					} else if (Math.abs(smTerritories[aAttackIndex][TERRITORY_TROOPS]) < Math
							.abs(smTerritories[smStratTerritoryActiveID][TERRITORY_TROOPS])) {
						stratStartAttack(smStratTerritoryActiveID, aAttackIndex);
						return false;
					}
				}
			}
		}

		// second, make another territory of the same side active
		// if it borders a weaker enemy
		final int aActiveTroops = smTerritories[smStratTerritoryActiveID][TERRITORY_TROOPS];

		// Adding the count keeps the modulo non-negative: active 0 of 10 starts at id 9. Ids then
		// run upward, wrapping, for count - 1 steps.
		int aFreebieIndex = smStratTerritoryCount + smStratTerritoryActiveID;

		for (int i = 0; i < smStratTerritoryCount - 1; i++) {
			final int aCurrentFreebieId = (aFreebieIndex - 1) % smStratTerritoryCount;
			final int aFreebieTroops = smTerritories[aCurrentFreebieId][TERRITORY_TROOPS];

			// Strength 0 counts as neither side, so such territories are skipped.
			if ((aActiveTroops > 0 && aFreebieTroops > 0) || (aActiveTroops < 0 && aFreebieTroops < 0)) {
				// we have more than 1 attack point
				if (stratGetAttackDirections(aCurrentFreebieId) != 0) {
					for (int aDirection = 0; aDirection < 4; aDirection++) {
						final int aAttackId = smTerritories[aCurrentFreebieId][TERRITORY_NEIGHBOUR_UP + aDirection];
						// Neighbour columns 6 to 9 use 0 for no neighbour, so territory 0 is never
						// an attack target here.
						if (aAttackId == TERRITORY_NONE) {
							continue;
						}
						final int aAttackTroops = smTerritories[aAttackId][TERRITORY_TROOPS];
						if ((aFreebieTroops > 0 && aAttackTroops < 0)
								|| (aFreebieTroops < 0 && aAttackTroops > 0)) {
							if (Math.abs(aAttackTroops) < Math.abs(aFreebieTroops)) {
								stratChangeActive(aCurrentFreebieId);
								return false;
							}
						}
					}
				}
			}
			aFreebieIndex++;
		}
		return true;
	}

	public static final void stratChangeActive(int aTerritory) {
		smDrawToOffscreenBuffer = false;
		smDrawOffscreenBufferToScreen = false;
		smStratTerritoryActiveID = aTerritory;

		smStratTerritoryActiveNeighbourMask = stratGetAttackDirections(smStratTerritoryActiveID);

		smStrategySprites[STRAT_SPRITE_FRAME_EDGE_UP].setAnimationFrame(0);
		smStrategySprites[STRAT_SPRITE_FRAME_EDGE_RIGHT].setAnimationFrame(0);
		smStrategySprites[STRAT_SPRITE_FRAME_EDGE_DOWN].setAnimationFrame(0);
		smStrategySprites[STRAT_SPRITE_FRAME_EDGE_LEFT].setAnimationFrame(0);

		// Centres the camera on the territory over smStratStateTimer.
		moveCameraLinear(smTerritories[smStratTerritoryActiveID][TERRITORY_X] - (DCTuxedo.smScreenWidth >> 1),
				smTerritories[smStratTerritoryActiveID][TERRITORY_Y] - (DCTuxedo.smScreenHeight >> 1), smStratStateTimer);
		// The ticker shows only for a territory with positive column 2 that can attack, during the
		// player's turn, while tutorial 21 is incomplete and the state is neither 11 nor 12.
		if (smStratTerritoryActiveNeighbourMask != 0 && smTerritories[smStratTerritoryActiveID][TERRITORY_TROOPS] > 0) {
			if (stratIsPlayersTurn() && !DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_SELECT]
					&& smStratGameState != 12
					&& smStratGameState != 11) {
				// smActiveTicker 2 marks a ticker opened here, so it opens once and is closed only
				// after this method opened it.
				if (smActiveTicker == 0) {
					DCTuxedo.tickerBoxChangeText(smStratTickerSelect);
					DCTuxedo.tickerBoxOpen();
					smActiveTicker = 2;
				}
			}
		} else if (stratIsPlayersTurn()) {
			if (smActiveTicker == 2) {
				DCTuxedo.tickerBoxClose();
				smActiveTicker = 0;
			}
		}

	}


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
     * The "no neighbour" value held in neighbour slots, which is why slot 0 of
     * smTerritories is reserved.
     */
    public static final int TERRITORY_NONE			= 0;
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
/** Territories inventory */
	// per territory: [0]/[1] map position, [2] troop count, [6]..[9] neighbouring territory ids
    public static int[][]smTerritories				= null;
    private static boolean smStratSkipAnimations	= false;
    private static int smStratStateTimer			= 0;
    public static byte smStratDifficulty;
    public static int smStratChallengeGamesPlayed	= 0;
    public static int smStratGameState				= STRAT_STATE_TICKER;
    public static MenuObject smStratTextScreen		= null;
    public static int smStratTextTime;
    public static int smScreenHeight				= 0;
    public static int smStratTerritoryActiveID		= 0;
    public static boolean smStratTileActivated		= false;
    private static int smStratTerritoryCount		= 0;
    private static int smStratTerritoryActiveNeighbourMask	= 0;
    public static int smCameraX						= 0;
    public static int smCameraY						= 0;
    private static int smCameraTargetX				= 0;
    private static int smCameraTargetY				= 0;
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
        smStratStateTimer = STRATEGY_STATE_LENGTHS[state];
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
        // Slot 0 is no territory, so only the slots after it are dealt
        final int territories = smStratTerritoryCount - 1;
        switch (smStratDifficulty) {
            case 1:
                // With 21 territories this gives 10 bear and 11 penguin territories. An odd
                // count favours the penguins.
                bearTerritories = territories / 2;
                penguinTerritories = territories - bearTerritories;
                break;
            case 2:
                // With 21 territories this gives 13 bear and 8 penguin territories.
                bearTerritories = territories * 65 / 100;
                penguinTerritories = territories - bearTerritories;
                break;
            case STRAT_DIFFICULTY_CHALLENGE:
                // Each challenge game played takes a territory from the penguins
                penguinTerritories = territories * 65 / 100 - smStratChallengeGamesPlayed;
                bearTerritories = territories - penguinTerritories;
                if (penguinTerritories < 1) {
                    bearTerritories = territories - 1;
                    penguinTerritories = 1;
                }
                Debugger.verbose("bear territories = " + bearTerritories + " penguin territories = " + penguinTerritories);
                break;
            default:
                penguinTerritories = territories * 65 / 100;
                bearTerritories = territories - penguinTerritories;
                break;
        }
        // Each side gets three troops per territory. One is placed below to mark the owner, and
        // the other two are spread at random. At default difficulty with 21 territories this gives
        // 13 penguin territories (21 * 65 / 100) and 8 bear ones, so 39 and 24 troops.
        int bears = bearTerritories * 3;
        int penguins = penguinTerritories * 3;
        Debugger.verbose("bears = " + bears + " penguins = " + penguins);
        // Give every territory an owner with one troop
        for (int i = 0; i < territories; i++) {
            int owner;
            // A tie goes to the bears. The loop runs exactly penguinTerritories + bearTerritories
            // times, since both always sum to territories, so both counts reach zero.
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
            for (random = getRandom(territories) + 1; smTerritories[random][TERRITORY_TROOPS] != 0; random = getRandom(territories) + 1) {}
            smTerritories[random][TERRITORY_TROOPS] = owner;
        }
        // Spread the remaining troops over each side's territories
        for (int i = 0; i < penguins; i++) {
            int random;
            // Only slots not held by bears are picked. Troops above 6 are lost to the clamp, so a
            // side can end with fewer than three per territory.
            for (random = getRandom(territories) + 1; smTerritories[random][TERRITORY_TROOPS] < 0; random = getRandom(territories) + 1) {}
            smTerritories[random][TERRITORY_TROOPS]++;
            if (smTerritories[random][TERRITORY_TROOPS] > 6) {
                smTerritories[random][TERRITORY_TROOPS] = 6;
            }
        }
        for (int i = 0; i < bears; i++) {
            int random;
            for (random = getRandom(territories) + 1; smTerritories[random][TERRITORY_TROOPS] > 0; random = getRandom(territories) + 1) {}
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
        int terrainMask = 0;
        int troops = smTerritories[territory][TERRITORY_TROOPS];
		
        for (int i = 0; i < 4; i++){
            // A neighbour index of zero means there is no neighbour in that direction
            int neighbour = smTerritories[territory][i + TERRITORY_NEIGHBOUR_UP];
            if (neighbour != TERRITORY_NONE) {
                int neighbourTroops = smTerritories[neighbour][TERRITORY_TROOPS];
				
                // If the troops affinity's aren't the same, then we know that the field there is hot
                if ((troops > 0 && neighbourTroops < 0) ||
                    (troops < 0 && neighbourTroops > 0)){
                    // Bit i pairs with neighbour slot 6 + i, in the same order as the
                    // ATTACK_VECTOR constants.
                    terrainMask |= 1 << i;
                }
            }
        }
        return terrainMask;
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
                DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_ATTACK] = true;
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
            int losses = getRandom(defenderCount);
            // The bear branch mirrors this: -3 moved in plus 1 lost gives -2. A result that
            // reaches zero or the other sign is set to one troop of the attacker's side.
            if (sign_multiplier < 0){
                // Negative takes plus
                smTerritories[defenderID][TERRITORY_TROOPS] = (((attackersCount) * sign_multiplier) + losses);
                
				// All the troops must change sides
                if (smTerritories[defenderID][TERRITORY_TROOPS] >= 0){
                    smTerritories[defenderID][TERRITORY_TROOPS] = -1;
                }
            } else {
                // Worked example: an attacker of +4 beats a defender of -3. Three troops move in
                // and getRandom(3) of them are lost, so a loss of 1 leaves +2. At most 5 troops
                // move in, so the 6 troop cap holds without a clamp.
                smTerritories[defenderID][TERRITORY_TROOPS] = (((attackersCount) * sign_multiplier) - losses);
                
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
            int losses = getRandom(attackersCount + 1);
            
			if (smTerritories[defenderID][TERRITORY_TROOPS] < 0) {
                smTerritories[defenderID][TERRITORY_TROOPS] += losses;
                
                // Make sure doesn't switch sides
                if (smTerritories[defenderID][TERRITORY_TROOPS] >= 0){
                    smTerritories[defenderID][TERRITORY_TROOPS] = -1;
                }
            } else {
                smTerritories[defenderID][TERRITORY_TROOPS] -= losses;
                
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
	



	private static int smStratLastReinforcementId;
	private static String smStratTickerAttack;
	private static String smStratTickerEndTurn;



	/**
	 * Loading is split into stages chosen by state, so it can be spread over several calls. Stage
	 * 1 creates the sprite array, so it must run before stage 2 fills it. The game reset in stage
	 * 3 runs only after sprite stages 1 to 3.
	 */
	public static final void stratInit(int state) {
		if(state == 0) {
			// The hex tile image is kept across games and loaded only once.
			if (smHexTileImage == null) {
				smHexTileImage = SpriteObject.getImage(ResourceIDs.IMG_MAP_HEXTILES, 0, 1);
			}
		}
		else if(state == 1) {
			smStrategySprites = new SpriteObject[29];
			smStrategySprites[5] = new SpriteObject(smAnimations[111], true);
			smStrategySprites[7] = new SpriteObject(smAnimations[113], true);

			smStrategySprites[STRAT_SPRITE_FRAME_EDGE_UP] = new SpriteObject(smAnimations[99], true);
			smStrategySprites[STRAT_SPRITE_FRAME_EDGE_RIGHT] = new SpriteObject(smAnimations[100], true);
			smStrategySprites[STRAT_SPRITE_FRAME_EDGE_DOWN] = new SpriteObject(smAnimations[101], true);
			smStrategySprites[STRAT_SPRITE_FRAME_EDGE_LEFT] = new SpriteObject(smAnimations[102], true);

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
			if (!DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_SELECT]) {
				smStratTickerSelect = Toolkit.getText(TextIDs.TID_TICKER_STRATEGY_SELECT);
			}
			if (!DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_ATTACK]) {
				smStratTickerAttack = Toolkit.getText(TextIDs.TID_TICKER_STRATEGY_ATTACK);
			}
			if (!DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_ERROR]) {
				smStratTickerSelectError = Toolkit.getText(TextIDs.TID_TICKER_STRATEGY_SELECT_ERROR);
			}
			if (!DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_ERROR_ENEMY]) {
				smStratTickerSelectErrorEnemy = Toolkit.getText(TextIDs.TID_TICKER_STRATEGY_SELECT_ERROR_NO_ENEMIES);
			}
			if (!DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_ERROR_ONE_TROOP]) {
				smStratTickerSelectErrorOneTroop = Toolkit.getText(TextIDs.TID_TICKER_STRATEGY_SELECT_ERROR_1_TROOP);
			}
			if (!DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_END_TURN]) {
				smStratTickerEndTurn = Toolkit.getText(TextIDs.TID_TICKER_STRATEGY_END_TURN);
			}
			smStratTickerNoMoves = Toolkit.getText(TextIDs.TID_STRATEGY_TICKER_NO_MORE_MOVES);
			smActiveTicker = 0;
		} else if (state == 7) {
			// The intro hint is shown once. Ticker id 1 lets the first selection move close it.
			if (!DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_NAVIGATION]) {
				DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_NAVIGATION] = true;
				DCTuxedo.tickerBoxChangeText(Toolkit.getText(TextIDs.TID_TICKER_STRATEGY_NAVIGATION));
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
		images[0] = images[2] = Toolkit.getImage(ResourceIDs.RID_BUTTON_STRATEGY_BASIC);
		images[1] = Toolkit.getImage(ResourceIDs.RID_BUTTON_STRATEGY_BASIC_OVER);
		smDifficultyMenu.setItem(0, 0, null, images, 0);
		images = new Image[3];
		images[0] = images[2] = Toolkit.getImage(ResourceIDs.RID_BUTTON_STRATEGY_ADVANCED);
		images[1] = Toolkit.getImage(ResourceIDs.RID_BUTTON_STRATEGY_ADVANCED_OVER);
		smDifficultyMenu.setItem(1, 0, null, images, 1);
		images = new Image[3];
		images[0] = images[2] = Toolkit.getImage(ResourceIDs.RID_BUTTON_STRATEGY_EXPERT);
		images[1] = Toolkit.getImage(ResourceIDs.RID_BUTTON_STRATEGY_EXPERT_OVER);
		smDifficultyMenu.setItem(2, 0, null, images, 2);
		images = new Image[3];
		images[0] = images[2] = Toolkit.getImage(ResourceIDs.RID_BUTTON_STRATEGY_CHALLENGE);
		images[1] = Toolkit.getImage(ResourceIDs.RID_BUTTON_STRATEGY_CHALLENGE_OVER);
		smDifficultyMenu.setItem(3, 0, null, images, 3);
		DCTuxedo.setBounds(smDifficultyMenu,
				5,
				(DCTuxedo.smScreenHeight >> 2) - 40,
				DCTuxedo.smScreenWidth - 10,
				(DCTuxedo.smScreenHeight >> 1) + 80);

		smDifficultyMenu.setSoftkey(0, 0);
		smDifficultyMenu.setSoftkey(5, 1);
		smDifficultyMenu.setTextColor(0x000000);
		smDifficultyMenu.setStyle(MenuObject.STYLE_TRANSPARENT);
	}

	public static boolean stratIsPlayersTurn() {
		return ((smStratTurn % 2) == 0);
	}

	public static final void stratKeyEventOccurred(int keyCode, int type) {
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
					SoundManager.playMusic(ResourceIDs.RID_SND_TITLE, -1, false);
					DCTuxedo.smMenusNeedInit = true;
					DCTuxedo.changeGameStateMenu(2);
				}
			} else if(type == 0) {
				if(Toolkit.getToolkitGameAction(keyCode) == Statics.KEYCODE_KEY_5) {
					commitChoice = true;
				}
			}
			if(commitChoice) {
				stratChangeDifficulty(smDifficultyMenu.getSelectedItem());
				smStratGameState = STRAT_STATE_TICKER;
				stratSetSoftkeys();
			}
		} else if(smStratGameState == 9) {
			smStratTextScreen.keyEventOccurred(keyCode, type);

			if((type == 0) && (Toolkit.getToolkitGameAction(keyCode) == Statics.KEYCODE_KEY_5) ||
					(type == 3) && (keyCode == 1)) {
				stratChangeGameState(STRAT_STATE_TICKER);
			}
		} else if((smStratGameState == STRAT_STATE_INVADE) ||
				(smStratGameState == STRAT_STATE_COMBAT) ||
				(smStratGameState == STRAT_STATE_DEFEND)) {
			// skip
			if((type == 3) && (keyCode == 14) ||
					(type == 0) && (Toolkit.getToolkitGameAction(keyCode) == Statics.KEYCODE_KEY_5)) {
				smStratStateTimer = 0;
			}
		} else if (smStratGameState == 15) {
			if((type == 3) && (keyCode == 14) ||
					(type == 0) && (Toolkit.getToolkitGameAction(keyCode) == Statics.KEYCODE_KEY_5)) {
				// This resolves the pending attack at once instead of waiting. The timer is
				// cleared again afterwards, so any delay left by the attack handling is discarded.
				smStratStateTimer = 0;
				stratHandleAttack(smStratLastCombatFromId, smStratLastCombatId);
				smStratStateTimer = 0;
			}
		} else if(smStratGameState == 6 || smStratGameState == 12 || smStratGameState == 11) {
			if((type == 3) && (keyCode == 14) ||
					(type == 0) && (Toolkit.getToolkitGameAction(keyCode) == Statics.KEYCODE_KEY_5)) {
				smStratSkipAnimations = true;
			}
		} else if ((smStratGameState == 8) ||
				(smStratGameState == 3)) {
			if((type == 3) && (keyCode == 1) ||
					(type == 0) && (Toolkit.getToolkitGameAction(keyCode) == Statics.KEYCODE_KEY_5)) {
				DCTuxedo.smTickerTimer = 0;
				DCTuxedo.smTickerState = 0;
				// Only state 3 at difficulty 3 counts a challenge game and starts a fresh one;
				// every other case returns to the main menu with its music.
				if((smStratGameState == 3) &&
						(smStratDifficulty == STRAT_DIFFICULTY_CHALLENGE)) {
					// gather challenge games
					smStratChallengeGamesPlayed += 1;
					stratResetGame();

					stratChangeGameState(STRAT_STATE_TICKER);
				} else {
					SoundManager.playMusic(ResourceIDs.RID_SND_TITLE, -1, false);
					DCTuxedo.smMenusNeedInit = true;
					DCTuxedo.changeGameStateMenu(2);
				}
			} else {
				smStratTextScreen.keyEventOccurred(keyCode, type);
			}
		} else {
			// Key 204 in state 0 marks the select tutorial done, closes the ticker and starts
			// reinforcement.
			if(type == 3 && smStratGameState == STRAT_STATE_TICKER && keyCode == DCTuxedo.SK_ID_END_TURN) {
				if (smActiveTicker == 7) {
					DCTuxedo.tickerBoxClose();
					smActiveTicker = 0;
				}
				DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_SELECT] = true;

				DCTuxedo.tickerBoxClose();
				smActiveTicker = 0;
				stratStartReinforcement();
			}

			if(type == 0) {
				// update keys
				switch(Toolkit.getToolkitGameAction(keyCode)) {
					case Statics.KEYCODE_KEY_0:
						// cheat: force the end of the game
						if(DCTuxedo.smCheatsOn) {
							stratTestEnd(2);
						}
						break;
					case Statics.KEYCODE_KEY_2:
						DCTuxedo.smKeys |= DCTuxedo.KEY_UP_MASK;
						break;
					case Statics.KEYCODE_KEY_4:
						DCTuxedo.smKeys |= DCTuxedo.KEY_LEFT_MASK;
						break;
					case Statics.KEYCODE_KEY_5:
						DCTuxedo.smKeys |= DCTuxedo.KEY_ACTION_MASK;
						break;
					case Statics.KEYCODE_KEY_6:
						DCTuxedo.smKeys |= DCTuxedo.KEY_RIGHT_MASK;
						break;
					case Statics.KEYCODE_KEY_8:
						DCTuxedo.smKeys |= DCTuxedo.KEY_DOWN_MASK;
						break;
					case Statics.KEYCODE_KEY_9:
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
			smStrategySprites[STRAT_SPRITE_FRAME_EDGE_UP].logicUpdate(delta);
			smStrategySprites[STRAT_SPRITE_FRAME_EDGE_RIGHT].logicUpdate(delta);
			smStrategySprites[STRAT_SPRITE_FRAME_EDGE_DOWN].logicUpdate(delta);
			smStrategySprites[STRAT_SPRITE_FRAME_EDGE_LEFT].logicUpdate(delta);

			int activeCameraX = ((smTerritories[smStratTerritoryActiveID][TERRITORY_X]) - (DCTuxedo.smScreenWidth >> 1));
			int activeCameraY = ((smTerritories[smStratTerritoryActiveID][TERRITORY_Y]) - (DCTuxedo.smScreenHeight >> 1)) - 2;
			if (activeCameraY < 0)
				activeCameraY = 0;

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
			case STRAT_STATE_COMBAT:
			case STRAT_STATE_DEFEND:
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
					if (stratIsPlayersTurn() && DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_ATTACK] && !DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_END_TURN]) {
						DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_END_TURN] = true;
						smActiveTicker = 8;
						DCTuxedo.tickerBoxChangeText(smStratTickerEndTurn);
						DCTuxedo.tickerBoxOpen();
					}

					// State 10 always returns to selection. States 1 and 2 return only when
					// stratTestEnd(0) returns false.
					if(smStratGameState == STRAT_STATE_DEFEND) {
						stratChangeGameState(STRAT_STATE_TICKER);
					} else if(!stratTestEnd(0)) {
						stratChangeGameState(STRAT_STATE_TICKER);
					}
				}
				break;
			case STRAT_STATE_INVADE:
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
						stratChangeGameState(STRAT_STATE_TICKER);
					} else {
						stratChangeGameState(4);
					}
				}
				break;
			case STRAT_STATE_TICKER:
				if(smStratTileActivated) {
					// Each direction uses its own neighbour slot. Bit 4 pairs with slot 6 and mask
					// 1, bit 2 with slot 7 and mask 2, bit 1 with slot 9 and mask 8, and bit 8
					// with slot 8 and mask 4. A neighbour id of 0 means there is no neighbour that
					// way.
					if((DCTuxedo.smKeys & DCTuxedo.KEY_UP_MASK) != 0 && (smStratTerritoryActiveNeighbourMask & ATTACK_VECTOR_UP) != 0) {
						DCTuxedo.smKeys &= ~DCTuxedo.KEY_UP_MASK;
						int target = smTerritories[smStratTerritoryActiveID][TERRITORY_NEIGHBOUR_UP];
						if(target != TERRITORY_NONE) {
							stratStartAttack(smStratTerritoryActiveID, target);
						}
					}
					if((DCTuxedo.smKeys & DCTuxedo.KEY_RIGHT_MASK) != 0 && (smStratTerritoryActiveNeighbourMask & ATTACK_VECTOR_RIGHT) != 0) {
						DCTuxedo.smKeys &= ~DCTuxedo.KEY_RIGHT_MASK;
						int target = smTerritories[smStratTerritoryActiveID][TERRITORY_NEIGHBOUR_RIGHT];
						if(target != TERRITORY_NONE) {
							stratStartAttack(smStratTerritoryActiveID, target);
						}
					}
					if((DCTuxedo.smKeys & DCTuxedo.KEY_LEFT_MASK) != 0 && (smStratTerritoryActiveNeighbourMask & ATTACK_VECTOR_LEFT) != 0) {
						DCTuxedo.smKeys &= ~DCTuxedo.KEY_LEFT_MASK;
						int target = smTerritories[smStratTerritoryActiveID][TERRITORY_NEIGHBOUR_LEFT];
						if(target != TERRITORY_NONE) {
							stratStartAttack(smStratTerritoryActiveID, target);
						}
					}
					if((DCTuxedo.smKeys & DCTuxedo.KEY_DOWN_MASK) != 0 && (smStratTerritoryActiveNeighbourMask & ATTACK_VECTOR_DOWN) != 0) {
						DCTuxedo.smKeys &= ~DCTuxedo.KEY_DOWN_MASK;
						int target = smTerritories[smStratTerritoryActiveID][TERRITORY_NEIGHBOUR_DOWN];
						if(target != TERRITORY_NONE) {
							stratStartAttack(smStratTerritoryActiveID, target);
						}
					}

					// stop attacking
					if((DCTuxedo.smKeys & DCTuxedo.KEY_ACTION_MASK) != 0) {
						smStratTileActivated = false;
						DCTuxedo.smKeys &= ~DCTuxedo.KEY_ACTION_MASK;
						smStrategySprites[19].setAnimationFrame(0);
						if(smActiveTicker == 3) {
							DCTuxedo.tickerBoxClose();
							smActiveTicker = 0;
						}
					}
				} else {
					// Moving the selection clears the direction bit, so one press moves one step.
					// It also closes the intro and error hints (tickers 1, 4 and 6).
					if((DCTuxedo.smKeys & DCTuxedo.KEY_UP_MASK) != 0 && smTerritories[smStratTerritoryActiveID][TERRITORY_NEIGHBOUR_UP] > 0) {
						stratChangeActive(smTerritories[smStratTerritoryActiveID][TERRITORY_NEIGHBOUR_UP]);
						DCTuxedo.smKeys &= ~DCTuxedo.KEY_UP_MASK;
						if (smActiveTicker == 1 || smActiveTicker == 4 || smActiveTicker == 6) {
							DCTuxedo.tickerBoxClose();
							smActiveTicker = 0;
						}
					}
					if((DCTuxedo.smKeys & DCTuxedo.KEY_RIGHT_MASK) != 0 && smTerritories[smStratTerritoryActiveID][TERRITORY_NEIGHBOUR_RIGHT] > 0) {
						stratChangeActive(smTerritories[smStratTerritoryActiveID][TERRITORY_NEIGHBOUR_RIGHT]);
						DCTuxedo.smKeys &= ~DCTuxedo.KEY_RIGHT_MASK;
						if (smActiveTicker == 1 || smActiveTicker == 4 || smActiveTicker == 6) {
							DCTuxedo.tickerBoxClose();
							smActiveTicker = 0;
						}
					}
					if((DCTuxedo.smKeys & DCTuxedo.KEY_LEFT_MASK) != 0 && smTerritories[smStratTerritoryActiveID][TERRITORY_NEIGHBOUR_LEFT] > 0) {
						stratChangeActive(smTerritories[smStratTerritoryActiveID][TERRITORY_NEIGHBOUR_LEFT]);
						DCTuxedo.smKeys &= ~DCTuxedo.KEY_LEFT_MASK;
						if (smActiveTicker == 1 || smActiveTicker == 4 || smActiveTicker == 6) {
							DCTuxedo.tickerBoxClose();
							smActiveTicker = 0;
						}
					}
					if((DCTuxedo.smKeys & DCTuxedo.KEY_DOWN_MASK) != 0 && smTerritories[smStratTerritoryActiveID][TERRITORY_NEIGHBOUR_DOWN] > 0) {
						stratChangeActive(smTerritories[smStratTerritoryActiveID][TERRITORY_NEIGHBOUR_DOWN]);
						DCTuxedo.smKeys &= ~DCTuxedo.KEY_DOWN_MASK;
						if (smActiveTicker == 1 || smActiveTicker == 4 || smActiveTicker == 6) {
							DCTuxedo.tickerBoxClose();
							smActiveTicker = 0;
						}
					}
					if((DCTuxedo.smKeys & DCTuxedo.KEY_ACTION_MASK) != 0) {
						// have to have troops on selected territory
						if(smTerritories[smStratTerritoryActiveID][TERRITORY_TROOPS] > 0) {
							// and more than one
							if(smTerritories[smStratTerritoryActiveID][TERRITORY_TROOPS] > 1) {
								// and at least one territory around has to be attackable
								if(stratGetAttackDirections(smStratTerritoryActiveID) != 0) {
									smStratTileActivated = true;

									smStrategySprites[19].setAnimationFrame(1);
									DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_SELECT] = true;
									DCTuxedo.tickerBoxClose();
									smActiveTicker = 0;
									if (stratIsPlayersTurn() && !DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_ATTACK]) {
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

								DCTuxedo.smKeys &= ~DCTuxedo.KEY_ACTION_MASK;
							} else {
								// must select territory that has more than 1 troop to attack from
								if (stratIsPlayersTurn() && !DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_ERROR_ONE_TROOP]) {
									smActiveTicker = 6;
									DCTuxedo.tickerBoxChangeText(smStratTickerSelectErrorOneTroop);
									DCTuxedo.tickerBoxOpen();
								}
								DCTuxedo.smKeys &= ~DCTuxedo.KEY_ACTION_MASK;
							}
						} else {
							// must select territory that has troops to attack from
							if (stratIsPlayersTurn() && !DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_ERROR]) {
								smActiveTicker = 4;
								DCTuxedo.tickerBoxChangeText(smStratTickerSelectError);
								DCTuxedo.tickerBoxOpen();
							}
							DCTuxedo.smKeys &= ~DCTuxedo.KEY_ACTION_MASK;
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




	



	private static byte[] smStratReinforcementCounts;
	private static int smStrategyReinforcementsToAdd = 0;
	
	
	/**
	 * Rebuilds the strategy map from one of three random levels (45 to 47). Any load failure is
	 * swallowed, which leaves smStratTerritoryCount at 0 and the map empty.
	 */
	private static void stratResetGame()
	{
		smStratLastCombatFromId = 1;
		smStratLastCombatId = 1;
		smStratLastReinforcementId = 1;
		smStratLastReinforcementCount = 0;
		smStratTurn = 0;
		smStratStateTimer = 0;
		// Clear territories
		try
		{
			smStratTerritoryCount = 0;
			smTerritories = null;
			DataInputStream aLevelData = Toolkit.getResourceStream( ResourceIDs.RID_DAT_LEVELS );
			int aLevelIndex = 45 + GameEngine.getRandom( 3 );
			GameEngine.loadLevel( aLevelData, aLevelIndex, false, 3 );
			Toolkit.freeHeap( 4 );
		}
		catch ( Exception e ){}

		stratFillTerritories();
		// The sign of smTerritories[i][2] gives the owner: positive is the player's side, negative
		// the opponent's. Its magnitude is the unit count.
		for ( int i = 0; i < smStratTerritoryCount; i += 1 )
		{
			if ( smTerritories[i][TERRITORY_TROOPS] > 1 )
			{
				stratChangeActive( i );
			}
		}
		// The camera is snapped to the cycled territory so the first frame does not pan in from
		// the old position.
		stratCycleTerritories( 1 );
		smCameraX = smCameraTargetX;
		smCameraY = smCameraTargetY;
	}
	
	public static void stratSetSoftkeys()
	{
		Toolkit.removeAllSoftKeys();
		switch ( smStratGameState )
		{
			case STRAT_STATE_TICKER:
				if ( DCTuxedo.smCompletedTutorials[DCTuxedo.TUTORIAL_STRATEGY_END_TURN] )
				{
					Toolkit.setSoftKey( DCTuxedo.SK_ID_END_TURN, 0 );
				}
				Toolkit.setSoftKey( 9, 0 );
				break;

			case STRAT_STATE_COMBAT:
			case STRAT_STATE_INVADE:
			case STRAT_STATE_DEFEND:
			case 11:
			case 12:
			case 15:
			
				if ( smStratSkipAnimations == false )
				{
					Toolkit.setSoftKey( 14, 0 );
				}
				Toolkit.setSoftKey( 9, 0 );
				break;
				
			case 3:
			case 8:
				Toolkit.setSoftKey( 1, 0 );
				Toolkit.setSoftKey( 9, 0 );
				break;
				
			case 13:
				smDifficultyMenu.setVisible();
				break;
				
			default:
				Toolkit.setSoftKey( 9, 0 );

				break;
		}
	}
	
	/**
	 * Applies the next pending reinforcement at or after aStartID, growing the count away from
	 * zero on either side. It returns the index to resume from, or -1 when none remain.
	 */
	private static final int stratReinforcement( int aStartID )
	{
		for ( int i = aStartID; i < smStratTerritoryCount; i += 1 )
		{
			if ( smStratReinforcementCounts[i] > 0 )
			{
				smStratLastReinforcementCount = smStratReinforcementCounts[i];

				if ( smTerritories[i][TERRITORY_TROOPS] < 0 )
				{
					smTerritories[i][TERRITORY_TROOPS] -= smStratLastReinforcementCount;
				}
				else
				{
					smTerritories[i][TERRITORY_TROOPS] += smStratLastReinforcementCount;
				}
				smStratTerritoryActiveID = i;
				return i + 1;
			}
		}

		return -1;
	}

	private static final void stratStartReinforcement()
	{
		DCTuxedo.tickerBoxClose();
		smActiveTicker = 0;

		smStrategyReinforcementsToAdd = 0;
		// One unit is budgeted for every territory owned by the side whose turn it is.
		boolean aPenguinTurn = stratIsPlayersTurn();
		for ( int i = 0; i < smStratTerritoryCount; i += 1 )
		{
			if ( aPenguinTurn )
			{
				if ( smTerritories[i][TERRITORY_TROOPS] > 0 )
				{
					smStrategyReinforcementsToAdd += 1;
				}
			}
			else if ( smTerritories[i][TERRITORY_TROOPS] < 0 )
			{
				smStrategyReinforcementsToAdd += 1;
			}
		}

		// Easier levels get a larger budget. With 5 territories, level 0 gives 15 >> 1 = 7 and
		// level 1 gives 5 + (5 >> 2) = 6.
		if ( smStratDifficulty == 0 )
		{
			smStrategyReinforcementsToAdd = ( smStrategyReinforcementsToAdd * 3 ) >> 1;
		}
		else if ( smStratDifficulty == 1 )
		{
			smStrategyReinforcementsToAdd = smStrategyReinforcementsToAdd + ( smStrategyReinforcementsToAdd  >> 2 );
		}
		// Forcing the low bit makes the budget odd and at least 1, so 6 becomes 7 and 0 becomes 1.
		smStrategyReinforcementsToAdd |= 1;

		smStratReinforcementCounts = null;
		smStratReinforcementCounts = new byte[ smStratTerritoryCount ];
		boolean aEndAdding = false;

		// Passes repeat until the budget is spent. A territory is eligible only while its count
		// plus pending units stays below 6, so no stack ends above 5.
		while ( aEndAdding == false )
		{
			boolean aNoneEligible = true;

			for ( int i = 0; i < smStratTerritoryCount; i += 1 )
			{
				if ( aPenguinTurn )
				{
					if ( ( smTerritories[i][TERRITORY_TROOPS] > 0 ) &&
						 ( ( smTerritories[i][TERRITORY_TROOPS] + smStratReinforcementCounts[i] ) < 6 ) )
					{
						int aEnemyDirections = stratGetEnemyNeighbourDirections( i );
						// Territories with enemy neighbours win a unit three times in four; quiet
						// ones win a unit one time in two.
						if ( ( ( aEnemyDirections != 0 ) && ( getRandom( 4 ) <= 2 ) ) || 
							 ( ( aEnemyDirections == 0 ) && ( getRandom( 2 ) == 0 ) ) )
						{
							smStratReinforcementCounts[i] += 1;
							smStrategyReinforcementsToAdd -= 1;
						}
						// This is set even when the random roll adds nothing. The loop therefore
						// stops only when no territory can take more units.
						aNoneEligible = false;
					}
				}
				else
				{
					if ( ( smTerritories[i][TERRITORY_TROOPS] < 0 ) &&
						 ( ( smTerritories[i][TERRITORY_TROOPS] - smStratReinforcementCounts[i] ) > -6 ) )
					{
						int aEnemyDirections = stratGetEnemyNeighbourDirections( i );
						if ( ( ( aEnemyDirections != 0 ) && ( getRandom( 4 ) <= 2 ) ) || 
							 ( ( aEnemyDirections == 0 ) && ( getRandom( 2 ) == 0 ) ) )
						{
							smStratReinforcementCounts[i] += 1;
							smStrategyReinforcementsToAdd -= 1;
						}
						aNoneEligible = false;
					}
				}
				
				if ( smStrategyReinforcementsToAdd <= 0 )
				{
					aEndAdding = true;
					break;
				}
				
			}
			// Prevent infinite loops:
			if ( aNoneEligible == true )
			{
				break;
			}
		}
		if ( aPenguinTurn )
		{
			for ( int i = 0; i < smStratTerritoryCount; i += 1  )
			{
				if ( smTerritories[i][TERRITORY_TROOPS] > 0 )
				{
					stratChangeActive( i );
				}
			}
		}

		// Reinforcements are replayed from territory 1 onward by stratReinforcement.
		smStratLastReinforcementId = 1;
		stratChangeGameState( 12 );
	}

	private static final void stratStartAttack( int aFromTerritoryID, int aToTerritoryID )
	{
		for ( int i = 0; i < 8; i += 1 )
		{
			smAttackArrows[i].setAnimationFrame( 0 );
		}
		
		smStratLastCombatFromId = aFromTerritoryID;
		smStratLastCombatId = aToTerritoryID;

		stratChangeGameState( 15 );
	}

	/**
	 * aForcedResult 1 forces a win. Any value other than 0 ends the game. With 0 the game ends only if
	 * stratCheckEndCondition holds, and it is a win when it is the player's turn.
	 */
	private static final boolean stratTestEnd( int aForcedResult ) 
	{
		boolean aGameOver;
		if ( ( stratCheckEndCondition() == false ) && ( aForcedResult != 1 ) && ( ( aForcedResult == 0 ) ) )
		{
			aGameOver = false;
		}
		else
		{
			Image aImage;
			String aString;
			if ( ( aForcedResult == 1 ) || ( ( aForcedResult == 0 ) && ( stratIsPlayersTurn() == true ) ) )
			{
				if ( smStratDifficulty == STRAT_DIFFICULTY_CHALLENGE )
				{
					// In challenge mode (difficulty 3) a win reports the games played including
					// this one, and a loss reports the count without it.
					aString = Toolkit.replaceParameters( Toolkit.getText( TextIDs.TID_STRATEGY_YOU_WON_CHALLENGE ), new String[]{ "" + ( smStratChallengeGamesPlayed + 1 ) });
					aImage = Toolkit.getImage( ResourceIDs.RID_STRATEGY_CHALLENGE_YOU_WON );
				}
				else
				{
					aString = Toolkit.getText( TextIDs.TID_STRATEGY_YOU_WON );
					aImage = Toolkit.getImage( ResourceIDs.RID_STRATEGY_YOU_WON );
				}
				smStratTextScreen = DCTuxedo.createTextBox( null, aString );
				smStratTextScreen.imageText = aImage;
				smStratTextScreen.setVisible();
				smStratTextTime = 0;
				stratChangeGameState( 3 );
				smDrawToOffscreenBuffer = true;
			}
			else
			{
				if ( smStratDifficulty == STRAT_DIFFICULTY_CHALLENGE )
				{
					aString = Toolkit.replaceParameters( Toolkit.getText( TextIDs.TID_STRATEGY_YOU_LOST_CHALLENGE ), new String[]{ "" + smStratChallengeGamesPlayed });
					aImage = Toolkit.getImage( ResourceIDs.RID_STRATEGY_YOU_LOST );
				}
				else
				{
					aString = Toolkit.getText( TextIDs.TID_STRATEGY_YOU_LOST );
					aImage = Toolkit.getImage( ResourceIDs.RID_STRATEGY_YOU_LOST );
				}

				smStratTextScreen = DCTuxedo.createTextBox( null, aString );
				smStratTextScreen.imageText = aImage;
				smStratTextScreen.setVisible();
				smStratTextTime = 0;
				stratChangeGameState( 8 );
				smDrawToOffscreenBuffer = true;
			}
			aGameOver = true;
		}
		return aGameOver;
	}
	
	public static final boolean stratModeFinished()
	{
		// States 3 and 8 are the end screens set by stratTestEnd.
		return ( ( smStratGameState == 8 ) || 
				 ( smStratGameState == 3 ) );
	}
	
	/// Camera methods
	public static final void updateCameraPosition( int aTime, int aTargetX, int aTargetY )
	{
		switch ( smCameraMode )
		{
			case 0:
				smCameraX = aTargetX;
				smCameraY = aTargetY;
				break;
				
			// Linear pan from start to target over smCameraMoveDuration. It switches back to mode
			// 0 once the pan completes.
			case 1:
				smCameraMoveTime = Math.min( smCameraMoveTime + aTime, smCameraMoveDuration );
				if ( smCameraMoveTime == smCameraMoveDuration )
				{
					smCameraX = smCameraTargetX;
					smCameraY = smCameraTargetY;
					smCameraMode = 0;
				}
				else
				{
					smCameraX = smCameraStartX + ( smCameraTargetX - smCameraStartX ) * smCameraMoveTime / smCameraMoveDuration;
					smCameraY = smCameraStartY + ( smCameraTargetY - smCameraStartY ) * smCameraMoveTime / smCameraMoveDuration;
				}
				break;
				
			// While the penguin touches the catapult, the camera eases to the target over 512 time
			// units. The >> 9 divides by 512, so at 256 it is halfway.
			case 3:
				if ( CatapultMode.smPenguinCollidedWithCatapult == true )
				{
					if ( smCameraMoveTime == 0 )
					{
						smCameraStartX = smCameraX;
						smCameraStartY = smCameraY;
						// Starting at 1 marks the pan start as captured for later frames.
						smCameraMoveTime = 1;
					}
					
					smCameraTargetX = aTargetX;
					smCameraTargetY = aTargetY;
					smCameraMoveTime = Math.min( smCameraMoveTime + aTime, 512 );
					if ( smCameraMoveTime == 512 )
					{
						smCameraX = aTargetX;
						smCameraY = aTargetY;
					}
					else
					{
						smCameraX = smCameraStartX + ( ( smCameraTargetX - smCameraStartX ) * smCameraMoveTime >> 9 );
						smCameraY = smCameraStartY + ( ( smCameraTargetY - smCameraStartY ) * smCameraMoveTime >> 9 );
					}
					break;
				}
				// The catapult contact has ended. The move time is reset and control falls through
				// to area clamping.
				smCameraMoveTime = 0;
				
			case 2:
				
				// An area narrower than the screen is centred. Otherwise the camera follows the
				// target but stays inside the area.
				if ( smCameraAreaWidth < DCTuxedo.smScreenWidth )
				{
					smCameraX = smCameraAreaX + ( smCameraAreaWidth >> 1 ) - ( DCTuxedo.smScreenWidth >> 1 );
				}
				else
				{
					smCameraX = aTargetX;
					if ( smCameraX < smCameraAreaX )
					{
						smCameraX = smCameraAreaX;
					}
					if ( smCameraX > smCameraAreaX + smCameraAreaWidth - DCTuxedo.smScreenWidth )
					{
						smCameraX = smCameraAreaX + smCameraAreaWidth - DCTuxedo.smScreenWidth;
					}
				}
				
				if ( smCameraAreaHeight < DCTuxedo.smScreenHeight )
				{
					smCameraY = smCameraAreaY + ( smCameraAreaHeight >> 1 ) - ( DCTuxedo.smScreenHeight >> 1 );
				}
				else
				{
					smCameraY = aTargetY;
					if ( smCameraY < smCameraAreaY )
					{
						smCameraY = smCameraAreaY;
					}
					if ( smCameraY > smCameraAreaY + smCameraAreaHeight - DCTuxedo.smScreenHeight )
					{
						smCameraY = smCameraAreaY + smCameraAreaHeight - DCTuxedo.smScreenHeight;
					}
				}
				break;
		}
		
		if ( smCameraX < 0 )
		{
			smCameraX = 0;
		}
		// In game state 1004 the top tile row is kept off screen.
		if ( DCTuxedo.smGameState == DCTuxedo.GS_PLAY_STRATEGY )
		{
			if ( smCameraY < smTileHeight )
			{
				smCameraY = smTileHeight;
			}
		}
		else if ( smCameraY < 0 )
		{
			smCameraY = 0;
		}

		// The level limits are applied last, so they win over the zero clamps. A level smaller
		// than the screen gives a negative camera position.
		int aCameraLimit = smLevelWidth - DCTuxedo.smScreenWidth;
		if ( smCameraX > aCameraLimit )
		{
			smCameraX = aCameraLimit;
		}
		
		aCameraLimit = smLevelHeight - DCTuxedo.smScreenHeight;
		if ( smCameraY > aCameraLimit )
		{
			smCameraY = aCameraLimit;
		}
	}
	
	public static final void updateEffects( int aTime )
	{
		for ( int i = 0; i < smEffects.length; i += 1 )
		{
			if ( smEffects[i] != null )
			{
				switch ( smEffects[i].mType )
				{
					case 2:
					case 5:
					case 6:
						// Velocities scale with elapsed time, and the later mYVel increase works
						// as gravity. Its strength differs by effect type.
						smEffects[i].mX += smEffects[i].mXVel * aTime;
						smEffects[i].mY += smEffects[ i ].mYVel * aTime;
						smEffects[ i ].mYVel += 25 * aTime;
						break;
						
					case 8:
						smEffects[i].mY += smEffects[ i ].mYVel * aTime;
						smEffects[i].mYVel += 20 * aTime;
						// This effect decelerates while rising and then holds still instead of
						// falling.
						if ( smEffects[i].mYVel > 0 )
						{
							smEffects[i].mYVel = 0;
						}
						break;
						
					case 11:
					case 19:
						smEffects[ i ].mX += smEffects[ i ].mXVel * aTime;
						smEffects[ i ].mY += smEffects[ i ].mYVel * aTime;
						break;
						
					case 17:
					case 18:
					case 20:
					case 21:
					case 22:
						smEffects[ i ].mX += smEffects[ i ].mXVel * aTime;
						smEffects[ i ].mY += smEffects[ i ].mYVel * aTime;
						smEffects[ i ].mYVel += 15 * aTime;
						break;
				}
				smEffects[i].logicUpdate( aTime );
				// mTime is a remaining lifetime. When it expires the slot is freed and recorded in
				// smLastEffectDelete.
				smEffects[i].mTime -= aTime;
				if ( smEffects[i].mTime <= 0 )
				{
					smEffects[i] = null;
					smLastEffectDelete = i;
				}
			}
		}
	}
	
	public static final void updateLowEffects( int aTime )
	{
	}

	public static final void updateObjects( int aTime )
	{
		int aPlayerWidth 	= smPlayerWidth;
		int aPlayerHeight 	= smPlayerHeight;
		// Positions are 16.16 fixed point, so >> 16 gives pixels.
		int aPlayerLeft 	= ( smPlayer.mX >> 16 ) - ( aPlayerWidth >> 1 );
		int aPlayerTop 		= ( smPlayer.mY >> 16 ) - ( aPlayerHeight >> 1 );
		
		for ( int i = 0; i < 40; i += 1 )
		{
			if ( smGameObjects[i] != null )
			{
				int aType 	= smGameObjects[i].mType;
				int aX 		= smGameObjects[i].mX >> 16;
				int aY 		= smGameObjects[i].mY >> 16;
				
				if ( aType == 0 )
				{
					continue;
				}
				
				// For these object types mXVel and mYVel hold a tile coordinate rather than a
				// speed. The object is destroyed once that tile has been emptied.
				if ( ( aType != 2 ) && 
					 ( aType != 3 ) && 
					 ( aType != 15 ) && 
					 ( getTile( smGameObjects[i].mXVel, smGameObjects[i].mYVel ) == CatapultMode.BLOCK_EMPTY ) )
				{
					destroyObject( i );
				}
				else
				{
					switch ( aType )
					{
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
						case 11:
						case 12:
						case 13:
							smGameObjects[i].logicUpdate( aTime );
							short[] anAnimationData = smGameObjects[i].getCurrentAnimationData();
							int aData = smGameObjects[i].getFirstCollisionBox() + 2;
							int anObstacleX = aX + anAnimationData[ aData++ ];
							int anObstacleY = aY + anAnimationData[ aData++ ];
							int anObstacleRadius = anAnimationData[ aData++ ];
							int anObstacleSize = anObstacleRadius << 1;
							
							// Smaller of the player's half width and half height
							int aSquishRadius = aPlayerWidth >> 1;
							if ( aSquishRadius > ( aPlayerHeight >> 1 ) )
							{
								aSquishRadius = aPlayerHeight >> 1;
							}
							
							int aPlayerX = aPlayerLeft + ( aPlayerWidth >> 1 );
							int aPlayerY = aPlayerTop + ( aPlayerHeight >> 1 );
							int aTotalRadius = anObstacleRadius + aSquishRadius;
							
							int aDiffX = aPlayerX - anObstacleX;
							int aDiffY = aPlayerY - anObstacleY;
							int oldX = smPlayerOldX;
							int oldY = smPlayerOldY;
							
							// The rectangle overlap is a cheap pre-test before the
							// squared-distance circle test.
							if ( rectangleCollision( aPlayerX - aSquishRadius, aPlayerY - aSquishRadius, aSquishRadius << 1, aSquishRadius << 1, anObstacleX - anObstacleRadius, anObstacleY - anObstacleRadius, anObstacleSize, anObstacleSize ) &&
								 ( ( aDiffX * aDiffX + aDiffY * aDiffY ) < ( aTotalRadius * aTotalRadius ) ) )
							{
								aDiffX = ( smPlayerOldX >> 16 ) + ( aPlayerWidth >> 1 ) - anObstacleX;
								aDiffY = ( smPlayerOldY >> 16 ) + ( aPlayerHeight >> 1 ) - anObstacleY;
								// The | 1 keeps the distance non-zero for the divisions that
								// follow.
								int aDistance = sqrt(aDiffX * aDiffX + aDiffY * aDiffY) | 1;
								// The normal is scaled so that 256 stands for 1.0.
								aDiffX = ( aDiffX << 8 ) / aDistance;
								aDiffY = ( aDiffY << 8 ) / aDistance;

								int aOldSpeedX = smPlayerSpeedX;
								int aOldSpeedY = smPlayerSpeedY;
								
								int aSpeedDot = ( ( smPlayerSpeedX * aDiffX ) >> 8 ) + ( ( smPlayerSpeedY * aDiffY ) >> 8 );
								int aSpeedMultiplier = smVars[ 6 ];
								
								// This reflects the speed about the normal (v - 2(v·n)n). It then
								// scales by smVars[6] percent, dividing first, so 1000 at 80
								// becomes 800.
								smPlayerSpeedX = ( ( aOldSpeedX + ( -2 * ( ( aDiffX * aSpeedDot  ) >> 8 ) ) ) / 100 ) * aSpeedMultiplier;
								smPlayerSpeedY = ( ( aOldSpeedY + ( -2 * ( ( aDiffY * aSpeedDot ) >> 8 ) ) ) / 100 ) * aSpeedMultiplier;
								
								// The player returns to its pre-move position so it does not stay
								// embedded in the obstacle.
								smPlayer.mX = oldX;
								smPlayer.mY = oldY;

								if ( ( aType == 4 ) || 
									 ( aType == 5 ) || 
									 ( aType == 6 ) || 
									 ( aType == 7 ) || 
									 ( aType == 8 ) || 
									 ( aType == 9 ) || 
									 ( aType == 11 ) || 
									 ( aType == 12 ) || 
									 ( aType == 13 ) )
								{
									destroyObject( i );
								}

								if ( smPlayerState == LevelMode.PLAYER_DIVING )
								{
									smPlayerState = LevelMode.PLAYER_COLLIDED;
									addEffects( smPlayer.mX >> 16, smPlayer.mY >> 16, 2 );
								}

								if ( smPlayerPassThroughMode == 1 )
								{
									smPlayerPassThroughMode = 0;
								}
									
								smPlayerCollideTimes += 1;

								if ( aType == 3 )
								{
									addEffects( smPlayer.mX >> 16, smPlayer.mY >> 16, 1 );
								}
								if ( LevelMode.getMask( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_EXTRA_BOUNCE ) )
								{
									LevelMode.smPlayerBouncyTrailTimer = LevelMode.PLAYER_BOUNCY_TRAIL_TIME;
								}
								smPlayer.setAnimation( getRandom( 3 ) + 3, -1, false );
								// This break leaves only the switch, so the other objects are
								// still checked this frame.
								break;
							}
							break;
							
						case 15:
							if ( ( smGameObjects[i].getAnimationFrame() == 0 ) && 
								 ( collideObject( aPlayerLeft, aPlayerTop, aPlayerWidth, aPlayerHeight, aX, aY, smGameObjects[i] ) ) )
							{
								// High 16 bits hold the start tile, and the low 8 bits hold the
								// width or height in tiles.
								int aStartX = smGameObjects[i].mXVel >> 16;
								int aStartY = smGameObjects[i].mYVel >> 16;
								int aEndX = aStartX + ( smGameObjects[i].mXVel & 0xFF );
								int aEndY = aStartY + ( smGameObjects[i].mYVel & 0xFF );
								
								for ( int x = smGameObjects[i].mXVel >> 16; x < aEndX; x++ )
								{
									for ( int y = smGameObjects[i].mYVel >> 16; y < aEndY; y++ )
									{
										int aTile = getTile( x, y );
										if ( aTile == CatapultMode.BLOCK_SWITCH )
										{
											setTile( x, y, CatapultMode.BLOCK_EMPTY );
											// Effects spawn on every other tile in a checkerboard
											// pattern, which halves their number.
											if ( ( x & 1 ) == ( y & 1 ) )
											{
												addEffects( x * smTileWidth, y * smTileHeight, 3 );
											}
										}
										else if ( aTile == CatapultMode.BLOCK_EMPTY )
										{
											setTile( x, y, CatapultMode.BLOCK_SWITCH );
											if ( ( x & 1 ) == ( y & 1 ) )
											{
												addEffects( x * smTileWidth, y * smTileHeight, 3 );
											}
										}
									}
								}
								// Frame 1 keeps the switch from firing again, because only frame 0
								// triggers.
								smGameObjects[i].setAnimationFrame( 1 );
							}
							break;
					}
				}
			}
		}
		if ( DCTuxedo.smBossLevel == true )
		{
			cageLogicUpdate( aTime );
			bossLogicUpdate( aTime );
		}
	}
}

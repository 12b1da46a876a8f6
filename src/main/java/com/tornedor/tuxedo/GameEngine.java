package com.tornedor.tuxedo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameEngine
{
/******************************************************************************/
    
    public static boolean smLevelContainsButton = false;

	// Map info
	public static int smTileWidth, smTileHeight, smTileLevelWidth, smTileLevelHeight;

	// Tiles.
	private static byte[] smTiles;
    public static Image smTileImage;
    public static int smCameraX, smCameraY;
    
    public static short[] smVars;

    // Collision. Used to figure out what side of the level the player hit.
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
    public static int smPlayerOldX, smPlayerOldY;
    public static SpriteObject smPlayer;
    public static int smPlayerBearsHit;
    public static int smPlayerScore, smPlayerCollideTimes, smPlayerLevelMaximumScore;
    public static short[] smStatistics;
    
    // Boss
    public static int smBossType, smBossHitsLeft;
    private static int[] smBossWaypoints;
    public static SpriteObject smBossStill;		// Active when boss still on the screen
    public static SpriteObject smBossDrop;		// Active when moving towards position

    public static SpriteObject smTextBox;
    
    private static SpriteObject[] smEffects = new SpriteObject[50];

    private static String smStratTickerNoMoves;
    private static String smStratTickerSelect;
    private static String smStratTickerSelectErrorEnemy;
    private static String smStratTickerSelectErrorOneTroop;
    private static String smStratTickerSelectError;
    
    private static SpriteObject[] smStrategySprites;
    private static int smStrategyReinforcementsToAdd;
    private static int smStratTurn;
    public static boolean smStratTileActivated;
    
    public static short[][] smAnimations;
    public static int[][] smTerritories;
	public static int TERRITORIES = 40;

    // Control points for catmullRomSpline
    public static int[] smTemp = new int[6];

    private static final int[] smObjectDefinitions = {0, 0, 0, 62, 66, 67, 14, 68, 15, 13, 0, 0, 0, 0, 0, 2};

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
		// bits are passed on as swap. For types 11 and 19 they hold two biased velocity bytes.
		int effect = _val & 0xFF;
		int swap = _val>>8;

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
					smEffects[loopStart].mXVel = swap;
					smEffects[loopStart].mYVel = -10000;
					break;
					
					case 11: // fall throug
					case 19:
					// Each byte is unsigned with a bias of 128, scaled by 32. For example, byte
					// 200 gives (200-128)<<5 = 2304, and byte 100 gives -896.
					smEffects[loopStart].mXVel = ((swap&0xFF)-128)<<5;
					smEffects[loopStart].mYVel = ((swap>>8)-128)<<5;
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
    
    private static final int[] STRATEGY_STATE_LENGHTS = new int[]{  0,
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

    private static short sm_sqqTable[];

    private static int collidePointWithMap(int x, int y, int move)
    {
        // The flag is cleared first so that a value left from an earlier test does not carry over.
        smPlayExplosionSound = false;
        
        // In state 1002 only the top edge is open: a point above the level reports 0, while the
        // other three edges are solid (3).
        if(DCTuxedo.smGameState == 1002)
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
        
        if(DCTuxedo.smGameState == 1002)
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
                    int fx = smGameObjects[index].mX;
                    int fy = smGameObjects[index].mY;
                    
                    int x = fx>>16;
                    int y = fy>>16;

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
        int extraVar = ani[lastIndex];

        for(int i = 0; i < extraVar; i++)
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

            boolean collide = rectangleCollision(stickX, stickY, stickW, stickH, collisionX, collisionY, collisionW, collisionH);
            if(collide == true)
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
	public static final void addStatsObject(int type, int friendEnemy)
	{	
		// Each type has two counters: index type*2 for 0 and type*2+1 for 1. Callers pass only 0
		// or 1.
		smStatistics[ type * 2 + friendEnemy]++;

        // 0 raises the reachable level maximum, and 1 adds to the player's score.
        if(friendEnemy == 0)
        {
            smPlayerLevelMaximumScore += CatapultMode.OBJECT_SCORES[type];
        }
        else if (friendEnemy == 1)
        {
            smPlayerScore += CatapultMode.OBJECT_SCORES[type];
        }
	}
    
    private static final void bossHit(boolean collideWithPlayer)
    {
        if(collideWithPlayer)
        {
            
             int playerWidth = smPlayerWidth>>1;
            int playerHeight = smPlayerHeight>>1;
            int stickCenterX = (smPlayerOldX >> 16) + playerWidth;
            int stickCenterY = (smPlayerOldY >> 16) + playerHeight;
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
            int lol = (xSpeed*xx>>8);
            lol = lol + (ySpeed*yy>>8); // the dot product

            // (a-2*lol*b)
            smPlayerSpeedX = xSpeed + ((-2*(lol*xx>>8)));
            smPlayerSpeedX = (smPlayerSpeedX/100)*75;
            smPlayerSpeedY = ySpeed+ (-2*(lol*yy>>8));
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
        boolean bottomEmpty = false;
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
            int time = sqrtApproximate((smBossDrop.mX) - (smBossStill.mX), (smBossDrop.mY) - (smBossStill.mY));
            
            smBossDrop.mYVel = time<<3;
            smBossWaypoints[i * 2 + 0] = 0;
            smBossWaypoints[i * 2 + 1] = 0;
            bottomEmpty = true;
            break;
        }
        
        // With no waypoint left, the boss is defeated: it is counted as type 10 and removed.
        if(!bottomEmpty)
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
            if (smPlayerState == 1)
            {
                smPlayerState = 2;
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

		boolean NodeCompleted = false;
	
		for(int i = 0; i < TERRITORIES; i++)
		{
			if(smTerritories[i] == null) continue;

			// Finishing a territory whose [4] is 3 and whose [5] equals the previous chapter
			// advances the chapter by one. Chapter 4 does not advance further.
			if(smTerritories[i][4] == 3 && DCTuxedo.smCompletedMaps[i] >= 2 && smTerritories[i][5] == DCTuxedo.smChapter -1)
			{
				NodeCompleted = true;
				break;
			}
		}

		if(NodeCompleted)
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

			boolean completedSomeCompleted = false;
			
			// Entries 6 to 9 list neighbour indices. A value of 0 or less means no neighbour, so
			// territory 0 cannot be a neighbour.
			for(int j = 6; j <= 9; j++)
			{
				if(smTerritories[i][j] <= 0) continue;

				if(DCTuxedo.smCompletedMaps[smTerritories[i][j]] >= 2)
				{
					completedSomeCompleted = true;
				}
			}			
			
			// A territory next to one rated 2 or higher becomes 2 at once when its [4] is 0.
			// Otherwise it goes from 0 to 1 and keeps any higher value.
			if ( completedSomeCompleted && smTerritories[i][4] == 0)
			{
				DCTuxedo.smCompletedMaps[i] = 2;
			}
			else if ( completedSomeCompleted && smTerritories[i][4] > 0 && DCTuxedo.smCompletedMaps[i] == 0)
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
		int de = sqrtApproximate(c, d);

		// The |1 keeps the divisor nonzero for a zero normal. The normal is scaled to length about
		// 256.
		int xx = de | 1;

		a = (c<<8)/xx;
		b = (d<<8)/xx;
		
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
                int ashgf = (getSin((smBossDrop.mXVel<<7)/smBossDrop.mYVel)*-96>>10);
                sy += ashgf;
                smBossDrop.draw(_g, sx - smCameraX, sy - smCameraY);
            }
            else
            {
                smBossStill.draw(_g, smBossStill.mX -smCameraX, smBossStill.mY-smCameraY);
            }
        }
	}
}

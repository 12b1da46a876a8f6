package com.tornedor.tuxedo;
import java.io.DataInputStream;
import javax.microedition.lcdui.Image;

public class GameEngine
{
	public static SpriteObject smPlayer;
	public static int smPlayerState;
	public static int smPlayerOldX;
	public static int smPlayerOldY;
	public static int smPlayerWidth = 10;
	public static int smPlayerHeight = 10;
	public static int smPlayerSpeedX;
	public static int smPlayerSpeedY;
	public static int smPlayerCollideTimes;
	public static int smPlayerPassThroughMode;

	public static int smScreenHeight;
	public static int smLevelWidth;
	public static int smLevelHeight;
	public static int smTileWidth;
	public static int smTileHeight;
	public static int smCameraMode;
	private static int smCameraTargetX			= 0;
	private static int smCameraTargetY			= 0;
	private static int smCameraAreaX;
	private static int smCameraAreaY;
	private static int smCameraAreaWidth;
	private static int smCameraAreaHeight;
	public static int smCameraX;
	public static int smCameraY;
	private static int smCameraStartX;
	private static int smCameraStartY;
	private static int smCameraMoveTime;
	private static int smCameraMoveDuration;

	public static int[][] smTerritories;
	public static SpriteObject[] smAttackArrows;
	private static int smStratTurn;
	public static int smStratGameState;
	public static int smStratTerritoryActiveID;
	public static int smStratTextTime;
	public static MenuObject smStratTextScreen;
	public static boolean smDrawToOffscreenBuffer;
	public static MenuObject smDifficultyMenu;
	public static byte smStratDifficulty;

	public static int smStratChallengeGamesPlayed;
	private static int smStratTerritoryCount;
	public static short[] smVars;

	private static int smLastEffectDelete;
	private static int smActiveTicker;
	
	public static SpriteObject[] smGameObjects;
	private static SpriteObject[] smEffects = new SpriteObject[50];

	private static int smStratLastCombatId;
	private static int smStratLastCombatFromId;
	private static int smStratLastReinforcementId;
	private static int smStratLastReinforcementCount = 0;

	private static int smStratStateTimer = 0;

	private static byte[] smStratReinforcementCounts;
	private static int smStrategyReinforcementsToAdd = 0;
	
	private static boolean smStratSkipAnimations = false;
	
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
			DataInputStream aLevelData = Toolkit.getResourceStream( 65538 );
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
			if ( smTerritories[i][2] > 1 )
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
			case 0:
				if ( DCTuxedo.smCompletedTutorials[32] )
				{
					Toolkit.setSoftKey( 204, 0 );
				}
				Toolkit.setSoftKey( 9, 0 );
				break;

			case 1:
			case 5:
			case 10:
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

				if ( smTerritories[i][2] < 0 )
				{
					smTerritories[i][2] -= smStratLastReinforcementCount;
				}
				else
				{
					smTerritories[i][2] += smStratLastReinforcementCount;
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
				if ( smTerritories[i][2] > 0 )
				{
					smStrategyReinforcementsToAdd += 1;
				}
			}
			else if ( smTerritories[i][2] < 0 )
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
			boolean aNoneAdded = true;

			for ( int i = 0; i < smStratTerritoryCount; i += 1 )
			{
				if ( aPenguinTurn )
				{
					if ( ( smTerritories[i][2] > 0 ) &&
						 ( ( smTerritories[i][2] + smStratReinforcementCounts[i] ) < 6 ) )
					{
						int aNeighbourCount = stratGetEnemyNeighbourDirections( i );
						// Territories with enemy neighbours win a unit three times in four; quiet
						// ones win a unit one time in two.
						if ( ( ( aNeighbourCount != 0 ) && ( getRandom( 4 ) <= 2 ) ) || 
							 ( ( aNeighbourCount == 0 ) && ( getRandom( 2 ) == 0 ) ) )
						{
							smStratReinforcementCounts[i] += 1;
							smStrategyReinforcementsToAdd -= 1;
						}
						// This is set even when the random roll adds nothing. The loop therefore
						// stops only when no territory can take more units.
						aNoneAdded = false;
					}
				}
				else
				{
					if ( ( smTerritories[i][2] < 0 ) &&
						 ( ( smTerritories[i][2] - smStratReinforcementCounts[i] ) > -6 ) )
					{
						int aNeighbourCount = stratGetEnemyNeighbourDirections( i );
						if ( ( ( aNeighbourCount != 0 ) && ( getRandom( 4 ) <= 2 ) ) || 
							 ( ( aNeighbourCount == 0 ) && ( getRandom( 2 ) == 0 ) ) )
						{
							smStratReinforcementCounts[i] += 1;
							smStrategyReinforcementsToAdd -= 1;
						}
						aNoneAdded = false;
					}
				}
				
				if ( smStrategyReinforcementsToAdd <= 0 )
				{
					aEndAdding = true;
					break;
				}
				
			}
			// Prevent infinite loops:
			if ( aNoneAdded == true )
			{
				break;
			}
		}
		if ( aPenguinTurn )
		{
			for ( int i = 0; i < smStratTerritoryCount; i += 1  )
			{
				if ( smTerritories[i][2] > 0 )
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
	 * isWin 1 forces a win. Any value other than 0 ends the game. With 0 the game ends only if
	 * stratCheckEndCondition holds, and it is a win when it is the player's turn.
	 */
	private static final boolean stratTestEnd( int isWin ) 
	{
		boolean aGameOver;
		if ( ( stratCheckEndCondition() == false ) && ( isWin != 1 ) && ( ( isWin == 0 ) ) )
		{
			aGameOver = false;
		}
		else
		{
			Image aImage;
			String aString;
			if ( ( isWin == 1 ) || ( ( isWin == 0 ) && ( stratIsPlayersTurn() == true ) ) )
			{
				if ( smStratDifficulty == 3 )
				{
					// In challenge mode (difficulty 3) a win reports the games played including
					// this one, and a loss reports the count without it.
					aString = Toolkit.replaceParameters( Toolkit.getText( 118 ), new String[]{ "" + ( smStratChallengeGamesPlayed + 1 ) });
					aImage = Toolkit.getImage( 6733 );
				}
				else
				{
					aString = Toolkit.getText( 116 );
					aImage = Toolkit.getImage( 6731 );
				}
				smStratTextScreen = DCTuxedo.createTextBox( null, "" );
				smStratTextScreen.imageText = aImage;
				smStratTextScreen.setVisible();
				smStratTextTime = 0;
				stratChangeGameState( 3 );
				smDrawToOffscreenBuffer = true;
			}
			else
			{
				if ( smStratDifficulty == 3 )
				{
					aString = Toolkit.replaceParameters( Toolkit.getText( 119 ), new String[]{ "" + smStratChallengeGamesPlayed });
					aImage = Toolkit.getImage( 6730 );
				}
				else
				{
					aString = Toolkit.getText( 117 );
					aImage = Toolkit.getImage( 6730 );
				}

				smStratTextScreen = DCTuxedo.createTextBox( null, "" );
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
		if ( DCTuxedo.smGameState == 1004 )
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

								int aNewSpeedX = smPlayerSpeedX;
								int aNewSpeedY = smPlayerSpeedY;
								
								int aSpeedDot = ( ( smPlayerSpeedX * aDiffX ) >> 8 ) + ( ( smPlayerSpeedY * aDiffY ) >> 8 );
								int aSpeedMultiplier = smVars[ 6 ];
								
								// This reflects the speed about the normal (v - 2(v·n)n). It then
								// scales by smVars[6] percent, dividing first, so 1000 at 80
								// becomes 800.
								smPlayerSpeedX = ( ( aNewSpeedX + ( -2 * ( ( aDiffX * aSpeedDot  ) >> 8 ) ) ) / 100 ) * aSpeedMultiplier;
								smPlayerSpeedY = ( ( aNewSpeedY + ( -2 * ( ( aDiffY * aSpeedDot ) >> 8 ) ) ) / 100 ) * aSpeedMultiplier;
								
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

								if ( smPlayerState == 1 )
								{
									smPlayerState = 2;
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
								if ( LevelMode.getMask( DCTuxedo.smUnlockMask, 1 ) )
								{
									LevelMode.smPlayerBouncyTrailTimer = 900;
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

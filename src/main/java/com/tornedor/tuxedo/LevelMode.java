/*
 * Runs one level's lifecycle through static state shared with GameEngine and DCTuxedo: staged
 * loading, per-frame logic and drawing. init is called with rising stage numbers and returns true
 * only at stage 12. The stages must run in that order, because stage 8's resetPlayer uses the
 * player sprite built in stage 4. logicUpdate and doDraw both switch on smLevelMode, which moves
 * from READY to PLAY to FINISHED to FINISHED_RESULTS, with BOSS_DEFEATED_STATE placed before
 * FINISHED when a boss level's targets are all destroyed. During PLAY, updatePlayer runs a second
 * state machine on GameEngine.smPlayerState: flying, diving, collided, sneezing and falling, where
 * falling leads back to resetPlayer. Tutorial ticker texts use one open slot and one pending slot,
 * and an action key press releases the pending text.
 */
package com.tornedor.tuxedo;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

///
// CLASS: LevelMode
/// 

public class LevelMode
{
	
	// ===========================
	// VARIABLES
	// ===========================

	// MODE
	public static final int LEVEL_MODE_READY							= 0x00000000;
	/**
	 * Values of smLevelMode; logicUpdate and doDraw each pick their branch from them, and
	 * FINISHED_RESULTS shares its logic with FINISHED_RESULTS_MORE by falling through.
	 */
	public static final int LEVEL_MODE_PLAY								= 0x00000001;
	public static final int LEVEL_MODE_FINISHED							= 0x00000002;
	public static final int LEVEL_MODE_FINISHED_RESULTS					= 0x00000003;
	public static final int LEVEL_MODE_FINISHED_RESULTS_MORE			= 0x00000004;
	public static final int LEVEL_MODE_BOSS_DEFEATED_STATE				= 0x00000005;
 
	// PLAYER
	public static final int PLAYER_FLYING								= 0x00000000;
	/**
	 * Values of GameEngine.smPlayerState; updatePlayer switches on them and drawPlayer hides the
	 * sprite while the state is FALLING.
	 */
	public static final int PLAYER_DIVING								= 0x00000001;
	public static final int PLAYER_COLLIDED								= 0x00000002;
	public static final int PLAYER_FALLING								= 0x00000003;
	public static final int PLAYER_SNEEZING								= 0x00000004;

	// LOAD STAGES
	public static final int LOADING_START								= 0x00000001;

	// MODE VARS
	public static int smLevelMode;
	/**
	 * Milliseconds spent in BOSS_DEFEATED_STATE; testEndCondition sets it to 0, and logicUpdate
	 * ends the state once it passes BOSS_DEFEATED_STATE_DURATION.
	 */
	public static int smBossTimer;
	/**
	 * resetPlayer decrements this on each kill; at zero or below, a kill during PLAY finishes the
	 * level instead of respawning. It also selects the entry in smPerfectPenguins.
	 */
	public static int smPlayersLeft;
	/**
	 * Goal number shown in the HUD next to destroyed bears; stage 11 of init sets it.
	 */
	public static int smHudGoalScore;
	/**
	 * Sneeze aim as a 16.16 value whose integer part counts 256 units per full turn; it only grows
	 * while sneezing and is masked to stay non-negative.
	 */
	private static int smPenguinSneezeDirection;
	/**
	 * Countdown in milliseconds shared by the bounce, fire and slide trails, so at most one trail
	 * puff is spawned per interval, whichever trail reaches it first.
	 */
	private static int smPlayerTrailAnimationTime;
	/**
	 * Twelve slots; init stage 5 and initLevelEditor fill slots 2, 3, 5, 8 and 9. drawHud uses 2
	 * as the life icon and 3 as the digit strip, and drawPlayer uses 9 for sneeze direction frames
	 * and 8 for the overlay.
	 */
	public static SpriteObject[] smSprites;
	/**
	 * Milliseconds left of the bounce trail; a real bounce with the extra-bounce unlock restarts
	 * it, and a slide sets it to 0.
	 */
	public static int smPlayerBouncyTrailTimer;
	/**
	 * Budget of slow sliding time; doCollisionResponse drains it, and updatePlayersMovement kills
	 * the player once it drops below zero.
	 */
	public static int smPlayerSlidingTimer;
	/**
	 * Cleared before each collision check, so doCollisionResponse adds at most one wall-hit effect
	 * per movement update.
	 */
	public static boolean smPlayerEffectShown;
	
	// KEY PRESSED
	public static boolean smActionKeyPressed;
	/**
	 * True once a ticker has been opened during this load. Later texts go to smPendingTickerText,
	 * which holds one string, so each further call replaces the earlier pending text.
	 */
	private static boolean smTickerSet;
	/**
	 * While true, action presses do not close the ticker box; a sneeze start closes it instead.
	 */
	public static boolean smNinjaModeTickerOpen;
	/**
	 * Marks that the ninja text went to the pending slot, so releasing the pending text sets
	 * smNinjaModeTickerOpen.
	 */
	public static boolean smNinjaModeTickerPending;
	/**
	 * Text waiting to be shown after the next action key press; null when nothing is queued.
	 */
	public static String smPendingTickerText;
	
	// CAGE BREAK
	public static final int BOSS_DEFEATED_STATE_DURATION 				= 5500;
	public static final int BOSS_DEFEATED_CAMERA_SCROLL_DURATION 		= 3500;
	
	// LEVEL SCROLL DRIVE
	public static int smCameraDriveStartX;
	public static int smCameraDriveStartY;
	
	// PLAYER TRAIL
	private static final int PLAYER_TRAIL_SLIDE_ANIMATION_INTERVAL  	= 40;
	private static final int PLAYER_TRAIL_BOUNCE_ANIMATION_INTERVAL 	= 50;
	private static final int PLAYER_TRAIL_FIRE_ANIMATION_INTERVAL   	= 50;
	/**
	 * 900 ms of bounce trail per real bounce; sliding below speed 550 for more than 500 ms kills
	 * the player.
	 */
	public static final int PLAYER_BOUNCY_TRAIL_TIME             		= 900;
	public static final int PLAYER_KILL_SMALL_SLIDING_TIME              = 500;
	public static final int PLAYER_KILL_SMALL_SLIDING_VALUE				= 550;
	
	// ===========================
	// CONSTANTS
	// ===========================
		
	private static final int LEVEL_MODE_TRANSITION_TIME		 			= 0x00000384;	
	
	public static final int ACCURACY									= 0x00000010;
	public static final int ACCURACY2									= 0x00000008;
	
	
	// ===========================
	// METHODS
	// ===========================
	
	public static boolean init( int pLoadStage )
	{
		
		// Each call performs one stage and asks the collector to run after its allocations; the
		// caller keeps calling with the next stage until true comes back.
		if( pLoadStage == 0 )
		{
			
			// =============================================================================
			if( GameEngine.smStatistics == null )
			{
			// Allocated once and kept across levels; resetStats clears its use for the new level.
			GameEngine.smStatistics = new short[ 32 ];	
			}
			
			// RESET STATISTICS
			GameEngine.resetStats();
			
			// DEFAULT INITIALIZATIONS
			smCameraDriveStartX = GameEngine.smLevelWidth - DCTuxedo.smScreenWidth;
			// Default start of the camera drive, used by stage 9 to scroll from the level's right
			// end toward the spawn point.
			smCameraDriveStartY = 0;
		}
		else if( pLoadStage == 1 )
		{
			
			// =============================================================================
			// LOAD GAME ENGINE
			GameEngine.init();
			System.gc();
		}	
		else if( pLoadStage == 2 )
		{
			
			// =============================================================================
			// LOAD LEVEL
			try
			{
				// Any exception while loading is caught and ignored, so the stage still returns
				// false and loading moves on to the next stage.
				GameEngine.loadLevel( Toolkit.getResourceStream( ResourceIDs.RID_DAT_LEVELS ), DCTuxedo.getLevel(), false, 2 );
				Toolkit.freeHeap( 4 );
			}
			catch( Exception e ){}
			System.gc();
		}
		else if( pLoadStage == 3 )
		{
			
			// =============================================================================
			System.gc();
		}
		else if( pLoadStage == 4 )
		{
			
			// =============================================================================
			GameEngine.smPlayer = null;
			// The ten animations become indices 0 to 9 for setAnimation: 0 flying, 1 dive start, 2
			// dive loop, 3 to 5 hits, 5 also for the sneeze shot, and 6 to 9 the sliding poses.
			// Index 7 comes from animation 79, not 48.
			GameEngine.smPlayer = new SpriteObject( new short[][]
			{
				GameEngine.smAnimations[ 41 ],
				GameEngine.smAnimations[ 42 ],
				GameEngine.smAnimations[ 43 ],
				GameEngine.smAnimations[ 44 ],
				GameEngine.smAnimations[ 45 ],
				GameEngine.smAnimations[ 46 ],
				GameEngine.smAnimations[ 47 ],
				GameEngine.smAnimations[ 79 ],
				GameEngine.smAnimations[ 48 ],
				GameEngine.smAnimations[ 49 ]
			}, false );
			System.gc();
		}
		else if( pLoadStage == 5 )	
		{
			
			// =============================================================================
			smSprites = new SpriteObject[12];

			// COMBOS
			GameEngine.smComboNumbers = new SpriteObject( GameEngine.smAnimations[ 36 ], false );
			
			// HUD
			smSprites[ 2 ] = new SpriteObject( GameEngine.smAnimations[ 81 ], false );
			// HUD slots 2 and 3 must exist before drawHud runs in READY mode.
			smSprites[ 3 ] = new SpriteObject( GameEngine.smAnimations[ 82 ], false );
			smSprites[ 5 ] = new SpriteObject( GameEngine.smAnimations[ 150 ], false );
			
			// EFFECT NUMBERS
			GameEngine.smEffectNumberImage = new SpriteObject( GameEngine.smAnimations[ 34 ], false );
			GameEngine.smEffectNumberImage.setAnimationTime( 10000 );
			GameEngine.smEffectNumberImage.logicUpdate( 1 );

			// SCORECARD
			GameEngine.smScoreIcon = new SpriteObject( GameEngine.smAnimations[ 28 ], false );
			GameEngine.smScoreCardStars = new SpriteObject( GameEngine.smAnimations[ 21 ], false );
			
			// FONT
			if( GameEngine.smBigFont == null )
			{
				// Fonts are created only when missing, and freeLevelModeResources leaves them set,
				// so they carry over between levels.
				GameEngine.smBigFont = new SpriteObject( GameEngine.smAnimations[ 80 ], false );	
			}
			if( GameEngine.smSmallFont == null )
			{
				GameEngine.smSmallFont = new SpriteObject( GameEngine.smAnimations[ 35 ], false );
			}
			
			// SNEEZE ANIMATION
			smSprites[ 8 ] = new SpriteObject( GameEngine.smAnimations[ 38 ], false );
			// Overlay in slot 8 and direction frames in slot 9, drawn by drawPlayer while
			// sneezing.
			smSprites[ 9 ] = new SpriteObject( GameEngine.smAnimations[ 37 ], false );
			System.gc();
		}
		else if( pLoadStage == 6 )	
		{
			
			// =============================================================================
			// SCORECARD DATA BUFFERS
			GameEngine.initScoreCardBuffers();
			System.gc();
		}
		else if( pLoadStage == 7 )
		{
			
			// =============================================================================
			// SNOW
			if( ( DCTuxedo.smSnowEffect ) || 
				( GameEngine.smTerritories[ DCTuxedo.smSelectedTerritory ][ 5 ] == 2 ) )
			{
				// Column 5 value 2 is the same test logicUpdate uses to cycle smSparkImage and
				// doDraw uses to skip snow.
				GameEngine.loadBackgroundEffect();	
			}
			System.gc();
		}
		else if( pLoadStage == 8 )
		{
			
			// =============================================================================
			GameEngine.smScaleFactorX = ( GameEngine.smTileWidth * 12 ) << 9;
			GameEngine.smScaleFactorY = ( GameEngine.smTileHeight * 12 ) << 9;
			GameEngine.loadParallaxSprites( GameEngine.smTerritories[ DCTuxedo.smSelectedTerritory ][ 5 ] );
			// Needs the player sprite from stage 4. With true it also decrements smPlayersLeft and
			// runs testEndCondition.
			resetPlayer( true );
			GameEngine.resetCamera();
			System.gc();
		}
		else if( pLoadStage == 9 )
		{
			
			// =============================================================================
			// DRIVE RIGHT BOUNDARY TO PLAYER SPAWN POINT
			int time = ( GameEngine.sqrtApproximate( smCameraDriveStartX, smCameraDriveStartY ) * 1000 ) / ( GameEngine.smTileWidth * 4 );
			// The camera jumps to the drive start, and moveCameraToInitialPosition then scrolls it
			// linearly to the spawn view.
			GameEngine.smCameraX = smCameraDriveStartX;
			GameEngine.smCameraY = smCameraDriveStartY;
			moveCameraToInitialPosition( time );

			smNinjaModeTickerOpen = false;
			GameEngine.smPlayExplosionSound = false;
			
			System.gc();
		}
		else if( pLoadStage == 10 )
		{
			
			// =============================================================================
			// TUTORIAL TICKERS, EACH SHOWN ONLY ONCE
			smNinjaModeTickerPending = false;
			// Clears ticker state from any earlier level so the first tutorial below opens the
			// box.
			smPendingTickerText = null;
			smTickerSet = false;
			
			// Each tutorial flag is set before its text is queued, so the tutorial is offered
			// once. With several due in one load, the first text opens and only the last stays
			// pending.
			if( !DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_DIVING ] )
			{
			DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_DIVING ] = true;
			
			setTickerText( Toolkit.getText( TextIDs.TID_TICKER_DIVING ) );
			}
			
			// IS IT A BOSS LEVEL?
			if( !DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_BOSS_LEVEL_ENTERED ] )
			{
				if( DCTuxedo.smBossLevel )
				{
				DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_BOSS_LEVEL_ENTERED ] = true;
				
				setTickerText( Toolkit.getText( TextIDs.TID_TICKER_BOSS_LEVEL ) );
				}
			}
			
			// IS IT A BUTTON LEVEL?
			if( !DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_TOGGLE_BUTTON ] )
			{
				if( GameEngine.smLevelContainsButton )
				{
				DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_TOGGLE_BUTTON ] = true;
				
				setTickerText( Toolkit.getText( TextIDs.TID_TICKER_TOGGLE ) );
				}
			}
			
			// UNLOCKED PERFECT SHOT YET?
			if( !DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_SKILL_FIRE_LEVEL ] )
			{
				// Skill tutorials are offered on the first level load after the matching unlock
				// bit is set.
				if( getMask( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_DRILL ) )
				{
				DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_SKILL_FIRE_LEVEL ] = true;
				
				setTickerText( Toolkit.getText( TextIDs.TID_TICKER_SKILL_FIRE2 ) );
				}
			}
			
			// FURTHER UNLOCK TUTORIALS
			if( !DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_SKILL_ICE_BREAK ] )
			{
				if( getMask( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_ICE_BREAKER ) )
				{
				DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_SKILL_ICE_BREAK ] = true;
				
				setTickerText( Toolkit.getText( TextIDs.TID_TICKER_SKILL_ICE_BREAKER ) );
				}
			}
			
			// UNLOCKED BOUNCY TRAIL YET?
			if( !DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_SKILL_BOUNCES ] )
			{
				if( getMask( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_EXTRA_BOUNCE ) )
				{
				DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_SKILL_BOUNCES ] = true;
				
				setTickerText( Toolkit.getText( TextIDs.TID_TICKER_SKILL_BOUNCES ) );
				}
			}
			
			if( !DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_SKILL_DYNAMITE ] )
			{
				if( getMask( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_DYNAMITES ) )
				{
				DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_SKILL_DYNAMITE ] = true;
				
				setTickerText( Toolkit.getText( TextIDs.TID_TICKER_SKILL_DYNAMITE ) );
				}
			}
			
			// UNLOCKED NINJA MODE YET?
			if( !DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_NINJA_MOVE ] )
			{
				if( getMask( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_NINJA_MOVE ) )
				{
				DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_NINJA_MOVE ] = true;
				
				// Checked before setTickerText, which flips smTickerSet. If nothing is open the
				// ninja text opens now; otherwise it is queued and becomes open when released.
				if( !smTickerSet )
				{
					smNinjaModeTickerOpen = true;
				}
				else
				{
					smNinjaModeTickerPending = true;
				}
					
				setTickerText( Toolkit.getText( TextIDs.TID_TICKER_NINJA_MOVE ) );
				}
			}
			
			// =============================================================================
			// SET LEVEL MODE
			smLevelMode = LEVEL_MODE_READY;
			// Restarts the fade-in that READY mode counts up to LEVEL_MODE_TRANSITION_TIME.
			DCTuxedo.smMapTransitionTimer = 0;
			System.gc();
		}
		else if( pLoadStage == 11 )
		{
			
			// =============================================================================
			GameEngine.smScoreCardBufferTimer = 0;
			smHudGoalScore = GameEngine.smPlayerGoalScore;
			// Once at least two maps of the selected territory are completed, the HUD goal becomes
			// the total number of bears instead of the goal score.
			if( DCTuxedo.smCompletedMaps[ DCTuxedo.smSelectedTerritory ] >= 2 )
			{
			smHudGoalScore = GameEngine.getBearsTotal();	
			}
		}
		else if( pLoadStage == 12 )
		{
			
			// =============================================================================
			System.gc();
			// The only stage that reports completion; every other stage returns false below.
			return true;
		}
		return false;
	}

	// ===========================

	public static void initLevelEditor()
	{
		// Builds the same sprites as init, but in one call and from a direct animation table, with
		// 99 lives so play can go on.
		GameEngine.resetStats();

		// DEFAULT INITIALIZATIONS
		smCameraDriveStartX = GameEngine.smLevelWidth - DCTuxedo.smScreenWidth;
		smCameraDriveStartY = 0;
		smPlayersLeft = 99;
				
		// =============================================================================
		// LOAD EDITOR IMAGES
		// INIT DATA
		int[] imageIds = new int[ 151 ];

		// GET IMAGE DATA INDEX FROM STREAM
		DataInputStream ds = Toolkit.getResourceStream( ResourceIDs.RID_DAT_MAPPING );
		try
		{
			// Index 0 is skipped, matching the animation loop below. If reading throws, the
			// remaining ids stay 0 and are still passed to loadAnimation.
			for( int j = 1; j < 151; j++ )
			{
				imageIds[ j ] = ds.readInt();
			}
			ds.close();
		}
		catch( IOException e ){}
		
		// =============================================================================
		// ANIMATIONS
		GameEngine.smAnimations = new short[ 151 ][];

		for( int i = 1; i < 151; i++ )
		{
			GameEngine.smAnimations[ i ] = SpriteObject.loadAnimation( imageIds[ i ] );
		}
		
		GameEngine.smPlayer = null;
		GameEngine.smPlayer = new SpriteObject( new short[][]
	   	{
			GameEngine.smAnimations[ 41 ],
			GameEngine.smAnimations[ 42 ],
			GameEngine.smAnimations[ 43 ],
			GameEngine.smAnimations[ 44 ],
			GameEngine.smAnimations[ 45 ],
			GameEngine.smAnimations[ 46 ],
			GameEngine.smAnimations[ 47 ],
			GameEngine.smAnimations[ 79 ],
			GameEngine.smAnimations[ 48 ],
			GameEngine.smAnimations[ 49 ]
		}, false );

		// Reuses the existing array, so sprites in slots not set below keep their previous
		// objects.
		if( smSprites == null )
		{
			smSprites = new SpriteObject[12];
		}

		// HUD
		smSprites[ 2 ] = new SpriteObject( GameEngine.smAnimations[ 81 ], false );
		smSprites[ 3 ]   = new SpriteObject( GameEngine.smAnimations[ 82 ], false );
		smSprites[ 5 ] = new SpriteObject( GameEngine.smAnimations[ 150 ], false );

		// FONT
		if( GameEngine.smBigFont == null )
		{
			GameEngine.smBigFont = new SpriteObject( GameEngine.smAnimations[ 80 ], false );	
		}
		if( GameEngine.smSmallFont == null )
		{
			GameEngine.smSmallFont = new SpriteObject( GameEngine.smAnimations[ 35 ], false );
		}
		
		// SNEEZE ANIMATION
		smSprites[ 8 ] = new SpriteObject( GameEngine.smAnimations[ 38 ], false );
		smSprites[ 9 ] = new SpriteObject( GameEngine.smAnimations[ 37 ], false );

		// SCORE ICON, EFFECT NUMBERS AND COMBOS
		GameEngine.smScoreIcon = new SpriteObject( GameEngine.smAnimations[ 28 ], false );
		GameEngine.smEffectNumberImage = new SpriteObject( GameEngine.smAnimations[ 34 ], false );
		GameEngine.smEffectNumberImage.setAnimationTime( 10000 );
		GameEngine.smEffectNumberImage.logicUpdate( 1 );
		GameEngine.smComboNumbers = new SpriteObject( GameEngine.smAnimations[ 36 ], false );
		
		// =============================================================================
		// UPDATES
		GameEngine.smScaleFactorX = ( GameEngine.smTileWidth * 12 ) << 9;
		GameEngine.smScaleFactorY = ( GameEngine.smTileHeight * 12 ) << 9;
		GameEngine.resetEffects();
		GameEngine.resetCamera();
		LevelMode.editorCameraResetPressed();
		
		// The editor enters READY, so play begins only after the transition timer and camera
		// settle.
		smLevelMode = LEVEL_MODE_READY;
	}

	// ===========================
	
	public static final void editorCameraResetPressed()
	{
		
	}

	// ===========================

	private static final void moveCameraToInitialPosition( int pDuration )
	{
		// CALCULATE CAMERA POSITION
		int playerX = GameEngine.smStartX >> 16;
		// Start coordinates are 16.16 fixed point; shifting by 16 gives whole pixels.
		int playerY = GameEngine.smStartY >> 16;
		GameEngine.smCameraPlayerOffsetX = DCTuxedo.smScreenWidth >> 3;
		GameEngine.smCameraPlayerOffsetY = DCTuxedo.smScreenHeight >> 3;
		// Targets the view that puts the spawn point one eighth of the screen in from the
		// top-left. For example, on 240x320 with the spawn at (100, 200), the target is (70, 160).
		GameEngine.moveCameraLinear( ( playerX - GameEngine.smCameraPlayerOffsetX ), ( playerY - GameEngine.smCameraPlayerOffsetY ), pDuration );
	}

	// ===========================

	public static void resetPlayer( boolean pKillPenguin )
	{
		// Runs first so a cleared level ends even when lives remain. If it changes the mode away
		// from PLAY, the out-of-lives branch below is skipped and the player is reset as usual.
		testEndCondition();

		// END LEVEL IF NO LIVES ARE LEFT
		if( ( smPlayersLeft <= 0 ) && ( pKillPenguin ) && ( smLevelMode == LEVEL_MODE_PLAY ) )
		{
			// CALCULATE COMBOS
			calculateComboCounts();
			
			smLevelMode = LEVEL_MODE_FINISHED;
			GameEngine.smPlayer.mX = GameEngine.smStartX - ( GameEngine.smTileWidth >> 15 );
			GameEngine.smPlayer.mY = GameEngine.smStartY;
		}
		else
		{
			// Drops any press made before the reset so the new penguin does not dive at once.
			smActionKeyPressed = false;
			if( !DCTuxedo.smFreeFlightMode )
			{
				GameEngine.smPlayerState = PLAYER_FLYING;
				GameEngine.smPlayer.setAnimation( 0, -1, false );
			}
			else
			{
				// In free flight the penguin starts already diving, with the dive-start animation.
				GameEngine.smPlayerState = PLAYER_DIVING;
				GameEngine.smPlayer.setAnimation( 1, 1, false );
			}
			GameEngine.smPlayer.mX = GameEngine.smStartX - ( GameEngine.smTileWidth >> 15 );
			GameEngine.smPlayer.mY = GameEngine.smStartY;
			// Horizontal launch speed comes from tuning slot 0; vertical speed starts at zero.
			GameEngine.smPlayerSpeedX = GameEngine.smVars[ 0 ];
			GameEngine.smPlayerSpeedY = 0;
			GameEngine.smPlayerOldX = 0;
			GameEngine.smPlayerOldY = 0;
			GameEngine.smCollidedNormalX = 0;
			GameEngine.smCollidedNormalY = 0;
			GameEngine.smCollidedFriction = 0;
			GameEngine.smCollidedBounce = 0;
			GameEngine.smMaxMoveX = 0;
			GameEngine.smMaxMoveY = 0;
			GameEngine.smCollidedTileId = -1;
			GameEngine.smPlayerCollideTimes = 0;
			// Restores the full slow-sliding budget for the new penguin.
			smPlayerSlidingTimer = PLAYER_KILL_SMALL_SLIDING_TIME;
			smPlayerBouncyTrailTimer = 0;
			smPlayerTrailAnimationTime = 0;
			GameEngine.smPlayerSneezesLeft = 1;

			// EXTRA SNEEZE UNLOCK
			if( getMask( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_DOUBLE_NINJA ) )
			{
			// The double-ninja unlock allows two sneezes per penguin instead of one.
			GameEngine.smPlayerSneezesLeft = 2;	
			}
			
			// CALCULATE COMBOS
			calculateComboCounts();
			
			// PLAYER LOST A LIVE
			if( pKillPenguin )
			{
			 // Only a kill costs a life; resetPlayer(false) from overshooting the level's right
			 // end keeps the count.
			 smPlayersLeft--;
			}	
			
			// PERFECT SHOT UNLOCK
			int totalShotPenguins = GameEngine.smPenguinsShotOut;
			if( getMask( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_DRILL ) )
			{
				// The index counts penguins used so far. For example, with 5 shot out and 4 left
				// after the decrement it is 0, and with 3 left it is 1.
				GameEngine.smPlayerWasPerfectShot = GameEngine.smPerfectPenguins[ totalShotPenguins - ( smPlayersLeft + 1 ) ];
				// Pass-through mode is 1 exactly when this penguin was a perfect shot, and is
				// cleared by the first collision response.
				GameEngine.smPlayerPassThroughMode = ( GameEngine.smPerfectPenguins[ totalShotPenguins - ( smPlayersLeft + 1 ) ] ? ( 1 ) : ( 0 ) );	
			}
			else
			{
				GameEngine.smPlayerWasPerfectShot = false;
				GameEngine.smPlayerPassThroughMode = 0;
			}
		}
	}
	
	// ===========================
	
	public static final void setTickerText( String pText )
	{
		if( !smTickerSet )
		{
		// The first text of a load opens at once; later ones wait in the single pending slot until
		// an action press.
		DCTuxedo.tickerBoxChangeText( pText );
		DCTuxedo.tickerBoxOpen();
		smTickerSet = true;
		}
		else
		{
			smPendingTickerText = pText;
		}
	}
	
	// ===========================
	
	public static final boolean testEndCondition()
	{

		// END LEVEL IF NO MORE TARGETS ARE LEFT
		if( GameEngine.getBearsTotal() == GameEngine.getBearsDestroyed() )
		{
			// CALCULATE COMBOS
			calculateComboCounts();
			
			// Reached when destroyed bears equal the total. On a boss level the camera centres on
			// the cage, whose position is held in the velocity fields of smCageOpen.
			if( DCTuxedo.smBossLevel )
			{
				// OPEN CAGE
				smBossTimer = 0;
				smLevelMode = LEVEL_MODE_BOSS_DEFEATED_STATE;
				int cageX = GameEngine.smCageOpen.mXVel;
				int cageY = GameEngine.smCageOpen.mYVel;
				GameEngine.moveCameraLinear( cageX - ( DCTuxedo.smScreenWidth >> 1 ), cageY - ( DCTuxedo.smScreenHeight >> 1 ), BOSS_DEFEATED_CAMERA_SCROLL_DURATION );
			}
			else
			{
				smLevelMode = LEVEL_MODE_FINISHED;
			}							
			// The caller in the falling state uses true to skip the camera drive back to the
			// start.
			return true;
		}
		return false;
	}
	
	// ===========================		

	private static final void calculateComboCounts()
	{		
		// Clamped so five or more hits count as a combo of 4; 0 or 1 hits add nothing.
		GameEngine.smPlayerBearsHit = Math.min( GameEngine.smPlayerBearsHit, 4 );	
		
		// UPDATE GLOBAL COMBO COUNT
		switch ( GameEngine.smPlayerBearsHit )
		{
			case 2:
				
				GameEngine.smStatsCombosOf2++;
				break;
				
			case 3:
				
				GameEngine.smStatsCombosOf3++;
				break;

			case 4:
				
				GameEngine.smStatsCombosOf4++;
				break;
		}
		
		// RESET COMBO COUNTER
		GameEngine.smPlayerBearsHit = 0;
	}

	// ===========================
	
	public static final boolean getMask( int pTotalMask, int pMaskFlag )
	{
		// True when the two masks share any bit.
		return ( pTotalMask & pMaskFlag ) != 0;
	}
	
	// ===========================
	
	public static final int setMask( int pTotalMask, int pMaskFlag )
	{
		// Returns the combined mask; the caller must store it, since the argument is a copy.
		pTotalMask |= pMaskFlag;
		return pTotalMask;
	}
	
	// ===========================
	
	public static void freeLevelModeResources()
	{
		// SPRITES
		smSprites = null;

		// FREE ALL EFFECT IMAGES
		GameEngine.smEffectNumberImage = null;
		// Fonts, score icon and combo numbers stay allocated. logicUpdate dereferences
		// smSparkImage when column 5 is 2, so it must not run for such a territory after this
		// call.
		GameEngine.smSparkImage = null;
	}
	
	// ===========================
	
	public static void logicUpdate( int pFrameTime )
	{
		
		// ALWAYS CYCLE SPARKS
		if( GameEngine.smTerritories[ DCTuxedo.smSelectedTerritory ][ 5 ] == 2 )
		{
			// Runs in every mode, before the mode switch.
			GameEngine.smSparkImage.logicUpdate( pFrameTime );
		}
		
		switch( smLevelMode )
		{
			case LEVEL_MODE_BOSS_DEFEATED_STATE:
				
				// =============================================================================
				GameEngine.updateObjects( pFrameTime );
				GameEngine.updateEffects( pFrameTime );
				GameEngine.updateCameraPosition( pFrameTime, GameEngine.smCameraX, GameEngine.smCameraY );
				// Waits for the camera drive to finish (mode 0); setting smCageType to 1
				// afterwards makes the break effects fire once.
				if( ( GameEngine.smCameraMode == 0 ) && 
					( GameEngine.smCageType == 0 ) )
				{
				int cageX = GameEngine.smCageOpen.mXVel;
				int cageY = GameEngine.smCageOpen.mYVel;
			
				// ADD CAGE BREAK EFFECTS
				GameEngine.addEffects( cageX, cageY, 6 );
				GameEngine.addEffects( cageX, cageY, 3 );
				GameEngine.addCageBreaksEffect( cageX, cageY );
				GameEngine.smCageType = 1;
				SoundManager.playSoundEffect( -1 );
				}
				
				// TEST ENDBOSS STATE TIMING
				smBossTimer += pFrameTime;
				if( smBossTimer > BOSS_DEFEATED_STATE_DURATION )
				{
					smLevelMode = LEVEL_MODE_FINISHED;
				}
				break;

			// =============================================================================
			case LEVEL_MODE_READY:

				GameEngine.updateObjects( pFrameTime );
				GameEngine.updateEffects( pFrameTime );
				// Same target as moveCameraToInitialPosition, so the opening drive keeps heading
				// to the spawn view.
				GameEngine.updateCameraPosition( pFrameTime, ( GameEngine.smStartX >> 16 ) - GameEngine.smCameraPlayerOffsetX, ( GameEngine.smStartY >> 16 ) - GameEngine.smCameraPlayerOffsetY );

				// START PLAYING ONCE TRANSITION AND CAMERA DRIVE ARE DONE
				if( DCTuxedo.smMapTransitionTimer < LEVEL_MODE_TRANSITION_TIME )
				{
					// Counts up until it reaches 900 ms. For example, with 50 ms frames that takes
					// 18 frames.
					DCTuxedo.smMapTransitionTimer += pFrameTime;
				}
				// Play starts only when both the fade and the camera drive are done.
				if( ( GameEngine.smCameraMode == 0 ) && ( DCTuxedo.smMapTransitionTimer >= LEVEL_MODE_TRANSITION_TIME ) )
				{
					smLevelMode = LEVEL_MODE_PLAY;
				}
				break;

			// =============================================================================
			case LEVEL_MODE_PLAY:
				
				DCTuxedo.tickerBoxUpdate( pFrameTime );

				GameEngine.updateObjects( pFrameTime );
				// Runs after objects move and before effects, so collisions see this frame's
				// object positions.
				updatePlayer( pFrameTime );
				GameEngine.updateEffects( pFrameTime );
				GameEngine.updateCameraPosition( pFrameTime, ( GameEngine.smPlayer.mX >> 16 ) - GameEngine.smCameraPlayerOffsetX, ( GameEngine.smPlayer.mY >> 16 ) - GameEngine.smCameraPlayerOffsetY );
				// The effect number sprite is advanced only until its animation ends.
				if( !GameEngine.smEffectNumberImage.isFinishedAnimation() )
				{
					GameEngine.smEffectNumberImage.logicUpdate( pFrameTime );
				}
				break;

			// =============================================================================
			case LEVEL_MODE_FINISHED:

				// FINISHED lasts a single logic update: it builds the score card and moves on.
				// doDraw in FINISHED fills smOffscreenBuffer, which the results modes only copy.
				GameEngine.initScoreCardMenus( GameEngine.getBearsDestroyed(), GameEngine.smPlayerGoalScore, GameEngine.getBearsTotal() );
				smLevelMode = LEVEL_MODE_FINISHED_RESULTS;
				GameEngine.smScoreCard.setVisible();
				
				break;
				
			// =============================================================================
			case LEVEL_MODE_FINISHED_RESULTS:
				
				// REFRESH STATS BUFFERS
				GameEngine.smScoreCardBufferTimer += pFrameTime;

			// ===========================
			case LEVEL_MODE_FINISHED_RESULTS_MORE:

				GameEngine.smScoreCardTimer += pFrameTime;
				// The shared branch updates whichever card belongs to the current mode.
				if( smLevelMode == LEVEL_MODE_FINISHED_RESULTS_MORE )
				{
					GameEngine.smScoreCardMore.logicUpdate( pFrameTime );
				}
				else
				{
					GameEngine.smScoreCard.logicUpdate( pFrameTime );
				}
				
				// UPDATE TICKER BOX
				DCTuxedo.tickerBoxUpdate( pFrameTime );
				
				// The key is not cleared here; leaving the game ends this mode's updates through
				// returnFromGame.
				if( smActionKeyPressed )
				{
					Toolkit.removeAllSoftKeys();
					if( DCTuxedo.smBossLevel )
					{
					// Boss levels and normal levels report different return codes to DCTuxedo.
					DCTuxedo.returnFromGame( DCTuxedo.RETURN_FROM_BOSS_LEVEL );
					}
					else
					{
					DCTuxedo.returnFromGame( DCTuxedo.RETURN_FROM_DIVING_MODE );
					}
				}
				break;
				
			// =============================================================================
			default:
				break;
		}
	}	
	
	// ===========================
	
	public static final void doDraw( Graphics g )
	{
		
		// =====================
		switch( smLevelMode )
		{

		// -----------------------------------------------------------------------------
			case LEVEL_MODE_READY:

				// Draw order is level, objects, effects, weather, HUD, and the fade last so it
				// covers everything.
				GameEngine.drawLevel( g );
				GameEngine.drawObjects( g );

				// EFFECTS
				GameEngine.drawEffects( g );

				// Territories whose column 5 is 2 get no snow drawn here.
				if( GameEngine.smTerritories[ DCTuxedo.smSelectedTerritory ][ 5 ] != 2 )
				{
					if( DCTuxedo.smSnowEffect )
					{
						GameEngine.drawSnow( g, false );
					}
					else if( DCTuxedo.smSnowEffect )
					{
						GameEngine.drawSnowEffect( g, DCTuxedo.smSnowTime );
					}
				}
				drawHud( g );				
				
				if( DCTuxedo.smMapTransitionTimer < LEVEL_MODE_TRANSITION_TIME )
				{
				// Fade progress scaled to 0..256. For example, 450 ms gives (450 << 8) / 900 =
				// 128.
				DCTuxedo.drawTransition( g, ( DCTuxedo.smMapTransitionTimer << 8 ) / LEVEL_MODE_TRANSITION_TIME, DCTuxedo.TRANSITION_TO_LEVEL );
				}
				break;

				// =============================================================================
			case LEVEL_MODE_PLAY:

				// ENVIRONMENT
				GameEngine.drawLevel( g );
				GameEngine.drawObjects( g );

				// DRAW PLAYER AFTER BEARS
				drawPlayer( g );

				// EFFECTS
				GameEngine.drawEffects( g );

				if( GameEngine.smTerritories[ DCTuxedo.smSelectedTerritory ][ 5 ] != 2 )
				{
					if( DCTuxedo.smSnowEffect )
					{
						GameEngine.drawSnow( g, false );
					}
					else if( DCTuxedo.smSnowEffect )
					{
						GameEngine.drawSnowEffect( g, DCTuxedo.smSnowTime );
					}
				}
				drawHud( g );
				
				// TICKER BOX
				DCTuxedo.tickerBoxDraw( g );
				break;

				// =============================================================================
			case LEVEL_MODE_FINISHED:
				
				// DRAW LEVEL INTO OFFSCREEN BUFFER
				GameEngine.drawLevel( GameEngine.smOffscreenBuffer.getGraphics() );
				GameEngine.drawObjects( GameEngine.smOffscreenBuffer.getGraphics() );
				drawPlayer( GameEngine.smOffscreenBuffer.getGraphics() );
				GameEngine.drawEffects( GameEngine.smOffscreenBuffer.getGraphics() );
				g.drawImage( GameEngine.smOffscreenBuffer, 0, 0, Graphics.TOP | Graphics.LEFT );
				break;

				// =============================================================================
			case LEVEL_MODE_FINISHED_RESULTS:

				g.drawImage( GameEngine.smOffscreenBuffer, 0, 0, Graphics.TOP | Graphics.LEFT );
				// Score card buffers start 512 ms into the results, with their own time counted
				// from 0 at that point.
				if( GameEngine.smScoreCardBufferTimer > 512 )
				{
					int bears = GameEngine.getBearsDestroyed();
					int total = GameEngine.getBearsTotal();
					GameEngine.drawScoreCardBuffers( bears, GameEngine.smPlayerGoalScore, total, ( GameEngine.smScoreCardBufferTimer - 512 ), false );
				}
				// The card is drawn over the frozen scene with the shared score card timer.
				GameEngine.drawTextBox( g, GameEngine.smScoreCard, GameEngine.smScoreCardTimer , false, true, false );
				
				DCTuxedo.tickerBoxDraw( g );
				break;

				// =============================================================================
			case LEVEL_MODE_FINISHED_RESULTS_MORE:

				g.drawImage( GameEngine.smOffscreenBuffer, 0, 0, Graphics.TOP | Graphics.LEFT );
				GameEngine.drawTextBox( g, GameEngine.smScoreCardMore, GameEngine.smScoreCardTimer , false, true );
				break;

				// =============================================================================
			case LEVEL_MODE_BOSS_DEFEATED_STATE:
				
				// Same scene as PLAY but without the ticker box, while the camera scrolls to the
				// cage.
				GameEngine.drawLevel( g );
				GameEngine.drawObjects( g );

				// DRAW PLAYER AFTER BEARS
				drawPlayer( g );

				// EFFECTS
				GameEngine.drawEffects( g );

				if( GameEngine.smTerritories[ DCTuxedo.smSelectedTerritory ][ 5 ] != 2 )
				{
					if( DCTuxedo.smSnowEffect )
					{
						GameEngine.drawSnow( g, false );
					}
					else if( DCTuxedo.smSnowEffect )
					{
						GameEngine.drawSnowEffect( g, DCTuxedo.smSnowTime );
					}
				}
				drawHud( g );
				break;

				// =============================================================================
			default:
				break;	
		}
	}
	
	// ===========================
	
	private static final void drawBossHud( Graphics g )
	{
		// Remaining and total boss hits; the bar shrinks from the top as hits are taken.
		int hp = GameEngine.smBossHitsLeft;
		int max = GameEngine.smBossHitsTotal;
		
		int br = 219;
		int bg = 98;
		int bb = 37;
		int sr = 249;
		int sg = 209;
		int sb = 0;
						
		// CALCULATE METER CANVAS SIZE
		int ch = ( DCTuxedo.smScreenHeight >> 1 ) - 1 - 1 - Toolkit.getSoftKeyAreaHeight();
		
		// CALCULATE METER CANVAS SIZE
		int frameHeight = ( DCTuxedo.smScreenHeight >> 1 ) - Toolkit.getSoftKeyAreaHeight();
		// Empty part of the meter. For example, with max 10, hp 4 and ch 100, sy is 60 and the bar
		// is 40 px high.
		int sy = ( ( max - hp ) * ch ) / max;
		// The meter is 6 px wide with its right edge 4 px from the screen edge.
		int cx = DCTuxedo.smScreenWidth - 4 - 6;
		// Places the frame bottom 4 px above the soft key area; ch is frameHeight minus 2, so the
		// bar fits inside the 1 px border.
		int cy = DCTuxedo.smScreenHeight - 4 - frameHeight - Toolkit.getSoftKeyAreaHeight();
		
		// CALCULATE BAR COLOR
		int red		   = sr + ( hp * ( br - sr ) ) / max;
		// Blends from (sr, sg, sb) at no hits left to (br, bg, bb) at full health. For example,
		// red at hp 5 of 10 is 249 + (5 * -30) / 10 = 234.
		int green      = sg + ( hp * ( bg - sg ) ) / max;
		int blue       = sb + ( hp * ( bb - sb ) ) / max;
		
		// DRAW METER FRAME CANVAS
		g.setColor( 5517086 );
		// The outer frame, then the inner background, then the bar, each drawn over the last.
		g.fillRect( cx, cy, 6, frameHeight );

		g.setColor( 3215616 );
		g.fillRect( cx + 1, cy + 1, 
					6 - 1 - 1, 
					frameHeight - 1 - 1 );
		// DRAW BAR
		g.setColor( red, green, blue );
		g.fillRect( cx + 1, cy + 1 + sy, 
				    6 - 1 - 1, 
				    ch - sy );
	}
	
	// ===========================

	public static final void drawHud( Graphics g )
	{
		int lives        = smPlayersLeft;

		// DRAW PENGUIN LIFE COUNTER IN HUD
		// LIFE ICON
		int psx = ( GameEngine.smStartX >> 16 ) - GameEngine.smCameraX + 15;
		// The life icon is tied to the spawn point's screen position, so it scrolls with the
		// camera rather than staying in a fixed corner.
		int psy = ( GameEngine.smStartY >> 16 ) - GameEngine.smCameraY + 19;
		smSprites[ 2 ].draw( g, psx, psy );
		
		// DRAW NUMBER (2 DIGITS)
		psx += 9;
		psy += 6;

		// FIRST DIGIT
		if( lives >= 10 )
		{
			// The tens digit is drawn only from 10 lives, but the position still advances, so the
			// units digit keeps its place. For example, 12 draws frames 1 and 2.
			smSprites[ 3 ].setAnimationFrame( lives / 10 );
			smSprites[ 3 ].draw( g, psx, psy );
		}
		psx += smSprites[ 3 ].getWidth() + 4;

		// SECOND
		smSprites[ 3 ].setAnimationFrame( lives % 10 );
		smSprites[ 3 ].draw( g, psx, psy );

		// UPDATE POSITION
		psx += smSprites[ 3 ].getWidth();

		// BEARS COUNTER OR BOSS HITS (INVERTED)
		if( DCTuxedo.smBossLevel )
		{
			// Boss levels show the hit meter instead of the bear counter.
			drawBossHud( g );		
		}
		else
		{	
			GameEngine.drawHud( g, GameEngine.getBearsDestroyed(), LevelMode.smHudGoalScore, true, GameEngine.smScoreIcon );
		}		
	}

	// ===========================
	
	// DRAWS PLAYER
	private static void drawPlayer( Graphics g )
	{
		// The camera normally keeps the player at the camera offset. At a level edge it stops
		// following, so the screen position is rebuilt from world coordinates.
		int psx = GameEngine.smCameraPlayerOffsetX;
		int psy = GameEngine.smCameraPlayerOffsetY;

		// IS THE CAMERA AT THE LEVEL BORDER?
		if( GameEngine.smCameraX == 0 )
		{
			// At camera 0, world and screen coordinates are equal.
			psx = GameEngine.smPlayer.mX >> 16;
		}
		if( GameEngine.smCameraY == 0 )
		{
			psy = GameEngine.smPlayer.mY >> 16;
		}
		if( ( GameEngine.smCameraX + DCTuxedo.smScreenWidth - GameEngine.smLevelWidth ) == 0 )
		{
			// At the right or bottom edge, the screen position is the world position minus the
			// clamped camera.
			psx = ( GameEngine.smPlayer.mX >> 16 ) - GameEngine.smCameraX;
		}
		if( ( GameEngine.smCameraY + DCTuxedo.smScreenHeight - GameEngine.smLevelHeight ) == 0 )
		{
			psy = ( GameEngine.smPlayer.mY >> 16 ) - GameEngine.smCameraY;
		}

		// A falling player is hidden while its kill effects play.
		if( GameEngine.smPlayerState != PLAYER_FALLING )
		{
		GameEngine.smPlayer.draw( g, psx, psy );
		}

		// DRAW SNEEZE ANIMATION
		if( GameEngine.smPlayerState == PLAYER_SNEEZING )
		{	
			// COMPUTE SNEEZE INDEX
			int degrees = ( ( smPenguinSneezeDirection >> 16 ) * 360 ) >> 8;
			// The direction uses 256 units per full turn. For example, a direction of 64 gives
			// degrees 90, then dir 180 and frame 180/11 = 16, clamped to the 32 frames 0..31.
			int dir = Math.abs( ( degrees + 90 ) % 360 );
			int invdir = 360 - dir;
			invdir /= 11;
			// Clamps the frame to 0..31. For example, dir 0 gives 360 / 11 = 32, which becomes 31.
			if( invdir < 0 )
			{
				invdir = 0;
			}
			if( invdir > 31 )
			{
				invdir = 31;	
			}

			// DRAW SNEEZE DIRECTION FRAME
			smSprites[ 9 ].setAnimationFrame( invdir );
			// The direction frame goes under the overlay at the same spot.
			smSprites[ 9 ].draw( g, psx, psy );
			
			// DRAW SNEEZE OVERLAY
			smSprites[ 8 ].draw( g, psx, psy );
		}
	}
	
	// ===========================	
	
	private static void updatePlayer( int pFrameTime )
	{
		
		// =====================
		switch( GameEngine.smPlayerState )
		{

		// -----------------------------------------------------------------------------
			case PLAYER_DIVING:

				// Falls through to the movement code. Once the dive-start animation ends,
				// animation 2 takes over.
				if( GameEngine.smPlayer.isFinishedAnimation() )
				{
					GameEngine.smPlayer.setAnimation( 2, 1000, false );
				}
			case PLAYER_FLYING:
			case PLAYER_COLLIDED:
				// =============================================================================
				updatePlayersMovement( pFrameTime );
				break;

				// =============================================================================
			case PLAYER_FALLING:

				// EXTRA DELAY UNTIL RESPAWN IF TARGETS STILL LEFT
				GameEngine.smPlayerStateTimer += pFrameTime;
				// After 1300 ms with the camera idle the penguin respawns, or the level ends
				// through resetPlayer. From 500 ms the camera is sent back to the start unless the
				// level has just been cleared.
				if( ( GameEngine.smPlayerStateTimer > 1300 ) && ( GameEngine.smCameraMode == 0 ) )
				{
					resetPlayer( true );
				}
				else if( ( GameEngine.smPlayerStateTimer > 500 ) && ( GameEngine.smCameraMode != 1 ) && ( !testEndCondition() ) )
				{
					moveCameraToInitialPosition(  1000  );
				}
				break;

				// =============================================================================

			case PLAYER_SNEEZING:
				/*
				 * ROTATE SNEEZE DIRECTION
				 */
				smPenguinSneezeDirection += ( pFrameTime << 16 ) >> 3;
				// Adds frameTime / 8 angle units, so a full turn of 256 units takes 2048 ms; a 50
				// ms frame turns about 6 units. The mask keeps the value non-negative.
				smPenguinSneezeDirection &= 0x7FFFFFFF;

				/*
				 * FIRE SNEEZE
				 */
				if( smActionKeyPressed )
				{
					// GET SNEEZE VECTOR
					int nx = ( GameEngine.getSin( smPenguinSneezeDirection >> 16 ) * 256 ) >> 10;
					// Aim vector from the sine and cosine tables, scaled by 256 / 1024.
					int ny = ( GameEngine.getCos( smPenguinSneezeDirection >> 16 ) * 256 ) >> 10;

					// CALCULATE NEW VELOCITY
					int speed = GameEngine.sqrtApproximate( GameEngine.smPlayerSpeedX, GameEngine.smPlayerSpeedY );
					// A sneeze always leaves at least speed 8500, even from rest.
					if( speed < 8500 )
					{
						speed = 8500;
					}

					// PLAY FIRE ANIM
					GameEngine.smPlayer.setAnimation( 5, -1, false );

					// SET NEW VELOCITIES
					GameEngine.smPlayerSpeedX = ( nx * speed ) >> 8;
					// Speed is multiplied by the aim vector and shifted back by 8.
					GameEngine.smPlayerSpeedY = ( ny * speed ) >> 8;

					// RESET ALL STATES
					GameEngine.smPlayerState = PLAYER_COLLIDED;
					// The shot counts as collided flight with gravity, and pass-through ends.
					GameEngine.smPlayerPassThroughMode = 0;

					// RESET SNEEZE
					smActionKeyPressed = false;
					SoundManager.playSoundEffect( -1 );
				}
				break;

				// =============================================================================

			default:
				break;
		}
	}
	
	// ===========================		

	private static final void updatePlayersMovement( int pFrameTime )
	{
		int trajectoryTouched;
		int xChange = 0;
		int yChange = 0;			

		// TRAIL ANIMATIONS
		if( smPlayerTrailAnimationTime > 0 )
		{
			// Counts down before any trail check, so a trail waits for the interval to pass.
			smPlayerTrailAnimationTime -= pFrameTime;
		}
		if( smPlayerBouncyTrailTimer > 0 )
		{	
			smPlayerBouncyTrailTimer -= pFrameTime;

			if( smPlayerTrailAnimationTime <= 0 )
			{
			// A bounce trail puff with a small random offset from getRandom(4) minus 2, then the
			// shared interval restarts.
			GameEngine.addEffects( ( GameEngine.smPlayer.mX >> 16 ) + GameEngine.getRandom( 4 ) - 2, ( GameEngine.smPlayer.mY >> 16 ) + GameEngine.getRandom( 4 ) - 2, 14 );
			smPlayerTrailAnimationTime = PLAYER_TRAIL_BOUNCE_ANIMATION_INTERVAL;
			}
		}

		// ACTION KEY
		if( smActionKeyPressed )
		{
			// DIVE WHILE STILL FLYING
			if( GameEngine.smPlayerState == PLAYER_FLYING )
			{
				// The first press while flying starts the dive, if divePlayer finds free space.
				divePlayer();
			}
			// SNEEZE
			else
			{
				// Later presses start a sneeze only with sneezes left and the ninja unlock; the
				// open ninja hint closes on its first use.
				if( ( GameEngine.smPlayerSneezesLeft > 0 ) && ( getMask( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_NINJA_MOVE ) ) )
				{
					// START SNEEZING
					GameEngine.smPlayerSneezesLeft--;
					GameEngine.smPlayerState = PLAYER_SNEEZING;

					if( smNinjaModeTickerOpen )
					{
						DCTuxedo.tickerBoxClose();
						smNinjaModeTickerOpen = false;
					}
				}
			}
			
			// Any press closes the ticker unless the ninja hint must stay, then shows the pending
			// text, if any.
			if( !smNinjaModeTickerOpen )
			{
			DCTuxedo.tickerBoxClose();
			if( smPendingTickerText != null )
			{
				DCTuxedo.tickerBoxChangeText( smPendingTickerText );
				DCTuxedo.tickerBoxOpen();
				if( smNinjaModeTickerPending )
				{
				smNinjaModeTickerOpen = true;	
				}
				smPendingTickerText = null;
			}
			}
			// Cleared so one press acts once, even when the dive or sneeze was refused.
			smActionKeyPressed = false;
		}

		// PART OF GRAVITY IS ALWAYS APPLIED
		GameEngine.smPlayerSpeedY += GameEngine.smVars[ 4 ] * pFrameTime;

		// =====================
		// SUSPEND TRAJECTORY IF STILL INIT
		if( GameEngine.smPlayerState == PLAYER_FLYING )
		{
			// While flying, the camera keeps the player one eighth of the screen in from the
			// top-left.
			GameEngine.smCameraPlayerOffsetX = DCTuxedo.smScreenWidth >> 3;
			GameEngine.smCameraPlayerOffsetY = DCTuxedo.smScreenHeight >> 3;
			
			// Passing the level's right end respawns without costing a life.
			if( GameEngine.smPlayer.mX >> 16 > GameEngine.smTileWidth * GameEngine.smTileLevelWidth )
			{
				resetPlayer( false );
			}
			// Vertical speed is zeroed after gravity, so flight stays level; with no collision
			// check, smMaxMoveX is set directly.
			GameEngine.smPlayerSpeedY = 0;
			GameEngine.smMaxMoveX = xChange = GameEngine.smPlayerSpeedX * ( ( GameEngine.smScaleFactorX * pFrameTime ) >> 16 );
			yChange = 0;
		}

		// =====================
		// FREE FLIGHT MODE
		else if( GameEngine.smPlayerState == PLAYER_DIVING )
		{
			// SLOW DOWN AND APPLY GRAVITY
			GameEngine.smPlayerSpeedX -= ( GameEngine.smPlayerSpeedX >> 1 ) * pFrameTime / GameEngine.smVars[ 1 ];
			// Horizontal drag subtracts half the speed times frameTime over smVars[1], clamped at
			// 0, and extra gravity is added. For example, speed 1000, frame 50 and smVars[1] 500
			// leave 950.
			GameEngine.smPlayerSpeedY += GameEngine.smVars[ 2 ] * pFrameTime;
			if( GameEngine.smPlayerSpeedX < 0 )
			{
				GameEngine.smPlayerSpeedX = 0;
			}

			xChange = GameEngine.smPlayerSpeedX * ( ( GameEngine.smScaleFactorX * pFrameTime ) >> 16 );
			yChange = GameEngine.smPlayerSpeedY * ( ( GameEngine.smScaleFactorY * pFrameTime ) >> 16 );	
		}

		// =====================
		// COLLIDED
		else if( GameEngine.smPlayerState == PLAYER_COLLIDED )
		{
			// APPLY NORMAL GRAVITY
			GameEngine.smPlayerSpeedY += GameEngine.smVars[ 4 ] * pFrameTime;
			// A second smVars[4] term, so collided flight falls with twice that gravity.
			xChange = GameEngine.smPlayerSpeedX * ( ( GameEngine.smScaleFactorX * pFrameTime ) >> 16 );
			yChange = GameEngine.smPlayerSpeedY * ( ( GameEngine.smScaleFactorY * pFrameTime ) >> 16 );
		}

		// MOVE CAMERA OFFSET TOWARDS SCREEN CENTER
		if( GameEngine.smPlayerState != PLAYER_FLYING )
		{
		// REDOCKING TO NEW PLAYER POSITION
		if( GameEngine.smPlayerStateTimer >= 0 )
		{
			int dx = ( ( DCTuxedo.smScreenWidth >> 1 ) - ( DCTuxedo.smScreenWidth >> 3 ) );
			int dy = ( ( DCTuxedo.smScreenHeight >> 1 ) - ( DCTuxedo.smScreenHeight >> 3 ) );
			// Moves the offset from one eighth to the middle as the timer falls from 1024 to 0.
			// For example, with width 240, dx is 90 and the offset is 30 at 1024, 75 at 512 and
			// 120 at 0.
			GameEngine.smCameraPlayerOffsetX = ( DCTuxedo.smScreenWidth >> 1 ) - ( ( dx * GameEngine.smPlayerStateTimer ) >> 10 );
			GameEngine.smCameraPlayerOffsetY = ( DCTuxedo.smScreenHeight >> 1 ) - ( ( dy * GameEngine.smPlayerStateTimer ) >> 10 );
			GameEngine.smPlayerStateTimer -= pFrameTime;
		}
		// FOLLOW PLAYER
		else
		{
			// Once the timer is negative, the camera keeps the player centred.
			GameEngine.smCameraPlayerOffsetX = DCTuxedo.smScreenWidth >> 1;
			GameEngine.smCameraPlayerOffsetY = DCTuxedo.smScreenHeight >> 1;
		}
		}

		// COLLISION CHECK
		GameEngine.smCollidedNormalX = 0;
		// Collision outputs are reset so a frame with no hit leaves no stale normal or tile.
		GameEngine.smCollidedNormalY = 0;
		GameEngine.smCollidedTileId = -1;
		smPlayerEffectShown = false;
		// The box top-left is the centre minus half the size in 16.16. Outside flying, nothing in
		// this class sets smMaxMoveX/Y, so the move applied below is what getCollision leaves in
		// them.
		trajectoryTouched = ( GameEngine.smPlayerState != PLAYER_FLYING ) ? GameEngine.getCollision( GameEngine.smPlayer.mX - ( GameEngine.smPlayerWidth << 15 ), 
																					   GameEngine.smPlayer.mY - ( GameEngine.smPlayerHeight << 15 ), GameEngine.smPlayerWidth, GameEngine.smPlayerHeight, xChange, yChange, 1 ) : 0;
		
		// PLAY SOUND IF PENDING
		if( GameEngine.smPlayExplosionSound )
		{
			// A sound queued by the engine, for example by the collision check, is played once and
			// cleared.
			SoundManager.playSoundEffect( -1 );
			GameEngine.smPlayExplosionSound = false;
		}
		
		// PERFORM COLLISION RESPONSE
		if( trajectoryTouched != 0 )
		{
		doCollisionResponse( pFrameTime );
		}

		// =====================
		// MOVE PLAYER
		GameEngine.smPlayerOldX = GameEngine.smPlayer.mX;
		// The previous position is saved before moving.
		GameEngine.smPlayerOldY = GameEngine.smPlayer.mY;
		GameEngine.smPlayer.mX += GameEngine.smMaxMoveX;
		GameEngine.smPlayer.mY += GameEngine.smMaxMoveY;

		// =====================
		// CHECK SPEED LIMITS
		int lSpeedY = GameEngine.smPlayerSpeedY;
		// Clamps vertical speed to plus or minus smVars[23] after the move, so the limit takes
		// effect next frame.
		if( lSpeedY < -GameEngine.smVars[ 23 ] )
		{
			GameEngine.smPlayerSpeedY = -GameEngine.smVars[ 23 ];
		}
		else if( lSpeedY > GameEngine.smVars[ 23 ] )
		{
			GameEngine.smPlayerSpeedY = GameEngine.smVars[ 23 ];
		}
		
		// =====================
		// UPDATE ANIMATION FRAME
		GameEngine.smPlayer.logicUpdate( pFrameTime );
		
		// =====================
		// TRAIL ANIMATIONS (HAVE TO BE AFTER LOGICUPDATE)
		if( ( ( GameEngine.smPlayerState == PLAYER_FLYING ) || ( GameEngine.smPlayerState == PLAYER_DIVING ) ) && ( GameEngine.smPlayerWasPerfectShot ) )
		{
			// Perfect-shot fire trail while flying or diving, sharing the trail countdown.
			if( smPlayerTrailAnimationTime <= 0 )
			{
			GameEngine.addEffects( ( GameEngine.smPlayer.mX >> 16 ) + GameEngine.getRandom( 4 ) - 2, ( GameEngine.smPlayer.mY >> 16 ) + GameEngine.getRandom( 4 ) - 2, 15 );
			smPlayerTrailAnimationTime = PLAYER_TRAIL_FIRE_ANIMATION_INTERVAL;
			}
		}
		
		// =====================
		// ARE there MORE COLLISIONS THAN ARE ALLOWED (DEPENDING ON UPGRADE)?
		int maxCollisions = 3;
		
		// +2 IF BOUNCY UPGRADE ACTIVATED
		if( getMask( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_EXTRA_BOUNCE ) )
		{
			// Up to three bounces are allowed, plus two for each bounce unlock, so at most seven;
			// the kill comes on the next bounce past the limit.
			maxCollisions += 2;	
		}
		
		// +2 IF UPGRADE 128 ACTIVATED
		if( getMask( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_SUPER_BOUNCE ) )
		{
			maxCollisions += 2;	
		}
		
		// COLLISION AMOUNT AND SLIDING TIMES
		if( ( GameEngine.smPlayerCollideTimes > maxCollisions ) || 
			// TEST IF TOO MUCH SMALL SLIDING HAPPENED
			( ( smPlayerSlidingTimer < 0 ) ) )
		{
			// ==================
			// KILL PLAYER
			GameEngine.smPlayerStateTimer = 0;
			// The state timer restarts at 0 so updatePlayer's falling delays count from the kill.
			GameEngine.smPlayerState = PLAYER_FALLING;
						
			// ADD KILL EFFECTS
			GameEngine.addEffects( ( GameEngine.smPlayer.mX >> 16 ), ( GameEngine.smPlayer.mY >> 16 ), 6 );
			GameEngine.addEffects( ( GameEngine.smPlayer.mX >> 16 ), ( GameEngine.smPlayer.mY >> 16 ), 3 );
		}
	}
	
	// ===========================	

	private static final void doCollisionResponse( int pFrameTime )
	{

		int colX = 0, colY = 0;

		// DEACTIVATE PASS THROUGH
		GameEngine.smPlayerPassThroughMode = 0;

		// START FIRST COLLISION?
		if( ( GameEngine.smPlayerState == PLAYER_DIVING ) )
		{
			// ==================
			GameEngine.smPlayerState = PLAYER_COLLIDED;
			// The first contact of a dive switches to collided flight with the hit animation.
			GameEngine.smPlayer.setAnimation( 3, 1, false );

			GameEngine.addEffects( GameEngine.smPlayer.mX >> 16, GameEngine.smPlayer.mY >> 16, 2 );
		}

		/* BOUNCE OFF */
		int lLength = GameEngine.sqrt( GameEngine.smCollidedNormalX * GameEngine.smCollidedNormalX + 
									   GameEngine.smCollidedNormalY * GameEngine.smCollidedNormalY );
		// Setting the low bit keeps the divisor nonzero and changes it by at most 1.
		lLength |= 0x01;

		// Normalises the normal to 256 units. For example, (0, -256) with a length of 256 becomes
		// 257 after the bit set, giving colY = -65536 / 257 = -255.
		colX = ( GameEngine.smCollidedNormalX << 8 ) / lLength;
		colY = ( GameEngine.smCollidedNormalY << 8 ) / lLength;

		// PERPENDICULAR
		int px = -colY;
		// The tangent is the normal turned by a right angle.
		int py = colX;

		// CALCULATE FRICTION
		int tangentDot = ( GameEngine.smPlayerSpeedX * px >> 8 ) + ( GameEngine.smPlayerSpeedY * py >> 8 );
		// Keeps friction / 256 of the speed along the surface: 256 keeps all of it and 0 removes
		// it.
		int tpx = ( px * tangentDot >> 8 ) * GameEngine.smCollidedFriction >> 8;
		int tpy = ( py * tangentDot >> 8 ) * GameEngine.smCollidedFriction >> 8;

		// Speed component along the normal, reversed below and scaled by bounce / 256.
		int dp = ( GameEngine.smPlayerSpeedX * colX >> 8 ) + ( GameEngine.smPlayerSpeedY * colY >> 8 );

		// CALCULATE THE NEW FORCE-(BOUNCYNESS)
		int dpx = -( colX * dp >> 8 ) * GameEngine.smCollidedBounce >> 8;
		int dpy = -( colY * dp >> 8 ) * GameEngine.smCollidedBounce >> 8;

		// New speed is the reflected normal part plus the kept tangent part.
		GameEngine.smPlayerSpeedX = dpx + tpx;
		GameEngine.smPlayerSpeedY = dpy + tpy;

		// CHECK FOR SLIDING FORCE
		if( ( GameEngine.smCollidedFriction >= 240 ) && 
			// CHECK FOR SLIDING BOUNCYNESS
			( GameEngine.smCollidedBounce <= 35 ) )
		{
			// ^^^^^^^^^^^^^^^^^^^^^
			// INITIALISING SLIDING

			// STOP BOUNCY TRAIL
			smPlayerBouncyTrailTimer = 0;

			// CHANGE PLAYER ANIMATION BASED ON ANGLE (LEFT DOWN, BOTTOM, RIGHT DOWN)
			if( GameEngine.smPlayerSpeedX < 0 )
			{
				// LEFT DOWN
				if( ( GameEngine.smCollidedNormalX == -CatapultMode.ANGLED_NORMAL_H ) && ( GameEngine.smCollidedNormalY == -CatapultMode.ANGLED_NORMAL_W ) )
				{
					// Slide poses depend on direction and on an exact slope normal (angled or flat
					// floor); other normals keep the current animation.
					GameEngine.smPlayer.setAnimation( 9, 0, false );
				}
				// BOTTOM (MOST LIKELY LEFT)
				else if( GameEngine.smCollidedNormalY == -256 )
				{
					GameEngine.smPlayer.setAnimation( 7, 0, false );
				}
			}
			// RIGHT DOWN
			else
			{
				if( ( GameEngine.smCollidedNormalX == CatapultMode.ANGLED_NORMAL_H ) && ( GameEngine.smCollidedNormalY == -CatapultMode.ANGLED_NORMAL_W ) )
				{
					GameEngine.smPlayer.setAnimation( 8, 0, false );
				}
				// BOTTOM (MOST LIKELY RIGHT)
				else if( GameEngine.smCollidedNormalY == -256 )
				{
					GameEngine.smPlayer.setAnimation( 6, 0, false );
				}
			}

			// DECRASE COUNTER FOR ALLOWED SMALL SLIDINGS
			if( GameEngine.sqrtApproximate( GameEngine.smPlayerSpeedX, GameEngine.smPlayerSpeedY ) < PLAYER_KILL_SMALL_SLIDING_VALUE )
			{
				// Slow sliding drains the budget and faster sliding refills it. For example, with
				// 50 ms frames the eleventh slow frame brings it to -50, and the player is killed.
				smPlayerSlidingTimer -= pFrameTime;
			}
			else
			{
				smPlayerSlidingTimer = PLAYER_KILL_SMALL_SLIDING_TIME;
			}

			// ADD SLIDING TRAIL
			if( smPlayerTrailAnimationTime <= 0 )
			{
			GameEngine.addEffects( ( GameEngine.smPlayer.mX >> 16 ) + GameEngine.getRandom( 4 ) - 2, ( GameEngine.smPlayer.mY >> 16 ) + GameEngine.getRandom( 4 ) - 2, 13 );
			// Slide puffs come every 40 ms.
			smPlayerTrailAnimationTime = PLAYER_TRAIL_SLIDE_ANIMATION_INTERVAL;
			}
		}
		else
		{
			// ^^^^^^^^^^^^^^^^^^^^^^^
			// INITIALISING REAL BOUNCE (NOT WHEN ON GROUND)

			// START BOUNCY TRAIL
			if( getMask( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_EXTRA_BOUNCE ) )
			{
			// A real bounce restarts the 900 ms bounce trail, but only with the extra-bounce
			// unlock.
			smPlayerBouncyTrailTimer = PLAYER_BOUNCY_TRAIL_TIME;
			}
			
			// AMOUNT OF COLLISIONS PER TRY
			GameEngine.smPlayerCollideTimes++;

			// A random hit animation starting at index 3.
			GameEngine.smPlayer.setAnimation( GameEngine.getRandom( 3 ) + 3, -1, false );

			// ADD SPARK EFFECT
			if( !smPlayerEffectShown )
			{
			smPlayerEffectShown = true;
			// The spark is placed at the position after this frame's move, once per update.
			GameEngine.addWallHitEffect( ( GameEngine.smPlayer.mX + GameEngine.smMaxMoveX ) >> 16, ( GameEngine.smPlayer.mY + GameEngine.smMaxMoveY ) >> 16 );	
			}
		}
	}

	// ===========================

	public static void divePlayer()
	{
		// ONLY ALLOW DIVE WHILE FLYING
		if( GameEngine.smPlayerState == PLAYER_FLYING )
		{	
			// CHECK IF PLAYER OVERLAPS SOLID TERRAIN
			int fx = GameEngine.smPlayer.mX - ( GameEngine.smPlayerWidth << 16 >> 1 );
			// Box top-left from the centre in 16.16, the same box the movement check uses.
			int fy = GameEngine.smPlayer.mY - ( GameEngine.smPlayerHeight << 16 >> 1 );
	   	 	// A zero-length move tests only whether the player already overlaps terrain.
	   	 	int collisionStatus = GameEngine.getCollision( fx, fy, GameEngine.smPlayerWidth, GameEngine.smPlayerHeight, 0, 0, 0 );
	   	 	// The dive is refused while overlapping terrain; the press is still consumed by the
	   	 	// caller.
	   	 	if( collisionStatus == 0 )
	   	 	{
	   	 	// ==================
			// START DIVE
			GameEngine.smPlayer.setAnimation( 1, 1, false );
			GameEngine.smPlayerState = PLAYER_DIVING;
			// 1024 starts the camera offset moving from one eighth to the centre over 1024 ms.
			GameEngine.smPlayerStateTimer = 1024;
			
			// PLAY SOUND FOR PERFECT SHOT WITH PERFECT SHOT UNLOCK
			if( ( getMask( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_DRILL ) ) && 
				( GameEngine.smPlayerWasPerfectShot ) )
			{
			SoundManager.playSoundEffect( -1 );
			}
	   	 	}
		}
	}
	
	// ===========================
}

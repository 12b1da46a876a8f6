/*
 * Runs the catapult round: penguins wait in a line and are brought one at a time to a start point.
 * There they fall, hang from a swinging rope or bob on a spring, and are launched when the player
 * fires a rotating arm that hits them. All state is static and shared between logicUpdate, which
 * steps a mode machine (fade-in, play, finished, ending, bonus scorecard), and doDraw, which
 * renders the same modes. Before either runs, init must be called with steps 0 through
 * LOADING_FINISHED in order, or initLevelEditor once; reset starts each round. Positions and
 * speeds mostly use 16.16 fixed point, and angles use 256 units per turn.
 */
package com.tornedor.tuxedo;

import javax.microedition.lcdui.Graphics;

public class CatapultMode
{
	private final static int	ACCURACY						= 16;

	private final static int	ACCURACY2						= 8;

	/**
	 * States of smCatapultMode, advanced by logicUpdate and rendered by doDraw. FADE_IN switches
	 * to PLAY once DCTuxedo.smMapTransitionTimer reaches CATAPULT_TRANSITION_TIME.
	 */
	public final static int	CATAPULT_MODE_FADE_IN			= 0;

	public final static int	CATAPULT_MODE_PLAY				= 1;

	public final static int	CATAPULT_MODE_FINISHED			= 2;

	/**
	 * Entered from launchPenguin on a normal level when the last penguin is used and at least one
	 * was shot out. Once smCatapultTextTime reaches TRANSITION_TIME, logicUpdate starts loading
	 * the play level.
	 */
	public final static int	CATAPULT_MODE_ENDING_ANIM		= 3;

	/**
	 * Set by checkEndCondition or launchPenguin on bonus levels. logicUpdate spends a single frame
	 * here building the scorecard, then moves on to BONUS_SCORECARD.
	 */
	public final static int	CATAPULT_MODE_BONUS_FINISHED	= 4;

	public final static int	CATAPULT_MODE_BONUS_SCORECARD	= 5;

	public final static int	CATAPULT_MODE_BONUS_SCORECARD_MORE	= 6;

	/**
	 * Milliseconds the arm holds still after hitting a penguin. updateGameObjects skips the angle
	 * integration while smCatapultShakeTime is positive.
	 */
	private final static int	CATAPULT_SHAKE_TIME				= 256;

	/**
	 * Length in ms of the fade-in. doDraw passes the timer scaled to 0..256 of this span to
	 * drawTransition.
	 */
	private final static int	CATAPULT_TRANSITION_TIME		= 800;

	/**
	 * Duration in ms of bringing the next penguin to the start. smPenguinAddTimer counts down from
	 * this value, and drawQueue, drawRope and drawSpring interpolate by timer divided by this
	 * interval.
	 */
	private final static int	PENGUIN_JUMP_INTERVAL			= 700;

	private final static int	FLY_LOOP_COUNT					= 100_000;

	/**
	 * Added to smPenguinSpeedY once per millisecond in updatePenguin, so a 50 ms frame adds 400.
	 */
	private final static int	GRAVITY							= 8;

	/**
	 * Queue spacing in twentieths of a tile width. With a 16 px tile, drawQueue places penguins 16
	 * * 30 / 20 = 24 px apart.
	 */
	private final static int	DIFFERENCE_BETWEEN_TWO_PENGUINS	= 30;

	/**
	 * Selects the shout drawGameObjects shows for the last shot. GREAT means the penguin touched
	 * the goal and then left the level, NICE means it left after a catapult hit, OOPS means a wall
	 * ended the shot, and EMPTY shows nothing.
	 */
	private final static int	LAST_PENGUIN_EMPTY				= 0;

	private final static int	LAST_PENGUIN_GREAT				= 1;

	private final static int	LAST_PENGUIN_NICE				= 2;

	private final static int	LAST_PENGUIN_OOPS				= 3;

	/**
	 * How each penguin is presented to the arm. FALL lets it drop from the start point. ROPE pins
	 * it to the swinging rope end, and SPRING pins only its height, until the arm hits it.
	 */
	private final static int	START_MODE_FALL					= 0;

	private final static int	START_MODE_ROPE					= 1;

	private final static int	START_MODE_SPRING				= 2;

	/**
	 * Components of a diagonal collision normal on the same 256 scale as the axis normals (0,
	 * ±256); 200 and 160 give a length of about 256. addStuckPenguin compares incoming normals
	 * with these pairs to pick one of eight facings.
	 */
	public final static int ANGLED_NORMAL_W = 200;

	public final static int ANGLED_NORMAL_H = 160;

	public final static int SCORE_BEAR = 5;

	public final static int SCORE_PENGUIN = 10;

	public final static int SCORE_X2 = 10;

	public final static int SCORE_X3 = 15;

	public final static int SCORE_X4 = 20;

	public final static int SCORE_COLLECTIBLE = 5;

	public final static int SCORE_ICE = 1;

	/**
	 * Tile id of an empty cell. updateStuckPenguin lets a sliding stuck penguin drop fast once the
	 * tile under it has this id.
	 */
	public final static byte BLOCK_EMPTY = 27;

	public final static byte BLOCK_HALF_BROKEN = 10;

	public final static byte BLOCK_EXPLOSION = 26;

	public final static int NO_COLLISION_ID = BLOCK_EMPTY;

	public final static int NO_COLLISION_ID2 = 31;

	public final static int INTERESTING_BLOCK_RESERVED = -1;

	public final static byte BLOCK_SWITCH = 28;

	public final static byte BLOCK_SLIGHTLY_BROKEN = 7;

	public final static byte BLOCK_BONUS1 = 29;

	public final static byte BLOCK_BONUS2 = 30;

	public final static byte BLOCK_SOLID = 17;

	public final static byte BLOCK_SOLID_TOP = 14;

	/**
	 * Each row is {tile id, id it becomes, response flag}, read through the TILE_BREAKING_* column
	 * constants. For example, id 0 becomes 5 and 5 becomes BLOCK_EMPTY, both with flag 1, while
	 * BLOCK_EXPLOSION and the two bonus ids go straight to BLOCK_EMPTY with flag 0.
	 */
	public final static byte[][] tileBreaking =
	{
		{ 0, 5, 1 },
		{ 1, 6, 1 },
		{ 2, 7, 1 },
		{ 3, 8, 1 },
		{ 4, 9, 1 },
		{ 5, BLOCK_EMPTY, 1 },
		{ 6, BLOCK_EMPTY, 1 },
		{ 7, 10, 1 },
		{ 8, BLOCK_EMPTY, 1 },
		{ 9, BLOCK_EMPTY, 1 },
		{ 10, BLOCK_EMPTY, 0 },
		{ BLOCK_EMPTY, BLOCK_EMPTY, 0 },
		{ BLOCK_EXPLOSION, BLOCK_EMPTY, 0 },
		{ BLOCK_BONUS1, BLOCK_EMPTY, 0 },
		{ BLOCK_BONUS2, BLOCK_EMPTY, 0 },
	};

	/**
	 * Each init step loads one part and returns false. Only the call with LOADING_FINISHED returns
	 * true.
	 */
	public static final int LOADING_START = 1;

	public static final int LOADING_FINISHED = 12;

	/**
	 * smCatapultTextTime counts up to this value in FINISHED and ENDING_ANIM. In ENDING_ANIM,
	 * doDraw drops the curtain during the first 2048 ms and fades the fill color over the
	 * remaining 452 ms.
	 */
	private static final int TRANSITION_TIME = 2500;

	private static final int TRANSITION_TIME_WITHOUT_GFX = 1000;

	private static final int TRANSITION_TIME_WITH_GFX = 2500;

	private static final boolean USE_GFX_TRANSITION = true;

	public static final boolean LEVEL_NUMPAD_FREEFLY = false;

	public final static int	LEVEL_WALL_FRICTION_FACTOR	= 125;

	public final static int	LEVEL_WALL_BOUNCE_FACTOR	= 125;

	public final static int LEVEL_RESTART_SPEED = 750;

	public final static int LEVEL_UPLIFT = 2500;

	public final static int NINJA_MOVE_MINIMUM_SPEED = 8500;

	public final static int VIBRATION_CAGEOPEN = 250;

	public final static int VIBRATION_BEARHIT = 350;

	public final static int VIBRATION_CATAPULT = 250;

	/**
	 * Capacity of smStuckPenguins. When all 20 slots are in use, addStuckPenguin leaves the new
	 * penguin out.
	 */
	static final int MAX_STUCK_PENGUINS = 20;

	/**
	 * Each stuck penguin uses STUCK_SIZE consecutive ints of smStuckPenguins. The offsets are
	 * STUCK_X and STUCK_Y (16.16 pixel positions), STUCK_DIRECTION and STUCK_ACCELERATION.
	 */
	static final int STUCK_SIZE = 4;

	static final int STUCK_X = 0;

	static final int STUCK_Y = 1;

	static final int STUCK_DIRECTION = 2;

	static final int STUCK_ACCELERATION = 3;

	/**
	 * Facings derived from the collision normal. The value 0 also marks an empty slot, which is
	 * why addStuckPenguin stores every facing shifted up by one.
	 */
	static final int STUCK_PENGUIN_FACING_NORTH = 0;

	static final int STUCK_PENGUIN_FACING_NORTHEAST = 1;

	static final int STUCK_PENGUIN_FACING_EAST = 2;

	static final int STUCK_PENGUIN_FACING_SOUTHEAST = 3;

	static final int STUCK_PENGUIN_FACING_SOUTH = 4;

	static final int STUCK_PENGUIN_FACING_SOUTHWEST = 5;

	static final int STUCK_PENGUIN_FACING_WEST = 6;

	static final int STUCK_PENGUIN_FACING_NORTHWEST = 7;

	/**
	 * Indices into the seven animations of the player sprite built in init step 2 and in
	 * initLevelEditor, in the order of the short[][] passed there.
	 */
	static final int JUMP_ANIM = 0;

	static final int LAUNCH_ANIM = 1;

	static final int SPRING_ANIM = 2;

	static final int SWING_ANIM = 3;

	static final int SLIDE_ANIM = 4;

	static final int SWING_GRAB = 5;

	static final int LAUNCH_MIRROR_ANIM = 6;

	/**
	 * Idle animations that updateQueue cycles through. getCurrentIdleAnimId maps each one to a
	 * sprite slot, and the index wraps to CHECK after QUEUE_ANIMATION_IDLE_LAST_ID.
	 */
	private static final int QUEUE_ANIMATION_IDLE_CHECK = 0;
	private static final int QUEUE_ANIMATION_IDLE_HIT = 1;
	private static final int QUEUE_ANIMATION_IDLE_STAND = 2;
	private static final int QUEUE_ANIMATION_IDLE_HELMET = 3;
	private static final int QUEUE_ANIMATION_IDLE_DEFAULT = 4;
	private static final int QUEUE_ANIMATION_IDLE_LAST_ID = QUEUE_ANIMATION_IDLE_DEFAULT;
	/**
	 * Milliseconds of queue stillness before idle animations play.
	 */
	private static final int QUEUE_IDLE_ANIMATION_START_TIME = 2000;
	/**
	 * Milliseconds the line takes to shuffle forward after a penguin leaves. drawQueue pulls every
	 * penguin back by smQueueMoveTime / 750 of one spacing.
	 */
	private static final int QUEUE_JUMP_ANIMATION_TIME = 750;

	/**
	 * Column offsets within a TILE_PROPERTIES row, with TILE_SIZE ints per row.
	 */
	public static final int TILE_ID = 0;

	public static final int TILE_FRICTION = 1;

	public static final int TILE_BOUNCE = 2;

	public static final int TILE_SIZE = 3;

	public static final int TILE_BREAKING_ID = 0;

	public static final int TILE_BREAKING_CONVERT_TO_ID = 1;

	public static final int TILE_BREAKING_DO_RESPONSE = 2;

	/**
	 * Friction and bounce values per material, stored in the TILE_PROPERTIES rows.
	 */
	public final static int SNOW_TILE_FRICTION = 9;

	public static final int SNOW_TILE_BOUNCE = 10;

	public static final int SNOW_SLOPE_FRICTION = 17;

	public static final int SNOW_SLOPE_BOUNCE = 18;

	public final static int ROCK_TILE_FRICTION = 13;

	public static final int ROCK_TILE_BOUNCE = 14;

	public static final int ROCK_SLOPE_FRICTION = 21;

	public static final int ROCK_SLOPE_BOUNCE = 22;

	public final static int SLIDE_TILE_FRICTION = 15;

	public static final int SLIDE_TILE_BOUNCE = 16;

	public final static int ICE_TILE_FRICTION = 11;

	public static final int ICE_TILE_BOUNCE = 12;

	public static final int ICE_SLOPE_FRICTION = 19;

	public static final int ICE_SLOPE_BOUNCE = 20;

	public static final int HEXAGON_WATER_TILE = 22;

	/**
	 * Equal to 11. updatePenguin stores a stuck penguin for collided tile ids above this and
	 * spawns effects for ids up to it; the ice rows of TILE_PROPERTIES use ids 0 to 10.
	 */
	public static final int LAST_ICE_TILE = ICE_TILE_FRICTION;

	/**
	 * Counts down from QUEUE_JUMP_ANIMATION_TIME while the line shuffles forward; negative means
	 * the line is still.
	 */
	private static int smQueueMoveTime;

	/**
	 * Milliseconds since the line last moved. It is reset to 0 whenever the line shuffles or a
	 * penguin is being brought in.
	 */
	private static int smQueueIdleTime;

	/**
	 * Current idle animation, one of the QUEUE_ANIMATION_IDLE_* values.
	 */
	private static int smQueueAnimationIndex;

	// animations
	private static short[][] smAnimations;

	/**
	 * Sprite slots filled by init steps 3 and 4 or by initLevelEditor. Slots 0, 2 and 10 are not
	 * filled by either.
	 */
	public static SpriteObject[] smSprites;

	private static SpriteObject smPlatform;

	/**
	 * Curtain that slides down over the scene during the first part of ENDING_ANIM.
	 */
	private static SpriteObject smCurtain;

	/**
	 * Penguins still waiting. reset sets 7, adding 2 and 3 for the two penguin unlocks, and
	 * updateQueue decrements it only when a penguin brought in with smSubtractPenguins set
	 * arrives.
	 */
	public static int smPenguinsLeft;

	public static int smCatapultMode;

	/**
	 * Consumed by updateGameObjects to fire the arm. It is reset by reset, and in the bonus
	 * scorecard modes it makes logicUpdate leave the game.
	 */
	public static boolean smActionKeyPressed;

	/**
	 * Catapult pivot in 16.16 fixed point. Drawing and arm geometry use its integer part.
	 */
	public static int smCatapultX;

	public static int smCatapultY;

	/**
	 * Camera target in pixels during FINISHED and ENDING_ANIM.
	 */
	public static int smCameraFocusX;

	public static int smCameraFocusY;

	/**
	 * One of the START_MODE_* values, read by the drawing, rope and queue code.
	 */
	public static int smPenguinStartMode;

	/**
	 * Percentage applied to the penguin's speed on an arm hit; init and initLevelEditor set 200,
	 * which doubles it.
	 */
	public static int smHitSpeedMultiplier;

	/**
	 * Start point in pixels; it is shifted left 16 when copied into the player position.
	 */
	public static int smPenguinStartX;

	/**
	 * Signed spread used twice. updateQueue adds GameEngine.getRandom(|factor|) with the factor's
	 * sign to the start speed, and updateRope uses it as a percentage of the rope's swing range.
	 */
	public static int smPenguinRandomFactor;

	/**
	 * Base vertical start speed; with the random offset it is shifted left 5 when a penguin is
	 * placed. updateRope also uses it as the rate of the swing angle.
	 */
	public static int smPenguinStartSpeedY;

	public static int smPenguinStartY;

	/**
	 * Rope end point in pixels, recomputed by every updateRope call.
	 */
	private static int smPenguinRopeX;

	private static int smPenguinRopeY;

	/**
	 * Counts down from PENGUIN_JUMP_INTERVAL while the next penguin is brought in; negative when
	 * none is in transit.
	 */
	private static int smPenguinAddTimer;

	/**
	 * Copied from launchPenguin's argument. When set, the arriving penguin decrements
	 * smPenguinsLeft; when clear, drawQueue shows a replacement sliding in.
	 */
	private static boolean smSubtractPenguins;

	/**
	 * Penguin velocity. updatePenguin multiplies it by a per-frame scale to get 16.16 position
	 * offsets.
	 */
	private static int smPenguinSpeedY;

	private static int smPenguinSpeedX;

	/**
	 * True while no penguin is in flight. It stops updatePenguin's movement and hides the player
	 * sprite until updateQueue places the next penguin.
	 */
	private static boolean smPenguinCollidedWithWall;

	/**
	 * Set on the first wall bounce; any later wall contact ends the shot.
	 */
	private static boolean smPenguinBouncedFromWall;

	/**
	 * Tracks which launch animation is playing, so drawGameObjects restarts it only when the
	 * horizontal speed changes sign.
	 */
	private static boolean smPenguinFacingLeft;

	/**
	 * True once the arm has hit the current penguin. Only then does updatePenguin test walls, does
	 * leaving the level count as a shot, and does the rope or spring release the penguin.
	 */
	public static boolean smPenguinCollidedWithCatapult;

	/**
	 * Arm length in pixels, derived in reset from the tile width and smCatapultArmLength.
	 */
	private static int smCatapultLength;

	/**
	 * The arm tip radius is one tile width and the penguin radius is half of one. Their sum is the
	 * hit distance in the swept test of updateGameObjects.
	 */
	private static int smPenguinRadius;

	private static int smCatapultRadius;

	public static byte smTimingResult;

	public final static int INTERESTING_ID[] =
	{
		18,
		8,
		3,
		-1,
		-1,
		12,
		0,
		5,
		20,
		-1,
		1,
		6,
		13,
		21,
		-1,
		19,
		4,
		9,
		-1,
		-1,
	};

	public final static int TILE_PROPERTIES[] =
	{
		22,		SNOW_TILE_FRICTION,		SNOW_TILE_BOUNCE,
		23,		SNOW_TILE_FRICTION,		SNOW_TILE_BOUNCE,
		24,		SNOW_TILE_FRICTION,		SNOW_TILE_BOUNCE,
		20,		SNOW_SLOPE_FRICTION,	SNOW_SLOPE_BOUNCE,
		21,		SNOW_SLOPE_FRICTION,	SNOW_SLOPE_BOUNCE,
		14,		ROCK_TILE_FRICTION,		ROCK_TILE_BOUNCE,
		15,		ROCK_TILE_FRICTION,		ROCK_TILE_BOUNCE,
		16,		ROCK_TILE_FRICTION,		ROCK_TILE_BOUNCE,
		17,		ROCK_TILE_FRICTION,		ROCK_TILE_BOUNCE,
		18,		ROCK_SLOPE_FRICTION,	ROCK_SLOPE_BOUNCE,
		19,		ROCK_SLOPE_FRICTION,	ROCK_SLOPE_BOUNCE,
		12,		ROCK_SLOPE_FRICTION,	ROCK_SLOPE_BOUNCE,
		13,		ROCK_SLOPE_FRICTION,	ROCK_SLOPE_BOUNCE,
		2,		ICE_TILE_FRICTION,		ICE_TILE_BOUNCE,
		7,		ICE_TILE_FRICTION,		ICE_TILE_BOUNCE,
		10,		ICE_TILE_FRICTION,		ICE_TILE_BOUNCE,
		0,		ICE_TILE_FRICTION,		ICE_TILE_BOUNCE,
		1,		ICE_TILE_FRICTION,		ICE_TILE_BOUNCE,
		3,		ICE_TILE_FRICTION,		ICE_TILE_BOUNCE,
		4,		ICE_TILE_FRICTION,		ICE_TILE_BOUNCE,
		5,		ICE_TILE_FRICTION,		ICE_TILE_BOUNCE,
		6,		ICE_TILE_FRICTION,		ICE_TILE_BOUNCE,
		8,		ICE_TILE_FRICTION,		ICE_TILE_BOUNCE,
		9,		ICE_TILE_FRICTION,		ICE_TILE_BOUNCE,
	};

	public final static short[] OBJECT_SCORES =
	{
		 0,
		 0,
		 0,
		 0,
		 10,
		 10,
		 10,
		 10,
		 10,
		 10,
		 10,
		 10,
		 10,
		 10,
		 2,
		 0,
	};

	/**
	 * Arm tip position in pixels, recomputed from smCatapultAngle each update.
	 */
	private static int smCatapultArmX;

	private static int smCatapultArmY;

	/**
	 * True for languages whose shouts are drawn as font text instead of sprites; set in init step
	 * 11.
	 */
	private static boolean smUseLocalizedShouts;

	public static String smShoutGreat;

	public static String smShoutNice;

	public static String smShoutOops;

	/**
	 * Text box shown in FINISHED when no penguin was shot out.
	 */
	public static MenuObject smCatapultTextScreen;

	/**
	 * Milliseconds since the text or ending began; reset sets it to 0.
	 */
	private static int smCatapultTextTime;

	/**
	 * One of the LAST_PENGUIN_* values, chosen by updatePenguin when a shot ends.
	 */
	private static int smLastShot;

	/**
	 * Flat array of MAX_STUCK_PENGUINS records of STUCK_SIZE ints each; a direction of 0 marks a
	 * free record.
	 */
	private static int[] smStuckPenguins;

	/**
	 * Subtracted from smCatapultAngleSpeed per ms while the arm swings, so the arm slows, reverses
	 * and comes back to rest.
	 */
	public static int smCatapultRotateSlowDown;

	/**
	 * Initial swing speed, shifted left 13 into smCatapultAngleSpeed when the arm fires.
	 */
	public static int smCatapultRotateSpeed;

	/**
	 * Resting angle as an integer in 256ths of a turn; smCatapultAngle holds the same unit in
	 * 16.16.
	 */
	public static int smCatapultStartAngle;

	/**
	 * Falls while the speed is positive and rises once the slowdown makes it negative. It is
	 * clamped to the start angle when it passes above it, which ends the swing.
	 */
	private static int smCatapultAngle;

	private static int smCatapultAngleSpeed;

	public static int smCatapultArmLength;

	public static int smCatapultBallRadius;

	/**
	 * Counts down from CATAPULT_SHAKE_TIME after a hit; the angle freezes while it is positive.
	 */
	private static int smCatapultShakeTime;

	/**
	 * Set by reset in FALL mode. While set, updatePenguin clamps the player position at 0 on both
	 * axes; updateQueue clears it when a counted penguin is placed.
	 */
	private static boolean	fallModeStarted;

	/**
	 * Set when the penguin touches the goal. It disables wall collision for the rest of the flight
	 * and turns the exit shout into GREAT.
	 */
	private static boolean smPenguinIsPerfect;

	/**
	 * Milliseconds until the next trail effect of a perfect penguin.
	 */
	private static int smPenguinPerfectAnimation;

	/**
	 * Goal position in pixels, tested against the penguin only when the drill unlock is set on
	 * normal levels.
	 */
	public static int smGoalX;

	public static int smGoalY;

	public static int smGoalRadius;

	/**
	 * Target shown on the bonus HUD. init step 10 sets it to the player goal score, or to the
	 * collectible total when smCompletedMaps for the selected territory is 2 or more.
	 */
	private static int smHudGoalScore;

	/**
	 * Milliseconds driving the rope and spring phase; reset starts it at 256.
	 */
	private static int smPenguinRopeAnimTime;

	/**
	 * Rope phase in 256ths of a turn, always masked to 0..255.
	 */
	private static int smPenguinRopeAngle;

	/**
	 * Stores a penguin stuck to a wall at pixel (x, y) in the first free slot, turning the
	 * collision normal into one of eight facings; normals matching no listed pair count as north.
	 * Example: a normal of (-256, 0) gives EAST (2), stored as 3, or as 11 when the random call
	 * returns 1. drawStuckPenguins turns 11 into sprite set 1, frame 2.
	 */
	private static final void addStuckPenguin(int x, int y, int normalX, int normalY)
		{
			for (int i = 0; i < MAX_STUCK_PENGUINS; i++)
			{
				// A direction of 0 marks a free slot, since every stored facing is at least 1.
				if (smStuckPenguins[(i * STUCK_SIZE) + STUCK_DIRECTION] == STUCK_PENGUIN_FACING_NORTH)
				{


					// Positions go back to 16.16 so updateStuckPenguin can slide them in sub-pixel
					// steps.
					smStuckPenguins[(i * STUCK_SIZE) + STUCK_X] = x << 16;
					smStuckPenguins[(i * STUCK_SIZE) + STUCK_Y] = y << 16;
					smStuckPenguins[(i * STUCK_SIZE) + STUCK_ACCELERATION] = 0;
					int direction;
					if (normalX == 0 && normalY == 256)
					{
						direction = STUCK_PENGUIN_FACING_NORTH;
					}
					else
						if (normalX == -ANGLED_NORMAL_H && normalY == ANGLED_NORMAL_W)
						{
							direction = STUCK_PENGUIN_FACING_NORTHEAST;
						}
						else
							if (normalX == -256 && normalY == 0)
							{
								direction = STUCK_PENGUIN_FACING_EAST;
							}
							else
								if (normalX == -ANGLED_NORMAL_H && normalY == -ANGLED_NORMAL_W)
								{
									direction = STUCK_PENGUIN_FACING_SOUTHEAST;
								}
								else
									if (normalX == 0 && normalY == -256)
									{
										direction = STUCK_PENGUIN_FACING_SOUTH;
									}
									else
										if (normalX == ANGLED_NORMAL_H && normalY == -ANGLED_NORMAL_W)
										{
											direction = STUCK_PENGUIN_FACING_SOUTHWEST;
										}
										else
											if (normalX == 256 && normalY == 0)
											{
												direction = STUCK_PENGUIN_FACING_WEST;
											}
											else
												if (normalX == ANGLED_NORMAL_H && normalY == ANGLED_NORMAL_W)
												{
													direction = STUCK_PENGUIN_FACING_NORTHWEST;
												}
												else
												{
													direction = STUCK_PENGUIN_FACING_NORTH;
												}
					// Stored direction is 1-based; non-north facings pick one of two sprite sets at random
					if (direction == STUCK_PENGUIN_FACING_NORTH)
					{
						smStuckPenguins[(i * STUCK_SIZE) + STUCK_DIRECTION] = (short) (direction + 1);
					}
					else
					{
						smStuckPenguins[(i * STUCK_SIZE) + STUCK_DIRECTION] = (short) (direction + 1 + (GameEngine.getRandom(2) * 8));
					}
					// Only the first free slot is filled.
					break;
				}
			}
		}

		/**
		 * On bonus levels, switches to BONUS_FINISHED and returns true once every collectible is
		 * destroyed. On normal levels it returns false without changing anything.
		 */
		public static final boolean checkEndCondition()
		{
			if(DCTuxedo.smBonusLevel)
			{
				if(GameEngine.getCollectibleTotal() == GameEngine.getCollectibleDestroyed())
				{
					smCatapultMode = CATAPULT_MODE_BONUS_FINISHED;
					return true;
				}
			}
			return false;
		}

	/**
	 * Sends the penguin straight away from the arm tip, keeping only the magnitude of its old
	 * speed, scaled by smHitSpeedMultiplier percent. Example: speed (0, 3000) at 200 gives about
	 * 6000; with the penguin 10 px right of the tip, the direction becomes (256, 0) and the new
	 * speed roughly (6000, 0).
	 */
	private static final void collisionResponse(int penguinX, int penguinY, int catX, int catY)
	{
		int speed = (GameEngine.sqrtApproximate(smPenguinSpeedX, smPenguinSpeedY) * smHitSpeedMultiplier) / 100;
		int x = (penguinX >> 16) - catX;
		int y = (penguinY >> 16) - catY;
		int length = GameEngine.sqrt((x * x) + (y * y));
		// Avoids dividing by zero when the penguin is exactly on the tip; the direction is then
		// (0, 0) and the penguin stops.
		if (length == 0)
		{
			length = 1;
		}

		// normalize
		x = (x << 8) / length;
		y = (y << 8) / length;

		smPenguinSpeedX = (x * speed) >> 8;
		smPenguinSpeedY = (y * speed) >> 8;
	}

    /**
     * Returns the approximate distance from point 3 to the segment from point 1 to point 2, using
     * the nearer endpoint when the projection falls outside. Example: segment (0,0)-(10,0) and
     * point (5,3) give d = 50 and c = 100. d then becomes 128, the projection lands at x = 5, and
     * the result is about 3.
     */
    public static final int distanceLineToPoint ( int x1, int y1, int x2, int y2, int x3, int y3 )
    {
        int a = x2 - x1;
        int b = y2 - y1;

        // Dot product of the point's offset from point 1 with the segment direction; it is
        // compared with the squared length to place the projection.
        int d = ( ( x3 - x1 ) * a ) + ( ( y3 - y1 ) * b );

        // Point is behind first point
        if ( d <= 0 )
        {
            return GameEngine.sqrtApproximate ( x3 - x1, y3 - y1 );
        }

        // Squared segment length
        int c = ( a * a ) + ( b * b );

        // Point is beyond second point
        if ( c <= d )
        {
            return GameEngine.sqrtApproximate ( x3 - x2, y3 - y2 );
        }

        // Projection parameter in 8.8 fixed point
        d = ( d << 8 ) / c;

        // The closest point is point 1 plus the segment direction times d / 256.
        return GameEngine.sqrtApproximate ( x3 - ( x1 + ( ( a * d ) >> 8 ) ), y3 - ( y1 + ( ( b * ( d ) ) >> 8 ) ) );
    }

	/**
	 * Renders the current mode. The playing modes draw level, platform, stuck penguins, counter
	 * and objects in that order, so later layers cover earlier ones. BONUS_FINISHED renders its
	 * frame into the offscreen buffer, and the scorecard modes reuse that frozen image as their
	 * background.
	 */
	public static final void doDraw(Graphics g)
	{
		switch (smCatapultMode)
		{
			case CATAPULT_MODE_PLAY:
			case CATAPULT_MODE_FADE_IN:
				drawLevel(g);
				drawPlatform(g);
				drawStuckPenguins(g);
				drawPenguinCounter(g);
				drawGameObjects(g);
				GameEngine.drawEffects(g);
				if (DCTuxedo.smBonusLevel)
				{
					GameEngine.drawHud(g, GameEngine.getCollectibleDestroyed(), smHudGoalScore, true, GameEngine.smScoreIcon);
				}
				DCTuxedo.tickerBoxDraw(g);
				if (smCatapultMode == CATAPULT_MODE_FADE_IN)
				{
					// The timer is scaled so 0..CATAPULT_TRANSITION_TIME maps to 0..256; 400 ms
					// gives 128.
					DCTuxedo.drawTransition(g, (DCTuxedo.smMapTransitionTimer << 8) / CATAPULT_TRANSITION_TIME, DCTuxedo.TRANSITION_TO_CATAPULT);
				}
				break;
			case CATAPULT_MODE_ENDING_ANIM:
			case CATAPULT_MODE_FINISHED:
				drawLevel(g);
				drawPlatform(g);
				drawStuckPenguins(g);
				drawPenguinCounter(g);
				drawGameObjects(g);
				GameEngine.drawEffects(g);
				if (DCTuxedo.smBonusLevel)
				{
					GameEngine.drawHud(g, GameEngine.getCollectibleDestroyed(), smHudGoalScore, true, GameEngine.smScoreIcon);
				}

				if (smCatapultMode == CATAPULT_MODE_FINISHED)
				{
					GameEngine.drawTextBox(g, smCatapultTextScreen, smCatapultTextTime);
				}
				else
					if (smCatapultMode == CATAPULT_MODE_ENDING_ANIM)
					{
						// During the first 2048 ms the curtain's y runs from minus its height to
						// the screen height, and the area above it is filled once y is positive.
						// Example: a 40 px curtain on a 320 px screen at 1024 ms gives 360 * 1024
						// >> 11 = 180, minus 40 = 140.
						if (smCatapultTextTime < 2048)
						{
							g.setColor(0x0586BD);
							int offset = ((smCurtain.getHeight() + DCTuxedo.smScreenHeight) * smCatapultTextTime) >> 11;
							offset = offset - smCurtain.getHeight();

							if (offset > 0)
							{
								g.fillRect(0, 0, DCTuxedo.smScreenWidth, offset);
							}
							smCurtain.draw(g, DCTuxedo.smScreenWidth >> 1, offset);
						}
						else
						{
							// After the curtain, each channel rises linearly from (5, 134, 189) to
							// (79, 193, 240) over the remaining 452 ms, capped at 255. At 226 ms
							// red is 5 + 226 * 74 / 452 = 42.
							int time = smCatapultTextTime - 2048;
							int rbase = 79 - 5;
							int r = Math.min(255, 5 + ((time * rbase) / 452));

							int gbase = 193 - 134;
							int gg = Math.min(255, 134 + ((time * gbase) / 452));

							int bbase = 240 - 189;
							int bb = Math.min(255, 189 + ((time * bbase) / 452));

							g.setColor(r, gg, bb);
							g.fillRect(0, 0, DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight);
						}
					}
				break;
			case CATAPULT_MODE_BONUS_FINISHED:
				// Draws into the offscreen buffer instead of the screen, leaving the image that
				// the scorecard modes blit under their text boxes.
				drawLevel(GameEngine.smOffscreenBuffer.getGraphics());
				drawPlatform(GameEngine.smOffscreenBuffer.getGraphics());
				drawStuckPenguins(GameEngine.smOffscreenBuffer.getGraphics());
				drawPenguinCounter(GameEngine.smOffscreenBuffer.getGraphics());
				drawGameObjects(GameEngine.smOffscreenBuffer.getGraphics());
				g.drawImage(GameEngine.smOffscreenBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
				break;
			case CATAPULT_MODE_BONUS_SCORECARD:
			case CATAPULT_MODE_BONUS_SCORECARD_MORE:
				g.drawImage(GameEngine.smOffscreenBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	            if(smCatapultMode == CATAPULT_MODE_BONUS_SCORECARD)
	            {
	                // Score bars are redrawn into their buffers only after 512 ms, with their own
	                // timer counting from zero at that point.
	                if(GameEngine.smScoreCardBufferTimer > 512)
	                {
	                    int destroyed = GameEngine.getCollectibleDestroyed();
	                    int max = GameEngine.getCollectibleTotal();
	                    GameEngine.drawScoreCardBuffers(destroyed, GameEngine.smPlayerGoalScore, max, GameEngine.smScoreCardBufferTimer - 512, false);
	                }
	                GameEngine.drawTextBox(g, GameEngine.smScoreCard, GameEngine.smScoreCardTimer, false, true, false);
					DCTuxedo.tickerBoxDraw(g);
	            }
	            else
	            {
	                GameEngine.drawTextBox(g, GameEngine.smScoreCardMore, GameEngine.smScoreCardTimer, false, true, false);
	            }

				break;

		}
	}

    /**
     * Draws the catapult, its arm, the rope or spring, the queue, the goal, the flying penguin and
     * the last shout, all in screen space by subtracting the camera position. It also switches the
     * penguin's launch animation when the horizontal speed changes sign, updating
     * smPenguinFacingLeft as it does.
     */
    public static final void drawGameObjects(Graphics g)
    {
        int c_x = GameEngine.smCameraX;
        int c_y = GameEngine.smCameraY;

        // Base
        int x = ( smCatapultX >> 16 ) - c_x;
        int y = ( smCatapultY >> 16 ) - c_y;

        // Slot 13 plays after startMachine sets its animation; once it finishes, slot 12 is drawn
        // instead.
        if (!smSprites[13].isFinishedAnimation())
        {
            smSprites[13].draw ( g, x, y );
        }
        else
        {
            smSprites[12].draw ( g, x, y );
        }

        // Arm
        g.setColor(0x110F0E);
        // The arm is drawn as a dark line plus lighter lines offset by 1 and 2 px, which gives it
        // a few pixels of width.
        g.drawLine(x, y, smCatapultArmX-c_x, smCatapultArmY-c_y);
        g.setColor(0x3D3025);
        g.drawLine(x-1, y, smCatapultArmX-c_x-1, smCatapultArmY-c_y);
        g.drawLine(x, y-1, smCatapultArmX-c_x, smCatapultArmY-c_y-1);
        g.setColor(0x5B462D);
        g.drawLine(x, y-2, smCatapultArmX-c_x, smCatapultArmY-c_y-2);
        g.drawLine(x-2, y, smCatapultArmX-c_x-2, smCatapultArmY-c_y);

        // Dinamic part of catapult base
        smSprites[1].draw(g, x, y);

        // Catapult arm and string
        int frame = Math.abs(((((smCatapultAngle >> 16) * 360) >> 8) - 270) % 360) / 12;
        // The frame is the arm angle in degrees (256 units to 360) minus 270, taken modulo 360,
        // divided into 12-degree steps, plus 2 and clamped to 0..31. Example: angle 64 gives 90
        // degrees, |90 - 270| % 360 = 180, 180 / 12 = 15, so frame 17.
        frame += 2;
        if (frame < 0) frame = 0;
        if (frame >= 32) frame = 31;

        smSprites[23].setAnimationFrame(frame);
        smSprites[23].draw(g, smCatapultArmX - c_x, smCatapultArmY - c_y);
        if (smPenguinStartMode == START_MODE_SPRING)
        {
            drawSpring ( g );
        }
        else if (smPenguinStartMode == START_MODE_ROPE)
        {
            drawRope ( g );
        }
        // Queue
        drawQueue ( g );

        // Goal
        if ( !DCTuxedo.smBonusLevel )
        {
            if ( LevelMode.getMask ( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_DRILL ) )
            {
                smSprites[14].draw(g, smGoalX - GameEngine.smCameraX, smGoalY - GameEngine.smCameraY);
            }
        }

        // Player
        if ( !smPenguinCollidedWithWall )
        {
            if ( ( smPenguinStartMode == START_MODE_ROPE ) && !smPenguinCollidedWithCatapult )
            {
                // The rope phase is folded around 128 so both swing directions map to 0..128, at
                // 19 units per frame, offset by 3. Example: phase 200 folds to 55, and 55 / 19 = 2
                // gives frame 5.
                frame = CatapultMode.smPenguinRopeAngle;
                if ( frame > 128 )
                {
                    frame = 255 - frame;
                }

                frame = frame / 19;
                GameEngine.smPlayer.setAnimation ( SWING_ANIM, 0, false );
                GameEngine.smPlayer.setAnimationFrame ( frame + 3 );
            }
            else if ( ( smPenguinStartMode == START_MODE_SPRING ) && !smPenguinCollidedWithCatapult )
            {
                // The spring phase is shifted a quarter turn. The half above 128 shows frame 0;
                // the rest uses 22 units per frame plus 1, so a shifted value of 100 gives frame
                // 5.
                frame = CatapultMode.smPenguinRopeAngle + 64;
                frame = frame & 255;
                if ( frame > 128 )
                {
                    frame = 0;
                }
                else
                {
                    frame = frame / 22;     // magic value
                    frame = frame + 1;
                }
                GameEngine.smPlayer.setAnimation ( SPRING_ANIM, 0, false );
                GameEngine.smPlayer.setAnimationFrame ( frame );
            }
            else if ( smPenguinCollidedWithCatapult )
            {
                // In flight, the launch animation restarts only when the horizontal speed changes
                // sign, for example after a wall bounce, so it otherwise keeps playing.
                if ( smPenguinSpeedX > 0 )
                {
                    if ( smPenguinFacingLeft )
                    {
                        smPenguinFacingLeft = false;
                        GameEngine.smPlayer.setAnimation ( LAUNCH_ANIM, FLY_LOOP_COUNT, false );

                    }
                }
                else
                {
                    if ( !smPenguinFacingLeft )
                    {
                        smPenguinFacingLeft = true;
                        GameEngine.smPlayer.setAnimation ( LAUNCH_MIRROR_ANIM, FLY_LOOP_COUNT, false );
                    }
                }
            }
            GameEngine.smPlayer.draw ( g, ( GameEngine.smPlayer.mX >> 16 ) - c_x,
                    ( GameEngine.smPlayer.mY >> 16 ) - c_y );
        }

        // Shouts
        if ( !DCTuxedo.smBonusLevel )
        {
            // Shouts stay up while the next penguin is being brought in and throughout the ending
            // animation.
            if ( ( smPenguinAddTimer > 0 ) || ( smCatapultMode == CATAPULT_MODE_ENDING_ANIM ) )
            {
                switch ( smLastShot )
                {
                    case LAST_PENGUIN_GREAT:
                        // greater
                        drawShout ( g, smSprites[20], smShoutGreat );
                        break;
                    case LAST_PENGUIN_NICE:
                        // nice
                        drawShout ( g, smSprites[21], smShoutNice );
                        break;
                    case LAST_PENGUIN_OOPS:
                        // oops
                        drawShout ( g, smSprites[22], smShoutOops );
                        break;
                }
            }
        }
    }

	/**
	 * On normal levels the tile map is rendered into the offscreen buffer only when
	 * smDrawToOffscreenBuffer asks for it, and the cached image is blitted every frame. Bonus
	 * levels draw the level straight to the screen each frame.
	 */
	private static final void drawLevel(Graphics g)
	{
		if (DCTuxedo.smBonusLevel == false)
		{
			if (GameEngine.smDrawToOffscreenBuffer)
			{
				GameEngine.drawLevel(GameEngine.smOffscreenBuffer.getGraphics());
				// Clearing the flag reduces later frames to the blit alone.
				GameEngine.smDrawToOffscreenBuffer = false;
			}
			g.drawImage(GameEngine.smOffscreenBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		else
		{
			GameEngine.drawLevel(g);
		}
	}

	/**
	 * Draws the remaining-penguin badge one tile (fall mode) or two tiles (rope and spring) left
	 * of the start point. The tens digit appears only from 10 up, and the ones digit keeps its
	 * position either way. Example: 12 left draws frame 1, then frame 2 one digit width plus 4 px
	 * further right.
	 */
	public final static void drawPenguinCounter(Graphics p)
    {
        int penguinsLeft = smPenguinsLeft;

        int playerBase = smPenguinStartX;
        playerBase +=  ( smPenguinStartMode == START_MODE_FALL ) ? - GameEngine.smTileWidth : - ( GameEngine.smTileWidth << 1 ) ;
        int x = playerBase - GameEngine.smCameraX;
        int y = smPenguinStartY - GameEngine.smCameraY + 4;

        smSprites[8].draw(p, x, y);
        int num_x=x+9;
        int num_y=y+6;

        // Two digits
        if (penguinsLeft >= 10)
        {
            smSprites[9].setAnimationFrame(penguinsLeft / 10);
            smSprites[9].draw(p, num_x, num_y);
        }
        num_x += smSprites[9].getWidth() + 4;

        smSprites[9].setAnimationFrame(penguinsLeft % 10);
        smSprites[9].draw(p, num_x, num_y);
        int totalWidth = num_x + smSprites[9].getWidth();
    }

	/**
	 * Repeats frame 1 of the platform leftwards from one width left of the start until past the
	 * screen's left edge, then draws frame 0 at the start itself. Example: a start 100 px right of
	 * the camera with width 32 gives offset 68 and 68 / 32 + 2 = 4 pieces at 68, 36, 4 and -28.
	 */
	private static final void drawPlatform(Graphics p)
	{
		int width = smPlatform.getWidth();
		int offset = smPenguinStartX - GameEngine.smCameraX - width;
		int iterations = (offset/width) + 2;

		int y = smPenguinStartY - GameEngine.smCameraY;
		smPlatform.setAnimationFrame(1);
		for (int i = 0; i < iterations; i++)
		{
			smPlatform.draw(p, offset, y);
			offset = offset - width;
		}

		smPlatform.setAnimationFrame(0);
		smPlatform.draw(p, smPenguinStartX - GameEngine.smCameraX, y);
	}

    /**
     * Draws the penguin moving onto the rope or spring, the waiting line behind the start, and a
     * replacement sliding in to join its end.
     */
    private static void drawQueue ( Graphics graphics )
    {
        int i;
        int x;
        int y;
        int penguinsInQueue;
        boolean moving = false;
        int runFrame = 0;
        int frame = 0;
        int trailLength = 0;
        int endPointX;
        int endPointY;

        int spaceBetweenPenguins = ( GameEngine.smTileWidth * DIFFERENCE_BETWEEN_TWO_PENGUINS ) / 20;
        // The line is capped by smPenguinsLeft and by the spacings that fit between the start and
        // the camera's left edge, plus two. Example: a start 200 px right of the camera with 24 px
        // spacing allows 200 / 24 + 2 = 10.
        penguinsInQueue = Math.min ( ( ( smPenguinStartX - GameEngine.smCameraX ) / spaceBetweenPenguins ) + 2, smPenguinsLeft );

        // In rope and spring modes the front penguin moves from 22 px above the start (timer at
        // PENGUIN_JUMP_INTERVAL) to the rope or spring point (timer at 0), and the line starts at
        // index 1.
        int first = 0;
        if ( ( smPenguinStartMode == START_MODE_ROPE ) || ( smPenguinStartMode == START_MODE_SPRING ) )
        {
            if ( smPenguinAddTimer >= 0 )
            {
                first = 1;
                if ( smPenguinStartMode == START_MODE_SPRING )
                {
                    x = ( smPenguinStartX - GameEngine.smCameraX );
                }
                else
                {
                    x = ( smPenguinRopeX - GameEngine.smCameraX );
                }
                y = ( smPenguinRopeY - GameEngine.smCameraY );

                endPointX = smPenguinStartX - GameEngine.smCameraX;
                endPointY = smPenguinStartY - GameEngine.smCameraY - 22;

                // The grab frame rises from 0 to 2 as the timer falls: 700 / 234 = 2 gives frame
                // 0, and 0 gives frame 2.
                frame = 2 - ( smPenguinAddTimer / 234 );
                x += ( ( endPointX - x ) * smPenguinAddTimer ) / PENGUIN_JUMP_INTERVAL;
                y += ( ( endPointY - y ) * smPenguinAddTimer ) / PENGUIN_JUMP_INTERVAL;

                GameEngine.smPlayer.setAnimation ( SWING_GRAB, 1, false );
                GameEngine.smPlayer.setAnimationFrame ( frame );
                GameEngine.smPlayer.draw ( graphics, x, y );
            }
        }

        // While the line shuffles forward, runFrame advances every 126 ms, and trailLength pulls
        // every penguin back by up to one spacing, shrinking to zero as smQueueMoveTime runs out.
        if ( smQueueMoveTime >= 0 )
        {
            moving = true;
            runFrame = smQueueMoveTime / 126;
            trailLength = ( smQueueMoveTime * spaceBetweenPenguins ) / QUEUE_JUMP_ANIMATION_TIME;
        }

        for ( i = first; i < penguinsInQueue; i++ )
        {
            x = smPenguinStartX - ( ( i * spaceBetweenPenguins ) ) - trailLength - GameEngine.smCameraX;

            if ( ( smPenguinStartMode == START_MODE_ROPE ) || ( smPenguinStartMode == START_MODE_SPRING ) )
            {
                x -= 8;
            }

            y = smPenguinStartY - GameEngine.smCameraY;

            if ( !moving )
            {
                // Every third penguin by (left + index) plays the shared idle animation after 2 s
                // of stillness; the others stand.
                if ( ( ( ( smPenguinsLeft + i ) % 3 ) == 0 ) && ( smQueueIdleTime > QUEUE_IDLE_ANIMATION_START_TIME ) )
                {
                    smSprites[getCurrentIdleAnimId()].draw ( graphics, x, y ); // idle animation
                }
                else
                {
                    smSprites[6].draw ( graphics, x, y );// standing
                }
            }
            else
            {
                // Bit 1 of (left + index) alternates the two running sprites in pairs.
                if ( ( ( smPenguinsLeft + i ) & 2 ) == 0 )
                {
                    smSprites[5].setAnimationFrame ( runFrame );    // running
                    smSprites[5].draw ( graphics, x, y );
                }
                else
                {
                    smSprites[15].setAnimationFrame ( runFrame );   // running, second variant
                    smSprites[15].draw ( graphics, x, y );
                }
            }
        }

        // A replacement is drawn only while a penguin is being added without decrementing the
        // count, and only when the end of the line is still right of one spacing past the screen
        // edge.
        if ( ( smPenguinAddTimer >= 0 ) && !smSubtractPenguins )
        {
            y = smPenguinStartY - GameEngine.smCameraY;
            int startX = GameEngine.smCameraX - ( spaceBetweenPenguins );
            int endX = smPenguinStartX - ( ( penguinsInQueue * spaceBetweenPenguins ) ) - trailLength;

            if ( endX > startX )
            {
                int slideDistance = ( endX - startX );

                // At the full timer x equals startX, one spacing off-screen left, and it reaches
                // the end of the line when the timer hits 0.
                x = endX - ( ( slideDistance * smPenguinAddTimer ) / PENGUIN_JUMP_INTERVAL );
                x -= GameEngine.smCameraX;
                GameEngine.smPlayer.setAnimation ( SLIDE_ANIM, 1, false );
                GameEngine.smPlayer.draw ( graphics, x, y - 8 );
            }
        }
    }

	/**
	 * Draws the rope as dots: x comes from GameEngine.catmullRomSpline over the control values in
	 * smTemp at parameter index * 256. y steps in 8.8 fixed point from the start point toward the
	 * rope end, covering the whole distance in 15 steps.
	 */
	public final static void drawRope ( Graphics g )
	{
		int c_x = GameEngine.smCameraX;
		int c_y = GameEngine.smCameraY;

		int startx = smPenguinStartX - c_x;
		int starty = smPenguinStartY - c_y;
		int endpointx = smPenguinRopeX - c_x;
		int endpointy = smPenguinRopeY - c_y;

		int ropeSegmentCount = 15;

		int partsx = ( ( startx - endpointx) << 8 ) / ropeSegmentCount;
		int partsy = ( ( starty - endpointy) << 8 ) / ropeSegmentCount;

		int x = startx << 8;
		int y = starty << 8;
		// Extra point for curve

		GameEngine.smTemp[0] = smPenguinRopeX - c_x;
		GameEngine.smTemp[1] = smPenguinStartX - c_x;
		GameEngine.smTemp[2] = smPenguinRopeX - c_x;
		GameEngine.smTemp[3] = smPenguinRopeX - c_x;

		// Rope sway while the penguin hangs on it
		if (!smPenguinCollidedWithCatapult)
		{
			// While the penguin hangs, the first control value moves to the midpoint of rope end
			// and start. The last one sways by a cosine of half the animation time, scaled by
			// 50/1024 plus 25 px. The sway is multiplied by (700 - smPenguinAddTimer) / 700, so it
			// is zero when a penguin starts arriving and full once it has arrived.
			GameEngine.smTemp[0]+= GameEngine.smTemp[1];
			GameEngine.smTemp[0] >>= 1;
			GameEngine.smTemp[3] = smPenguinRopeX - c_x - ((GameEngine.getCos(((smPenguinRopeAnimTime >> 1) & 255)) * 50 >> 10) + 25) * (PENGUIN_JUMP_INTERVAL - smPenguinAddTimer) / PENGUIN_JUMP_INTERVAL;
		}

		// Draw rope segments
		int drawPoints = (!smPenguinCollidedWithCatapult) ? 3 : 0;
		// A hanging penguin gets three extra dots; their spline index stays at 15, so they
		// continue the y steps past the end at the final x.
		for (int i = 0; i < ropeSegmentCount + drawPoints; i++)
		{
			int index = i;
			if (!smPenguinCollidedWithCatapult)
			{
				index = Math.min(i, ropeSegmentCount);
			}
			x = GameEngine.catmullRomSpline((index << 12)>>4);
			y = y - partsy;
			smSprites[11].draw(g, x, y >> 8);
		}
	}

	/**
	 * With localized shouts the text is drawn in the image font one tile above the pivot;
	 * otherwise the shout sprite is drawn until its animation finishes.
	 */
	private static final void drawShout(Graphics g, SpriteObject s, String shout)
	{
		int x = (smCatapultX >> 16) - GameEngine.smCameraX;
		int y = ((smCatapultY >> 16) - GameEngine.smCameraY - (smUseLocalizedShouts ? GameEngine.smTileHeight : 0));
		if (smUseLocalizedShouts)
		{
			DCTuxedo.smImageFonts[0].drawString(g, shout, x, y, Graphics.BASELINE | Graphics.HCENTER);
		}
		else
		{
			if (!s.isFinishedAnimation())
			{
				s.draw(g, x, y);
			}
		}
	}

    /**
     * Uses the same dot method as drawRope, but vertically: all control values start at the start
     * x, and the last one sways by a cosine. The amplitude is three times larger while the penguin
     * rests on the spring (m = 3) than after the hit (m = 1).
     */
    public final static void drawSpring ( Graphics g )
    {
        int c_x = GameEngine.smCameraX;
        int c_y = GameEngine.smCameraY;

        int i;
        int x = smPenguinStartX - c_x;
        int y = smPenguinStartY - c_y;
        int endpointx = smPenguinStartX - c_x;
        int endpointy = smPenguinRopeY - c_y;

        int ropeSegmentCount = 15;

        int partsx = ( ( x - endpointx ) << 8 ) / ropeSegmentCount;
        int partsy = ( ( y - endpointy ) << 8 ) / ropeSegmentCount;

        x = x << 8;
        y = y << 8;
        // Extra point for curve

        GameEngine.smTemp[0] = smPenguinStartX - c_x;
        GameEngine.smTemp[1] = smPenguinStartX - c_x;
        GameEngine.smTemp[2] = smPenguinStartX - c_x;
        GameEngine.smTemp[3] = smPenguinStartX - c_x;

        int m = ( smPenguinCollidedWithCatapult ) ? 1 : 3;

        GameEngine.smTemp[0] += GameEngine.smTemp[1];
        GameEngine.smTemp[0] >>= 1;
        GameEngine.smTemp[3] = smPenguinStartX - c_x - (
            ( ( GameEngine.getCos ( ( ( smPenguinRopeAnimTime >> 1 ) & 255 ) ) *(m*13) ) >> 10 ) + 7 ) * ( PENGUIN_JUMP_INTERVAL - smPenguinAddTimer ) / PENGUIN_JUMP_INTERVAL;

        // Draw rope segments
        for ( i = 0; i < ropeSegmentCount; i++ )
        {
            int index = i;
            if ( !smPenguinCollidedWithCatapult )
            {
                index = Math.min ( i, ropeSegmentCount );
            }
            x = GameEngine.catmullRomSpline ( ( index << 12 ) >> 4 );
            y = y - partsy;
            smSprites[11].draw ( g, x, y >> 8 );
        }
    }

	/**
	 * Skips free slots, splits each stored direction (1 to 16) into sprite slot 3 or 4 and a frame
	 * from 0 to 7, and draws it.
	 */
	private static final void drawStuckPenguins(Graphics g)
	{
		for (int i = 0; i < MAX_STUCK_PENGUINS; i++)
		{
			int x = (smStuckPenguins[(i * STUCK_SIZE) + STUCK_X] >> 16) - GameEngine.smCameraX;
			int y = (smStuckPenguins[(i * STUCK_SIZE) + STUCK_Y] >> 16) - GameEngine.smCameraY;
			int direction = smStuckPenguins[(i * STUCK_SIZE) + STUCK_DIRECTION];
			if (direction != STUCK_PENGUIN_FACING_NORTH)
			{
				int spriteSet = (direction - 1) / 8;
				smSprites[spriteSet + 3].setAnimationFrame((direction - 1) & 7);
				smSprites[spriteSet + 3].draw(g, x, y);
			}
		}
	}

	public static void freeCatapult()
	{
	}

	/**
	 * Maps idle index 0 to slot 17, 1 to 18, 2 to 19, 3 to 7 and 4 to 16; any other value gives
	 * -1.
	 */
	private final static int getCurrentIdleAnimId()
	{
		return ( ( smQueueAnimationIndex == QUEUE_ANIMATION_IDLE_CHECK ) ? 17 :
				 ( ( smQueueAnimationIndex == QUEUE_ANIMATION_IDLE_HIT ) ? 18 :
				 ( ( smQueueAnimationIndex == QUEUE_ANIMATION_IDLE_STAND ) ? 19 :
				 ( ( smQueueAnimationIndex == QUEUE_ANIMATION_IDLE_HELMET ) ? 7 :
				 ( ( smQueueAnimationIndex == QUEUE_ANIMATION_IDLE_DEFAULT ) ? 16 : -1 ) ) ) ) );
	}

	/**
	 * Loads the mode one step per call so a loading screen can advance between calls; it returns
	 * false until LOADING_FINISHED returns true. Step 0 copies the animation table that steps 2 to
	 * 4 and 8 index. Step 9 reads the position of the player sprite built in step 2, so the steps
	 * must run in order.
	 */
	public final static boolean init(int step)
	{
		if (step == 0)
		{
			// Requests a fresh offscreen render of the level for normal levels.
			if (!DCTuxedo.smBonusLevel && !DCTuxedo.smBonusLevel)
			{
				GameEngine.smDrawToOffscreenBuffer = true;
			}
			if (GameEngine.smStatistics == null)
			{
				GameEngine.smStatistics = new short[32];
			}

			GameEngine.resetStats();
			CatapultMode.smHitSpeedMultiplier = 200;
			smLastShot = LAST_PENGUIN_EMPTY;
			smAnimations = DCTuxedo.smAnimations;
			smCatapultTextTime = 0;
			System.gc();
		}
		else
			if (step == 1)
			{
				try
				{
					// loadLevel with level 0 runs only while GameEngine.smVars is still null; the
					// selected level is loaded on every call.
					if (GameEngine.smVars == null)
					{

						GameEngine.loadLevel(Toolkit.getResourceStream(ResourceIDs.RID_DAT_LEVELS), 0, true, 0);

						Toolkit.freeResource(4);

					}
					GameEngine.loadLevel(Toolkit.getResourceStream(ResourceIDs.RID_DAT_LEVELS), DCTuxedo.getLevel(), false, 1);
					Toolkit.freeResource(4);
				}
				catch (Exception e)
				{
				}
				System.gc();
			}
			else
				if (step == 2)
				{
					// Scale factors are tile size times 12, shifted left 9; updatePenguin
					// multiplies them by delta and shifts right 16. Example: a 16 px tile gives
					// 98304, which is a factor of 30 per speed unit in a 20 ms frame.
					GameEngine.smScaleFactorX = GameEngine.smTileWidth * 12 << 9;
					GameEngine.smScaleFactorY = GameEngine.smTileHeight * 12 << 9;

					smPenguinFacingLeft = true;
					// Player animations in the order JUMP_ANIM to LAUNCH_MIRROR_ANIM.
					GameEngine.smPlayer = new SpriteObject(new short[][]{ smAnimations[60],smAnimations[58], smAnimations[78],smAnimations[71], smAnimations[47],smAnimations[77],smAnimations[59] }, false);
					System.gc();
				}
				else
					if (step == 3)
					{
				// The array is kept between loads and only its slots are replaced.
				if(CatapultMode.smSprites==null)
				CatapultMode.smSprites = new SpriteObject[24];
				CatapultMode.smSprites[1] = new SpriteObject(CatapultMode.smAnimations[61], false);
						CatapultMode.smSprites[3] = new SpriteObject(CatapultMode.smAnimations[63], false);
						CatapultMode.smSprites[4] = new SpriteObject(CatapultMode.smAnimations[64], false);

						// Queue
						CatapultMode.smSprites[6] = new SpriteObject(CatapultMode.smAnimations[52], false);
						CatapultMode.smSprites[12] = new SpriteObject(CatapultMode.smAnimations[72], true);
						CatapultMode.smSprites[13] = new SpriteObject(CatapultMode.smAnimations[73], false);

						// Text emblems
						CatapultMode.smSprites[20] = new SpriteObject(CatapultMode.smAnimations[115], false);
						CatapultMode.smSprites[21] = new SpriteObject(CatapultMode.smAnimations[117], false);
						CatapultMode.smSprites[22] = new SpriteObject(CatapultMode.smAnimations[116], false);
						GameEngine.smComboNumbers = new SpriteObject(GameEngine.smAnimations[36], false);
						CatapultMode.smPlatform   = new SpriteObject(CatapultMode.smAnimations[22], false);

						CatapultMode.smSprites[5] = new SpriteObject(CatapultMode.smAnimations[60], false);
						System.gc();
					}
else if (step == 4)
				{
						smSprites [ 7] = new SpriteObject ( smAnimations [ 57], false );

						smSprites [16] = new SpriteObject ( smAnimations [ 56], false );
						smSprites [17] = new SpriteObject ( smAnimations [ 55], false );
						smSprites [18] = new SpriteObject ( smAnimations [ 54], false );
						smSprites [19] = new SpriteObject ( smAnimations [ 53], false );

						smSprites [11] = new SpriteObject ( smAnimations [ 76], false );
						smSprites [ 8] = new SpriteObject ( smAnimations [ 81], false );

						smSprites [ 9] = new SpriteObject ( smAnimations [ 82], false );

						smSprites [14] = new SpriteObject ( smAnimations [ 25], true );
						smSprites [15] = new SpriteObject ( smAnimations [ 74], true );

						// Catapult arm and string
						smSprites [23] = new SpriteObject ( smAnimations [ 39], false );


						System.gc ();
				}
				else
					if (step == 5)
					{
						reset();
						System.gc();
					}
					else
						if (step == 6)
						{
							GameEngine.loadParallaxSprites(3);
							System.gc();
						}
						else
							if (step == 7)
							{
								GameEngine.loadTiles();
								System.gc();
							}
							else
								if (step == 8)
								{
									GameEngine.smEffectNumberImage = new SpriteObject(smAnimations[34], false);
									GameEngine.smEffectNumberImage.setAnimationTime(10000);
									GameEngine.smEffectNumberImage.logicUpdate(1);

									GameEngine.smScoreCardStars = new SpriteObject(smAnimations[21], false);
									GameEngine.smBigFont = new SpriteObject(smAnimations[80], false);
									GameEngine.smSmallFont = new SpriteObject(smAnimations[35], false);
									GameEngine.smScoreIcon = null;
									if (DCTuxedo.smBonusLevel)
									{
										GameEngine.initScoreCardBuffers();
									}
									System.gc();
								}
								else
									if (step == 9)
									{
										smCurtain = new SpriteObject(smAnimations[1], true);

										CatapultMode.smPenguinCollidedWithCatapult = false;
										CatapultMode.smPenguinCollidedWithWall = false;
										CatapultMode.smPenguinBouncedFromWall = false;

										int x = GameEngine.smPlayer.mX >> 16;
										int y = GameEngine.smPlayer.mY >> 16;

										// The camera snaps straight onto the player, since delta
										// is 0.
										GameEngine.updateCameraPosition(0, x - (DCTuxedo.smScreenWidth >> 1), y - (DCTuxedo.smScreenHeight >> 1));
										System.gc();
									}
									else
										if (step == 10)
										{
											// Refresh pause menu objects
											DCTuxedo.refreshPauseMenu();
											GameEngine.smScoreCardBufferTimer = 0;
											CatapultMode.smHudGoalScore = GameEngine.smPlayerGoalScore;

	            if (DCTuxedo.smCompletedMaps[DCTuxedo.smSelectedTerritory] >= 2)
	            {
					CatapultMode.smHudGoalScore = GameEngine.getCollectibleTotal();
	            }
											System.gc();
										}
					                else
					                    if (step == 11)
					                    {
											// Languages other than en, us and xx get translated
											// shout text instead of the shout sprites.
											if ( Toolkit.getSelectedLanguageCode().compareTo("en") != 0
												&& Toolkit.getSelectedLanguageCode().compareTo("us") != 0
												&& Toolkit.getSelectedLanguageCode().compareTo("xx") != 0)
					                        {
					                            smUseLocalizedShouts = true;
					                            smShoutOops = Toolkit.getText(TextIDs.TID_SHOUT_OOPS);
					                            smShoutGreat = Toolkit.getText(TextIDs.TID_SHOUT_GREAT);
					                            smShoutNice = Toolkit.getText(TextIDs.TID_SHOUT_OK);
					                        }
					                        else
					                        {
					                            smUseLocalizedShouts = false;
					                        }
											System.gc();
										}
					                    else if (step == LOADING_FINISHED)
					                    {
					                        System.gc();
					                        return true;
					                    }

		return false;
	}

    /**
     * Builds in one call what init's sprite, font and player steps build, taking animations from
     * GameEngine.smAnimations, then resets the round and loads tiles. It loads no level data and
     * no parallax sprites.
     */
    public final static void initLevelEditor ()
    {
        GameEngine.resetStats ();
        CatapultMode.smLastShot = LAST_PENGUIN_EMPTY;
        CatapultMode.smHitSpeedMultiplier = 200;
        CatapultMode.smPenguinFacingLeft = true;
        GameEngine.smPlayer = null;
        GameEngine.smPlayer = new SpriteObject ( new short[][] { GameEngine.smAnimations[60], GameEngine.smAnimations[58],
            GameEngine.smAnimations[78], GameEngine.smAnimations[71], GameEngine.smAnimations[47], GameEngine.smAnimations[77],
            GameEngine.smAnimations[59] }, true );
        GameEngine.smEffectNumberImage = new SpriteObject ( GameEngine.smAnimations[34], false );
        GameEngine.smEffectNumberImage.setAnimationTime ( 10000 );
        GameEngine.smEffectNumberImage.logicUpdate ( 1 );
        GameEngine.smBigFont = new SpriteObject ( GameEngine.smAnimations[80], false );
        GameEngine.smSmallFont = new SpriteObject ( GameEngine.smAnimations[35], false );
        GameEngine.smScoreIcon = null;
        CatapultMode.smSprites = null;
        CatapultMode.smSprites = new SpriteObject[24];

        CatapultMode.smSprites[1] = new SpriteObject ( GameEngine.smAnimations[61], false );
        CatapultMode.smSprites[3] = new SpriteObject ( GameEngine.smAnimations[63], false );
        CatapultMode.smSprites[4] = new SpriteObject ( GameEngine.smAnimations[64], false );

        // Queue
        CatapultMode.smSprites[5] = new SpriteObject ( GameEngine.smAnimations[60], false );
        CatapultMode.smSprites[6] = new SpriteObject ( GameEngine.smAnimations[52], false );
        CatapultMode.smSprites[7] = new SpriteObject ( GameEngine.smAnimations[57], false );

        CatapultMode.smSprites[8] = new SpriteObject ( GameEngine.smAnimations[81], false );

        CatapultMode.smSprites[9] = new SpriteObject ( GameEngine.smAnimations[82], false );

        CatapultMode.smSprites[11] = new SpriteObject ( GameEngine.smAnimations[76], false );
        CatapultMode.smSprites[12] = new SpriteObject ( GameEngine.smAnimations[72], true );
        CatapultMode.smSprites[13] = new SpriteObject ( GameEngine.smAnimations[73], false );

        CatapultMode.smSprites[14] = new SpriteObject ( GameEngine.smAnimations[25], true );
        CatapultMode.smSprites[15] = new SpriteObject ( GameEngine.smAnimations[74], true );

        // Queue animation
        CatapultMode.smSprites[16] = new SpriteObject ( GameEngine.smAnimations[56], false );
        CatapultMode.smSprites[17] = new SpriteObject ( GameEngine.smAnimations[55], false );
        CatapultMode.smSprites[18] = new SpriteObject ( GameEngine.smAnimations[54], false );
        CatapultMode.smSprites[19] = new SpriteObject ( GameEngine.smAnimations[53], false );

        // Text emblems
        CatapultMode.smSprites[20] = new SpriteObject ( GameEngine.smAnimations[115], false );
        CatapultMode.smSprites[21] = new SpriteObject ( GameEngine.smAnimations[117], false );
        CatapultMode.smSprites[22] = new SpriteObject ( GameEngine.smAnimations[116], false );

        // Catapult arm and string
        CatapultMode.smSprites[23] = new SpriteObject ( GameEngine.smAnimations[39], false );
        CatapultMode.smPlatform = new SpriteObject ( GameEngine.smAnimations[22], false );

        // Combo numbers
        GameEngine.smComboNumbers = new SpriteObject ( GameEngine.smAnimations[36], false );

        reset ();
        GameEngine.loadTiles ();
    }

	/**
	 * Ends the round when add is set and no penguins remain; otherwise it starts bringing in the
	 * next penguin. If none was shot out, normal levels show a retry/map text box and bonus levels
	 * finish. Otherwise the shot count is copied to LevelMode.smPlayersLeft and the ending
	 * animation or bonus finish follows.
	 */
	private static void launchPenguin(boolean add)
	{
		if ( DCTuxedo.smBonusLevel )
		{
				checkEndCondition();
		}

		// A penguin that left without a hit (add false) brings in a replacement even when none
		// remain.
		if ( ( smPenguinsLeft == 0 ) && add )
		{
			// SHOW TEXT and move to Catapult's mode
			if ( GameEngine.smPenguinsShotOut == 0 )
			{
				if ( !DCTuxedo.smBonusLevel )
				{
					smCatapultTextScreen = DCTuxedo.createTextBox ( null, Toolkit.getText ( TextIDs.TID_CATAPULT_FAILED_TO_SHOOT_ANY_PENGUIN ) );
					smCatapultTextScreen.setSoftkey ( DCTuxedo.SK_ID_RETRY, 0 );
					smCatapultTextScreen.setSoftkey ( DCTuxedo.SK_ID_MAP, 1 );
					smCatapultTextTime = 0;
					smCatapultTextScreen.setVisible ();
					smCatapultMode = CATAPULT_MODE_FINISHED;
				}
				else
				{
					smCatapultMode = CATAPULT_MODE_BONUS_FINISHED;
				}
			}
			else
			{
				LevelMode.smPlayersLeft = GameEngine.smPenguinsShotOut;

				if ( !DCTuxedo.smBonusLevel )
				{
					smCatapultMode = CATAPULT_MODE_ENDING_ANIM;
				}
				else
				{
					smCatapultMode = CATAPULT_MODE_BONUS_FINISHED;
				}
			}
		}
		else
		{
			smPenguinAddTimer = PENGUIN_JUMP_INTERVAL;
			smSubtractPenguins = add;
		}
	}

	/**
	 * Advances the mode machine by delta ms. The ticker, the machine sprites and the shout sprites
	 * update in every mode first, so smSprites must be filled before the first call.
	 */
	public final static void logicUpdate(int delta)
	{
		DCTuxedo.tickerBoxUpdate(delta);
		updateAnimations(delta);
		updateTextAnimations(delta);

		switch (smCatapultMode)
		{
			case CATAPULT_MODE_FADE_IN:
				if (smPenguinStartMode == START_MODE_ROPE || smPenguinStartMode == START_MODE_SPRING)
				{
					updateRope(delta);
				}
				GameEngine.smPlayer.logicUpdate(delta);
				updateGameObjects(delta);

				// The scene keeps running under the fade-in, which switches to PLAY on the first
				// frame after the timer reaches 800 ms.
				if (DCTuxedo.smMapTransitionTimer < CATAPULT_TRANSITION_TIME)
				{
					DCTuxedo.smMapTransitionTimer += delta;
				}
				else
				{
					smCatapultMode = CATAPULT_MODE_PLAY;
				}
				break;

			case CATAPULT_MODE_PLAY:
				if (smPenguinStartMode == START_MODE_ROPE || smPenguinStartMode == START_MODE_SPRING)
				{
					updateRope(delta);
				}
				GameEngine.smPlayer.logicUpdate(delta);

				updateGameObjects(delta);

				// The camera is centered on the flying penguin.
				int playerX = GameEngine.smPlayer.mX >> 16;
				int playerY = GameEngine.smPlayer.mY >> 16;
				GameEngine.updateCameraPosition(delta, playerX - (DCTuxedo.smScreenWidth >> 1), playerY - (DCTuxedo.smScreenHeight >> 1));

				updateStuckPenguin(delta);
				GameEngine.updateEffects(delta);

				if (!GameEngine.smEffectNumberImage.isFinishedAnimation())
				{
					GameEngine.smEffectNumberImage.logicUpdate(delta);
				}
				break;

			case CATAPULT_MODE_FINISHED:
				smCatapultTextScreen.logicUpdate(delta);

				// Either action key restarts the round through reset, which also sets FADE_IN; the
				// key bits are cleared so the same press isn't read again.
				if ((DCTuxedo.smKeys & DCTuxedo.KEY_ACTION_MASK) != 0 || (DCTuxedo.smKeys & DCTuxedo.KEY_ACTION2_MASK) != 0)
				{
					Toolkit.removeAllSoftKeys();
					Toolkit.setSoftKey(9, 0);
					reset();
					DCTuxedo.smKeys &= ~DCTuxedo.KEY_ACTION_MASK;
					DCTuxedo.smKeys &= ~DCTuxedo.KEY_ACTION2_MASK;
				}
				// fall through: the text screen keeps the scene animated

			case CATAPULT_MODE_ENDING_ANIM:
				// Once TRANSITION_TIME has passed, ENDING_ANIM starts loading the play level,
				// while FINISHED keeps waiting for a key.
				if (smCatapultTextTime < TRANSITION_TIME)
				{
					smCatapultTextTime += delta;
				}
				else
					if (smCatapultMode == CATAPULT_MODE_ENDING_ANIM)
					{
						DCTuxedo.initLoading(DCTuxedo.GS_PLAY_LEVEL);
					}

				smCurtain.logicUpdate(delta);
				GameEngine.updateEffects(delta);
				updateStuckPenguin(delta);

				// During the ending the camera moves toward smCameraFocusX and smCameraFocusY.
				GameEngine.updateCameraPosition(delta, CatapultMode.smCameraFocusX - (DCTuxedo.smScreenWidth >> 1), CatapultMode.smCameraFocusY - (DCTuxedo.smScreenHeight >> 1));
				break;

			case CATAPULT_MODE_BONUS_FINISHED:
				//Level completed - check Scorecard!
				GameEngine.initScoreCardMenus(GameEngine.getCollectibleDestroyed(), GameEngine.smPlayerGoalScore, GameEngine.getCollectibleTotal());
				// The scorecard is built once here, and the mode moves on within the same frame.
				CatapultMode.smCatapultMode = CATAPULT_MODE_BONUS_SCORECARD;
				GameEngine.smScoreCard.setVisible();
				break;

	        case CATAPULT_MODE_BONUS_SCORECARD:
	            GameEngine.smScoreCardBufferTimer += delta;
	            // fall through

			case CATAPULT_MODE_BONUS_SCORECARD_MORE:
				GameEngine.smScoreCardTimer += delta;
	            DCTuxedo.tickerBoxUpdate(delta);
	            if (smCatapultMode == CATAPULT_MODE_BONUS_SCORECARD_MORE)
	            {
					GameEngine.smScoreCardMore.logicUpdate(delta);
	            }
	            else
	            {
	                GameEngine.smScoreCard.logicUpdate(delta);
	            }
	            // The action key leaves the game from either scorecard page.
	            if (smActionKeyPressed)
	            {
					Toolkit.removeAllSoftKeys();
	                DCTuxedo.returnFromGame(DCTuxedo.RETURN_FROM_CATAPULT_MODE_BONUS_LEVEL);
	            }
	            break;
		}
	}

	/**
	 * Starts a round: it clears stuck penguins, effects and camera, may open one tutorial ticker,
	 * refills the queue, puts the arm at rest and starts bringing in the first penguin. It reads
	 * the catapult position, start angle, arm length, start point and unlock mask, so these must
	 * be set before it runs.
	 */
	public final static void reset()
	{
		CatapultMode.smCatapultTextTime = 0;
		CatapultMode.smPenguinRopeAnimTime = 256;

		resetStuckPenguins();

		GameEngine.resetEffects();
		GameEngine.resetCamera();

		if (DCTuxedo.smBonusLevel)
		{
			GameEngine.smCameraMode = 3;
		}
		else
		{
			GameEngine.smCameraMode = 2;
		}

		// At most one tutorial ticker opens per reset, checked in this order, and each is marked
		// done so it shows only once.
		if ( DCTuxedo.smBonusLevel )
        {
            if ( !DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_BONUS_LEVEL_ENTERED ] )
            {
                DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_BONUS_LEVEL_ENTERED ] = true;
                DCTuxedo.tickerBoxChangeText (Toolkit.getText(TextIDs.TID_TICKER_BONUS_INTRODUCTION) );
                DCTuxedo.tickerBoxOpen ();
            }
        }
        else if ( !DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_CATAPULT ] )
        {
            DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_CATAPULT ] = true;
            DCTuxedo.tickerBoxChangeText ( Toolkit.getText(TextIDs.TID_TICKER_CATAPULT) );
            DCTuxedo.tickerBoxOpen ();
        }
        else if ( !DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_SKILL_TWINS ] && LevelMode.getMask ( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_TWO_PENGUINS ) )
        {
            DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_SKILL_TWINS ] = true;
            DCTuxedo.tickerBoxChangeText ( Toolkit.getText(TextIDs.TID_TICKER_SKILL_TWINS) );
            DCTuxedo.tickerBoxOpen ();
        }
        else if ( !DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_SKILL_TRIPLET ] && LevelMode.getMask ( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_THREE_PENGUINS ) )
        {
            DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_SKILL_TRIPLET ] = true;
            DCTuxedo.tickerBoxChangeText ( Toolkit.getText(TextIDs.TID_TICKER_SKILL_TRIPLET) );
            DCTuxedo.tickerBoxOpen ();
        }
        else if ( !DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_SKILL_FIRE_CATAPULT ] && LevelMode.getMask ( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_DRILL ) )
        {
            DCTuxedo.smCompletedTutorials[ DCTuxedo.TUTORIAL_SKILL_FIRE_CATAPULT ] = true;
            DCTuxedo.tickerBoxChangeText ( Toolkit.getText(TextIDs.TID_TICKER_SKILL_FIRE) );
            DCTuxedo.tickerBoxOpen ();
        }

		smCatapultMode = CATAPULT_MODE_FADE_IN ;
		DCTuxedo.smMapTransitionTimer = 0;

		// Example: both penguin unlocks give 7 + 2 + 3 = 12 penguins, and smPerfectPenguins gets
		// one flag per penguin, indexed by smPenguinsShotOut.
		CatapultMode.smPenguinsLeft  =  7;

		if ( LevelMode.getMask ( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_TWO_PENGUINS ) )
		{
			smPenguinsLeft += 2;
		}

		if ( LevelMode.getMask ( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_THREE_PENGUINS ) )
		{
			smPenguinsLeft += 3;
		}
		GameEngine.smPenguinsShotOut = 0;
		GameEngine.smPerfectPenguins = null;
		GameEngine.smPerfectPenguins = new boolean[CatapultMode.smPenguinsLeft];

		smCatapultAngle = smCatapultStartAngle << 16;
		smCatapultAngleSpeed = 0;
		smCatapultShakeTime = 0;

		// Arm length is in quarter tiles. Example: tileWidth 16 and smCatapultArmLength 10 give 40
		// px. The sin/cos products are shifted by 10 to get pixel offsets from the pivot.
		smCatapultLength  = (GameEngine.smTileWidth * smCatapultArmLength) >> 2;
		CatapultMode.smCatapultRadius  = (GameEngine.smTileWidth);
		CatapultMode.smPenguinRadius  = (GameEngine.smTileWidth >> 1);
		CatapultMode.smCatapultArmX = ((smCatapultX >> 16) + ((smCatapultLength * GameEngine.getSin(smCatapultAngle >> 16)) >> 10));
		CatapultMode.smCatapultArmY = ((smCatapultY >> 16) + ((smCatapultLength * GameEngine.getCos(smCatapultAngle >> 16)) >> 10));

		// Sets the rope end from the initial animation time before launchPenguin starts the first
		// penguin's arrival timer.
		updateRope(0);
		launchPenguin(true);
		// No penguin is in flight yet; both flags stay set until updateQueue places the first one.
		CatapultMode.smPenguinCollidedWithWall = true;
		CatapultMode.smPenguinCollidedWithCatapult = true;

		if (smPenguinStartMode == START_MODE_ROPE)
		{
			// In rope mode the timer is cut to 0, so the first penguin is placed on the next
			// update without the 700 ms approach.
			smPenguinAddTimer = 0;
		}

		smActionKeyPressed = false;

		if (smPenguinStartMode == START_MODE_FALL)
		{
			fallModeStarted = true;
		}
	}

	/**
	 * Allocates a fresh array in which every field is 0, which marks every slot free.
	 */
	private static final void resetStuckPenguins()
	{
		smStuckPenguins = new int[MAX_STUCK_PENGUINS * STUCK_SIZE];
		for (int i = 0; i < MAX_STUCK_PENGUINS * STUCK_SIZE; i++)
		{
			smStuckPenguins[i] = STUCK_PENGUIN_FACING_NORTH;
		}
	}

	/**
	 * Rewinds all three shout sprites so the next shout plays from its first frame.
	 */
	private final static void restartTextAnimations()
	{
		CatapultMode.smSprites[20].setAnimationFrame(0);
		CatapultMode.smSprites[21].setAnimationFrame(0);
		CatapultMode.smSprites[22].setAnimationFrame(0);
	}

	/**
	 * Switches slot 13 to animation 1; drawGameObjects shows slot 13 until it finishes and then
	 * slot 12.
	 */
	public static final void startMachine ()
    {
        smSprites [ 13].setAnimation ( 1, false );
    }

	/**
	 * The goal sprite updates only when it is shown, that is on normal levels with the drill
	 * unlock.
	 */
	public static void updateAnimations(int delta)
    {
        if ( !DCTuxedo.smBonusLevel )
        {
            if ( LevelMode.getMask ( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_DRILL ) )
            {
                smSprites [ 14].logicUpdate ( delta );
            }
        }
        smSprites [ 12].logicUpdate ( delta );
        smSprites [ 13].logicUpdate ( delta );
    }

	/**
	 * Runs one simulation step in this order: queue, arm firing and swing, penguin motion, swept
	 * arm-penguin collision, goal test and perfect-penguin effects.
	 */
	private static final void updateGameObjects(int delta)
	{
		updateQueue(delta);

		if (smCatapultShakeTime > 0)
		{
			smCatapultShakeTime -= delta;
		}

		// Firing needs PLAY mode, the arm exactly at rest and a pending press. A press made
		// mid-swing stays pending and fires as soon as the arm comes back to rest.
		if (smCatapultMode == CATAPULT_MODE_PLAY && smCatapultAngle == (smCatapultStartAngle << 16) && smActionKeyPressed)
		{
			smCatapultAngleSpeed = (smCatapultRotateSpeed) << 13;

	        startMachine ();

			smActionKeyPressed = false;
			DCTuxedo.tickerBoxClose();
		}

		// While shaking the arm keeps its angle. Its speed was zeroed by the hit, so afterwards
		// the slowdown alone turns it back toward rest.
		if (smCatapultShakeTime <= 0)
		{

			smCatapultAngleSpeed -= smCatapultRotateSlowDown*delta;
			smCatapultAngle -= smCatapultAngleSpeed * delta;

		}

		// Passing the start angle on the way back snaps the arm to rest, which allows firing
		// again.
		if ((smCatapultAngle >> 16) > smCatapultStartAngle)
		{
			smCatapultAngle = smCatapultStartAngle << 16;
			smCatapultAngleSpeed = 0;
		}

		int oldPlayerX = GameEngine.smPlayer.mX;
		GameEngine.smPlayerOldX = oldPlayerX;
		int oldPlayerY = GameEngine.smPlayer.mY;
		GameEngine.smPlayerOldY = oldPlayerY;

		boolean limit = updatePenguin(delta);

		int oldCatapultArmX = CatapultMode.smCatapultArmX;
		int oldCatapultArmY = CatapultMode.smCatapultArmY;

		CatapultMode.smCatapultArmX = ((smCatapultX >> 16) + ((smCatapultLength * GameEngine.getSin(smCatapultAngle >> 16)) >> 10));
		CatapultMode.smCatapultArmY = ((smCatapultY >> 16) + ((smCatapultLength * GameEngine.getCos(smCatapultAngle >> 16)) >> 10));

		// The arm's movement this frame, as one fifth per sub-step in 16.16, for the swept test
		// below.
		int armSpeedX = ((CatapultMode.smCatapultArmX - oldCatapultArmX) << 16) / 5;
		int armSpeedY = ((CatapultMode.smCatapultArmY - oldCatapultArmY) << 16) / 5;

		// Continuous Catapult and Player collision
        if ( !limit && ( !CatapultMode.smPenguinCollidedWithCatapult ) && ( CatapultMode.smCatapultAngle != ( CatapultMode.smCatapultStartAngle << 16 ) ) )
        {
            // Penguin and arm tip each move from their old positions in five equal steps, and the
            // first step where they are closer than tile width plus half a tile counts as the hit.
            // Without this, a fast arm could pass the penguin within one frame. Example: a 16 px
            // tile gives a hit when the squared distance is below 24 * 24 = 576.
            int speedX = ( GameEngine.smPlayer.mX - oldPlayerX ) / 5;
            int speedY = ( GameEngine.smPlayer.mY - oldPlayerY ) / 5;

            for ( int i = 0; i < 5; i++ )
            {
                int radius = ( CatapultMode.smCatapultRadius ) + ( CatapultMode.smPenguinRadius );
                int x = oldCatapultArmX - ( oldPlayerX >> 16 );
                int y = oldCatapultArmY - ( oldPlayerY >> 16 );
                boolean collision = ( x * x ) + ( y * y ) < ( radius * radius );

                if ( collision )
                {
                    collisionResponse ( oldPlayerX, oldPlayerY, oldCatapultArmX, oldCatapultArmY );
                    // Both are moved back to the sub-step positions so the launch starts from the
                    // contact point.
                    GameEngine.smPlayer.mX = oldPlayerX;
                    GameEngine.smPlayer.mY = oldPlayerY;
                    CatapultMode.smCatapultArmX = oldCatapultArmX;
                    CatapultMode.smCatapultArmY = oldCatapultArmY;
                    CatapultMode.smPenguinCollidedWithCatapult = true;
                    CatapultMode.smCatapultAngleSpeed = 0;

                    if ( CatapultMode.smPenguinSpeedX > 0 )
                    {
                        CatapultMode.smPenguinFacingLeft = false;
                        GameEngine.smPlayer.setAnimation ( LAUNCH_ANIM, FLY_LOOP_COUNT, false );
                    }
                    else
                    {
                        CatapultMode.smPenguinFacingLeft = true;
                        GameEngine.smPlayer.setAnimation ( LAUNCH_MIRROR_ANIM, FLY_LOOP_COUNT, false );
                    }

                    // Freezes the arm for 256 ms; its speed was zeroed just above.
                    CatapultMode.smCatapultShakeTime = CATAPULT_SHAKE_TIME;
                    GameEngine.addEffects ( GameEngine.smPlayer.mX >> 16, GameEngine.smPlayer.mY >> 16, 9 );
                    DCTuxedo.playRandomCatapultSound ();
                    break;
                }

                // Collision not detected, add movement offset
                oldPlayerX += speedX;
                oldPlayerY += speedY;

                oldCatapultArmX = CatapultMode.smCatapultArmX - ( ( armSpeedX * ( 4 - i ) ) >> 16 );
                oldCatapultArmY = CatapultMode.smCatapultArmY - ( ( armSpeedY * ( 4 - i ) ) >> 16 );
            }
        }

		// Goal hit check
		if ( !DCTuxedo.smBonusLevel )
		{
			if ( LevelMode.getMask ( DCTuxedo.smUnlockMask, DCTuxedo.UNLOCK_MASK_DRILL ) )
			{
				// The penguin's box is a square one diameter wide, centered on its position.
				int width = ( smPenguinRadius << 1 );
				int height = ( smPenguinRadius << 1 );
				int x = ( GameEngine.smPlayer.mX >> 16 ) - smPenguinRadius;
				int y = ( GameEngine.smPlayer.mY >> 16 ) - smPenguinRadius;
				boolean collision = GameEngine.collideObject ( x, y, width, height, smGoalX, smGoalY, smSprites [ 14] );
				if ( collision )
				{
					GameEngine.addEffects ( smGoalX, smGoalY, 16 );
					smPenguinIsPerfect = true;
					smPenguinPerfectAnimation = 0;
					// The flag is stored at the current shot index; smPenguinsShotOut rises only
					// when this penguin leaves the level.
					GameEngine.smPerfectPenguins[GameEngine.smPenguinsShotOut] = true;
				}
			}
		}
		// Perfect penguin
		if ( smPenguinIsPerfect )
		{
			// A perfect penguin emits a trail effect, then waits 10 ms before the next one.
			if ( smPenguinPerfectAnimation <= 0 )
			{
				GameEngine.addEffects ( GameEngine.smPlayer.mX >> 16, GameEngine.smPlayer.mY >> 16, 15 );
				smPenguinPerfectAnimation = 10;
			}
			else
			{
				smPenguinPerfectAnimation -= delta;
			}
		}
	}

	/**
	 * Applies gravity and moves the penguin, returning true only when the flight ended this frame.
	 * After a catapult hit the first wall contact reflects the speed; a second contact, or on
	 * normal levels an axis-aligned wall, ends the shot as OOPS. Leaving the level also ends the
	 * flight, and counts as a shot only after a hit.
	 */
	private final static boolean updatePenguin(int delta)
	{
		smPenguinSpeedY += GRAVITY * delta;
		// Speed times the per-frame factor gives a 16.16 offset. With a factor of 30, speed 1000
		// moves 30000 / 65536, about 0.46 px.
		int offsetX = smPenguinSpeedX * ((GameEngine.smScaleFactorX * delta) >> 16);
		int offsetY = smPenguinSpeedY * ((GameEngine.smScaleFactorY * delta) >> 16);

		// A penguin held by the rope or spring stays at its pinned position but still goes through
		// the bounds check below.
		if (updatePenguinOnRope(delta))
		{
			offsetY = 0;
			offsetX = 0;
		}
		if (!CatapultMode.smPenguinCollidedWithWall)
		{
			// predicted collision detection
			GameEngine.smCollidedNormalX = 0;
			GameEngine.smCollidedNormalY = 0;
			GameEngine.smCollidedTileId = -1;

			int size = smPenguinRadius>>1;
			int value = 0;
			// Walls are tested only after a hit and never for a perfect penguin, using a square a
			// quarter tile wide centered on it.
			if (!smPenguinIsPerfect && CatapultMode.smPenguinCollidedWithCatapult)
				value = GameEngine.getCollision(GameEngine.smPlayer.mX - ((size>>1) << 16), GameEngine.smPlayer.mY- ((size>>1) << 16), size, size, offsetX, offsetY, 2);

			// Result codes 0 and 3 count as no contact and let the penguin move.
			if (value != 0 && value != 3)
			{
				// The shot ends on a second contact, or on a first one on normal levels when a
				// normal component is ±256. Diagonal first contacts on normal levels, and any
				// first contact on bonus levels, bounce instead.
				if (CatapultMode.smPenguinBouncedFromWall || (!DCTuxedo.smBonusLevel && (Math.abs(GameEngine.smCollidedNormalX) == 256 || Math.abs(GameEngine.smCollidedNormalY) == 256)))
				{
					int x = GameEngine.smPlayer.mX + GameEngine.smMaxMoveX;
					int y = GameEngine.smPlayer.mY + GameEngine.smMaxMoveY;
					x = x >> 16;
					y = y >> 16;

					// The contact point is moved by size against the sign of the normal's x
					// component.
					x = x - ((GameEngine.smCollidedNormalX < 0) ? -size: size);

					if (GameEngine.smCollidedTileId > LAST_ICE_TILE)
					{
						addStuckPenguin(x, y, GameEngine.smCollidedNormalX, GameEngine.smCollidedNormalY);
					}
					else
					{
						GameEngine.addEffects(x, y, 6);
						GameEngine.addEffects(x, y, 3);
					}

					restartTextAnimations();
					smLastShot = LAST_PENGUIN_OOPS; // oops
					launchPenguin(true);
					CatapultMode.smPenguinCollidedWithWall = true;
					GameEngine.addWallHitEffect(x, y);

					return true;
				}

				// Set bounced flag
				CatapultMode.smPenguinBouncedFromWall = true;

				int length;

				// Normalize direction vector
				length = GameEngine.sqrt((GameEngine.smCollidedNormalX * GameEngine.smCollidedNormalX) + (GameEngine.smCollidedNormalY * GameEngine.smCollidedNormalY));
				// Reflection v - 2(v·n)n with n scaled to 256, keeping the full speed. Example:
				// speed (1000, 0) against normal (-256, 0) gives a dot product of -1000 and a new
				// speed of (-1000, 0).
				int normalizedX = (GameEngine.smCollidedNormalX << 8) / length;
				int normalizedY = (GameEngine.smCollidedNormalY << 8) / length;

				// Dot product
				int dotProduct = ((smPenguinSpeedX * normalizedX) >> 8) + ((smPenguinSpeedY * normalizedY) >> 8);

				// Calculate reflection vector

				smPenguinSpeedX -= ((normalizedX * (dotProduct * 2)) >> 8);
				smPenguinSpeedY -= ((normalizedY * (dotProduct * 2)) >> 8);

				// The penguin does not move on the bounce frame; the new speed applies from the
				// next one.
				GameEngine.addWallHitEffect((GameEngine.smPlayer.mX + GameEngine.smMaxMoveX) >> 16, (GameEngine.smPlayer.mY + GameEngine.smMaxMoveY) >> 16);
			}
			else
			{
				GameEngine.smPlayer.mX += offsetX;
				GameEngine.smPlayer.mY += offsetY;
				// Keep the penguin inside the top-left level bounds while falling
				if (fallModeStarted)
				{
					if (GameEngine.smPlayer.mX < 0)
					{
						GameEngine.smPlayer.mX = 0;
					}
					if (GameEngine.smPlayer.mY < 0)
					{
						GameEngine.smPlayer.mY = 0;
					}
				}
			}
			// Check to see if the player is out of the level bounds
			if (GameEngine.smPlayer.mX < 0 || GameEngine.smPlayer.mX > (GameEngine.smLevelWidth << 16) || GameEngine.smPlayer.mY < 0 || GameEngine.smPlayer.mY > (GameEngine.smLevelHeight << 16))
			{
				// Bounds are checked every frame in 16.16 against the level's pixel size, whether
				// or not a wall was touched.
				CatapultMode.smPenguinCollidedWithWall = true;

				// Only count penguins that were launched by the catapult
				if (CatapultMode.smPenguinCollidedWithCatapult)
				{
					GameEngine.smPenguinsShotOut++;
					if (CatapultMode.smPenguinIsPerfect)
					{
						restartTextAnimations();
						smLastShot = LAST_PENGUIN_GREAT; // greater
					}
					else
					{
						restartTextAnimations();
						smLastShot = LAST_PENGUIN_NICE; // nice
					}
				}
				else
				{
					restartTextAnimations();
					smLastShot = LAST_PENGUIN_EMPTY; // no shout
				}
				// A penguin that left without a hit brings a replacement without decreasing the
				// count.
				launchPenguin(CatapultMode.smPenguinCollidedWithCatapult);

				return true;
			}
		}
		return false;
	}

	// Penguin is moving on rope, its movement depends on rope
	public final static boolean updatePenguinOnRope(int delta)
	{
		// Rope pendulum movement
		if (smPenguinStartMode == START_MODE_ROPE)
		{
			// Until hit, the rope penguin is pinned to the rope end with speed (0, 7000). Since
			// collisionResponse keeps only the magnitude, every rope launch starts at 7000 times
			// the multiplier, 14000 at 200.
			if (!smPenguinCollidedWithCatapult)
			{
				GameEngine.smPlayer.mX = smPenguinRopeX<<16;
				GameEngine.smPlayer.mY = smPenguinRopeY<<16;

				smPenguinSpeedX = 0;
				smPenguinSpeedY = 7000;
				return true;
			}
		}
		else if (smPenguinStartMode == START_MODE_SPRING )
		{
			if (!smPenguinCollidedWithCatapult)
			{
				// On the spring only the height is pinned; x keeps the start x set when the
				// penguin was placed.
				GameEngine.smPlayer.mY = smPenguinRopeY<<16;

				smPenguinSpeedX = 0;
				smPenguinSpeedY = 7000;
				return true;
			}
		}
		return false;
	}

	/**
	 * Advances the idle cycle, the shuffle timer and the arrival timer. When the arrival timer
	 * drops below zero, the next penguin is placed at the start with its start speed and all
	 * flight flags cleared.
	 */
	private static void updateQueue(int delta)
	{
		if (!DCTuxedo.smBonusLevel)
		{
			smQueueIdleTime += delta;
			if (smQueueIdleTime > QUEUE_IDLE_ANIMATION_START_TIME)
			{
				smSprites[getCurrentIdleAnimId()].logicUpdate(delta);
			}

			// When an idle animation ends it is rewound, the index moves on with wraparound, and
			// the next animation is rewound too.
			if (smSprites[getCurrentIdleAnimId()].isFinishedAnimation())
			{
				smQueueIdleTime = 0;
				smSprites[getCurrentIdleAnimId()].setAnimationFrame(0);
				smQueueAnimationIndex++;
				if (smQueueAnimationIndex > QUEUE_ANIMATION_IDLE_LAST_ID)
				{
					smQueueAnimationIndex = QUEUE_ANIMATION_IDLE_CHECK;
				}
				smSprites[getCurrentIdleAnimId()].setAnimationFrame(0);
			}
		}

		// Penguin is moving from queue right now
		if (smQueueMoveTime >= 0)
		{
			smQueueIdleTime = 0;
			smSprites[getCurrentIdleAnimId()].setAnimationFrame(0);
			smQueueMoveTime -= delta;
		}

		// Bring the next penguin to the start position
		if (smPenguinAddTimer >= 0)
		{
			smQueueIdleTime = 0;
			smSprites[getCurrentIdleAnimId()].setAnimationFrame(0);
			smPenguinAddTimer -= delta;
			if (smPenguinAddTimer < 0)
			{
				// Placed at the start x, centered half its height above the start y.
				GameEngine.smPlayer.mX = (CatapultMode.smPenguinStartX << 16);

				GameEngine.smPlayer.mY = ((CatapultMode.smPenguinStartY) - (GameEngine.smPlayer.getHeight() >> 1)) << 16;

				CatapultMode.smPenguinSpeedX = 0;
				int randomOffset = GameEngine.getRandom(Math.abs(smPenguinRandomFactor));

				// Example: start speed 100 and a zero random offset give 100 << 5 = 3200.
				// updatePenguinOnRope overrides this for rope and spring penguins until they are
				// hit.
				CatapultMode.smPenguinSpeedY = ((smPenguinRandomFactor < 0 ? -randomOffset : randomOffset) + CatapultMode.smPenguinStartSpeedY) << 5;
				CatapultMode.smPenguinCollidedWithCatapult = false;
				CatapultMode.smPenguinCollidedWithWall = false;
				CatapultMode.smPenguinBouncedFromWall = false;

				if (smPenguinStartMode == START_MODE_ROPE)
				{
					GameEngine.smPlayer.setAnimation(SWING_ANIM, -1, false);
				}
				else
				{
					GameEngine.smPlayer.setAnimation(JUMP_ANIM, 0, false);
				}

				smQueueMoveTime = QUEUE_JUMP_ANIMATION_TIME;
				smPenguinIsPerfect = false;

				// The count drops only for penguins brought in after a counted shot or at the
				// start of the round.
				if (smSubtractPenguins)
				{
					smPenguinsLeft--;

					smSubtractPenguins = false;

					if (fallModeStarted)
					{
						fallModeStarted = false;
					}
				}
			}
		}
	}

	/**
	 * Advances the rope phase, angle = start speed * animation time / 100 in 256ths of a turn.
	 * From it the rope end is set: x swings by 1.5 tiles times the factor percent on the cosine,
	 * and y sits two tiles below the start plus up to one tile times the factor on the sine.
	 * Example: tile 16, factor 50, speed 20, time 640 give angle 128, horizontal range 12 and
	 * vertical range 8.
	 */
	public static final void updateRope(int delta)
	{
		smPenguinRopeAnimTime += delta;
		int offset = CatapultMode.smPenguinRandomFactor;
		int speed = CatapultMode.smPenguinStartSpeedY;

		int horizontalRange = ((GameEngine.smTileWidth >> 1) * 3 * offset) / 100;
		int verticalRange = (GameEngine.smTileWidth * offset) / 100;

		CatapultMode.smPenguinRopeAngle = (speed * smPenguinRopeAnimTime) / 100;
		CatapultMode.smPenguinRopeAngle &= 255;

		int angle = CatapultMode.smPenguinRopeAngle;
		int height = GameEngine.smTileHeight * 2;

		CatapultMode.smPenguinRopeX = smPenguinStartX + ((horizontalRange * GameEngine.getCos(angle)) >> 10);

		int vertical = (verticalRange * GameEngine.getSin(angle)) >> 10;

		// Rope mode folds negative offsets, so the rope end never rises above the two-tile base;
		// the spring keeps both signs and bobs around it.
		if ((smPenguinStartMode == START_MODE_ROPE) && vertical < 0)
		{
			vertical = - vertical;
		}

		CatapultMode.smPenguinRopeY = smPenguinStartY + height + vertical;

	}

	/**
	 * Only penguins stuck facing east or west slide down.
	 */
	private static final void updateStuckPenguin(int delta)
	{
		for (int index = 0; index < MAX_STUCK_PENGUINS; index++)
		{
			if (smStuckPenguins[(index * STUCK_SIZE) + STUCK_DIRECTION] != STUCK_PENGUIN_FACING_NORTH)
			{
				// Stored directions 1 to 16 reduce to facings 0 to 7.
				int direction = (smStuckPenguins[(index * STUCK_SIZE) + STUCK_DIRECTION] - 1) % 8;
				if (direction == STUCK_PENGUIN_FACING_EAST || direction == STUCK_PENGUIN_FACING_WEST)
				{
					smStuckPenguins[(index * STUCK_SIZE) + STUCK_ACCELERATION] += delta << 2;
					// Acceleration grows by 4 per ms and is held at 10000 once past it, so a
					// wall-stuck penguin creeps down at 625 per ms in 16.16, about 0.01 px.
					if (smStuckPenguins[(index * STUCK_SIZE) + STUCK_ACCELERATION] > 10000 && smStuckPenguins[(index * STUCK_SIZE) + STUCK_ACCELERATION] < 80000)
					{
						smStuckPenguins[(index * STUCK_SIZE) + STUCK_ACCELERATION] = 10000;
					}
					if (smStuckPenguins[(index * STUCK_SIZE) + STUCK_ACCELERATION] < 160000)
					{
						int midX = ((smStuckPenguins[(index * STUCK_SIZE) + STUCK_X] >> 16) / GameEngine.smTileWidth);
						int midY = ((smStuckPenguins[(index * STUCK_SIZE) + STUCK_Y] >> 16) / GameEngine.smTileHeight);
						// The tile under the penguin is checked only away from the outermost
						// columns. When it is empty the acceleration jumps to 160000, which moves
						// the penguin 10000 per ms, about 0.15 px.
						if (midX >= 1 && midX < GameEngine.smTileLevelWidth - 1 && midY >= 0 && midY < GameEngine.smTileLevelHeight && GameEngine.getTile(midX, midY) == BLOCK_EMPTY)
						{
							smStuckPenguins[(index * STUCK_SIZE) + STUCK_ACCELERATION] = 160000;
						}
					}
					else
					{
						if (smStuckPenguins[(index * STUCK_SIZE) + STUCK_ACCELERATION] > 160000)
						{
							smStuckPenguins[(index * STUCK_SIZE) + STUCK_ACCELERATION] += delta * 30;
						}
					}

					smStuckPenguins[(index * STUCK_SIZE) + STUCK_Y] += (smStuckPenguins[(index * STUCK_SIZE) + STUCK_ACCELERATION] >> 4) * delta;
					// Once below the level bottom, the slot is zeroed, which frees it.
					if ((smStuckPenguins[(index * STUCK_SIZE) + STUCK_Y] >> 16) > GameEngine.smLevelHeight)
					{
						for (int i = 0; i < STUCK_SIZE; i++)
						{
							smStuckPenguins[(index * STUCK_SIZE) + i] = STUCK_PENGUIN_FACING_NORTH;
						}
					}
				}
			}
		}
	}

	/**
	 * Advances all three shout sprites every frame so a shown shout finishes and disappears on its
	 * own.
	 */
	private static final void updateTextAnimations(int delta)
	{
		CatapultMode.smSprites[20].logicUpdate(delta);
		CatapultMode.smSprites[21].logicUpdate(delta);
		CatapultMode.smSprites[22].logicUpdate(delta);
	}
}

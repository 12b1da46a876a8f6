package com.tornedor.tuxedo;

import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Image;

public class GameEngine {
	// Constants
	public static int TERRITORIES = 40;

	// Game objects;
	public static int smScaleFactorX, smScaleFactorY;
	public static int smTileLevelWidth, smTileLevelHeight, smTileWidth, smTileHeight;
	public static SpriteObject []smGameObjects;
	public static int []smDecos;
	public static int smCameraX, smCameraY;

	public static Image smTileImage;
	public static int smLevelWidth, smLevelHeight;
	public static SpriteObject []smParallaxSprites;
	public static int []smParallaxColors;
	
	public static short [][]smAnimations;

	public static short []smVars;
	public static int smPlayerGoalScore;
	
	public static SpriteObject smBossStill, smBossDrop;
	private static int []smBossWaypoints;
	public static int [][]smTerritories;
	public static int []smSortedIsometricPieces;
	
	public static int smCageRopeX, smCageRopeStartY;
	public static SpriteObject smCageOpen, smCageClosed;

	private static byte []smTiles;
	private static Image smIceTileImage;
	
	public static int smStartX, smStartY;
	public static int smCameraMode;
	
	// Camera ifo
	private static int 	smCameraMoveTime;
	private static int 	smCameraMoveDuration;
	private static int 	smCameraStartX;
	private static int 	smCameraStartY;
	private static int 	smCameraTargetX;
	private static int 	smCameraTargetY;
	
	private static int 	smCameraAreaX;
	private static int 	smCameraAreaY;
	private static int 	smCameraAreaWidth;
	private static int 	smCameraAreaHeight;
	
	public static boolean smLevelContainsButton = false;
	
	public static int smBossHitsLeft, smBossHitsTotal;
	public static int smBossType;
	private static int smStratTerritoryCount;

	public static byte smCageType;
	public static int smCageRopeEndY;
	
	public static int smScreenHeight;

	/**
	 * Reads one level from a packed file of a version byte, a 4-byte offset per level, then level
	 * data. Object records are applied in file order, so the level-info record (type 0) must come
	 * before any record scaled by tile size. The stream is closed at the end, but not on the
	 * level-info-only return.
	 */
	public static void loadLevel(DataInputStream inputStream, int level, boolean loadLevelInfoOnly, int TFM) throws IOException {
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
		if( TFM == 1 || TFM == 2 ) {
			final int screenTilesX = DCTuxedo.smScreenWidth / 30 + 1;
			final int screenTilesY = DCTuxedo.smScreenHeight / 24 + 1;
			
			if( screenTilesX > smTileLevelWidth ) {
				if( TFM == 1 ) {
					tileLeftPadding = (screenTilesX - smTileLevelWidth);
				} else if( TFM == 2 ) {
					tileLeftPadding = (screenTilesX - smTileLevelWidth);
				}
				smTileLevelWidth = screenTilesX;
			}
			
			if( screenTilesY > smTileLevelHeight ) {
				if( TFM == 1 ) {
					tileTopPadding = 0;
					tileBottomPadding = (screenTilesY - smTileLevelHeight);
				} else if( TFM == 2 ) {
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
				byte tile = (byte)inputStream.readByte();
				
				// Level 44 keeps its tiles as stored, with no bonus stats and no button flag.
				if (level != 44) {
					// Before level 44, explosion blocks are downgraded unless unlock bit 64 is
					// set.
					if (tile == CatapultMode.BLOCK_EXPLOSION && level < 44 && !LevelMode.getMask(DCTuxedo.smUnlockMask, 64)) {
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

		if( TFM == 2 ) {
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
					smStartX = (int)((startTileX) * smTileWidth << 16);
					smStartY = (int)((startTileY + tileTopPadding) * smTileHeight << 16);
	
					break;
					
				case 18: // TERRITORIES
					int territoryId = inputStream.read();
					int territoryTileX = inputStream.read();
					int territoryTileY = inputStream.read();
					int attr4 = inputStream.read();
					int attr5 = inputStream.read();
					int attr2 = inputStream.read();
					inputStream.read(); // unused
					
					int n1 = inputStream.read();
					int n2 = inputStream.read();
					int n3 = inputStream.read();
					int n4 = inputStream.read();
					
					// territoryId must be below TERRITORIES (40). Slots are [x px, y px, attr2,
					// id, attr4, attr5, n1..n4].
					smTerritories[territoryId] = new int[10];
					smTerritories[territoryId][0] = territoryTileX * smTileWidth;
					smTerritories[territoryId][1] = smTileHeight * territoryTileY;
					smTerritories[territoryId][2] = attr2;
					smTerritories[territoryId][3] = territoryId;
					smTerritories[territoryId][4] = attr4;
					smTerritories[territoryId][5] = attr5; // type of our own minimap
					smTerritories[territoryId][6] = n1;
					smTerritories[territoryId][7] = n2;
					smTerritories[territoryId][8] = n3;
					smTerritories[territoryId][9] = n4;
					
					// odd rows are shifted half a tile
					if (territoryTileY % 2 == 1) {
						// 30 is half of the 60-pixel tile used by map and strategy levels.
						smTerritories[territoryId][0] += 30;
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
					int x = (int)((inputStream.read() + tileLeftPadding) * smTileWidth);
					int y = (int)((inputStream.read() + tileTopPadding) * smTileHeight);
					int w = (int)(inputStream.read() * smTileWidth);
					int h = (int)(inputStream.read() * smTileHeight);
					
					smCameraAreaX = x;
					smCameraAreaY = y;
					smCameraAreaWidth = w;
					smCameraAreaHeight = h;
					break;
				case 11:
					int lx1 = (int)((inputStream.read() + tileLeftPadding));
					int ly1 = (int)((inputStream.read() + tileTopPadding));
					// Velocity fields pack the target tile in the high 16 bits and a byte in the
					// low bits. Example: tile 5, byte 7 gives 0x50007.
					int lx2 = (int)((inputStream.read() + tileLeftPadding)) << 16;
					int ly2 = (int)((inputStream.read() + tileTopPadding)) << 16;
					int nx =  inputStream.read();
					int ny =  inputStream.read();
					int number =  putObject(lx1, ly1, 15);
					
					// A result of -1 means nothing was placed, so the record is skipped.
					if (number != -1) {
						smGameObjects[number].mXVel = (int)((lx2 | nx));
						smGameObjects[number].mYVel = (int)(ly2 | ny);
					}
					break;
				case 7:
					int sx1 = (int)((inputStream.read() + tileLeftPadding));
					int sy1 = (int)((inputStream.read() + tileTopPadding));
					int sxf = inputStream.read() ;
					int syf = inputStream.read() ;
					
					number = putObject(sx1, sy1, 3);
					if (number != -1) {
						// Adds a pixel offset in 16.16 to the placed object's position.
						smGameObjects[number].mX = (int)(smGameObjects[number].mX + (sxf << 16));
						smGameObjects[number].mY = (int)(smGameObjects[number].mY + (syf << 16));
					}
					break;
				case 8: // PUT
					int stars = inputStream.read();
					
					int lx = inputStream.read();
					int ly = inputStream.read();
					
					number = putObject(lx + tileLeftPadding, (int)((ly + tileTopPadding)), (int)((stars + 4)));
					break;
				case 12: // BOSS object
					int bossType = inputStream.read();
					// Stored 1-based; every type above 1 uses the third animation pair.
					smBossType = (bossType + 1);
					
					int boss1;
					int boss2;
					if (bossType == 0) {
						boss1 = 4;
						boss2 = 3;
					} else if( bossType == 1) {
						boss1 = 7;
						boss2 = 6;
					} else {
						boss1 = 10;
						boss2 = 9;
					}

					addStatsObject(10, 0);
					
					smBossStill = new SpriteObject(smAnimations[boss1], true);
					smBossDrop = new SpriteObject(smAnimations[boss2], true);
					
					smBossDrop.mX = 0;
					smBossDrop.mY = 0;
					// Six waypoints as x,y pixel pairs.
					smBossWaypoints = new int[6 * 2];
					
					smBossStill.mX = (int)((inputStream.read() + tileLeftPadding) * smTileWidth);
					smBossStill.mY = (int)((inputStream.read() + tileTopPadding) * smTileHeight);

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

					int cagePosX = (int)((inputStream.read() + tileLeftPadding));
					int cagePosY = (int)((inputStream.read() + tileTopPadding));
					int cageDirection = Math.abs(inputStream.read());

					smCageOpen = new SpriteObject(smAnimations[40], true);
					smCageClosed = new SpriteObject(smAnimations[148], false);
					smCageType = 0;
					
					smCageOpen.mX = (int)(cagePosX * smTileWidth);
					smCageOpen.mY = (int)(cagePosY * smTileHeight);
					
					// Collision data is read as count, one skipped value, then the rope x,y offset
					// from the cage.
					short []boxes = smCageOpen.getCurrentAnimationData();
					int frame = smCageOpen.getFirstCollisionBox();
					count = boxes[frame++];
					frame++; // skip one value before the rope position
					smCageRopeX = (int)(smCageOpen.mX + boxes[frame++]);
					smCageRopeStartY = (int)(smCageOpen.mY + boxes[frame++]);
					
					smCageOpen.mXVel = smCageRopeX;
					// mXVel/mYVel hold a rope point two tiles below the rope start.
					smCageOpen.mYVel = (int)(smCageRopeStartY + (smTileHeight << 1));
					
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
					// ay carries the X pixel and ax the Y pixel.
					int ay = (int)(((inputStream.read() + tileLeftPadding)) * smTileWidth);
					int ax = (int)(((inputStream.read() + tileTopPadding)) * smTileHeight);

					CatapultMode.smCatapultStartAngle = inputStream.readShort();
					CatapultMode.smCatapultArmLenght = inputStream.read();
					CatapultMode.smCatapultRotateSpeed = inputStream.readShort();
					CatapultMode.smCatapultRotateSlowDown = inputStream.readShort();
					
					int nay = inputStream.read();
					int nax = inputStream.read();
					
					ay += nay;
					ax += nax;
					// 16.16 fixed point.
					CatapultMode.smCatapultX = (int)(ay << 16);
					CatapultMode.smCatapultY = (int)(ax << 16);

					CatapultMode.smHitSpeedMultiplier = inputStream.readShort();

					break;

				case 17: // unused
					inputStream.read();
					break;
				case 14: // Penguin info
					int px = (int)((inputStream.read() + tileLeftPadding));
					int py = (int)((inputStream.read() + tileTopPadding));
					short penguinDown = inputStream.readShort();
					short penguinSpeed = inputStream.readShort();
					short penguinPos = inputStream.readShort();
					
					CatapultMode.smPenguinStartX = (px * smTileWidth);
					// One tile lower, at the bottom edge of the penguin's tile.
					CatapultMode.smPenguinStartY = ((py + 1) * smTileHeight);

					CatapultMode.smPenguinRandomFactor = penguinDown;
					CatapultMode.smPenguinStartSpeedY = penguinSpeed;
					CatapultMode.smPenguinStartMode = penguinPos;
					
					break;
					
				case 15: // EXIT				
					int onx = 	inputStream.read() + tileLeftPadding;
					int ony = 	inputStream.read() + tileTopPadding;
					int yOffs = (int) inputStream.read();
					int sizef = (int) inputStream.read();

					// X gets a pixel offset, Y is centred in the tile, and the radius is a quarter
					// of sizef tiles (sizef 4 at width 30 gives 30).
					CatapultMode.smGoalX = (int)(onx * smTileWidth + yOffs);
					CatapultMode.smGoalY = (int)(ony * smTileHeight + (smTileHeight >> 1));
					CatapultMode.smGoalRadius = (int)((sizef * smTileWidth) >> 2);

					break;
			}
			
		}

		if( DCTuxedo.smMapLevel ) {
			if( DCTuxedo.smCompletedMaps.length >= 39 ) {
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
		int id;
		if( DCTuxedo.smStrategyLevel ) {
			smTileImage = SpriteObject.getImage(66374, 0, 1);
		} else if( smTerritories != null ) {
			// Picks the tile sheet from the selected territory's minimap type (slot 5). The ice
			// sheet is loaded only on this path.
			switch( smTerritories[DCTuxedo.smSelectedTerritory][5] ) {
			case 0: 
				id = 65980;
				smTileImage = SpriteObject.getImage(id, 0, 1);	
				break;
			case 1:
				id = 65985;
				smTileImage = SpriteObject.getImage(id, 0, 1);
				break;
			default:
				id = 65976;
				smTileImage = SpriteObject.getImage(id, 0, 1);
				break;
			}		

			smIceTileImage =  SpriteObject.getImage(65978, 0, 1);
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
}

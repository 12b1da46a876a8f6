package com.tornedor.tuxedo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameEngine {

	public static int smCollidedX;
	public static int smCollidedY;
	public static int smCollidedNormalX;
	public static int smCollidedNormalY;
	public static int smCollidedFriction;
	public static int smCollidedBounce;
	public static int smMaxMoveX;
	public static int smMaxMoveY;

	public static int smCameraX;
	public static int smCameraY;

	public static boolean smStratTileActivated;
	public static int smStratTerritoryActiveID;
	public static int smStratGameState;


	
	private static int smStratTerritoryActiveNeighbourMask;
	private static short[] smSinTable;
	



	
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
			final int xxx = (ang + ang);
			final int xx = (getCos(xxx) * 7) >> 10;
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
		if (DCTuxedo.smGameState != 1002) {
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
		
		final int xxx = (ang + ang);
		
		final int xx = (getCos(xxx) * 17) >> 10;
		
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
			xx = smTerritories[i][0] - smCameraX;
			yy = smTerritories[i][1] - smCameraY - 2;

    		//== selected territory effect
    		if( ( (smStratGameState == 4 ) || (smStratGameState == 0) ) && i == smStratTerritoryActiveID && GameEngine.stratIsPlayersTurn() ) {
				if (smTerritories[i][2] > 0 && smStratTileActivated) {
		
					xx = smTerritories[i][0] - smCameraX;
					yy = smTerritories[i][1] - smCameraY - 2;
					
					
					// Each set bit of the neighbour mask adds one overlay sprite, with bits 0..3
					// mapping to sprites 0..3.
					if( (smStratTerritoryActiveNeighbourMask & 1 ) != 0 ){
						smStrategySprites[ 0 ].draw(g, xx, yy);
					}

					if( (smStratTerritoryActiveNeighbourMask & 2 ) != 0 ){
						smStrategySprites[ 1 ].draw(g, xx, yy);
					}

					if( (smStratTerritoryActiveNeighbourMask & 4 ) != 0 ){
						smStrategySprites[ 2 ].draw(g, xx, yy);
					}

					if( (smStratTerritoryActiveNeighbourMask & 8 ) != 0 ){
						smStrategySprites[ 3 ].draw(g, xx, yy);
					}

				}
    			
					
    			
				int frame = 19;
						
				smStrategySprites[frame].draw(g, xx, yy + 2);
    		}
    		
    		stratDrawTroops(g, xx, yy, smTerritories[i][2]);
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
		
		final int actualOffsetX_2 = -offsetX;
		
		final int tilesInWidth = smTileImage.getWidth() / smTileWidth;
		
		int frame = 0;
		int width = 0;
		int height = 0;
		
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
						
					} else if (frame > 11) {
						frame = frame - 11 - 1;
						
					} else {
						draw = false;
					}
					
					if (draw) {
						// The source cell in the sheet is column = frame % tilesInWidth and row =
						// frame / tilesInWidth. For example, 8 per row and frame 10 give column 2,
						// row 1.
						width = (frame % tilesInWidth) * smTileWidth;
						height = (frame / tilesInWidth) * smTileHeight;
	
						// Clipping to one tile and then drawing the whole sheet offset shows just
						// that cell.
						g.setClip(xx - actualOffsetX_2, yy, smTileWidth, smTileHeight);
		
						g.drawImage(smTileImage, xx - width - actualOffsetX_2, yy - height, Graphics.TOP | Graphics.LEFT);
					} 
				}
				
				xx += smTileWidth;
				++tile;
			}
			yy += smTileHeight;
		}
		
		g.setClip(0, 0, Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
	}
	

	private final static void fillPaddedArea(final int pPaddingLeft, final int pPaddingRight, final int pPaddingTop, final int pPaddingDown, final boolean pPutTileFrameZero) {
		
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
				
						if (pPutTileFrameZero) {
							
							// With pPutTileFrameZero, top corners become empty and bottom corners
							// become solid.
							if (y < pPaddingTop) {
								smTiles[i] = (byte) CatapultMode.BLOCK_EMPTY;
							} else {
								smTiles[i] = (byte) CatapultMode.BLOCK_SOLID;
							}
							
						} else {
							smTiles[i] = (byte) CatapultMode.BLOCK_SOLID;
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
	
	private final static void fillPaddedAreaHelper(final int pId, final int pSpace) {
	
		int tile = pId;
	
		// Walks in pSpace steps until it finds a non-127 tile. One must exist in that direction or
		// the index runs off the array.
		while (smTiles[tile] == 127) {
			tile += pSpace;
		}
	
		int beginning = pId;
		byte top = smTiles[tile];

		// Only sideways fills convert interesting tiles to a solid-top block. Vertical fills copy
		// the tile unchanged.
		if (pSpace == -1 || pSpace == 1) {
			if( isTileInteresting( top ) ) {
				top = CatapultMode.BLOCK_SOLID_TOP;
			}
		}

		
		// Copies back from the found tile to pId inclusive, which overwrites every 127 passed on
		// the way.
		do {
			
			tile -= pSpace;
			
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
				
				if ( pAllowedTypes == 1 && cc != 3 && LevelMode.getMask( DCTuxedo.smUnlockMask, 8 ) ) {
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
				return smTerritories[pID][1];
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

	public static int[][] smTerritories;


	private static int smStratTerritoryCount;
	public static SpriteObject[] smAttackArrows;

	private static SpriteObject[] smStrategySprites;



	public static SpriteObject[] smGameObjects;

	public static int smTileLevelWidth;
	public static int smTileLevelHeight;

	public static int smTileWidth;
	public static int smTileHeight;

	public static Image smTileImage;


	private static byte[] smTiles;

	public static int smLevelHeight;
	public static int smScreenHeight;


	public static SpriteObject smBigFont;


	public static SpriteObject smSmallFont;
	public static MenuObject smDifficultyMenu;

	public static short[] smStatistics;

	public static short[] smVars;

	public static MenuObject smScoreCard;
	public static MenuObject smScoreCardMore;

	public static Image smScoreCardImage1;
	public static Image smScoreCardImage2;

	public static SpriteObject smScoreCardStars;


	private static boolean smMapWasCompleted;

	public static SpriteObject smScoreIcon;
	public static SpriteObject smEffectNumberImage;
	public static String smScoreCardTopicWin;
	public static String smScoreCardTopicPerfect;
	public static String smScoreCardTopicLose;

	public static String smScoreCardTextWin;
	public static String smScoreCardTextLose;
	public static String smScoreCardMoreTopic;
	public static String smScoreCardTextMore;

	public static SpriteObject smTextBox;

	public static SpriteObject smSnowPattern1;
	public static SpriteObject smSnowPattern2;
	public static SpriteObject smSparkImage;

}

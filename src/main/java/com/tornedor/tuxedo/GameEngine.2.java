package com.tornedor.tuxedo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameEngine {

	public static int				smCameraX;
	public static int				smCameraY;
	public static int				smLevelWidth;
	public static int				smLevelHeight;
	public static SpriteObject		smPlayer;
	public static int				smTileLevelWidth;
	public static int				smTileLevelHeight;
	public static int				smTileWidth;
	public static int				smTileHeight;
	public static SpriteObject		smComboNumbers;
	public static SpriteObject		smEffectNumberImage;

	private static byte[]			smTiles;
	private static Image			smIceTileImage;
	private static Image			smHexTileImage;

	public static int[]				smParallaxColors;
	public static SpriteObject[]	smParallaxSprites;
	public static int[][]			smTerritories;
	public static SpriteObject[]	smGameObjects;
	public static short[][]			smAnimations;

	public static int				smPlayerPassThroughMode;
	public static int				smStatsIceDestroyed;

	public static int				smCollidedTileId;
	public static int				smCollidedX;
	public static int				smCollidedY;
	public static boolean			smPlayExplosionSound;

	private static SpriteObject[]	smEffects	= new SpriteObject[50];

	public static SpriteObject		smBigFont;
	public static SpriteObject		smSmallFont;

	private static void doDamage(int pX, int pY) {

		if (pX < 0 || pY < 0 || pX > GameEngine.smTileLevelWidth - 1 || pY > GameEngine.smTileLevelHeight - 1) {
			return;
		}

		int tile = getTile(pX, pY);
		for (int i = 0; i < CatapultMode.tileBreaking.length; i++) {
			if (tile == CatapultMode.tileBreaking[i][0]) {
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
				byte nextTile = CatapultMode.tileBreaking[i][1];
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
					if (tile == CatapultMode.tileBreaking[i][0]) {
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
							GameEngine.setTile(tileX, tileY, CatapultMode.tileBreaking[i][1]);
							if (CatapultMode.tileBreaking[i][1] == CatapultMode.BLOCK_EMPTY) {
								smStatsIceDestroyed++;
							}
							LevelMode.smPlayerEffectShown = true;
							GameEngine.addEffects(smPlayer.mX >> 16, smPlayer.mY >> 16, 12);
							// A zero flag means the tile stops nothing once it has broken.
							if (CatapultMode.tileBreaking[i][2] == 0) {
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
					if (tile == CatapultMode.tileBreaking[i][0]) {
						setTile(tileX, tileY, CatapultMode.tileBreaking[i][1]);
						if (CatapultMode.tileBreaking[i][2] == 0) {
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
		int time = (timeLeft > 375) ? ((timeLeft > 1125) ? 0xFF - (((timeLeft - 1125) << 8) / 375) : 0xFF) : (timeLeft << 8) / 375;
		// Converts the 0..255 envelope to an 8.8 scale of 1.5x up to about 4.5x. A steady 255
		// gives 3*255+384 = 1149. At pLifeTime 0 the envelope is 255-256 = -1, so the scale starts
		// at 381.
		time = 0x3 * time + 384;

		if (g != null) {
			// Each RGB channel blends linearly from its timeLeft weight at pLifeTime 0 to its
			// pLifeTime weight at 1500. Dividing by 1500 keeps each channel within 0..255.
			int c = ((timeLeft * 0xFF + pLifeTime * 0x5F) / 1500 << 16) | ((timeLeft * 0xFC + pLifeTime * 0x20) / 1500 << 8) | ((timeLeft * 0x7E + pLifeTime * 0x00) / 1500);
			g.setColor(c);
			// draw without graphics, just to get the size
			pX -= (drawComboNumbers(null, 0, 0, pLifeTime, pNumber) >> 1);
			// The recursive call with a null Graphics only measures, so the glyphs end up centred
			// on pX and pY at the current scale.
			pY -= (((numbers.getHeight() * time) >> 8) >> 1);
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
				rectRight = (aData[index++] + rectX) * time >> 8;
				rectBottom = (aData[index] + rectY) * time >> 8;
				rectLeft = rectX * time >> 8;
				// Width comes from the scaled right edge, so this assumes rectangles never start
				// left of the pivot.
				maxDigitWidth = Math.max(maxDigitWidth, rectRight);
				if (g != null) {
					int rectTop = rectY * time >> 8;
					g.fillRect(pX + rectLeft, picHolderY + rectTop, rectRight - rectLeft, rectBottom - rectTop);
				}
			}
			if (firstTime) {
				firstTime = false;
				// Only the first glyph gets one extra scaled pixel of spacing after it.
				maxDigitWidth += time >> 8;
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
			final int tilesInWidth = smHexTileImage.getWidth() / 42;
			// Example: a 210-pixel-wide sheet holds 5 cells per row, so tile 7 is at (84, 21). The
			// clip shows only that one 42x21 cell.
			final int tilePosX = (tile % tilesInWidth) * 42;
			final int tilePosY = (tile / tilesInWidth) * 21;
			pGraphics.setClip(pX, pY, 42, 21);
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

		final int mLeft = (pSrcX / smTileWidth);
		// Starts one row above the view, so a partly visible row is still drawn.
		final int mTop = (pSrcY / smTileHeight) - 1;
		final int mRight = (pWidth / smTileWidth) + mLeft + 2;
		final int mBottom = (pHeight / smTileHeight) + mTop + 4;

		final int mStartX = mLeft * smTileWidth - pSrcX;
		final int mStartY = (mTop) * smTileHeight - pSrcY;
		int x = mStartX;
		int y = mStartY;
		final int xOffset = -mStartX;
		// Alternate rows are shifted by 30 pixels. The parity comes from the first drawn row.
		boolean mirrored = (mTop % 2) == 0;

		for (int i = mTop; i < mBottom; i++) {
			int tileIndex = mLeft + i * smTileLevelWidth;
			for (int j = mLeft; j < mRight; j++) {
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
		final int mLeft = pSrcX / 30;
		final int mTop = pSrcY / smTileHeight;
		final int mRight = pWidth / 30 + mLeft + 2;
		final int mBottom = pHeight / smTileHeight + mTop + 2;

		final int drawX = pDestX;
		int x = drawX;
		final int drawBottomY = (mBottom - 1) * smTileHeight - pSrcY;
		int y = drawBottomY;
		final int xOffset = -(mLeft * 30 - pSrcX);
		final int tilesInWidth = smIceTileImage.getWidth() / 30;
		int tilePosX;
		int tilePosY;
		// Draws from the bottom row upwards, so higher rows paint over lower ones where the 30x30
		// images overlap.
		for (int i = mBottom - 1; i >= mTop; i--) {
			int tileIndex = i * smTileLevelWidth + mLeft;
			x = drawX;
			for (int j = mLeft; j < mRight; j++) {
				if (tileIndex >= 0 && tileIndex < smTiles.length) {
					byte tile = smTiles[tileIndex];
					// Only tile values up to 0xB have an image in the ice sheet.
					if (tile <= 0xB) {
						// Assume that the icetile is 30*30 size, find the corresponding tile
						tilePosX = (tile % tilesInWidth) * 30;
						tilePosY = (tile / tilesInWidth) * 30;
						pGraphics.setClip(x - xOffset, y, 30, 30);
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
		int h1;
		int h2;

		// Max of 2 digits
		if (val > 99) {
			val = 99;
		}

		if (val > 99) {
			val = 99;
		}

		h2 = numbers.getWidth() - 1;
		h1 = numbers.getHeight();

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

		numbers.draw(g, pX + h2, pY);
		return h1;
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
		int localWidth = 480;
		// The background is treated as 480 wide and at least 320 high, or the screen height if
		// that is larger.
		int localHeight = (320 < DCTuxedo.smScreenHeight) ? DCTuxedo.smScreenHeight : 320;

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
		if ((tempVar = (drawY - 110)) > 0) {
			// Fill bg-color over the parallax screen
			g.setColor(smParallaxColors[0]);
			g.fillRect(0, 0, DCTuxedo.smScreenWidth, tempVar);

		}
		if ((tempVar = (drawY + 110)) < DCTuxedo.smScreenHeight) {
			g.setColor(smParallaxColors[3]);
			g.fillRect(0, tempVar, DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight - tempVar);
		}
		MenuObject.drawGradientRect(g, 0, (drawY - 110), DCTuxedo.smScreenWidth, 110, smParallaxColors[0], smParallaxColors[1], 5);
		MenuObject.drawGradientRect(g, 0, drawY, DCTuxedo.smScreenWidth, 110, smParallaxColors[2], smParallaxColors[3], 5);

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
}

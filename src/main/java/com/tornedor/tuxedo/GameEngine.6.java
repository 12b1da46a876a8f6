package com.tornedor.tuxedo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameEngine {

	private static boolean smMathInitialized = false;
	public static int TERRITORIES = 40;
	// animation index per object type
	private static final int[] smObjectDefinitions = { 0, 0, 0, 62, 66, 67, 14, 68, 15, 13, 0, 0, 0, 0, 0, 2 };

	private static byte[] smTiles;
	public static int smTileWidth;
	public static int smTileHeight;
	public static int smTileLevelWidth;
	public static Image smTileImage;
	public static int smScreenHeight;
	public static int smCameraMode;
	public static boolean smActionKeyPressed;

	public static SpriteObject[] smGameObjects;

	private static SpriteObject[] smStrategySprites;
	private static int smStratLastCombatFromId;
	private static int smStratLastCombatId;
	private static int smStratTerritoryActiveNeighbourMask;
	public static int smStratTerritoryActiveID;
	public static int smStratGameState;
	private static int smStratTerritoryCount;
	private static int smStratStateTimer;
	public static int[][] smTerritories;
	private static int smActiveTicker;
	private static String smStratTickerSelect;
	public static SpriteObject smTextBox;

	public static int[] smSortedIsometricPieces;
	public static short[][] smAnimations;
	private static int mTileWidth;
	private static int mTileHeight;

	private static int mMapWidth;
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
	private static SpriteObject[] smEffects = new SpriteObject[50];
	public static SpriteObject smEffectNumberImage;
	private static int smLastEffectDelete;

	public static short[] smStatistics;
	public static short[] smVars;
	public static int smStatsIceDestroyed;
	public static int smStatsCombosOf2;
	public static int smStatsCombosOf3;
	public static int smStatsCombosOf4;
	private static short[] sm_sqqTable;
	private static int smCameraMoveTime;
	private static int smCameraMoveDuration;
	public static int smPlayerScore;

	public static int smPlayerLevelMaximumScore;
	private static short[] smSinTable;

	public static int smCollidedFriction;

	public static int smCollidedBounce;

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
		sm_sqqTable = null;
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
		int aTileWidth = aWindowWidth / mTileWidth;
		int aTileHeight = aWindowHeight / mTileHeight;
		if (aWindowWidth % mTileWidth != 0) {
			aTileWidth++;
		}

		if (aWindowHeight % mTileHeight != 0) {
			aTileHeight++;
		}

		aTileWidth++;

		mBackBufferWidth = aTileWidth;
		mBackBufferHeight = aTileHeight + 1;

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
					int aArg0 = mMapXPos + mBackBufferWidth;
					int aArg1 = mMapYPos + mBackBufferHeight;
					int aArg2 = aMapX - mMapXPos;
					int aArg3 = aArg1 - aMapY;
					scrollingMapdrawTileArea((aMapX - 1) % mBackBufferWidth * mTileWidth, aMapY % mBackBufferHeight
							* mTileHeight, aArg0, aMapY, aArg2, aArg3);
					aScrollMapX--;

				} else if (aScrollMapX < 0) {
					int aArg0 = mMapXPos - aMapX;
					int aArg1 = mMapYPos + mBackBufferHeight;

					scrollingMapdrawTileArea(aMapX % mBackBufferWidth * mTileWidth, aMapY % mBackBufferHeight
							* mTileHeight, aMapX, aMapY, aArg0, aArg1 - aMapY);
					aScrollMapX++;
				}

				// draw blank area when map moves down
				if (aScrollMapY > 0) {
					aScrollMapY--;
					int aArg0 = mMapYPos + mBackBufferHeight;
					scrollingMapdrawTileArea(aMapX % mBackBufferWidth * mTileWidth, (aMapY - 1) % mBackBufferHeight
							* mTileHeight, aMapX, aArg0, mBackBufferWidth, aMapY - mMapYPos);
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
		// scroll 200, copies land at x -8 and 184. Anchor 20 is TOP | LEFT.
		aGraphics.drawImage(mBackBuffer, aPX + aClipNX, aPY + aClipNY, 20);
		aGraphics.drawImage(mBackBuffer, aPX + aClipPX, aPY + aClipNY, 20);
		aGraphics.drawImage(mBackBuffer, aPX + aClipNX, aPY + aClipPY, 20);
		aGraphics.drawImage(mBackBuffer, aPX + aClipPX, aPY + aClipPY, 20);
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
			int aMapTileX = aBackBufferTileX;

			int aMapTileIndex = aMapIndex;
			for (int x = 0; x < aWidth; x++) {
				int aMapTileY = aBackBufferTileY;
				// Buffer positions wrap modulo the buffer size, matching the ring layout that
				// scrollingMapDraw reads.
				final int aCurrentPX = aMapTileX % mBackBufferWidth * mTileWidth;

				final int aCurrentPY = aMapTileY % mBackBufferHeight * mTileHeight;

				// Tile bytes are read unsigned, 0 to 255.
				int aIndex = smTiles[aMapTileIndex] & 0xff;

				// Strategy levels draw every index. Other levels draw nothing for indices below 12
				// and map 12 and up to image cell index minus 12. With 8 columns in the image,
				// index 21 becomes cell 9, which is column 1, row 1.
				if (DCTuxedo.smStrategyLevel) {
					aHotspotPX = aIndex % aColumns * mTileWidth;
					aHotspotPY = aIndex / aColumns * mTileHeight;

					mBackBufferGraphics.setClip(aCurrentPX, aCurrentPY, mTileWidth, mTileHeight);

					mBackBufferGraphics.drawImage(smTileImage, aCurrentPX - aHotspotPX, aCurrentPY - aHotspotPY, 20);
				} else if (aIndex > 11) {
					aIndex = aIndex - 12;

					aHotspotPX = aIndex % aColumns * mTileWidth;
					aHotspotPY = aIndex / aColumns * mTileHeight;

					mBackBufferGraphics.setClip(aCurrentPX, aCurrentPY, mTileWidth, mTileHeight);

					mBackBufferGraphics.drawImage(smTileImage, aCurrentPX - aHotspotPX, aCurrentPY - aHotspotPY, 20);
				}
				aMapTileIndex++;
				aMapTileX++;

			}

			aBackBufferTileY++;
			aMapIndex += mMapWidth;
		}

	}

	private static void setCollisionDataFromTileProperties(int aTileType) {

		boolean aForceDefault = true;

		// records of three: tile type, friction var index, bounce var index
		final int aMax = CatapultMode.TILE_PROPERTIES.length / 3;
		for (int i = 0; i < aMax; i++) {
			final int aOffset = i * 3;

			// The first matching record wins. An unmatched type falls back to smVars 7 and 8.
			if (CatapultMode.TILE_PROPERTIES[aOffset + 0] == aTileType) {
				smCollidedFriction = smVars[CatapultMode.TILE_PROPERTIES[aOffset + 1]];
				smCollidedBounce = smVars[CatapultMode.TILE_PROPERTIES[aOffset + 2]];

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

				mBackBufferGraphics.drawImage(smTileImage, aCurrentPX - aCurrentTileAX, aCurrentPY - aCurrentTileAY, 20);

			}
		}

	}

	public static final void sortIsometricPieces() {
		// smSortedIsometricPieces needs TERRITORIES + 20 entries, and slot 0 is never written or
		// sorted. Territory pieces keep ids 1 to TERRITORIES - 1, and the 20 others get 256 and
		// up, so with 40 territories they are 256 to 275.
		final int oObjectCount = TERRITORIES + 20;

		for (int i = 1; i < oObjectCount; i++) {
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
			for (int i = 1; i < oObjectCount - 1; i++) {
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
				return aParam < 0 ? 0 : sm_sqqTable[aParam] >> 4;
			} else {
				int aResult;
				if (aParam < 4096) {
					if (aParam < 1024) {
						aResult = 1 + (sm_sqqTable[aParam >> 2] >> 3);
					} else {
						aResult = 1 + (sm_sqqTable[aParam >> 4] >> 2);
					}
				} else {
					if (aParam < 16384) {
						aResult = 1 + (sm_sqqTable[aParam >> 6] >> 1);
					} else {
						aResult = 1 + sm_sqqTable[aParam >> 8];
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
						aResult = sm_sqqTable[aParam >> 10] << 1;
					else
						aResult = sm_sqqTable[aParam >> 12] << 2;
				} else {
					if (aParam < 4194304)
						aResult = sm_sqqTable[aParam >> 14] << 3;
					else
						aResult = sm_sqqTable[aParam >> 16] << 4;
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
						aResult = sm_sqqTable[aParam >> 18] << 5;
					} else {
						aResult = sm_sqqTable[aParam >> 20] << 6;
					}
				} else {
					if (aParam < 1073741824) {
						aResult = sm_sqqTable[aParam >> 22] << 7;
					} else {
						aResult = sm_sqqTable[aParam >> 24] << 8;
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

		final int aToX = smTerritories[smStratLastCombatId][0];
		final int aToY = smTerritories[smStratLastCombatId][1];
		final int aFromX = smTerritories[smStratLastCombatFromId][0];
		final int aFromY = smTerritories[smStratLastCombatFromId][1];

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
					final int aAttackIndex = smTerritories[smStratTerritoryActiveID][6 + aCurrentDirection];
					// Column 2 holds the side as its sign and the strength as its magnitude. An
					// equal-strength target is attacked half the time, a weaker one always and a
					// stronger one never.
					if (Math.abs(smTerritories[aAttackIndex][2]) == Math.abs(smTerritories[smStratTerritoryActiveID][2])) {
						if (GameEngine.getRandom(2) == 0) {
							// kill
							stratStartAttack(smStratTerritoryActiveID, aAttackIndex);
							return false;
						}

					} else if (Math.abs(smTerritories[aAttackIndex][2]) < Math
							.abs(smTerritories[smStratTerritoryActiveID][2])) {
						stratStartAttack(smStratTerritoryActiveID, aAttackIndex);
						return false;
					}
				}
			}
		}

		// second, make another territory of the same side active
		// if it borders a weaker enemy
		final int aTerritory = smTerritories[smStratTerritoryActiveID][2];

		// Adding the count keeps the modulo non-negative: active 0 of 10 starts at id 9. Ids then
		// run upward, wrapping, for count - 1 steps.
		int aFreebieCount = smStratTerritoryCount + smStratTerritoryActiveID;

		for (int i = 0; i < smStratTerritoryCount - 1; i++) {
			final int aCurrentFreebieId = (aFreebieCount - 1) % smStratTerritoryCount;
			final int aFreebieTerritory = smTerritories[aCurrentFreebieId][2];

			// Strength 0 counts as neither side, so such territories are skipped.
			if ((aTerritory > 0 && aFreebieTerritory > 0) || (aTerritory < 0 && aFreebieTerritory < 0)) {
				// we have more than 1 attack point
				if (stratGetAttackDirections(aCurrentFreebieId) != 0) {
					for (int y = 0; y < 4; y++) {
						final int aAttackId = smTerritories[aCurrentFreebieId][6 + y];
						// Neighbour columns 6 to 9 use 0 for no neighbour, so territory 0 is never
						// an attack target here.
						if (aAttackId == 0) {
							continue;
						}
						final int aAttackTerritory = smTerritories[aAttackId][2];
						if ((aFreebieTerritory > 0 && aAttackTerritory < 0)
								|| (aFreebieTerritory < 0 && aAttackTerritory > 0)) {
							if (Math.abs(aAttackTerritory) < Math.abs(aFreebieTerritory)) {
								stratChangeActive(aCurrentFreebieId);
								return false;
							}
						}
					}
				}
			}
			aFreebieCount++;
		}
		return true;
	}

	public static final void stratChangeActive(int aTerritory) {
		smDrawToOffscreenBuffer = false;
		smDrawOffscreenBufferToScreen = false;
		smStratTerritoryActiveID = aTerritory;

		smStratTerritoryActiveNeighbourMask = stratGetAttackDirections(smStratTerritoryActiveID);

		smStrategySprites[0].setAnimationFrame(0);
		smStrategySprites[1].setAnimationFrame(0);
		smStrategySprites[2].setAnimationFrame(0);
		smStrategySprites[3].setAnimationFrame(0);

		// Centres the camera on the territory over smStratStateTimer.
		moveCameraLinear(smTerritories[smStratTerritoryActiveID][0] - (DCTuxedo.smScreenWidth >> 1),
				smTerritories[smStratTerritoryActiveID][1] - (DCTuxedo.smScreenHeight >> 1), smStratStateTimer);
		// The ticker shows only for a territory with positive column 2 that can attack, during the
		// player's turn, while tutorial 21 is incomplete and the state is neither 11 nor 12.
		if (smStratTerritoryActiveNeighbourMask != 0 && smTerritories[smStratTerritoryActiveID][2] > 0) {
			if (stratIsPlayersTurn() && !DCTuxedo.smCompletedTutorials[21]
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

}

package com.tornedor.tuxedo;
import javax.microedition.lcdui.Graphics;

public class DCTuxedo extends TorneDorMIDlet {

	private static int	smNextGameState;
	private static int	smNextMenu;
	

	// ---------------------------------------------------------------------
	// Map data
	public static SpriteObject[]	smMapIcons;
	private static SpriteObject	smMapPenguin;
	public static SpriteObject[]	smDecoSprites;
	private static int					smCameraX, smCameraY;
	private static int				smCameraTargetX, smCameraTargetY;
	private static int				smCameraTime;
	private static int				smCameraSpeedX, smCameraSpeedY;
	
	private static int				smAvatarTargetX, smAvatarTargetY;
	private static int				smAvatarX, smAvatarY;
	private static int				smAvatarDirection;
	public static int				smSelectedTerritory;
	
	public static int	smTickerState		= 0;
	public static int	smTickerTimer		= 0;
	public static int smTickerBlinkTimer = -1;
	public static boolean		smMovementTicker	= false;
	
	public static byte			smChapter;
	public static byte[]			smCompletedMaps;
	public static int	smTotalStars;

	public static int[] smVars = new int[9];
	public static int	smScreenWidth;
	public static int	smScreenHeight;
	
	public static ImageFont[] smImageFonts;
	
	private static MenuObject[] smMenu;

	/**
	 * Aims the camera and avatar at the selected territory, so smSelectedTerritory must already
	 * hold the destination.
	 */
	private static final void calculateCameraMovement(int time)
	{
		// Targets are 16.16 fixed point, centring the territory on screen. A territory at x 200 on
		// a 240-wide screen gives (200 - 120) << 16 = 5242880.
		smCameraTargetX = (GameEngine.smTerritories[smSelectedTerritory][0] - (smScreenWidth >> 1)) << 16;
		smCameraTargetY = (GameEngine.smTerritories[smSelectedTerritory][1] - (smScreenHeight >> 1)) << 16;
		
		smAvatarTargetX = GameEngine.smTerritories[smSelectedTerritory][0] << 16;
		smAvatarTargetY = GameEngine.smTerritories[smSelectedTerritory][1] << 16;

		// Speed is the 16.16 distance divided by the step count, truncated toward zero. A time of
		// 0 throws ArithmeticException. With time 1024, a distance of 80 pixels (5242880) gives
		// 5120 per step.
		smCameraSpeedX = (smCameraTargetX - smCameraX) / time;
		smCameraSpeedY = (smCameraTargetY - smCameraY) / time;
		
		smCameraTime = time;
	}
	
	public static final void changeGameState( int state ) 
	{
		// Only records the request; the switch happens later.
		smNextGameState = state;
	}
	
	public static final void changeGameStateMenu( int state ) 
	{
		// State 0 is used together with the recorded menu index. Both take effect only when the
		// pending state is applied.
		smNextGameState = 0;
		smNextMenu = state;
	}

	private static final void doMapAction( int pAction )
	{
		switch( pAction )
		{
		case 0:
			// Moves only while the avatar is idle (direction -1) and column 9 names a neighbour (0
			// means none). Either end of the path must have a completion value of 2 or more.
			if (smAvatarDirection == -1 && GameEngine.smTerritories[smSelectedTerritory][9]>0)
				if(smCompletedMaps[smSelectedTerritory] >= 2 || (smCompletedMaps[smSelectedTerritory] < 2 && smCompletedMaps[GameEngine.smTerritories[smSelectedTerritory][9]] >= 2 )) {
					smAvatarX = GameEngine.smTerritories[smSelectedTerritory][0] << 16;
					smAvatarY = GameEngine.smTerritories[smSelectedTerritory][1] << 16;
					// The avatar start was taken from the current territory above; only now does
					// the selection move to the neighbour, so camera, soft keys and ticker below
					// all see the destination.
					smSelectedTerritory = GameEngine.smTerritories[smSelectedTerritory][9];
					smMapPenguin.setAnimation( 1, -1, false );
					smAvatarDirection = 3;
					updateMapSoftKeys();
					calculateCameraMovement(1024);
					if(smTickerState != 0) {
						if(smMovementTicker)
							tickerBoxChangeText( Toolkit.getText(95) );
					}
				}
			break;

		case 1:
			if (smAvatarDirection == -1 && GameEngine.smTerritories[smSelectedTerritory][7]>0)
				if(smCompletedMaps[smSelectedTerritory] >= 2 || (smCompletedMaps[smSelectedTerritory] < 2 && smCompletedMaps[GameEngine.smTerritories[smSelectedTerritory][7]] >= 2 )) {
					smAvatarX = GameEngine.smTerritories[smSelectedTerritory][0] << 16;
					smAvatarY = GameEngine.smTerritories[smSelectedTerritory][1] << 16;
					smSelectedTerritory = GameEngine.smTerritories[smSelectedTerritory][7];
					smMapPenguin.setAnimation( 0, -1, false );
					smAvatarDirection = 1;
					updateMapSoftKeys();
					calculateCameraMovement(1024);
					if(smTickerState != 0) {
						if(smMovementTicker)
							tickerBoxChangeText( Toolkit.getText(96) );
					}
				}
			break;
			
			
		case 2:
			if (smAvatarDirection == -1 && GameEngine.smTerritories[smSelectedTerritory][6]>0)
				if(smCompletedMaps[smSelectedTerritory] >= 2 || (smCompletedMaps[smSelectedTerritory] < 2 && smCompletedMaps[GameEngine.smTerritories[smSelectedTerritory][6]] >= 2 )) {
					smAvatarX = GameEngine.smTerritories[smSelectedTerritory][0] << 16;
					smAvatarY = GameEngine.smTerritories[smSelectedTerritory][1] << 16;
					smSelectedTerritory = GameEngine.smTerritories[smSelectedTerritory][6];
					smMapPenguin.setAnimation( 0, -1, false );
					smAvatarDirection = 0;
					updateMapSoftKeys();
					calculateCameraMovement(1024);
				}
			break;
			
		case 3:
			if (smAvatarDirection == -1 && GameEngine.smTerritories[smSelectedTerritory][8]>0)
				if(smCompletedMaps[smSelectedTerritory] >= 2 || (smCompletedMaps[smSelectedTerritory] < 2 && smCompletedMaps[GameEngine.smTerritories[smSelectedTerritory][8]] >= 2 )) {
					smAvatarX = GameEngine.smTerritories[smSelectedTerritory][0] << 16;
					smAvatarY = GameEngine.smTerritories[smSelectedTerritory][1] << 16;
					smSelectedTerritory = GameEngine.smTerritories[smSelectedTerritory][8];
					smMapPenguin.setAnimation( 1, -1, false );
					smAvatarDirection = 2;
					updateMapSoftKeys();
					calculateCameraMovement(1024);
				}
			break;
			
		case 4:
			// Enter the selected territory
			if (smAvatarDirection == -1 && smSelectedTerritory < 39 && GameEngine.smTerritories[smSelectedTerritory][4] > 0)
			{
				smTickerState = 0;
				smTickerTimer = 0;
				smMovementTicker = false;

				// Maps completed at value 2 or more switch to state 21 with offscreen drawing.
				// Others start loading instead.
				if(smCompletedMaps[smSelectedTerritory] >= 2) {
					GameEngine.smDrawToOffscreenBuffer = true;
					changeGameState(21);
				} else {
					initLoading(1001);
				}
			}
			break;
		}
	}
	
	private static void drawMap( Graphics g )
	{
		// Until the map icons exist, only a flat background is drawn. This avoids touching the
		// null array below.
		if (smMapIcons == null) {
			g.setColor(0x4fd6ff);
			g.fillRect(0, 0, smScreenWidth, smScreenHeight);
			return;
		}
		
		int cameraTileX = smCameraX >> 16;
		int cameraTileY = smCameraY >> 16;
		
		GameEngine.drawHexagonMap( g, 0, 0, smScreenWidth, smScreenHeight, cameraTileX, cameraTileY );
		
		final int tileWidth = smMapIcons[9].getWidth();
		final int tileWidth2 = tileWidth << 1;
		final int tileHeight = smMapIcons[9].getHeight();
		final int middleWidth = smMapIcons[7].getWidth();
		final int middleHeight = smMapIcons[7].getHeight();
		final int middleHeight2 = middleHeight << 1;
		
		for(int data = 1; data < GameEngine.TERRITORIES; data++) {
			if (GameEngine.smTerritories[data] != null) {
				// Territories appear only when their column 5 is below the current chapter.
				if(GameEngine.smTerritories[data][5] < smChapter) {
					int posX = GameEngine.smTerritories[data][0] - cameraTileX;
					int posY = GameEngine.smTerritories[data][1] - cameraTileY;

					for (int k = 7; k <= 8; k++) { //DRAW PATHS TO NEIGHBOURS
						if (GameEngine.smTerritories[data][k] > 0 && GameEngine.smTerritories[GameEngine.smTerritories[data][k]] != null) {
							int modifierX; //path direction
							int modifierY; //path direction

							boolean collided = false;
							// A path is drawn if either end's tile rectangle touches the screen.
							// This way paths are drawn even when one end is off screen.
							collided |= GameEngine.rectangleCollision(0, 0, smScreenWidth, smScreenHeight, posX - tileWidth, posY - middleHeight, tileWidth2, middleHeight2);

							if (k == 8) { //Vertical
								modifierY = GameEngine.smTerritories[GameEngine.smTerritories[data][k]][1] - posY - cameraTileY;
								collided |= GameEngine.rectangleCollision(0, 0, smScreenWidth, smScreenHeight, posX - tileWidth, posY + modifierY - middleHeight, tileWidth2, middleHeight2);
								
								modifierX = 1;
							}
							else { //Horizontal
								// Pixel distance to the neighbour. The clip below cuts the
								// repeated tiles off at exactly this span.
								modifierX = GameEngine.smTerritories[GameEngine.smTerritories[data][k]][0] - posX - cameraTileX;
								collided |= GameEngine.rectangleCollision(0, 0, smScreenWidth, smScreenHeight, posX + modifierX - tileWidth, posY - middleHeight, tileWidth2, middleHeight2);
								
								modifierY = 1;
							}

							if( collided ) { //Check if visible
								if(smCompletedMaps[data] != 0 && smCompletedMaps[GameEngine.smTerritories[data][k]] != 0) { //Current and neighbour complete, Draw complete paths
									if (k == 6 || k == 8) {
										// Tiles step by whole tile sizes, so the last one can
										// overrun. The clip trims it. For example, posY 50 and a
										// neighbour at 110 give a 60-pixel strip.
										g.setClip(0, posY, smScreenWidth, modifierY);
										for (int z = posY; z < posY + modifierY; z += tileHeight) {
											smMapIcons[9].draw(g, posX, z);
										}
									} else {
										g.setClip(posX, 0, modifierX, smScreenHeight);
										for(int z = posX; z < posX + modifierX; z += middleWidth) {
											smMapIcons[7].draw(g, z, posY);
										}
									}
								}
								else { //Current or neighbour uncompleted. draw uncompleted paths
									if(k == 6 || k == 8) {
										g.setClip(0, posY, smScreenWidth, modifierY);
										for(int z = posY; z < posY + modifierY; z += tileHeight) {
											smMapIcons[10].draw(g, posX, z);
										}
									} else {
										g.setClip(posX, 0, modifierX, smScreenHeight);

										for(int z = posX; z < posX + modifierX; z += middleWidth) {
											smMapIcons[8].draw(g, z, posY);
										}
									}

								}
							}
						}
					}
				}
			}
		}
		
		final int tileFrameMax = GameEngine.TERRITORIES + 20;
		// First draw the plain territories under all other elements
		g.setClip(0, 0, smScreenWidth, smScreenHeight);
		int lastHeight;
		for(int i = 1; i < tileFrameMax; i++)
		{
			int data = GameEngine.smSortedIsometricPieces[i];

			// Territories of type 0 are drawn in this earlier pass, so all later pieces and the
			// avatar appear on top of them.
			if(data < 256 && //IS A TERRITORY
				GameEngine.smTerritories[data] != null &&
				GameEngine.smTerritories[data][5] < smChapter &&
				smCompletedMaps[data] != 0) {

				int posX = GameEngine.smTerritories[data][0] - cameraTileX;
				int posY = GameEngine.smTerritories[data][1] - cameraTileY;

				if (GameEngine.smTerritories[data][4] == 0 && GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[0])) {
					smMapIcons[0].draw(g, posX, posY);
				}
			}
		}

		/**********************************
		 * DRAW SORTED PIECES, AVATAR IN DEPTH ORDER
		 *********************************/

		int cameraPlusWidth = (((smAvatarX - smCameraX) >> 16) + 17);
		// Converts 16.16 avatar and camera positions to screen pixels, then applies fixed offsets
		// of 17 and 9.
		int cameraPlusHeight = (((smAvatarY - smCameraY) >> 16) + 1) + 8;

		lastHeight = 0;
		boolean avatarDrawn = false;
		for(int i = 1; i < tileFrameMax; i++)
		{
			int data = GameEngine.smSortedIsometricPieces[i];

			// Values of 256 and up are decoration indices. Each decoration takes three ints in
			// smDecos (sprite type, x, y). Type 0 is empty, and type n uses smDecoSprites[n - 1].
			if( data >= 256) // DECORATION
			{
				data -= 256;
				data *= 3;

				//IS DECO
				if(GameEngine.smDecos[data + 0] != 0) {
					int posX = GameEngine.smDecos[data + 1] - cameraTileX;
					int posY = GameEngine.smDecos[data + 2] - cameraTileY;

					if(avatarDrawn == false && smMapPenguin != null) {
						// The avatar goes in once, just before the first piece lying below it
						// after one at or above it. This keeps it in depth order among the sorted
						// pieces.
						if(lastHeight <= cameraPlusHeight && posY > cameraPlusHeight) {
							avatarDrawn = true;
							smMapPenguin.draw(g, cameraPlusWidth, cameraPlusHeight);
						}
					}

					if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smDecoSprites[GameEngine.smDecos[data + 0] - 1])) {
						smDecoSprites[GameEngine.smDecos[data + 0] - 1].draw(g, posX, posY);
					}
					lastHeight = posY;
				}
			}
			else if(GameEngine.smTerritories[data] != null && //IS A TERRITORY
					GameEngine.smTerritories[data][5] < smChapter &&
					GameEngine.smTerritories[data][4] != 0)
			{
				int posX = GameEngine.smTerritories[data][0] - cameraTileX;
				int posY = GameEngine.smTerritories[data][1] - cameraTileY;

				switch(smCompletedMaps[data])
				{
				case 0: // Uncompleted
					if(GameEngine.smTerritories[data][4] == 3)
					{
						if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[13])) {
							smMapIcons[13].draw(g, posX, posY);
						}
					}
					else
					{
						if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[3])) {
							smMapIcons[3].draw(g, posX, posY);
						}
					}
					break;
				case 1:
					if(GameEngine.smTerritories[data][4] == 2)
					{
						if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[13])) {
							smMapIcons[13].draw(g, posX, posY);
						}
					}
					else if(GameEngine.smTerritories[data][4] == 3)
					{
						if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[13])) {
							smMapIcons[13].draw(g, posX, posY);
						}
					}
					else
					{
						if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[2])) {
							smMapIcons[2].draw(g, posX, posY);
						}
					}
					break;
				case 2:
				case 3:
				case 4:
				case 5:
					// Territory 39 uses its own icon, and the break skips the star drawing.
					if (data == 39) {
						if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[15])) {
							smMapIcons[15].draw(g, posX, posY);
						}
						break;
					} else if(GameEngine.smTerritories[data][4] == 2) {
						if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[13])) {
							smMapIcons[13].draw(g, posX, posY);
						}

						if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[11])) {
							smMapIcons[11].draw(g, posX, posY);
						}
					} else {
						if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[4])) {
							smMapIcons[4].draw(g, posX, posY);
						}
					}

					// Stars
					if(GameEngine.smTerritories[data][4] != 3 && smCompletedMaps[data] >= 2 && smCompletedMaps[data] <= 4) {
						// Completion values 2, 3 and 4 select star frames 1, 2 and 3.
						smMapIcons[6].setAnimationFrame(1 + smCompletedMaps[data] - 2);
						if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[6])) {
							smMapIcons[6].draw(g, posX, posY);
						}
					}
					break;
				}

				if(GameEngine.smTerritories[data][4] == 3) {
					if(smCompletedMaps[data] == 1 || smCompletedMaps[data] == 0) {
						if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[14])) {
							smMapIcons[14].draw(g, posX, posY);
						}
					} else {
						if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[12])) {
							smMapIcons[12].draw(g, posX, posY);
						}
					}
				}

				if(data != 39) {
					if(GameEngine.smTerritories[data][4] == 2) {
						if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[11])) {
							smMapIcons[11].draw(g, posX, posY);
						}
					}
				}

				if(avatarDrawn == false  && smMapPenguin != null) {
					if(lastHeight <= cameraPlusHeight && posY > cameraPlusHeight) {
						avatarDrawn = true;
						smMapPenguin.draw(g, cameraPlusWidth, cameraPlusHeight);
					}
				}
				lastHeight = posY;
			}
		}

		// If no later piece lay below the avatar, it is drawn last, on top.
		if(avatarDrawn == false) {
			if(smMapPenguin != null)
				smMapPenguin.draw(g, cameraPlusWidth, cameraPlusHeight);
		}
	}
	
	
	
	private void drawFPS(Graphics g)
	{

	}
	
	private static final void drawInitialLoading( Graphics g )
	{
		final int width = 324;
		final int height = 37; 
		final int x = (smScreenWidth >> 1) - 163;
		final int y = smScreenHeight - 80;

		if (smVars[1] <= 100) {
			g.drawImage(Toolkit.getImage(6661), 0, 0, 0x14);
			g.drawImage(Toolkit.getImage(6662), 50, 40, 0x14);
			g.drawImage(Toolkit.getImage(6684), x, y, 0x14);
			// smVars[1] is a percentage. The bar clip grows with it, so 50 gives a width of 162
			// out of 324. Above 100, nothing is drawn.
			g.setClip( x, y, (smVars[1] * width) / 100, height );
			g.drawImage(Toolkit.getImage(6685), x, y, 0x14);
			// Restores the full-screen clip so later drawing is not cut to the bar.
			g.setClip( 0, 0, smScreenWidth, smScreenHeight );
			
		}
	}

	public static void drawMapLockedLine(Graphics g, int line, int x, int y, int width) 
	{
	}

	public static void drawMapHud(Graphics g)
	{
		final int nextStarScoreRequirement = getNextUnlock();
		// With no blink running (-1), the HUD always shows. Otherwise it is hidden for remainders
		// 0–1000 of each 2000 cycle.
		if(smTickerBlinkTimer == -1 || ( smTickerBlinkTimer % 2000 ) > 1000)
			GameEngine.drawHud(g, smTotalStars, nextStarScoreRequirement, false, GameEngine.smScoreIcon);
	}

	/**
	 * smMenu must already have room for index 19.
	 */
	private static void createOutroMenus()
	{
		smMenu[18] = createTextBox(null, "");
		// Replaces the soft key 0 that createTextBox set by default.
		smMenu[18].setSoftkey(206, 0);
		
		smMenu[17] = createTextBox( null, "" );
		smMenu[17].setSoftkey( 2, 0 );
		smMenu[17].setSoftkey( 7, 1 );
		smMenu[17].imageText = Toolkit.getImage(6729);
		smMenu[17].imageTextY = -10;
		
		smMenu[19] = createTextBox( null, Toolkit.getText(137) );
		smMenu[19].setSoftkey( 2, 0 );
		smMenu[19].setSoftkey( 7, 1 );
		
		smMenu[16] = createTextBox( null, Toolkit.getText(17) );
		smMenu[16].setSoftkey( 2, 0 );
		smMenu[16].setSoftkey( 7, 1 );
		smMenu[16].imageText = Toolkit.getImage(6689);
		smMenu[16].imageTextY = -10;
	}

	public static MenuObject createTextBox( String title, String text )
	{
		MenuObject menu = new MenuObject();
		
		menu.setScreen( 1, 2, 0 );
		if( title != null )
		{
			menu.setTitleBar( title, null, 1 );
		}
		menu.setItem( 1, 1, text, null, -1 );
		menu.setStyle( 2 );
		
		menu.setSoftkey( 1, 0 );
		
		// smImageFonts must hold at least two fonts before any text box is built.
		menu.setImageFonts( smImageFonts[0], smImageFonts[1], smImageFonts[1] );
		
		// A centred box half the screen high. A 240x320 screen gives bounds (5, 80, 230, 160).
		setBounds( menu, 5, smScreenHeight >> 2, smScreenWidth - 10, smScreenHeight >> 1 );
		
		return menu;
	}

}

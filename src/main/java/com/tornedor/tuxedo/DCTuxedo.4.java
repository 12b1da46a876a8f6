package com.tornedor.tuxedo;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class DCTuxedo extends TorneDorMIDlet
	{
	// Selected territory to play.
	public static int smSelectedTerritory;

	// Stores the current chapter and the completed maps.
	public static byte smChapter;
	public static byte[] smCompletedMaps;
		
	// Additional flags needed for the configuration of the maps coming from the editor.
	public static boolean smMapLevel;
	public static boolean smCatapultLevel;
		
	// Stores the ids of the tutorials already passed.
	public static boolean[] smCompletedTutorials;
	
	// Icons for the map menu.
	public static SpriteObject[] smMapIcons;

	// Decos for the map menu.
	public static SpriteObject[] smDecoSprites;

	// Animation data, used by the editor setup.
	public static short[][] smAnimations;

	// Loading status of each sprite.
	public static byte[] smSpriteStatus;

	// Fonts.
	private static Font sm_softKeyFont;
	public static Font[] smSystemFonts;
	public static ImageFont[] smImageFonts;
	/**
	 * Rows run large, medium, small, all monospace plain. The order decides which index in
	 * smSystemFonts gets which size.
	 */
	private final static int smSystemFontDefs[][] = { {Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE} , {Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM} , {Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL} };
	private static Image[] smImage;

	// smSumeaLogo is needed by the credits screen.
	private static Image smSumeaLogo;

	public static int smMapTransitionTimer;
	/** Flag: has the loading screen been drawn? */
	private static boolean smLoadingScreenDrawn;

	// loading support
	/** Game state to switch to once loading is done */
	private static int smNextGameStateAfterLoading;
	
	public static boolean initMenus;
	
	/** Loading support */
	private static int smFinishLoadingStep;
	/** Loading support */
	private static int smCurrentLoadingStep;
	/** Loading support */
	private static int smTotalLoadingSteps;
	/** Loading support */
	private static int smSpriteToLoad;
	
	// Menu objects.
	private static MenuObject[] smMenu;
	private static int[] smPreviousMenu;

	public static void initEditor()
		{
		// The editor setup marks every tutorial and every map as completed and sets chapter 3, so
		// all content is reachable.
		smCompletedMaps = new byte[GameEngine.TERRITORIES];
		smCompletedTutorials = new boolean[33];
		for(int i = 0; i < smCompletedTutorials.length; i++)
			{
			smCompletedTutorials[i] = true;
			}

		smCompletedMaps = new byte[GameEngine.TERRITORIES];
		smCatapultLevel = false;
		smMapLevel = false;
		
		// Icons and decos are built only once; later calls keep the first objects.
		if(smMapIcons == null)
			{
			smMapIcons = new SpriteObject[16];
			smMapIcons[ 0] = new SpriteObject(GameEngine.smAnimations[83] , false);	
			smMapIcons[ 1] = new SpriteObject(GameEngine.smAnimations[84] , false);	
			smMapIcons[ 2] = new SpriteObject(GameEngine.smAnimations[86] , true);	
			smMapIcons[ 3] = new SpriteObject(GameEngine.smAnimations[85] , false);	
			smMapIcons[ 4] = new SpriteObject(GameEngine.smAnimations[87] , false);	
			// Slot 5 is never filled and stays null.
			smMapIcons[ 6] = new SpriteObject(GameEngine.smAnimations[91] , false);	
			smMapIcons[ 7] = new SpriteObject(GameEngine.smAnimations[138] , false);	
			smMapIcons[ 8] = new SpriteObject(GameEngine.smAnimations[139] , false);
			smMapIcons[ 9] = new SpriteObject(GameEngine.smAnimations[140] , false);
			smMapIcons[10] = new SpriteObject(GameEngine.smAnimations[141] , false);
			smMapIcons[13] = new SpriteObject(GameEngine.smAnimations[88] , true);	
			smMapIcons[11] = new SpriteObject(GameEngine.smAnimations[92] , true);	
			smMapIcons[14] = new SpriteObject(GameEngine.smAnimations[12] , true);	
			smMapIcons[12] = new SpriteObject(GameEngine.smAnimations[89] , false);
			smMapIcons[15] = new SpriteObject(GameEngine.smAnimations[90] , true);
			}

		if(smDecoSprites == null)
			{
			smDecoSprites = new SpriteObject[4];
			smDecoSprites[0] = new SpriteObject(GameEngine.smAnimations[93] , false);	
			smDecoSprites[1] = new SpriteObject(GameEngine.smAnimations[94] , false);	
			smDecoSprites[2] = new SpriteObject(GameEngine.smAnimations[95] , false);	
			smDecoSprites[3] = new SpriteObject(GameEngine.smAnimations[96] , false);	
			}

		// The fonts are created only when missing, so existing objects are reused. The score icon
		// is rebuilt on every call.
		if(GameEngine.smBigFont == null)
			{
			GameEngine.smBigFont = new SpriteObject(smAnimations[80]	, false);
			}
		if(GameEngine.smSmallFont == null)
			{
			GameEngine.smSmallFont = new SpriteObject(smAnimations[35]	, false);
			}
		GameEngine.smScoreIcon = new SpriteObject(smAnimations[150]	, false);
		
		// The system fonts are built first because the image fonts take them as fallbacks. Index 0
		// pairs with the first image font and index 1 with the second.
		smSystemFonts = new Font[smSystemFontDefs.length];
		smSystemFonts[0] = Font.getFont(smSystemFontDefs[0][0],	smSystemFontDefs[0][1],	smSystemFontDefs[0][2]);
		smSystemFonts[1] = Font.getFont(smSystemFontDefs[1][0],	smSystemFontDefs[1][1],	smSystemFontDefs[1][2]);
		smSystemFonts[2] = Font.getFont(smSystemFontDefs[2][0],	smSystemFontDefs[2][1],	smSystemFontDefs[2][2]);
		
		smImageFonts = new ImageFont[2];
		
		Image testAImage = Toolkit.getImage(65549);
		Image testBImage = Toolkit.getImage(65550);
		
		// If either constructor throws, the exception is swallowed and the slot stays null; a
		// failure on the first one leaves both null.
		try
			{
			smImageFonts[0] = new ImageFont(testAImage ,Toolkit.getResourceStream(65536) , smSystemFonts[0] , 0 , 0);
			smImageFonts[1] = new ImageFont(testBImage ,Toolkit.getResourceStream(65537) , smSystemFonts[1] , 0 , 0);
			}
		catch(Exception e)
			{
			//Do nothing.
			}

		smChapter = 3;
	
		for(int i = 0; i < smCompletedMaps.length; i++)
			{
			smCompletedMaps[i] = 1;
			}	

		
		//Fill the parallax layers
		GameEngine.loadParallaxSprites(0);
		
		//Fill all tiles
		GameEngine.loadTiles();
		
		GameEngine.smStatistics = new short[32]; 
		}

	private static void initGMG()
		{
		}
	
	private void initInvalidScreen()
		{
		// These are the MIDP constants for a monospace, bold, large font.
		sm_softKeyFont 	= Font.getFont(32, 1, 16); 
		}
	
	/**
	 * Preparing for loading, as loading is done in "game loop"
	 */
	public static void initLoading(int nextGameState)
		{
		SoundManager.stopMusic(false);
		
		//deallocate
		for(int i=0; i<151; i++)
			{
			// Status 2 marks a sprite that stays across loads; every other entry is reset to 0
			// before the new state's sprites are marked 1. smSpriteStatus must hold at least 151
			// entries.
			if( smSpriteStatus[i] != 2)
				{
				smSpriteStatus[i] = 0;
				}
			}
		
		//add sprites to load
		switch(nextGameState)
			{
			case 3:
				{
				smSpriteStatus[118] = 1;
				smSpriteStatus[119] = 1;
				smSpriteStatus[120] = 1;
				smSpriteStatus[121] = 1;
				smSpriteStatus[122] = 1;
				smSpriteStatus[123] = 1;
				smSpriteStatus[124] = 1;
				smSpriteStatus[125] = 1;
				smSpriteStatus[126] = 1;
				}
			break;
			case 8:
				{
				smSpriteStatus[149] = 1;
				}
				break;
			case 13:
			case 20:
			case 22:
				{
				// These states draw to the offscreen buffer, and the map transition starts from
				// zero each time they are loaded.
				smMapTransitionTimer 						= 0;
				GameEngine.smDrawToOffscreenBuffer 			= true;

				smSpriteStatus[74] = 1;
				smSpriteStatus[75] = 1;
				smSpriteStatus[52] = 1;
				smSpriteStatus[80] = 1;
				smSpriteStatus[35] = 1;
				smSpriteStatus[150] = 1;
				smSpriteStatus[29] = 1;
				smSpriteStatus[80] = 1;
				smSpriteStatus[35] = 1;

				//Populate the map icons
				smSpriteStatus[83] = 1;
				smSpriteStatus[84] = 1;
				smSpriteStatus[86] = 1;
				smSpriteStatus[87] = 1;
				smSpriteStatus[91] = 1;
				smSpriteStatus[85] = 1;
				smSpriteStatus[88] = 1;
				smSpriteStatus[92] = 1;
				smSpriteStatus[12] = 1;
				smSpriteStatus[89] = 1;
				smSpriteStatus[90] = 1;
				smSpriteStatus[138] = 1;
				smSpriteStatus[139] = 1;
				smSpriteStatus[140] = 1;
				smSpriteStatus[141] = 1;

				//Populate the decos
				smSpriteStatus[93] = 1;
				smSpriteStatus[94] = 1;
				smSpriteStatus[95] = 1;
				smSpriteStatus[96] = 1;

				smSpriteStatus[55] = 1;
				smSpriteStatus[54] = 1;
				smSpriteStatus[53] = 1;
				smSpriteStatus[57] = 1;
				smSpriteStatus[56] = 1;
				smSpriteStatus[97] = 1;
				}
			break;
			case 1001:
				{
				smSpriteStatus[21] = 1;
				smSpriteStatus[80] = 1;
				smSpriteStatus[35] = 1;
				smSpriteStatus[25] = 1;
				smSpriteStatus[24] = 1;
				smSpriteStatus[83] = 1;
				smSpriteStatus[84] = 1;
				smSpriteStatus[75] = 1;
				smSpriteStatus[58] = 1;
				smSpriteStatus[59] = 1;
				smSpriteStatus[63] = 1;
				smSpriteStatus[47] = 1;
				smSpriteStatus[71] = 1;
				smSpriteStatus[77] = 1;
				smSpriteStatus[78] = 1;
				smSpriteStatus[61] = 1;
				smSpriteStatus[63] = 1;
				smSpriteStatus[64] = 1;
				smSpriteStatus[60] = 1;
				smSpriteStatus[52] = 1;
				smSpriteStatus[81] = 1;
				smSpriteStatus[82] = 1;
				smSpriteStatus[72] = 1;
				smSpriteStatus[73] = 1;
				smSpriteStatus[74] = 1;
				smSpriteStatus[115] = 1;
				smSpriteStatus[117] = 1;
				smSpriteStatus[116] = 1;
				smSpriteStatus[39] = 1;
				smSpriteStatus[70] = 1;
				smSpriteStatus[65] = 1;
				smSpriteStatus[69] = 1;
				smSpriteStatus[50] = 1;
				smSpriteStatus[33] = 1;
				smSpriteStatus[22] = 1;
				smSpriteStatus[36] = 1;
				smSpriteStatus[1] = 1;
				smSpriteStatus[32] = 1;
				smSpriteStatus[31] = 1;
				smSpriteStatus[30] = 1;
				smSpriteStatus[26] = 1;
				smSpriteStatus[76] = 1;
				smSpriteStatus[132] = 1;
				smSpriteStatus[133] = 1;
				smSpriteStatus[150] = 1;
				smSpriteStatus[34] = 1;
				smSpriteStatus[55] = 1;
				smSpriteStatus[54] = 1;
				smSpriteStatus[53] = 1;
				smSpriteStatus[57] = 1;
				smSpriteStatus[56] = 1;
				}
			break;
			case 1002:
				{
				smSpriteStatus[4] = 1;
				smSpriteStatus[3] = 1;
				smSpriteStatus[7] = 1;
				smSpriteStatus[6] = 1;
				smSpriteStatus[10] = 1;
				smSpriteStatus[9] = 1;
				smSpriteStatus[40] = 1;
				smSpriteStatus[148] = 1;
				smSpriteStatus[41] = 1;
				smSpriteStatus[42] = 1;
				smSpriteStatus[43] = 1;
				smSpriteStatus[44] = 1;
				smSpriteStatus[45] = 1;
				smSpriteStatus[46] = 1;
				smSpriteStatus[2] = 1;
				smSpriteStatus[47] = 1;
				smSpriteStatus[79] = 1;
				smSpriteStatus[48] = 1;
				smSpriteStatus[49] = 1;
				smSpriteStatus[37] = 1;
				smSpriteStatus[38] = 1;
				smSpriteStatus[51] = 1;
				smSpriteStatus[69] = 1;
				smSpriteStatus[62] = 1;
				smSpriteStatus[80] = 1;
				smSpriteStatus[150] = 1;
				smSpriteStatus[28] = 1;
				smSpriteStatus[21] = 1;
				smSpriteStatus[34] = 1;
				smSpriteStatus[81] = 1;
				smSpriteStatus[82] = 1;
				smSpriteStatus[67] = 1;
				smSpriteStatus[36] = 1;
				smSpriteStatus[66] = 1;
				smSpriteStatus[68] = 1;
				smSpriteStatus[13] = 1;
				smSpriteStatus[14] = 1;
				smSpriteStatus[15] = 1;
				smSpriteStatus[16] = 1;
				smSpriteStatus[17] = 1;
				smSpriteStatus[50] = 1;
				smSpriteStatus[65] = 1;
				smSpriteStatus[24] = 1;
				smSpriteStatus[32] = 1;
				smSpriteStatus[31] = 1;
				smSpriteStatus[30] = 1;
				smSpriteStatus[70] = 1;
				smSpriteStatus[27] = 1;
				smSpriteStatus[23] = 1;
				
				// Sprites depending on the selected territory
				if(GameEngine.smTerritories[smSelectedTerritory][5] == 0)
					{
					smSpriteStatus[128] = 1;
					smSpriteStatus[127] = 1;
					}
				else if(GameEngine.smTerritories[smSelectedTerritory][5] == 1)
					{
					smSpriteStatus[130] = 1;
					smSpriteStatus[129] = 1;
					}
				else
					{
					smSpriteStatus[131] = 1;
					}
				
				smSpriteStatus[18] = 1;
				smSpriteStatus[19] = 1;
				smSpriteStatus[20] = 1;
				smSpriteStatus[5] = 1;
				smSpriteStatus[8] = 1;
				smSpriteStatus[11] = 1;
				}
			break;
			case 1004:
				smSpriteStatus[97] = 1;
				smSpriteStatus[111] = 1;
				smSpriteStatus[113] = 1;
				smSpriteStatus[112] = 1;
				smSpriteStatus[114] = 1;
				smSpriteStatus[142] = 1;
				smSpriteStatus[143] = 1;
				smSpriteStatus[145] = 1;
				smSpriteStatus[144] = 1;
				smSpriteStatus[147] = 1;
				smSpriteStatus[146] = 1;
				smSpriteStatus[129] = 1;
				smSpriteStatus[130] = 1;
				smSpriteStatus[103] = 1;
				smSpriteStatus[104] = 1;
				smSpriteStatus[105] = 1;
				smSpriteStatus[106] = 1;
				smSpriteStatus[107] = 1;
				smSpriteStatus[108] = 1;
				smSpriteStatus[109] = 1;
				smSpriteStatus[110] = 1;
				smSpriteStatus[99] = 1;
				smSpriteStatus[100] = 1;
				smSpriteStatus[101] = 1;
				smSpriteStatus[102] = 1;
				smSpriteStatus[98] = 1;
				smSpriteStatus[80] = 1;
				smSpriteStatus[35] = 1;
				smSpriteStatus[29] = 1;
				break;
			default:
				break;
			}
		
		//Calculate the loading steps
		smTotalLoadingSteps = 0;
		// Only entries still at 1 count as steps, so sprites marked twice (80 and 35 in several
		// cases, 63 in case 1001) are counted once. A sprite set to 1 here counts even if it was 2
		// before. For example, case 8 gives 1 step.
		for( int i=0; i<151; i++)
			{
			if( smSpriteStatus[i] == 1)
				{
				smTotalLoadingSteps++;
				}
			}
		smFinishLoadingStep 		= 0;
		
		//Prepare the loading step and the current sprite index
		smCurrentLoadingStep 		= 0;	
		smSpriteToLoad 				= 0;
		smLoadingScreenDrawn 		= false;
		smNextGameStateAfterLoading = nextGameState;
		
		// All loading fields are set before changeGameState, because the new state may read them.
		// With nothing to load, the loading state 1000 is skipped.
		if(smTotalLoadingSteps == 0)
			{
			//Just go to the next game state
			changeGameState(smNextGameStateAfterLoading);
			}
		else
			{
			/* If something is missing go to the loading state */
			changeGameState(1000);
			}
		}
 
	/**
	 * Initialise logos.
	 */
	private static final void initLogo()
		{
		// smImage must already be allocated. Slot 2 is not set here.
		smImage[0] = Toolkit.getImage(65544);
		smImage[1] = Toolkit.getImage(65545);
		smImage[3] = Toolkit.getImage(65546);
		}
	
	private static final void initMenus(boolean initCredits)
		{
		// The menu array is allocated once with 26 slots. Each call rebuilds every menu here
		// except the pause menu, which is reused and only refreshed.
		if (smMenu == null)
			{
			smMenu = new MenuObject[ 26 ];
			}
		
		//Main menu
		smMenu[2] = new MenuObject();	
		smMenu[2].setScreen(0, 9, 0);
		// With the logo image present the title bar shows the image. Otherwise it falls back to
		// text 4.
		if (smImage[3] != null)
			{
			smMenu[2].setTitleBar(null, smImage[3], 4);
			}
		else
			{
			/* Logo missing, so use the title text instead */
			smMenu[2].setTitleBar( Toolkit.getText( 4 ), smImage[3], 1);
			}
		smMenu[2].setSoftkey(6, 1);
		
		Image logoSumeaIcon[] = new Image[3];
		logoSumeaIcon[0] = Toolkit.getImage(65706);
		// In every icon triple, slot 2 reuses the slot 0 image and slot 1 holds a different image.
		logoSumeaIcon[2] = logoSumeaIcon[0];
		logoSumeaIcon[1] = Toolkit.getImage(6679);

		smMenu[2].setItem(1, 0, Toolkit.getText( 5), logoSumeaIcon, 102);
		Image icons[] = new Image[3];
		icons[0] = Toolkit.getImage(65719);	
		icons[1]= Toolkit.getImage(6680);
		icons[2] = icons[0];
		smMenu[2].setItem(2, 0, Toolkit.getText( 15), icons, 112);
		icons = new Image[3];
		icons[0] = Toolkit.getImage(65793);	
		icons[1] = Toolkit.getImage(6681);
		icons[2] = icons[0];
		smMenu[2].setItem(3, 0, Toolkit.getText(7), icons, 10);
		icons = new Image[3];
		icons[0] = Toolkit.getImage(65717);
		icons[1] = Toolkit.getImage(6682);	
		icons[2] = icons[0];
		smMenu[2].setItem(5, 0, Toolkit.getText(8), icons, 5);
		icons = new Image[ 3 ];
		icons[ 0 ] = Toolkit.getImage( 65560 );
		icons[ 1 ] = Toolkit.getImage( 6683 );
		icons[ 2 ] = icons[ 0 ];
		smMenu[ 2 ].setItem( 8, 0, Toolkit.getText( 14 ), icons, 22 );	
		
		smMenu[2].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		// move the item area to the right and make it taller
		smMenu[2].mItemAreaX = 296;
		smMenu[2].mItemAreaHeight += 30;
		smMenu[2].mItemAreaY -= 7;
		smMenu[2].setSelectedItem(0);
		//
		smMenu[3] = new MenuObject();
		smMenu[3].setScreen(1, 1, 3);
		smMenu[3].setSoftkey(2, 0);
		smMenu[3].setSoftkey(7, 1);
		smMenu[3].setItem(0, 1, Toolkit.getText( 13), null, -1);	
		smMenu[3].setTitleBar( Toolkit.getText( 53), null, 1);
		smMenu[3].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		//
		//Pause menu
		if (smMenu[4] == null)
			{
			smMenu[4] = new MenuObject();
			}
		refreshPauseMenu();
		//
		//Settings
		smMenu[5] = new MenuObject();
		// Back from settings and credits returns to the main menu (2). smPreviousMenu must already
		// be allocated.
		smPreviousMenu[5] = 2;
		smMenu[5].setScreen(0, 8, 2);
		smMenu[5].setSoftkey(0, 0);
		smMenu[5].setSoftkey(5, 1);
		smMenu[5].setTitleBar( Toolkit.getText( 8), null, 1);
		setSettingsItems(smMenu[5]);
		smMenu[5].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		//
		// ***** CREDITS *****
		smMenu[22] = new MenuObject();
		smMenu[22].setScreen(1, 3, 0);
		smMenu[22].setTitleBar( Toolkit.getText( 14), null, 1);
		smMenu[22].setItem(0, 1, Toolkit.getText( 23), null, -1 );
		smSumeaLogo = SpriteObject.getImage(65723, 0, 1);
		smMenu[22].setItem(
				1,
				1,
				null,
				new Image[] { smSumeaLogo },
				-1 );
		smMenu[22].setItem(2, 1, Toolkit.getText( 25), null, -1 );
		
		smMenu[22].setSoftkey(5, 1);
		smPreviousMenu[22] = 2;
		
		// Credits use a fixed height of 280 instead of the screen height.
		smMenu[22].setSize(Toolkit.getScreenWidth(), 280);
		
		// continue with the remaining menus if requested
		if (initCredits)
			{
			initMenusContinued();
			}
		}
	}

package com.tornedor.tuxedo;

import java.util.Random;
import javax.microedition.lcdui.Image;

public class GameEngine
{
/** Level height */
	public static int smTileLevelHeight;
/** Level width */
	public static int smTileLevelWidth;

/** Tile heights */
	public static int smTileHeight;
/** Tile width */
	public static int smTileWidth;
/** Tile path inventory */
	private static byte smTiles[];
/** Normal Collision inventory */
	public static int smCollidedNormalX;
	public static int smCollidedNormalY;
/** Tile ID Collision inventory */
	public static int smCollidedTileId;
/** Coordinate Collision inventory */
	public static int smCollidedX;
	public static int smCollidedY;
/** Backbuffer Image inventory */
	public static Image smOffscreenBuffer;
/** Hexagon Image inventory */
	private static Image smHexTileImage;
/** ScoreCard Buffer Image inventory */
	public static Image smScoreCardImage1;
/** ScoreCard Buffer Image inventory */
	public static Image smScoreCardImage2;
/** Tile Image inventory */
	public static Image smTileImage;
/** Sprites inventory */
	public static SpriteObject smScoreCardStars;
	public static SpriteObject smScoreIcon;
	public static SpriteObject smSparkImage;
	public static SpriteObject smSnowPattern1;
	public static SpriteObject smSnowPattern2;
	private static Random smRandomSnow;
	public static SpriteObject smSmallFont;
/** Sprites inventory */
	public static SpriteObject smBigFont;
	public static SpriteObject smBossStill;
/** Animations inventory */
	public static short smAnimations[][];
/** Map Status inventory */
	private static boolean smMapWasCompleted;
/** ScoreCard Menu inventory */
	public static MenuObject smScoreCard;
/** ScoreCard More Menu inventory */
	public static MenuObject smScoreCardMore;
/** ScoreCard Topic Win inventory */
	public static String smScoreCardTopicWin;
/** ScoreCard Topic Lose inventory */
	public static String smScoreCardTopicLose;
/** ScoreCard Topic Perfect inventory */
	public static String smScoreCardTopicPerfect;
/** ScoreCard Text More inventory */
	public static String smScoreCardTextMore;
/** ScoreCard Text Win inventory */
	public static String smScoreCardTextWin;
/** ScoreCard Text Lose inventory */
	public static String smScoreCardTextLose;
	public static int smStatsIceDestroyed;
	public static short smStatistics[];
	public static int smStatsCombosOf2;
	public static int smStatsCombosOf3;
	public static int smStatsCombosOf4;
/** ScoreCard More Menu topic inventory */
	public static String smScoreCardMoreTopic;
/** Territories inventory */
	public static int smTerritories[][];
/** ScoreCard Timer inventory */
	public static int smScoreCardTimer;
	public static int smScaleFactorX;
	public static int smScaleFactorY;
/** Map width */
	private static int mMapWidth;
/** Sinus Table inventory */
	private static short smSinTable[];
/** GenericSqrt Table inventory */
	private static short sm_sqqTable[];
	private static boolean smMathInitialized = false;
	private static int smRandomSeed = (int)System.currentTimeMillis();

	/**
	 * Packs x into the high 16 bits and y into the low 16. For example, screen width 240, font
	 * width 13 and height 18 give x=187, y=19.
	 */
	public static int	getNumberChangeEffectPosition()							{ return ((DCTuxedo.smScreenWidth-5 - (((smBigFont.getWidth()-1)<<2)))<<16) | (((smBigFont.getHeight() * 2) / 3) + 7); }

	public static final int getRandom(int range)
	{
	  // Linear congruential step; int overflow wraps by design. The low 16 bits of the new seed
	  // scale into [0, range). For example, low bits 0x8000 with range 10 give 5. A range of 0
	  // always gives 0.
	  smRandomSeed = smRandomSeed * -1644122275 + -1644122275;
	  return ((smRandomSeed & '\uFFFF') * range) >>> 16;
	}
  
	public static int getScrollingMapTile(int mapX, int mapY)							{ return smTiles[mapX + (mapY * (mMapWidth))]&0xff;
	}
	
	/**
	 * Masking wraps any angle, negative ones too, into 0..255; -1 reads entry 255.
	 */
	public static final int getSin(int angle)							{ return smSinTable[angle&0xFF];}

	/**
	 * Checks the point against the slope of the collided corner tile and
	 * sets the collision normal if it lies on the solid side.
	 */
	private static boolean getSpecialTileNormal(int x,int y,int a,int b)	{
	
		int tw=smTileWidth;
		int th=smTileHeight;
		
		int xTile=smCollidedX/tw;
		int yTile=smCollidedY/th;
		
		int tid=smCollidedTileId;

		int nx=0;
		int ny=0;
		
		boolean over=false;
		int index=0;
		
		// Keeps the last matching position. An unmatched id leaves index 0 and is treated as the
		// first group. Each group of five ids shares one slope and normal.
		for(int i=0;i<CatapultMode.INTERESTING_ID.length;i++)
			index=(CatapultMode.INTERESTING_ID[i]==tid)?i:index;
		
		// Point relative to the collided tile's top-left corner.
		int xC=x-tw*xTile;
		int yC=y-th*yTile;
		
		int _x1=0,_y1=0,_x2=0,_y2=0,xC1=0,yC1=0;
				
		if(index<5){
			_x1=0;_y1=th;
			nx=-160;
			ny=+200;
			
			_x2=+5; _y2=0;
			xC1=tw;
			yC1=th-5;
		}else if(index<10){
			_x1=0;_y1=0;
			nx=-160;
			ny=-200;
		
			_x2=tw; _y2=5;
			xC1=5;
			yC1=th;
		}
		else if(index<15){
			_x1=tw;_y1=0;
			nx=160;
			ny=-200;
			_x2=-5;_y2=5;
			xC1=tw-5;
			yC1=th+5;
		}else if(index<20){
				_x1=tw;_y1=th;
				nx=160;
				ny=+200;
				_x2=tw-5; _y2=0;
				xC1=0;
				yC1=th-5;
			}
		
		// Branches differ only in the values picked above. The normal is written only on a true
		// result. On false, the previous normal stays and false is returned.
		if(index<5){
			if( sameSideOfLine(_x1,_y1,xC,yC,_x2,_y2,xC1,yC1)){
			
				smCollidedNormalX=nx;
				smCollidedNormalY=ny;
				
				return true;
			}
		}else if(index<10){
			if( sameSideOfLine(_x1,_y1,xC,yC,_x2,_y2,xC1,yC1)){
				
				smCollidedNormalX=nx;
				smCollidedNormalY=ny;
				
				return true;
			}
		}else if(index<15){
			if( sameSideOfLine(_x1,_y1,xC,yC,_x2,_y2,xC1,yC1)){
				smCollidedNormalX=nx;
				smCollidedNormalY=ny;
				
				return true;
			}
		}else if(index<20){
			if( sameSideOfLine(_x1,_y1,xC,yC,_x2,_y2,xC1,yC1)){
				smCollidedNormalX=nx;
				smCollidedNormalY=ny;
				
				return true;
			}
		}
		
		
		return over;
	}
	
	public static final byte getStars(int current, int noStars, int max)
	{
		byte stars = 0;				
		// Halfway between noStars and max. For example, 100..300 puts middle at 200: 300 gives 3,
		// 250 gives 2, 150 gives 1, 50 gives 0. Three stars only when current equals max exactly.
		int middle = (max-noStars)/2+noStars;

		{
			// If level score equals the goal (max score) set the number of stars to maximum.
			if (current == max)
			{
				stars = 3;
			}
			else if (current >= middle)
			{
				stars = 2;
			}
			else if (current >= noStars && current < middle)
			{
				stars = 1;
			}
		}

		return stars;
	}
	
	/**
	 * Two fields per type, row-major; type 3, field 1 reads index 7.
	 */
	public static final short getStatsObject(int type, int field)	{   return smStatistics[(type*2)+field];  }
	
	public static int getTile(int x,int y)
	{
		// Row-major lookup; the mask returns ids as 0..255.
		return smTiles[x + (y * smTileLevelWidth)]&0xff;
	}

	public static final void init()
	{
		// Scale factors: 1.5 * tile size in fixed point
		smScaleFactorX = 12 * smTileWidth << 9;
		smScaleFactorY = 12 * smTileHeight << 9;
		
	smAnimations=DCTuxedo.smAnimations;

		smBossStill=null;
		
		if (smTileImage == null)
		{
		}
		
		if (smHexTileImage == null)
		{
			smHexTileImage = SpriteObject.getImage(65744, 0, 1);
		}

		// Initialize math tables   
		if (!smMathInitialized){
		initMath();
		}
		smRandomSnow = new Random();
		
	}

	public static final void initLowEffects()						{
		
	}
	
	private static final void initMath()
	{
		if (!smMathInitialized)
		{
			smMathInitialized = true;
			
			// Initialize sine table
			smSinTable = new short[256];

			int val1 = 1024;
			int val2 = 0;

			int i = 0;
			// Builds a quarter wave by rotating (val1, val2) about 25/1024 rad per step. 64 steps
			// make about 1.5625 rad, close to pi/2. Amplitude is about 1024, entry 0 is 0, and 256
			// entries make a full turn.
			for (i = 0; i < 64; i++)
			{
				smSinTable[i] = (short) val2;

				val1 -= (25 * val2) >> 10;
				// This uses the already updated val1, which keeps the rotation from growing or
				// shrinking over the 64 steps.
				val2 += (25 * val1) >> 10;
			}

			for (; i < 256; i++)
			{
				if (i < 128)
				{
					// Second quarter mirrors the first: entry 64 copies 63 and entry 127 copies 0.
					smSinTable[i] = smSinTable[63 - (i - 64)];
				}
				else
				{
					// Second half is the first half negated.
					smSinTable[i] = (short) -smSinTable[i - 128];
				}
			}
			
			// Initialize Sqrt table
			sm_sqqTable = new short[256];

			// Each entry is floor(sqrt(j * 256)), built one bit at a time from 0x100 down. For
			// example, j=4 gives 32 and j=255 gives 255.
			for (int j = 0; j < 256; j++)
			{
				int max = j << 8;
				int r = 0;
				for (int k = 0x100; k != 0; k >>= 1)
				{
					r ^= k;
					if (r * r > max)
					{
						r ^= k;
					}
				}
				sm_sqqTable[j] = (short) r;
			}
		}
	}
	
	public static final void initOffscreenBuffer()
	{
		if (smOffscreenBuffer== null)
		{
			smOffscreenBuffer = Image.createImage(DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight);
			System.gc();
		}
	}

	public static final void initScoreCardBuffers()
	{
		int width = 0;
		int height = 0;
		int h1 = 0;
		int h2 = 0;
		int offset = 0;
		
// Prepare image
		if (smScoreIcon != null)
		{
			h1 = smScoreIcon.getHeight();
			offset += smScoreIcon.getPivotX();
		}
		h2 = smScoreCardStars.getHeight();
		width = 4 + (smScoreCardStars.getWidth() * 3);
		height = 20 + Math.max(h1, h2);
		// Width is offset + 5 + 2*(small width-1) + 4*(big width-1).
		smScoreCardImage1 = Image.createImage(offset + 5+(((smSmallFont.getWidth()-1)<<1))+
						(smBigFont.getWidth()-1)+((smBigFont.getWidth()-1)<<1)+(smBigFont.getWidth()-1), height);
		smScoreCardImage2 = Image.createImage(width, height);				

			// Prepare strings
			smScoreCardTopicWin = Toolkit.getText(128);
			smScoreCardTopicPerfect =Toolkit.getText(130);
			smScoreCardTopicLose =Toolkit.getText(129);
			
			if(DCTuxedo.smBonusLevel)
				smScoreCardTextWin =Toolkit.getText(133);
			else 
			if(DCTuxedo.smBossLevel)
			smScoreCardTextWin =Toolkit.getText(-2);
			else
			smScoreCardTextWin =Toolkit.getText(-2);

			
			smScoreCardTextLose =Toolkit.getText(-2);
			smScoreCardMoreTopic = Toolkit.getText(134);
			
			if(DCTuxedo.smBonusLevel)
				smScoreCardTextMore = Toolkit.getText(132);
			else
						smScoreCardTextMore = Toolkit.getText(131);
			
			// The map counts as completed when its status is at least 2.
			smMapWasCompleted = DCTuxedo.smCompletedMaps[DCTuxedo.smSelectedTerritory] >= 2;
		
		}

	public static final void initScoreCardMenus(int score, int minStars, int maxScore)
	{
		int minScore = 0;
		byte stars = 0;

		smScoreCardTimer = 0;
		
		minScore = minStars;

		// Number of stars earned
		stars = getStars(score, minScore, maxScore);

		// Create the score card menu once
		if (smScoreCard == null)
		{
			smScoreCard = new MenuObject();
			smScoreCard.setScreen(1, 4, 1);
			smScoreCard.smScoreCardScreen = true;
			smScoreCard.setStyle(2);
		}
		
		if(stars==3)
		smScoreCard.setItem(0, 1, smScoreCardTopicPerfect, null, -1);
		else
			if(stars==0)
				smScoreCard.setItem(0, 1, smScoreCardTopicLose, null, -1);
			else
				smScoreCard.setItem(0, 1, smScoreCardTopicWin, null, -1);
			
		smScoreCard.setItem(1, 1, null, new Image[]{smScoreCardImage1}, -1);
		// Boss levels get an empty third row instead of the star image.
		if(!DCTuxedo.smBossLevel)
			smScoreCard.setItem(2, 1, null, new Image[]{smScoreCardImage2}, -1);
		else
			smScoreCard.setItem(2, -1, null, null, -1);
			
		smScoreCard.setSoftkey(1, 0);
		smScoreCard.setSoftkey(200, 1);
		
		smScoreCard.setImageFonts(DCTuxedo.smImageFonts[0], DCTuxedo.smImageFonts[1], DCTuxedo.smImageFonts[1]);
		
		DCTuxedo.setBounds(smScoreCard, 5,(DCTuxedo.smScreenHeight>>2)-25, (DCTuxedo.smScreenWidth-10), (DCTuxedo.smScreenHeight+100)>>1);
		
		int scoreValue=0;
		int lastScore= 0;
		String moreText[] = new String[9];
		
		// Bonus levels score only collectibles; other levels add weighted ice, bears, combos and
		// remaining players.
		if(DCTuxedo.smBonusLevel)
			scoreValue+=getCollectibleDestroyed()*5;
		else{
				scoreValue+=smStatsIceDestroyed*1;
					scoreValue+=getBearsDestroyed()*5;
					scoreValue+=smStatsCombosOf2*10;
					scoreValue+=smStatsCombosOf3*15;
					scoreValue+=smStatsCombosOf4*20;
						scoreValue+=(LevelMode.smPlayersLeft)*10;
			}
		
		// Total starts at index 1, so entry 0 never counts.
		for(int i=1;i<DCTuxedo.smLevelScores.length;i++){			
			int s=DCTuxedo.smLevelScores[i];
			lastScore+=s;
		}
		
		
				
		int leveltScore=DCTuxedo.smLevelScores[DCTuxedo.smSelectedTerritory];
		// Only a higher result replaces the territory's score in the total. For example, stored
		// 50, new 70, total 200 gives 220. The stored array itself is left unchanged.
		if(scoreValue>leveltScore){
			lastScore-=leveltScore;
			lastScore+=scoreValue;
			leveltScore=scoreValue;
		}
		
				
		// Values for the parameters of the details text
		moreText[0] = (DCTuxedo.smBonusLevel)?Integer.toString(getCollectibleDestroyed()):Integer.toString(getBearsDestroyed());
		moreText[1] = Integer.toString(smStatsCombosOf2);
		moreText[2] = Integer.toString(smStatsCombosOf3);
		moreText[3] = Integer.toString(smStatsCombosOf4);
		moreText[4] = Integer.toString(smStatsIceDestroyed);
		moreText[5] = Integer.toString(LevelMode.smPlayersLeft);
		moreText[6] = Integer.toString(scoreValue);
		moreText[7] = Integer.toString(leveltScore);
		moreText[8] = Integer.toString((lastScore));

		// Prepare the menu
		smScoreCardMore = new MenuObject();
		smScoreCardMore.setScreen(1, 2, 1);
		smScoreCardMore.setStyle(2);
		smScoreCardMore.setSoftkey(1, 0);
		smScoreCardMore.setSoftkey(5, 1);
		smScoreCardMore.setItem(0, 1, smScoreCardMoreTopic, null, -1);
		smScoreCardMore.setItem(1, 1, Toolkit.replaceParameters(smScoreCardTextMore, moreText), null, -1);		
		smScoreCardMore.setImageFonts(DCTuxedo.smImageFonts[0], DCTuxedo.smImageFonts[1], DCTuxedo.smImageFonts[1]);	
		
		
		DCTuxedo.setBounds(smScoreCardMore, 5,(DCTuxedo.smScreenHeight>>2)-25, (DCTuxedo.smScreenWidth-10), (DCTuxedo.smScreenHeight+100)>>1);
	}

	private static boolean isSolid(int x,int y){
		
		// Points outside the level count as solid.
		if(x<0 || x>smTileLevelWidth*smTileWidth-1|| y<0||y>smTileLevelHeight*smTileHeight-1)
			return true;
		
		int tw=smTileWidth;
		int th=smTileHeight;
		
		int xTile=x/tw;
		int yTile=y/th;
		
		int tid=getTile(xTile,yTile);
		
		// Every tile except the two no-collision ids blocks.
		boolean solid=(CatapultMode.NO_COLLISION_ID!=tid&&CatapultMode.NO_COLLISION_ID2!=tid);
		return solid;
	}


	private static boolean isTileInteresting(int tid){
		for(int i=0;i<CatapultMode.INTERESTING_ID.length;i++){
			if(CatapultMode.INTERESTING_ID[i]==tid){
				return true;
			}
			
		}
		
		return false;
		
	}
	
	/**
	 * Line segment intersection of (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4).
	 * 
	 * @return 1 if the lines are coincident, 2 if they are parallel,
	 *         3 if the segments intersect, 4 if only the lines intersect
	 */
	public static final int lineIntersect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4)
	{
		int denominator;
		
		int ua;
		int ub;
		
		int ua_t;
		int ub_t;

		denominator = ((y4 - y3) * (x2 - x1)) - ((x4 - x3) * (y2 - y1));
		ua_t = ((x4 - x3) * (y1 - y3)) - 
			((y4 - y3) * (x1 - x3));
		ub_t = ((x2 - x1) * (y1 - y3)) - 
			((y2 - y1) * (x1 - x3));
				
		// If both lines have same slope they are either coincident or parallel
		if (denominator == 0)
		{
			return (ua_t == 0 && ub_t == 0 ? 1 : 2);			
		}
		else
		{
			// Fixed point parameters, 65536 == 1.0
			ua = (ua_t << 16) / denominator;
			ub = (ub_t << 16) / denominator;
			if (ua >= 0 && ua <= 65536 && ub >= 0 && ub <= 65536)
			{
				return 3;		// Segment line: they DO intersect
			}
				
			return 4;			// Line: they DO intersect
		}
		
	}	
	
	public static final void loadBackgroundEffect()
	{
		// Column 5 equal to 2 loads the spark sprite; any other value loads the two snow patterns.
		if (smTerritories[DCTuxedo.smSelectedTerritory][5] == 2)
		{					
			smSparkImage = new SpriteObject(smAnimations[20], true);
		}
		else
		{	
			smSnowPattern1 = new SpriteObject(smAnimations[18], false);
			smSnowPattern2 = new SpriteObject(smAnimations[19], false);			
		}	
	}

}

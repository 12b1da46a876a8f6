/*
 * Assigns integer identifiers to named animations and sprites. The positive values run from 1 to
 * 150 in declaration order whatever the prefix, with none skipped or repeated. NULL takes 0, and
 * ITEM_COUNT is one past the last value (151), so every positive value fits as an index into a
 * table of ITEM_COUNT entries. Five names are set to -1 rather than taking a number of their own.
 * The type holds no methods and no state.
 */
package com.tornedor.tuxedo;

/**
 * An interface with only fields: each field is implicitly public static final, and a class that
 * implements it can use the names without qualification.
 */
public interface Mapper {

	/**
	 * Zero is reserved here, so numbering starts at 1 and slot 0 of a table sized by ITEM_COUNT
	 * belongs to no animation name.
	 */
	public final static int NULL					= 0;

	// MAPPER ANIME
	public final static int MAPPER_ANM_LOADING_CURTAIN		= 1;
	public final static int MAPPER_ANM_TILE_BUTTON			= 2;
	/**
	 * The three boss sets follow a stride of three: DROPPING_n = 3n, STANDING_n = 3n+1, FALL_n =
	 * 3n+2. For example, n = 2 gives 6, 7 and 8. Inserting a constant among them would break that
	 * pattern.
	 */
	public final static int MAPPER_ANM_BOSS_DROPPING_1		= 3;
	public final static int MAPPER_ANM_BOSS_STANDING_1		= 4;
	public final static int MAPPER_ANM_BOSS_FALL_1			= 5;
	public final static int MAPPER_ANM_BOSS_DROPPING_2		= 6;
	public final static int MAPPER_ANM_BOSS_STANDING_2		= 7;
	public final static int MAPPER_ANM_BOSS_FALL_2			= 8;
	public final static int MAPPER_ANM_BOSS_DROPPING_3		= 9;
	public final static int MAPPER_ANM_BOSS_STANDING_3		= 10;
	public final static int MAPPER_ANM_BOSS_FALL_3			= 11;
	public final static int MAPPER_ANM_MAP_PENGUIN_CAPTURED	= 12;
	public final static int MAPPER_ANM_SITTING				= 13;
	public final static int MAPPER_ANM_BOXING_HIT			= 14;
	public final static int MAPPER_ANM_BOXING_SPARRING		= 15;
	public final static int MAPPER_ANM_HIT_FALL				= 16;
	public final static int MAPPER_ANM_HIT_FALL_MIRROR		= 17;
	public final static int MAPPER_ANM_SNOW_1				= 18;
	public final static int MAPPER_ANM_SNOW_2				= 19;
	public final static int MAPPER_ANM_SPARKS_1				= 20;
	public final static int MAPPER_ANM_SCORECARD_STARS		= 21;
	public final static int MAPPER_ANM_TILES_PLATFORM		= 22;
	public final static int MAPPER_ANM_FLY_TAIL				= 23;
	public final static int MAPPER_ANM_FIRE_TAIL			= 24;
	public final static int MAPPER_ANM_CATAPULT_FIRE_ITEM	= 25;
	public final static int MAPPER_ANM_CATAPULT_FIRE_EFFECT	= 26;
	public final static int MAPPER_ANM_SLIDING_SPARKLES		= 27;
	public final static int MAPPER_ANM_BEARHEAD				= 28;
	public final static int MAPPER_ANM_PENGUINHEAD			= 29;
	public final static int MAPPER_ANM_ICE_HIT				= 30;
	public final static int MAPPER_ANM_WALL_HIT_DUST		= 31;
	public final static int MAPPER_ANM_WALL_HIT				= 32;
	public final static int MAPPER_ANM_CATAPULT_HIT			= 33;
	public final static int MAPPER_ANM_NUMBER_EFFECT		= 34;
	public final static int MAPPER_ANM_NUMBERS_SMALL		= 35;
	public final static int MAPPER_ANM_COMBO_NUMBERS		= 36;
	public final static int MAPPER_ANM_MATRIX_BACKGROUND	= 37;
	public final static int MAPPER_ANM_MATRIX_PENGUIN		= 38;
	public final static int MAPPER_ANM_CATAP_HEAD			= 39;
	public final static int MAPPER_ANM_PENGUIN_CAGED		= 40;

	/**
	 * The ANM_ prefix does not start a separate range; it continues the same sequence at 41, right
	 * after the last MAPPER_ANM_ value.
	 */
	public final static int ANM_PENGUIN_FLY							= 41;
	public final static int ANM_PENGUIN_START_DIVE					= 42;
	public final static int ANM_PENGUIN_DIVE						= 43;
	public final static int ANM_PENGUIN_HIT_1						= 44;
	public final static int ANM_PENGUIN_HIT_2						= 45;
	public final static int ANM_PENGUIN_HIT_3						= 46;
	public final static int ANM_PENGUIN_SLIDE						= 47;
	public final static int ANM_PENGUIN_SLIDE_45					= 48;
	public final static int ANM_PENGUIN_SLIDE_45_LEFT				= 49;
	public final static int ANM_PENGUIN_DIE							= 50;
	public final static int ANM_HELMET_1							= 51;

	public final static int ANM_CATAP_STAND							= 52;
	/**
	 * The catapult idle variants take 53 to 57 and sit between ANM_CATAP_STAND and
	 * ANM_CATAP_LAUNCH, so the prefixes interleave within one numbering.
	 */
	public final static int MAPPER_ANM_CATAPULT_IDLE_STANDONHELMET	= 53;
	public final static int MAPPER_ANM_CATAPULT_IDLE_HITWITHHELMET	= 54;
	public final static int MAPPER_ANM_CATAPULT_IDLE_CHECKHELMET	= 55;
	public final static int MAPPER_ANM_CATAPULT_IDLE				= 56;
	public final static int MAPPER_ANM_CATAPULT_IDLE_HELMETFALLS	= 57;
	public final static int ANM_CATAP_LAUNCH						= 58;
	public final static int ANM_CATAP_LAUNCH_MIRROR					= 59;
	public final static int ANM_CATAP_JUMP							= 60;
	public final static int SPR_CATAP_BOLT							= 61;
	public final static int ANM_BALLOON								= 62;
	public final static int ANM_CATAP_STUCK1						= 63;
	public final static int ANM_CATAP_STUCK2						= 64;
	public final static int MAPPER_ANM_HIT							= 65;

	public final static int MAPPER_ANM_BEAR_EAT		= 66;
	public final static int MAPPER_ANM_BEAR_MUSIC	= 67;
	public final static int MAPPER_ANM_BEAR_SWAY	= 68;
	public final static int MAPPER_ANM_BEAR_HIT		= 69;
	public final static int ANM_CATAP_PERFECT		= 70;
	public final static int ANM_CATAP_SWING			= 71;
	public final static int ANM_CATAP_1				= 72;
	public final static int ANM_CATAP_2				= 73;
	public final static int ANM_CATAP_WALK			= 74;
	public final static int ANM_CATAP_WALK_MIRROR	= 75;
	/**
	 * -1 lies outside 0 to ITEM_COUNT-1 and is shared by four other names, so an equality test
	 * cannot tell these names apart. The next constant takes 76, so no number is used up.
	 */
	public final static int SPR_CATAP_ROPE			= -1;
	public final static int SPR_CATAP_ROPE_DOT		= 76;
	public final static int ANM_CATAP_SWING_GRAB	= 77;
	public final static int ANM_CATAP_SPRING		= 78;
	public final static int ANM_PENGUIN_SLIDE_LEFT	= 79;
	public final static int ANM_HUD_NUMBERS			= 80;
	public final static int ANM_HUD_PENGUINMETER			= 81;
	public final static int ANM_HUD_PENGUINMETER_NUMBERS	= 82;
	public final static int ANM_NODE						= 83;
	public final static int ANM_NODE_INACTIVE				= 84;
	public final static int ANM_TARGET_INACTIVE				= 85;
	public final static int ANM_TARGET_ACTIVE				= 86;
	public final static int ANM_TARGET_CONQUERED			= 87;
	public final static int ANM_TARGET_BONUS				= 88;
	public final static int ANM_FLAG_PENGUIN				= 89;
	public final static int MAPPER_ANM_MAP_BASE				= 90;
	public final static int ANM_MAP_STARS					= 91;
	public final static int ANM_MAP_CITY					= 92;
	public final static int ANM_MAP_DECO_1					= 93;
	public final static int ANM_MAP_DECO_2					= 94;
	public final static int ANM_MAP_DECO_3					= 95;
	public final static int ANM_MAP_DECO_4					= 96;

	public final static int ANM_BOX					= 97;
	public final static int ANM_SELECTED			= 98;
	/**
	 * The four arrows take 99 to 102 in the order up, right, down, left.
	 */
	public final static int MAPPER_ANM_ARROW_U		= 99;
	public final static int MAPPER_ANM_ARROW_R		= 100;
	public final static int MAPPER_ANM_ARROW_D		= 101;
	public final static int MAPPER_ANM_ARROW_L		= 102;
	/**
	 * The strategy arrows go N, W, E, S rather than the clockwise order above. Each MOVE value is
	 * its BEAR value plus 4; for example, W gives 104 and 108.
	 */
	public final static int MAPPER_ANM_STRATEGY_ARROW_N_BEAR	= 103;
	public final static int MAPPER_ANM_STRATEGY_ARROW_W_BEAR	= 104;
	public final static int MAPPER_ANM_STRATEGY_ARROW_E_BEAR	= 105;
	public final static int MAPPER_ANM_STRATEGY_ARROW_S_BEAR	= 106;
	public final static int MAPPER_ANM_STRATEGY_ARROW_N_MOVE	= 107;
	public final static int MAPPER_ANM_STRATEGY_ARROW_W_MOVE	= 108;
	public final static int MAPPER_ANM_STRATEGY_ARROW_E_MOVE	= 109;
	public final static int MAPPER_ANM_STRATEGY_ARROW_S_MOVE	= 110;
	/**
	 * The 1TO5 and MORE_1 entries take consecutive numbers, while MORE_2 is -1. The bear entries
	 * below follow the same layout at 113 and 114.
	 */
	public final static int MAPPER_ANM_PENGUINS_1TO5	= 111;
	public final static int MAPPER_ANM_PENGUINS_MORE_1	= 112;
	public final static int MAPPER_ANM_PENGUINS_MORE_2	= -1;
	public final static int MAPPER_ANM_BEARS_1TO5		= 113;
	public final static int MAPPER_ANM_BEARS_MORE_1		= 114;
	public final static int MAPPER_ANM_BEARS_MORE_2		= -1;
	public final static int MAPPER_ANM_BUBBLE_GREAT		= 115;
	public final static int MAPPER_ANM_BUBBLE_OOPS		= 116;
	public final static int MAPPER_ANM_BUBBLE_NICE		= 117;

	/**
	 * ANM_INTRO_n equals 117 + n, so 8 gives 125; the background frame follows at 126.
	 */
	public final static int ANM_INTRO_1		= 118;
	public final static int ANM_INTRO_2		= 119;
	public final static int ANM_INTRO_3		= 120;
	public final static int ANM_INTRO_4		= 121;
	public final static int ANM_INTRO_5		= 122;
	public final static int ANM_INTRO_6		= 123;
	public final static int ANM_INTRO_7		= 124;
	public final static int ANM_INTRO_8		= 125;
	public final static int ANM_INTRO_8_BG	= 126;

	/**
	 * Layer 3 has no HORIZON entry, so the SKY values have no fixed stride: layers 1 to 4 give
	 * 127, 129, 131 and 132.
	 */
	public final static int ANM_PARALLAX_1_SKY		= 127;
	public final static int ANM_PARALLAX_1_HORIZON	= 128;
	public final static int ANM_PARALLAX_2_SKY		= 129;
	public final static int ANM_PARALLAX_2_HORIZON	= 130;
	public final static int ANM_PARALLAX_3_SKY		= 131;
	public final static int ANM_PARALLAX_4_SKY		= 132;
	public final static int ANM_PARALLAX_4_HORIZON	= 133;

	public final static int ANM_LOADING_1		= 134;
	public final static int ANM_LOADING_2		= 135;
	public final static int ANM_LOADING_3		= 136;
	public final static int ANM_LOADING_4		= 137;
	/**
	 * Each INACTIVE road equals its active form plus 1: 138/139 horizontal and 140/141 vertical.
	 */
	public final static int ANM_ROAD_HORIZONTAL			= 138;
	public final static int ANM_ROAD_HORIZONTAL_INACTIVE = 139;
	public final static int ANM_ROAD_VERTICAL			 = 140;
	public final static int ANM_ROAD_VERTICAL_INACTIVE	 = 141;
	public static final int ANM_BATTLE_DUSTCLOUD		= 142;
	public static final int ANM_BATTLE_DUSTCLOUD_DISSIPATE = 143;
	public static final int ANM_BATTLE_JUMPIN_BEAR		= 144;
	public static final int ANM_BATTLE_JUMPIN_PENGUIN	= 145;
	public static final int ANM_BATTLE_JUMPOUT_BEAR	= -1;
	public static final int ANM_BATTLE_JUMPOUT_PENGUIN = -1;
	public static final int ANM_BATTLE_VICTORY_BEAR	= 146;
	public static final int ANM_BATTLE_VICTORY_PENGUIN = 147;
	/**
	 * Takes 148, far from MAPPER_ANM_PENGUIN_CAGED at 40, because it was appended at the end of
	 * the sequence.
	 */
	public static final int MAPPER_ANM_PENGUIN_CAGED_FREE = 148;
	public static final int ANM_OUTRO				= 149;
	/**
	 * ITEM_COUNT is computed from this constant as 150 + 1 = 151, so a table sized by it has slots
	 * 0 to 150. A value of 151 or above would fall outside it.
	 */
	public static final int ANM_HUD_SCORE_STAR		= 150;

	// TOTAL ANIMATIONS
	public final static int ITEM_COUNT = ANM_HUD_SCORE_STAR+1; // Update this if you add new animations
}

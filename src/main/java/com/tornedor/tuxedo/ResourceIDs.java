/*
 * Gathers the integer IDs the game uses to pick its packed resources: font and level data, sounds,
 * images, sprites, animations, palette and pixel data blocks, and button and screen images, plus
 * one file name string and one switch. Every field sits in an interface, so each is implicitly
 * public static final. Each is also a compile-time constant that javac copies into the classes
 * reading it, so a changed value reaches them only when they are recompiled. Entries set to
 * RID_INVALID hold -1, below every other value here, so one comparison with RID_INVALID separates
 * those entries from the rest.
 */
package com.tornedor.tuxedo;

/**
 * Holds no methods. A class that implements this interface inherits every constant and can name
 * them without the ResourceIDs prefix, while other classes write ResourceIDs.NAME. Apart from -1,
 * the values fall in three bands that cannot overlap: 0x0001xxxx (65536 and up) for most assets,
 * 0x00001A05 through 0x00001A4D (6661 to 6733) for button and screen images, and the lone decimal
 * 2001.
 */
public interface ResourceIDs
{
	/**
	 * Declared without final, yet as an interface field it is final anyway, so no code can assign
	 * it. Dozens of entries below are initialised from it, so editing this one literal changes all
	 * of them together. A replacement value that fell inside one of the bands used here would
	 * compare equal to a real ID.
	 */
	public static int	RID_INVALID	= -1;
	/**
	 * A hand-kept count. Nothing here computes it from the IMG_ entries, so adding or removing an
	 * image ID leaves it at 14 until it is edited too.
	 */
	public static final int NUMBER_OF_IMAGES = 14;
	/**
	 * Another hand-kept literal, not derived from the IDs below. For scale, the highest 0x0001 ID
	 * in this interface, RID_DAT_MAPPING at 0x0001041E, has a low half of 0x41E, which is 1054.
	 */
	public static final int NUMBER_OF_RESOURCES = 1134;
	
	/** Resources */
	public static final int RID_DAT_FONT_HEAVY         					= 0x00010000; // Font metrics data
	/**
	 * RID_DAT_FONT_HEAVY above takes 0x00010000, the bottom of the asset band, with this light
	 * variant next and level data at 0x00010002. The sixteen values 0x00010000 through 0x0001000F
	 * all go to the RID_ entries here and ANM_CATAPULT_SWING, and the pixel data run starts right
	 * after them at 0x00010010 (65552).
	 */
	public static final int RID_DAT_FONT_LIGHT         					= 0x00010001; // Font metrics data
	public static final int RID_DAT_LEVELS         						= 0x00010002; // Level data
	/**
	 * Equals RID_INVALID. RID_DAT_MAPPING further down is a distinct positive ID, and neither is
	 * derived from the other.
	 */
	public static final int RID_LOCALIZATION_MAPPING           			= RID_INVALID; // Language mapping file
	
	/**
	 * Both menu arrow graphics equal RID_INVALID. The SPR_ARROW_ entries in the sprite section
	 * hold positive values for up and down, and their left and right forms are -1 as well.
	 */
	public static final int RID_GFX_LEFT_ARROW         = RID_INVALID; // arrows for menu images etc.
	public static final int RID_GFX_RIGHT_ARROW       = RID_INVALID; // arrows for menu images etc.
	/**
	 * Declared out of value order: 0x0001000B lies between RID_GFX_LOGO (0x0001000A) and
	 * RID_GFX_MENU_SCROLL (0x0001000C), which come later. IMG_SOFTKEY_ICON in the image section
	 * has a different value, 0x000100D5, so the two names are not interchangeable.
	 */
	public static final int RID_GFX_SOFTKEY_ICON        				= 0x0001000B; // images in softkey bar
    /**
     * This entry and the three numbered RID_GFX_GMG_GAME_ entries all resolve to -1, so they
     * compare equal to each other and to RID_INVALID.
     */
    public static final int RID_GFX_PREVIEW_TAG                         = RID_INVALID;
    public static final int RID_GFX_GMG_GAME_1                          = RID_INVALID;
    public static final int RID_GFX_GMG_GAME_2                          = RID_INVALID;
    public static final int RID_GFX_GMG_GAME_3                          = RID_INVALID;
	/**
	 * 0x00010008 (65544) is the first image-type value in the low block, directly after the five
	 * sound IDs at 0x00010003 through 0x00010007.
	 */
	public static final int RID_GFX_DC_LOGO                             = 0x00010008; // tornedor logo image
    public static final int RID_GFX_FREE_TRIAL_LOGO                     = RID_INVALID;
    public static final int RID_GFX_SOFTKEY_RETURN                      = RID_INVALID;
	/**
	 * The title and logo images take the consecutive values 0x00010009 and 0x0001000A (65545 and
	 * 65546).
	 */
	public static final int RID_GFX_TITLE								= 0x00010009; // game title image
	public static final int RID_GFX_LOGO                               = 0x0001000A; // logo image
	/**
	 * 0x0001000C. The two font images follow at 0x0001000D and 0x0001000E, in the same
	 * heavy-then-light order as the font data pair at 0x00010000 and 0x00010001.
	 */
	public static final int RID_GFX_MENU_SCROLL                        = 0x0001000C; // images for scrollary menu buttons
	public static final int RID_GFX_FONT_HEAVY         = 0x0001000D; // Font image
	public static final int RID_GFX_FONT_LIGHT         =0x0001000E ; // Font image
	/**
	 * The only decimal ID outside the pixel data run. 2001 is 0x7D1, far below both the 0x00001Axx
	 * button band (which starts at 6661) and the 0x0001xxxx asset band (65536 and up), so it
	 * cannot collide with either.
	 */
	public static final int RID_GFX_SOUND_ICON_MUTED                    = 2001;
	/**
	 * The sound IDs here and in the catapult and strategy entries below take the consecutive
	 * values 0x00010003 through 0x00010007. They sit between the data IDs at 0x00010000 to
	 * 0x00010002 and the image IDs from 0x00010008.
	 */
	public static final int RID_SND_TITLE         						= 0x00010003; // menu
	public static final int RID_SND_EFFECT         						= 0x00010004;
	public static final int RID_SND_MAP				                = 0x00010005;
	/**
	 * RID_SND_EMPTY is -1 rather than an ID of its own, so it equals RID_INVALID and every other
	 * unassigned entry.
	 */
	public static final int RID_SND_EMPTY         = RID_INVALID;
	public static final int RID_SND_CATAPULT	          = 0x00010006; // Catapult sound
	public static final int RID_SND_STRATEGY                           = 0x00010007; // Strategy music
	/**
	 * Set to RID_INVALID, so no positive virtual key pad image ID exists in this table.
	 */
	public static final int RID_GFX_VIRTUAL_KEY_PAD                    = RID_INVALID;
	
	/**
	 * All seven RID_SND_FX_ entries equal -1. Java rejects duplicate case constants, so no two of
	 * them could appear as separate case labels in one switch.
	 */
	public static final int RID_SND_FX_HITABEAR = RID_INVALID;
	public static final int RID_SND_FX_DYNAMITE = RID_INVALID;
	public static final int RID_SND_FX_SPECIAL_PENGUIN_FLY = RID_INVALID;
	public static final int RID_SND_FX_CATAP1 = RID_INVALID;
	public static final int RID_SND_FX_CATAP2 = RID_INVALID;
	public static final int RID_SND_FX_NINJA_MOVE = RID_INVALID;
    public static final int RID_SND_FX_MENUCLICK = RID_INVALID;

	/** Images */
	public static final int IMG_SOUND_ICON       						= 0x000100B2;
	/**
	 * 0x000100D5 is 65749. PIXELDATA_154 is 65748 and PIXELDATA_155 is 65750, so the pixel data
	 * run skips exactly the value this name holds.
	 */
	public static final int IMG_SOFTKEY_ICON  							= 0x000100D5;
	public static final int IMG_SUMEA         							= 0x000100BB;
	/**
	 * 0x000100D0 is 65744, the value left out between PIXELDATA_151 (65743) and PIXELDATA_152
	 * (65745).
	 */
	public static final int IMG_MAP_HEXTILES         					= 0x000100D0;
	/**
	 * IMG_MAP_RECTILES, IMG_TORNEDOR_SPLASH and IMG_TILESET_LOWEND are RID_INVALID.
	 */
	public static final int IMG_MAP_RECTILES  							= RID_INVALID;
	public static final int IMG_TORNEDOR_SPLASH  							= RID_INVALID;
	public static final int IMG_TILESET_LOWEND  							= RID_INVALID;		
	
	/**
	 * The three chapter tile sets are not in ascending value order: chapter 1 is 0x000101BC,
	 * chapter 2 is 0x000101C1 and chapter 3 is 0x000101B8. A chapter's tile ID therefore cannot be
	 * found by adding the chapter number to a base value; pick the constant by name.
	 */
	public static final int IMG_TILES_CHAPTER_1  						= 0x000101BC;
	public static final int IMG_TILES_CHAPTER_2  						= 0x000101C1;
	public static final int IMG_TILES_CHAPTER_3  						= 0x000101B8;
	
	/**
	 * Of the three tile variants here, only the ice set has a value, 0x000101BA (65978). The dark
	 * set and the low ice set are -1.
	 */
	public static final int IMG_TILES_DARK  							= RID_INVALID;
	public static final int IMG_TILES_ICE  								= 0x000101BA;
	public static final int IMG_TILES_ICE_LOW  							= RID_INVALID;
	/**
	 * An ANM_ name declared among the images. 0x000103B8 is 66488, the value skipped between
	 * PIXELDATA_773 (66487) and PIXELDATA_774 (66489).
	 */
	public static final int ANM_MAP_BONUS_PENGUINCITY  		= 0x000103B8;
	/**
	 * 0x00010346 is 66374, between PIXELDATA_683 (66373) and PIXELDATA_684 (66375).
	 */
	public static final int IMG_STRATEGY_MAP_TILES  = 0x00010346;
	
	public static final int IMG_TILES_ALPHA_NEWTEST 					= RID_INVALID;

	/** Sprites */
	public static final int SPR_ICON_ABOUT								= 0x00010017;
	/**
	 * Menu icon sprites: settings is 0x000100B4 (65716) and play is 0x000100A9 (65705).
	 * SPR_ICON_ABOUT just above is 0x00010017 (65559), the gap between PIXELDATA_6 and
	 * PIXELDATA_7.
	 */
	public static final int SPR_ICON_SETTINGS	= 0x000100B4;
	public static final int SPR_ICON_PLAY	   = 0x000100A9;
	/**
	 * 0x00010032 is 65586, the value the pixel data run leaves out between PIXELDATA_29 (65585)
	 * and PIXELDATA_30 (65587).
	 */
	public static final int SPR_BASE_BOLT   	= 0x00010032;
	/**
	 * Music off and music on are far apart, 0x00010037 and 0x00010081, so an off ID cannot be
	 * computed from the on ID by an offset. The same holds for the sound effect pair (0x000100F6
	 * on, 0x00010059 off). The vibration pair happens to differ by two, 0x00010129 and 0x0001012B.
	 */
	public static final int SPR_ICON_MUSIC_OFF 	= 0x00010037;
	/**
	 * Equals RID_INVALID.
	 */
	public static final int SPR_ICON_GETMOREGAMES = RID_INVALID;
	/**
	 * 0x00010040 is 65600, between PIXELDATA_39 (65599) and PIXELDATA_40 (65601).
	 */
	public static final int SPR_ICON_MULTIPLAYER = 0x00010040;
	public static final int SPR_ICON_MUSIC = 0x00010081;
	public static final int SPR_ICON_SINGLEPLAYER = 0x000100B6;
	/**
	 * 0x0001005B is 65627. Together with SPR_ICON_SOUNDEFFECTS_OFF at 0x00010059 (65625), it
	 * accounts for the one-value gaps on either side of PIXELDATA_62 (65626).
	 */
	public static final int SPR_ICON_LOCK = 0x0001005B	;
	public static final int SPR_ICON_SOUNDEFFECTS = 0x000100F6;
	public static final int SPR_ICON_SOUNDEFFECTS_OFF = 0x00010059;
	/**
	 * 0x000100FC is 65788, and SPR_ICON_LANGUAGE three lines down is 0x000100FE (65790). They fill
	 * the gaps after PIXELDATA_181 (65787) and PIXELDATA_182 (65789).
	 */
	public static final int SPR_ICON_STAR = 0x000100FC;
	public static final int SPR_ICON_VIBRATION = 0x00010129;
	public static final int SPR_ICON_VIBRATION_OFF = 0x0001012B;
	public static final int SPR_ICON_LANGUAGE = 0x000100FE;
	public static final int SPR_ICON_INSTRUCTIONS = 0x00010100;
	public static final int SPR_ICON_MAINMENU = 0x0001006F;	
	public static final int SPR_ICON_MOBILELEAGUE = 0x000100F7;	
	public static final int SPR_ICON_TELLAFRIEND = 0x000100EE;
	/**
	 * Reset and restart are separate icons, 0x00010084 (65668) and 0x00010094 (65684), sixteen
	 * apart.
	 */
	public static final int SPR_ICON_RESET = 0x00010084;
	public static final int SPR_ICON_RESTART = 0x00010094;
	public static final int SPR_ICON_CONTINUE = 0x000100EC;
	/**
	 * Equals RID_INVALID, unlike the continue icon above it.
	 */
	public static final int SPR_ICON_EXIT = RID_INVALID;
	/**
	 * Two arrow sets exist, numbered 1 and 2, and in each only up and down are assigned: set 1
	 * uses 0x000100EA and 0x00010116, set 2 uses 0x00010071 and 0x00010136. All four left and
	 * right entries equal RID_INVALID. The up-to-down distance differs between the sets (0x2C
	 * against 0xC5), so one set's IDs cannot be derived from the other's.
	 */
	public static final int SPR_ARROW_UP1							= 0x000100EA;	
	public static final int SPR_ARROW_DOWN1						= 0x00010116;
	public static final int SPR_ARROW_LEFT1						= RID_INVALID;
	public static final int SPR_ARROW_RIGHT1						= RID_INVALID;
	public static final int SPR_ARROW_UP2							= 0x00010071;	
	public static final int SPR_ARROW_DOWN2						= 0x00010136;
	public static final int SPR_ARROW_LEFT2						= RID_INVALID;
	public static final int SPR_ARROW_RIGHT2						= RID_INVALID;
	/**
	 * The plain rope sprite is -1. The rope dot has 0x00010102 (65794), the value between
	 * PIXELDATA_184 (65793) and PIXELDATA_185 (65795).
	 */
	public static final int SPR_ROPE								= RID_INVALID;
	public static final int SPR_ROPE_DOT							= 0x00010102;
	/**
	 * Both -1. ANM_TILES_PLATFORM further down holds 0x000101EF.
	 */
	public static final int SPR_TILES_PLATFORM					= RID_INVALID;
	public static final int SPR_TARGE							= RID_INVALID;
	
	/**
	 * The nine skill sprites take every even value from 0x000103D8 to 0x000103E8, but not in
	 * declaration order: dynamite is the lowest, 0x3D8, and ninja the highest, 0x3E8. A position
	 * in this list times two plus a base therefore does not give the ID. In decimal they run from
	 * 66520 to 66536, and the odd values between them belong to PIXELDATA_799 through
	 * PIXELDATA_806.
	 */
	public static final int SPR_SKILL_TRIPLETS	= 0x000103DA; //HUD icons
	public static final int SPR_SKILL_DYNAMITE	= 0x000103D8; //HUD icons
	public static final int SPR_SKILL_ICEBREAKER  =  0x000103DE; 
	public static final int SPR_SKILL_NINJA  =  0x000103E8; 
	public static final int SPR_SKILL_NINJA_DOUBLE  =  0x000103DC; 
	public static final int SPR_SKILL_RUBBER  =  0x000103E0; 
	public static final int SPR_SKILL_RUBBER_SUPER  =  0x000103E6; 
	public static final int SPR_SKILL_TWINS  =  0x000103E2; 
    /**
     * Fire uses 0x000103E4 (66532), between PIXELDATA_804 (66531) and PIXELDATA_805 (66533).
     */
    public static final int SPR_SKILL_FIRE  =  0x000103E4;

	/** Animations */
	public static final int ANM_ICON_NORMAL	= 		RID_INVALID;

	/**
	 * There are eight ANM_SKILL_ entries and all are -1, while the matching SPR_SKILL_ sprites
	 * above all have positive values. The ice breaker sprite has no ANM_SKILL_ name at all.
	 */
	public static final int ANM_SKILL_DYNAMITE			= RID_INVALID;
	public static final int ANM_SKILL_FIRE				= RID_INVALID;
	public static final int ANM_SKILL_NINJA				= RID_INVALID;
	public static final int ANM_SKILL_NINJA_DOUBLE			= RID_INVALID;
	public static final int ANM_SKILL_RUBBER			= RID_INVALID;
	public static final int ANM_SKILL_RUBBER_SUPER			= RID_INVALID;
	public static final int ANM_SKILL_TRIPLETS			= RID_INVALID;
	public static final int ANM_SKILL_TWINS				= RID_INVALID;
	
	/**
	 * 0x00010134 is 65844, between PIXELDATA_222 (65843) and PIXELDATA_223 (65845). ANM_SPARKS_1
	 * next is 0x000101FC (66044).
	 */
	public static final int ANM_BALLOON_SMALL			= 0x00010134;
	public static final int ANM_SPARKS_1				= 0x000101FC;
	public static final int ANM_CLOUD_2				= RID_INVALID;
	public static final int ANM_SUN_ALPHA				= RID_INVALID;
	/**
	 * Sway and poof take 0x00010138 and 0x0001012F. The low poof variant two lines down is -1.
	 */
	public static final int ANM_SWAY				= 0x00010138;
	public static final int ANM_POOF				= 0x0001012F;
	public static final int ANM_POOF_LOW				= RID_INVALID;
	public static final int ANM_DANCE				= RID_INVALID;
	/**
	 * Each catapult animation here comes paired with a _LOW variant. In every catapult pair the
	 * _LOW name is -1 while the main name has a value, for example idle at 0x0001011B (65819)
	 * against ANM_CATAPULT_IDLE_LOW = RID_INVALID.
	 */
	public static final int ANM_CATAPULT_IDLE				= 0x0001011B;
	public static final int ANM_CATAPULT_IDLE_LOW				= RID_INVALID;
	public static final int ANM_CATAPULT_HEAD				= 0x0001014C;
	public static final int ANM_CATAPULT_HEAD_LOW				= RID_INVALID;
	public static final int ANM_CATAPULT_STAND				= 0x000100F0;
	/**
	 * 0x0001000F (65551) is the last value in the low block from 0x00010000 to 0x0001000F,
	 * directly below PIXELDATA_0 at 65552.
	 */
	public static final int ANM_CATAPULT_SWING				= 0x0001000F;
	public static final int ANM_CATAPULT_SWING_LOW				= RID_INVALID;
	public static final int ANM_CATAPULT_WALK				= 0x00010079;
	public static final int ANM_CATAPULT_WALK_LOW				= RID_INVALID;
	/**
	 * Mirrored walk and mirrored launch have their own IDs, 0x00010120 and 0x0001038B. They are
	 * not offsets from the unmirrored 0x00010079 and 0x00010091.
	 */
	public static final int ANM_CATAPULT_WALK_MIRROR				= 0x00010120;
	public static final int ANM_CATAPULT_WALK_MIRROR_LOW				= RID_INVALID;
	public static final int ANM_CATAPULT_SPRING				= 0x00010042;
	public static final int ANM_CATAPULT_SPRING_LOW				= RID_INVALID;
	/**
	 * 0x00010068 is 65640, the value skipped between PIXELDATA_72 (65639) and PIXELDATA_73
	 * (65641).
	 */
	public static final int ANM_CATAPULT_SWING_GRAB				= 0x00010068;
	public static final int ANM_CATAPULT_LAUNCH				= 0x00010091;
	public static final int ANM_CATAPULT_LAUNCH_MIRROR				= 0x0001038B;
	public static final int ANM_CATAPULT_JUMP				= 0x0001003A;
	public static final int ANM_CATAPULT_JUMP_LOW				= RID_INVALID;
	/**
	 * 0x000102C5 (66245) and ANM_MAP_TARGET_CONQUERED_NEW at 0x000102C4 (66244) together fill the
	 * two-value gap between PIXELDATA_570 (66243) and PIXELDATA_571 (66246).
	 */
	public static final int ANM_CATAPULT_PERFECT_HIT				= 0x000102C5;
	public static final int ANM_CATAPULT_PERFECT_HIT_LOW				= RID_INVALID;
/**
 * 0x000101DE (66014) and ANM_ICE_HIT at 0x000101DF (66015) fill the gap between PIXELDATA_370
 * (66013) and PIXELDATA_371 (66016).
 */
public static final int ANM_CATAPULT_HIT				= 0x000101DE;
/**
 * ANM_CATAPULT_1 and the fire effect are adjacent, 0x000102D2 and 0x000102D1 (66258 and 66257).
 * They are the two values missing between PIXELDATA_581 (66256) and PIXELDATA_582 (66259).
 * ANM_CATAPULT_2 is 0x000102DF (66271).
 */
public static final int ANM_CATAPULT_1				        = 0x000102D2;
public static final int ANM_CATAPULT_2				        = 0x000102DF;
public static final int ANM_CATAPULT_FIRE_EFFECT				= 0x000102D1;

	/**
	 * Two perfect-hit animations exist: this one at 0x00010096 and ANM_CATAPULT_PERFECT_HIT at
	 * 0x000102C5. Both _LOW forms are -1.
	 */
	public static final int ANM_PERFECT_HIT				= 0x00010096;
	public static final int ANM_PERFECT_HIT_LOW				= RID_INVALID;

	/**
	 * Smash 1 is 0x0001010B (65803) and smash 2 is 0x00010029 (65577), so the numbered smashes do
	 * not ascend with their number. Smash 3 is -1.
	 */
	public static final int ANM_SMASH_1				= 0x0001010B;
/**
 * The fall after a hit and its mirror are 0x00010299 (66201) and 0x00010358 (66392). The mirror
 * and ANM_BATTLESCREEN_DUSTCLOUD_DISSIPATE (0x00010357) fill the gap between PIXELDATA_695 (66390)
 * and PIXELDATA_696 (66393).
 */
public static final int ANM_HIT_FALL				= 0x00010299;
public static final int ANM_HIT_FALL_MIRROR				= 0x00010358;

	public static final int ANM_SMASH_2				= 0x00010029;
	public static final int ANM_SMASH_3					= RID_INVALID;
	/**
	 * Each hit animation has a positive main ID and a -1 _LOW form: plain at 0x0001012C, 1 at
	 * 0x0001006A, 2 at 0x00010019 and 3 at 0x00010104. As with the smashes, the number in the name
	 * does not order the values.
	 */
	public static final int ANM_HIT				= 0x0001012C;
	public static final int ANM_HIT_LOW				= RID_INVALID;
	public static final int ANM_HIT_1				= 0x0001006A;
	public static final int ANM_HIT_1_LOW				= RID_INVALID;
	public static final int ANM_HIT_2				= 0x00010019;
	public static final int ANM_HIT_2_LOW				= RID_INVALID;
	public static final int ANM_HIT_3				= 0x00010104;
	public static final int ANM_HIT_3_LOW				= RID_INVALID;
	/**
	 * Double hit, drinking, sleep and playing are -1. Eat (0x0001004A) and sitting (0x0001035E)
	 * are the only two in this run of six with values.
	 */
	public static final int ANM_DOUBLE_HIT 							= RID_INVALID;
	public static final int ANM_DRINKING 							= RID_INVALID;
	public static final int ANM_EAT 	= 0x0001004A;
	public static final int ANM_SLEEP 								= RID_INVALID;
	public static final int ANM_PLAYING 								= RID_INVALID;
	public static final int ANM_SITTING 								= 0x0001035E;
	/**
	 * 0x000100C5 is 65733, between PIXELDATA_142 (65732) and PIXELDATA_143 (65734). The low die
	 * form is -1.
	 */
	public static final int ANM_DIE										= 0x000100C5;
	public static final int ANM_DIE_LOW									= RID_INVALID;
	/**
	 * The four ANM_DECO_ entries, mountain, volcano, whale and hill, all have IDs (0x00010082,
	 * 0x00010034, 0x000100D7, 0x000100AD). The four ANM_MOUNTAIN_ entries that follow are -1.
	 */
	public static final int ANM_DECO_MOUNTAIN 	= 0x00010082;
	public static final int ANM_DECO_VOLCANO 	=	0x00010034;
	public static final int ANM_DECO_WHALE 	  = 0x000100D7;
	public static final int ANM_DECO_HILL 	  = 0x000100AD;
	public static final int ANM_MOUNTAIN_HILLS 	      = RID_INVALID;
	public static final int ANM_MOUNTAIN_ROCK_1    					= RID_INVALID;
	public static final int ANM_MOUNTAIN_ROCK_2    					= RID_INVALID;
	public static final int ANM_MOUNTAIN_WATERPOOL    = RID_INVALID;
	/**
	 * The four slide entries, ANM_SLIDE, ANM_SLIDE_LEFT, ANM_SLIDE45_LEFT and ANM_SLIDE45, hold
	 * 0x000100F9, 0x000100B8, 0x000100E7 and 0x00010118. Each left form is a separate ID, not an
	 * offset from its partner.
	 */
	public static final int ANM_SLIDE				= 0x000100F9;
	public static final int ANM_SLIDE_LEFT				= 0x000100B8;
	public static final int ANM_SLIDE45_LEFT				= 0x000100E7;
	public static final int ANM_SLIDE45				= 0x00010118;
	/**
	 * Start dive, 0x00010114 (65812), is the gap between PIXELDATA_199 (65811) and PIXELDATA_200
	 * (65813). The dive itself is 0x000100AB.
	 */
	public static final int ANM_START_DIVE				= 0x00010114;
	public static final int ANM_START_DIVE_LOW				= RID_INVALID;
	public static final int ANM_DIVE				= 0x000100AB;
	/**
	 * Both -1. ANM_FLY further down holds 0x000100E4.
	 */
	public static final int ANM_FLY_LOW				= RID_INVALID;
	public static final int ANM_FLYBY_2				= RID_INVALID;
	/**
	 * 0x00010073 is 65651, the value skipped between PIXELDATA_79 (65650) and PIXELDATA_80
	 * (65652).
	 */
	public static final int ANM_HELMET				= 0x00010073;
	public static final int ANM_MUSIC				= 0x000100BD;
	public static final int ANM_MUSIC_LOW				= RID_INVALID;
	/**
	 * The meter and its number strip are 0x0001005D (65629) and 0x00010086 (65670). Each sits in a
	 * one-value gap of the pixel data run, after PIXELDATA_63 and PIXELDATA_93 respectively.
	 */
	public static final int ANM_PENGUINMETER				= 0x0001005D;
	public static final int ANM_PENGUINMETER_NUMBERS				= 0x00010086;
	public static final int ANM_PENGUINHEAD				= 0x00010389;
	public static final int  ANM_SLIDING_SPARKLES				= 0x000101EA;
	/**
	 * Four number-type animations: combo numbers at 0x000101B7, numbers at 0x0001013F, small
	 * numbers at 0x000101AC and the number effect at 0x000101CA. None is derived from another.
	 */
	public static final int ANM_COMBO_NUMBERS	= 0x000101B7;
    public static final int ANM_NUMBERS                                 = 0x0001013F;
    public static final int ANM_NUMBERS_SMALL                           = 0x000101AC;
	/**
	 * The scorecard stars at 0x000101BE (65982) and the single score star at 0x0001040E (66574)
	 * are far apart. The low star form is -1.
	 */
	public static final int ANM_SCORECARD_STARS	= 0x000101BE;
	public static final int ANM_SCORE_STAR	= 0x0001040E;
	public static final int ANM_STARSLOW	= RID_INVALID;
	public static final int ANM_NUMBER_EFFECT				= 0x000101CA;
    /**
     * 0x0001016D (65901) and 0x0001016F (65903) are single-value gaps on either side of
     * PIXELDATA_275 (65902).
     */
    public static final int ANM_MATRIX                                  = 0x0001016D;
    public static final int ANM_MATRIX_BACKGROUND                       = 0x0001016F;
	public static final int ANM_MOUNTAIN_HORIZON = RID_INVALID;
	/**
	 * 0x0001005F is 65631, between PIXELDATA_64 (65630) and PIXELDATA_65 (65632).
	 */
	public static final int ANM_TEXTBOX	= 0x0001005F;
		public static final int ANM_COLLISION   = RID_INVALID;
		public static final int ANM_FLY   = 0x000100E4;
		/**
		 * Loading screens 1 and 2 here are 0x00010239 and 0x00010285. Screens 3 and 4 are declared
		 * much later at 0x000103D7 and 0x000103C3, so the four are not contiguous and 4 is lower
		 * than 3.
		 */
		public static final int ANM_LOADING_SCREEN1			 = 0x00010239;
		public static final int ANM_LOADING_SCREEN2			 = 0x00010285;

		/**
		 * The backdrop names carry a scene number from 1 to 4: ocean horizon and sky, mountain
		 * horizon and sky, a single cave entry, and catapult horizon and sky. Scene 2 has its sky
		 * at 0x000101F2, below its horizon at 0x000101F4, the reverse of scenes 1 and 4. Horizon
		 * and sky therefore cannot be paired by a fixed offset.
		 */
		public static final int ANM_1_OCEAN_HORIZON					= 0x000101C5;
		public static final int ANM_1_OCEAN_SKY						= 0x000101C7;
		public static final int ANM_2_MOUNTAIN_HORIZON				= 0x000101F4;
		public static final int ANM_2_MOUNTAIN_SKY					= 0x000101F2;
		public static final int ANM_3_CAVE							= 0x00010293;
		public static final int ANM_4_CATAPULT_HORIZON				= 0x00010295;
		public static final int ANM_4_CATAPULT_SKY					= 0x00010297;
		
		/**
		 * Of the six snow layers, only 1 (0x000101FA) and 5 (0x000101F6) have values. Layers 2, 3,
		 * 4 and 6 are -1.
		 */
		public static final int ANM_SNOW_1			 				= 0x000101FA;
		public static final int ANM_SNOW_2			 				= RID_INVALID;
		public static final int ANM_SNOW_3			 				= RID_INVALID;
		public static final int ANM_SNOW_4			 				= RID_INVALID;
		public static final int ANM_SNOW_5			 				= 0x000101F6;
		public static final int ANM_SNOW_6			 				= RID_INVALID;
		/**
		 * All seven ANM_BEACH_ entries are -1, so no beach name has a positive ID here.
		 */
		public static final int ANM_BEACH_BOAT						= RID_INVALID;
		public static final int ANM_BEACH_SHORE						= RID_INVALID;
		public static final int ANM_BEACH_SUN_FACES					= RID_INVALID;
		public static final int ANM_BEACH_SUN_REFLECTION			= RID_INVALID;
		public static final int ANM_BEACH_CLOUD						= RID_INVALID;
		public static final int ANM_BEACH_CLOUD_BIG					= RID_INVALID;
		public static final int ANM_BEACH_CLOUD_SMALL				= RID_INVALID;

	/**
	 * The three bubbles are 0x000100AF (65711), 0x000100C9 (65737) and 0x000100F1 (65777). The
	 * last, with ANM_CATAPULT_STAND at 0x000100F0, fills the two-value gap between PIXELDATA_174
	 * (65775) and PIXELDATA_175 (65778).
	 */
	public static final int ANM_BUBBLE_NICE						= 0x000100AF;
	public static final int ANM_BUBBLE_GREAT						= 0x000100C9;
	public static final int ANM_BUBBLE_OOPS					= 0x000100F1;
		
		/**
		 * The wall hit dust, 0x000101C9 (65993), and the number effect, 0x000101CA (65994), fill
		 * the gap between PIXELDATA_354 (65992) and PIXELDATA_355 (65995). The wall hit itself is
		 * 0x000101D1 (66001).
		 */
		public static final int ANM_WALL_HIT_DUST						= 0x000101C9;
		public static final int ANM_WALL_HIT						= 0x000101D1;

	/**
	 * 0x000103C6 is 66502, between PIXELDATA_782 (66501) and PIXELDATA_783 (66503).
	 */
	public static final int ANM_OUTRO1_PENGUINS						= 0x000103C6;

		
	/**
	 * The texture sides entry is -1. The platform tiles and the tile button have 0x000101EF and
	 * 0x000102E9.
	 */
	public static final int ANM_TEXTSCREEN_TEXTURE_SIDES						= RID_INVALID;
	public static final int ANM_TILES_PLATFORM						= 0x000101EF;
	public static final int ANM_TILE_BUTTON						= 0x000102E9;

	/**
	 * 0x000101C3 is 65987, between PIXELDATA_351 (65986) and PIXELDATA_352 (65988).
	 */
	public static final int ANM_BEARHEAD						= 0x000101C3;
	/**
	 * The four idle helmet animations take 0x0001036B, 0x00010379, 0x00010382 and 0x00010388. They
	 * ascend in declaration order, but at uneven steps of 0xE, 0x9 and 0x6.
	 */
	public static final int ANM_CATAPULT_IDLE_CHECKHELMET						= 0x0001036B;
	public static final int ANM_CATAPULT_IDLE_STANDONHELMET						= 0x00010379;
	public static final int ANM_CATAPULT_IDLE_HITWITHHELMET						= 0x00010382;
	public static final int ANM_CATAPULT_IDLE_HELMETFALLS						= 0x00010388;
	
	
	/**
	 * Ice hit, fire tail and fly tail are 0x000101DF, 0x000101D2 and 0x000101DA. The fire tail
	 * sits beside the wall hit at 0x000101D1, and the two fill the gap between PIXELDATA_360
	 * (66000) and PIXELDATA_361 (66003).
	 */
	public static final int ANM_ICE_HIT						= 0x000101DF;
	public static final int ANM_FIRE_TAIL						= 0x000101D2;
	public static final int ANM_FLY_TAIL						= 0x000101DA;
	/**
	 * Caged and freed are 0x0001038E and 0x00010390, two apart. The avatar entry three lines down
	 * is -1.
	 */
	public static final int ANM_PENGUIN_CAGED						= 0x0001038E;
	public static final int  ANM_PENGUIN_CAGED_FREE          = 0x00010390;
	/**
	 * 0x00010374 is 66420, between PIXELDATA_714 (66419) and PIXELDATA_715 (66421).
	 */
	public static final int ANM_MAP_PENGUIN_CAPTURED						= 0x00010374;
	public static final int ANM_PENGUIN_AVATAR_MAP						= RID_INVALID;

	/**
	 * The boxing hit, 0x0001029E (66206), and sparring, 0x00010352 (66386), are each one-value
	 * gaps in the pixel data run, after PIXELDATA_542 and PIXELDATA_691.
	 */
	public static final int ANM_BOXING_HIT						= 0x0001029E;
	public static final int ANM_BOXING_SPARRING						= 0x00010352;

	/**
	 * Jump-in and victory have values for both sides, while the jump-out pair is -1. Victory bear
	 * at 0x00010369, jump-in bear at 0x0001036A and ANM_CATAPULT_IDLE_CHECKHELMET at 0x0001036B
	 * are three consecutive values, 66409 to 66411. The pixel data run skips them between
	 * PIXELDATA_706 (66408) and PIXELDATA_707 (66412).
	 */
	public static final int ANM_BATTLESCREEN_DUSTCLOUD				= 0x0001034B;
	public static final int ANM_BATTLESCREEN_DUSTCLOUD_DISSIPATE		= 0x00010357;
	public static final int ANM_BATTLESCREEN_JUMPIN_BEAR				= 0x0001036A;
	public static final int ANM_BATTLESCREEN_JUMPIN_PENGUIN			= 0x00010348;
	public static final int ANM_BATTLESCREEN_JUMPOUT_BEAR			= RID_INVALID;
	public static final int ANM_BATTLESCREEN_JUMPOUT_PENGUIN			= RID_INVALID;
	public static final int ANM_BATTLESCREEN_VICTORY_BEAR			= 0x00010369;
	public static final int ANM_BATTLESCREEN_VICTORY_PENGUIN			= 0x0001035D;
	
	/**
	 * Bear pawns are 0x000102ED (66285). The penguin pawns a few lines down are 0x00010339
	 * (66361).
	 */
	public static final int ANM_STRATEGY_PAWNS_BEARS						= 0x000102ED;
	/**
	 * Each of the arrows S, W, E and N has a plain, a _BEAR and a _MOVE form, but their values
	 * follow no shared offset. S is 0x0001033C with _BEAR at 0x000103FB and _MOVE at 0x000103F4,
	 * while N is 0x000102F4 with _BEAR at 0x000103ED and _MOVE at 0x000103EA. Each variant must be
	 * picked by name, not computed from the plain arrow.
	 */
	public static final int  ANM_STRATEGY_ARROW_S          = 0x0001033C;
	public static final int  ANM_STRATEGY_ARROW_S_BEAR          = 0x000103FB;
	public static final int  ANM_STRATEGY_ARROW_S_MOVE          = 0x000103F4;
	public static final int  ANM_STRATEGY_PAWNS_PENGUIN          = 0x00010339;

	/**
	 * W: plain is 0x00010337 (66359), _MOVE is 0x000103F1 (66545) and _BEAR is 0x000103FF (66559).
	 * Here _MOVE is the lower of the two variants, as for S and N.
	 */
	public static final int  ANM_STRATEGY_ARROW_W          = 0x00010337;
	public static final int  ANM_STRATEGY_ARROW_W_MOVE          = 0x000103F1;
	public static final int  ANM_STRATEGY_ARROW_W_BEAR          = 0x000103FF;
	/**
	 * E: plain is 0x000102F0, _BEAR is 0x000103F7 and _MOVE is 0x00010403. Unlike the other three,
	 * its _BEAR form has the lower value.
	 */
	public static final int  ANM_STRATEGY_ARROW_E          = 0x000102F0;
	public static final int  ANM_STRATEGY_ARROW_E_BEAR          = 0x000103F7;
	public static final int  ANM_STRATEGY_ARROW_E_MOVE          = 0x00010403;
	/**
	 * N plain is 0x000102F4 (66292), between PIXELDATA_609 (66291) and PIXELDATA_610 (66293).
	 */
	public static final int  ANM_STRATEGY_ARROW_N          = 0x000102F4;
	public static final int  ANM_STRATEGY_ARROW_N_BEAR          = 0x000103ED;
	public static final int  ANM_STRATEGY_ARROW_N_MOVE          = 0x000103EA;

	/**
	 * The first MORE pair has values, 0x00010026 for penguins and 0x000100D2 for bears. Both
	 * _MORE_2 forms are -1.
	 */
	public static final int  ANM_STRATEGY_PENGUIN_MORE_1           	 = 0x00010026;
	public static final int  ANM_STRATEGY_BEAR_MORE_1           	 = 0x000100D2;
	public static final int  ANM_STRATEGY_PENGUIN_MORE_2           	 = RID_INVALID;
	public static final int  ANM_STRATEGY_BEAR_MORE_2           	 = RID_INVALID;
	/**
	 * 0x000103BE is 66494, between PIXELDATA_776 (66493) and PIXELDATA_777 (66495).
	 * ANM_STRATEGY_SELECTED next is 0x0001030D (66317).
	 */
	public static final int  ANM_LOADING_CURTAIN = 0x000103BE;
	public static final int ANM_STRATEGY_SELECTED = 0x0001030D;

	/*
		BOSSES
	 */
	public static final int  ANM_BOSS_STANDING_1 = 0x0001033E;
	/**
	 * The standing animations for bosses 1 to 3 are 0x0001033E, 0x00010367 and 0x00010365. Boss 3
	 * sits below boss 2, so the number in the name cannot index from a base value.
	 */
	public static final int  ANM_BOSS_STANDING_2 = 0x00010367;
	public static final int  ANM_BOSS_STANDING_3 = 0x00010365;
	
	/**
	 * Dropping: 0x000102F2, 0x00010363 and 0x00010350. Again boss 3 is lower than boss 2.
	 */
	public static final int  ANM_BOSS_DROPPING_1 = 0x000102F2;
	public static final int  ANM_BOSS_DROPPING_2 = 0x00010363;
	public static final int  ANM_BOSS_DROPPING_3 = 0x00010350;
	
	/**
	 * Falling: 0x00010410, 0x00010415 and 0x00010419 ascend with the boss number, at steps of 5
	 * and 4. In decimal they are 66576, 66581 and 66585, each a one-value gap in the pixel data
	 * run near its end.
	 */
	public static final int  ANM_BOSS_FALL_1 = 0x00010410;
	public static final int  ANM_BOSS_FALL_2 = 0x00010415;
	public static final int  ANM_BOSS_FALL_3 = 0x00010419;

	
	/**
	 * The intro names are numbered 1 to 8, with two entries for 8 (bears and background). Values
	 * rise from 1 to 5 (0x00010203 up to 0x00010286), but 6 is 0x0001030E, 7 is 0x00010394, and 8
	 * drops back to 0x000102F6 for the bears. The order of the values is therefore not the order
	 * of the numbers.
	 */
	public static final int  ANM_INTRO1_PENGUINS = 0x00010203;
	public static final int  ANM_INTRO2_BEARS = 0x00010218;
	public static final int  ANM_INTRO3_SNOWBALL = 0x00010242;
	public static final int  ANM_INTRO4_SNOWBALL2 = 0x0001026E;
	public static final int  ANM_INTRO5_CAGE = 0x00010286;
	public static final int  ANM_INTRO6_ATTACK = 0x0001030E;
	public static final int  ANM_INTRO7_CATAPULT = 0x00010394;
	public static final int  ANM_INTRO8_BEARS = 0x000102F6;
	public static final int  ANM_INTRO8_BACKGROUND = 0x00010406;
	
	
		/**
		 * 0x00010407 (66567) and ANM_INTRO8_BACKGROUND at 0x00010406 (66566) fill the gap between
		 * PIXELDATA_827 (66565) and PIXELDATA_828 (66568).
		 */
		public static final int ANM_MAP_BASE = 0x00010407; 
		/**
		 * 0x000102BB is 66235, between PIXELDATA_563 (66234) and PIXELDATA_564 (66236).
		 */
		public static final int ANM_MAP_FLAG_PENGUIN = 0x000102BB; 
		/**
		 * The map targets come in new, bonus new, inactive new and conquered new forms at
		 * 0x000102B0, 0x000102A7, 0x000102B7 and 0x000102C4, with conquered stars at 0x000102C1.
		 * The two _LOW target entries are -1.
		 */
		public static final int ANM_MAP_TARGET_NEW = 0x000102B0; 
		public static final int ANM_MAP_TARGET_BONUS_NEW = 0x000102A7; 
		public static final int ANM_MAP_TARGET_INACTIVE_NEW = 0x000102B7; 
		public static final int ANM_MAP_TARGET_CONQUERED_NEW = 0x000102C4; 
		public static final int ANM_MAP_TARGET_CONQUERED_STARS = 0x000102C1; 
		public static final int ANM_MAP_TARGET_LOW = RID_INVALID; 
		public static final int ANM_MAP_TARGET_INACTIVE_LOW = RID_INVALID; 
		/**
		 * This is the reverse of the catapult _LOW pattern. The plain node is -1, and only the
		 * _LOW node (0x000103BA) and its inactive _LOW form (0x000103BC) have values.
		 */
		public static final int ANM_MAP_NODE = RID_INVALID; 
		public static final int ANM_MAP_NODE_LOW = 0x000103BA; 
		public static final int ANM_MAP_NODE_INACTIVE_LOW = 0x000103BC; 
		/**
		 * Roads: horizontal is 0x000102B9 and vertical is 0x000102AC, with inactive forms at
		 * 0x000102AE and 0x000102B5. The inactive offset is therefore +2 for vertical but -4 for
		 * horizontal.
		 */
		public static final int ANM_MAP_ROAD_HORIZONTAL = 0x000102B9; 
		public static final int ANM_MAP_ROAD_VERTICAL = 0x000102AC; 
		public static final int ANM_MAP_ROAD_HORIZONTAL_INACTIVE = 0x000102AE; 
		public static final int ANM_MAP_ROAD_VERTICAL_INACTIVE = 0x000102B5; 
	
	/**
	 * Loading screen 3 is 0x000103D7 (66519), one below SPR_SKILL_DYNAMITE at 0x000103D8. Both sit
	 * in the gap between PIXELDATA_798 (66518) and PIXELDATA_799 (66521).
	 */
	public static final int ANM_LOADING_SCREEN3 = 0x000103D7; 
	public static final int ANM_LOADING_SCREEN4 = 0x000103C3; 
	
	
	/** Palette IDS */	
	public static final int PALETTE_IDS = 0x0001041D; 
	/**
	 * The only String here, holding the one-character name r. As a compile-time constant String,
	 * it is inlined into the classes that read it, like the ints, and every reference shares the
	 * same interned instance.
	 */
	public static final String RESOURCE_BINARY_FILE = "r"; 
	/**
	 * 0x0001041E (66590) is the highest value in the 0x0001xxxx band. It is one above PALETTE_IDS
	 * (0x0001041D, 66589), which is in turn one above PIXELDATA_844 (66588).
	 */
	public static final int RID_DAT_MAPPING = 0x0001041E;

	/** Pixel data */
	public static final int PIXELDATA_0 = 65552;
	/**
	 * Written in decimal, unlike the hex IDs above, but in the same band. PIXELDATA_0 just above
	 * is 65552 = 65536 + 16 = 0x00010010, right after the sixteen IDs from 0x00010000 to
	 * 0x0001000F, and this entry follows at 65553.
	 */
	public static final int PIXELDATA_1 = 65553;
	public static final int PIXELDATA_2 = 65554;
	public static final int PIXELDATA_3 = 65555;
	public static final int PIXELDATA_4 = 65556;
	public static final int PIXELDATA_5 = 65557;
	public static final int PIXELDATA_6 = 65558;
	/**
	 * First jump in the run: PIXELDATA_6 is 65558 and this one is 65560. The skipped 65559 is
	 * 0x00010017, SPR_ICON_ABOUT, converted as 65536 + 0x17 = 65536 + 23.
	 */
	public static final int PIXELDATA_7 = 65560;
	/**
	 * Skips 65561, which is 0x00010019, ANM_HIT_2.
	 */
	public static final int PIXELDATA_8 = 65562;
	public static final int PIXELDATA_9 = 65563;
	public static final int PIXELDATA_10 = 65564;
	public static final int PIXELDATA_11 = 65565;
	public static final int PIXELDATA_12 = 65566;
	public static final int PIXELDATA_13 = 65567;
	public static final int PIXELDATA_14 = 65568;
	public static final int PIXELDATA_15 = 65569;
	public static final int PIXELDATA_16 = 65570;
	public static final int PIXELDATA_17 = 65571;
	public static final int PIXELDATA_18 = 65572;
	public static final int PIXELDATA_19 = 65573;
	/**
	 * Skips 65574, which is 0x00010026, ANM_STRATEGY_PENGUIN_MORE_1.
	 */
	public static final int PIXELDATA_20 = 65575;
	public static final int PIXELDATA_21 = 65576;
	/**
	 * Skips 65577, which is 0x00010029, ANM_SMASH_2.
	 */
	public static final int PIXELDATA_22 = 65578;
	public static final int PIXELDATA_23 = 65579;
	public static final int PIXELDATA_24 = 65580;
	public static final int PIXELDATA_25 = 65581;
	public static final int PIXELDATA_26 = 65582;
	public static final int PIXELDATA_27 = 65583;
	public static final int PIXELDATA_28 = 65584;
	public static final int PIXELDATA_29 = 65585;
	/**
	 * PIXELDATA_29 is 65585 and this one is 65587. The 65586 between them is 0x00010032,
	 * SPR_BASE_BOLT. The next entry skips 65588, ANM_DECO_VOLCANO at 0x00010034.
	 */
	public static final int PIXELDATA_30 = 65587;
	public static final int PIXELDATA_31 = 65589;
	public static final int PIXELDATA_32 = 65590;
	/**
	 * The value left out before this entry is 65591 (0x00010037, SPR_ICON_MUSIC_OFF).
	 */
	public static final int PIXELDATA_33 = 65592;
	public static final int PIXELDATA_34 = 65593;
	/**
	 * Skips 65594, ANM_CATAPULT_JUMP (0x0001003A).
	 */
	public static final int PIXELDATA_35 = 65595;
	public static final int PIXELDATA_36 = 65596;
	public static final int PIXELDATA_37 = 65597;
	public static final int PIXELDATA_38 = 65598;
	public static final int PIXELDATA_39 = 65599;
	/**
	 * Skips 65600, SPR_ICON_MULTIPLAYER (0x00010040). The next entry skips 65602,
	 * ANM_CATAPULT_SPRING (0x00010042).
	 */
	public static final int PIXELDATA_40 = 65601;
	public static final int PIXELDATA_41 = 65603;
	public static final int PIXELDATA_42 = 65604;
	public static final int PIXELDATA_43 = 65605;
	public static final int PIXELDATA_44 = 65606;
	public static final int PIXELDATA_45 = 65607;
	public static final int PIXELDATA_46 = 65608;
	public static final int PIXELDATA_47 = 65609;
	/**
	 * Skips 65610, ANM_EAT (0x0001004A).
	 */
	public static final int PIXELDATA_48 = 65611;
	public static final int PIXELDATA_49 = 65612;
	public static final int PIXELDATA_50 = 65613;
	public static final int PIXELDATA_51 = 65614;
	public static final int PIXELDATA_52 = 65615;
	public static final int PIXELDATA_53 = 65616;
	public static final int PIXELDATA_54 = 65617;
	public static final int PIXELDATA_55 = 65618;
	public static final int PIXELDATA_56 = 65619;
	public static final int PIXELDATA_57 = 65620;
	public static final int PIXELDATA_58 = 65621;
	public static final int PIXELDATA_59 = 65622;
	public static final int PIXELDATA_60 = 65623;
	public static final int PIXELDATA_61 = 65624;
	/**
	 * Around here the run skips 65625, 65627, 65629 and 65631 in turn. These are
	 * SPR_ICON_SOUNDEFFECTS_OFF, SPR_ICON_LOCK, ANM_PENGUINMETER and ANM_TEXTBOX (0x00010059,
	 * 0x0001005B, 0x0001005D, 0x0001005F).
	 */
	public static final int PIXELDATA_62 = 65626;
	public static final int PIXELDATA_63 = 65628;
	public static final int PIXELDATA_64 = 65630;
	public static final int PIXELDATA_65 = 65632;
	public static final int PIXELDATA_66 = 65633;
	public static final int PIXELDATA_67 = 65634;
	public static final int PIXELDATA_68 = 65635;
	public static final int PIXELDATA_69 = 65636;
	public static final int PIXELDATA_70 = 65637;
	public static final int PIXELDATA_71 = 65638;
	public static final int PIXELDATA_72 = 65639;
	/**
	 * Skips 65640 (ANM_CATAPULT_SWING_GRAB, 0x00010068). The next entry skips 65642 (ANM_HIT_1,
	 * 0x0001006A).
	 */
	public static final int PIXELDATA_73 = 65641;
	public static final int PIXELDATA_74 = 65643;
	public static final int PIXELDATA_75 = 65644;
	public static final int PIXELDATA_76 = 65645;
	public static final int PIXELDATA_77 = 65646;
	/**
	 * Skips 65647, SPR_ICON_MAINMENU (0x0001006F). The next two entries skip 65649 (SPR_ARROW_UP2)
	 * and 65651 (ANM_HELMET).
	 */
	public static final int PIXELDATA_78 = 65648;
	public static final int PIXELDATA_79 = 65650;
	public static final int PIXELDATA_80 = 65652;
	public static final int PIXELDATA_81 = 65653;
	public static final int PIXELDATA_82 = 65654;
	public static final int PIXELDATA_83 = 65655;
	public static final int PIXELDATA_84 = 65656;
	/**
	 * Skips 65657, ANM_CATAPULT_WALK (0x00010079).
	 */
	public static final int PIXELDATA_85 = 65658;
	public static final int PIXELDATA_86 = 65659;
	public static final int PIXELDATA_87 = 65660;
	public static final int PIXELDATA_88 = 65661;
	public static final int PIXELDATA_89 = 65662;
	public static final int PIXELDATA_90 = 65663;
	public static final int PIXELDATA_91 = 65664;
	/**
	 * The first two-value gap: PIXELDATA_91 is 65664 and this one is 65667. That leaves 65665 and
	 * 65666, which are SPR_ICON_MUSIC (0x00010081) and ANM_DECO_MOUNTAIN (0x00010082). The index
	 * in a PIXELDATA name is therefore not its value minus a fixed base: PIXELDATA_92 minus 92 is
	 * 65575, while PIXELDATA_0 minus 0 is 65552.
	 */
	public static final int PIXELDATA_92 = 65667;
	/**
	 * Skips 65668 (SPR_ICON_RESET). The next entry skips 65670 (ANM_PENGUINMETER_NUMBERS).
	 */
	public static final int PIXELDATA_93 = 65669;
	public static final int PIXELDATA_94 = 65671;
	public static final int PIXELDATA_95 = 65672;
	public static final int PIXELDATA_96 = 65673;
	public static final int PIXELDATA_97 = 65674;
	public static final int PIXELDATA_98 = 65675;
	public static final int PIXELDATA_99 = 65676;
	public static final int PIXELDATA_100 = 65677;
	public static final int PIXELDATA_101 = 65678;
	public static final int PIXELDATA_102 = 65679;
	public static final int PIXELDATA_103 = 65680;
	/**
	 * Skips 65681, ANM_CATAPULT_LAUNCH (0x00010091). Two of the next three entries skip 65684
	 * (SPR_ICON_RESTART) and 65686 (ANM_PERFECT_HIT).
	 */
	public static final int PIXELDATA_104 = 65682;
	public static final int PIXELDATA_105 = 65683;
	public static final int PIXELDATA_106 = 65685;
	public static final int PIXELDATA_107 = 65687;
	public static final int PIXELDATA_108 = 65688;
	public static final int PIXELDATA_109 = 65689;
	public static final int PIXELDATA_110 = 65690;
	public static final int PIXELDATA_111 = 65691;
	public static final int PIXELDATA_112 = 65692;
	public static final int PIXELDATA_113 = 65693;
	public static final int PIXELDATA_114 = 65694;
	public static final int PIXELDATA_115 = 65695;
	public static final int PIXELDATA_116 = 65696;
	public static final int PIXELDATA_117 = 65697;
	public static final int PIXELDATA_118 = 65698;
	public static final int PIXELDATA_119 = 65699;
	public static final int PIXELDATA_120 = 65700;
	public static final int PIXELDATA_121 = 65701;
	public static final int PIXELDATA_122 = 65702;
	public static final int PIXELDATA_123 = 65703;
	public static final int PIXELDATA_124 = 65704;
	/**
	 * Entries 125 to 128 each step by two, skipping 65705, 65707, 65709 and 65711. These are
	 * SPR_ICON_PLAY, ANM_DIVE, ANM_DECO_HILL and ANM_BUBBLE_NICE.
	 */
	public static final int PIXELDATA_125 = 65706;
	public static final int PIXELDATA_126 = 65708;
	public static final int PIXELDATA_127 = 65710;
	public static final int PIXELDATA_128 = 65712;
	public static final int PIXELDATA_129 = 65713;
	/**
	 * Skips 65714, IMG_SOUND_ICON (0x000100B2). The next three entries likewise skip 65716, 65718
	 * and 65720, which are SPR_ICON_SETTINGS, SPR_ICON_SINGLEPLAYER and ANM_SLIDE_LEFT.
	 */
	public static final int PIXELDATA_130 = 65715;
	public static final int PIXELDATA_131 = 65717;
	public static final int PIXELDATA_132 = 65719;
	public static final int PIXELDATA_133 = 65721;
	public static final int PIXELDATA_134 = 65722;
	public static final int PIXELDATA_135 = 65724;
	/**
	 * Skips 65725, ANM_MUSIC (0x000100BD).
	 */
	public static final int PIXELDATA_136 = 65726;
	public static final int PIXELDATA_137 = 65727;
	public static final int PIXELDATA_138 = 65728;
	public static final int PIXELDATA_139 = 65729;
	public static final int PIXELDATA_140 = 65730;
	public static final int PIXELDATA_141 = 65731;
	public static final int PIXELDATA_142 = 65732;
	/**
	 * Skips 65733, ANM_DIE (0x000100C5).
	 */
	public static final int PIXELDATA_143 = 65734;
	public static final int PIXELDATA_144 = 65735;
	public static final int PIXELDATA_145 = 65736;
	/**
	 * Skips 65737, ANM_BUBBLE_GREAT (0x000100C9).
	 */
	public static final int PIXELDATA_146 = 65738;
	public static final int PIXELDATA_147 = 65739;
	public static final int PIXELDATA_148 = 65740;
	public static final int PIXELDATA_149 = 65741;
	public static final int PIXELDATA_150 = 65742;
	public static final int PIXELDATA_151 = 65743;
	/**
	 * Skips 65744 (IMG_MAP_HEXTILES). The next entry skips 65746 (ANM_STRATEGY_BEAR_MORE_1).
	 */
	public static final int PIXELDATA_152 = 65745;
	public static final int PIXELDATA_153 = 65747;
	public static final int PIXELDATA_154 = 65748;
	public static final int PIXELDATA_155 = 65750;
	/**
	 * Skips 65751, ANM_DECO_WHALE (0x000100D7).
	 */
	public static final int PIXELDATA_156 = 65752;
	public static final int PIXELDATA_157 = 65753;
	public static final int PIXELDATA_158 = 65754;
	public static final int PIXELDATA_159 = 65755;
	public static final int PIXELDATA_160 = 65756;
	public static final int PIXELDATA_161 = 65757;
	public static final int PIXELDATA_162 = 65758;
	public static final int PIXELDATA_163 = 65759;
	public static final int PIXELDATA_164 = 65760;
	public static final int PIXELDATA_165 = 65761;
	public static final int PIXELDATA_166 = 65762;
	public static final int PIXELDATA_167 = 65763;
	/**
	 * Skips 65764, ANM_FLY (0x000100E4).
	 */
	public static final int PIXELDATA_168 = 65765;
	public static final int PIXELDATA_169 = 65766;
	/**
	 * Skips 65767 (ANM_SLIDE45_LEFT). Entries 172 to 174 then skip 65770, 65772 and 65774, which
	 * are SPR_ARROW_UP1, SPR_ICON_CONTINUE and SPR_ICON_TELLAFRIEND.
	 */
	public static final int PIXELDATA_170 = 65768;
	public static final int PIXELDATA_171 = 65769;
	public static final int PIXELDATA_172 = 65771;
	public static final int PIXELDATA_173 = 65773;
	public static final int PIXELDATA_174 = 65775;
	/**
	 * A two-value gap: 65776 and 65777 are ANM_CATAPULT_STAND and ANM_BUBBLE_OOPS.
	 */
	public static final int PIXELDATA_175 = 65778;
	public static final int PIXELDATA_176 = 65779;
	public static final int PIXELDATA_177 = 65780;
	public static final int PIXELDATA_178 = 65781;
	/**
	 * Skips 65782 and 65783, held by SPR_ICON_SOUNDEFFECTS (0x000100F6) and the icon at
	 * 0x000100F7.
	 */
	public static final int PIXELDATA_179 = 65784;
	/**
	 * Skips 65785, ANM_SLIDE (0x000100F9).
	 */
	public static final int PIXELDATA_180 = 65786;
	public static final int PIXELDATA_181 = 65787;
	public static final int PIXELDATA_182 = 65789;
	public static final int PIXELDATA_183 = 65791;
	/**
	 * Skips 65792, SPR_ICON_INSTRUCTIONS (0x00010100). The next two entries skip 65794
	 * (SPR_ROPE_DOT) and 65796 (ANM_HIT_3).
	 */
	public static final int PIXELDATA_184 = 65793;
	public static final int PIXELDATA_185 = 65795;
	public static final int PIXELDATA_186 = 65797;
	public static final int PIXELDATA_187 = 65798;
	public static final int PIXELDATA_188 = 65799;
	public static final int PIXELDATA_189 = 65800;
	public static final int PIXELDATA_190 = 65801;
	public static final int PIXELDATA_191 = 65802;
	/**
	 * Skips 65803, ANM_SMASH_1 (0x0001010B).
	 */
	public static final int PIXELDATA_192 = 65804;
	public static final int PIXELDATA_193 = 65805;
	public static final int PIXELDATA_194 = 65806;
	public static final int PIXELDATA_195 = 65807;
	public static final int PIXELDATA_196 = 65808;
	public static final int PIXELDATA_197 = 65809;
	public static final int PIXELDATA_198 = 65810;
	public static final int PIXELDATA_199 = 65811;
	/**
	 * Skips 65812 (ANM_START_DIVE). The next two entries skip 65814 (SPR_ARROW_DOWN1) and 65816
	 * (ANM_SLIDE45).
	 */
	public static final int PIXELDATA_200 = 65813;
	public static final int PIXELDATA_201 = 65815;
	public static final int PIXELDATA_202 = 65817;
	public static final int PIXELDATA_203 = 65818;
	/**
	 * Skips 65819, ANM_CATAPULT_IDLE (0x0001011B).
	 */
	public static final int PIXELDATA_204 = 65820;
	public static final int PIXELDATA_205 = 65821;
	public static final int PIXELDATA_206 = 65822;
	public static final int PIXELDATA_207 = 65823;
	/**
	 * Skips 65824, ANM_CATAPULT_WALK_MIRROR (0x00010120).
	 */
	public static final int PIXELDATA_208 = 65825;
	public static final int PIXELDATA_209 = 65826;
	public static final int PIXELDATA_210 = 65827;
	public static final int PIXELDATA_211 = 65828;
	public static final int PIXELDATA_212 = 65829;
	public static final int PIXELDATA_213 = 65830;
	public static final int PIXELDATA_214 = 65831;
	public static final int PIXELDATA_215 = 65832;
	/**
	 * Skips 65833, SPR_ICON_VIBRATION (0x00010129).
	 */
	public static final int PIXELDATA_216 = 65834;
	/**
	 * Skips 65835 and 65836: SPR_ICON_VIBRATION_OFF (0x0001012B) and ANM_HIT (0x0001012C).
	 */
	public static final int PIXELDATA_217 = 65837;
	public static final int PIXELDATA_218 = 65838;
	/**
	 * Skips 65839, ANM_POOF (0x0001012F).
	 */
	public static final int PIXELDATA_219 = 65840;
	public static final int PIXELDATA_220 = 65841;
	public static final int PIXELDATA_221 = 65842;
	public static final int PIXELDATA_222 = 65843;
	/**
	 * Skips 65844 (ANM_BALLOON_SMALL). The next two entries skip 65846 (SPR_ARROW_DOWN2) and 65848
	 * (ANM_SWAY).
	 */
	public static final int PIXELDATA_223 = 65845;
	public static final int PIXELDATA_224 = 65847;
	public static final int PIXELDATA_225 = 65849;
	public static final int PIXELDATA_226 = 65850;
	public static final int PIXELDATA_227 = 65851;
	public static final int PIXELDATA_228 = 65852;
	public static final int PIXELDATA_229 = 65853;
	public static final int PIXELDATA_230 = 65854;
	/**
	 * Skips 65855, ANM_NUMBERS (0x0001013F).
	 */
	public static final int PIXELDATA_231 = 65856;
	public static final int PIXELDATA_232 = 65857;
	public static final int PIXELDATA_233 = 65858;
	public static final int PIXELDATA_234 = 65859;
	public static final int PIXELDATA_235 = 65860;
	public static final int PIXELDATA_236 = 65861;
	public static final int PIXELDATA_237 = 65862;
	public static final int PIXELDATA_238 = 65863;
	public static final int PIXELDATA_239 = 65864;
	public static final int PIXELDATA_240 = 65865;
	public static final int PIXELDATA_241 = 65866;
	public static final int PIXELDATA_242 = 65867;
	/**
	 * Skips 65868, ANM_CATAPULT_HEAD (0x0001014C).
	 */
	public static final int PIXELDATA_243 = 65869;
	public static final int PIXELDATA_244 = 65870;
	public static final int PIXELDATA_245 = 65871;
	public static final int PIXELDATA_246 = 65872;
	public static final int PIXELDATA_247 = 65873;
	public static final int PIXELDATA_248 = 65874;
	public static final int PIXELDATA_249 = 65875;
	public static final int PIXELDATA_250 = 65876;
	public static final int PIXELDATA_251 = 65877;
	public static final int PIXELDATA_252 = 65878;
	public static final int PIXELDATA_253 = 65879;
	public static final int PIXELDATA_254 = 65880;
	public static final int PIXELDATA_255 = 65881;
	public static final int PIXELDATA_256 = 65882;
	public static final int PIXELDATA_257 = 65883;
	public static final int PIXELDATA_258 = 65884;
	public static final int PIXELDATA_259 = 65885;
	public static final int PIXELDATA_260 = 65886;
	public static final int PIXELDATA_261 = 65887;
	public static final int PIXELDATA_262 = 65888;
	public static final int PIXELDATA_263 = 65889;
	public static final int PIXELDATA_264 = 65890;
	public static final int PIXELDATA_265 = 65891;
	public static final int PIXELDATA_266 = 65892;
	public static final int PIXELDATA_267 = 65893;
	public static final int PIXELDATA_268 = 65894;
	public static final int PIXELDATA_269 = 65895;
	public static final int PIXELDATA_270 = 65896;
	public static final int PIXELDATA_271 = 65897;
	public static final int PIXELDATA_272 = 65898;
	public static final int PIXELDATA_273 = 65899;
	public static final int PIXELDATA_274 = 65900;
	/**
	 * Skips 65901, ANM_MATRIX (0x0001016D). The next entry skips 65903, ANM_MATRIX_BACKGROUND.
	 */
	public static final int PIXELDATA_275 = 65902;
	public static final int PIXELDATA_276 = 65904;
	public static final int PIXELDATA_277 = 65905;
	public static final int PIXELDATA_278 = 65906;
	public static final int PIXELDATA_279 = 65907;
	public static final int PIXELDATA_280 = 65908;
	public static final int PIXELDATA_281 = 65909;
	public static final int PIXELDATA_282 = 65910;
	public static final int PIXELDATA_283 = 65911;
	public static final int PIXELDATA_284 = 65912;
	public static final int PIXELDATA_285 = 65913;
	public static final int PIXELDATA_286 = 65914;
	public static final int PIXELDATA_287 = 65915;
	public static final int PIXELDATA_288 = 65916;
	public static final int PIXELDATA_289 = 65917;
	/**
	 * From PIXELDATA_276 (65904) to PIXELDATA_335 (65963), the values rise by exactly one per
	 * entry. In this stretch, value minus index is a constant 65628; that ends at the entry after
	 * PIXELDATA_335.
	 */
	public static final int PIXELDATA_290 = 65918;
	public static final int PIXELDATA_291 = 65919;
	public static final int PIXELDATA_292 = 65920;
	public static final int PIXELDATA_293 = 65921;
	public static final int PIXELDATA_294 = 65922;
	public static final int PIXELDATA_295 = 65923;
	public static final int PIXELDATA_296 = 65924;
	public static final int PIXELDATA_297 = 65925;
	public static final int PIXELDATA_298 = 65926;
	public static final int PIXELDATA_299 = 65927;
	public static final int PIXELDATA_300 = 65928;
	public static final int PIXELDATA_301 = 65929;
	public static final int PIXELDATA_302 = 65930;
	public static final int PIXELDATA_303 = 65931;
	public static final int PIXELDATA_304 = 65932;
	public static final int PIXELDATA_305 = 65933;
	public static final int PIXELDATA_306 = 65934;
	public static final int PIXELDATA_307 = 65935;
	public static final int PIXELDATA_308 = 65936;
	public static final int PIXELDATA_309 = 65937;
	public static final int PIXELDATA_310 = 65938;
	public static final int PIXELDATA_311 = 65939;
	public static final int PIXELDATA_312 = 65940;
	public static final int PIXELDATA_313 = 65941;
	public static final int PIXELDATA_314 = 65942;
	public static final int PIXELDATA_315 = 65943;
	public static final int PIXELDATA_316 = 65944;
	public static final int PIXELDATA_317 = 65945;
	public static final int PIXELDATA_318 = 65946;
	public static final int PIXELDATA_319 = 65947;
	public static final int PIXELDATA_320 = 65948;
	public static final int PIXELDATA_321 = 65949;
	public static final int PIXELDATA_322 = 65950;
	public static final int PIXELDATA_323 = 65951;
	public static final int PIXELDATA_324 = 65952;
	public static final int PIXELDATA_325 = 65953;
	public static final int PIXELDATA_326 = 65954;
	public static final int PIXELDATA_327 = 65955;
	public static final int PIXELDATA_328 = 65956;
	public static final int PIXELDATA_329 = 65957;
	public static final int PIXELDATA_330 = 65958;
	public static final int PIXELDATA_331 = 65959;
	public static final int PIXELDATA_332 = 65960;
	public static final int PIXELDATA_333 = 65961;
	public static final int PIXELDATA_334 = 65962;
	public static final int PIXELDATA_335 = 65963;
	/**
	 * Skips 65964, ANM_NUMBERS_SMALL (0x000101AC).
	 */
	public static final int PIXELDATA_336 = 65965;
	public static final int PIXELDATA_337 = 65966;
	public static final int PIXELDATA_338 = 65967;
	public static final int PIXELDATA_339 = 65968;
	public static final int PIXELDATA_340 = 65969;
	public static final int PIXELDATA_341 = 65970;
	public static final int PIXELDATA_342 = 65971;
	public static final int PIXELDATA_343 = 65972;
	public static final int PIXELDATA_344 = 65973;
	public static final int PIXELDATA_345 = 65974;
	/**
	 * A two-value gap: 65975 and 65976 are ANM_COMBO_NUMBERS and IMG_TILES_CHAPTER_3 (0x000101B7,
	 * 0x000101B8). The next three entries skip 65978, 65980 and 65982: the ice tiles, the chapter
	 * 1 tiles and the scorecard stars.
	 */
	public static final int PIXELDATA_346 = 65977;
	public static final int PIXELDATA_347 = 65979;
	public static final int PIXELDATA_348 = 65981;
	public static final int PIXELDATA_349 = 65983;
	public static final int PIXELDATA_350 = 65984;
	/**
	 * Skips 65985 (the chapter 2 tiles). The next three entries skip 65987, 65989 and 65991:
	 * ANM_BEARHEAD and the two scene 1 backdrops.
	 */
	public static final int PIXELDATA_351 = 65986;
	public static final int PIXELDATA_352 = 65988;
	public static final int PIXELDATA_353 = 65990;
	public static final int PIXELDATA_354 = 65992;
	/**
	 * Skips 65993 and 65994, ANM_WALL_HIT_DUST and ANM_NUMBER_EFFECT.
	 */
	public static final int PIXELDATA_355 = 65995;
	public static final int PIXELDATA_356 = 65996;
	public static final int PIXELDATA_357 = 65997;
	public static final int PIXELDATA_358 = 65998;
	public static final int PIXELDATA_359 = 65999;
	public static final int PIXELDATA_360 = 66000;
	/**
	 * Skips 66001 and 66002, ANM_WALL_HIT and ANM_FIRE_TAIL.
	 */
	public static final int PIXELDATA_361 = 66003;
	public static final int PIXELDATA_362 = 66004;
	public static final int PIXELDATA_363 = 66005;
	public static final int PIXELDATA_364 = 66006;
	public static final int PIXELDATA_365 = 66007;
	public static final int PIXELDATA_366 = 66008;
	public static final int PIXELDATA_367 = 66009;
	/**
	 * Skips 66010, ANM_FLY_TAIL (0x000101DA).
	 */
	public static final int PIXELDATA_368 = 66011;
	public static final int PIXELDATA_369 = 66012;
	public static final int PIXELDATA_370 = 66013;
	/**
	 * Skips 66014 and 66015, ANM_CATAPULT_HIT and ANM_ICE_HIT.
	 */
	public static final int PIXELDATA_371 = 66016;
	public static final int PIXELDATA_372 = 66017;
	public static final int PIXELDATA_373 = 66018;
	public static final int PIXELDATA_374 = 66019;
	public static final int PIXELDATA_375 = 66020;
	public static final int PIXELDATA_376 = 66021;
	public static final int PIXELDATA_377 = 66022;
	public static final int PIXELDATA_378 = 66023;
	public static final int PIXELDATA_379 = 66024;
	public static final int PIXELDATA_380 = 66025;
	/**
	 * Skips 66026, ANM_SLIDING_SPARKLES (0x000101EA).
	 */
	public static final int PIXELDATA_381 = 66027;
	public static final int PIXELDATA_382 = 66028;
	public static final int PIXELDATA_383 = 66029;
	public static final int PIXELDATA_384 = 66030;
	/**
	 * Skips 66031 (ANM_TILES_PLATFORM). Later entries skip 66034, 66036 and 66038: the scene 2
	 * sky, the scene 2 horizon and snow 5.
	 */
	public static final int PIXELDATA_385 = 66032;
	public static final int PIXELDATA_386 = 66033;
	public static final int PIXELDATA_387 = 66035;
	public static final int PIXELDATA_388 = 66037;
	public static final int PIXELDATA_389 = 66039;
	public static final int PIXELDATA_390 = 66040;
	public static final int PIXELDATA_391 = 66041;
	/**
	 * Skips 66042 (snow 1). The next entry skips 66044 (ANM_SPARKS_1).
	 */
	public static final int PIXELDATA_392 = 66043;
	public static final int PIXELDATA_393 = 66045;
	public static final int PIXELDATA_394 = 66046;
	public static final int PIXELDATA_395 = 66047;
	public static final int PIXELDATA_396 = 66048;
	public static final int PIXELDATA_397 = 66049;
	public static final int PIXELDATA_398 = 66050;
	/**
	 * Skips 66051, ANM_INTRO1_PENGUINS (0x00010203).
	 */
	public static final int PIXELDATA_399 = 66052;
	public static final int PIXELDATA_400 = 66053;
	public static final int PIXELDATA_401 = 66054;
	public static final int PIXELDATA_402 = 66055;
	public static final int PIXELDATA_403 = 66056;
	public static final int PIXELDATA_404 = 66057;
	public static final int PIXELDATA_405 = 66058;
	public static final int PIXELDATA_406 = 66059;
	public static final int PIXELDATA_407 = 66060;
	public static final int PIXELDATA_408 = 66061;
	public static final int PIXELDATA_409 = 66062;
	public static final int PIXELDATA_410 = 66063;
	public static final int PIXELDATA_411 = 66064;
	public static final int PIXELDATA_412 = 66065;
	public static final int PIXELDATA_413 = 66066;
	public static final int PIXELDATA_414 = 66067;
	public static final int PIXELDATA_415 = 66068;
	public static final int PIXELDATA_416 = 66069;
	public static final int PIXELDATA_417 = 66070;
	public static final int PIXELDATA_418 = 66071;
	/**
	 * Skips 66072, ANM_INTRO2_BEARS (0x00010218).
	 */
	public static final int PIXELDATA_419 = 66073;
	public static final int PIXELDATA_420 = 66074;
	public static final int PIXELDATA_421 = 66075;
	public static final int PIXELDATA_422 = 66076;
	public static final int PIXELDATA_423 = 66077;
	public static final int PIXELDATA_424 = 66078;
	public static final int PIXELDATA_425 = 66079;
	public static final int PIXELDATA_426 = 66080;
	public static final int PIXELDATA_427 = 66081;
	public static final int PIXELDATA_428 = 66082;
	public static final int PIXELDATA_429 = 66083;
	public static final int PIXELDATA_430 = 66084;
	public static final int PIXELDATA_431 = 66085;
	public static final int PIXELDATA_432 = 66086;
	public static final int PIXELDATA_433 = 66087;
	public static final int PIXELDATA_434 = 66088;
	public static final int PIXELDATA_435 = 66089;
	public static final int PIXELDATA_436 = 66090;
	public static final int PIXELDATA_437 = 66091;
	public static final int PIXELDATA_438 = 66092;
	public static final int PIXELDATA_439 = 66093;
	public static final int PIXELDATA_440 = 66094;
	public static final int PIXELDATA_441 = 66095;
	public static final int PIXELDATA_442 = 66096;
	public static final int PIXELDATA_443 = 66097;
	public static final int PIXELDATA_444 = 66098;
	public static final int PIXELDATA_445 = 66099;
	public static final int PIXELDATA_446 = 66100;
	public static final int PIXELDATA_447 = 66101;
	public static final int PIXELDATA_448 = 66102;
	public static final int PIXELDATA_449 = 66103;
	public static final int PIXELDATA_450 = 66104;
	/**
	 * Skips 66105, ANM_LOADING_SCREEN1 (0x00010239).
	 */
	public static final int PIXELDATA_451 = 66106;
	public static final int PIXELDATA_452 = 66107;
	public static final int PIXELDATA_453 = 66108;
	public static final int PIXELDATA_454 = 66109;
	public static final int PIXELDATA_455 = 66110;
	public static final int PIXELDATA_456 = 66111;
	public static final int PIXELDATA_457 = 66112;
	public static final int PIXELDATA_458 = 66113;
	/**
	 * Skips 66114, ANM_INTRO3_SNOWBALL (0x00010242).
	 */
	public static final int PIXELDATA_459 = 66115;
	public static final int PIXELDATA_460 = 66116;
	public static final int PIXELDATA_461 = 66117;
	public static final int PIXELDATA_462 = 66118;
	public static final int PIXELDATA_463 = 66119;
	public static final int PIXELDATA_464 = 66120;
	public static final int PIXELDATA_465 = 66121;
	public static final int PIXELDATA_466 = 66122;
	public static final int PIXELDATA_467 = 66123;
	public static final int PIXELDATA_468 = 66124;
	public static final int PIXELDATA_469 = 66125;
	public static final int PIXELDATA_470 = 66126;
	public static final int PIXELDATA_471 = 66127;
	public static final int PIXELDATA_472 = 66128;
	public static final int PIXELDATA_473 = 66129;
	public static final int PIXELDATA_474 = 66130;
	public static final int PIXELDATA_475 = 66131;
	public static final int PIXELDATA_476 = 66132;
	public static final int PIXELDATA_477 = 66133;
	public static final int PIXELDATA_478 = 66134;
	public static final int PIXELDATA_479 = 66135;
	public static final int PIXELDATA_480 = 66136;
	public static final int PIXELDATA_481 = 66137;
	public static final int PIXELDATA_482 = 66138;
	public static final int PIXELDATA_483 = 66139;
	public static final int PIXELDATA_484 = 66140;
	public static final int PIXELDATA_485 = 66141;
	public static final int PIXELDATA_486 = 66142;
	public static final int PIXELDATA_487 = 66143;
	public static final int PIXELDATA_488 = 66144;
	public static final int PIXELDATA_489 = 66145;
	public static final int PIXELDATA_490 = 66146;
	public static final int PIXELDATA_491 = 66147;
	public static final int PIXELDATA_492 = 66148;
	public static final int PIXELDATA_493 = 66149;
	public static final int PIXELDATA_494 = 66150;
	public static final int PIXELDATA_495 = 66151;
	public static final int PIXELDATA_496 = 66152;
	public static final int PIXELDATA_497 = 66153;
	public static final int PIXELDATA_498 = 66154;
	public static final int PIXELDATA_499 = 66155;
	public static final int PIXELDATA_500 = 66156;
	public static final int PIXELDATA_501 = 66157;
	/**
	 * Skips 66158, ANM_INTRO4_SNOWBALL2 (0x0001026E).
	 */
	public static final int PIXELDATA_502 = 66159;
	public static final int PIXELDATA_503 = 66160;
	public static final int PIXELDATA_504 = 66161;
	public static final int PIXELDATA_505 = 66162;
	public static final int PIXELDATA_506 = 66163;
	public static final int PIXELDATA_507 = 66164;
	public static final int PIXELDATA_508 = 66165;
	public static final int PIXELDATA_509 = 66166;
	public static final int PIXELDATA_510 = 66167;
	public static final int PIXELDATA_511 = 66168;
	public static final int PIXELDATA_512 = 66169;
	public static final int PIXELDATA_513 = 66170;
	public static final int PIXELDATA_514 = 66171;
	public static final int PIXELDATA_515 = 66172;
	public static final int PIXELDATA_516 = 66173;
	public static final int PIXELDATA_517 = 66174;
	public static final int PIXELDATA_518 = 66175;
	public static final int PIXELDATA_519 = 66176;
	public static final int PIXELDATA_520 = 66177;
	public static final int PIXELDATA_521 = 66178;
	public static final int PIXELDATA_522 = 66179;
	public static final int PIXELDATA_523 = 66180;
	/**
	 * Skips 66181 and 66182, ANM_LOADING_SCREEN2 and ANM_INTRO5_CAGE (0x00010285, 0x00010286).
	 */
	public static final int PIXELDATA_524 = 66183;
	public static final int PIXELDATA_525 = 66184;
	public static final int PIXELDATA_526 = 66185;
	public static final int PIXELDATA_527 = 66186;
	public static final int PIXELDATA_528 = 66187;
	public static final int PIXELDATA_529 = 66188;
	public static final int PIXELDATA_530 = 66189;
	public static final int PIXELDATA_531 = 66190;
	public static final int PIXELDATA_532 = 66191;
	public static final int PIXELDATA_533 = 66192;
	public static final int PIXELDATA_534 = 66193;
	public static final int PIXELDATA_535 = 66194;
	/**
	 * Skips 66195 (ANM_3_CAVE). The next three entries skip 66197, 66199 and 66201: the scene 4
	 * horizon, the scene 4 sky and ANM_HIT_FALL.
	 */
	public static final int PIXELDATA_536 = 66196;
	public static final int PIXELDATA_537 = 66198;
	public static final int PIXELDATA_538 = 66200;
	public static final int PIXELDATA_539 = 66202;
	public static final int PIXELDATA_540 = 66203;
	public static final int PIXELDATA_541 = 66204;
	public static final int PIXELDATA_542 = 66205;
	/**
	 * Skips 66206, ANM_BOXING_HIT (0x0001029E).
	 */
	public static final int PIXELDATA_543 = 66207;
	public static final int PIXELDATA_544 = 66208;
	public static final int PIXELDATA_545 = 66209;
	public static final int PIXELDATA_546 = 66210;
	public static final int PIXELDATA_547 = 66211;
	public static final int PIXELDATA_548 = 66212;
	public static final int PIXELDATA_549 = 66213;
	public static final int PIXELDATA_550 = 66214;
	/**
	 * Skips 66215, ANM_MAP_TARGET_BONUS_NEW (0x000102A7).
	 */
	public static final int PIXELDATA_551 = 66216;
	public static final int PIXELDATA_552 = 66217;
	public static final int PIXELDATA_553 = 66218;
	public static final int PIXELDATA_554 = 66219;
	/**
	 * From here through PIXELDATA_564, most steps are two. They skip 66220, 66222 and 66224, then
	 * 66229, 66231, 66233 and 66235, which are the map road, target and flag IDs from 0x000102AC
	 * to 0x000102BB.
	 */
	public static final int PIXELDATA_555 = 66221;
	public static final int PIXELDATA_556 = 66223;
	public static final int PIXELDATA_557 = 66225;
	public static final int PIXELDATA_558 = 66226;
	public static final int PIXELDATA_559 = 66227;
	public static final int PIXELDATA_560 = 66228;
	public static final int PIXELDATA_561 = 66230;
	public static final int PIXELDATA_562 = 66232;
	public static final int PIXELDATA_563 = 66234;
	public static final int PIXELDATA_564 = 66236;
	public static final int PIXELDATA_565 = 66237;
	public static final int PIXELDATA_566 = 66238;
	public static final int PIXELDATA_567 = 66239;
	public static final int PIXELDATA_568 = 66240;
	/**
	 * Skips 66241, ANM_MAP_TARGET_CONQUERED_STARS (0x000102C1).
	 */
	public static final int PIXELDATA_569 = 66242;
	public static final int PIXELDATA_570 = 66243;
	/**
	 * Skips 66244 and 66245, the conquered target and the catapult perfect hit.
	 */
	public static final int PIXELDATA_571 = 66246;
	public static final int PIXELDATA_572 = 66247;
	public static final int PIXELDATA_573 = 66248;
	public static final int PIXELDATA_574 = 66249;
	public static final int PIXELDATA_575 = 66250;
	public static final int PIXELDATA_576 = 66251;
	public static final int PIXELDATA_577 = 66252;
	public static final int PIXELDATA_578 = 66253;
	public static final int PIXELDATA_579 = 66254;
	public static final int PIXELDATA_580 = 66255;
	public static final int PIXELDATA_581 = 66256;
	/**
	 * Skips 66257 and 66258, the catapult fire effect and ANM_CATAPULT_1.
	 */
	public static final int PIXELDATA_582 = 66259;
	public static final int PIXELDATA_583 = 66260;
	public static final int PIXELDATA_584 = 66261;
	public static final int PIXELDATA_585 = 66262;
	public static final int PIXELDATA_586 = 66263;
	public static final int PIXELDATA_587 = 66264;
	public static final int PIXELDATA_588 = 66265;
	public static final int PIXELDATA_589 = 66266;
	public static final int PIXELDATA_590 = 66267;
	public static final int PIXELDATA_591 = 66268;
	public static final int PIXELDATA_592 = 66269;
	public static final int PIXELDATA_593 = 66270;
	/**
	 * Skips 66271, ANM_CATAPULT_2 (0x000102DF).
	 */
	public static final int PIXELDATA_594 = 66272;
	public static final int PIXELDATA_595 = 66273;
	public static final int PIXELDATA_596 = 66274;
	public static final int PIXELDATA_597 = 66275;
	public static final int PIXELDATA_598 = 66276;
	public static final int PIXELDATA_599 = 66277;
	public static final int PIXELDATA_600 = 66278;
	public static final int PIXELDATA_601 = 66279;
	public static final int PIXELDATA_602 = 66280;
	/**
	 * Skips 66281, ANM_TILE_BUTTON (0x000102E9).
	 */
	public static final int PIXELDATA_603 = 66282;
	public static final int PIXELDATA_604 = 66283;
	public static final int PIXELDATA_605 = 66284;
	/**
	 * Skips 66285 (the bear pawns). The entries through PIXELDATA_611 then skip 66288, 66290,
	 * 66292 and 66294: the E arrow, boss 1 dropping, the N arrow and ANM_INTRO8_BEARS.
	 */
	public static final int PIXELDATA_606 = 66286;
	public static final int PIXELDATA_607 = 66287;
	public static final int PIXELDATA_608 = 66289;
	public static final int PIXELDATA_609 = 66291;
	public static final int PIXELDATA_610 = 66293;
	public static final int PIXELDATA_611 = 66295;
	public static final int PIXELDATA_612 = 66296;
	public static final int PIXELDATA_613 = 66297;
	public static final int PIXELDATA_614 = 66298;
	public static final int PIXELDATA_615 = 66299;
	public static final int PIXELDATA_616 = 66300;
	public static final int PIXELDATA_617 = 66301;
	public static final int PIXELDATA_618 = 66302;
	public static final int PIXELDATA_619 = 66303;
	public static final int PIXELDATA_620 = 66304;
	public static final int PIXELDATA_621 = 66305;
	public static final int PIXELDATA_622 = 66306;
	public static final int PIXELDATA_623 = 66307;
	public static final int PIXELDATA_624 = 66308;
	public static final int PIXELDATA_625 = 66309;
	public static final int PIXELDATA_626 = 66310;
	public static final int PIXELDATA_627 = 66311;
	public static final int PIXELDATA_628 = 66312;
	public static final int PIXELDATA_629 = 66313;
	public static final int PIXELDATA_630 = 66314;
	public static final int PIXELDATA_631 = 66315;
	public static final int PIXELDATA_632 = 66316;
	/**
	 * Skips 66317 and 66318, ANM_STRATEGY_SELECTED and ANM_INTRO6_ATTACK.
	 */
	public static final int PIXELDATA_633 = 66319;
	public static final int PIXELDATA_634 = 66320;
	public static final int PIXELDATA_635 = 66321;
	public static final int PIXELDATA_636 = 66322;
	public static final int PIXELDATA_637 = 66323;
	public static final int PIXELDATA_638 = 66324;
	public static final int PIXELDATA_639 = 66325;
	public static final int PIXELDATA_640 = 66326;
	public static final int PIXELDATA_641 = 66327;
	public static final int PIXELDATA_642 = 66328;
	public static final int PIXELDATA_643 = 66329;
	public static final int PIXELDATA_644 = 66330;
	public static final int PIXELDATA_645 = 66331;
	public static final int PIXELDATA_646 = 66332;
	public static final int PIXELDATA_647 = 66333;
	public static final int PIXELDATA_648 = 66334;
	public static final int PIXELDATA_649 = 66335;
	public static final int PIXELDATA_650 = 66336;
	public static final int PIXELDATA_651 = 66337;
	public static final int PIXELDATA_652 = 66338;
	public static final int PIXELDATA_653 = 66339;
	public static final int PIXELDATA_654 = 66340;
	public static final int PIXELDATA_655 = 66341;
	public static final int PIXELDATA_656 = 66342;
	public static final int PIXELDATA_657 = 66343;
	public static final int PIXELDATA_658 = 66344;
	public static final int PIXELDATA_659 = 66345;
	public static final int PIXELDATA_660 = 66346;
	public static final int PIXELDATA_661 = 66347;
	public static final int PIXELDATA_662 = 66348;
	public static final int PIXELDATA_663 = 66349;
	public static final int PIXELDATA_664 = 66350;
	public static final int PIXELDATA_665 = 66351;
	public static final int PIXELDATA_666 = 66352;
	public static final int PIXELDATA_667 = 66353;
	public static final int PIXELDATA_668 = 66354;
	public static final int PIXELDATA_669 = 66355;
	public static final int PIXELDATA_670 = 66356;
	public static final int PIXELDATA_671 = 66357;
	public static final int PIXELDATA_672 = 66358;
	/**
	 * Skips 66359 (the W arrow). The next entries skip 66361, 66364 and 66366: the penguin pawns,
	 * the S arrow and boss 1 standing.
	 */
	public static final int PIXELDATA_673 = 66360;
	public static final int PIXELDATA_674 = 66362;
	public static final int PIXELDATA_675 = 66363;
	public static final int PIXELDATA_676 = 66365;
	public static final int PIXELDATA_677 = 66367;
	public static final int PIXELDATA_678 = 66368;
	public static final int PIXELDATA_679 = 66369;
	public static final int PIXELDATA_680 = 66370;
	public static final int PIXELDATA_681 = 66371;
	public static final int PIXELDATA_682 = 66372;
	public static final int PIXELDATA_683 = 66373;
	/**
	 * Skips 66374 (IMG_STRATEGY_MAP_TILES). Single gaps at 66376, 66379, 66384 and 66386 follow,
	 * for the penguin jump-in, the dust cloud, boss 3 dropping and boxing sparring.
	 */
	public static final int PIXELDATA_684 = 66375;
	public static final int PIXELDATA_685 = 66377;
	public static final int PIXELDATA_686 = 66378;
	public static final int PIXELDATA_687 = 66380;
	public static final int PIXELDATA_688 = 66381;
	public static final int PIXELDATA_689 = 66382;
	public static final int PIXELDATA_690 = 66383;
	public static final int PIXELDATA_691 = 66385;
	public static final int PIXELDATA_692 = 66387;
	public static final int PIXELDATA_693 = 66388;
	public static final int PIXELDATA_694 = 66389;
	public static final int PIXELDATA_695 = 66390;
	/**
	 * Skips 66391 and 66392, the dust cloud dissipate and the mirrored fall.
	 */
	public static final int PIXELDATA_696 = 66393;
	public static final int PIXELDATA_697 = 66394;
	public static final int PIXELDATA_698 = 66395;
	public static final int PIXELDATA_699 = 66396;
	/**
	 * Skips 66397 and 66398, the penguin victory and ANM_SITTING.
	 */
	public static final int PIXELDATA_700 = 66399;
	public static final int PIXELDATA_701 = 66400;
	public static final int PIXELDATA_702 = 66401;
	public static final int PIXELDATA_703 = 66402;
	/**
	 * Skips 66403 (boss 2 dropping). The next two entries skip 66405 and 66407, boss 3 standing
	 * and boss 2 standing.
	 */
	public static final int PIXELDATA_704 = 66404;
	public static final int PIXELDATA_705 = 66406;
	public static final int PIXELDATA_706 = 66408;
	/**
	 * A three-value gap, 66409 to 66411, held by the bear victory, the bear jump-in and the first
	 * idle helmet animation.
	 */
	public static final int PIXELDATA_707 = 66412;
	public static final int PIXELDATA_708 = 66413;
	public static final int PIXELDATA_709 = 66414;
	public static final int PIXELDATA_710 = 66415;
	public static final int PIXELDATA_711 = 66416;
	public static final int PIXELDATA_712 = 66417;
	public static final int PIXELDATA_713 = 66418;
	public static final int PIXELDATA_714 = 66419;
	/**
	 * Skips 66420, ANM_MAP_PENGUIN_CAPTURED.
	 */
	public static final int PIXELDATA_715 = 66421;
	public static final int PIXELDATA_716 = 66422;
	public static final int PIXELDATA_717 = 66423;
	public static final int PIXELDATA_718 = 66424;
	/**
	 * Skips 66425, the second idle helmet animation (0x00010379).
	 */
	public static final int PIXELDATA_719 = 66426;
	public static final int PIXELDATA_720 = 66427;
	public static final int PIXELDATA_721 = 66428;
	public static final int PIXELDATA_722 = 66429;
	public static final int PIXELDATA_723 = 66430;
	public static final int PIXELDATA_724 = 66431;
	public static final int PIXELDATA_725 = 66432;
	public static final int PIXELDATA_726 = 66433;
	/**
	 * Skips 66434, the third idle helmet animation (0x00010382).
	 */
	public static final int PIXELDATA_727 = 66435;
	public static final int PIXELDATA_728 = 66436;
	public static final int PIXELDATA_729 = 66437;
	public static final int PIXELDATA_730 = 66438;
	public static final int PIXELDATA_731 = 66439;
	/**
	 * Skips 66440 and 66441, the last idle helmet animation and ANM_PENGUINHEAD. The next entries
	 * skip 66443, 66446 and 66448: the mirrored launch, the caged penguin and the freed penguin.
	 */
	public static final int PIXELDATA_732 = 66442;
	public static final int PIXELDATA_733 = 66444;
	public static final int PIXELDATA_734 = 66445;
	public static final int PIXELDATA_735 = 66447;
	public static final int PIXELDATA_736 = 66449;
	public static final int PIXELDATA_737 = 66450;
	public static final int PIXELDATA_738 = 66451;
	/**
	 * Skips 66452, ANM_INTRO7_CATAPULT.
	 */
	public static final int PIXELDATA_739 = 66453;
	public static final int PIXELDATA_740 = 66454;
	public static final int PIXELDATA_741 = 66455;
	public static final int PIXELDATA_742 = 66456;
	public static final int PIXELDATA_743 = 66457;
	public static final int PIXELDATA_744 = 66458;
	public static final int PIXELDATA_745 = 66459;
	public static final int PIXELDATA_746 = 66460;
	public static final int PIXELDATA_747 = 66461;
	public static final int PIXELDATA_748 = 66462;
	public static final int PIXELDATA_749 = 66463;
	public static final int PIXELDATA_750 = 66464;
	public static final int PIXELDATA_751 = 66465;
	public static final int PIXELDATA_752 = 66466;
	public static final int PIXELDATA_753 = 66467;
	public static final int PIXELDATA_754 = 66468;
	public static final int PIXELDATA_755 = 66469;
	public static final int PIXELDATA_756 = 66470;
	public static final int PIXELDATA_757 = 66471;
	public static final int PIXELDATA_758 = 66472;
	public static final int PIXELDATA_759 = 66473;
	public static final int PIXELDATA_760 = 66474;
	public static final int PIXELDATA_761 = 66475;
	public static final int PIXELDATA_762 = 66476;
	public static final int PIXELDATA_763 = 66477;
	public static final int PIXELDATA_764 = 66478;
	public static final int PIXELDATA_765 = 66479;
	public static final int PIXELDATA_766 = 66480;
	public static final int PIXELDATA_767 = 66481;
	public static final int PIXELDATA_768 = 66482;
	public static final int PIXELDATA_769 = 66483;
	public static final int PIXELDATA_770 = 66484;
	public static final int PIXELDATA_771 = 66485;
	public static final int PIXELDATA_772 = 66486;
	public static final int PIXELDATA_773 = 66487;
	/**
	 * Skips 66488 (ANM_MAP_BONUS_PENGUINCITY). The next three entries skip 66490, 66492 and 66494:
	 * the two _LOW map nodes and the loading curtain.
	 */
	public static final int PIXELDATA_774 = 66489;
	public static final int PIXELDATA_775 = 66491;
	public static final int PIXELDATA_776 = 66493;
	public static final int PIXELDATA_777 = 66495;
	public static final int PIXELDATA_778 = 66496;
	public static final int PIXELDATA_779 = 66497;
	public static final int PIXELDATA_780 = 66498;
	/**
	 * Skips 66499 (loading screen 4). Two entries on, 66502 (ANM_OUTRO1_PENGUINS) is skipped too.
	 */
	public static final int PIXELDATA_781 = 66500;
	public static final int PIXELDATA_782 = 66501;
	public static final int PIXELDATA_783 = 66503;
	public static final int PIXELDATA_784 = 66504;
	public static final int PIXELDATA_785 = 66505;
	public static final int PIXELDATA_786 = 66506;
	public static final int PIXELDATA_787 = 66507;
	public static final int PIXELDATA_788 = 66508;
	public static final int PIXELDATA_789 = 66509;
	public static final int PIXELDATA_790 = 66510;
	public static final int PIXELDATA_791 = 66511;
	public static final int PIXELDATA_792 = 66512;
	public static final int PIXELDATA_793 = 66513;
	public static final int PIXELDATA_794 = 66514;
	public static final int PIXELDATA_795 = 66515;
	public static final int PIXELDATA_796 = 66516;
	public static final int PIXELDATA_797 = 66517;
	public static final int PIXELDATA_798 = 66518;
	/**
	 * Skips 66519 and 66520, loading screen 3 and the dynamite skill sprite. From here to
	 * PIXELDATA_808 the run takes only odd values, while the skill sprites and
	 * ANM_STRATEGY_ARROW_N_MOVE hold the even values between them.
	 */
	public static final int PIXELDATA_799 = 66521;
	public static final int PIXELDATA_800 = 66523;
	public static final int PIXELDATA_801 = 66525;
	public static final int PIXELDATA_802 = 66527;
	public static final int PIXELDATA_803 = 66529;
	public static final int PIXELDATA_804 = 66531;
	public static final int PIXELDATA_805 = 66533;
	public static final int PIXELDATA_806 = 66535;
	public static final int PIXELDATA_807 = 66537;
	public static final int PIXELDATA_808 = 66539;
	public static final int PIXELDATA_809 = 66540;
	/**
	 * Near the end, single gaps continue for the strategy arrow variants: 66541, 66545, 66548,
	 * 66551, 66555, 66559 and 66563 (0x000103ED to 0x00010403).
	 */
	public static final int PIXELDATA_810 = 66542;
	public static final int PIXELDATA_811 = 66543;
	public static final int PIXELDATA_812 = 66544;
	public static final int PIXELDATA_813 = 66546;
	public static final int PIXELDATA_814 = 66547;
	public static final int PIXELDATA_815 = 66549;
	public static final int PIXELDATA_816 = 66550;
	public static final int PIXELDATA_817 = 66552;
	public static final int PIXELDATA_818 = 66553;
	public static final int PIXELDATA_819 = 66554;
	public static final int PIXELDATA_820 = 66556;
	public static final int PIXELDATA_821 = 66557;
	public static final int PIXELDATA_822 = 66558;
	public static final int PIXELDATA_823 = 66560;
	public static final int PIXELDATA_824 = 66561;
	public static final int PIXELDATA_825 = 66562;
	public static final int PIXELDATA_826 = 66564;
	public static final int PIXELDATA_827 = 66565;
	/**
	 * Skips 66566 and 66567, the intro 8 background and ANM_MAP_BASE.
	 */
	public static final int PIXELDATA_828 = 66568;
	public static final int PIXELDATA_829 = 66569;
	public static final int PIXELDATA_830 = 66570;
	public static final int PIXELDATA_831 = 66571;
	public static final int PIXELDATA_832 = 66572;
	public static final int PIXELDATA_833 = 66573;
	/**
	 * Skips 66574, ANM_SCORE_STAR (0x0001040E). The following entries skip 66576, 66581 and 66585
	 * for the three boss falls.
	 */
	public static final int PIXELDATA_834 = 66575;
	public static final int PIXELDATA_835 = 66577;
	public static final int PIXELDATA_836 = 66578;
	public static final int PIXELDATA_837 = 66579;
	public static final int PIXELDATA_838 = 66580;
	public static final int PIXELDATA_839 = 66582;
	public static final int PIXELDATA_840 = 66583;
	public static final int PIXELDATA_841 = 66584;
	public static final int PIXELDATA_842 = 66586;
	public static final int PIXELDATA_843 = 66587;
	/**
	 * The last of 845 pixel data entries (0 to 844). 66588 is 0x0001041C, directly below
	 * PALETTE_IDS at 0x0001041D.
	 */
	public static final int PIXELDATA_844 = 66588;
	
	
	/** Buttons */
	public static final int RID_BUTTON_OK										= 			0x00001A07; 
	/**
	 * Button images sit in the 0x00001Axx band: OK is 0x1A07 (6663), and yes, no and back follow
	 * one by one up to 0x1A0A. Menu and pause are swapped relative to declaration order, with menu
	 * at 0x1A0C and pause at 0x1A0B.
	 */
	public static final int RID_BUTTON_YES										= 			0x00001A08; 
	public static final int RID_BUTTON_NO										= 			0x00001A09; 
	public static final int RID_BUTTON_BACK										= 			0x00001A0A; 
	public static final int RID_BUTTON_MENU										= 			0x00001A0C; 
	public static final int RID_BUTTON_PAUSE									= 			0x00001A0B; 
	/**
	 * Retry, continue, end turn, skip and the leave-game text take 0x1A24 to 0x1A28, but they are
	 * declared out of order; for example, retry (0x1A28) comes before continue (0x1A27).
	 */
	public static final int RID_BUTTON_RETRY									= 			0x00001A28; 
	public static final int RID_BUTTON_CONTINUE									= 			0x00001A27; 
	public static final int RID_BUTTON_END_TURN									= 			0x00001A24; 
	public static final int RID_BUTTON_SKIP										= 			0x00001A25; 
	public static final int RID_LEAVE_GAME_TEXT									= 			0x00001A26; 
	/**
	 * Each help button has an _OVER image one above it, from 0x1A0D/0x1A0E for the map through
	 * 0x1A15/0x1A16 for strategy.
	 */
	public static final int RID_BUTTON_HELP_MAP									= 			0x00001A0D; 
	public static final int RID_BUTTON_HELP_MAP_OVER							= 			0x00001A0E; 
	public static final int RID_BUTTON_HELP_CATAPULT							= 			0x00001A0F; 
	public static final int RID_BUTTON_HELP_CATAPULT_OVER						= 			0x00001A10; 
	public static final int RID_BUTTON_HELP_HITTING								= 			0x00001A11; 
	public static final int RID_BUTTON_HELP_HITTING_OVER						= 			0x00001A12; 
	public static final int RID_BUTTON_HELP_SKILLS								= 			0x00001A13; 
	public static final int RID_BUTTON_HELP_SKILLS_OVER							= 			0x00001A14; 
	public static final int RID_BUTTON_HELP_STRATEGY							= 			0x00001A15; 
	public static final int RID_BUTTON_HELP_STRATEGY_OVER						= 			0x00001A16; 
	/**
	 * Unlike the help pairs, these _OVER images have no plain partner in this interface. They take
	 * 0x1A17 to 0x1A1B (play, strategy, instructions, settings, about) and are declared in a
	 * different order from their values.
	 */
	public static final int RID_BUTTON_SETTINGS_OVER							= 			0x00001A1A; 
	public static final int RID_BUTTON_STRATEGY_OVER							= 			0x00001A18; 
	public static final int RID_BUTTON_PLAY_OVER								= 			0x00001A17; 
	/**
	 * Volume on and off are 0x1A47 and 0x1A48, near the top of the band.
	 */
	public static final int RID_BUTTON_VOLUME_ON								= 			0x00001A47; 
	public static final int RID_BUTTON_VOLUME_OFF								= 			0x00001A48; 
	public static final int RID_BUTTON_ABOUT_OVER								= 			0x00001A1B;
	public static final int RID_BUTTON_INSTRUCTIONS_OVER						= 			0x00001A19;
	
	/**
	 * The reset and volume images do not follow the plain-plus-one pattern of the help and
	 * power-up pairs. The reset button at 0x1A22 has its _OVER at 0x1A33, and the slider at 0x1A23
	 * has its _OVER at 0x1A34, an offset of 0x11 each.
	 */
	public static final int RID_RESET_TEXT										= 			0x00001A21; 
	public static final int RID_RESET_BUTTON									= 			0x00001A22;
	public static final int RID_RESET_BUTTON_OVER								= 			0x00001A33; 
	public static final int RID_VOLUME_SLIDER									= 			0x00001A23; 
	public static final int RID_VOLUME_SLIDER_OVER								= 			0x00001A34; 
	
	/**
	 * Result images: you lost is 0x1A4A, you won is 0x1A4B and challenge won is 0x1A4D. Of the
	 * values from 0x1A05 to 0x1A4D, 0x1A4C is the only one no name here uses.
	 */
	public static final int	RID_STRATEGY_YOU_WON                                = 			0x00001A4B; 
	public static final int	RID_STRATEGY_CHALLENGE_YOU_WON                      = 			0x00001A4D; 
	public static final int	RID_STRATEGY_YOU_LOST                               = 			0x00001A4A; 
	
	
	/**
	 * 0x1A29 (6697). The hint background next is 0x1A2A.
	 */
	public static final int RID_REPLAY_TEXT										= 			0x00001A29; 
	
	public static final int RID_HINT_BACKGROUND									= 			0x00001A2A; 
	
	/** Images */
	public static final int RID_MAIN_MENU_BACKGROUND							= 			0x00001A05; 
	/**
	 * The main menu background and its penguin layer are 0x1A05 and 0x1A06, the two lowest values
	 * in the band. The loading bar, loading screen and sound query backgrounds take 0x1A1C to
	 * 0x1A1F.
	 */
	public static final int RID_MAIN_MENU_BACKGROUND_PENGUIN					= 			0x00001A06; 
	public static final int RID_LOADINGBAR_BACKGROUND							= 			0x00001A1C; 
	public static final int RID_LOADINGBAR_FILL									= 			0x00001A1D; 
	public static final int RID_LOADINGSCREEN_BACKGROUND						= 			0x00001A1E; 
	public static final int RID_QUERY_SOUND_BACKGROUND							= 			0x00001A1F; 
	/**
	 * The strategy difficulty buttons (basic, advanced, expert and challenge) each take a plain
	 * value with its _OVER one above, from 0x1A2B to 0x1A32.
	 */
	public static final int RID_BUTTON_STRATEGY_BASIC									= 			0x00001A2B; 
	public static final int RID_BUTTON_STRATEGY_BASIC_OVER							= 			0x00001A2C; 
	public static final int RID_BUTTON_STRATEGY_ADVANCED									= 			0x00001A2D; 
	public static final int RID_BUTTON_STRATEGY_ADVANCED_OVER							= 			0x00001A2E; 
	public static final int RID_BUTTON_STRATEGY_EXPERT									= 			0x00001A2F; 
	public static final int RID_BUTTON_STRATEGY_EXPERT_OVER							= 			0x00001A30; 
	public static final int RID_BUTTON_STRATEGY_CHALLENGE									= 			0x00001A31; 
	public static final int RID_BUTTON_STRATEGY_CHALLENGE_OVER							= 			0x00001A32; 
	
	/**
	 * 0x1A49 (6729) lies between the volume buttons at 0x1A47 and 0x1A48 and the result images
	 * from 0x1A4A.
	 */
	public static final int RID_OUTRO_CONTINUE_TEXT				=0x00001A49;	

	
	/**
	 * The power-up buttons take 0x1A35 to 0x1A46, each _OVER one above its plain image, but not in
	 * declaration order. Fire is 0x1A41, rubber 0x1A3F, ice breaker 0x1A3D, ninja 0x1A45 and super
	 * bounce 0x1A43.
	 */
	public static final int RID_POWERUP_TWINS								= 			0x00001A35; 
	public static final int RID_POWERUP_TWINS_OVER								= 			0x00001A36; 
	public static final int RID_POWERUP_DYNAMITE								= 			0x00001A37; 
	public static final int RID_POWERUP_DYNAMITE_OVER								= 			0x00001A38;
	public static final int RID_POWERUP_TRIPLETS								= 			0x00001A39; 
	public static final int RID_POWERUP_TRIPLETS_OVER								= 			0x00001A3A; 
	public static final int RID_POWERUP_DOUBLE_NINJA								= 			0x00001A3B; 
	public static final int RID_POWERUP_DOUBLE_NINJA_OVER								= 			0x00001A3C; 
	public static final int RID_POWERUP_PENGUIN_ON_FIRE									= 			0x00001A41; 
	public static final int RID_POWERUP_PENGUIN_ON_FIRE_OVER							= 			0x00001A42; 
	public static final int RID_POWERUP_RUBBER_PENGUIN									= 			0x00001A3F; 
	public static final int RID_POWERUP_RUBBER_PENGUIN_OVER								= 			0x00001A40; 
	public static final int RID_POWERUP_ICE_BREAKER									= 			0x00001A3D; 
	public static final int RID_POWERUP_ICE_BREAKER_OVER							= 			0x00001A3E; 
	public static final int RID_POWERUP_NINJA_PENGUIN									= 			0x00001A45; 
	public static final int RID_POWERUP_NINJA_PENGUIN_OVER							= 			0x00001A46; 
	public static final int RID_POWERUP_SUPER_BOUNCE									= 			0x00001A43; 
	public static final int RID_POWERUP_SUPER_BOUNCE_OVER							= 			0x00001A44; 
	
	/**
	 * 0x1A20 (6688) is declared last but numbered between the sound query background at 0x1A1F and
	 * the reset text at 0x1A21.
	 */
	public static final int	RID_QUERY_SOUND_TEXT	= 			0x00001A20;


	/**
	 * Written without final, but as an interface field it is final and holds the compile-time
	 * constant true. No code can change it at run time, and javac can decide any if on it when
	 * compiling. Changing it means editing this literal and recompiling every class that reads it.
	 */
	public static boolean USE_UNPACKED_RESOURCES    = true;

}

/*
 * Maps each piece of game text to a fixed integer index, held as compile-time constants in an
 * interface so that any implementing class can use the bare names. Each ID is either an index from
 * 0 to TEXT_COUNT - 1, or -2 for texts that this build leaves out. The indices are declared in no
 * numeric order, so a number can only be found by searching the list. Since Java copies constant
 * values into the code that uses them, changing any number here means rebuilding every class that
 * reads it.
 */
package com.tornedor.tuxedo;

public interface TextIDs {
	/**
	 * A build-wide flag that is fixed at compile time, so code testing it can be cut down to the
	 * single-language path. When the flag is false, language lists, the language menu ID and the
	 * language name and code entries only matter to code that checks the flag.
	 */
	public static final boolean MULTI_LANGUAGE_BUILD = false;
	/**
	 * Size for any table indexed by text ID. The non-negative IDs below cover every value from 0
	 * to 152, so 153 slots hold them all. Any new text needs a free index in that range, or this
	 * count must grow with it.
	 */
	public static final int TEXT_COUNT = 153;
	/**
	 * String constant kept beside the text count. It is inherited unqualified by implementing
	 * classes like every other field here.
	 */
	public static final String LANGUAGE_BINARY_FILE = "l";
	/**
	 * Shares the value -2 with the excluded-text marker below. It must not be used as an index
	 * into a table sized by TEXT_COUNT.
	 */
	public static final int ENCODING_MAP = -2;
	/**
	 * -1 is kept apart from -2, so "no ID at all" and "text not in this build" can be told apart
	 * by value.
	 */
	public static final int TID_INVALID = -1;
	/**
	 * Every ID below set to -2 equals this constant. Comparing an ID with it tells whether the
	 * text exists in this build, but not which excluded text it was.
	 */
	public static final int TID_INVALID_TEXT_NOT_INCLUDED = -2;
	/**
	 * The demo messages here, and the other -2 entries further down, are compile-time constants. A
	 * check such as `id != TID_INVALID_TEXT_NOT_INCLUDED` is therefore a constant expression, and
	 * the compiler can drop the guarded code from this build.
	 */
	public static final int TID_DEMO_GAME_START_MSG = -2;
	public static final int TID_DEMO_START_TRIAL = -2;
	public static final int TID_DEMO_END_MSG = -2;
	public static final int TID_SHORT_DESCRIPTION = -2;
	/**
	 * This ID is a real index (42) that falls between excluded soft-key IDs. Neighbouring names do
	 * not share ranges, so each value has to be read one at a time.
	 */
	public static final int TID_GEN_VIBRA = 42;
	public static final int TID_GEN_SK_NEXT = -2;
	public static final int TID_GEN_SK_SELECT = 50;
	public static final int TID_GEN_SK_CANCEL = -2;
	public static final int TID_GEN_SK_EXIT = 53;
	public static final int TID_GEN_SK_EDIT = -2;
	public static final int TID_GEN_SK_BACK = 52;
	public static final int TID_GEN_SK_ERASE = -2;
	public static final int TID_GEN_SK_YES = 51;
	public static final int TID_GEN_SK_NO = 54;
	public static final int TID_GEN_SK_PAUSE = 55;
	public static final int TID_GEN_SK_START = 57;
	public static final int TID_GMG_GET_MORE_GAMES = 32;
	public static final int TID_GMG_NOLINK = 36;
	public static final int TID_GEN_OFF = 38;
	public static final int TID_DEMO_GET_THE_GAME = 34;
	public static final int TID_GEN_SOUND_EFFECTS = 39;
	public static final int TID_GEN_MUSIC = 41;
	public static final int TID_GEN_ON = 37;
	public static final int TID_GEN_SK_GET_IT = 45;
	public static final int TID_GEN_SOUND_QUERY = 43;
	public static final int TID_GEN_SOUNDS = 40;
	/**
	 * The menu texts sit in the low, dense range (5 to 17). The gaps between those numbers belong
	 * to other groups, such as TID_SOFTKEY_CONFIRM = 3 and TID_GAME_TITLE = 4.
	 */
	public static final int TID_MENU_CONFIRM = 10;
	public static final int TID_MENU_LANGUAGE = 11;
	public static final int TID_MENU_PLEASE_RESTART = 12;
	public static final int TID_MENU_REALLY_EXIT = 13;
	public static final int TID_MENU_INSTRUCTIONS = 7;
	public static final int TID_CATAPULT_INSTRUCTIONS = 83;
	public static final int TID_MENU_TAF_MESSAGE = -2;
	public static final int TID_MENU_ABOUT = 14;
	public static final int TID_MENU_ABOUT_TEXT_1 = 23;
	public static final int TID_MENU_ABOUT_TEXT_2 = 25;
	public static final int TID_MENU_ABOUT_TEXT_FREE_TRIAL = 24;
	public static final int TID_MENU_CONTINUE = 6;
	public static final int TID_MENU_PLAY = 5;
	public static final int TID_MENU_PLAY_STRATEGY = 15;
	public static final int TID_MENU_RESET = 16;
	public static final int TID_SOFTKEY_CONFIRM = 3;
	public static final int TID_GEN_SK_MENU = 56;
	public static final int TID_MENU_RESET_CONFIRMATION = 17;
	public static final int TID_GAME_TITLE = 4;
	public static final int TID_DEMO_DISCLAIMER_TITLE = 140;
	public static final int TID_HS_HIGH_SCORES = 33;
	public static final int TID_TAF_TELL_A_FRIEND = -2;
	public static final int TID_MENU_RETRY = 9;
	public static final int TID_SK_PLAY = 21;
	public static final int TID_SOFTKEY_END_TURN = 19;
	public static final int TID_MENU_SETTINGS = 8;
	public static final int TID_STRATEGY_TICKER_NO_MORE_MOVES = 120;
	public static final int TID_SOFTKEY_SKIP = 18;
	public static final int TID_DEMO_PLAY_COUNT = 147;
	public static final int TID_DEMO_START_MSG = 146;
	public static final int TID_TICKER_SKILLS_FIVE_TO_GO = 97;
	public static final int TID_DEMO_DISCLAIMER_SCREEN = 141;
	public static final int TID_DEMO_EXPIRED_MSG = 148;
	public static final int TID_DEMO_BROWSER = 149;
	public static final int TID_DEMO_NO_BROWSER = 151;
	public static final int TID_DEMO_BROWSER_GET_THE_GAME = 150;
	public static final int TID_DEMO_FREE_TRIAL = 35;
	public static final int TID_MAP_INSTRUCTIONS = 80;
	public static final int TID_MAP_BONUS_HIGH = 81;
	public static final int TID_INSTRUCTIONS_CAMPAIGN_MAP = 86;
	public static final int TID_TICKER_MAP_FIRST_TICKER = 95;
	public static final int TID_TICKER_MAP_SECOND_TICKER = 96;
	public static final int TID_STRATEGY_INSTRUCTIONS = 82;
	public static final int TID_INSTRUCTIONS_CAMPAIGN_BOMBING = 87;
	public static final int TID_INSTRUCTIONS_CAMPAIGN_CATAPULT = 89;
	public static final int TID_INSTRUCTIONS_STRATEGY = 90;
	public static final int TID_STRATEGY_YOU_WON = 116;
	/**
	 * Scorecard success, fail and boss-level texts are excluded (-2). The strategy win and loss
	 * texts at 116 to 119 are the numbered entries in this area.
	 */
	public static final int TID_SCORECARD_SUCCESS = -2;
	public static final int TID_STRATEGY_YOU_LOST = 117;
	public static final int TID_SCORECARD_FAIL = -2;
	public static final int TID_STRATEGY_YOU_WON_CHALLENGE = 118;
	public static final int TID_SCORECARD_BOSS_LEVEL_SUCCESS = -2;
	public static final int TID_STRATEGY_YOU_LOST_CHALLENGE = 119;
	public static final int TID_TICKER_STRATEGY_NAVIGATION = 121;
	public static final int TID_TICKER_STRATEGY_END_TURN = 122;
	public static final int TID_TICKER_STRATEGY_SELECT = 123;
	public static final int TID_STRATEGY_CHALLENGE = 115;
	public static final int TID_STRATEGY_CHOOSE = 111;
	public static final int TID_STRATEGY_EASY = 112;
	public static final int TID_STRATEGY_MEDIUM = 113;
	public static final int TID_STRATEGY_HARD = 114;
	public static final int TID_INSTRUCTIONS_SKILLS = 88;
	public static final int TID_HIGH_SCORES = 138;
	public static final int TID_ALL_STARS = 137;
	public static final int TID_UNLOCK_SELECTION_TITLE = 59;
	/**
	 * The unlock entries come in pairs, a name at an even index and its info text at the next odd
	 * one. For example, the drill uses 66 and 67, and the rubber ball uses 60 and 61. Together, 60
	 * to 77 cover nine unlockables.
	 */
	public static final int TID_UNLOCK_DRILL = 66;
	public static final int TID_UNLOCK_DRILL_INFO = 67;
	public static final int TID_UNLOCK_THE_TWINS = 62;
	public static final int TID_UNLOCK_THE_TWINS_INFO = 63;
	public static final int TID_UNLOCK_THE_TRIPLETS = 64;
	public static final int TID_UNLOCK_THE_TRIPLETS_INFO = 65;
	public static final int TID_UNLOCK_RUBBER_BALL = 60;
	public static final int TID_UNLOCK_RUBBER_BALL_INFO = 61;
	public static final int TID_UNLOCK_ICE_BREAKER = 68;
	public static final int TID_UNLOCK_ICE_BREAKER_INFO = 69;
	public static final int TID_UNLOCK_DYNAMITES = 72;
	public static final int TID_UNLOCK_DYNAMITES_INFO = 73;
	public static final int TID_UNLOCK_NINJA_MOVE = 70;
	public static final int TID_UNLOCK_NINJA_MOVE_INFO = 71;
	public static final int TID_UNLOCK_DOUBLE_NINJA = 74;
	public static final int TID_UNLOCK_DOUBLE_NINJA_INFO = 75;
	public static final int TID_UNLOCK_SUPER_BOUNCE = 76;
	public static final int TID_UNLOCK_SUPER_BOUNCE_INFO = 77;
	public static final int TID_CHEAT_TEXT = 139;
	public static final int TID_SOFTKEY_MORE = 20;
	public static final int TID_SCORECARD_MORE = 131;
	public static final int TID_GEN_SK_OK = 48;
	public static final int TID_SCORECARD_MORE_BONUS_LEVEL = 132;
	public static final int TID_TICKER_SKILL_TRIPLET = 99;
	public static final int TID_TICKER_DIVING = 92;
	public static final int TID_TICKER_CATAPULT = 93;
	public static final int TID_TICKER_NINJA_MOVE = 94;
	public static final int TID_TICKER_SKILL_TWINS = 98;
	public static final int TID_TICKER_SKILL_FIRE = 100;
	public static final int TID_TICKER_SKILL_FIRE2 = 101;
	public static final int TID_TICKER_SKILL_ICE_BREAKER = 102;
	public static final int TID_TICKER_SKILL_BOUNCES = 103;
	public static final int TID_TICKER_SKILL_DYNAMITE = 104;
	public static final int TID_TICKER_TOGGLE = 105;
	public static final int TID_TICKER_BONUS_INTRODUCTION = 107;
	public static final int TID_TICKER_BOSS_LEVEL = 108;
	public static final int TID_TICKER_BONUS_UNLOCKED = 106;
	public static final int TID_SCORECARD_BONUS_LOWEND = 133;
	public static final int TID_SCORECARD_TOPIC_FAILED = 129;
	public static final int TID_SCORECARD_TOPIC_MORE = 134;
	public static final int TID_SCORECARD_TOPIC_SUCCESSFUL = 128;
	public static final int TID_SCORECARD_TOPIC_PERFECT = 130;
	public static final int TID_SHOUT_OK = 22;
	public static final int TID_SHOUT_OOPS = 2;
	public static final int TID_SHOUT_GREAT = 49;
	/**
	 * 152 is the largest index in the list. It is one less than TEXT_COUNT, so an array sized by
	 * TEXT_COUNT has no unused slot at the top.
	 */
	public static final int TID_DEMO_DEMO = 152;
	public static final int TID_CHAPTER_3_OUTRO = 78;
	public static final int TID_CHAPTER_3_OUTRO_SHORT = 79;
	public static final int TID_TICKER_STRATEGY_SELECT_ERROR = 125;
	public static final int TID_TICKER_STRATEGY_ATTACK = 124;
	public static final int TID_CATAPULT_FAILED_TO_SHOOT_ANY_PENGUIN = 109;
	/**
	 * The titles of the three get-more-games entries use the even indices 26, 28 and 30. Each body
	 * text sits just after its title, at 27, 29 and 31.
	 */
	public static final int TID_GMG_GAME_1 = 27;
	public static final int TID_GMG_GAME_2 = 29;
	public static final int TID_GMG_GAME_3 = 31;
	public static final int TID_GMG_GAME_TITLE_2 = 28;
	public static final int TID_GMG_GAME_TITLE_1 = 26;
	public static final int TID_GMG_GAME_TITLE_3 = 30;
	public static final int TID_TICKER_STRATEGY_SELECT_ERROR_NO_ENEMIES = 126;
	public static final int TID_LOSE_PROGRESS_STRATEGY = 136;
	public static final int TID_LOSE_PROGRESS = 135;
	public static final int TID_TICKER_STRATEGY_SELECT_ERROR_1_TROOP = 127;
	public static final int TID_GEN_SK_RETRY = 44;
	public static final int TID_GMG_ERROR = 145;
	public static final int TID_GEN_SOUNDS_MUTED = -2;
	public static final int TID_GMG_MULTI_LINK_CONFIRMATION = 58;
	/**
	 * Indices 0 and 1 hold the language name and code. They come before all game text in the index
	 * order.
	 */
	public static final int TID_LANGUAGE_NAME = 0;
	public static final int TID_LANGUAGE_CODE = 1;
	public static final int TID_ML_GMG_LANGUAGE_COUNTRY_CODE = 144;
	public static final int TID_GEN_SK_GET_IT_BROWSE = 143;
	public static final int TID_KEY_ACTION_SENTENCE = 46;
	public static final int TID_KEY_NAVIGATION_CONTROLS_SENTENCE = 47;
	public static final int TID_SKILLS_INSTRUCTIONS = 85;
	public static final int TID_DIVING_INSTRUCTIONS = 84;
	public static final int TID_SOFTKEY_MAP = 110;
	public static final int TID_REPLAY_TEXT = 91;
	/**
	 * Thousands-separator text, stored at index 142 like any other string. Number formatting reads
	 * it from the same table as the other texts.
	 */
	public static final int TID_GEN_NUMBER_THOUSANDS_SEPARATOR = 142;
	/**
	 * Every ID from here to the end is -2, so none of these aspect-ratio or network-term texts is
	 * present in this build.
	 */
	public static final int TID_GEN_INVALID_ASPECT_RATIO = -2;
	public static final int TID_NETWORK_TERM_FREE_CHARGE = -2;
	public static final int TID_NETWORK_TERM_CONNECTION_QUERY_SHORT_O2_UK = -2;
	public static final int TID_NETWORK_TERM_CONNECTION_QUERY_LONG_THREE_UK_IT = -2;
	public static final int TID_NETWORK_TERM_CONNECTION_QUERY_SHORT_THREE_UK_IT = -2;
	public static final int TID_NETWORK_TERM_CONNECTION_QUERY_LONG_STANDARD_CHARGE = -2;
	public static final int TID_NETWORK_TERM_CONNECTION_QUERY_SHORT_STANDARD_CHARGE = -2;
	public static final int TID_NETWORK_TERM_GET_MORE_GAMES_QUERY_O2_UK = -2;
	public static final int TID_NETWORK_TERM_GET_MORE_GAMES_QUERY_THREE_UK_IT = -2;
	public static final int TID_NETWORK_TERM_GET_MORE_GAMES_QUERY_VODAFONE_DE = -2;
	public static final int TID_NETWORK_TERM_GET_MORE_GAMES_QUERY_STANDARD_CHARGE = -2;
}

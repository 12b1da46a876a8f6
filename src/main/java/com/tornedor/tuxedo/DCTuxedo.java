package com.tornedor.tuxedo;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * This MIDlet subclass keeps almost all game-wide state in static fields. These include the
 * game-state ids (GS_*), menu ids (MENU_*), unlock bits and tutorial ids. Each instance adds only
 * a few instance fields.
 */
public class DCTuxedo extends TorneDorMIDlet {

    //
    // Public variables
    //
    public static long smPrevTime;
    public static long smCurrentTime;
    public static boolean smFreeFlightMode;
    public static int smLastUnlock;
    public static boolean smMapLevel;
    public static int smTickerState;
    public static int smTickerTimer;
    public static MenuObject smTickerBox;
    public static int smScoreStars;
    public static int smTotalStars;
    public static short[][] smAnimations;
    public static byte smChapter;
    public static int smMapTransitionTimer;
    public static SpriteObject[] smDecoSprites;
    public static byte[] smCompletedMaps;
    public static boolean smStrategyLevel;
    public static boolean[] smCompletedTutorials;
    public static int smGameState;
    public static int[] smLevelScores;
    public static int smUnlockMask;
    public static MenuObject smUnlockMenu;
    public static int smKeys;
    public static boolean rmsSaving;
    public static int smSelectedTerritory;
    public static int TICKER_BOX_HEIGHT = 0;
    public static Font[] smSystemFonts;
    public static boolean smSnowEffect;
    public static boolean smCatapultLevel;
    public static byte[] smSpriteStatus = null;
    public static ImageFont[] smImageFonts = null;
    public static SpriteObject[] smMapIcons;
    public static int[] smResourceMapping;
    public static String selectedLanguage;
    public static int smParallaxTime;
    public static boolean smEditorDrawFrame;
    public static boolean initMenus;
    public static boolean smBossLevel;
    public static int keyPressed;
    public static boolean smMovementTicker = false;
    public static boolean smBonusLevel;
    /**
     * -1 is TICKER_BLINK_NOT_BLINKING, so the ticker starts out not blinking.
     */
    public static int smTickerBlinkTimer = -1;
    public static String smStatus = "---";
    /**
     * -1 is MENU_NONE, so no menu is active at start-up.
     */
    public static int smCurrentMenu = -1;
    /**
     * The array is sized by NUM_VARS, which is a compile-time constant, so using it here ahead of
     * its declaration is legal. Slots are the VAR_* ids 0..8, and VAR_PREV_SELECTED_LANGUAGE (8)
     * is the highest. A new slot needs NUM_VARS raised, or it indexes past the end.
     */
    public static int[] smVars = new int[DCTuxedo.NUM_VARS];
    public static int smSnowTime;
    public static int smEditorUpdateTime;
    public static boolean smAllowMusic = true;
    public static boolean smCheatsOn = false;
    public static int smScreenWidth;
    public static int smScreenHeight;

    //
    // Constants
    //
    public static final int ACCURACY = 16;
    public static final int ACCURACY2 = 8;
    public static final int FINISH_LOADING_STEPS = 12;
    private static final int DIRECTION_LEFT = 0;
    private static final int DIRECTION_RIGHT = 1;
    private static final int DIRECTION_UP = 2;
    private static final int DIRECTION_DOWN = 3;
    private static final int DIRECTION_ACTION = 4;
    public static final int GS_NONE = -1;
    public static final int GS_MENU = 0;
    public static final int GS_INITIAL_LOADING = 1;
    public static final int GS_TITLE = 2;
    public static final int GS_INTRO = 3;
    public static final int GS_OUTRO = 4;
    public static final int GS_RETURN_FROM_LOSE_PROGRESS = 5;
    public static final int GS_CHAPTER_3_OUTRO_RESET = 6;
    public static final int GS_CHAPTER_3_OUTRO_CONTINUE = 7;
    public static final int GS_CHAPTER_3_OUTRO = 8;
    public static final int GS_CHAPTER_3_OUTRO_ALL_STARS = 9;
    public static final int GS_SKILL_UPGRADE_TUTORIAL = 11;
    public static final int GS_SKILL_UPGRADE_MENU = 12;
    public static final int GS_MAP = 13;
    public static final int GS_TAF = 14;
    public static final int GS_HIGH_SCORE_MANAGER = 15;
    public static final int GS_GMG = 16;
    public static final int GS_SAVE_SETTINGS = 17;
    public static final int GS_LICENSE_MANAGER = 18;
    public static final int GS_UNLOCKS = 20;
    public static final int GS_REPLAY = 21;
    public static final int GS_CHAPTER_CAMERA_MOVE = 22;
    public static final int GS_LANG_CHANGED = 23;
    public static final int GS_PRE_INIT_LOAD = 24;
    /**
     * Play and loading states start at 1000, apart from the screen and menu states, which stay
     * below 25. Ids 10 and 19 are not assigned.
     */
    public static final int GS_LOADING = 1000;
    public static final int GS_PLAY_CATAPULT = 1001;
    public static final int GS_PLAY_LEVEL = 1002;
    public static final int GS_PLAY_STRATEGY = 1004;
    private static final int MENU_LANG_QUERY = 0;
    private static final int MENU_SOUND_QUERY = 1;
    public static final int MENU_MAIN = 2;
    private static final int MENU_EXIT = 3;
    public static final int MENU_PAUSE = 4;
    public static final int MENU_SETTINGS = 5;
    public static final int MENU_RESET = 20;
    public static final int MENU_REPLAY = 21;
    public static final int MENU_ABOUT = 22;
    public static final int MENU_RETRY = 23;
    public static final int MENU_LOSE_PROGRESS = 24;
    public static final int MENU_LOSE_PROGRESS_STRATEGY = 25;
    public static final int RETURN_FROM_CATAPULT_MODE_BONUS_LEVEL = 0;
    public static final int RETURN_FROM_DIVING_MODE = 1;
    public static final int RETURN_FROM_BOSS_LEVEL = 2;
    /**
     * This is one past the highest RETURN_FROM_* id (2).
     */
    public static final int RETURN_FROM_COUNT = 3;
    public static final int MAP_UNLOCKED = 1;
    public static final int MAP_LOCKED = 0;
    public static final int MAP_ICON_NODE = 0;
    public static final int MAP_ICON_NODE_INACTIVE = 1;
    public static final int MAP_ICON_TARGET = 2;
    public static final int MAP_ICON_TARGET_INACTIVE = 3;
    public static final int MAP_ICON_TARGET_CONQUERED = 4;
    public static final int MAP_ICON_TARGET_STARS = 6;
    public static final int MAP_ICON_ROAD_HORIZONTAL = 7;
    public static final int MAP_ICON_ROAD_HORIZONTAL_INACTIVE = 8;
    public static final int MAP_ICON_ROAD_VERTICAL = 9;
    public static final int MAP_ICON_ROAD_VERTICAL_INACTIVE = 10;
    public static final int MAP_ICON_PENGUINCITY = 11;
    public static final int MAP_ICON_FLAG_PENGUIN = 12;
    public static final int MAP_ICON_TARGET_BONUS = 13;
    public static final int MAP_ICON_CAPTURED_PENGUIN = 14;
    public static final int MAP_ICON_PENGUIN_START = 15;
    /**
     * This is one past the highest icon id (15). Id 5 is not assigned to any icon.
     */
    public static final int MAP_ICONS = 16;
    /**
     * A completed map with n stars is stored as n + 1, so the value is 2 for one star and 4 for
     * three. These codes start above MAP_LOCKED (0) and MAP_UNLOCKED (1) and do not reuse those
     * values.
     */
    public static final int MAP_COMPLETED_1_STARS = 2;
    public static final int MAP_COMPLETED_2_STARS = 3;
    public static final int MAP_COMPLETED_3_STARS = 4;
    public static final int MAP_COMPLETED_SPECIAL = 5;
    /**
     * In the KEY_* layout, diagonals use their own bits (32, 64, 128, 256) and action uses 16 and
     * 512, so one int can hold any combination of them. Bit 16 is also KEY_ACTION_MASK, so any new
     * key needs an unused power of two.
     */
    public static final int KEY_LEFT_MASK = 1;
    /**
     * The KEY_* masks and the plain UP/RIGHT/DOWN/LEFT masks are two different bit layouts. Only
     * right (2) has the same value in both. KEY_UP_MASK is 4, which is DOWN_MASK in the other set,
     * and KEY_DOWN_MASK is 8, which is LEFT_MASK. A value built from one set must be tested only
     * with masks from that set.
     */
    public static final int KEY_RIGHT_MASK = DCTuxedo.RIGHT_MASK;
    public static final int KEY_UP_MASK = 4;
    public static final int KEY_DOWN_MASK = 8;
    public static final int KEY_DOWN_LEFT_MASK = 128;
    public static final int KEY_DOWN_RIGHT_MASK = 256;
    public static final int KEY_UP_LEFT_MASK = 32;
    public static final int KEY_UP_RIGHT_MASK = 64;
    public static final boolean ONSCREEN_HEAP_DEBUGGING = false;
    public static final boolean ONSCREEN_DEBUGGING = false;
    public static final int IDLE_ANIMATIONS = 4;
    public static final int WALK_ANIMATIONS = 2;
    private static final String GAME_RS_NAME = "g";
    private static final String SETTINGS_RS_NAME = "s";
    public static final int KEY_ACTION2_MASK = 512;
    public static final int UP_MASK = 1;
    public static final int RIGHT_MASK = 2;
    public static final int LEFT_MASK = 8;
    public static final int DOWN_MASK = 4;
    public static final int NO_KEYS = 0;
    public static final int KEY_ACTION_MASK = 16;
    public static final int SPRITE_STATUS_EMPTY = 0;
    public static final int SPRITE_STATUS_LOAD = 1;
    public static final int SPRITE_STATUS_LOADED = 2;
    public static final int SPRITE_STATUS_RELEASE = 3;
    private static final int ITEM_INDEX_MUSIC = 3;
    private static final int ITEM_INDEX_FX = 4;
    private static final int ITEM_INDEX_VIBRA = 5;
    private static final int ITEM_INDEX_RESET = 6;
    /**
     * RESET and RETRY share item index 6. A menu that holds both would address the same item
     * through each name. ITEM_SETTING_SIZE (7) counts indices 0..6.
     */
    private static final int ITEM_INDEX_RETRY = 6;
    public static final int TICKER_BLINK_NOT_BLINKING = -1;
    public static final int TICKER_BLINKING_TIME = 15000;
    public static final int TICKER_BOX_FLASH_TIME = 256;
    /**
     * The ticker steps through hidden 0, opening 1, shown 2 and closing 3.
     */
    public static final int TICKER_HIDDEN = 0;
    public static final int TICKER_OPENING = 1;
    public static final int TICKER_SHOWN = 2;
    public static final int TICKER_CLOSING = 3;
    public static final int TICKER_BOX_FULLY_OPEN_TIME = 1020;
    public static final int LARGE_FONT = 0;
    public static final int MEDIUM_FONT = 1;
    public static final int SMALL_FONT = 2;
    public static final int SYSTEM_FONT = 3;
    public static final int SK_ID_MORE = 200;
    public static final int SK_ID_CONFIRM = 201;
    public static final int SK_ID_RETRY = 202;
    public static final int SK_ID_MAP = 203;
    public static final int SK_ID_END_TURN = 204;
    public static final int SK_ID_PLAY = 205;
    public static final int SK_ID_OK = 206;
    public static final int TRANSITION_TO_MAP = 0;
    public static final int TRANSITION_TO_CATAPULT = 1;
    public static final int TRANSITION_FROM_CATAPULT = 2;
    public static final int TRANSITION_TO_LEVEL = 3;
    public static final int TRANSITION_FROM_LEVEL = 4;
    /**
     * Each unlock bit equals 1 shifted left by the matching UNLOCKMENU_EVENT_* id. For example,
     * DRILL is event 4 and mask 16 (1 << 4), and DOUBLE_NINJA is event 8 and mask 256. Keep both
     * lists in the same order when adding to either one.
     */
    public static final int UNLOCK_MASK_EXTRA_BOUNCE = 1;
    public static final int UNLOCK_MASK_TWO_PENGUINS = 2;
    public static final int UNLOCK_MASK_THREE_PENGUINS = 4;
    public static final int UNLOCK_MASK_ICE_BREAKER = 8;
    public static final int UNLOCK_MASK_DRILL = 16;
    public static final int UNLOCK_MASK_NINJA_MOVE = 32;
    public static final int UNLOCK_MASK_DYNAMITES = 64;
    public static final int UNLOCK_MASK_SUPER_BOUNCE = 128;
    public static final int UNLOCK_MASK_DOUBLE_NINJA = 256;

    //
    // private class variables
    //
    private static final int DURATION_TORNEDOR = 3000;
    private static final int DURATION_TITLE = 6000;
    private static int smActiveIntroAnimation;
    private static int smTimer;

    // player's avatar location (in pixels)
    private static int smAvatarX;
    private static int smAvatarY;
    private static int smAvatarTargetX;
    private static int smAvatarTargetY;

    private static int smAvatarDirection;

    /**
     * The avatar values are remapped from the DIRECTION_* values so that they run clockwise: up 0,
     * right 1, down 2, left 3. Up reuses DIRECTION_LEFT's 0, down reuses DIRECTION_UP's 2 and left
     * reuses DIRECTION_DOWN's 3, so an avatar direction must never be compared with a DIRECTION_*
     * constant by name.
     */
    private static final int AVATAR_DIRECTION_RIGHT = DCTuxedo.DIRECTION_RIGHT;
    private static final int AVATAR_DIRECTION_UP = DCTuxedo.DIRECTION_LEFT;
    private static final int AVATAR_DIRECTION_DOWN = DCTuxedo.DIRECTION_UP;
    private static final int AVATAR_DIRECTION_LEFT = DCTuxedo.DIRECTION_DOWN;
    /**
     * -1 lies outside the clockwise range 0..3, so a still avatar cannot be mistaken for a
     * heading.
     */
    private static final int AVATAR_DIRECTION_STILL = -1;

    private static int smCameraX;
    private static int smCameraTime;
    private static int smCameraY;
    private static int smCameraTargetX;
    private static int smCameraTargetY;

    private static int smCameraSpeedY;
    private static int smCameraSpeedX;

    private static int smCurrentLoadingStep;
    private static int smTotalLoadingSteps;
    private static int smFinishLoadingStep;
    private static int smSpriteToLoad;

    // menu
    private static MenuObject[] smMenu;
    private static int[] smPreviousMenu;
    private static int smNextMenu;
    private static int smCheatCodeIndex;
    private static byte[] smCheatCodeWord = new byte[]{9, 13, 15, 9, 14, 9, 15, 11, 9};
    private static int smTextBoxTime;
    /**
     * Menu ids run from 0 to 25, with MENU_LOSE_PROGRESS_STRATEGY being 25 and MENU_CHEAT being 9.
     * Some ids are public and some are private. Any new id at or above 26 needs this raised.
     */
    private static final int NUM_MENUS = 26;

    // menu animations
    private static short[][] smMenuAnimations;

    private static final int VAR_MUSIC_STATE = 0;
    public static final int VAR_PREV_SELECTED_LANGUAGE = 8;
    private static final int VAR_LOADING_PERCENT = 1;
    private static final int VAR_LANG_SET = 2;
    private static final int VAR_SETTINGS_CHANGED = 3;
    private static final int VAR_STATE_AFTER_SAVE = 4;
    private static final int VAR_MENUSTATE_AFTER_SAVE = 5;
    private static final int VAR_STATE_AFTER_LICENSE_MANAGER = 6;
    private static final int VAR_MENUSTATE_AFTER_LICENSE_MANAGER = 7;
    /**
     * This must stay one past the largest VAR_* id. It is currently 8, so the array holds 9 slots.
     */
    private static final int NUM_VARS = 9;

    private static MenuObject smUnlockInfoTextBox;
    private static int smUnlockMenuLastSelectedItem;
    private static int smUnlockMenuTimer;

    private static SpriteObject[] smIntro;
    private static int smIdleAnimationTimer;

    private static SpriteObject smMapPenguin;
    private static int smNextGameState;
    private static int smNextGameStateAfterLoading;

    private static Image[] smImage;
    /**
     * This matches the IMAGE_* indices 0..3.
     */
    private static final int NUM_IMAGES = 4;

    private static boolean smMenusExist;
    private static String smTitleString;

    private static boolean smLoadStateAfterLicenseManager;
    private static SpriteObject[] smMenuIcons;

    private static final int MENU_CHEAT = 9;
    private static ILicenseManager smLicenseManager;

    static final int TEXTBOX_X_BORDER = 5;

    private static int m_updateTime;
    private static boolean smPauseInLogicUpdate = false;

    private static int smTotalMenuSprites;
    private static final int MAX_MENU_SPRITES = 2;
    private static SpriteObject[] smMenuSprites;
    // face, style and size of each system font, indexed by LARGE_FONT, MEDIUM_FONT and SMALL_FONT
    private static final int[][] smSystemFontDefs = new int[][]{{32, 0, 16}, {32, 0, 0}, {32, 0, 8}};
    private static Image smImagePreview;
    private static String[] smOutroTexts;
    private static SpriteObject smOutro;
    private static int smLoseProgressOldState;
    private static SpriteObject smPenguinHead;
    private static SpriteObject smLoadingScreen;
    private static SpriteObject[] smLoadingScreens;
    private static boolean smLoadingScreenDrawn;

    private static IHighScore smHighScoreManager;
    private static boolean smFreeTrialMode;
    private static int smOldGameState;
    private static String[] sm_screenRatioNotSupportedText;
    private static Font sm_softKeyFont;
    private static Image smScrollImage;
    private static Image smSumeaLogo;
    private static final boolean USE_INGAME_VOLUME_CONTROL = false;

    //
    // UnlockMenu event ids
    //
    private static final int UNLOCKMENU_EVENT_COUNT = 9;
    private static final int UNLOCKMENU_EVENT_RUBBER_BALL = 0;
    private static final int UNLOCKMENU_EVENT_THE_TWINS = 1;
    private static final int UNLOCKMENU_EVENT_THE_TRIPLETS = 2;
    private static final int UNLOCKMENU_EVENT_ICE_BREAKER = 3;
    private static final int UNLOCKMENU_EVENT_DRILL = 4;
    private static final int UNLOCKMENU_EVENT_NINJA_MOVE = 5;
    private static final int UNLOCKMENU_EVENT_DYNAMITES = 6;
    private static final int UNLOCKMENU_EVENT_SUPER_BOUNCE = 7;
    private static final int UNLOCKMENU_EVENT_DOUBLE_NINJA = 8;
    private static final byte UNLOCKMENU_STATE_OPENING = 0;
    private static final byte UNLOCKMENU_STATE_OPEN = 1;
    private static final byte UNLOCKMENU_STATE_INFO_OPENING = 2;
    private static final byte UNLOCKMENU_STATE_INFO_OPEN = 3;
    private static final byte UNLOCKMENU_STATE_INFO_CLOSING = 4;
    private static final byte UNLOCKMENU_STATE_CLOSING = 5;
    private static byte smUnlockMenuState;

    private static final int INTRO_SCROLL_DURATION = 3300;

    private static final int IMAGE_TORNEDOR_SPLASH = 0;
    private static final int IMAGE_TITLE = 1;
    private static final int IMAGE_SOUND_QUERY = 2;
    private static final int IMAGE_LOGO = 3;
    private static final int INTRO_ANIMATIONS = 9;
    private static final int LAST_INTRO_ANIMATION = 7;

    /**
     * Event ids start at 100, and soft-key ids (SK_ID_*) start at 200. Both ranges sit above the
     * menu ids 0..25, so none of these can equal a menu id numerically.
     */
    private static final int EVENT_NONE = -1;
    private static final int EVENT_LANG_QUERY = 100;
    private static final int EVENT_LANG_CHANGED = 101;
    private static final int EVENT_PLAY = 102;
    private static final int EVENT_HIGH_SCORES = 103;
    private static final int EVENT_GMG = 104;
    private static final int EVENT_TAF = 105;
    private static final int EVENT_SOUNDS_MUSIC_CHANGED = 106;
    private static final int EVENT_SOUNDS_FX_CHANGED = 107;
    private static final int EVENT_RESUME = 108;
    private static final int EVENT_LOGO = 109;
    private static final int EVENT_VIBRA_CHANGED = 110;
    private static final int EVENT_LICENSE_MANAGER = 111;
    private static final int EVENT_PLAY_STRATEGY_MODE = 112;
    private static final int EVENT_RETRY = 113;

    private static final int DURATION_CAMERA_MOVE = 5000;
    private static final int DURATION_CAMERA_AVATAR_MOVE = 1024;
    private static final int MAP_TRANSITION_GOAL = 512;
    private static final int TRANSITION_RIGHT_LEFT = 0;
    private static final int TRANSITION_UP_DOWN = 1;

    private static final int MUSIC_OFF = 0;
    private static final int MUSIC_TURN_ON = 1;
    private static final int MUSIC_ON = 2;

    private static final int VALUE_FALSE = 0;
    private static final int VALUE_TRUE = 1;

    private static final int MENU_NONE = -1;
    private static final int MENU_LANG_SETTINGS = 6;
    private static final int MENU_RESTART = 7;
    private static final int MENU_INSTRUCTIONS = 10;
    private static final int MENU_MAP_INSTRUCTIONS = 11;
    private static final int MENU_CATAPULT_INSTRUCTIONS = 12;
    private static final int MENU_DIVING_INSTRUCTIONS = 13;
    private static final int MENU_SKILLS_INSTRUCTIONS = 14;
    private static final int MENU_STRATEGY_INSTRUCTIONS = 15;
    private static final int MENU_CHAPTER_3_OUTRO_RESET = 16;
    private static final int MENU_CHAPTER_3_OUTRO_CONTINUE = 17;
    private static final int MENU_CHAPTER_3_OUTRO = 18;
    private static final int MENU_CHAPTER_3_OUTRO_ALL_STARS = 19;

    private static final int ITEM_SETTING_SIZE = 7;

    public static final int TUTORIAL_SKIP_MAP = 0;
    public static final int TUTORIAL_CATAPULT = 1;
    public static final int TUTORIAL_DIVING = 2;
    public static final int TUTORIAL_STRATEGY = 3;
    public static final int TUTORIAL_SKIP_FIRST_MAP = 4;
    public static final int TUTORIAL_MISSION_FAILED = 5;
    public static final int TUTORIAL_MAP_DOWN = 6;
    public static final int TUTORIAL_MAP_PRESS_5 = 7;
    public static final int TUTORIAL_UPGRADES = 8;
    public static final int TUTORIAL_NINJA_MOVE = 9;
    public static final int TUTORIAL_MAP = 10;
    public static final int TUTORIAL_CHAPTER_1_INTRO = 11;
    public static final int TUTORIAL_SKILLS_FIVE_TO_GO = 12;
    public static final int TUTORIAL_SKILL_TWINS = 13;
    public static final int TUTORIAL_SKILL_TRIPLET = 14;
    public static final int TUTORIAL_SKILL_FIRE_CATAPULT = 15;
    public static final int TUTORIAL_SKILL_FIRE_LEVEL = 16;
    public static final int TUTORIAL_SKILL_ICE_BREAK = 17;
    public static final int TUTORIAL_SKILL_BOUNCES = 18;
    public static final int TUTORIAL_SKILL_DYNAMITE = 19;
    public static final int TUTORIAL_STRATEGY_NAVIGATION = 20;
    public static final int TUTORIAL_STRATEGY_SELECT = 21;
    public static final int TUTORIAL_STRATEGY_ATTACK = 22;
    public static final int TUTORIAL_STRATEGY_COMBAT = 23;
    public static final int TUTORIAL_STRATEGY_REINFORCEMENT = 24;
    public static final int TUTORIAL_STRATEGY_ERROR = 25;
    public static final int TUTORIAL_STRATEGY_ERROR_ENEMY = 26;
    public static final int TUTORIAL_BONUS_LEVEL_UNLOCKED = 27;
    public static final int TUTORIAL_BONUS_LEVEL_ENTERED = 28;
    public static final int TUTORIAL_BOSS_LEVEL_ENTERED = 29;
    public static final int TUTORIAL_STRATEGY_ERROR_ONE_TROOP = 30;
    public static final int TUTORIAL_TOGGLE_BUTTON = 31;
    public static final int TUTORIAL_STRATEGY_END_TURN = 32;
    /**
     * This is one past the highest tutorial id (32), which makes it the length an array needs to
     * hold one entry per tutorial.
     */
    public static final int TUTORIAL_COUNT = 33;
    public static boolean altMapMovement = false;

    //
    // instance variables
    //
    private boolean drawInvalidScreen;
    private boolean invalidScreen;
    private boolean m_drawFrame;
    final int MAX_CAMERA_SPEED = 7000;
    final int CAMERA_ACCELERATION = 3500;
    final int AVATAR_SPEED = 4500;
    int lastX;
    int lastY;
    boolean dragged;
    int lastSelectedTerritory;

    /**
     * -1 is used as a sentinel meaning no earlier x/y position or selected territory has been
     * recorded, and dragged starts false.
     */
    public DCTuxedo() {
        this.lastX = -1;
        this.lastY = -1;
        this.dragged = false;
        this.lastSelectedTerritory = -1;
    }
}

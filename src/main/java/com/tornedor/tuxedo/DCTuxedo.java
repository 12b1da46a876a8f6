package com.tornedor.tuxedo;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Graphics;
import java.util.Vector;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Main Logic class.<br>
 * 
 * This class handles the Menu flow of the game by using the gamestate
 * integer.<br>
 * 
 * It also handles the loading of datapack.
 */
public class DCTuxedo extends TorneDorMIDlet {

    //
    // Public variables
    //
    /**
     * time of the previous frame (ms)
     */
    public static long smPrevTime;
    public static long smCurrentTime;
    public static boolean smFreeFlightMode;
    /**
     * Number of skills taken from the unlock menu. getNextUnlock turns it into the star count
     * needed for the next skill, unlockHandleEvent adds one per purchase, and getUnlocksAvailable
     * stays true while it is 8 or less, so nine purchases are possible.
     */
    public static int smLastUnlock;
    /**
     * Hint ticker shown at the bottom of the map and unlock screens. tickerBoxInit builds it in
     * pre-load step 90, so tickerBoxChangeText and tickerBoxDraw need that step to have run.
     */
    public static MenuObject smTickerBox;
    /**
     * Stars added alongside smTotalStars whenever returnFromGame or the star cheat awards stars;
     * stored in the game record as a short.
     */
    public static int smScoreStars;
    /**
     * Total stars earned over all territories. It is compared with getNextUnlock to choose between
     * the map and the unlock menu, drawn in the map HUD, and a value of 96 or more selects the
     * all-stars ending in finishGame.
     */
    public static int smTotalStars;
    /**
     * Milliseconds of the curtain transition when the map appears. initLoading sets it to 0 for
     * the map states, the map update adds frame time until it reaches 512, and
     * GS_CHAPTER_CAMERA_MOVE sets it straight to 512 to skip the curtain.
     */
    public static int smMapTransitionTimer;
    public static boolean smStrategyLevel;
    /**
     * Current game state, one of the GS_ values; only updateGameState assigns it, copying from
     * smNextGameState.
     */
    public static int smGameState;
    /**
     * Best score per territory index. returnFromGame keeps the larger of the old and new values,
     * and each entry is saved as one int.
     */
    public static int[] smLevelScores;
    /**
     * Bit set of bought skills using the UNLOCK_MASK_ values; unlockInit offers only skills whose
     * bit is clear.
     */
    public static int smUnlockMask;
    /**
     * Set while a record-store save is shown; drawRMSLoading clears it once the progress value
     * smVars[1] reaches exactly 100.
     */
    public static boolean rmsSaving;
    /**
     * Height of the ticker box in pixels. It is 0 until tickerBoxInit sets it from the light font
     * height plus 22, and tickerBoxGetTopY subtracts it from the screen height.
     */
    public static int smTickerBoxHeight = 0;
    /**
     * System fonts in LARGE_FONT, MEDIUM_FONT, SMALL_FONT order, created from smSystemFontDefs in
     * pre-load step 30 (or by initEditor); the image fonts take them as fallbacks.
     */
    public static Font[] smSystemFonts;
    public static boolean smCatapultLevel;
	// Loading status of each sprite.
    public static byte[] smSpriteStatus = null;
    /**
     * Index 0 is the heavy image font, 1 the light image font, and 3 wraps the medium system font.
     * createTextBox, tickerBoxInit and the outro text all read them, so they must exist before any
     * menu is built.
     */
    public static ImageFont[] smImageFonts = null;
    /**
     * Resource id for each Mapper item, read in order from the mapping resource during initial
     * loading. Index 0 is never read and stays 0, and the loader's scan also begins past it.
     */
    public static int[] smResourceMapping;
    public static String selectedLanguage;
    public static boolean smEditorDrawFrame;
    public static boolean smMenusNeedInit;
    public static boolean smBossLevel;
    public static int keyPressed;
	/**
	 * True while the movement help ticker is shown
	 */
    /*
     * Avatar movement variables.
     */
    public static boolean smMovementTicker = false;
    public static boolean smBonusLevel;
    /**
     * Milliseconds since the HUD started blinking, or -1 when it is not blinking. openMapTicker
     * starts it at 1 and the map update stops it after 15000 ms.
     */
    public static int smTickerBlinkTimer = -1;
    public static String smStatus = "---";
	/**
	 * Current menu number
	 */
	/**Currently selected menu.*/
    public static int smCurrentMenu = -1;
	/**
	 * Buffer for Variables (optimized arrays)
	 */
    public static int[] smVars = new int[DCTuxedo.NUM_VARS];
    public static int smEditorUpdateTime;
    public static boolean smAllowMusic = true;
    /**
     * Turned on when the cheat key sequence is typed in any menu. It enables the 7 and star keys
     * on the map and the star key in play.
     */
    public static boolean smCheatsOn = false;
    /**
     * Filled from the toolkit in the first pre-load step; nearly every layout and camera clamp
     * reads these two values.
     */
    public static int smScreenWidth;
    public static int smScreenHeight;

    //
    // Constants
    //
    public static final int ACCURACY = 16;
    public static final int ACCURACY2 = 8;
    /**
     * Number of finishLoading calls a multi-step mode gets. The loading bar adds the same 12 to
     * its total, so the bar reaches its end only after the mode has finished initialising.
     */
    public static final int FINISH_LOADING_STEPS = 12;
    /**
     * Base direction codes; the AVATAR_DIRECTION_ aliases below give the values stored in
     * smAvatarDirection.
     */
    private static final int DIRECTION_LEFT = 0;
    private static final int DIRECTION_RIGHT = 1;
    private static final int DIRECTION_UP = 2;
    private static final int DIRECTION_DOWN = 3;
    private static final int DIRECTION_ACTION = 4;
    /**
     * Value of smNextGameState when no change is queued.
     */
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
     * Values from 1000 up are the loading state and the three play modes, kept apart from the
     * screen states below 100.
     */
    public static final int GS_LOADING = 1000;
    public static final int GS_PLAY_CATAPULT = 1001;
    public static final int GS_PLAY_LEVEL = 1002;
    public static final int GS_PLAY_STRATEGY = 1004;
    /**
     * Menu ids double as indexes into smMenu and smPreviousMenu, which have 26 slots.
     */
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
    /**
     * Passed to returnFromGame to choose how a finished level is scored.
     */
    public static final int RETURN_FROM_CATAPULT_MODE_BONUS_LEVEL = 0;
    public static final int RETURN_FROM_DIVING_MODE = 1;
    public static final int RETURN_FROM_BOSS_LEVEL = 2;
    public static final int RETURN_FROM_COUNT = 3;
    public static final int MAP_UNLOCKED = 1;
    public static final int MAP_LOCKED = 0;
    /**
     * Indexes into smMapIcons; finishLoading fills every slot except 5, which has no constant.
     */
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
    public static final int MAP_ICONS = 16;
    /**
     * Values stored in smCompletedMaps: 0 not reached, 1 reached but not won, 2 to 4 won with one
     * to three stars, 5 a beaten boss territory.
     */
    public static final int MAP_COMPLETED_1_STARS = 2;
    public static final int MAP_COMPLETED_2_STARS = 3;
    public static final int MAP_COMPLETED_3_STARS = 4;
    public static final int MAP_COMPLETED_SPECIAL = 5;
    /**
     * Bits of smKeys set by keyEventOccurred in play: key 4 sets 1, key 6 sets 2, key 2 sets 4,
     * key 8 sets 8, and key 5 sets KEY_ACTION_MASK (16).
     */
    public static final int KEY_LEFT_MASK = 1;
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
    /**
     * A second family of direction bits whose values overlap the KEY_ masks differently (UP_MASK
     * equals KEY_LEFT_MASK), so the two sets cannot be mixed.
     */
    public static final int UP_MASK = 1;
    public static final int RIGHT_MASK = 2;
    public static final int LEFT_MASK = 8;
    public static final int DOWN_MASK = 4;
    public static final int NO_KEYS = 0;
    public static final int KEY_ACTION_MASK = 16;
    /**
     * Values kept in smSpriteStatus. freeGraphics empties every slot whose status is neither 0 nor
     * 1, which covers LOADED and RELEASE.
     */
    public static final int SPRITE_STATUS_EMPTY = 0;
    public static final int SPRITE_STATUS_LOAD = 1;
    public static final int SPRITE_STATUS_LOADED = 2;
    public static final int SPRITE_STATUS_RELEASE = 3;
    /**
     * Item slots in the settings and pause menus. Reset and retry share slot 6 because
     * setSettingsItems gives reset only to the settings menu and retry only to the pause menu.
     */
    private static final int ITEM_INDEX_MUSIC = 3;
    private static final int ITEM_INDEX_FX = 4;
    private static final int ITEM_INDEX_VIBRA = 5;
    private static final int ITEM_INDEX_RESET = 6;
    private static final int ITEM_INDEX_RETRY = 6;
    /**
     * These state values match the literal smTickerState values 0 to 3 used by tickerBoxUpdate,
     * and the times match its 1020 ms opening and the 15000 ms HUD blink.
     */
    public static final int TICKER_BLINK_NOT_BLINKING = -1;
    public static final int TICKER_BLINKING_TIME = 15000;
    public static final int TICKER_BOX_FLASH_TIME = 256;
    public static final int TICKER_HIDDEN = 0;
    public static final int TICKER_OPENING = 1;
    public static final int TICKER_SHOWN = 2;
    public static final int TICKER_CLOSING = 3;
    public static final int TICKER_BOX_FULLY_OPEN_TIME = 1020;
    public static final int LARGE_FONT = 0;
    public static final int MEDIUM_FONT = 1;
    public static final int SMALL_FONT = 2;
    public static final int SYSTEM_FONT = 3;
    /**
     * Soft key ids above the plain ones 0 to 14; initSoftKeys creates each with its label.
     */
    public static final int SK_ID_MORE = 200;
    public static final int SK_ID_CONFIRM = 201;
    public static final int SK_ID_RETRY = 202;
    public static final int SK_ID_MAP = 203;
    public static final int SK_ID_END_TURN = 204;
    public static final int SK_ID_PLAY = 205;
    public static final int SK_ID_OK = 206;
    /**
     * Transition types for drawTransition. The map curtain uses TRANSITION_TO_MAP, which takes the
     * default wave settings.
     */
    public static final int TRANSITION_TO_MAP = 0;
    public static final int TRANSITION_TO_CATAPULT = 1;
    public static final int TRANSITION_FROM_CATAPULT = 2;
    public static final int TRANSITION_TO_LEVEL = 3;
    public static final int TRANSITION_FROM_LEVEL = 4;
    /**
     * One bit per skill in smUnlockMask; unlockHandleEvent maps unlock events 0 to 8 onto these
     * bits in this order.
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
    /**
     * Index into smIntro of the animation now playing, 0 to 7; 7 is the final sliding scene.
     */
    private static int smActiveIntroAnimation;
    /**
     * Milliseconds spent in the current title, intro or outro screen; reset on entering those
     * states.
     */
    private static int smTimer;

    // player's avatar location (in pixels)
    private static int smAvatarX;
    /**
     * Both avatar coordinates are 16.16 fixed point world positions, so a right shift by 16 gives
     * pixels.
     */
    private static int smAvatarY;
    private static int smAvatarTargetX;
    private static int smAvatarTargetY;


    /**
     * The resulting avatar codes are 0 up, 1 right, 2 down, 3 left and -1 standing. doMapAction
     * stores these values and the map update switches on them.
     */
    private static final int AVATAR_DIRECTION_RIGHT = DCTuxedo.DIRECTION_RIGHT;
    private static final int AVATAR_DIRECTION_UP = DCTuxedo.DIRECTION_LEFT;
    private static final int AVATAR_DIRECTION_DOWN = DCTuxedo.DIRECTION_UP;
    private static final int AVATAR_DIRECTION_LEFT = DCTuxedo.DIRECTION_DOWN;
    private static final int AVATAR_DIRECTION_STILL = -1;

    /**
     * Milliseconds left in the current camera glide; when it runs out, updateCameraMovement zeroes
     * both speeds.
     */
    private static int smCameraTime;
    /**
     * Camera target: the top-left corner that centres the selected territory, in 16.16 fixed
     * point.
     */
    private static int smCameraTargetX;
    private static int smCameraTargetY;

    /**
     * Camera speed in 16.16 units per millisecond, set by calculateCameraMovement.
     */
    private static int smCameraSpeedY;
    private static int smCameraSpeedX;


    // menu
	/**
	 * Array with all the Menu Objects
	 */
	// Menu objects.
	/**Menu items, be careful when modifying this.*/
    private static MenuObject[] smMenu;
    /**
     * For each menu index, the menu that the BACK key returns to.
     */
    private static int[] smPreviousMenu;
    /**
     * Menu to show next, or -1 for none; updateMenuState applies it only while the game state is
     * GS_MENU.
     */
    private static int smNextMenu;
    private static final int NUM_MENUS = 26;

    // menu animations
    private static short[][] smMenuAnimations;

    /**
     * Slot indexes into smVars.
     */
    private static final int VAR_MUSIC_STATE = 0;
    public static final int VAR_PREV_SELECTED_LANGUAGE = 8;
    private static final int VAR_LOADING_PERCENT = 1;
    private static final int VAR_LANG_SET = 2;
    private static final int VAR_SETTINGS_CHANGED = 3;
    private static final int VAR_STATE_AFTER_SAVE = 4;
    private static final int VAR_MENUSTATE_AFTER_SAVE = 5;
    private static final int VAR_STATE_AFTER_LICENSE_MANAGER = 6;
    private static final int VAR_MENUSTATE_AFTER_LICENSE_MANAGER = 7;
    private static final int NUM_VARS = 9;

    private static MenuObject smUnlockInfoTextBox;
    /**
     * Milliseconds spent in the current unlock-menu state; unlockChangeState resets it to 0.
     */
    private static int smUnlockMenuTimer;

    /**
     * 0 means wait for the current penguin animation to end, a positive value counts down to the
     * next idle animation, and a negative value starts one at once.
     */
    private static int smIdleAnimationTimer;

    /**
     * Map avatar sprite: animation 0 walks right or up, 1 walks left or down, 2 stands, and 2 to 5
     * are picked at random as idle moves.
     */
    private static SpriteObject smMapPenguin;

    private static final int NUM_IMAGES = 4;

    private static String smTitleString;

    private static boolean smLoadStateAfterLicenseManager;
    /**
     * Icon sprites built by loadMenuIcons during initial loading; slot 1 is the pause menu's
     * continue icon and slot 4 the language icon.
     */
    private static SpriteObject[] smMenuIcons;

    private static final int MENU_CHEAT = 9;
    private static ILicenseManager smLicenseManager;

    static final int TEXTBOX_X_BORDER = 5;

    private static boolean smPauseInLogicUpdate = false;

    private static final int MAX_MENU_SPRITES = 2;
    private static Image smImagePreview;
    /**
     * Outro text split into lines three quarters of the screen wide; built by finishLoading.
     */
    private static String[] smOutroTexts;
    private static SpriteObject smOutro;
    /**
     * Play state that was paused when a leave-game query opened; it is restored as smOldGameState
     * when the player answers No.
     */
    private static int smLoseProgressOldState;
    private static SpriteObject smPenguinHead;
    /**
     * Sprite drawn centred on the loading screen. It is set to null when a load finishes, so the
     * next load picks again.
     */
    private static SpriteObject smLoadingScreen;
    /**
     * Cache of four slots for the randomly chosen loading-screen sprites.
     */
    private static SpriteObject[] smLoadingScreens;

    private static IHighScore smHighScoreManager;
    private static boolean smFreeTrialMode;
    /**
     * State before the last change, set by updateGameState. Resume, retry and the pause menu's
     * Retry item all depend on it.
     */
    private static int smOldGameState;
    /**
     * Warning text split into lines on the first draw and kept for later frames.
     */
    private static String[] sm_screenRatioNotSupportedText;
    private static Image smScrollImage;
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
    /**
     * Values of smUnlockMenuState.
     */
    private static final byte UNLOCKMENU_STATE_OPENING = 0;
    private static final byte UNLOCKMENU_STATE_OPEN = 1;
    private static final byte UNLOCKMENU_STATE_INFO_OPENING = 2;
    private static final byte UNLOCKMENU_STATE_INFO_OPEN = 3;
    private static final byte UNLOCKMENU_STATE_INFO_CLOSING = 4;
    private static final byte UNLOCKMENU_STATE_CLOSING = 5;
    private static byte smUnlockMenuState;

    /**
     * Duration of both intro slides in doDraw: the first scene rising into place and the last
     * scene sliding out.
     */
    private static final int INTRO_SCROLL_DURATION = 3300;

    /**
     * Slots of smImage; initLogo fills 0, 1 and 3, and slot 2 stays null.
     */
    private static final int IMAGE_TORNEDOR_SPLASH = 0;
    private static final int IMAGE_TITLE = 1;
    private static final int IMAGE_SOUND_QUERY = 2;
    private static final int IMAGE_LOGO = 3;
    /**
     * Size of smIntro. The last animation index, 7, plays the closing slide while 8 stays behind
     * it.
     */
    private static final int INTRO_ANIMATIONS = 9;
    private static final int LAST_INTRO_ANIMATION = 7;

    /**
     * Item event ids of 100 and above, kept apart from 1 to 25, which updateMenu treats as the
     * index of a menu to open.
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

    /**
     * These match literals used elsewhere: 5000 ms for the chapter camera glide and its timeout,
     * 1024 ms for a glide that follows the walking avatar, and 512 ms for the map curtain.
     */
    private static final int DURATION_CAMERA_MOVE = 5000;
    private static final int DURATION_CAMERA_AVATAR_MOVE = 1024;
    private static final int MAP_TRANSITION_GOAL = 512;
    private static final int TRANSITION_RIGHT_LEFT = 0;
    private static final int TRANSITION_UP_DOWN = 1;

    /**
     * Values of smVars[0].
     */
    private static final int MUSIC_OFF = 0;
    private static final int MUSIC_TURN_ON = 1;
    private static final int MUSIC_ON = 2;

    private static final int VALUE_FALSE = 0;
    private static final int VALUE_TRUE = 1;

    /**
     * Further menu ids, also used as indexes into smMenu.
     */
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

    /**
     * Indexes into smCompletedTutorials. TUTORIAL_COUNT is its length and also the number of
     * tutorial bytes in the game record.
     */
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
    public static final int TUTORIAL_COUNT = 33;
    public static boolean altMapMovement = false;

    //
    // instance variables
    //
    private boolean drawInvalidScreen;
    /**
     * While drawInvalidScreen is set, doDraw paints the aspect-ratio warning first;
     * appEventOccurred with event 1 clears both flags.
     */
    private boolean invalidScreen;
    /**
     * Set by logicUpdate whenever a throttled update ran. Menus, map, outro and play states draw
     * only while it is set, and all but the menus clear it afterwards.
     */
    private boolean m_drawFrame;
    final int MAX_CAMERA_SPEED = 7000;
    final int CAMERA_ACCELERATION = 3500;
    /**
     * 4500 per millisecond in 16.16 is about 0.069 pixels per millisecond, the literal the map
     * update uses for walking; an 80 pixel road takes about 1165 ms.
     */
    final int AVATAR_SPEED = 4500;
    int lastX;
    int lastY;
    boolean dragged;
    /**
     * Strategy territory that was active when the last tap began; pointerEventOccurred compares it
     * with the tapped one.
     */
    int lastSelectedTerritory;

    /**
     * Pointer tracking starts with no previous position, no drag and no territory selected.
     */
    public DCTuxedo() {
        this.lastX = -1;
        this.lastY = -1;
        this.dragged = false;
        this.lastSelectedTerritory = -1;
    }

	

	// ---------------------------------------------------------------------
	// Map data
	// Icons for the map menu.
    // Sprites
	public static SpriteObject[]	smMapIcons;
	
	
	/**
	 * 0 hidden, 1 opening, 2 shown, 3 closing.
	 */
	public static int	smTickerState		= 0;
	/**
	 * Milliseconds into the ticker's opening or closing phase, or into the short text flash while
	 * it is shown.
	 */
	public static int	smTickerTimer		= 0;
	

	
	

	/**
	 * Aims both camera and avatar at smSelectedTerritory and sets a constant camera speed that
	 * covers the distance in time milliseconds. The speed is the 16.16 distance divided by time: a
	 * camera 280 pixels short of its target gets (280 << 16) / 1024 = 17920 per millisecond for a
	 * 1024 ms glide, and updateCameraMovement adds speed times frame time until the time is used
	 * up.
	 */
	private static final void calculateCameraMovement(int time)
	{
		// The target corner puts the territory in the middle of the screen: a territory at x 400
		// on a 480 wide screen gives (400 - 240) << 16.
		smCameraTargetX = (GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_X] - (smScreenWidth >> 1)) << 16;
		smCameraTargetY = (GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_Y] - (smScreenHeight >> 1)) << 16;
		
		// The avatar target is the territory point itself; the map update walks the avatar until
		// it passes this value.
		smAvatarTargetX = GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_X] << 16;
		smAvatarTargetY = GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_Y] << 16;

		smCameraSpeedX = (smCameraTargetX - smCameraX) / time;
		smCameraSpeedY = (smCameraTargetY - smCameraY) / time;
		
		// Caller-given duration, which updateCameraMovement counts down.
		smCameraTime = time;
	}
	
	/**
	 * Only records the request; updateGameState applies it at the start of the next logicUpdate,
	 * and a later request in the same frame replaces an earlier one.
	 */
	public static final void changeGameState( int state ) 
	{
		smNextGameState = state;
	}
	
	/**
	 * Queues GS_MENU together with the menu to show. updateGameState switches the state, then
	 * updateMenuState shows the menu in the same logicUpdate.
	 */
	public static final void changeGameStateMenu( int pMenu ) 
	{
		smNextGameState = GS_MENU;
		smNextMenu = pMenu;
	}

	/**
	 * Handles one map command: 0 left, 1 right, 2 up, 3 down, 4 enter. A move needs the avatar
	 * standing, a neighbour in that direction (index above 0), and at least one of the two
	 * territories won, that is completion 2 or more. The move snaps the avatar to the territory it
	 * leaves, makes the neighbour the selected territory at once, and starts the walk and a 1024
	 * ms camera glide; logicUpdate finishes the walk.
	 */
	private static final void doMapAction( int pAction )
	{
		switch( pAction )
		{
		case 0:
			// Example: from a won territory (completion 3) any existing neighbour can be reached;
			// from one reached but not won (1), only a neighbour with completion 2 or more can.
			if (smAvatarDirection == -1 && GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_LEFT]>0)
				if(smCompletedMaps[smSelectedTerritory] >= 2 || (smCompletedMaps[smSelectedTerritory] < 2 && smCompletedMaps[GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_LEFT]] >= 2 )) {
					// The walk starts exactly on the territory being left, even if an earlier walk
					// stopped slightly off it.
					smAvatarX = GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_X] << 16;
					smAvatarY = GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_Y] << 16;
					// Changing the selection before calculateCameraMovement matters: that method
					// reads smSelectedTerritory, so the camera and avatar targets become the
					// neighbour.
					smSelectedTerritory = GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_LEFT];
					smMapPenguin.setAnimation( 1, -1, false );
					// Direction code 3 means left; the map update then moves the avatar left until
					// it passes its target.
					smAvatarDirection = 3;
					// With a direction set, updateMapSoftKeys drops the Play key until the walk
					// ends.
					updateMapSoftKeys();
					calculateCameraMovement(1024);
					// Only the movement hint changes its text; any other open ticker stays as it
					// is.
					if(smTickerState != 0) {
						if(smMovementTicker)
							tickerBoxChangeText( Toolkit.getText(TextIDs.TID_TICKER_MAP_FIRST_TICKER) );
					}
				}
			break;

		case 1:
			// Same rules as the left move, mirrored to the right neighbour, with direction code 1.
			if (smAvatarDirection == -1 && GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_RIGHT]>0)
				if(smCompletedMaps[smSelectedTerritory] >= 2 || (smCompletedMaps[smSelectedTerritory] < 2 && smCompletedMaps[GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_RIGHT]] >= 2 )) {
					smAvatarX = GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_X] << 16;
					smAvatarY = GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_Y] << 16;
					smSelectedTerritory = GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_RIGHT];
					smMapPenguin.setAnimation( 0, -1, false );
					smAvatarDirection = 1;
					updateMapSoftKeys();
					calculateCameraMovement(1024);
					if(smTickerState != 0) {
						if(smMovementTicker)
							tickerBoxChangeText( Toolkit.getText(TextIDs.TID_TICKER_MAP_SECOND_TICKER) );
					}
				}
			break;
			
			
		case 2:
			// Vertical moves leave the open ticker text unchanged.
			if (smAvatarDirection == -1 && GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_UP]>0)
				if(smCompletedMaps[smSelectedTerritory] >= 2 || (smCompletedMaps[smSelectedTerritory] < 2 && smCompletedMaps[GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_UP]] >= 2 )) {
					smAvatarX = GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_X] << 16;
					smAvatarY = GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_Y] << 16;
					smSelectedTerritory = GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_UP];
					smMapPenguin.setAnimation( 0, -1, false );
					smAvatarDirection = 0;
					updateMapSoftKeys();
					calculateCameraMovement(1024);
				}
			break;
			
		case 3:
			// Down move with direction code 2 and the same completion rule.
			if (smAvatarDirection == -1 && GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_DOWN]>0)
				if(smCompletedMaps[smSelectedTerritory] >= 2 || (smCompletedMaps[smSelectedTerritory] < 2 && smCompletedMaps[GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_DOWN]] >= 2 )) {
					smAvatarX = GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_X] << 16;
					smAvatarY = GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_Y] << 16;
					smSelectedTerritory = GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_DOWN];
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
				// Entering needs the avatar standing, a territory index below 39 (39 is the start
				// territory resetGame selects) and a type above 0 in slot 4. The ticker is closed
				// and the movement hint cleared first.
				smTickerState = 0;
				smTickerTimer = 0;
				smMovementTicker = false;

				// A won territory asks whether to replay it over a redrawn map; any other
				// territory loads the catapult mode directly.
				if(smCompletedMaps[smSelectedTerritory] >= 2) {
					GameEngine.smDrawToOffscreenBuffer = true;
					changeGameState(GS_REPLAY);
				} else {
					initLoading(GS_PLAY_CATAPULT);
				}
			}
			break;
		}
	}
	
	/**
	 * Paints the campaign map in layers: the hexagon background, roads between visible
	 * territories, base tiles of plain reached territories, then decorations and territory icons
	 * in the depth order of GameEngine.smSortedIsometricPieces, with the penguin inserted by its
	 * screen y. Only territories whose slot 5 value is below smChapter are drawn, so each chapter
	 * raise reveals more of the map.
	 */
	private static void drawMap( Graphics g )
	{
		// Until finishLoading has built the icons, the map is just a sky-coloured fill.
		if (smMapIcons == null) {
			g.setColor(0x4fd6ff);
			g.fillRect(0, 0, smScreenWidth, smScreenHeight);
			return;
		}
		
		// Integer pixel part of the 16.16 camera position.
		int cameraTileX = smCameraX >> 16;
		int cameraTileY = smCameraY >> 16;
		
		GameEngine.drawHexagonMap( g, 0, 0, smScreenWidth, smScreenHeight, cameraTileX, cameraTileY );
		
		// Road tile sizes: sprite 9 is the vertical road and 7 the horizontal one; both road loops
		// step by these sizes.
		final int tileWidth = smMapIcons[9].getWidth();
		final int tileWidth2 = tileWidth << 1;
		final int tileHeight = smMapIcons[9].getHeight();
		final int middleWidth = smMapIcons[7].getWidth();
		final int middleHeight = smMapIcons[7].getHeight();
		final int middleHeight2 = middleHeight << 1;
		
		// Territory 0 is never drawn, and slots may be null where the level has no territory.
		for(int territory = 1; territory < GameEngine.TERRITORIES; territory++) {
			if (GameEngine.smTerritories[territory] != null) {
				if(GameEngine.smTerritories[territory][5] < smChapter) {
					int posX = GameEngine.smTerritories[territory][GameEngine.TERRITORY_X] - cameraTileX;
					int posY = GameEngine.smTerritories[territory][GameEngine.TERRITORY_Y] - cameraTileY;

					// Each territory draws its roads toward its neighbour slots from
					// TERRITORY_NEIGHBOUR_RIGHT to TERRITORY_NEIGHBOUR_DOWN.
					for (int k = GameEngine.TERRITORY_NEIGHBOUR_RIGHT; k <= GameEngine.TERRITORY_NEIGHBOUR_DOWN; k++) { //DRAW PATHS TO NEIGHBOURS
						if (GameEngine.smTerritories[territory][k] > 0 && GameEngine.smTerritories[GameEngine.smTerritories[territory][k]] != null) {
							int pathLengthX;
							int pathLengthY;

							// A road is drawn when a box around either end touches the screen.
							// Each box is two tiles wide and two road heights tall, centred on the
							// end point.
							boolean collided = false;
							collided |= GameEngine.rectangleCollision(0, 0, smScreenWidth, smScreenHeight, posX - tileWidth, posY - middleHeight, tileWidth2, middleHeight2);

							if (k == GameEngine.TERRITORY_NEIGHBOUR_DOWN) { //Vertical
								// Length in screen pixels: posY already has the camera subtracted,
								// so the neighbour's world y must lose cameraTileY too. Example:
								// world y 100 and 180 with camera 40 give posY 60 and length 180 -
								// 60 - 40 = 80.
								pathLengthY = GameEngine.smTerritories[GameEngine.smTerritories[territory][k]][GameEngine.TERRITORY_Y] - posY - cameraTileY;
								collided |= GameEngine.rectangleCollision(0, 0, smScreenWidth, smScreenHeight, posX - tileWidth, posY + pathLengthY - middleHeight, tileWidth2, middleHeight2);
								
								pathLengthX = 1;
							}
							else { //Horizontal
								pathLengthX = GameEngine.smTerritories[GameEngine.smTerritories[territory][k]][GameEngine.TERRITORY_X] - posX - cameraTileX;
								collided |= GameEngine.rectangleCollision(0, 0, smScreenWidth, smScreenHeight, posX + pathLengthX - tileWidth, posY - middleHeight, tileWidth2, middleHeight2);
								
								pathLengthY = 1;
							}

							if( collided ) { //Check if visible
								// A road between two reached territories (both completion above 0)
								// uses the active road sprites 9 and 7; any other road uses the
								// inactive sprites 10 and 8.
								if(smCompletedMaps[territory] != 0 && smCompletedMaps[GameEngine.smTerritories[territory][k]] != 0) { //Current and neighbour complete, Draw complete paths
									if (k == GameEngine.TERRITORY_NEIGHBOUR_UP || k == GameEngine.TERRITORY_NEIGHBOUR_DOWN) {
										// The clip limits the repeated tiles to the road's exact
										// length, so the last tile does not run past the far end.
										g.setClip(0, posY, smScreenWidth, pathLengthY);
										for (int z = posY; z < posY + pathLengthY; z += tileHeight) {
											smMapIcons[9].draw(g, posX, z);
										}
									} else {
										g.setClip(posX, 0, pathLengthX, smScreenHeight);
										for(int z = posX; z < posX + pathLengthX; z += middleWidth) {
											smMapIcons[7].draw(g, z, posY);
										}
									}
								}
								else { //Current or neighbour uncompleted. draw uncompleted paths
									if(k == GameEngine.TERRITORY_NEIGHBOUR_UP || k == GameEngine.TERRITORY_NEIGHBOUR_DOWN) {
										g.setClip(0, posY, smScreenWidth, pathLengthY);
										for(int z = posY; z < posY + pathLengthY; z += tileHeight) {
											smMapIcons[10].draw(g, posX, z);
										}
									} else {
										g.setClip(posX, 0, pathLengthX, smScreenHeight);

										for(int z = posX; z < posX + pathLengthX; z += middleWidth) {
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
		
		// The sorted list holds territories plus up to 20 more decoration entries; both passes
		// below start at index 1.
		final int tileFrameMax = GameEngine.TERRITORIES + 20;
		// First draw the plain territories under all other elements
		g.setClip(0, 0, smScreenWidth, smScreenHeight);
		int lastPosY;
		for(int i = 1; i < tileFrameMax; i++)
		{
			// Entries below 256 are territory indexes.
			int data = GameEngine.smSortedIsometricPieces[i];

			// First pass: a plain territory (type 0 in slot 4) that has been reached gets base
			// icon 0, under everything else.
			if(data < 256 && //IS A TERRITORY
				GameEngine.smTerritories[data] != null &&
				GameEngine.smTerritories[data][5] < smChapter &&
				smCompletedMaps[data] != 0) {

				int posX = GameEngine.smTerritories[data][GameEngine.TERRITORY_X] - cameraTileX;
				int posY = GameEngine.smTerritories[data][GameEngine.TERRITORY_Y] - cameraTileY;

				if (GameEngine.smTerritories[data][4] == 0 && GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[0])) {
					smMapIcons[0].draw(g, posX, posY);
				}
			}
		}

		/**********************************
		 * DRAW SORTED PIECES, AVATAR IN DEPTH ORDER
		 *********************************/

		int avatarScreenX = (((smAvatarX - smCameraX) >> 16) + 17);
		// The penguin is drawn 17 pixels right of and 9 pixels below the territory point it stands
		// on, measured from the camera.
		int avatarScreenY = (((smAvatarY - smCameraY) >> 16) + 1) + 8;

		// The avatar is drawn between the last piece at or above its y and the first piece below
		// it, so pieces lower on screen overlap it; avatarDrawn makes sure this happens only once.
		lastPosY = 0;
		boolean avatarDrawn = false;
		for(int i = 1; i < tileFrameMax; i++)
		{
			int data = GameEngine.smSortedIsometricPieces[i];

			if( data >= 256) // DECORATION
			{
				// Decoration entries are 256 plus an index into GameEngine.smDecos, which stores
				// triples of type, x and y, so index 2 becomes offset 6.
				data -= 256;
				data *= 3;

				//IS DECO
				if(GameEngine.smDecos[data + 0] != 0) {
					// A type of 0 marks an empty decoration slot; type t is drawn with
					// smDecoSprites[t - 1].
					int posX = GameEngine.smDecos[data + 1] - cameraTileX;
					int posY = GameEngine.smDecos[data + 2] - cameraTileY;

					if(avatarDrawn == false && smMapPenguin != null) {
						if(lastPosY <= avatarScreenY && posY > avatarScreenY) {
							avatarDrawn = true;
							smMapPenguin.draw(g, avatarScreenX, avatarScreenY);
						}
					}

					if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smDecoSprites[GameEngine.smDecos[data + 0] - 1])) {
						smDecoSprites[GameEngine.smDecos[data + 0] - 1].draw(g, posX, posY);
					}
					lastPosY = posY;
				}
			}
			else if(GameEngine.smTerritories[data] != null && //IS A TERRITORY
					GameEngine.smTerritories[data][5] < smChapter &&
					GameEngine.smTerritories[data][4] != 0)
			{
				int posX = GameEngine.smTerritories[data][GameEngine.TERRITORY_X] - cameraTileX;
				int posY = GameEngine.smTerritories[data][GameEngine.TERRITORY_Y] - cameraTileY;

				// Icon by completion: 0 shows icon 13 for type 3 and the inactive target 3
				// otherwise; 1 shows 13 for types 2 and 3 and target 2 otherwise; 2 to 5 show
				// start icon 15 for territory 39, icons 13 and 11 for type 2, and the conquered
				// icon 4 otherwise.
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
						// The star frame is completion minus 1: one star (2) shows frame 1, three
						// stars (4) frame 3. Completion 5 and type 3 territories show no stars.
						smMapIcons[6].setAnimationFrame(1 + smCompletedMaps[data] - 2);
						if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[6])) {
							smMapIcons[6].draw(g, posX, posY);
						}
					}
					break;
				}

				// Type 3 territories also show a captured penguin until won, and a flag
				// afterwards.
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

				// Type 2 territories other than the start get icon 11 on top.
				if(data != 39) {
					if(GameEngine.smTerritories[data][4] == 2) {
						if (GameEngine.collideObject(0, 0, smScreenWidth, smScreenHeight, posX, posY, smMapIcons[11])) {
							smMapIcons[11].draw(g, posX, posY);
						}
					}
				}

				// Same depth test as for decorations.
				if(avatarDrawn == false  && smMapPenguin != null) {
					if(lastPosY <= avatarScreenY && posY > avatarScreenY) {
						avatarDrawn = true;
						smMapPenguin.draw(g, avatarScreenX, avatarScreenY);
					}
				}
				lastPosY = posY;
			}
		}

		// When no piece lies below the avatar, it is drawn last, on top of everything.
		if(avatarDrawn == false) {
			if(smMapPenguin != null)
				smMapPenguin.draw(g, avatarScreenX, avatarScreenY);
		}
	}
	
	
	
	private void drawFPS(Graphics g)
	{

	}
	
	/**
	 * Draws the start-up screen with a 324 by 37 pixel progress bar whose fill is clipped to
	 * smVars[1] percent of its width; at 50 percent the fill is 162 pixels wide. Nothing is drawn
	 * once the value passes 100.
	 */
	private static final void drawInitialLoading( Graphics g )
	{
		final int width = 324;
		final int height = 37; 
		// The bar is centred: half the screen width minus 163, about half of its 324 pixels.
		final int x = (smScreenWidth >> 1) - 163;
		final int y = smScreenHeight - 80;

		if (smVars[1] <= 100) {
			g.drawImage(Toolkit.getImage(ResourceIDs.RID_MAIN_MENU_BACKGROUND), 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(Toolkit.getImage(ResourceIDs.RID_MAIN_MENU_BACKGROUND_PENGUIN), 50, 40, Graphics.TOP | Graphics.LEFT);
			g.drawImage(Toolkit.getImage(ResourceIDs.RID_LOADINGBAR_BACKGROUND), x, y, Graphics.TOP | Graphics.LEFT);
			g.setClip( x, y, (smVars[1] * width) / 100, height );
			g.drawImage(Toolkit.getImage(ResourceIDs.RID_LOADINGBAR_FILL), x, y, Graphics.TOP | Graphics.LEFT);
			g.setClip( 0, 0, smScreenWidth, smScreenHeight );
			
		}
	}

	public static void drawMapLockedLine(Graphics g, int line, int x, int y, int width) 
	{
	}

	/**
	 * Draws the star HUD with the star count for the next unlock. While blinking, the HUD is
	 * hidden during the first half of every two seconds: a timer of 2500 gives 500 and hides it,
	 * 3500 gives 1500 and shows it.
	 */
	public static void drawMapHud(Graphics g)
	{
		final int nextStarScoreRequirement = getNextUnlock();
		if(smTickerBlinkTimer == -1 || ( smTickerBlinkTimer % 2000 ) > 1000)
			GameEngine.drawHud(g, smTotalStars, nextStarScoreRequirement, false, GameEngine.smScoreIcon);
	}

	/**
	 * Builds the four outro boxes. Box 18 has only OK, 17 and 19 have YES and NO, and 16 is the
	 * reset query with YES and NO. Boxes 17 and 16 also carry a text image placed with an offset
	 * of -10.
	 */
	private static void createOutroMenus()
	{
		smMenu[18] = createTextBox(null, "");
		smMenu[18].setSoftkey(SK_ID_OK, 0);
		
		smMenu[17] = createTextBox( null, "" );
		smMenu[17].setSoftkey( 2, 0 );
		smMenu[17].setSoftkey( 7, 1 );
		smMenu[17].imageText = Toolkit.getImage(ResourceIDs.RID_OUTRO_CONTINUE_TEXT);
		smMenu[17].imageTextY = -10;
		
		smMenu[19] = createTextBox( null, Toolkit.getText(TextIDs.TID_ALL_STARS) );
		smMenu[19].setSoftkey( 2, 0 );
		smMenu[19].setSoftkey( 7, 1 );
		
		smMenu[16] = createTextBox( null, Toolkit.getText(TextIDs.TID_MENU_RESET_CONFIRMATION) );
		smMenu[16].setSoftkey( 2, 0 );
		smMenu[16].setSoftkey( 7, 1 );
		smMenu[16].imageText = Toolkit.getImage(ResourceIDs.RID_RESET_TEXT);
		smMenu[16].imageTextY = -10;
	}

	/**
	 * Builds a transparent text box with an OK soft key, the heavy image font for the title and
	 * the light one for the text. It covers the middle half of the screen with a 5 pixel margin;
	 * on 480 by 320 the bounds are 5, 80, 470, 160. smImageFonts must already exist.
	 */
	public static MenuObject createTextBox( String title, String text )
	{
		MenuObject menu = new MenuObject();
		
		menu.setScreen( 1, 2, 0 );
		if( title != null )
		{
			menu.setTitleBar( title, null, 1 );
		}
		menu.setItem( 1, 1, text, null, -1 );
		menu.setStyle( MenuObject.STYLE_TRANSPARENT );
		
		menu.setSoftkey( 1, 0 );
		
		menu.setImageFonts( smImageFonts[0], smImageFonts[1], smImageFonts[1] );
		
		setBounds( menu, 5, smScreenHeight >> 2, smScreenWidth - 10, smScreenHeight >> 1 );
		
		return menu;
	}





	/**
	 * All sprites...
	 */
	private static SpriteObject[] smMenuSprites;
	
	


	/**
	 * True while the menus are created
	 */
	private static boolean smMenusExist;
	/**
	 * Total menu Decoration Sprites
	 */
	private static int smTotalMenuSprites;

	/** Sprites for the intro, the map and the outro **/
	private static SpriteObject[] smIntro;

    /*
     * Camera variables.
     */
	/**
	 * Info for the movement camera
	 */
	private static int smAvatarDirection, smCameraX, smCameraY;

	/**
	 * Time used for ticker box text
	 */
	private static int smTextBoxTime = 0;

	/**
	 * Current Parallax Time
	 */
	public static int smParallaxTime;




	// Fonts.
	/**
	 * Font for the screen ratio warning text
	 */
	private static Font smInvalidScreenFont;




	/**
	 * Nine skills exist, one per smLastUnlock value from 0 to 8, so unlocks remain while the count
	 * is 8 or less.
	 */
	public static final boolean getUnlocksAvailable() {
		return (smLastUnlock <= 8);
	}

	/**
	 * Next Game State
	 */
	private static int smNextGameState;






	
	
	/**
	 * Draws the background of menus from index 2 on: the main menu picture, plus the penguin art
	 * on the main and instructions menus. The yes/no queries 20, 21, 24 and 25 carry no text, so
	 * they get a panel at 100, 60 with their question drawn as an image over it.
	 */
	private static void drawMenuBackground(Graphics aGraphics) {
		boolean withoutBackground = true;
		if (withoutBackground) {
			aGraphics.drawImage(Toolkit.getImage(ResourceIDs.RID_MAIN_MENU_BACKGROUND), 0, 0,
					Graphics.TOP | Graphics.LEFT);
			// Menu 2 is the main menu and 10 the instructions list.
			if (DCTuxedo.smCurrentMenu == 2 || DCTuxedo.smCurrentMenu == 10) {
				aGraphics.drawImage(Toolkit.getImage(ResourceIDs.RID_MAIN_MENU_BACKGROUND_PENGUIN), 50, 40,
						Graphics.TOP | Graphics.LEFT);
			}

			if (DCTuxedo.smCurrentMenu == 20 || DCTuxedo.smCurrentMenu == 21
					|| DCTuxedo.smCurrentMenu == 24
					|| DCTuxedo.smCurrentMenu == 25) {
				aGraphics.drawImage(Toolkit.getImage(ResourceIDs.RID_QUERY_SOUND_BACKGROUND), 100, 60,
						Graphics.TOP | Graphics.LEFT);
				if (DCTuxedo.smCurrentMenu == 20) {
					aGraphics.drawImage(Toolkit.getImage(ResourceIDs.RID_RESET_TEXT), 100, 60,
							Graphics.TOP | Graphics.LEFT);
				}
				if (DCTuxedo.smCurrentMenu == 24
						|| DCTuxedo.smCurrentMenu == 25) {
					aGraphics.drawImage(Toolkit.getImage(ResourceIDs.RID_LEAVE_GAME_TEXT), 100, 60,
							Graphics.TOP | Graphics.LEFT);
				}
				if (DCTuxedo.smCurrentMenu == 21) {
					aGraphics.drawImage(Toolkit.getImage(ResourceIDs.RID_REPLAY_TEXT), 100, 60,
							Graphics.TOP | Graphics.LEFT);
					
				}
				
			}

		} else {
			int mMidHeight = (DCTuxedo.smScreenHeight - (DCTuxedo.smScreenHeight / 5));
			int endY = mMidHeight - 110;
			if (endY > 0) {
				aGraphics
						.setColor((GameEngine.smParallaxColors[0]));
				aGraphics.fillRect(0, 0, DCTuxedo.smScreenWidth, endY);
			}
			if (mMidHeight + 110 < DCTuxedo.smScreenHeight) {
				aGraphics.setColor(GameEngine.smParallaxColors[3]);
				aGraphics.fillRect(0, mMidHeight + 110, DCTuxedo.smScreenWidth,
						DCTuxedo.smScreenHeight - (mMidHeight + 110));
			}
			MenuObject.drawGradientRect(aGraphics, 0, endY,
					DCTuxedo.smScreenWidth, 137,
					GameEngine.smParallaxColors[0],
					GameEngine.smParallaxColors[1], 5);
			MenuObject.drawGradientRect(aGraphics, 0, mMidHeight,
					DCTuxedo.smScreenWidth, 137,
					GameEngine.smParallaxColors[2],
					GameEngine.smParallaxColors[3], 5);
			/*
			 * Menu clouds
			 */
			int mWidth = GameEngine.smParallaxSprites[0].getWidth();
			int mMidWidth = GameEngine.smParallaxSprites[0].getPivotX();
			// Clouds scroll one sprite width every 4000 ms, and the second layer every 10000 ms.
			// The offset starts at or left of 0, and the loop tiles copies until the screen is
			// covered.
			int mX = -mWidth * (DCTuxedo.smParallaxTime % 4000) / 4000;

			while (mX + mWidth < 0)
				mX += mWidth;
			while (mX - mMidWidth < DCTuxedo.smScreenWidth) {
				GameEngine.smParallaxSprites[0].draw(aGraphics, mX,
						mMidHeight);
				mX += mWidth;
			}
			if (GameEngine.smParallaxSprites[1] != null) {
				mX = -mWidth * (DCTuxedo.smParallaxTime % 10000) / 10000;

				while (mX + mWidth < 0)
					mX += mWidth;
				while (mX - mMidWidth < DCTuxedo.smScreenWidth) {
					GameEngine.smParallaxSprites[1].draw(aGraphics, mX,
							mMidHeight);
					mX += mWidth;
				}
			}

			/*
			 * Extra Sprites
			 */
			if (DCTuxedo.smTotalMenuSprites > 0) {
				// Decoration sprites keep their positions in 16.16, hence the shifts.
				for (int i = 0; i < DCTuxedo.smMenuSprites.length; i++) {
					if (DCTuxedo.smMenuSprites[i] != null) {
						DCTuxedo.smMenuSprites[i].draw(aGraphics,
								DCTuxedo.smMenuSprites[i].mX >> 16,
								DCTuxedo.smMenuSprites[i].mY >> 16);
					}
				}
			}

		}
	}

	/**
	 * Simple draw for RMS loading only
	 * 
	 * @param graphics
	 */
	private static final void drawRMSLoading(Graphics graphics) {

		// Same bar position as the other loading screens: centred, 80 pixels above the bottom.
		int x = (DCTuxedo.smScreenWidth >> 1) - (87 + 76);
		int y = DCTuxedo.smScreenHeight - 80;

		graphics.drawImage(Toolkit.getImage(ResourceIDs.RID_LOADINGBAR_BACKGROUND), x, y, Graphics.TOP
				| Graphics.LEFT);

		// The fill is clipped to smVars[1] percent of 324 pixels.
		graphics.setClip(x, y, 324 * DCTuxedo.smVars[1] / 100, 37);
		graphics.drawImage(Toolkit.getImage(ResourceIDs.RID_LOADINGBAR_FILL), x, y, Graphics.TOP
				| Graphics.LEFT);
		graphics.setClip(0, 0, DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight);

		if (rmsSaving) {
			if (smVars[1] <= 100) {
			}

			// The saving flag drops once progress reaches 100.
			if (smVars[1] == 100) {
				rmsSaving = false;
			}

		}
	}

	/**
	 * Paints a white screen with the aspect-ratio warning. The text, with the game title filled
	 * into its parameter, is wrapped to seven eighths of the screen width and the lines are
	 * centred as a block; for example, 4 lines of height 20 on a 320 pixel screen start at 160 -
	 * 40 = 120.
	 */
	private static void drawScreenRatioNotSupportedWarningScreen(
			Graphics aGraphics) {

		aGraphics.setColor(0xFFFFFF);
		aGraphics
				.fillRect(0, 0, Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		aGraphics.setColor(0x000000);
		aGraphics.setFont(smInvalidScreenFont);

		// Wrapping is done once and the lines are kept for later frames.
		if (sm_screenRatioNotSupportedText == null) {
			sm_screenRatioNotSupportedText = splitText(Toolkit
					.replaceParameters(Toolkit.getText(TextIDs.TID_GEN_INVALID_ASPECT_RATIO), new String [] { Toolkit.getText(TextIDs.TID_GAME_TITLE) }),
					Toolkit.getScreenWidth()
							- (Toolkit.getScreenWidth() / 8), smInvalidScreenFont);
		}

		int mY = Toolkit.getScreenHeight()/2 - sm_screenRatioNotSupportedText.length
				* (smInvalidScreenFont.getHeight()) / 2;
		for (int i = 0; i < sm_screenRatioNotSupportedText.length; i++) {

			int mX = (Toolkit.getScreenWidth() / 2)
					- (smInvalidScreenFont.stringWidth(sm_screenRatioNotSupportedText[i]) / 2);

			aGraphics.drawString(sm_screenRatioNotSupportedText[i], mX, mY,
					Graphics.LEFT | Graphics.TOP);

			mY += smInvalidScreenFont.getHeight();
		}

	}

	/**
	 * Draw a gradient rectangle for simple menus (without background)
	 * @param graphics
	 */
	private static void drawSimpleMenuBackground(Graphics graphics) {
		MenuObject.drawGradientRect(graphics, 0, 0, DCTuxedo.smScreenWidth,
				DCTuxedo.smScreenHeight, 0xFF882A, 0xFFF587, 10);
	}

	/**
	 * Draw a wavy transition curtain
	 * 
	 * @param graphics
	 * @param aProgress
	 *            progress of the transition in 1/256 steps
	 * @param aType
	 *            type of the wave
	 */
	public static final void drawTransition(Graphics graphics, int aProgress,
			int aType) {
		// Draws the wave curtain for a progress from 0 to 256. Each type picks a start angle, an
		// angle step per stripe, an amplitude and a stripe direction; unknown types, including
		// TRANSITION_TO_MAP, use angle 0, amplitude 20 and step 3.
		int mAmplitude;
		int mAngleStep;
		int mMode;
		int mAngle;
		if (aType == TRANSITION_TO_CATAPULT) {
			mAngle = 256;
			mAmplitude = 40;
			mAngleStep = 2;
			mMode = 0;
		} else if (aType == TRANSITION_FROM_CATAPULT) {
			mAngleStep = 10;
			mAmplitude = 10;
			mAngle = 24;
			mMode = 0;
		} else if (aType == TRANSITION_TO_LEVEL) {
			mMode = 1;
			mAngleStep = 1;
			mAngle = 43;
			mAmplitude = 60;
		} else if (aType == TRANSITION_FROM_LEVEL) {
			mAngle = 18;
			mAmplitude = 14;
			mAngleStep = 2;
			mMode = 0;
		} else {
			mAngle = 0;
			mMode = 0;
			mAmplitude = 20;
			mAngleStep = 3;
		}
		int mWidth = DCTuxedo.smScreenWidth;
		int mHeight = DCTuxedo.smScreenHeight;
		graphics.setColor(0x4FC1F0);
		// Mode 0 covers the screen with 5 pixel rows, mode 1 with 4 pixel columns.
		switch (mMode) {
		case 0:
			// horizontal stripes
			for (int y = 0; y < DCTuxedo.smScreenHeight; y += 5) {
				mAngle += mAngleStep;
				// At progress 0 each row covers the full width. As progress rises, the row shrinks
				// by progress/256 of the width plus a sine offset, so the edge pulls back in a
				// wave.
				graphics.fillRect(0, y, mWidth
						- (((GameEngine.getSin(mAngle) * mAmplitude >> 10) + mWidth)
								* aProgress >> 8), 5);
			}
			break;
		case 1:
			// vertical stripes
			for (int x = 0; x < DCTuxedo.smScreenWidth; x += 4) {
				mAngle += mAngleStep;
				// Columns start lower as progress rises, uncovering the screen from the top; the
				// sine term staggers neighbouring columns.
				int mTop = ((GameEngine.getSin(mAngle) * mAmplitude >> 10) + mHeight)
						* aProgress >> 8;
				graphics.fillRect(x, mTop, 4, mHeight - mTop);
			}
			break;
		default:
			break;
		}
	}

	public static void editorActionPressed() {
	}

	public static void editorCameraResetPressed() {
	}

	public static void editorDoDraw(Graphics graphics) {
	}

	public static void editorLogicUpdate(int aTime) {
	}

	public static final void editorReloadPlayer() {
	}

	public static void editorResetPressed() {
	}

	public static void editorSpecialPressed() {
	}
	
	/**
	 * Finishes the game
	 */
	private static void finishGame() {
		// Picks the ending after the last chapter. initLoading marks no sprites for states 7 and
		// 9, so the call switches straight to them and keeps the outro sprite and text built for
		// GS_CHAPTER_3_OUTRO.
		int mNewMode = GS_CHAPTER_3_OUTRO_CONTINUE;
		// 96 is also the threshold getNextUnlock returns after the last skill.
		if (DCTuxedo.smTotalStars >= 96) {
			mNewMode = GS_CHAPTER_3_OUTRO_ALL_STARS;
		}

		initLoading(mNewMode);
	}

	/**
	 * Finish the current loading minimizing CPU use
	 */
	private static void finishLoading(int pStep) {

		// The loading state calls this once per frame after every marked sprite is loaded, with
		// pStep equal to smFinishLoadingStep. It builds the objects of the target state. Catapult,
		// level and strategy modes initialise over twelve calls with pStep 0 to 11; every other
		// state finishes in one call.
		boolean mReadyToFinishLoading = true;

		switch (smNextGameStateAfterLoading) {

		case GS_INTRO:
			// Intro scenes use animation slots 118 to 126, the ones initLoading marks for
			// GS_INTRO; they are built only once.
			if (DCTuxedo.smIntro == null) {
				DCTuxedo.smIntro = new SpriteObject[9];

				DCTuxedo.smIntro[0] = new SpriteObject(
						DCTuxedo.smAnimations[118], false);

				DCTuxedo.smIntro[1] = new SpriteObject(
						DCTuxedo.smAnimations[119], false);

				DCTuxedo.smIntro[2] = new SpriteObject(
						DCTuxedo.smAnimations[120], false);

				DCTuxedo.smIntro[3] = new SpriteObject(
						DCTuxedo.smAnimations[121], false);

				DCTuxedo.smIntro[4] = new SpriteObject(
						DCTuxedo.smAnimations[122], false);

				DCTuxedo.smIntro[5] = new SpriteObject(
						DCTuxedo.smAnimations[123], false);

				DCTuxedo.smIntro[6] = new SpriteObject(
						DCTuxedo.smAnimations[124], false);
				DCTuxedo.smIntro[7] = new SpriteObject(
						DCTuxedo.smAnimations[125], false);

				DCTuxedo.smIntro[8] = new SpriteObject(
						DCTuxedo.smAnimations[126], false);
			}
			break;

		case GS_CHAPTER_3_OUTRO_RESET:
		case GS_CHAPTER_3_OUTRO_CONTINUE:
		case GS_CHAPTER_3_OUTRO:
		case GS_CHAPTER_3_OUTRO_ALL_STARS:
			// All four outro states share the outro sprite and text.
			DCTuxedo.smOutro = new SpriteObject(
					DCTuxedo.smAnimations[149], true);

			DCTuxedo.smOutroTexts = MenuObject.splitString(
					Toolkit.getText(TextIDs.TID_CHAPTER_3_OUTRO_SHORT),
					DCTuxedo.smImageFonts[0],
					DCTuxedo.smScreenWidth
							- (DCTuxedo.smScreenWidth >> 2));
			break;

		case GS_MAP:
		case GS_UNLOCKS:
		case GS_CHAPTER_CAMERA_MOVE:
			// As long as territory 1 is not won, the map opens with a movement hint: the first
			// text at the start territory 39, the second elsewhere.
			if (DCTuxedo.smCompletedMaps[1] < 2) {
				int mText = TextIDs.TID_TICKER_MAP_FIRST_TICKER;
				if (DCTuxedo.smSelectedTerritory != 39) {
					mText = TextIDs.TID_TICKER_MAP_SECOND_TICKER;
				}
				tickerBoxChangeText(Toolkit.getText(mText));
				tickerBoxOpen();
				DCTuxedo.smMovementTicker = true;
			}
			// fall through: these states also need the map resources
		case GS_PLAY_CATAPULT:

			// The level stream is only loaded when pStep is 0, so later calls with a non-zero
			// value reuse what is already loaded.
			if (pStep == 0) {
				try {
					GameEngine.loadLevel(
							Toolkit.getResourceStream(ResourceIDs.RID_DAT_LEVELS), 44,
							false, 4);
					Toolkit.freeHeap(4);
				} catch (Exception e) {
				}

				// Map states need the avatar, icons, decorations and fonts; catapult mode needs
				// only the level data.
				if (smNextGameStateAfterLoading != GS_PLAY_CATAPULT) {
					if (DCTuxedo.smMapPenguin == null) {
						// Eight animations: two walks, a standing loop and idle moves, in the
						// order smMapPenguin's animation indexes expect.
						DCTuxedo.smMapPenguin = new SpriteObject(new short[][] {
								DCTuxedo.smAnimations[74],
								DCTuxedo.smAnimations[75],
								DCTuxedo.smAnimations[52],
								DCTuxedo.smAnimations[56],
								DCTuxedo.smAnimations[57],
								DCTuxedo.smAnimations[54],
								DCTuxedo.smAnimations[55],
								DCTuxedo.smAnimations[53] }, true);
					}

					// Placing the avatar on the selected territory also centres and clamps the
					// camera.
					if (GameEngine.smTerritories[DCTuxedo.smSelectedTerritory] != null) {
						setAvatarPosition(
										GameEngine.smTerritories[DCTuxedo.smSelectedTerritory][GameEngine.TERRITORY_X] << 16,
										GameEngine.smTerritories[DCTuxedo.smSelectedTerritory][GameEngine.TERRITORY_Y] << 16);
					}

					DCTuxedo.smAvatarDirection = -1;
					DCTuxedo.smMapPenguin.setAnimation(2, -1, false);

					// Icons and decorations are built once and kept until freeGraphics or
					// freeMoreModes drops them.
					if (DCTuxedo.smMapIcons == null) {
						DCTuxedo.smMapIcons = new SpriteObject[16];
						DCTuxedo.smMapIcons[0] = new SpriteObject(
								DCTuxedo.smAnimations[83], false);
						DCTuxedo.smMapIcons[1] = new SpriteObject(
								DCTuxedo.smAnimations[84], false);
						DCTuxedo.smMapIcons[2] = new SpriteObject(
								DCTuxedo.smAnimations[86], true);
						DCTuxedo.smMapIcons[3] = new SpriteObject(
								DCTuxedo.smAnimations[85], false);
						DCTuxedo.smMapIcons[4] = new SpriteObject(
								DCTuxedo.smAnimations[87], false);

						DCTuxedo.smMapIcons[6] = new SpriteObject(
								DCTuxedo.smAnimations[91], false);
						DCTuxedo.smMapIcons[7] = new SpriteObject(
								DCTuxedo.smAnimations[138], false);
						DCTuxedo.smMapIcons[8] = new SpriteObject(
								DCTuxedo.smAnimations[139], false);
						DCTuxedo.smMapIcons[9] = new SpriteObject(
								DCTuxedo.smAnimations[140], false);
						DCTuxedo.smMapIcons[10] = new SpriteObject(
								DCTuxedo.smAnimations[141], false);

						DCTuxedo.smMapIcons[13] = new SpriteObject(
								DCTuxedo.smAnimations[88], true);
						DCTuxedo.smMapIcons[14] = new SpriteObject(
								DCTuxedo.smAnimations[12], true);
						DCTuxedo.smMapIcons[11] = new SpriteObject(
								DCTuxedo.smAnimations[92], false);
						DCTuxedo.smMapIcons[12] = new SpriteObject(
								DCTuxedo.smAnimations[89], true);
						DCTuxedo.smMapIcons[15] = new SpriteObject(
								DCTuxedo.smAnimations[90], true);
					}

					if (DCTuxedo.smDecoSprites == null) {
						DCTuxedo.smDecoSprites = new SpriteObject[4];
						DCTuxedo.smDecoSprites[0] = new SpriteObject(
								DCTuxedo.smAnimations[93], false);
						DCTuxedo.smDecoSprites[1] = new SpriteObject(
								DCTuxedo.smAnimations[94], false);
						DCTuxedo.smDecoSprites[2] = new SpriteObject(
								DCTuxedo.smAnimations[95], false);
						DCTuxedo.smDecoSprites[3] = new SpriteObject(
								DCTuxedo.smAnimations[96], true);
					}

					// The penguin head and score icon are rebuilt on every map load.
					DCTuxedo.smPenguinHead = new SpriteObject(
							DCTuxedo.smAnimations[29], false);

					GameEngine.smScoreIcon = new SpriteObject(
							DCTuxedo.smAnimations[150], false);

					if (GameEngine.smBigFont == null
							|| GameEngine.smSmallFont == null) {
						GameEngine.smBigFont = new SpriteObject(
								DCTuxedo.smAnimations[80], false);
						GameEngine.smSmallFont = new SpriteObject(
								DCTuxedo.smAnimations[35], false);
					}
				}
			}

			// Catapult mode gets one CatapultMode.init call per step; the heap is trimmed once
			// more before step 0.
			if (smNextGameStateAfterLoading == GS_PLAY_CATAPULT) {
				if (pStep == 0) {
					Toolkit.freeHeap(4);
				}
				CatapultMode.init(pStep);
				mReadyToFinishLoading = false;
			} else if (smNextGameStateAfterLoading == GS_UNLOCKS) {
				unlockInit();
			} else if (smNextGameStateAfterLoading == GS_CHAPTER_CAMERA_MOVE) {
				// check for closed map
				smTextBoxTime = 0;
				// Finds the first type 3 territory that is not yet won (completion 0 or 1) and
				// puts the camera there. calculateCameraMovement then glides it back to the
				// selected territory over 5000 ms, so the new area is shown first.
				for (int i = 1; i < GameEngine.TERRITORIES; i++) {
					if (GameEngine.smTerritories[i] != null) {
						if (DCTuxedo.smCompletedMaps[i] != 1 && DCTuxedo.smCompletedMaps[i] != 0) {
							continue;
						}
						if (GameEngine.smTerritories[i][4] != 3) {
							continue;
						}

						// focus the CAMERA in the new unlocked territory
						smCameraX = ((GameEngine.smTerritories[i][GameEngine.TERRITORY_X] - (smScreenWidth >> 1)) << 16);
						smCameraY = ((GameEngine.smTerritories[i][GameEngine.TERRITORY_Y] - (smScreenHeight >> 1)) << 16);

						// The clamp keeps the camera inside the level: x from 0 to level width
						// minus screen width, y from one tile height to level height minus screen
						// height.
						if (smCameraX < 0) {
							smCameraX = 0;
						} else if (GameEngine.smLevelWidth > smScreenWidth
								&& (smCameraX >> 16) > (GameEngine.smLevelWidth - smScreenWidth)) {
							smCameraX = ((GameEngine.smLevelWidth - smScreenWidth) << 16);
						}

						if ((smCameraY >> 16) < GameEngine.smTileHeight) {
							smCameraY = (GameEngine.smTileHeight << 16);
						} else if (GameEngine.smLevelHeight > smScreenHeight
								&& (smCameraY >> 16) > (GameEngine.smLevelHeight - smScreenHeight)) {
							smCameraY = ((GameEngine.smLevelHeight - smScreenHeight) << 16);
						}
						
						calculateCameraMovement(5000);

						break;
					}

				}

			}

			break;

		case GS_PLAY_LEVEL:
			LevelMode.init(pStep);

			mReadyToFinishLoading = false;
			break;

		case GS_PLAY_STRATEGY:
			GameEngine.stratInit(pStep);
			mReadyToFinishLoading = false;
			break;

		}

		// A single-call state jumps straight to step 12. A multi-step mode advances one step per
		// call, so its twelfth call (pStep 11) brings the count to 12.
		if (mReadyToFinishLoading == true) {
			smFinishLoadingStep = 12;
		} else {
			smFinishLoadingStep++;
		}

		if (smFinishLoadingStep >= 12) {
			// Loading is over: the heap is trimmed, the target state is queued, and the
			// loading-screen sprite is dropped so the next load picks a new one.
			Toolkit.freeHeap();

			smNextGameState = smNextGameStateAfterLoading;

			smLoadingScreen = null;
		}
	}


	/**
	 * Reset variables from the different game modes
	 */
	private static final void freeGameModes() {
		// Drops the sprites and player of the catapult and level modes so their memory can be
		// reclaimed; the arrays stay and only their entries become null.
		CatapultMode.smShoutOops = null;
		CatapultMode.smShoutNice = null;
		CatapultMode.smShoutGreat = null;
		if (CatapultMode.smSprites != null) {
			for (int i = 0; i < CatapultMode.smSprites.length; i++) {
				CatapultMode.smSprites[i] = null;
			}
		}
		if (LevelMode.smSprites != null) {
			for (int i = 0; i < LevelMode.smSprites.length; i++) {
				LevelMode.smSprites[i] = null;
			}
		}

		GameEngine.smPlayer = null;
		GameEngine.resetEffects();
		LevelMode.smPendingTickerText = null;
	}

	/**
	 * Free the loaded graphics (all but status 0 and 1) and the map sprites
	 */
	private static final void freeGraphics() {
		// Forgets every loaded animation (any status other than 0 and 1), so the next initLoading
		// has to load it again; slots only queued with status 1 keep their mark.
		for (int i = 0; i < Mapper.ITEM_COUNT; i++) {
			if (DCTuxedo.smSpriteStatus[i] != 0
					&& DCTuxedo.smSpriteStatus[i] != 1) {
				DCTuxedo.smSpriteStatus[i] = 0;
				DCTuxedo.smAnimations[i] = null;
			}
		}

		// Map sprites are built from those animations, so they are dropped too and finishLoading
		// rebuilds them.
		DCTuxedo.smMapIcons = null;
		DCTuxedo.smMapPenguin = null;
		GameEngine.smScoreIcon = null;
	}

	/**
	 * Remove all the menus <br>
	 * (keeping menus 4, 21, 24 and 25)
	 */
	private static final void freeMenus() {
		// Keeps the pause menu (4), the replay query (21) and the leave-game queries (24 and 25),
		// which are shown during play.
		for (int i = 0; i < DCTuxedo.smMenu.length; i++) {
			if (i != 4 && i != 24 && i != 25 && i != 21) {
				DCTuxedo.smMenu[i] = null;
			}
		}

		// Tells the menu code that the other menus must be built again.
		DCTuxedo.smMenusExist = false;
	}

	/**
	 * Free several modes
	 */
	private static final void freeMoreModes() {
		// Drops unlock-menu, map and level data; GameEngine.resetStats runs before its statistics
		// array is dropped.
		smUnlockMenu = null;
		smUnlockInfoTextBox = null;

		CatapultMode.smCatapultTextScreen = null;

		DCTuxedo.smMapIcons = null;
		DCTuxedo.smMapPenguin = null;

		GameEngine.smTerritories = null;

		GameEngine.smGameObjects = null;
		GameEngine.smTileImage = null;

		GameEngine.resetStats();

		GameEngine.smStatistics = null;
		GameEngine.smVars = null;
		GameEngine.smGameObjects = null;
		
		DCTuxedo.smTitleString = null;
	}

	/**
	 * Get the current level
	 * 
	 * @return the level of the selected territory, or -1
	 */
	public static int getLevel() {
		// The level number comes from slot 2 of the territory for catapult mode and slot 3 for the
		// level mode; with no territory selected (0 or less), territory 1 is used. Because it
		// reads smNextGameStateAfterLoading, it is meaningful during and after loading those modes
		// and returns -1 otherwise.
		int mLevel = -1;
		switch (DCTuxedo.smNextGameStateAfterLoading) {
		case GS_PLAY_CATAPULT:
			if (DCTuxedo.smSelectedTerritory > 0) {
				mLevel = GameEngine.smTerritories[DCTuxedo.smSelectedTerritory][2];
			} else {
				mLevel = GameEngine.smTerritories[1][2];
			}
			break;
		case GS_PLAY_LEVEL:
			if (DCTuxedo.smSelectedTerritory > 0) {
				mLevel = GameEngine.smTerritories[DCTuxedo.smSelectedTerritory][3];
			} else {
				mLevel = GameEngine.smTerritories[1][3];
			}
			break;
		}
		return mLevel;
	}

	/**
	 * Get next Unlock
	 * @return stars needed for the next unlock
	 */
	public static final int getNextUnlock() {
		// Stars needed for the next skill: 5, 10, 20, 30, 40, 50, 65 and 80 for unlock counts 0 to
		// 7, then 96. For example, with three skills taken the next one needs 30 stars.
		int unlockAt = -1;
		switch (DCTuxedo.smLastUnlock) {
		case 0:
			unlockAt = 5;
			break;
		case 1:
			unlockAt = 10;
			break;
		case 2:
			unlockAt = 20;
			break;
		case 3:
			unlockAt = 30;
			break;
		case 4:
			unlockAt = 40;
			break;
		case 5:
			unlockAt = 50;
			break;
		case 6:
			unlockAt = 65;
			break;
		case 7:
			unlockAt = 80;
			break;
		default:
			unlockAt = 96;
		}
		return unlockAt;


	}

	// Selected territory to play.
    /**
     * ID of selected territory.
     */
	public static int smSelectedTerritory;

	// Stores the current chapter and the completed maps.
	public static byte smChapter;
		
	// Additional flags needed for the configuration of the maps coming from the editor.
	public static boolean smMapLevel;
		
	// Stores the ids of the tutorials already passed.
	public static boolean[] smCompletedTutorials;
	

	// Decos for the map menu.
	public static SpriteObject[] smDecoSprites;

	// Animation data, used by the editor setup.
	public static short[][] smAnimations;



	// smSumeaLogo is needed by the credits screen.
	private static Image smSumeaLogo;

	/** Flag: has the loading screen been drawn? */
	private static boolean smLoadingScreenDrawn;

	// loading support
	/** Game state to switch to once loading is done */
	private static int smNextGameStateAfterLoading;
	
	
	/** Loading support */
	private static int smFinishLoadingStep;
	/** Loading support */
	private static int smCurrentLoadingStep;
	/** Loading support */
	private static int smTotalLoadingSteps;
	/** Loading support */
	private static int smSpriteToLoad;
	

	/**
	 * Prepares the map and fonts for the level editor. All tutorials count as seen, chapter 3
	 * shows the territories of the earlier chapters, every territory is reached but not won, and
	 * the parallax layers, tiles and a statistics array are loaded.
	 */
	public static void initEditor()
		{
		smCompletedMaps = new byte[GameEngine.TERRITORIES];
		smCompletedTutorials = new boolean[TUTORIAL_COUNT];
		for(int i = 0; i < smCompletedTutorials.length; i++)
			{
			smCompletedTutorials[i] = true;
			}

		smCompletedMaps = new byte[GameEngine.TERRITORIES];
		smCatapultLevel = false;
		smMapLevel = false;
		
		if(smMapIcons == null)
			{
			smMapIcons = new SpriteObject[16];
			smMapIcons[ 0] = new SpriteObject(GameEngine.smAnimations[83] , false);	
			smMapIcons[ 1] = new SpriteObject(GameEngine.smAnimations[84] , false);	
			smMapIcons[ 2] = new SpriteObject(GameEngine.smAnimations[86] , true);	
			smMapIcons[ 3] = new SpriteObject(GameEngine.smAnimations[85] , false);	
			smMapIcons[ 4] = new SpriteObject(GameEngine.smAnimations[87] , false);	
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

		if(GameEngine.smBigFont == null)
			{
			GameEngine.smBigFont = new SpriteObject(smAnimations[80]	, false);
			}
		if(GameEngine.smSmallFont == null)
			{
			GameEngine.smSmallFont = new SpriteObject(smAnimations[35]	, false);
			}
		GameEngine.smScoreIcon = new SpriteObject(smAnimations[150]	, false);
		
		smSystemFonts = new Font[smSystemFontDefs.length];
		smSystemFonts[0] = Font.getFont(smSystemFontDefs[0][0],	smSystemFontDefs[0][1],	smSystemFontDefs[0][2]);
		smSystemFonts[1] = Font.getFont(smSystemFontDefs[1][0],	smSystemFontDefs[1][1],	smSystemFontDefs[1][2]);
		smSystemFonts[2] = Font.getFont(smSystemFontDefs[2][0],	smSystemFontDefs[2][1],	smSystemFontDefs[2][2]);
		
		smImageFonts = new ImageFont[2];
		
		Image heavyFontImage = Toolkit.getImage(ResourceIDs.RID_GFX_FONT_HEAVY);
		Image lightFontImage = Toolkit.getImage(ResourceIDs.RID_GFX_FONT_LIGHT);
		
		try
			{
			smImageFonts[0] = new ImageFont(heavyFontImage ,Toolkit.getResourceStream(ResourceIDs.RID_DAT_FONT_HEAVY) , smSystemFonts[0] , 0 , 0);
			smImageFonts[1] = new ImageFont(lightFontImage ,Toolkit.getResourceStream(ResourceIDs.RID_DAT_FONT_LIGHT) , smSystemFonts[1] , 0 , 0);
			}
		catch(Exception e)
			{
			//Do nothing.
			}

		// Territories with a slot 5 value of 0, 1 or 2 pass drawMap's chapter test.
		smChapter = 3;
	
		for(int i = 0; i < smCompletedMaps.length; i++)
			{
			// Completion 1 draws every territory as reached but not won, and every road as
			// inactive.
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
		smInvalidScreenFont 	= Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE); 
		}
	
	/**
	 * Preparing for loading, as loading is done in "game loop"
	 */
	public static void initLoading(int nextGameState)
		{
		// Prepares a load for nextGameState: keeps loaded animations (status 2), clears other
		// marks, marks the slots the state needs and counts them. With nothing to load it switches
		// directly, skipping the loading screen and finishLoading; otherwise it switches to
		// GS_LOADING, where logicUpdate loads one slot per frame.
		SoundManager.stopMusic(false);
		
		//deallocate
		for(int i=0; i<Mapper.ITEM_COUNT; i++)
			{
			// Earlier marks for another state are cancelled, but loaded animations stay loaded.
			if( smSpriteStatus[i] != 2)
				{
				smSpriteStatus[i] = 0;
				}
			}
		
		//add sprites to load
		switch(nextGameState)
			{
			case GS_INTRO:
				{
				// Marking a slot sets it to 1 even when it was already loaded; the loader then
				// only counts the step, because the animation is still in smAnimations.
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
			case GS_CHAPTER_3_OUTRO:
				{
				smSpriteStatus[149] = 1;
				}
				break;
			case GS_MAP:
			case GS_UNLOCKS:
			case GS_CHAPTER_CAMERA_MOVE:
				{
				// Map states restart the curtain transition and have the map redrawn into the
				// offscreen buffer.
				smMapTransitionTimer 						= 0;
				GameEngine.smDrawToOffscreenBuffer 			= true;

				// Slots 80 and 35 are marked twice in this case; the count below scans the array,
				// so duplicates count once.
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
			case GS_PLAY_CATAPULT:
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
			case GS_PLAY_LEVEL:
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
					// Slot 5 of the territory (the value drawMap compares with smChapter) picks
					// the level's backdrop sprites: 0 gives slots 127 and 128, 1 gives 129 and
					// 130, and anything else 131.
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
			case GS_PLAY_STRATEGY:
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
		// Total steps for the progress bar: one per slot still marked 1.
		for( int i=0; i<Mapper.ITEM_COUNT; i++)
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
		// The loader waits until doDraw has shown the loading screen once.
		smLoadingScreenDrawn 		= false;
		smNextGameStateAfterLoading = nextGameState;
		
		// No marked slot means there is nothing to load.
		if(smTotalLoadingSteps == 0)
			{
			//Just go to the next game state
			changeGameState(smNextGameStateAfterLoading);
			}
		else
			{
			/* If something is missing go to the loading state */
			changeGameState(GS_LOADING);
			}
		}
 
	/**
	 * Initialise logos.
	 */
	private static final void initLogo()
		{
		// Splash image, title image and logo; slot 2 is left empty.
		smImage[0] = Toolkit.getImage(ResourceIDs.RID_GFX_DC_LOGO);
		smImage[1] = Toolkit.getImage(ResourceIDs.RID_GFX_TITLE);
		smImage[3] = Toolkit.getImage(ResourceIDs.RID_GFX_LOGO);
		}
	
	/**
	 * Builds the main menu (2), exit query (3), pause menu (4), settings (5) and about screen
	 * (22); with initCredits true it goes on to initMenusContinued. Initial loading calls it with
	 * false and builds the rest one step later, while a language change or smMenusNeedInit
	 * rebuilds everything at once.
	 */
	private static final void initMenus(boolean initCredits)
		{
		// The array is reused when it exists, so menus not rebuilt here, such as the queries kept
		// by freeMenus, survive.
		if (smMenu == null)
			{
			smMenu = new MenuObject[ 26 ];
			}
		
		//Main menu
		smMenu[2] = new MenuObject();	
		smMenu[2].setScreen(0, 9, 0);
		if (smImage[3] != null)
			{
			smMenu[2].setTitleBar(null, smImage[3], MenuObject.ALIGNMENT_RIGHT);
			}
		else
			{
			/* Logo missing, so use the title text instead */
			smMenu[2].setTitleBar( Toolkit.getText( TextIDs.TID_GAME_TITLE ), smImage[3], 1);
			}
		// Soft key 6 (EXIT) goes on the right; when it comes back as a cancel, updateMenu opens
		// the exit query.
		smMenu[2].setSoftkey(6, 1);
		
		Image playIcons[] = new Image[3];
		playIcons[0] = Toolkit.getImage(65706);
		playIcons[2] = playIcons[0];
		playIcons[1] = Toolkit.getImage(ResourceIDs.RID_BUTTON_PLAY_OVER);

		// Item event 102 starts the campaign and 112 the strategy mode; 10, 5 and 22 open the
		// instructions, settings and about menus.
		smMenu[2].setItem(1, 0, Toolkit.getText( TextIDs.TID_MENU_PLAY), playIcons, 102);
		Image icons[] = new Image[3];
		icons[0] = Toolkit.getImage(65719);	
		icons[1]= Toolkit.getImage(ResourceIDs.RID_BUTTON_STRATEGY_OVER);
		icons[2] = icons[0];
		smMenu[2].setItem(2, 0, Toolkit.getText( TextIDs.TID_MENU_PLAY_STRATEGY), icons, 112);
		icons = new Image[3];
		icons[0] = Toolkit.getImage(65793);	
		icons[1] = Toolkit.getImage(ResourceIDs.RID_BUTTON_INSTRUCTIONS_OVER);
		icons[2] = icons[0];
		smMenu[2].setItem(3, 0, Toolkit.getText(TextIDs.TID_MENU_INSTRUCTIONS), icons, 10);
		icons = new Image[3];
		icons[0] = Toolkit.getImage(65717);
		icons[1] = Toolkit.getImage(ResourceIDs.RID_BUTTON_SETTINGS_OVER);	
		icons[2] = icons[0];
		smMenu[2].setItem(5, 0, Toolkit.getText(TextIDs.TID_MENU_SETTINGS), icons, 5);
		icons = new Image[ 3 ];
		icons[ 0 ] = Toolkit.getImage( 65560 );
		icons[ 1 ] = Toolkit.getImage( ResourceIDs.RID_BUTTON_ABOUT_OVER );
		icons[ 2 ] = icons[ 0 ];
		smMenu[ 2 ].setItem( 8, 0, Toolkit.getText( TextIDs.TID_MENU_ABOUT ), icons, 22 );	
		
		smMenu[2].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		// move the item area to the right and make it taller
		smMenu[2].mItemAreaX = 296;
		// The item area, moved to x 296 just above, also grows by 30 pixels and moves up by 7.
		smMenu[2].mItemAreaHeight += 30;
		smMenu[2].mItemAreaY -= 7;
		smMenu[2].setSelectedItem(0);
		//
		smMenu[3] = new MenuObject();
		// Exit query: YES (2) quits and NO (7) returns to the main menu, both handled in
		// updateMenu.
		smMenu[3].setScreen(1, 1, 3);
		smMenu[3].setSoftkey(2, 0);
		smMenu[3].setSoftkey(7, 1);
		smMenu[3].setItem(0, 1, Toolkit.getText( TextIDs.TID_MENU_REALLY_EXIT), null, -1);	
		smMenu[3].setTitleBar( Toolkit.getText( TextIDs.TID_GEN_SK_EXIT), null, 1);
		smMenu[3].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		//
		//Pause menu
		if (smMenu[4] == null)
			{
			// The pause menu object is created once; refreshPauseMenu fills it and runs on every
			// state change.
			smMenu[4] = new MenuObject();
			}
		refreshPauseMenu();
		//
		//Settings
		smMenu[5] = new MenuObject();
		// BACK from settings returns to the main menu.
		smPreviousMenu[5] = 2;
		smMenu[5].setScreen(0, 8, 2);
		smMenu[5].setSoftkey(0, 0);
		smMenu[5].setSoftkey(5, 1);
		smMenu[5].setTitleBar( Toolkit.getText( TextIDs.TID_MENU_SETTINGS), null, 1);
		setSettingsItems(smMenu[5]);
		smMenu[5].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		//
		// ***** CREDITS *****
		smMenu[22] = new MenuObject();
		// About screen: text, a logo image, then more text.
		smMenu[22].setScreen(1, 3, 0);
		smMenu[22].setTitleBar( Toolkit.getText( TextIDs.TID_MENU_ABOUT), null, 1);
		smMenu[22].setItem(0, 1, Toolkit.getText( TextIDs.TID_MENU_ABOUT_TEXT_1), null, -1 );
		smSumeaLogo = SpriteObject.getImage(ResourceIDs.IMG_SUMEA, 0, 1);
		smMenu[22].setItem(
				1,
				1,
				null,
				new Image[] { smSumeaLogo },
				-1 );
		smMenu[22].setItem(2, 1, Toolkit.getText( TextIDs.TID_MENU_ABOUT_TEXT_2), null, -1 );
		
		smMenu[22].setSoftkey(5, 1);
		smPreviousMenu[22] = 2;
		
		// Fixed height of 280 pixels instead of the screen height.
		smMenu[22].setSize(Toolkit.getScreenWidth(), 280);
		
		// continue with the remaining menus if requested
		if (initCredits)
			{
			initMenusContinued();
			}
		}

	/**
	 * Builds the menus that initMenus leaves out: the language settings (6) with their restart
	 * note (7), the cheat note (9), the instructions list (10) with one text screen per topic (11
	 * to 15), the yes/no queries for reset (20), replay (21) and leaving a game (24, 25), and the
	 * outro boxes (16 to 19). The queries have no text of their own: drawMenuBackground draws
	 * their question as an overlay image.
	 */
	private static void initMenusContinued()
	{
		// Language settings: choosing the language opens the restart note (7).
		smMenu[6] = new MenuObject();
		smMenu[6].setScreen(0, 1, 3);
		smMenu[6].setTitleBar(Toolkit.getText(TextIDs.TID_MENU_LANGUAGE), null, 1);
		smMenu[6].setItemDvc(0, 0, Toolkit.getText(TextIDs.TID_LANGUAGE_NAME), smMenuIcons[4], 7);
		smMenu[6].setSoftkey(0, 0);
		smMenu[6].setSoftkey(5, 1);
		smMenu[6].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		// BACK from the language list returns to settings.
		smPreviousMenu[6] = 5;
		//
		smMenu[7] = new MenuObject();
		smMenu[7].setScreen(1, 1, 3);
		// OK (1) on the restart note returns to settings; see case 7 of updateMenu.
		smMenu[7].setSoftkey(1, 0);
		smMenu[7].setItem(0, 1, Toolkit.getText(TextIDs.TID_MENU_PLEASE_RESTART), null, -1);
		smMenu[7].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		//
		// Cheat note, opened by the cheat word in any menu
		smMenu[9] = new MenuObject();
		smMenu[9].setScreen(1, 1, 3);
		smMenu[9].setSoftkey(5, 1);
		smMenu[9].setItem(0, 1, Toolkit.getText(TextIDs.TID_CHEAT_TEXT), null, -1);
		smMenu[9].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		// BACK from the cheat note goes to the main menu.
		smPreviousMenu[9] = 2;
		//
		// Instructions: topic i opens menu 11 + i (map, catapult, diving, skills, strategy).
		smMenu[10] = new MenuObject();
		smMenu[10].setScreen(0, 5, 0);
		smMenu[10].setTitleBar(Toolkit.getText(TextIDs.TID_MENU_INSTRUCTIONS), null, 1);
		smMenu[10].setSoftkey(0, 0);
		smMenu[10].setSoftkey(5, 1);
		smPreviousMenu[10] = 2;
		int[] titles = { TextIDs.TID_INSTRUCTIONS_CAMPAIGN_MAP, TextIDs.TID_INSTRUCTIONS_CAMPAIGN_CATAPULT, TextIDs.TID_INSTRUCTIONS_CAMPAIGN_BOMBING, TextIDs.TID_INSTRUCTIONS_SKILLS, TextIDs.TID_INSTRUCTIONS_STRATEGY };
		// The map text and its bonus note are joined with the two-character marker backslash-n,
		// the same marker splitText breaks lines at.
		String[] texts = { Toolkit.getText(TextIDs.TID_MAP_INSTRUCTIONS) + "\\n" + Toolkit.getText(TextIDs.TID_MAP_BONUS_HIGH), Toolkit.getText(TextIDs.TID_CATAPULT_INSTRUCTIONS),
				Toolkit.getText(TextIDs.TID_DIVING_INSTRUCTIONS), Toolkit.getText(TextIDs.TID_SKILLS_INSTRUCTIONS), Toolkit.getText(TextIDs.TID_STRATEGY_INSTRUCTIONS) };
		// The topics show the main menu's instructions button, whose selected image differs.
		Image[] topicIcons = { Toolkit.getImage(65793), Toolkit.getImage(ResourceIDs.RID_BUTTON_INSTRUCTIONS_OVER), Toolkit.getImage(65793) };
		for (int i = 0; i < 5; i++)
		{
			// Item id 11 + i is below 26, so updateMenu opens that menu when the topic is chosen.
			smMenu[10].setItem(i, 0, Toolkit.getText(titles[i]), topicIcons, 11 + i);

			smMenu[11 + i] = new MenuObject();
			smMenu[11 + i].setScreen(1, 1, 0);
			smMenu[11 + i].setTitleBar(Toolkit.getText(titles[i]), null, 1);
			smMenu[11 + i].setItem(0, 1, texts[i], null, -1);
			smMenu[11 + i].setSoftkey(5, 1);
			smMenu[11 + i].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
			smPreviousMenu[11 + i] = 10;
		}
		smMenu[10].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		// Like the main menu, the items sit right of the panel that drawMenuBackground adds.
		smMenu[10].mItemAreaX = 296;
		smMenu[10].setSelectedItem(0);
		//
		// Yes/no queries: reset (back to settings), replay (handled by state 21) and leaving a
		// game (back to the pause menu).
		int[] queries = { 20, 21, 24, 25 };
		for (int i = 0; i < queries.length; i++)
		{
			smMenu[queries[i]] = new MenuObject();
			smMenu[queries[i]].setScreen(1, 0, 3);
			smMenu[queries[i]].setSoftkey(2, 0);
			smMenu[queries[i]].setSoftkey(7, 1);
			smMenu[queries[i]].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		}
		// NO on the reset query goes back to settings; NO on a leave-game query goes back to the
		// pause menu.
		smPreviousMenu[20] = 5;
		smPreviousMenu[24] = 4;
		smPreviousMenu[25] = 4;

		createOutroMenus();
	}

	/**
	 * Sets the sound up before the title: no track or effect plays until smVars[0] asks for the
	 * title music.
	 */
	private static void initMusic()
	{
		// Silences any track or effect still playing.
		SoundManager.stopMusic(false);
		SoundManager.stopSoundEffect();
	}

	/**
	 * Creates the soft keys with their labels in the current language. Every setSoftKey call
	 * passes 0, so a key's side is fixed here by its id, matching the position each menu gives
	 * it: the left key selects or confirms, the right key (BACK, EXIT, NO, PAUSE, MORE, MAP and
	 * the pause menu's leave key 13) cancels.
	 */
	private static void initSoftKeys()
	{
		// These ids are the ones menus pass to setSoftkey and updateMenu reads back: 0 select, 1
		// OK, 2 YES, 5 BACK, 6 EXIT, 7 NO, 9 PAUSE, 13 the pause menu's leave key, and 14 SKIP.
		Toolkit.createSoftKey(0, TextIDs.TID_GEN_SK_SELECT, null, 0);
		Toolkit.createSoftKey(1, TextIDs.TID_GEN_SK_OK, null, 0);
		Toolkit.createSoftKey(2, TextIDs.TID_GEN_SK_YES, null, 0);
		Toolkit.createSoftKey(5, TextIDs.TID_GEN_SK_BACK, null, 1);
		Toolkit.createSoftKey(6, TextIDs.TID_GEN_SK_EXIT, null, 1);
		Toolkit.createSoftKey(7, TextIDs.TID_GEN_SK_NO, null, 1);
		Toolkit.createSoftKey(9, TextIDs.TID_GEN_SK_PAUSE, null, 1);
		Toolkit.createSoftKey(13, TextIDs.TID_GEN_SK_MENU, null, 1);
		Toolkit.createSoftKey(14, TextIDs.TID_SOFTKEY_SKIP, null, 0);
		Toolkit.createSoftKey(SK_ID_MORE, TextIDs.TID_SOFTKEY_MORE, null, 1);
		Toolkit.createSoftKey(SK_ID_CONFIRM, TextIDs.TID_SOFTKEY_CONFIRM, null, 0);
		Toolkit.createSoftKey(SK_ID_RETRY, TextIDs.TID_GEN_SK_RETRY, null, 0);
		Toolkit.createSoftKey(SK_ID_MAP, TextIDs.TID_SOFTKEY_MAP, null, 1);
		Toolkit.createSoftKey(SK_ID_END_TURN, TextIDs.TID_SOFTKEY_END_TURN, null, 0);
		Toolkit.createSoftKey(SK_ID_PLAY, TextIDs.TID_SK_PLAY, null, 0);
		Toolkit.createSoftKey(SK_ID_OK, TextIDs.TID_GEN_SK_OK, null, 0);
	}

	/**
	 * Allocates the menu, previous-menu and image arrays and builds the start-up menus: the
	 * language query (0), whose one language opens the sound query, and the sound query (1) with
	 * YES and NO. The sound query's question is the image that MenuObject.drawBackground draws
	 * for a style with a background.
	 */
	private static void initStartupMenus()
	{
		// Menus and previous-menu links have 26 slots, one per menu id; smImage holds the four
		// IMAGE_ slots.
		smMenu = new MenuObject[26];
		smPreviousMenu = new int[26];
		smImage = new Image[4];

		smMenu[0] = new MenuObject();
		smMenu[0].setScreen(0, 1, 3);
		smMenu[0].setStyle(MenuObject.STYLE_LANGUAGE_QUERY);
		// Choosing the language item sends event 1, which opens menu 1, the sound query.
		smMenu[0].setItem(0, 0, Toolkit.getText(TextIDs.TID_LANGUAGE_NAME), null, 1);
		smMenu[0].setSoftkey(0, 0);
		smMenu[0].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());

		smMenu[1] = new MenuObject();
		smMenu[1].setScreen(1, 0, 3);
		smMenu[1].setStyle(MenuObject.STYLE_BLANK);
		// YES and NO, which updateMenu handles in its case 1 before saving the settings.
		smMenu[1].setSoftkey(2, 0);
		smMenu[1].setSoftkey(7, 1);
		smMenu[1].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
	}

	/**
	 * Reads the game record "g": version 1, chapter, selected territory, unlocks taken (bytes),
	 * unlock mask (int), total and score stars (shorts), then one byte per territory, one per
	 * tutorial and one int score per territory. A missing record, or one of another version or
	 * size, starts a new game.
	 */
	private static void loadGame()
	{
		// A valid record is exactly 245 bytes: a 12 byte header (version, chapter, territory,
		// unlock count, 4 byte mask, two 2 byte star counts), one byte per territory, 33 tutorial
		// bytes and 4 bytes per territory. 12 + 33 + 5 × 40 = 245, so the size check matches a
		// GameEngine.TERRITORIES of 40.
		byte[] data = Toolkit.readRecord(GAME_RS_NAME);
		if (data == null || data.length != 245 || data[0] != 1)
		{
			resetGame();
			return;
		}
		// Fresh arrays, so any values a short read does not reach stay 0 or false.
		smCompletedMaps = new byte[GameEngine.TERRITORIES];
		smCompletedTutorials = new boolean[TUTORIAL_COUNT];
		smLevelScores = new int[GameEngine.TERRITORIES];
		// Skips the version byte, which was already checked.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, 1, 244));
		try
		{
			smChapter = in.readByte();
			// Read unsigned, so territory indexes up to 255 survive the single byte that saveGame
			// writes.
			smSelectedTerritory = in.readUnsignedByte();
			smLastUnlock = in.readUnsignedByte();
			smUnlockMask = in.readInt();
			smTotalStars = in.readShort();
			smScoreStars = in.readShort();
			in.readFully(smCompletedMaps);
			for (int i = 0; i < smCompletedTutorials.length; i++)
			{
				smCompletedTutorials[i] = in.readBoolean();
			}
			for (int i = 0; i < smLevelScores.length; i++)
			{
				smLevelScores[i] = in.readInt();
			}
		}
		catch (IOException e)
		{
		}
	}

	/**
	 * Fills the menu decoration sprites (drawn by drawMenuBackground's animated variant) with
	 * random menu animations at random places.
	 */
	private static void loadMenuBackground()
	{
		for (int i = 0; i < 2; i++)
		{
			// One of the four menu animations at a random point on screen, in 16.16 fixed point.
			smMenuSprites[i] = new SpriteObject(smMenuAnimations[GameEngine.getRandom(4)], true);
			smMenuSprites[i].mX = GameEngine.getRandom(smScreenWidth) << 16;
			smMenuSprites[i].mY = GameEngine.getRandom(smScreenHeight) << 16;
		}
		smTotalMenuSprites = 2;
	}

	/**
	 * Loads a menu icon sprite; -1 (an icon this build has not) gives null. MenuObject picks the
	 * sprite's animation by item state (0 not selected, 1 selected, 2 locked), and frame i of the
	 * icon's resource is the look for state i, so each frame becomes a one-frame animation.
	 */
	private static SpriteObject loadMenuIcons(int resId)
	{
		if (resId == ResourceIDs.RID_INVALID)
		{
			return null;
		}
		short[] icon = SpriteObject.loadAnimation(resId);
		short[][] states = new short[icon[0]][];
		for (int i = 0; i < states.length; i++)
		{
			// One frame, whose index entry points at frame i's record.
			states[i] = icon.clone();
			// clone gives each state its own copy, so changing one state's frame count and index
			// entry leaves the other states and the loaded icon unchanged.
			states[i][0] = 1;
			states[i][6 + icon[5]] = icon[6 + icon[5] + i];
		}
		return new SpriteObject(states, false);
	}

	/**
	 * Reads the settings record "s" (version 1, music volume, effect volume, language index,
	 * flags; one byte each) and applies it. A missing record gives sound on and language 0.
	 */
	private static void loadSettings()
	{
		byte[] data = Toolkit.readRecord(SETTINGS_RS_NAME);
		if (data == null || data.length != 5 || data[0] != 1)
		{
			// Defaults: record version 1, music and effects at volume 3, language 0.
			data = new byte[] { 1, 3, 3, 0, 0 };
		}
		Toolkit.setMusicVolume(data[1]);
		Toolkit.setSoundEffectVolume(data[2]);
		// The language index goes to smVars[8]; the fifth byte is not read.
		smVars[8] = data[3];
	}

	/**
	 * Opens a help ticker on the map. The only message is 3, given after a skill was bought: the
	 * first time (tutorial 12) the ticker tells that five more stars give the next skill, and the
	 * star HUD blinks to show the new goal.
	 */
	private static void openMapTicker(int message)
	{
		if (message == 3 && !smCompletedTutorials[TUTORIAL_SKILLS_FIVE_TO_GO])
		{
			smCompletedTutorials[TUTORIAL_SKILLS_FIVE_TO_GO] = true;
			tickerBoxChangeText(Toolkit.getText(TextIDs.TID_TICKER_SKILLS_FIVE_TO_GO));
			tickerBoxOpen();
			// Any positive value starts the HUD blink, which the map update counts.
			smTickerBlinkTimer = 1;
		}
	}

	/**
	 * Plays one of the two catapult sounds, chosen at random.
	 */
	public static void playRandomCatapultSound()
	{
		SoundManager.playSoundEffect(GameEngine.getRandom(2) == 0 ? ResourceIDs.RID_SND_FX_CATAP1 : ResourceIDs.RID_SND_FX_CATAP2);
	}

	/**
	 * Rebuilds the pause menu (4): Continue (event 108), then through setSettingsItems the music
	 * switch and, when the paused state was a catapult or diving level, Retry (113). The left
	 * soft key selects; the right one is the leave key 13, because only the right key of a
	 * selection menu comes back as a cancel. Does nothing before the menus exist.
	 */
	public static void refreshPauseMenu()
	{
		if (smMenu != null && smMenu[4] != null)
		{
			// Uses the same screen layout and items as the settings menu, so slot 3 is the music
			// switch.
			smMenu[4].setScreen(0, 8, 2);
			smMenu[4].setSoftkey(0, 0);
			smMenu[4].setSoftkey(13, 1);
			smMenu[4].setTitleBar(Toolkit.getText(TextIDs.TID_GEN_SK_PAUSE), null, 1);
			// Continue (108) returns to smOldGameState through updateMenu.
			smMenu[4].setItemDvc(0, 0, Toolkit.getText(TextIDs.TID_MENU_CONTINUE), smMenuIcons[1], 108);
			setSettingsItems(smMenu[4]);
			smMenu[4].setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
			smMenu[4].setSelectedItem(0);
		}
	}

	/**
	 * Shows a changed sound setting on the switch of both the settings and the pause menu. Only
	 * the value is set: setSettingsItems would rebuild the items and move the selection.
	 */
	private static void refreshSettings()
	{
		// Slot 3 is ITEM_INDEX_MUSIC; the switch shows 1 for any volume above 0.
		smMenu[4].setItemIntValue(3, Toolkit.getMusicVolume() == 0 ? 0 : 1);
		smMenu[5].setItemIntValue(3, Toolkit.getMusicVolume() == 0 ? 0 : 1);
	}

	/**
	 * Starts a new game (chapter 1 at territory 39, nothing completed, unlocked, scored or
	 * seen) and saves it.
	 */
	private static void resetGame()
	{
		smCompletedMaps = new byte[GameEngine.TERRITORIES];
		smCompletedTutorials = new boolean[TUTORIAL_COUNT];
		smLevelScores = new int[GameEngine.TERRITORIES];
		smChapter = 1;
		// Territory 39 is the start territory, drawn with the start icon.
		smSelectedTerritory = 39;
		smLastUnlock = 0;
		smUnlockMask = 0;
		smTotalStars = 0;
		smScoreStars = 0;
		// Saving at once means a later load also starts from this new game.
		saveGame();
	}

	/**
	 * Leaves a finished level (or the final outro, states 7 and 9) for the map. A level's result
	 * is stored first, worked out as GameEngine.initScoreCardMenus shows it: a won territory
	 * keeps its best value (stars + 1, or 5 for a beaten boss) and any stars it gains are added
	 * to smTotalStars and smScoreStars, a failed one stays as it was, and a better score becomes
	 * the territory's best in smLevelScores. The mode's sprites and graphics are freed.
	 * @param from RETURN_FROM_CATAPULT_MODE_BONUS_LEVEL, RETURN_FROM_DIVING_MODE or RETURN_FROM_BOSS_LEVEL
	 */
	public static void returnFromGame(int from)
	{
		// Only the play states carry a result. The outros call this too, and then only the freeing
		// and the map load happen.
		if (smGameState == GS_PLAY_CATAPULT || smGameState == GS_PLAY_LEVEL)
		{
			int stars;
			int score;
			// A bonus level counts its collectibles, the others their bears, ice, combos and the
			// penguins left.
			if (from == RETURN_FROM_CATAPULT_MODE_BONUS_LEVEL)
			{
				stars = GameEngine.getStars(GameEngine.getCollectibleDestroyed(), GameEngine.smPlayerGoalScore, GameEngine.getCollectibleTotal());
				// A bonus level scores 5 per collectible.
				score = GameEngine.getCollectibleDestroyed() * 5;
			}
			else
			{
				stars = GameEngine.getStars(GameEngine.getBearsDestroyed(), GameEngine.smPlayerGoalScore, GameEngine.getBearsTotal());
				// Example: 10 ice blocks, 4 bears, one combo of two and 2 penguins left give 10 +
				// 20 + 10 + 20 = 60.
				score = GameEngine.smStatsIceDestroyed + GameEngine.getBearsDestroyed() * 5
						+ GameEngine.smStatsCombosOf2 * 10 + GameEngine.smStatsCombosOf3 * 15
						+ GameEngine.smStatsCombosOf4 * 20 + LevelMode.smPlayersLeft * 10;
			}

			int completed = smCompletedMaps[smSelectedTerritory];
			// A boss territory is marked 5 when won and otherwise left unchanged; it adds no
			// stars.
			if (from == RETURN_FROM_BOSS_LEVEL)
			{
				// A boss is beaten when all its bears are down.
				if (GameEngine.getBearsDestroyed() >= GameEngine.getBearsTotal())
				{
					smCompletedMaps[smSelectedTerritory] = 5;
				}
			}
			else if (stars > 0 && stars + 1 > completed)
			{
				// Values 0 and 1 hold no stars, 2 to 4 hold one to three.
				int gained = stars + 1 - Math.max(completed, 1);
				// Only the improvement counts. Completion 2 (one star) raised by a three-star run
				// gains 3 + 1 - 2 = 2 stars, while an unreached territory (0) gains 3 + 1 - 1 = 3;
				// taking the max with 1 makes completions 0 and 1 both count as zero stars.
				smTotalStars += gained;
				smScoreStars += gained;
				smCompletedMaps[smSelectedTerritory] = (byte) (stars + 1);
			}

			if (score > smLevelScores[smSelectedTerritory])
			{
				smLevelScores[smSelectedTerritory] = score;
			}
		}

		// Mode sprites and loaded animations are freed first, so initLoading below has to load the
		// map sprites again.
		freeGameModes();
		freeGraphics();
		initLoading(GS_MAP);
	}

	/**
	 * Writes the game record "g" in the layout loadGame reads (245 bytes).
	 */
	private static void saveGame()
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try
		{
			// The layout and order must match loadGame; any change also changes the 245 byte size
			// that loadGame expects.
			out.writeByte(1);
			out.writeByte(smChapter);
			// writeByte keeps only the low 8 bits, and loadGame reads the value back unsigned.
			out.writeByte(smSelectedTerritory);
			out.writeByte(smLastUnlock);
			out.writeInt(smUnlockMask);
			out.writeShort(smTotalStars);
			out.writeShort(smScoreStars);
			out.write(smCompletedMaps);
			for (int i = 0; i < smCompletedTutorials.length; i++)
			{
				out.writeBoolean(smCompletedTutorials[i]);
			}
			for (int i = 0; i < smLevelScores.length; i++)
			{
				out.writeInt(smLevelScores[i]);
			}
		}
		catch (IOException e)
		{
		}
		Toolkit.writeRecord(GAME_RS_NAME, bytes.toByteArray(), bytes.size());
	}

	/**
	 * Writes the settings record "s" and clears the settings-changed flag (smVars[3]). The
	 * effect volume is always set together with the music volume, so it is stored as the same
	 * value.
	 */
	private static void saveSettings()
	{
		// Five bytes in loadSettings' order: version 1, the music volume twice, the language
		// index, and 0.
		Toolkit.writeRecord(SETTINGS_RS_NAME, new byte[] { 1, (byte) Toolkit.getMusicVolume(), (byte) Toolkit.getMusicVolume(), (byte) smVars[8], 0 }, 5);
		// Clearing the flag stops updateMenu from scheduling another save.
		smVars[3] = 0;
	}



    /**
     * Sets the avatar position, aims the camera and avatar targets at the selected territory
     * and centres the camera on the avatar.
     * @param inX avatar x position (16.16 fixed point)
     * @param inY avatar y position (16.16 fixed point)
     */
    public static void setAvatarPosition(int inX, int inY) {
        // updates Avatar position into world coordinates
        smAvatarX = inX;
        smAvatarY = inY;

        // updates camera target position
        smCameraTargetX = (GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_X] - (smScreenWidth >> 1)) << 16;
        smCameraTargetY = (GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_Y] - (smScreenHeight >> 1)) << 16;

        // sets avatar target
        smAvatarTargetX = (GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_X]) << 16;
        smAvatarTargetY = (GameEngine.smTerritories[smSelectedTerritory][GameEngine.TERRITORY_Y]) << 16;

        // The camera corner is the avatar point minus half the screen: screenWidth << 15 is half
        // the width in 16.16, so a 480 pixel screen gives 240 << 16.
        smCameraX = smAvatarX - (smScreenWidth << 15);
        smCameraY = smAvatarY - (smScreenHeight << 15);

        // calculates camera movement
        calculateCameraMovement(1024);

        // clamps camera to the level bounds
        if (smCameraX < 0) {
            // Same clamp as updateCameraMovement: x stays at 0 or more, and y at one tile height
            // or more.
            smCameraX = 0;
        } else if (GameEngine.smLevelWidth > smScreenWidth && (smCameraX >> 16) > (GameEngine.smLevelWidth - smScreenWidth)) {
            smCameraX = (GameEngine.smLevelWidth - smScreenWidth) << 16;
        }

        if (smCameraY >> 16 < GameEngine.smTileHeight) {
            smCameraY = GameEngine.smTileHeight << 16;
        } else if (GameEngine.smLevelHeight > smScreenHeight && (smCameraY >> 16) > (GameEngine.smLevelHeight - smScreenHeight)) {
            smCameraY = (GameEngine.smLevelHeight - smScreenHeight) << 16;
        }
    }

    /**
     * Sets the bounds of the given menu object.
     */
    public static void setBounds(MenuObject mo, int x, int y, int width, int height) {
        mo.setBounds(x, y, width, height + 0);
    }

    /**
     * Sets the settings menu item values of the given {@link IMenu}, which must be a {@link MenuObject}.
     * @param menu The menu.
     */
    private static final void setSettingsItems(IMenu menu) {
        if (menu != null) {
            MenuObject mo = (MenuObject) menu;

            mo.mItemAlignment = 3;
            String[] texts = {Toolkit.getText(TextIDs.TID_GEN_OFF), Toolkit.getText(TextIDs.TID_GEN_ON)};
            Image[] images = {Toolkit.getImage(ResourceIDs.RID_BUTTON_VOLUME_OFF), Toolkit.getImage(ResourceIDs.RID_BUTTON_VOLUME_ON)};

            // clears toggles text 
            texts[0] = texts[1] = "";

            // The music switch in slot 3 sends event 106, which updateMenu applies to both
            // volumes. The on and off labels are blank, so only the two images show.
            mo.setSwitchItem(ITEM_INDEX_MUSIC, "", null, texts, images, 106);
            mo.setItemIntValue(ITEM_INDEX_MUSIC, Toolkit.getMusicVolume() == 0 ? 0 : 1);

            // Retry (113) appears in the pause menu only when the paused state was catapult or
            // level play.
            if (smMenu[4] == mo && (smOldGameState == GS_PLAY_CATAPULT || smOldGameState == GS_PLAY_LEVEL)) {
                images = new Image[3];
                images[0] = images[1] = images[2] = Toolkit.getImage(ResourceIDs.RID_BUTTON_RETRY);
                smMenu[4].setItem(6, 0, Toolkit.getText(TextIDs.TID_MENU_RETRY), images, 113);
            }
            // Every menu other than the pause menu gets Reset, which opens the reset query 20.
            if (smMenu[4] != mo) {
                images = new Image[3];
                images[0] = images[2] = Toolkit.getImage(ResourceIDs.RID_RESET_BUTTON);
                images[1] = Toolkit.getImage(ResourceIDs.RID_RESET_BUTTON_OVER);
                mo.setItem(6, 0, Toolkit.getText(TextIDs.TID_MENU_RESET), images, 20);
            }
        }
    }

    /**
     * Splits a text to diplay it inside a menu according to given parameters (text to display, max line width and font).
     * @param text The text to display.
     * @param maxWidth The max width for line.
     * @param font The font to use.
     * @return Gives al the strings to display on the menu.
     */
    private static String[] splitText(String text, int maxWidth, Font font) {
        // Splits text into lines no wider than maxWidth in font. The two-character marker
        // backslash-n forces a break; otherwise a line breaks at its last space, or just before
        // the character that overflowed when it has no space. Empty text gives one empty line.
        // Example with 10 pixel characters and width 60: "hello world" becomes "hello" and
        // "world", with the space dropped.
        boolean alldone;
        int len = text.length();
        Vector v = new Vector();
        if (text.length() == 0) {
            v.addElement(text);
        }
        int end = 0;
        int start = 0;
        while (end < len) {
            // Next forced break, or the end of the text.
            end = text.indexOf("\\n", start);
            if (end == -1) {
                end = len;
            }
            alldone = false;
            while (alldone == false) {
                int lastSpace = -1;
                int textWidth = 0;
                int i = start;
                // Adds characters until the width reaches the limit or the segment ends; lastSpace
                // is the index just after the last space seen.
                while (textWidth < maxWidth && i < end) {
                    char c = text.charAt(i);
                    textWidth += font.charWidth(c);
                    i++;
                    if (c == ' ') {
                        lastSpace = i;
                    }
                }
                // The whole rest of the segment fits.
                if (i == end && textWidth <= maxWidth) {
                    alldone = true;
                } else if (lastSpace != -1) {
                    // to avoid space
                    i = lastSpace - 1;
                } else {
                    // No space: backs off the character that made the line too wide.
                    i--;
                }
                v.addElement(text.substring(start, i));
                if (alldone && i < len) {
                    // Skips the two marker characters to start the next segment.
                    start = i + 2;
                    continue;
                }
                if (lastSpace != -1) {
                    // Skips the space the line broke at.
                    start = i + 1;
                } else {
                    start = i;
                }
            }
        }
        String[] lines = new String[v.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = (String) v.elementAt(i);
        }
        return lines;
    }

    /**
     * Sets the ticker text and bounds: 100 pixels from the left, 220 pixels narrower than the
     * screen (260 on a 480 wide screen), with its top at tickerBoxGetTopY.
     */
    public static void tickerBoxChangeText(String text) {
        smTickerBox.setTitleBar(text, null, 1);
        smTickerBox.setBounds(100, tickerBoxGetTopY(), smScreenWidth - 220, smScreenHeight);
        smTickerBox.setTextColor(0);
    }

    public static final void tickerBoxClose() {
        // Hides the ticker at once, without the closing phase.
        smTickerState = 0;
    }

    public static final void tickerBoxDraw(Graphics g) {
        if (smTickerState != 0) {
            // Opening and closing fade with the timer shifted right by 2, so 1020 ms of opening
            // maps to 255.
            tickerBoxDraw(g, smTickerBox, (smTickerState != 2) ? smTickerTimer >> 2 : 255);
        }
    }

    public static final void tickerBoxDraw(Graphics g, MenuObject mo, int alpha) {
        boolean bottomMenu = true;
        // draws transluced bottom menu background
        if (bottomMenu) {
            // The hint background is always drawn, and drawing it sets the alpha to 255.
            g.drawImage(Toolkit.getImage(ResourceIDs.RID_HINT_BACKGROUND), 92, 274, Graphics.LEFT | Graphics.TOP);
            alpha = 255;
        }
        if (alpha != 0) {

            int boxX = 0;
            int boxY = 0;
            int boxWidth = mo.getWidth();
            int boxHeight = smTickerBoxHeight;
            // resets the text box animation
            GameEngine.smTextBox.setAnimation(0, 0, false);
            GameEngine.smTextBox.setAnimationFrame(0);
            // retrieves box logical size
            boxX = mo.getX();
            boxY = mo.getY() - 10;
            short boxPartWidth = GameEngine.smTextBox.getCurrentAnimationData()[GameEngine.smTextBox.getCollisionBoxes() + 4];

            g.setClip(0, 0, smScreenWidth, smScreenHeight);
            // checks ticker box movement
            if (alpha != 255) {
                switch (smTickerState) {

                    case 1: {
                        int slideX = smScreenWidth - (smScreenWidth * alpha >> 8);
                        break;
                    }
                    case 3: {
                        int slideX = -smScreenWidth + (smScreenWidth * alpha >> 8);
                        break;
                    }
                    default:
                        break;
                }
            }

            // open ticker with a running timer is drawn without its text
            if (smTickerState == 2 && smTickerTimer != 0) {
                int textBoxFinalHeight = (boxHeight >> 1) + (boxHeight * Math.abs(smTickerTimer - 128) >> 8);
                alpha = 254;
            }

            g.setColor(0xFFFFFF);
            int boxRightX = boxWidth + boxX;
            for (int i = boxX; i < boxRightX; i += boxPartWidth) {
                // The last part is pulled back so it ends flush with the box's right edge.
                if (i + boxPartWidth > boxRightX) {
                    i = boxRightX - boxPartWidth;
                }
                GameEngine.smTextBox.setAnimationFrame(0);
                GameEngine.smTextBox.setAnimationFrame(4);
            }

            // draws the ticker text only when fully shown
            if (alpha == 255) {
                g.setClip(0, 0, DCTuxedo.smScreenWidth, DCTuxedo.smScreenHeight);
                mo.doDraw(g);
            }
        }
    }
    //ticker box y origo point

    public static final int tickerBoxGetTopY() {
        // Depends on smTickerBoxHeight, which is 0 until tickerBoxInit assigns it.
        return smScreenHeight - Toolkit.getSoftKeyAreaHeight() - smTickerBoxHeight;
    }

    // creates the ticker box in hidden state

    public static void tickerBoxInit() {
        // Builds the ticker box in its hidden state.
        smTickerBox = new MenuObject();
        smTickerBox.setScreen(1, 0, 0);
        smTickerBox.setTitleBar("", null, 1);
        smTickerBox.setStyle(8);
        // These bounds use the height from before the line below sets it; tickerBoxChangeText sets
        // the bounds again with the final height.
        smTickerBox.setBounds(0, tickerBoxGetTopY(), smScreenWidth, smScreenHeight);
        smTickerBox.setImageFonts(DCTuxedo.smImageFonts[1], null, null);
        // smTickerBoxHeight includes the TOP and BOTTOM height of tickerbox + the text height
        smTickerBoxHeight = DCTuxedo.smImageFonts[1].getHeight() + 20 + 2;
        smTickerBox.setTextColor(0);
        smTickerState = 0;
        smTickerTimer = 0;
    }

    // opens ticketbox, initialize tickerTimer to 0

    public static final void tickerBoxOpen() {
        // Opening always starts from 0, so the fade restarts even when the ticker was already
        // open.
        smTickerTimer = 0;
        smTickerState = 1;
    }

    /**
     * Advances the ticker. Opening runs 1020 ms and then shows it; closing counts back to 0 and
     * hides it; while shown, a non-zero timer runs up to 256 ms and then stops at 0. The box's own
     * animations update in every state except hidden.
     */
    public static final void tickerBoxUpdate(int iFrameTime) {
        switch (smTickerState) {
            case 0:
                return;
            case 2:
                // A selection change in the unlock menu sets the timer to 1, which hides the text
                // for about 256 ms while the new text appears.
                if (smTickerTimer != 0) {
                    smTickerTimer += iFrameTime;
                    if (smTickerTimer > 256) {
                        smTickerTimer = 0;
                    }
                }
                break;
            case 3:
                smTickerTimer -= iFrameTime;
                if (smTickerTimer < 0) {
                    smTickerTimer = 0;
                    smTickerState = 0;
                }
                break;
            case 1:
                smTickerTimer += iFrameTime;
                if (smTickerTimer > 1020) {
                    smTickerTimer = 0;
                    smTickerState = 2;
                }
                break;
        }
        smTickerBox.logicUpdate(iFrameTime);
    }

    private static final void triggerSaveSettings(int stateAfterSave, int menuAfterSave) {
        // Stores where to go after saving; a target state of 0 (GS_MENU) means open the menu
        // menuAfterSave.
        smVars[4] = stateAfterSave;
        smVars[5] = menuAfterSave;
        // Progress restarts at 0 for updateSaveSettings.
        smVars[1] = 0;
        changeGameState(GS_SAVE_SETTINGS);
    }

    private static final void unlockChangeState(int newstate) {
        tickerBoxOpen();
        // The ticker shows the description of the selected unlock.
        tickerBoxChangeText(Toolkit.getText(unlockGetInfoTextID(smUnlockMenu.getSelectedItem())));

        // State 3 shows the info box and state 1 the menu.
        if (newstate == 3) {
            smUnlockInfoTextBox.setVisible();
        } else if (newstate == 1) {
            smUnlockMenu.setVisible();
        }
        smUnlockMenuTimer = 0;
        smUnlockMenuState = (byte) newstate;
    }

    private static final void unlockDraw(Graphics g) {
        // The map under the unlock menu is drawn into the offscreen buffer once, after unlockInit
        // sets the flag, and the buffer is copied to the screen every frame.
        if (GameEngine.smDrawToOffscreenBuffer) {
            drawMap(GameEngine.smOffscreenBuffer.getGraphics());
            GameEngine.smDrawToOffscreenBuffer = false;
        }
        g.drawImage(GameEngine.smOffscreenBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);
        switch (smUnlockMenuState) {
            case 2: // only fullscreen message displaying
                GameEngine.drawTextBox(g, smUnlockInfoTextBox, 1001);
                break;
            case 4: // animating from fullscreen to menu
            case 3: // only fullscreen message animating
                // The info box animation runs forward while opening (3) and backward while closing
                // (4).
                GameEngine.drawTextBox(g, smUnlockInfoTextBox, smUnlockMenuState == 3 ? smUnlockMenuTimer : 10001 - smUnlockMenuTimer);
                break;
            default: // only menu or animating from menu to info box
                GameEngine.drawTextBox(g, smUnlockMenu, 1001);
        }
        tickerBoxDraw(g);
    }

    private static final int unlockGetInfoTextID(int unlockID) {
        int res = 0;
        // Maps an unlock id from 0 to 8 to its description text; any other id gives 0.
        switch (unlockID) {
            case 0:
                res = TextIDs.TID_UNLOCK_RUBBER_BALL_INFO;
                break;
            case 1:
                res = TextIDs.TID_UNLOCK_THE_TWINS_INFO;
                break;
            case 2:
                res = TextIDs.TID_UNLOCK_THE_TRIPLETS_INFO;
                break;
            case 3:
                res = TextIDs.TID_UNLOCK_ICE_BREAKER_INFO;
                break;
            case 4:
                res = TextIDs.TID_UNLOCK_DRILL_INFO;
                break;
            case 5:
                res = TextIDs.TID_UNLOCK_NINJA_MOVE_INFO;
                break;
            case 6:
                res = TextIDs.TID_UNLOCK_DYNAMITES_INFO;
                break;
            case 7:
                res = TextIDs.TID_UNLOCK_SUPER_BOUNCE_INFO;
                break;
            case 8:
                res = TextIDs.TID_UNLOCK_DOUBLE_NINJA_INFO;
                break;
            default:
                break;
        }
        return res;
    }

    public static final void unlockHandleEvent(int eventID) {
        // Sets the skill bit for the chosen unlock id; smLastUnlock rises even for an id outside 0
        // to 8.
        int unlockBit = 0;
        switch (eventID) {
            case 0:
                unlockBit = UNLOCK_MASK_EXTRA_BOUNCE;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockBit);
                break;
            case 1:
                unlockBit = UNLOCK_MASK_TWO_PENGUINS;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockBit);
                break;
            case 2:
                unlockBit = UNLOCK_MASK_THREE_PENGUINS;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockBit);
                break;
            case 3:
                unlockBit = UNLOCK_MASK_ICE_BREAKER;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockBit);
                break;
            case 4:
                unlockBit = UNLOCK_MASK_DRILL;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockBit);
                break;
            case 5:
                unlockBit = UNLOCK_MASK_NINJA_MOVE;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockBit);
                break;
            case 6:
                unlockBit = UNLOCK_MASK_DYNAMITES;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockBit);
                break;
            case 7:
                unlockBit = UNLOCK_MASK_SUPER_BOUNCE;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockBit);
                break;
            case 8:
                unlockBit = UNLOCK_MASK_DOUBLE_NINJA;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockBit);
                break;
        }

        smLastUnlock++;
    }

    public static final void unlockInit() {

        // Builds the skill menu over the map, with at most one item per skill group and each item
        // id equal to its unlock id. A later skill in a group appears once the earlier one is
        // bought, and some appear only from chapter 2 or 3. The first item is selected and its
        // description shown in the ticker.
        GameEngine.smDrawToOffscreenBuffer = true;
        smUnlockMenu = new MenuObject();
        smUnlockMenu.mSelectedColor = 0x93D3FC;
        smUnlockMenu.setScreen(0, 9, 3);
        smUnlockMenu.setImageFonts(DCTuxedo.smImageFonts[0], null, null);
        // adds all menu items, allways icons not simple text
        if (!LevelMode.getMask(smUnlockMask, UNLOCK_MASK_EXTRA_BOUNCE)) {
            Image[] img = new Image[3];
            // The normal and locked looks share this image; slot 1 holds the selected look.
            img[0] = img[2] = Toolkit.getImage(ResourceIDs.RID_POWERUP_RUBBER_PENGUIN);
            img[1] = Toolkit.getImage(ResourceIDs.RID_POWERUP_RUBBER_PENGUIN_OVER);
            smUnlockMenu.setItem(0, 0, null, img, 0);
        } else if (smChapter >= 2 && !LevelMode.getMask(smUnlockMask, UNLOCK_MASK_SUPER_BOUNCE)) {
            Image[] img = new Image[3];
            img[0] = img[2] = Toolkit.getImage(ResourceIDs.RID_POWERUP_SUPER_BOUNCE);
            img[1] = Toolkit.getImage(ResourceIDs.RID_POWERUP_SUPER_BOUNCE_OVER);
            smUnlockMenu.setItem(7, 0, null, img, 7);
        }
        // Twins come first; triplets are offered once the twins are bought.
        if (!LevelMode.getMask(smUnlockMask, UNLOCK_MASK_TWO_PENGUINS)) {
            Image[] img = new Image[3];
            img[0] = img[2] = Toolkit.getImage(ResourceIDs.RID_POWERUP_TWINS);
            img[1] = Toolkit.getImage(ResourceIDs.RID_POWERUP_TWINS_OVER);
            smUnlockMenu.setItem(1, 0, null, img, 1);
        } else if (!LevelMode.getMask(smUnlockMask, UNLOCK_MASK_THREE_PENGUINS)) {
            Image[] img = new Image[3];
            img[0] = img[2] = Toolkit.getImage(ResourceIDs.RID_POWERUP_TRIPLETS);
            img[1] = Toolkit.getImage(ResourceIDs.RID_POWERUP_TRIPLETS_OVER);
            smUnlockMenu.setItem(2, 0, null, img, 2);
        }
        if (!LevelMode.getMask(smUnlockMask, UNLOCK_MASK_ICE_BREAKER)) {
            Image[] img = new Image[3];
            img[0] = img[2] = Toolkit.getImage(ResourceIDs.RID_POWERUP_ICE_BREAKER);
            img[1] = Toolkit.getImage(ResourceIDs.RID_POWERUP_ICE_BREAKER_OVER);
            smUnlockMenu.setItem(3, 0, null, img, 3);
        }
        // The fire skill comes first, then dynamite.
        if (!LevelMode.getMask(smUnlockMask, UNLOCK_MASK_DRILL)) {
            Image[] img = new Image[3];
            img[0] = img[2] = Toolkit.getImage(ResourceIDs.RID_POWERUP_PENGUIN_ON_FIRE);
            img[1] = Toolkit.getImage(ResourceIDs.RID_POWERUP_PENGUIN_ON_FIRE_OVER);
            smUnlockMenu.setItem(4, 0, null, img, 4);
        } else if (!LevelMode.getMask(smUnlockMask, UNLOCK_MASK_DYNAMITES)) {
            Image[] img = new Image[3];
            img[0] = img[2] = Toolkit.getImage(ResourceIDs.RID_POWERUP_DYNAMITE);
            img[1] = Toolkit.getImage(ResourceIDs.RID_POWERUP_DYNAMITE_OVER);
            smUnlockMenu.setItem(6, 0, null, img, 6);
        }
        // Ninja is offered from chapter 2, and double ninja from chapter 3 once the ninja is
        // bought.
        if (smChapter >= 2) {
            if (!LevelMode.getMask(smUnlockMask, UNLOCK_MASK_NINJA_MOVE)) {
                Image[] img = new Image[3];
                img[0] = img[2] = Toolkit.getImage(ResourceIDs.RID_POWERUP_NINJA_PENGUIN);
                img[1] = Toolkit.getImage(ResourceIDs.RID_POWERUP_NINJA_PENGUIN_OVER);
                smUnlockMenu.setItem(5, 0, null, img, 5);
            } else if (smChapter >= 3) {
                if (!LevelMode.getMask(smUnlockMask, UNLOCK_MASK_DOUBLE_NINJA)) {
                    Image[] img = new Image[3];
                    img[0] = img[2] = Toolkit.getImage(ResourceIDs.RID_POWERUP_DOUBLE_NINJA);
                    img[1] = Toolkit.getImage(ResourceIDs.RID_POWERUP_DOUBLE_NINJA_OVER);
                    smUnlockMenu.setItem(8, 0, null, img, 8);
                }
            }
        }
        smUnlockMenu.setStyle(2);
        smUnlockMenu.setSelectedItem(0);
        tickerBoxChangeText(Toolkit.getText(unlockGetInfoTextID(smUnlockMenuLastSelectedItem = smUnlockMenu.getSelectedItem())));
        int menuHeight;
        int topY = DCTuxedo.smScreenHeight >> 1;
        int bottomY = tickerBoxGetTopY() - 5;
        if (bottomY < topY) {
            topY = bottomY;
        }
        if (bottomY != topY) {
            int menuYoffset = bottomY - topY >> 1;
        }
        // 55 pixels per item: four items give a 220 pixel menu starting 40 pixels down.
        menuHeight = 55 * smUnlockMenu.getNumItems();
        setBounds(smUnlockMenu, 5, 40, DCTuxedo.smScreenWidth - 10, menuHeight);
        smUnlockMenu.setSoftkey(SK_ID_CONFIRM, 0);
        smUnlockMenu.setSoftkey(-1, 1);
        unlockChangeState(1);
    }

    /** Updates the menu
     * @param iFrameTime elpased frame time
     */
    public static final void unlockLogicUpdate(int iFrameTime) {
        // Updates the ticker first, then the unlock state. Info states 2 to 4 animate the info
        // box, state 0 opens after 500 ms, state 1 updates the menu, and state 5 queues the map
        // after 500 ms.
        tickerBoxUpdate(iFrameTime);
        switch (smUnlockMenuState) {
            case 4: // animating from fullscreen to menu
                smUnlockMenuTimer += iFrameTime;
                if (smUnlockMenuTimer > 1000) {
                    unlockChangeState(1);
                }
                smUnlockInfoTextBox.logicUpdate(iFrameTime);
                break;
            case 3:
                smUnlockMenuTimer += iFrameTime;
                smUnlockInfoTextBox.logicUpdate(iFrameTime);
                break;
            case 2: // only fullscreen message displaying
                smUnlockMenuTimer += iFrameTime;
                if (smUnlockMenuTimer > 1000) {
                    unlockChangeState(3);
                }
                smUnlockInfoTextBox.logicUpdate(iFrameTime);
                break;
            case 0: // appear tickerbox animation
                smUnlockMenuTimer += iFrameTime;
                if (smUnlockMenuTimer > 500) {
                    // only ticker and current selected showing
                    unlockChangeState(1);
                }
            
                break;
            case 1: // menu state
                smUnlockMenuTimer += iFrameTime;
                smUnlockMenu.logicUpdate(iFrameTime);
                break;
            case 5: // leaving the unlock menu
                smUnlockMenuTimer += iFrameTime;
                if (smUnlockMenuTimer > 500) {
                    // Queues GS_MAP directly; the map sprites are still loaded from the unlock
                    // state.
                    changeGameState(GS_MAP);
                }
                break;
            default:
                smUnlockMenu.logicUpdate(iFrameTime);
        }
    }

    /** Sets the menu softkeys for the info ticker
     */
    private static final void unlockMenuInfoSoftkeys() {
        Toolkit.removeAllSoftKeys();
        smUnlockMenu.setSoftkey(5, 1);
        smUnlockMenu.setSoftkey(SK_ID_CONFIRM, 0);
        smUnlockMenu.setVisible();
    }

    /** Sets the menu softkeys for the menu
     */
    private static final void unlockMenuSoftkeys() {
        Toolkit.removeAllSoftKeys();
        smUnlockMenu.setSoftkey(SK_ID_CONFIRM, 0);
        smUnlockMenu.setVisible();
    }

    /**
     * Moves the camera by speed times frame time and keeps it inside the level. When the glide
     * time runs out the speeds are zeroed, but the frame that used it up still moves at full
     * speed. Example: 17920 per ms over a 30 ms frame moves 537600, about 8.2 pixels.
     */
    private static void updateCameraMovement(int iT) {
        if (smCameraTime > 0) {
            smCameraTime -= iT;
            if (smCameraTime <= 0) {
                smCameraSpeedX = smCameraSpeedY = smCameraTime = 0;
            }
        }
        smCameraX += smCameraSpeedX * iT;
        smCameraY += smCameraSpeedY * iT;

        if (smCameraX < 0) {
            smCameraX = 0;
        } else if (GameEngine.smLevelWidth > smScreenWidth && (smCameraX >> 16) > (GameEngine.smLevelWidth - smScreenWidth)) {
            smCameraX = (GameEngine.smLevelWidth - smScreenWidth) << 16;
        }
        if (smCameraY >> 16 < GameEngine.smTileHeight) {
            smCameraY = GameEngine.smTileHeight << 16;
        } else if (GameEngine.smLevelHeight > smScreenHeight && (smCameraY >> 16) > (GameEngine.smLevelHeight - smScreenHeight)) {
            smCameraY = (GameEngine.smLevelHeight - smScreenHeight) << 16;
        }
    }









    // face, style and size of each system font, indexed by LARGE_FONT, MEDIUM_FONT and SMALL_FONT
	private static final int[][] smSystemFontDefs = {
			{ Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE },
			{ Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM },
			{ Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL } };












	/**
	 * Milliseconds gathered since the last throttled update; updateGameState resets it to 0 on
	 * every state change.
	 */
	private static int smUpdateTime = 0;


	public void cleanUpAfterExit() {
	}

	/**
	 * Reacts to events from the MIDlet base. Event 2 starts pre-loading. Event 0 stops the music
	 * request and sends the game to the pause menu, or the title to the main menu. Event 1 clears
	 * the aspect warning, requests title music on ordinary menus and clears held keys.
	 */
	@Override
	public void appEventOccurred(int eventID) {
		if (eventID == 2) {
			changeGameState(GS_PRE_INIT_LOAD);
		}

		if (eventID == 0) {
			smVars[0] = 0;
			MenuObject.smScrollingEvent = 0;

			// Loading states are left alone.
			if (smGameState != GS_INITIAL_LOADING && smGameState != GS_LOADING && smGameState != GS_PRE_INIT_LOAD) {
				if (smGameState != GS_MENU
						&& smGameState != GS_GMG && smGameState != GS_TAF && smGameState != GS_HIGH_SCORE_MANAGER
						&& smGameState != GS_INITIAL_LOADING && smGameState != GS_PRE_INIT_LOAD
						&& smGameState != 18 && smGameState != GS_TITLE) {
					// Any state other than the menu, GS_GMG, GS_TAF, the high-score manager, state
					// 18 and the title goes to the pause menu.
					changeGameStateMenu(4);
				} else if (smGameState == GS_TITLE) {
					changeGameStateMenu(2);
				}
			}
		}
		if (eventID == 1) {
			invalidScreen = false;
			drawInvalidScreen = false;

			if ((smGameState == GS_MENU && smCurrentMenu != 4 && smCurrentMenu != 5
					&& smCurrentMenu != 1 && smCurrentMenu != 0 && smCurrentMenu != 3)
					|| smGameState == 18) {
				// Music is requested again only on menus that play title music: not pause,
				// settings, the sound or language query, or the exit query.
				smVars[0] = 1;
			}
			MenuObject.smScrollingEvent = 0;
			smKeys = 0;
		}
	}

	/**
	 * Applies the queued state once per frame, before the state's own update. Held keys are
	 * cleared, the previous state is kept in smOldGameState, and the pause menu is rebuilt for it;
	 * each state then sets its soft keys, music and timers.
	 */
	private static final void updateGameState() {
		if (smNextGameState != GS_NONE) {
			smKeys = 0;
			smOldGameState = smGameState;
			smGameState = smNextGameState;
			smNextGameState = GS_NONE;

			// Refreshing here lets the pause menu show Retry whenever it is opened from a catapult
			// or level game.
			refreshPauseMenu();

			switch (smGameState) {
			case GS_MENU: {
				smTimer = 0;
				smKeys = 0;

				// Menus are rebuilt once after smMenusNeedInit was set.
				if (smMenusNeedInit) {
					initMenus(true);

					smMenusNeedInit = false;
				}
				if (smOldGameState == GS_GMG) {
					SoundManager.playMusic(ResourceIDs.RID_SND_TITLE, -1, false);
				}
				// Decoration sprites are placed afresh for these menus.
				if (smCurrentMenu == 2 || smCurrentMenu == 4
						|| smCurrentMenu == 21 || smCurrentMenu == 1) {
					loadMenuBackground();
				}
				break;
			}
			// Falls through: a language change shares the loading setup.
			case GS_LANG_CHANGED:
				SoundManager.stopMusic(false);
			case GS_INITIAL_LOADING:
				smVars[1] = 0;
				smTimer = 0;
				smKeys = 0;
				// Restarts the frame timer so the setup time is not seen as one long frame.
				TorneDorMIDlet.getInstance().resetTimer();
				Toolkit.removeAllSoftKeys();
				break;
			case GS_TITLE: {
				SoundManager.playMusic(ResourceIDs.RID_SND_TITLE, -1, false);
				// 2 marks the title music as playing.
				smVars[0] = 2;
				smTimer = 0;
				smKeys = 0;
				break;
			}
			case GS_INTRO: {
				Toolkit.removeAllSoftKeys();
				Toolkit.setSoftKey(14, 0);
				smTimer = 0;
				smKeys = 0;
				// All nine intro sprites restart at frame 0, so replaying the intro starts clean.
				for (int i = 0; i < 9; i++) {
					smIntro[i].setAnimationFrame(0);
				}

				smActiveIntroAnimation = 0;
				SoundManager.playMusic(ResourceIDs.RID_SND_TITLE, -1, false);

				break;
			}
			// Falls through to the loading setup.
			case GS_RETURN_FROM_LOSE_PROGRESS:
				smVars[1] = 0;
			case GS_LOADING:
				smKeys = 0;
				Toolkit.removeAllSoftKeys();
				SoundManager.stopMusic(false);
				break;
			case GS_CHAPTER_3_OUTRO_RESET:
			case GS_CHAPTER_3_OUTRO_CONTINUE:
			case GS_CHAPTER_3_OUTRO:
			case GS_CHAPTER_3_OUTRO_ALL_STARS: {
				smTimer = 0;
				smKeys = 0;
				smTextBoxTime = 0;
				if (smGameState == GS_CHAPTER_3_OUTRO) {
					smMenu[18].setVisible();
				} else if (smGameState == GS_CHAPTER_3_OUTRO_RESET) {
					smMenu[16].setVisible();
				} else if (smGameState == GS_CHAPTER_3_OUTRO_CONTINUE) {
					smMenu[17].setVisible();
				} else if (smGameState == GS_CHAPTER_3_OUTRO_ALL_STARS) {
					smMenu[19].setVisible();
				}
				break;
			}
			case GS_MAP: {
				GameEngine.smScoreCard = null;
				GameEngine.smScoreCardMore = null;
				// Progress is saved every time the map is entered.
				saveGame();
				// A finished chapter leads to the final outro when smChapter is 4, and otherwise
				// to the camera move that shows the new area; the map music waits.
				if (GameEngine.smCompletedChapter) {
					GameEngine.smCompletedChapter = false;
					if (smChapter == 4) {
						initLoading(GS_CHAPTER_3_OUTRO);
					} else {
						initLoading(GS_CHAPTER_CAMERA_MOVE);
					}
					break;
				}
				SoundManager.playMusic(ResourceIDs.RID_SND_MAP, -1, false);
				updateMapSoftKeys();
				break;
			}
			case GS_UNLOCKS:
				if (smUnlockMenuState == 1) {
					smUnlockMenu.setVisible();
				}
				break;
			case GS_REPLAY:
				smTextBoxTime = 0;
				smKeys = 0;
				// The replay query is shown over the map and marked as the current menu.
				smMenu[21].setVisible();
				smCurrentMenu = 21;
				break;
			case GS_CHAPTER_CAMERA_MOVE: {
				Toolkit.removeAllSoftKeys();
				Toolkit.setSoftKey(14, 0);
				smTimer = 0;
				smKeys = 0;

				smTextBoxTime = 0;
				break;
			}
			case GS_PRE_INIT_LOAD: {
				smVars[1] = 0;
				break;
			}
			case GS_PLAY_CATAPULT: {
				// Parallax sprites reload only when coming back from the pause menu, a settings
				// save, or the same mode (a retry).
				if (smOldGameState == GS_MENU || smOldGameState == GS_SAVE_SETTINGS
						|| smOldGameState == GS_PLAY_CATAPULT) {
					GameEngine.loadParallaxSprites(3);
				}
				// A resumed game shows the overlay it was paused on again, or else the pause soft
				// key.
				if (CatapultMode.smCatapultMode == CatapultMode.CATAPULT_MODE_FINISHED) {
					CatapultMode.smCatapultTextScreen.setVisible();
				} else if (CatapultMode.smCatapultMode == CatapultMode.CATAPULT_MODE_BONUS_FINISHED
						|| CatapultMode.smCatapultMode == CatapultMode.CATAPULT_MODE_BONUS_SCORECARD) {
					GameEngine.smScoreCard.setVisible();
				} else if (CatapultMode.smCatapultMode == CatapultMode.CATAPULT_MODE_BONUS_SCORECARD_MORE) {
					GameEngine.smScoreCardMore.setVisible();
				} else {
					Toolkit.removeAllSoftKeys();
					Toolkit.setSoftKey(9, 0);
				}
				SoundManager.playMusic(ResourceIDs.RID_SND_CATAPULT, -1, false);
				break;
			}
			case GS_PLAY_LEVEL:
				if (smOldGameState == GS_MENU || smOldGameState == GS_SAVE_SETTINGS
						|| smOldGameState == GS_PLAY_LEVEL) {
					// The level backdrop depends on slot 5 of the selected territory.
					GameEngine
							.loadParallaxSprites(GameEngine.smTerritories[smSelectedTerritory][5]);
				}
				if ((LevelMode.smLevelMode == LevelMode.LEVEL_MODE_FINISHED || LevelMode.smLevelMode == LevelMode.LEVEL_MODE_FINISHED_RESULTS)) {
					GameEngine.smScoreCard.setVisible();
				} else if (LevelMode.smLevelMode == LevelMode.LEVEL_MODE_FINISHED_RESULTS_MORE) {
					GameEngine.smScoreCardMore.setVisible();
				} else {
					Toolkit.removeAllSoftKeys();
					Toolkit.setSoftKey(9, 0);
				}
				SoundManager.playMusic(ResourceIDs.RID_SND_TITLE, -1, false);
				break;
			case GS_PLAY_STRATEGY:
				if (smOldGameState == GS_MENU || smOldGameState == GS_SAVE_SETTINGS
						|| smOldGameState == GS_PLAY_STRATEGY) {
					GameEngine.loadParallaxSprites(1);
				}

				GameEngine.stratSetSoftkeys();
				// Strategy state 13 shows the difficulty menu.
				if (GameEngine.smStratGameState == 13) {
					GameEngine.smDifficultyMenu.setVisible();
				}
				SoundManager.playMusic(ResourceIDs.RID_SND_STRATEGY, -1, false);
				break;
			default:
				break;
			}
			// The throttle counter restarts, so the new state's first update waits a full 20 ms.
			smUpdateTime = 0;
			TorneDorMIDlet.getInstance().resetTimer();
		}
	}

	/**
	 * Runs the start-up in four heavy steps on consecutive frames, keyed by smVars[1]. Step 25
	 * loads the logo images, music, menu animations and icons; 50 the saved game, first menus and
	 * offscreen buffer; 75 the remaining menus, sprite tables and game engine; 80 sets 100 and
	 * queues the title.
	 */
	private static final void updateInitialLoading(int deltaTime) {
		if (deltaTime > 0) {
			smTimer += deltaTime;
		}

		// The first frame only sets 25, so the bar is on screen before the heavy steps begin.
		if (smVars[1] == 0) {
			smVars[1] = 25;
		} else if (smVars[1] == 25) {
			smTitleString = Toolkit.getText(TextIDs.TID_GAME_TITLE);
			initLogo();
			initMusic();
			smVars[0] = 1;
			// Loaded only on the first start, before smMenuSprites is created below.
			if (smMenuSprites == null) {
				smMenuAnimations = new short[4][];

				smMenuAnimations[0] = SpriteObject.loadAnimation(ResourceIDs.ANM_HIT_1);
				smMenuAnimations[1] = SpriteObject.loadAnimation(ResourceIDs.ANM_HIT_2);
				smMenuAnimations[2] = SpriteObject.loadAnimation(ResourceIDs.ANM_HIT_3);
				smMenuAnimations[3] = SpriteObject.loadAnimation(ResourceIDs.ANM_FLY);
			}
			if (smMenuIcons == null) {
				smMenuIcons = new SpriteObject[20];

				smMenuIcons[0] = loadMenuIcons(ResourceIDs.SPR_ICON_ABOUT);
				smMenuIcons[1] = loadMenuIcons(ResourceIDs.SPR_ICON_CONTINUE);
				smMenuIcons[2] = loadMenuIcons(ResourceIDs.RID_INVALID);
				smMenuIcons[3] = loadMenuIcons(ResourceIDs.SPR_ICON_INSTRUCTIONS);
				smMenuIcons[4] = loadMenuIcons(ResourceIDs.SPR_ICON_LANGUAGE);
				smMenuIcons[5] = loadMenuIcons(ResourceIDs.SPR_ICON_LOCK);
				smMenuIcons[6] = loadMenuIcons(ResourceIDs.SPR_ICON_MAINMENU);
				smMenuIcons[7] = loadMenuIcons(ResourceIDs.SPR_ICON_MOBILELEAGUE);
				smMenuIcons[8] = loadMenuIcons(ResourceIDs.SPR_ICON_MUSIC);
				smMenuIcons[9] = loadMenuIcons(ResourceIDs.SPR_ICON_MUSIC_OFF);
				smMenuIcons[10] = loadMenuIcons(ResourceIDs.SPR_ICON_PLAY);
				smMenuIcons[11] = loadMenuIcons(ResourceIDs.SPR_ICON_RESET);
				smMenuIcons[12] = loadMenuIcons(ResourceIDs.SPR_ICON_RESTART);
				smMenuIcons[13] = loadMenuIcons(ResourceIDs.SPR_ICON_SETTINGS);
				smMenuIcons[14] = loadMenuIcons(ResourceIDs.SPR_ICON_SOUNDEFFECTS);
				smMenuIcons[15] = loadMenuIcons(ResourceIDs.SPR_ICON_SOUNDEFFECTS_OFF);
				smMenuIcons[16] = loadMenuIcons(ResourceIDs.SPR_ICON_TELLAFRIEND);
				smMenuIcons[17] = loadMenuIcons(ResourceIDs.SPR_ICON_SINGLEPLAYER);
				smMenuIcons[18] = loadMenuIcons(ResourceIDs.SPR_ICON_VIBRATION);
				smMenuIcons[19] = loadMenuIcons(ResourceIDs.SPR_ICON_VIBRATION_OFF);
			}
			if (smMenuSprites == null) {
				smMenuSprites = new SpriteObject[5];
			}
			smVars[1] = 50;
		} else if (smVars[1] == 50) {
			// The saved game is read before the menus are built.
			loadGame();
			initMenus(false);
			GameEngine.initOffscreenBuffer();

			smKeys = 0;
			smVars[1] = 75;
		} else if (smVars[1] == 75) {
			initMenusContinued();
			smAnimations = new short[Mapper.ITEM_COUNT][];
			smSpriteStatus = new byte[Mapper.ITEM_COUNT];
			smResourceMapping = new int[Mapper.ITEM_COUNT];
			// sprite resource mapping table, filled from index 1
			DataInputStream spriteMapping = Toolkit.getResourceStream(ResourceIDs.RID_DAT_MAPPING);
			try {
				// One int per Mapper item from index 1; index 0 is never mapped.
				for (int i = 1; i < Mapper.ITEM_COUNT; i++) {
					smResourceMapping[i] = spriteMapping.readInt();
				}
				spriteMapping.close();
			} catch (IOException e) {
			}
			Toolkit.freeHeap(4);
			GameEngine.init();

			GameEngine.setTextBoxGraphics(new SpriteObject(
					new short[][] { SpriteObject.loadAnimation(ResourceIDs.ANM_TEXTBOX) },
					false));
			loadMenuBackground();
			smVars[1] = 80;
		} else if (smVars[1] == 80) {
			// Progress 100 also stops drawInitialLoading from drawing.
			smVars[1] = 100;

			changeGameState(GS_TITLE);
		}
	}

	/**
	 * Rebuilds the map soft keys: SKIP during the chapter camera move; otherwise PAUSE, plus Play
	 * when the avatar stands on an enterable territory, the same test doMapAction(4) applies.
	 */
	private static final void updateMapSoftKeys() {
		Toolkit.removeAllSoftKeys();

		if (smGameState == GS_CHAPTER_CAMERA_MOVE) {
			Toolkit.setSoftKey(14, 0);
		} else {
			Toolkit.setSoftKey(9, 0);
			if (smAvatarDirection == -1 && smSelectedTerritory < 39
					&& GameEngine.smTerritories[smSelectedTerritory][4] > 0) {
				Toolkit.setSoftKey(SK_ID_PLAY, 0);
			}
		}
	}

	private void updateMenuBackground(int deltaTime) {
	}

	/**
	 * Updates the current menu with the real frame time and acts on its result. args[0] of 1 means
	 * an item was chosen, with args[1] its event id; 0 means a soft key cancel, with args[1] the
	 * soft key id.
	 */
	private static final void updateMenu() {
		int[] args = smMenu[smCurrentMenu]
				.logicUpdate(TorneDorMIDlet.getInstance().getRealDeltaTime());

		// While smVars[0] is 1, ordinary menus keep asking for the title music.
		if (smGameState == GS_MENU && smCurrentMenu != 1 && smCurrentMenu != 0
				&& smCurrentMenu != 4 && smCurrentMenu != 5
				&& smNextMenu == -1 && smVars[0] == 1) {
			SoundManager.playMusic(ResourceIDs.RID_SND_TITLE, -1, false);
		}

		if (args != null && args[0] == 1) {
			int selectedItemID = args[1];

			// Ids 1 to 25 open that menu with its first item selected.
			if (selectedItemID > 0 && selectedItemID < 26) {
				changeGameStateMenu(selectedItemID);

				if (smMenu[selectedItemID] != null) {
					smMenu[selectedItemID].setSelectedItem(0);
				}
			}

			// Event 109 restarts the initial loading.
			if (selectedItemID == 109) {
				changeGameState(GS_INITIAL_LOADING);
			}

			if (selectedItemID == 106) {
				MenuObject menu = smMenu[smCurrentMenu];

				// Both volumes follow the switch in slot 3 (0 or 1), and the change is marked for
				// saving.
				Toolkit.setSoundEffectVolume(menu.getItemIntValue(3));
				Toolkit.setMusicVolume(menu.getItemIntValue(3));

				smVars[3] = 1;

				refreshSettings();
			}

			if (selectedItemID == 102) {
				// Territory 1 never reached (completion 0) means a new game, which starts with the
				// intro. Otherwise the unlock menu opens when a skill remains and smTotalStars
				// reaches getNextUnlock: with two skills taken, 24 stars open it and 19 go to the
				// map.
				if (smCompletedMaps[1] == 0) {
					initLoading(GS_INTRO);
				} else if ((!getUnlocksAvailable() || getNextUnlock() > smTotalStars)) {
					initLoading(GS_MAP);
				} else {
					initLoading(GS_UNLOCKS);
				}
			}

			if (selectedItemID == 112) {
				// Event 112 loads the strategy mode.
				initLoading(GS_PLAY_STRATEGY);
			}

			if (selectedItemID == 113) {
				// A changed setting is saved at once: initLoading replaces any state change queued
				// before it, so the save state 17 would never run.
				if (smVars[3] == 1) {
					saveSettings();
				}

				initLoading(GS_PLAY_CATAPULT);
			}

			if (selectedItemID == 108) {
				if (smVars[3] == 1) {
					// Resume returns to the paused state, through a settings save when a setting
					// changed.
					triggerSaveSettings(smOldGameState, -1);
				} else {
					changeGameState(smOldGameState);
				}
			}
		}

		if (args != null && args[0] == 0) {
			int cancelledItemID = args[1];

			// BACK: leaving pause or settings after changing a setting saves first.
			if (cancelledItemID == 5) {
				if ((smCurrentMenu == 4 || smCurrentMenu == 5)
						&& smVars[3] == 1) {
					triggerSaveSettings(GS_MENU, smPreviousMenu[smCurrentMenu]);
				} else {
					changeGameStateMenu(smPreviousMenu[smCurrentMenu]);
				}

				// Leaving settings requests the title music again.
				if (smCurrentMenu == 5) {
					smVars[0] = 1;
				}
			}
			// The pause menu's leave key asks before leaving a game in progress (query 25 for
			// strategy, 24 for the other play modes); otherwise it saves and returns to the main
			// menu.
			if (cancelledItemID == 13) {
				smTickerState = 0;
				smTickerTimer = 0;
				smMovementTicker = false;
				if (smOldGameState == GS_PLAY_STRATEGY) {
					smLoseProgressOldState = smOldGameState;
					changeGameStateMenu(25);
				} else if (smOldGameState == GS_PLAY_CATAPULT
						|| smOldGameState == GS_PLAY_LEVEL) {
					smLoseProgressOldState = smOldGameState;
					changeGameStateMenu(24);
				} else {
					smVars[0] = 1;
					triggerSaveSettings(GS_MENU, 2);
				}
			}

			switch (smCurrentMenu) {
			case 1:
				// Sound query: YES turns sound on at volume 3 if it was off, and NO mutes both;
				// either way the settings are saved and the initial loading follows.
				if (cancelledItemID == 2) {
					if (Toolkit.getMusicVolume() == 0) {
						Toolkit.setMusicVolume(3);
						Toolkit.setSoundEffectVolume(3);
					}
				} else {
					Toolkit.setMusicVolume(0);
					Toolkit.setSoundEffectVolume(0);
				}

				triggerSaveSettings(GS_INITIAL_LOADING, 0);

				break;
			case 2:
				// EXIT on the main menu opens the exit query.
				if (cancelledItemID == 6) {
					changeGameStateMenu(3);
				}

				break;
			case 3:
				if (cancelledItemID == 2) {
					// YES on the exit query ends the application.
					TorneDorMIDlet.getInstance().m_exitApplication = true;
				} else {
					changeGameStateMenu(2);
				}

				break;
			case 7:
				if (cancelledItemID == 1) {
					changeGameStateMenu(5);
				}

				break;
			case 9:
				if (cancelledItemID == 5) {
					changeGameStateMenu(smPreviousMenu[smCurrentMenu]);
				}

				break;
			case 20:
				// NO on the reset query returns to settings; YES wipes the saved game and goes to
				// the main menu.
				if (cancelledItemID == 7) {
					changeGameStateMenu(smPreviousMenu[smCurrentMenu]);
				} else if (cancelledItemID == 2) {
					resetGame();
					changeGameStateMenu(2);
				}

				break;
			case 24:
			case 25:
				if (cancelledItemID == 7) {
					// Only the menu changes, not the state, so that the next frame does not
					// overwrite the game state restored here for Resume, Retry and leaving.
					smNextMenu = smPreviousMenu[smCurrentMenu];
					// NO restores the paused play state, so Continue and Retry still work.
					smOldGameState = smLoseProgressOldState;
					refreshPauseMenu();
				} else if (cancelledItemID == 2) {
					// YES leaves the game: settings are saved and the main menu opens.
					smVars[0] = 1;
					triggerSaveSettings(GS_MENU, 2);
				}
				break;
			default:
				break;
			}
		}
	}

	private static final void updateMenuState() {
		// Shows the queued menu, but only while in GS_MENU. The language query also records the
		// selected language in smVars[8]. Opening pause or settings stops the music and asks for
		// it to start again later.
		if (smNextMenu != -1 && smGameState == GS_MENU) {
			smCurrentMenu = smNextMenu;

			smMenu[smCurrentMenu].setVisible();
			smNextMenu = -1;

			if (smCurrentMenu == 0) {
				smVars[8] = smMenu[smCurrentMenu].getSelectedItem();
			}

			if (smCurrentMenu == 4 || smCurrentMenu == 5) {
				SoundManager.stopMusic(false);

				smVars[0] = 1;
			}

			// Keys and scrolling are reset so input meant for the last menu does not reach the new
			// one.
			smKeys = 0;
			MenuObject.smScrollingEvent = 0;
		}
	}

	private static final void updatePreLoad() {
		// Runs one pre-load task per frame as smVars[1] goes 0, 10, ..., 90: screen size, settings
		// and soft keys, the sprite system, fonts and scroll image, scroll arrows, image fonts,
		// the start-up menus and the ticker. After ten frames the value reaches 100 and the sound
		// query (menu 1) opens.
		switch (smVars[1]) {
		case 0:
			smScreenWidth = Toolkit.getScreenWidth();
			smScreenHeight = Toolkit.getScreenHeight();
			break;
		case 10:
			loadSettings();

			initSoftKeys();
			break;
		case 20: {
			try {
				SpriteObject.initialize();
			} catch (Exception e) {
			}
			break;
		}
		case 30: {
			smScrollImage = Toolkit.getImage(ResourceIDs.RID_GFX_MENU_SCROLL);

			smSystemFonts = new Font[3];
			smSystemFonts[0] = Font.getFont(
					smSystemFontDefs[0][0],
					smSystemFontDefs[0][1],
					smSystemFontDefs[0][2]);
			smSystemFonts[1] = Font.getFont(
					smSystemFontDefs[1][0],
					smSystemFontDefs[1][1],
					smSystemFontDefs[1][2]);
			smSystemFonts[2] = Font.getFont(
					smSystemFontDefs[2][0],
					smSystemFontDefs[2][1],
					smSystemFontDefs[2][2]);
			break;
		}
		case 40: {
			SpriteObject scrollArrowsDvc;

			short[] upArrow = SpriteObject.loadAnimation(ResourceIDs.SPR_ARROW_UP1);
			short[] upArrowActive = SpriteObject.loadAnimation(ResourceIDs.SPR_ARROW_UP2);

			// The third state of each arrow is null.
			scrollArrowsDvc = new SpriteObject(new short[][] { upArrow,
					upArrowActive, null }, false);

			short[] downArrow = SpriteObject.loadAnimation(ResourceIDs.SPR_ARROW_DOWN1);
			short[] downArrowActive = SpriteObject.loadAnimation(ResourceIDs.SPR_ARROW_DOWN2);

			MenuObject.setScrollArrowsDvc(scrollArrowsDvc, new SpriteObject(
					new short[][] { downArrow, downArrowActive, null }, false));
			break;
		}
		case 50: {
			break;
		}
		case 60: {
			smImageFonts = new ImageFont[4];

			Image imgFont1 = Toolkit.getImage(ResourceIDs.RID_GFX_FONT_HEAVY);

			Image imgFont2 = Toolkit.getImage(ResourceIDs.RID_GFX_FONT_LIGHT);

			try {
				smImageFonts[0] = new ImageFont(
						imgFont1,
						Toolkit.getResourceStream(ResourceIDs.RID_DAT_FONT_HEAVY),
						smSystemFonts[0], 0, 0);

				smImageFonts[1] = new ImageFont(
						imgFont2,
						Toolkit.getResourceStream(ResourceIDs.RID_DAT_FONT_LIGHT),
						smSystemFonts[1], 0, 0);

				// Font 3 has no image or data and draws with the medium system font.
				smImageFonts[3] = new ImageFont(null, null,
						smSystemFonts[1], 0, -1);
			} catch (Exception ex) {
			}

			// Menus default to the heavy font for all three kinds of text.
			MenuObject.setDefaultImageFonts(smImageFonts[0], smImageFonts[0],
					smImageFonts[0]);
			break;
		}
		case 70: {
			break;
		}
		case 80: {
			initStartupMenus();
			break;
		}
		case 90: {
			tickerBoxInit();
			break;
		}
		}
		// Steps 50 and 70 only pass time; every step adds 10.
		smVars[1] += 10;

		if (smVars[1] >= 100) {
			changeGameStateMenu(1);
		}
	}

	private static final void updateSaveSettings() {
		// Saves the settings over two frames. The first sets progress to 50 so the bar can show;
		// the second queues the stored target and writes the record. A stored state of 0 (GS_MENU)
		// opens the stored menu instead.
		if (smVars[1] == 0) {
			smVars[1] = 50;
		} else {
			if (smVars[4] == 0) {
				changeGameStateMenu(smVars[5]);
			} else {
				changeGameState(smVars[4]);
			}
			saveSettings();
		}
	}
	/**Horribly obvious cheat code.*/
	private static byte[] smCheatCodeWord = new byte[] {9, 13, 15, 9, 14, 9, 15, 11, 9};
	/**Counter to check cheat code input.*/
	private static int smCheatCodeIndex;
	
	/**Last selected item in unlock menu, used for choosing when to refresh info text.*/	
	private static int smUnlockMenuLastSelectedItem;
	
	
	
	
	/**Bit flags of the currently pressed direction and action keys.*/
	public static int smKeys;
	
	
	



	
	
	
	
	
	
	
    /**
     * Completion state of the maps.
     */
	public static byte[] smCompletedMaps;
	
	
	
	

	

	@Override
	public void doDraw(Graphics g)
	{
		final boolean aspectratioNotSupported = altMapMovement;
		try {
			// The warning is painted before the state's own drawing.
			if (drawInvalidScreen) {
				drawScreenRatioNotSupportedWarningScreen(g);
			}
			switch (smGameState) {
		
			case GS_MENU:
				if (m_drawFrame) {
					// Menus 0 and 1 get no background from drawMenuBackground.
					if (smCurrentMenu >= 2) {
						drawMenuBackground(g);
					}
					smMenu[smCurrentMenu].doDraw(g, 0, 0);
				}
				break;

			case GS_INITIAL_LOADING:
			case GS_PRE_INIT_LOAD:
				drawInitialLoading(g);
				break;
	
			case GS_TITLE:
				g.setColor(0xFFFFFF);
				g.fillRect(0, 0, smScreenWidth, smScreenHeight);
				// The splash image shows for the first 3000 ms, then the title image, or the logo,
				// or, without either, the title text.
				if (smTimer > 3000) {
					if (smImage[1] != null) {
						g.drawImage(smImage[1], smScreenWidth >> 1, smScreenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
					} else if (smImage[3] != null) {
						g.drawImage(smImage[3], smScreenWidth >> 1, smScreenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
					} else {
						String[] msg = MenuObject.splitString(smTitleString, smImageFonts[0], smScreenWidth);
						// textY is the top y of the text block, centred vertically:
						// 3 lines of height 20 on a 320 high screen start at 160 - 30 = 130.
						int textY = (smScreenHeight >> 1) - (msg.length * smImageFonts[0].getHeight() >> 1);
						for (int i = 0; i < msg.length; ++i) {
							smImageFonts[0].drawString(g, msg[i], smScreenWidth >> 1, textY, Graphics.HCENTER | Graphics.TOP);
							textY += smImageFonts[0].getHeight();
						}
					}
				} else {
					if (smImage != null && smImage[0] != null) {
						g.drawImage(smImage[0], smScreenWidth >> 1, smScreenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
					}
				}
				break;
	
			case GS_INTRO:
				g.setColor(0x4FC1F0);
				g.fillRect(0, 0, smScreenWidth, smScreenHeight);
				int x;
				if (smActiveIntroAnimation == 7) {
					// The last scene slides from the centre to the left over 3300 ms: on a 480
					// wide screen x is 240 at 0 ms and 0 at 1650 ms.
					x = (smScreenWidth >> 1) - ((smTimer * smScreenWidth) / 3300);
		
					smIntro[8].draw(g, smScreenWidth >> 1, smScreenHeight >> 1);
					smIntro[7].draw(g, x, smScreenHeight >> 1);
				} else {
					if(smActiveIntroAnimation == 0){
						//sliding menu 
						if(smTimer < 3300){
							// The first scene rises from one and a half screen heights at 0 ms to
							// the centre at 3300 ms.
							x = (smScreenHeight >> 1) + ((3300 - smTimer) * smScreenHeight) / 3300;
						}
						else{
							x = (smScreenHeight >> 1);
						}
						smIntro[0].draw(g, smScreenWidth >> 1, x);	
					} else {
						smIntro[smActiveIntroAnimation].draw(g, smScreenWidth >> 1, smScreenHeight >> 1);
					}
				}
				break;
				
			case GS_RETURN_FROM_LOSE_PROGRESS:
			case GS_LANG_CHANGED:
			case GS_LOADING:
				// Progress counts loaded sprites plus finishLoading steps out of the marked
				// sprites plus 12. Example: 10 of 20 sprites loaded with no finish steps gives 10
				// × 100 / 32 = 31 percent, a fill of 31 × 324 / 100 = 100 pixels.
				int currentLoadingStep = smCurrentLoadingStep + smFinishLoadingStep;
				int totalLoadingSteps = smTotalLoadingSteps + 12;
				if (smGameState == GS_LANG_CHANGED) {
					// During a language change the progress value itself is the percentage.
					currentLoadingStep = smVars[1];
					totalLoadingSteps = 100;
				}
				g.drawImage(Toolkit.getImage(ResourceIDs.RID_LOADINGSCREEN_BACKGROUND), 0, 0, Graphics.TOP | Graphics.LEFT);
				
				// The intro load shows the logo instead of a loading-screen sprite.
				if (smNextGameStateAfterLoading == GS_INTRO) {
					g.drawImage(smImage[3], smScreenWidth >> 1, smScreenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
				} else if (smLoadingScreen != null) {
					smLoadingScreen.draw(g, smScreenWidth >> 1, smScreenHeight >> 1);
				}
				// progress bar frame, then the gauge clipped to the loaded fraction
				g.drawImage(Toolkit.getImage(ResourceIDs.RID_LOADINGBAR_BACKGROUND), (smScreenWidth >> 1) - (163), smScreenHeight - (80), Graphics.TOP | Graphics.LEFT);
				g.setClip((smScreenWidth >> 1) - (163), smScreenHeight - (80), (currentLoadingStep * 100/(totalLoadingSteps)) * 324 / 100, 37);
				g.drawImage(Toolkit.getImage(ResourceIDs.RID_LOADINGBAR_FILL), (smScreenWidth >> 1) - (163), smScreenHeight - (80), Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, smScreenWidth, smScreenHeight);
				// Tells logicUpdate that the loading screen has been shown, so loading may start.
				smLoadingScreenDrawn = true;
				break;
	
			case GS_CHAPTER_3_OUTRO_RESET:
			case GS_CHAPTER_3_OUTRO_CONTINUE:
			case GS_CHAPTER_3_OUTRO:
			case GS_CHAPTER_3_OUTRO_ALL_STARS:
				if (m_drawFrame) {
					g.setColor(0x4FC1F0);
					g.fillRect(0, 0, smScreenWidth, smScreenHeight);
					smOutro.draw(g, smScreenWidth >> 1, smScreenHeight >> 1);
					x = smScreenWidth >> 1;
					int h = smScreenHeight >> 1;
					int lineCount = smOutroTexts.length;
					int lineHeight = smImageFonts[0].getHeight() + 2;
					// Lines are centred around the middle by their baseline: 4 lines of height 22
					// start 44 pixels above the centre.
					int lineY = h - ((lineCount >> 1) * lineHeight);
					for (int p = 0; p < lineCount; ++p) {
						smImageFonts[0].drawString(g, smOutroTexts[p], x, lineY, Graphics.BASELINE | Graphics.HCENTER);
						lineY += lineHeight;
					}
					if(smGameState == GS_CHAPTER_3_OUTRO_CONTINUE){
						GameEngine.drawTextBox(g, smMenu[17], smTextBoxTime);
					}
					else if (smGameState == GS_CHAPTER_3_OUTRO_RESET) {
						GameEngine.drawTextBox(g, smMenu[16], smTextBoxTime);
					} else if (smGameState == GS_CHAPTER_3_OUTRO_ALL_STARS) {
						GameEngine.drawTextBox(g, smMenu[19], smTextBoxTime);
					}
					m_drawFrame = false;
				}
				break;
				
			case GS_MAP:
			case GS_CHAPTER_CAMERA_MOVE:
				if(m_drawFrame){
					// During the first 512 ms the map is drawn once into the offscreen buffer and
					// a curtain opens over it.
					if(smMapTransitionTimer < 512){
						if(GameEngine.smDrawToOffscreenBuffer){
							drawMap(GameEngine.smOffscreenBuffer.getGraphics());
							drawMapHud(GameEngine.smOffscreenBuffer.getGraphics());
							GameEngine.smDrawToOffscreenBuffer = false;
						}
						// Curtain progress rises with the square of the timer: (t × t) << 8 >> 18
						// gives 64 at 256 ms and 256 at 512 ms.
						g.drawImage(GameEngine.smOffscreenBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
					//1/(timer^2) function thing.
						drawTransition(g, (smMapTransitionTimer*smMapTransitionTimer)<< 8 >> 18, TRANSITION_TO_MAP);
					} else {
						// After the curtain the map is drawn every frame, with the ticker only in
						// GS_MAP.
						drawMap(g);
						if(smGameState == GS_MAP){
							tickerBoxDraw(g);
						}
						drawMapHud(g);
					}
					
					m_drawFrame = false;
				}
				break;
				
				case 18:
					// State 18 shows only a gradient.
					drawSimpleMenuBackground(g);
					break;
				
				case GS_UNLOCKS:
					unlockDraw(g);
					break;
					
				case GS_REPLAY:
					if(GameEngine.smDrawToOffscreenBuffer)
					{
						// The replay background is drawn into the buffer once and copied to the
						// screen every frame.
						drawMenuBackground( GameEngine.smOffscreenBuffer.getGraphics() );
						GameEngine.smDrawToOffscreenBuffer = false;
					}
					g.drawImage( GameEngine.smOffscreenBuffer, 0, 0, Graphics.TOP|Graphics.LEFT);
					// Keeps smCurrentMenu on the replay query for as long as this state lasts.
					smCurrentMenu = 21;
					break;
					
				case GS_PLAY_CATAPULT:
					if(m_drawFrame){
						CatapultMode.doDraw(g);
						m_drawFrame = false;
					}
					break;
			
			case GS_PLAY_LEVEL:
				if (m_drawFrame) {	
					LevelMode.doDraw(g);
					m_drawFrame = false;
				}
				break;	
			case GS_PLAY_STRATEGY:
				if (m_drawFrame) {	
					GameEngine.stratDoDraw(g);
					m_drawFrame = false;
				}
				break;	
			default:
				break;
			}
			
		} catch (Exception e) {
			// Any exception is printed and the rest of this frame's drawing is skipped.
			e.printStackTrace();
		}
	}

	@Override
	public String getFormattedScore(int table, int position, int score)
	{
		// Scores are shown as plain numbers.
		return "" + score;
	}

	@Override
	public String[][] getHighscoreTables()
	{
		// One high-score table, titled with its localised name.
		return new String[][] {{Toolkit.getText(TextIDs.TID_HIGH_SCORES)}};
	}

	@Override
	public IMenu getNewMenuObject() {
		return new MenuObject();
	}

	@Override
	public void keyEventOccurred(int key, int event)
	{
		// Event 0 is a press, 1 a release and 3 a soft key whose id arrives as key; a press of key
		// 8 also resets the frame-rate statistics.
		if (event == 0 && key == 8) {
			Toolkit.resetMaxMinFps();
		}
		int gameAction = Toolkit.getToolkitGameAction(key);
		switch (smGameState) {
		case GS_MENU:
			if (event == 0) {
				// Cheat entry: each press must match the next entry of smCheatCodeWord, and a
				// wrong key starts over. The full sequence turns cheats on and opens the cheat
				// note.
				if (key == smCheatCodeWord[smCheatCodeIndex]) {
					smCheatCodeIndex++;
					if (smCheatCodeIndex == smCheatCodeWord.length) {
						smCheatCodeIndex = 0;
						smCheatsOn = true;
						changeGameStateMenu(9);
					}
				} else {
					smCheatCodeIndex = 0;
				}
			}
			// Any key on a menu asks for the title music when none was requested.
			if (smVars[0] == 0) {
				smVars[0] = 1;
			}
			if (smCurrentMenu != -1) {
				smMenu[smCurrentMenu].keyEventOccurred(key, event);
			}
			break;
		case GS_TITLE:
			// 5 or star sets the action bit, which logicUpdate uses to skip the splash or the
			// title.
			if (event == 0 && (gameAction == Statics.KEYCODE_KEY_5 || gameAction == Statics.KEYCODE_KEY_STAR)) {
				smKeys |= KEY_ACTION_MASK;
			}
			break;
		case GS_INTRO:
			// SKIP or 5 ends the intro at the next update.
			if (event == 3 && key == 14) {
				smKeys |= KEY_ACTION_MASK;
			}
			if (event == 0 && gameAction == Statics.KEYCODE_KEY_5) {
				smKeys |= KEY_ACTION_MASK;
			}
			break;
		case GS_CHAPTER_3_OUTRO_RESET:
		case GS_CHAPTER_3_OUTRO_CONTINUE:
		case GS_CHAPTER_3_OUTRO:
		case GS_CHAPTER_3_OUTRO_ALL_STARS:
			// On the outros, NO sets bit 1 and YES or OK sets the action bit; logicUpdate decides
			// by which bit is set.
			if (event == 3 && key == 7) {
				smKeys |= 1;
				break;
			}
			if (event == 3 && key == 2) {
				smKeys |= KEY_ACTION_MASK;
				break;
			}
			if (event == 3 && (key == 1 || key == SK_ID_OK)) {
				smKeys |= KEY_ACTION_MASK;
				break;
			}
			if (smGameState == GS_CHAPTER_3_OUTRO_RESET) {
				smMenu[16].keyEventOccurred(key, event);
			} else if (smGameState == GS_CHAPTER_3_OUTRO_CONTINUE) {
				smMenu[17].keyEventOccurred(key, event);
			} else if (smGameState == GS_CHAPTER_3_OUTRO_ALL_STARS) {
				smMenu[19].keyEventOccurred(key, event);
			} else {
				smMenu[18].keyEventOccurred(key, event);
			}
			if (event == 0 && gameAction == Statics.KEYCODE_KEY_5) {
				smKeys |= KEY_ACTION_MASK;
			}
			break;
		case GS_MAP:
			if (event == 0) {
				// 2 up, 4 left, 6 right, 8 down, 5 enter the selected territory.
				switch (gameAction) {
				case Statics.KEYCODE_KEY_2:
					doMapAction(2);
					break;
				case Statics.KEYCODE_KEY_4:
					doMapAction(0);
					break;
				case Statics.KEYCODE_KEY_5:
					doMapAction(4);
					break;
				case Statics.KEYCODE_KEY_6:
					doMapAction(1);
					break;
				case Statics.KEYCODE_KEY_7:
					// Cheat: jumps to the final outro, creating statistics when none exist.
					if (smCheatsOn) {
						if (GameEngine.smStatistics == null) {
							GameEngine.smStatistics = new short[32];
							GameEngine.resetStats();
						}
						initLoading(GS_CHAPTER_3_OUTRO);
					}
					break;
				case Statics.KEYCODE_KEY_8:
					doMapAction(3);
					break;
				case Statics.KEYCODE_KEY_STAR:
					// cheat: mark the selected territory as completed
					if (smCheatsOn && smCompletedMaps[smSelectedTerritory] < 2) {
						if (GameEngine.smTerritories[smSelectedTerritory][4] == 3) {
							smCompletedMaps[smSelectedTerritory] = 5;
						} else {
							smCompletedMaps[smSelectedTerritory] = 4;
							smTotalStars += 3;
							smScoreStars += 3;
						}
						initLoading(GS_MAP);
					}
					break;
				default:
					break;
				}
			}
			if (event == 3) {
				// PAUSE opens the pause menu.
				if (key == 9) {
					changeGameStateMenu(4);
				}
				// The Play soft key repeats the enter action of key 5.
				if (key == SK_ID_PLAY && smAvatarDirection == -1 && smSelectedTerritory < 39
						&& GameEngine.smTerritories[smSelectedTerritory][4] > 0) {
					smTickerState = 0;
					smTickerTimer = 0;
					smMovementTicker = false;
					if (smCompletedMaps[smSelectedTerritory] >= 2) {
						GameEngine.smDrawToOffscreenBuffer = true;
						changeGameState(GS_REPLAY);
						break;
					}
					initLoading(GS_PLAY_CATAPULT);
				}
			}
			break;
		case GS_UNLOCKS:
		{
			// Only the open menu (state 1) takes keys.
			if (smUnlockMenuState == 1) {
				smUnlockMenu.keyEventOccurred(key, event);
			} else if (smUnlockMenuState == 3) {}
			if (event == 0) {
				switch (gameAction) {
				// Key 5 buys the selected skill, may open the stars hint, and goes straight to the
				// map, whose sprites are still loaded.
				case Statics.KEYCODE_KEY_5:
					smTickerTimer = 0;
					smTickerState = 0;
					Toolkit.removeAllSoftKeys();
					unlockHandleEvent(smUnlockMenu.getSelectedItem());
					openMapTicker(3);
					changeGameState(GS_MAP);
					break;
				default:
					break;
				}
			}
			if (event == 3 && key != 0) {
				// The confirm soft key also buys the skill, but returns through initLoading.
				if (key == SK_ID_CONFIRM) {
					smTickerTimer = 0;
					smTickerState = 0;
					Toolkit.removeAllSoftKeys();
					unlockHandleEvent(smUnlockMenu.getSelectedItem());
					initLoading(GS_MAP);
				} else if (key == 5 && smUnlockMenuState == 1) {
					smTickerTimer = 0;
					smTickerState = 0;
					unlockChangeState(5);
				}
			}
			// The ticker follows the selection; timer 1 starts the short text flash.
			int selectedItem = smUnlockMenu.getSelectedItem();
			if (smUnlockMenuLastSelectedItem != selectedItem) {
				tickerBoxChangeText(Toolkit.getText(unlockGetInfoTextID(selectedItem)));
				smTickerTimer = 1;
				smUnlockMenuLastSelectedItem = selectedItem;
			}
			break;
		}
		case GS_REPLAY:
			// YES sets the action bit (replay) and NO sets bit 8 (back to the map); logicUpdate
			// acts on them.
			if (event == 3 && key == 2) {
				smKeys |= KEY_ACTION_MASK;
				break;
			}
			if (event == 3 && key == 7) {
				smKeys |= 8;
				break;
			}
			if (event == 0) {
				switch (gameAction) {
				case Statics.KEYCODE_KEY_5:
					smKeys |= KEY_ACTION_MASK;
					smKeys |= KEY_ACTION_MASK;
					break;
				default:
					break;
				}
			}
			smMenu[21].keyEventOccurred(key, event);
			break;
		case GS_CHAPTER_CAMERA_MOVE:
			// SKIP or 5 ends the camera move; PAUSE opens the pause menu.
			if (event == 3 && key == 14) {
				smKeys |= KEY_ACTION_MASK;
			}
			if (event == 0 && gameAction == Statics.KEYCODE_KEY_5) {
				smKeys |= KEY_ACTION_MASK;
			}
			if (event == 3 && key == 9) {
				changeGameStateMenu(4);
			}
			break;
		case GS_PLAY_CATAPULT:
			// Keys go to whichever overlay is shown: the result screen or one of the bonus score
			// pages.
			if (CatapultMode.smCatapultMode == CatapultMode.CATAPULT_MODE_FINISHED) {
				CatapultMode.smCatapultTextScreen.keyEventOccurred(key, event);
			} else if (GameEngine.smScoreCard != null) {
				if (CatapultMode.smCatapultMode == CatapultMode.CATAPULT_MODE_BONUS_SCORECARD) {
					GameEngine.smScoreCard.keyEventOccurred(key, event);
				} else if (CatapultMode.smCatapultMode == CatapultMode.CATAPULT_MODE_BONUS_SCORECARD_MORE) {
					GameEngine.smScoreCardMore.keyEventOccurred(key, event);
				}
			}
			// Direction and action keys set smKeys bits while held and clear them on release; key
			// 5 also sets CatapultMode's action flag.
			if (event == 0) {
				switch (gameAction) {
				case Statics.KEYCODE_KEY_2:
					smKeys |= 4;
					break;
				case Statics.KEYCODE_KEY_4:
					smKeys |= 1;
					break;
				case Statics.KEYCODE_KEY_5:
					smKeys |= KEY_ACTION_MASK;
					CatapultMode.smActionKeyPressed = true;
					break;
				case Statics.KEYCODE_KEY_6:
					smKeys |= 2;
					break;
				case Statics.KEYCODE_KEY_8:
					smKeys |= 8;
					break;
				case Statics.KEYCODE_KEY_STAR:
					// cheat: finish the catapult level
					if (smCheatsOn && !smBonusLevel) {
						tickerBoxClose();
						LevelMode.smPlayersLeft = GameEngine.smPenguinsShotOut = CatapultMode.smPenguinsLeft;
						CatapultMode.smCatapultMode = CatapultMode.CATAPULT_MODE_ENDING_ANIM;
					}
					break;
				default:
					break;
				}
			}
			if (event == 1) {
				switch (gameAction) {
				case Statics.KEYCODE_KEY_2:
					smKeys &= ~4;
					break;
				case Statics.KEYCODE_KEY_4:
					smKeys &= ~1;
					break;
				case Statics.KEYCODE_KEY_5:
					smKeys &= ~KEY_ACTION_MASK;
					CatapultMode.smActionKeyPressed = false;
					break;
				case Statics.KEYCODE_KEY_6:
					smKeys &= ~2;
					break;
				case Statics.KEYCODE_KEY_8:
					smKeys &= ~8;
					break;
				default:
					break;
				}
			}
			if (CatapultMode.smCatapultMode == CatapultMode.CATAPULT_MODE_FINISHED) {
				// After a finished catapult level, RETRY restarts it with the action bit cleared,
				// and MAP returns to the map.
				if (event == 3 && key == SK_ID_RETRY) {
					Toolkit.removeAllSoftKeys();
					Toolkit.setSoftKey(9, 0);
					CatapultMode.reset();
					smKeys &= ~KEY_ACTION_MASK;
					break;
				}
				if (event == 3 && key == SK_ID_MAP) {
					Toolkit.removeAllSoftKeys();
					Toolkit.setSoftKey(9, 0);
					initLoading(GS_MAP);
				}
				break;
			}
			// Outside the bonus score pages, only PAUSE is handled here.
			if (CatapultMode.smCatapultMode != CatapultMode.CATAPULT_MODE_BONUS_SCORECARD && CatapultMode.smCatapultMode != CatapultMode.CATAPULT_MODE_BONUS_SCORECARD_MORE) {
				if (event == 3 && key == 9) {
					changeGameStateMenu(4);
				}
				break;
			}
			// On the score pages OK continues, MORE opens the second page, and BACK (5) redraws
			// and shows the first page again.
			if (key == 1) {
				CatapultMode.smActionKeyPressed = true;
			}
			if (key == SK_ID_MORE) {
				GameEngine.smScoreCardTimer = 0;
				GameEngine.smScoreCardMore.setVisible();
				CatapultMode.smCatapultMode = CatapultMode.CATAPULT_MODE_BONUS_SCORECARD_MORE;
			}
			if (key == 5) {
				GameEngine.smScoreCardBufferTimer = GameEngine.drawScoreCardBuffers(GameEngine.getCollectibleDestroyed(),
						GameEngine.smPlayerGoalScore, GameEngine.getCollectibleTotal(), 0, true);
				GameEngine.smScoreCardTimer = 0;
				GameEngine.smScoreCard.setVisible();
				CatapultMode.smCatapultMode = CatapultMode.CATAPULT_MODE_BONUS_SCORECARD;
			}
			break;
		case GS_PLAY_LEVEL:
			// Keys go to the score page that is shown.
			if (GameEngine.smScoreCard != null) {
				if (LevelMode.smLevelMode == LevelMode.LEVEL_MODE_FINISHED_RESULTS) {
					GameEngine.smScoreCard.keyEventOccurred(key, event);
				} else if (LevelMode.smLevelMode == LevelMode.LEVEL_MODE_FINISHED_RESULTS_MORE) {
					GameEngine.smScoreCardMore.keyEventOccurred(key, event);
				}
			}
			if (event == 3) {
				if (key == 9) {
					changeGameStateMenu(4);
				}
				// Same page handling as the catapult bonus pages, with bears instead of
				// collectibles.
				if (LevelMode.smLevelMode == LevelMode.LEVEL_MODE_FINISHED_RESULTS || LevelMode.smLevelMode == LevelMode.LEVEL_MODE_FINISHED_RESULTS_MORE) {
					if (key == 1) {
						LevelMode.smActionKeyPressed = true;
					}
					if (key == SK_ID_MORE) {
						GameEngine.smScoreCardTimer = 0;
						GameEngine.smScoreCardMore.setVisible();
						LevelMode.smLevelMode = LevelMode.LEVEL_MODE_FINISHED_RESULTS_MORE;
					}
					if (key == 5) {
						GameEngine.smScoreCardBufferTimer = GameEngine.drawScoreCardBuffers(GameEngine.getBearsDestroyed(),
								GameEngine.smPlayerGoalScore, GameEngine.getBearsTotal(), 0, true);
						GameEngine.smScoreCardTimer = 0;
						GameEngine.smScoreCard.setVisible();
						LevelMode.smLevelMode = LevelMode.LEVEL_MODE_FINISHED_RESULTS;
					}
				}
			}
			if (event == 0) {
				switch (gameAction) {
				case Statics.KEYCODE_KEY_2:
					smKeys |= 4;
					break;
				case Statics.KEYCODE_KEY_4:
					smKeys |= 1;
					break;
				case Statics.KEYCODE_KEY_5:
					smKeys |= KEY_ACTION_MASK;
					LevelMode.smActionKeyPressed = true;
					break;
				case Statics.KEYCODE_KEY_6:
					smKeys |= 2;
					break;
				case Statics.KEYCODE_KEY_8:
					smKeys |= 8;
					break;
				case Statics.KEYCODE_KEY_STAR:
					// cheat: count all bears as destroyed and finish the level
					if (smCheatsOn && !smBonusLevel) {
						tickerBoxClose();
						int bearsTotal = GameEngine.getBearsTotal();
						// One stat entry is added per bear still standing so that the destroyed
						// count equals the total.
						for (int i = GameEngine.getBearsDestroyed(); i < bearsTotal; i++) {
							GameEngine.addStatsObject(7, 1);
						}
						if (smBossLevel) {
							LevelMode.smBossTimer = 0;
							LevelMode.smLevelMode = LevelMode.LEVEL_MODE_BOSS_DEFEATED_STATE;
							int cageX = GameEngine.smCageOpen.mXVel;
							int cageY = GameEngine.smCageOpen.mYVel;
							GameEngine.moveCameraLinear(cageX - (smScreenWidth >> 1),
									cageY - (smScreenHeight >> 1), LevelMode.BOSS_DEFEATED_CAMERA_SCROLL_DURATION);
							break;
						}
						LevelMode.smLevelMode = LevelMode.LEVEL_MODE_FINISHED;
					}
					break;
				default:
					break;
				}
			}
			if (event == 1) {
				switch (gameAction) {
				case Statics.KEYCODE_KEY_2:
					smKeys &= ~4;
					break;
				case Statics.KEYCODE_KEY_4:
					smKeys &= ~1;
					break;
				case Statics.KEYCODE_KEY_5:
					smKeys &= ~KEY_ACTION_MASK;
					LevelMode.smActionKeyPressed = false;
					break;
				case Statics.KEYCODE_KEY_6:
					smKeys &= ~2;
					break;
				case Statics.KEYCODE_KEY_8:
					smKeys &= ~8;
					break;
				default:
					break;
				}
			}
			break;
		case GS_PLAY_STRATEGY:
			GameEngine.stratKeyEventOccurred(key, event);
			break;
		default:
			break;
		}
	}
    
    //####################################################### PUBLIC FIELDS #######################################################
    
    
    
    
    
    
    
    
    //####################################################### PRIVATE FIELDS #######################################################
    
    // ## Image references
    private static Image[] smImage;

    
    
    
    
    

    
    
    
    
    /**
     * Flag if map and sprites are currently snowing.
     */
    public static boolean smSnowEffect;
    
    /**
     * Timer of the snow effect.
     */
    public static int smSnowTime;
    
    
    
    
    //####################################################### MAP STUFF #######################################################


    
    
    
    
    /*
     * Unlock menu variables.
     */
    public static MenuObject smUnlockMenu;
    
    
    
    //####################################################### UPDATE #######################################################
    
    @Override
    public void logicUpdate(int deltaTime) {
        // Runs one frame: the queued state and menu first, then the title music request, then the
        // current state's update. Most states are throttled: frame time is gathered until it
        // exceeds 20 ms, capped at 200 ms, and passed on as one step, so a 900 ms stall becomes a
        // single 200 ms step.
        try {
        
        // The state must change before the menu, so a queued GS_MENU is in place when
        // updateMenuState checks for it.
        updateGameState();
        
        updateMenuState();

        // On ordinary menus the title music is requested until playMusic reports success, after
        // which smVars[0] becomes 2.
        if (smGameState == GS_MENU && smCurrentMenu != 4 && smCurrentMenu != 5 && smCurrentMenu != 1 && smCurrentMenu != 0 && smCurrentMenu != 3) {
            if (smVars[0] == 1 && SoundManager.playMusic(ResourceIDs.RID_SND_TITLE, -1, false)) {
                smVars[0] = 2;
            }
        }
        
            switch (smGameState) {

                case GS_MENU:
                    // Menus from index 2 on are updated at most every 20 ms.
                    if (smCurrentMenu < 2) {
                        updateMenu();
                        m_drawFrame = true;
                    }
                    else {
                        smUpdateTime += deltaTime;
                        if (smUpdateTime > 20) {
                            if (smUpdateTime > 200) {
                                smUpdateTime = 200;
                            }
                            updateMenu();
                            m_drawFrame = true;
                            smUpdateTime = 0;
                        }
                    }
                    
                    break;
                
            case GS_INITIAL_LOADING:
                updateInitialLoading(deltaTime);
                break;
                
            case GS_TITLE:
                // language screen
                smTimer += deltaTime;
                // A first key during the splash jumps to 3000 ms; a key after that jumps to 6000
                // ms, which opens the main menu.
                if (smKeys != 0) {
                    if (smTimer < 3000) {
                        smTimer = 3000;
                    }
                    else {
                        smTimer = 6000;
                    }
                    smKeys = 0;
                }
                
                if (smTimer >= 6000) {
                    // The splash and sound-query images are released once the title is done.
                    smImage[0] = null;
                    smImage[2] = null;
                    changeGameStateMenu(2);
                }
                break;
                
                
            case GS_INTRO:
            {
                // intro animations
                smTimer += deltaTime;
                
                
                boolean changeState = false;
                smIntro[smActiveIntroAnimation].logicUpdate(deltaTime);
                
                // A finished scene starts the next one. Before the final slide (7) the timer
                // restarts, because that slide's position is computed from smTimer.
                if (smIntro[smActiveIntroAnimation].isFinishedAnimation()) {
                    switch (smActiveIntroAnimation) {
                        case 6:
                            smTimer = 0;
                            ++smActiveIntroAnimation;
                            break;
                            
                        case 7:
                            changeState = true;
                            break;
                            
                        default:
                            ++smActiveIntroAnimation;
                            break;
                    }
                }
                
                // Any key, or the end of scene 7, leaves for the chapter camera move.
                if (smKeys != 0) {
                    changeState = true;
                }
                
                
                if (changeState) {
                    initLoading(GS_CHAPTER_CAMERA_MOVE);
                }
                
                break;
            }
                
            case GS_CHAPTER_3_OUTRO_RESET:
            case GS_CHAPTER_3_OUTRO_CONTINUE:
            case GS_CHAPTER_3_OUTRO:
            case GS_CHAPTER_3_OUTRO_ALL_STARS:
                // outro screens
                smUpdateTime += deltaTime;
                if (smUpdateTime > 20) {
                    if (smUpdateTime > 200) {
                        smUpdateTime = 200;
                    }
                    // The outro sprite, the shown box and the camera all advance with the
                    // throttled time.
                    smOutro.logicUpdate(smUpdateTime);
                    if (smGameState == GS_CHAPTER_3_OUTRO_RESET) {
                        smMenu[16].logicUpdate(smUpdateTime);
                    }
                    else if (smGameState == GS_CHAPTER_3_OUTRO_ALL_STARS) {
                        smMenu[19].logicUpdate(smUpdateTime);
                    }
                    else if (smGameState == GS_CHAPTER_3_OUTRO) {
                        smMenu[18].logicUpdate(smUpdateTime);
                    }
                    else {
                        smMenu[17].logicUpdate(smUpdateTime);
                    }
                    updateCameraMovement(smUpdateTime);
                    smTextBoxTime += smUpdateTime;
                    // Keys decide the outcome. The plain outro leads to finishGame. The reset
                    // query resets on YES and returns to the main menu either way. Continue and
                    // all-stars go to the map on YES and to the reset query on NO.
                    if (smKeys != 0) {
                        if (smGameState == GS_CHAPTER_3_OUTRO) {
                            finishGame();
                        }
                        else if (smGameState != GS_CHAPTER_3_OUTRO_CONTINUE && smGameState != GS_CHAPTER_3_OUTRO_ALL_STARS) {
                            if (smGameState == GS_CHAPTER_3_OUTRO_RESET) {
                                if ((smKeys & KEY_ACTION_MASK) != 0) {
                                    resetGame();
                                }
                                smVars[0] = 1;
                                changeGameStateMenu(2);
                            }
                            else {
                                initLoading(GS_CHAPTER_CAMERA_MOVE);
                            }
                        }
                        else if ((smKeys & KEY_ACTION_MASK) != 0) {
                            // The outro is not a play state, so returnFromGame only frees the
                            // modes and loads the map.
                            returnFromGame(RETURN_FROM_BOSS_LEVEL);
                        }
                        else {
                            changeGameState(GS_CHAPTER_3_OUTRO_RESET);
                        }
                    }
                    m_drawFrame = true;
                    smUpdateTime = 0;
                }
                break;

            case GS_PLAY_CATAPULT:
                smUpdateTime += deltaTime;
                if (smUpdateTime > 20) {
                    if (smUpdateTime > 200) {
                        smUpdateTime = 200;
                    }
                    CatapultMode.logicUpdate(smUpdateTime);
                    m_drawFrame = true;
                    smUpdateTime = 0;
                }
                break;

            case GS_PLAY_LEVEL:
                smUpdateTime += deltaTime;
                if (smUpdateTime > 20) {
                    if (smUpdateTime > 200) {
                        smUpdateTime = 200;
                    }
                    LevelMode.logicUpdate(smUpdateTime);

                    // Snow runs when flagged, or when the territory's slot 5 value is 2.
                    if (smSnowEffect || GameEngine.smTerritories[DCTuxedo.smSelectedTerritory][5] == 2) {
                        smSnowTime += smUpdateTime;
                    }

                    smParallaxTime += smUpdateTime;
                    m_drawFrame = true;
                    smUpdateTime = 0;
                }
                break;
                
            case GS_PLAY_STRATEGY:
                smUpdateTime += deltaTime;
                if (smUpdateTime > 20) {
                    if (smUpdateTime > 200) {
                        smUpdateTime = 200;
                    }
                    GameEngine.stratLogicUpdate(smUpdateTime);
                    m_drawFrame = true;
                    smUpdateTime = 0;
                }
                break;
                
                
            case GS_CHAPTER_CAMERA_MOVE:
                // The camera move skips the curtain and shares the map update below.
                smMapTransitionTimer = 512;
                // continues with the map update below
            case GS_MAP:
                smUpdateTime += deltaTime;
                if (smUpdateTime > 20) {
                    if (smUpdateTime > 200) {
                        smUpdateTime = 200;
                    }
                    if (smMapTransitionTimer < 512) {
                        smMapTransitionTimer += smUpdateTime;
                    }
                    else {
                    if (smGameState == GS_CHAPTER_CAMERA_MOVE) {
                        smTextBoxTime = smTextBoxTime + smUpdateTime;
                        // After 5000 ms or a key, the camera snaps onto the selected territory and
                        // the map takes over.
                        if (smTextBoxTime > 5000 || smKeys != 0) {
                            smCameraX = GameEngine.smTerritories[DCTuxedo.smSelectedTerritory][GameEngine.TERRITORY_X] - (smScreenWidth >> 1) << 16;
                            smCameraY = GameEngine.smTerritories[DCTuxedo.smSelectedTerritory][GameEngine.TERRITORY_Y] - (smScreenHeight >> 1) << 16;
                            DCTuxedo.smCameraSpeedX = 0;
                            DCTuxedo.smCameraSpeedY = 0;
                            smCameraTime = 0;
                            
                            changeGameState(GS_MAP);
                        }
                    }
                    
                    if (smGameState == GS_MAP) {
                        tickerBoxUpdate(smUpdateTime);
                        
                        // The blink timer uses the raw frame time and stops 15000 ms after it
                        // started.
                        if (smTickerBlinkTimer > 0) {
                            if (smTickerBlinkTimer > 15000) {
                                smTickerBlinkTimer = -1;
                            } else {
                                smTickerBlinkTimer += deltaTime;
                            }
                        }
                    }
                    
                    // map icons
                    smMapIcons[2].logicUpdate(smUpdateTime);
                    // Only the animated icons need updating.
                    smMapIcons[13].logicUpdate(smUpdateTime);
                    smMapIcons[14].logicUpdate(smUpdateTime);
                    smMapIcons[15].logicUpdate(smUpdateTime);
                    smMapIcons[12].logicUpdate(smUpdateTime);

                    if  (smDecoSprites != null && smDecoSprites[3] != null) {
                        smDecoSprites[3].logicUpdate(smUpdateTime);
                    }
                    
                    updateCameraMovement(smUpdateTime);
                    
                    // -1 idle, 0 up, 1 right, 2 down, 3 left
                    switch (smAvatarDirection) {
                        case -1:
                        {
                            // Standing penguin: after an animation ends, it loops the standing
                            // animation for getRandom(3000) + 1000 ms, then plays a random idle
                            // move (2 to 5) once.
                            if (smMapPenguin.isFinishedAnimation() && smIdleAnimationTimer == 0) {
                                smMapPenguin.setAnimation(2, -1, false);
                                
                                // random wait before the next idle animation
                                smIdleAnimationTimer = GameEngine.getRandom(3000) + 1000;
                            }
                            else if (smIdleAnimationTimer < 0) {
                                smMapPenguin.setAnimation(GameEngine.getRandom(4) + 2, 1, false);
                                smIdleAnimationTimer = 0;
                            }
                            else if (smIdleAnimationTimer > 0) {
                                smIdleAnimationTimer -= deltaTime;
                            }
                        } break;
                        
                        case 0:
                            // Walks at 4500 per millisecond. Once the avatar passes its target it
                            // is snapped onto it, stands, gets its soft keys back and plays a
                            // random idle move.
                            smAvatarY -= smUpdateTime * 4500;
                            if (smAvatarY < smAvatarTargetY) {
                                smAvatarY = smAvatarTargetY;
                                smAvatarDirection = -1;
                                
                                updateMapSoftKeys();
                                
                                smMapPenguin.setAnimation(GameEngine.getRandom(4) + 2, 1, false);
                            }
                        break;
                        case 1:
                            smAvatarX += smUpdateTime * 4500;
                            if (smAvatarX > smAvatarTargetX) {
                                smAvatarX = smAvatarTargetX;
                                smAvatarDirection = -1;
                                
                                updateMapSoftKeys();
                                
                                smMapPenguin.setAnimation(GameEngine.getRandom(4) + 2, 1, false);
                            }
                        break;
                        case 2:
                            smAvatarY += smUpdateTime * 4500;
                            if (smAvatarY > smAvatarTargetY) {
                                smAvatarY = smAvatarTargetY;
                                smAvatarDirection = -1;
                                
                                updateMapSoftKeys();
                                
                                smMapPenguin.setAnimation(GameEngine.getRandom(4) + 2, 1, false);
                            }
                        break;
                        case 3:
                            smAvatarX -= smUpdateTime * 4500;
                            if (smAvatarX < smAvatarTargetX) {
                                smAvatarX = smAvatarTargetX;
                                smAvatarDirection = -1;
                                
                                updateMapSoftKeys();
                                
                                smMapPenguin.setAnimation(GameEngine.getRandom(4) + 2, 1, false);
                            }
                        break;
                    }

                    smMapPenguin.logicUpdate(smUpdateTime);
                    }
                    m_drawFrame = true;
                    smUpdateTime = 0;
                }
                break;

            case GS_REPLAY:
                // Replay query: YES loads the catapult game again, and any other key returns to
                // the map, reopening the movement hint while territory 1 is not won.
                smTextBoxTime += deltaTime;
                smMenu[21].logicUpdate(deltaTime);
                
                if (smKeys != 0) {
                    if ((smKeys & KEY_ACTION_MASK) != 0) {
                        DCTuxedo.initLoading(GS_PLAY_CATAPULT);
                        break;
                    }
                    if (smCompletedMaps[1] < 2) {
                        
                        if (smSelectedTerritory != 39) {
                            tickerBoxChangeText(Toolkit.getText(TextIDs.TID_TICKER_MAP_SECOND_TICKER));
                        } else {
                            tickerBoxChangeText(Toolkit.getText(TextIDs.TID_TICKER_MAP_FIRST_TICKER));
                        }
                        tickerBoxOpen();
                        smMovementTicker = true;
                    }
                    GameEngine.smDrawToOffscreenBuffer = true;
                    changeGameState(GS_MAP);
                }
                
                break;

            case GS_SAVE_SETTINGS:
                updateSaveSettings();
                break;
                
            case GS_UNLOCKS:
                // Fix for going beyond camera
            	if (smCameraX < 0) {
                    // The unlock screen has no camera glide, so here the camera is only kept
                    // inside the level.
                    smCameraX = 0;
                }
                else if (GameEngine.smLevelWidth > smScreenWidth && smCameraX >> 16 > GameEngine.smLevelWidth - smScreenWidth ) {
                    smCameraX = GameEngine.smLevelWidth - smScreenWidth << 16;
                }
            	if (smCameraY >> 16 < GameEngine.smTileHeight) {
                    smCameraY = GameEngine.smTileHeight << 16;
                }
                else if (GameEngine.smLevelHeight > smScreenHeight && smCameraY >> 16 > GameEngine.smLevelHeight - smScreenHeight) {
                    smCameraY = GameEngine.smLevelHeight - smScreenHeight << 16;
                }
            	unlockLogicUpdate(deltaTime);
            	break;
                
            case GS_LANG_CHANGED:
                // initialisation done in steps, smVars[1] holds the progress
                if (smVars[1] == 100) {
                    // Language change runs in steps: the first frame sets 25 so the bar shows,
                    // then the soft keys, then all menus, and at 100 a settings save that ends on
                    // the settings menu.
                    triggerSaveSettings(GS_MENU, 5);
                }
                else if (smVars[1] == 75) {
                    initMenus(true);
                    smVars[1] = 100;
                }
                else if (smVars[1] == 25) {
                    initSoftKeys();
                    smVars[1] = 75;
                }
                else {
                    smVars[1] = 25;
                }
                break;
                
            case GS_PRE_INIT_LOAD:
                updatePreLoad();
                break;
                
            case GS_LOADING:
                // Nothing loads until doDraw has shown the loading screen at least once.
                if (smLoadingScreenDrawn) {
                    // Once all marked sprites are counted, or the scan has run past the last slot,
                    // the finish steps run, one per frame.
                    if (smCurrentLoadingStep >= smTotalLoadingSteps || smSpriteToLoad >= Mapper.ITEM_COUNT) {
            	        finishLoading(smFinishLoadingStep);
                    }
                    else if (smSpriteToLoad == 0) {
                        // Slot 0 is never a sprite; its step picks the loading-screen sprite
                        // instead.
                        if (smLoadingScreens == null) {
                            smLoadingScreens = new SpriteObject[4];
                        }
                        
                        if (smNextGameStateAfterLoading != GS_INTRO) {
                            if (smLoadingScreen == null) {
                                // Random choice among four cases, mapped to slots 134 and 136. The
                                // frame that creates the sprite ends here, so it is drawn before
                                // the next step.
                                int random = GameEngine.getRandom(4);
                                switch (random) {
                                    case 0:
                                        smLoadingScreens[random] = new SpriteObject(SpriteObject.loadAnimation(smResourceMapping[134]), false);
                                        break;
                                        
                                    case 1:
                                        smLoadingScreens[random] = new SpriteObject(SpriteObject.loadAnimation(smResourceMapping[134]), false);
                                        break;
                                        
                                    case 2:
                                        smLoadingScreens[random] = new SpriteObject(SpriteObject.loadAnimation(smResourceMapping[136]), false);
                                        break;
                                        
                                    case 3:
                                        smLoadingScreens[random] = new SpriteObject(SpriteObject.loadAnimation(smResourceMapping[136]), false);
                                        break;
                                }
                                smLoadingScreen = smLoadingScreens[random];
                                // the loading screen is drawn before the first sprite is loaded
                                break;
                            }
                        }
                        else {
                            // The intro shows the logo, so no sprite is picked.
                            smLoadingScreen = null;
                        }
                        ++smSpriteToLoad;
                    }
                    else {
    		            // One marked slot per frame. An animation still present from an earlier
    		            // load is counted without being loaded again.
    		            if (smSpriteStatus[smSpriteToLoad] == 1) {
    		              if (smAnimations[smSpriteToLoad] == null) {
                              smAnimations[smSpriteToLoad] = SpriteObject.loadAnimation(smResourceMapping[smSpriteToLoad]);
                            }
                            smCurrentLoadingStep++;
                            smSpriteStatus[smSpriteToLoad] = 2;
                        }
                        
                        // Moves on to the next marked slot for the following frame.
                        if (smCurrentLoadingStep < smTotalLoadingSteps) {
                            while (smSpriteToLoad < Mapper.ITEM_COUNT &&
                            smSpriteStatus[smSpriteToLoad] != 1) {
                                smSpriteToLoad++;
                            }
                        }
                    }
                }
                break;
                
            default:
                break;
		}
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void pointerEventOccurred(int x, int y, int eventType) {
        
        // Translates taps per state: menus get the raw event, the map turns a tap into a move or
        // enter command, and the play modes treat press and release as the action key.
        switch (smGameState) {
            
            case GS_MENU:
                smMenu[smCurrentMenu].pointerEventOccurred(x, y, eventType);
                break;

            case GS_MAP:
                if (eventType == 0) {
                    int screenWidth = smScreenWidth;
                    int screenHeight = smScreenHeight;
                    
                    // avatar's position
                    int avatarScreenX = (smAvatarX - smCameraX >> 16) + 17;
                    // Touch zones around a 60 by 60 box centred on the avatar: the box enters, and
                    // the strips left, right, above and below it move that way. Example: an avatar
                    // at 200, 150 gives a left zone from x 0 to 170 between y 120 and 180.
                    int avatarScreenY = (smAvatarY - smCameraY >> 16) + 8;
                    // touch areas around a 60x60 box at the avatar
                    boolean left = GameEngine.rectangleCollision(x, y, 1, 1, 0, avatarScreenY - 30, avatarScreenX - 30, 60);
                    boolean right = GameEngine.rectangleCollision(x, y, 1, 1, avatarScreenX + 30, avatarScreenY - 30, screenWidth - (avatarScreenX + 30), 60);
                    boolean up = GameEngine.rectangleCollision(x, y, 1, 1, avatarScreenX - 30, 0, 60, avatarScreenY - 30);
                    boolean down = GameEngine.rectangleCollision(x, y, 1, 1, avatarScreenX - 30, avatarScreenY + 30, 60, screenHeight - (avatarScreenY + 30));
                    boolean enter = GameEngine.rectangleCollision(x, y, 1, 1, avatarScreenX - 30, avatarScreenY - 30, 60, 60);
                    
                    // Each zone calls doMapAction, which ignores a move while the avatar is
                    // walking.
                    if (left) {
                        doMapAction(0);
                    }
                    if (right) {
                        doMapAction(1);
                    }
                    if (up) {
                        doMapAction(2);
                    }
                    if (down) {
                        doMapAction(3);
                    }
                    if (enter) {
                        doMapAction(4);
                    }
                }
                
                break;

            case GS_UNLOCKS:
            {
            	if (smUnlockMenuState == 1) {
                    smUnlockMenu.pointerEventOccurred(x, y, eventType);
            	}
            	else if (smUnlockMenuState == 3) {
                    // Touch doesn't do anything during animation
            	}
            	// A tap can change the selection, so the ticker text follows it, as with keys.
            	int selectedItem = smUnlockMenu.getSelectedItem();
            	if (smUnlockMenuLastSelectedItem != selectedItem) {
                    tickerBoxChangeText(Toolkit.getText(unlockGetInfoTextID(selectedItem)));
                    smTickerTimer = 1;
                    smUnlockMenuLastSelectedItem = selectedItem;
            	}
            	break;
            }

            case GS_PLAY_CATAPULT:
                if (CatapultMode.smCatapultMode == CatapultMode.CATAPULT_MODE_FINISHED) {
                    CatapultMode.smCatapultTextScreen.pointerEventOccurred(x, y, eventType);
                }
                else if (GameEngine.smScoreCard != null) {
                    if (CatapultMode.smCatapultMode == CatapultMode.CATAPULT_MODE_BONUS_SCORECARD) {
                        GameEngine.smScoreCard.pointerEventOccurred(x, y, eventType);
                    }
                    else if (CatapultMode.smCatapultMode == CatapultMode.CATAPULT_MODE_BONUS_SCORECARD_MORE) {
                        return;
                    }
                }
                
                // Touching acts as the action key: touching down presses it and lifting releases
                // it.
                if (eventType == 0) {
                    CatapultMode.smActionKeyPressed = true;
                }
                else if (eventType == 1) {
                    CatapultMode.smActionKeyPressed = false;
                }
                
                break;
                
            case GS_PLAY_LEVEL:
                if (GameEngine.smScoreCard != null) {
                    if (LevelMode.smLevelMode == LevelMode.LEVEL_MODE_FINISHED_RESULTS) {
                        GameEngine.smScoreCard.pointerEventOccurred(x, y, eventType);
                    }
                    else if (LevelMode.smLevelMode == LevelMode.LEVEL_MODE_FINISHED_RESULTS_MORE) {
                        return;
                    }
                }
                
                if (eventType == 0) {
                    LevelMode.smActionKeyPressed = true;
                }
                else if (eventType == 1) {
                    LevelMode.smActionKeyPressed = false;
                }
                
                break;
            
            case GS_PLAY_STRATEGY:
                // Strategy: state 13 sends taps to the difficulty menu, and states 3 and 8 treat
                // any tap as the action key. Otherwise, on the player's turn, the tap selects or
                // acts on a territory.
                if (GameEngine.smStratGameState == 13) {
                    GameEngine.smDifficultyMenu.pointerEventOccurred(x, y, eventType);
                }
                else if (GameEngine.smStratGameState != 3 && GameEngine.smStratGameState != 8) {
                    if (GameEngine.stratIsPlayersTurn() && eventType == 0) {
                        this.lastSelectedTerritory = GameEngine.smStratTerritoryActiveID;
                        // Converts screen to world coordinates by adding the strategy camera
                        // position.
                        x += GameEngine.smCameraX;
                        y += GameEngine.smCameraY;
                        
                        // Scanning stops at the first empty territory slot.
                        for (int territory = 0; territory < GameEngine.smTerritories.length && GameEngine.smTerritories[territory] != null; ++territory) {
                            int tileX = GameEngine.smTerritories[territory][GameEngine.TERRITORY_X];

                            int tileY = GameEngine.smTerritories[territory][GameEngine.TERRITORY_Y];
                            if (x > tileX && x < GameEngine.smTileWidth + tileX && y > tileY && y < GameEngine.smTileHeight + tileY) {
                                // Tapping the active territory again acts as the action key.
                                // Tapping an enemy neighbour of an activated territory sends that
                                // direction (neighbour bits 1 up, 4 down, 8 left, 2 right become
                                // smKeys 4, 8, 1 and 2). Any other territory becomes the active
                                // one.
                                if (this.lastSelectedTerritory == territory) {
                                    DCTuxedo.smKeys |= KEY_ACTION_MASK;
                                }
                                else if (GameEngine.smStratTileActivated && territory == GameEngine.smTerritories[this.lastSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_UP] && (GameEngine.stratGetEnemyNeighbourDirections(this.lastSelectedTerritory) & 1) != 0) {
                                    DCTuxedo.smKeys |= 4;
                                }
                                else if (GameEngine.smStratTileActivated && territory == GameEngine.smTerritories[this.lastSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_DOWN] && (GameEngine.stratGetEnemyNeighbourDirections(this.lastSelectedTerritory) & 4) != 0) {
                                    DCTuxedo.smKeys |= 8;
                                }
                                else if (GameEngine.smStratTileActivated && territory == GameEngine.smTerritories[this.lastSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_LEFT] && (GameEngine.stratGetEnemyNeighbourDirections(this.lastSelectedTerritory) & 8) != 0) {
                                    DCTuxedo.smKeys |= 1;
                                }
                                else if (GameEngine.smStratTileActivated && territory == GameEngine.smTerritories[this.lastSelectedTerritory][GameEngine.TERRITORY_NEIGHBOUR_RIGHT] && (GameEngine.stratGetEnemyNeighbourDirections(this.lastSelectedTerritory) & 2) != 0) {
                                    DCTuxedo.smKeys |= 2;
                                }
                                else {
                                    GameEngine.smStratTileActivated = false;
                                    GameEngine.stratChangeActive(territory);
                                    GameEngine.setStrategySelectedSprite(0);
                                }
                            }
                        }
                    }
                }
                else if (eventType == 0) {
                    GameEngine.stratKeyEventOccurred(Statics.KEYCODE_ACTION_KEY, 0);
                }
                
                break;
                
            default:
                break;
        }
        
    }
    
    @Override
    public final void resetTimer() {
        // The frame timer restarts from the current wall-clock time.
        smPrevTime = System.currentTimeMillis();
    }
}

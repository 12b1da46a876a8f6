/*
 * Lays out, draws and drives a game menu: screen type 0 is a selection list with one highlighted
 * row per item, and screen type 1 is a text screen whose item texts are word-wrapped and scrolled
 * vertically. A caller runs setScreen to size the item arrays, fills slots with the setItem,
 * setSliderItem and setSwitchItem families and an optional title bar, then calls setSize or
 * setBounds, which lays out the title bar and then the items, splitting and measuring their texts.
 * Every frame keyEventOccurred and pointerEventOccurred may queue one menu event, logicUpdate
 * advances scrolling and animations and hands that event back, and doDraw paints at an origin that
 * later pointer events are measured from. Fonts and scroll arrow sprites are static and shared by
 * all menus, so setDefaultImageFonts and setScrollArrowsDvc have to run before menus are laid out
 * and drawn; the vertical scrolling event is static as well.
 */
package com.tornedor.tuxedo;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every per-item array is indexed by slot number and sized to the item count given to setScreen;
 * an item type of -1 marks an empty slot, which getNumItems does not count and which setItem
 * reaches by emptying an occupied slot before reuse.
 */
public class MenuObject implements IMenu
{
	/**
	 * Alignment flags form a bit mask shared by items, title bar and table cells: the code tests
	 * the literal bit 1 for horizontal centering and bit 2 for vertical centering, and these
	 * constants name the right and bottom bits.
	 */
	public static final int			ALIGNMENT_BOTTOM						= 8;
	public static final int			ALIGNMENT_RIGHT							= 4;

	private static final int		BACKGROUND_GRADIENT_SLIDE_HEIGHT		= 10;
	/**
	 * Pixels reserved on each side of the menu when borders are on: setSize removes twice this
	 * from the width and height, and doDraw moves the origin in by it before drawing the content
	 * and out again for the frame.
	 */
	private static final int		BORDER_THICKNESS						= 4;

	/** Offsets of the individual values inside one item's block of mItemBounds. */
	private static final int		BOUNDS_X								= 0;
	private static final int		BOUNDS_Y								= 1;
	private static final int		BOUNDS_WIDTH							= 2;
	private static final int		BOUNDS_HEIGHT							= 3;

	private static final boolean	DEBUG_LAYOUT							= false;
	private static final boolean	ENABLE_BACKGROUND_GRADIENT				= true;

	/** Enable rectangular borders. */
	private static final boolean	ENABLE_BORDERS							= true;

	/** Enable drawing of davinci icons. */
	private static final boolean	ENABLE_DAVINCI_ICONS					= true;

	/** Enable drawing of vertical scroll arrows. */
	private static final boolean	ENABLE_DAVINCI_SCROLL_ARROWS			= true;

	/** Enable drawing of horizontal scroll arrows. */
	private static final boolean	ENABLE_EXAMPLE_HORIZONTAL_ARROWS		= false;

	/** Enable extended item parameters to allow customize item style on the fly. */
	private static final boolean	ENABLE_EXTENDED_ITEM_PARAMETERS			= false;

	/** Enable davinci bitmap font implementation. */
	private static final boolean	ENABLE_IMAGE_FONT_IMPLEMENTATION		= true;

	private static final boolean	ENABLE_IMAGE_ICONS						= true;

	/** Enable input item usage. */
	private static final boolean	ENABLE_INPUT_ITEMS						= false;

	/** Enable items to be scrolled when selected. */
	private static final boolean	ENABLE_ITEM_SCROLLING					= true;

	/** Enable item specific title bars for different option lists. */
	private static final boolean	ENABLE_ITEM_SPECIFIC_TITLE_BARS			= false;

	/** Enable slider style items. */
	private static final boolean	ENABLE_SLIDER_ITEMS						= true;

	/** Enable smooth menu text scrolling. */
	private static final boolean	ENABLE_SMOOTH_TEXT_SCROLLING			= true;

	/** Enable switching of submenus. */
	private static final boolean	ENABLE_SUB_MENUS						= false;

	/** Enable table style items. */
	private static final boolean	ENABLE_TABLE_ITEMS						= false;

	/** Enable title bar icon and text. */
	private static final boolean	ENABLE_TITLE_BARS						= true;

	/**
	 * States of mEnsureScrollOnce on text screens: a key press sets STARTED, the first scroll step
	 * in logicUpdate sets SCROLLED, and a release that comes before that step sets
	 * STOP_AFTER_SCROLLED, so one more logicUpdate pass runs before scrolling ends instead of the
	 * release cancelling the press before logicUpdate saw it.
	 */
	private static final int		ENSURE_SCROLL_SCROLLED					= 1;
	private static final int		ENSURE_SCROLL_STARTED					= 0;
	private static final int		ENSURE_SCROLL_STOP_AFTER_SCROLLED		= 2;

	public static final int			EXTENDED_PARAMETER_DEFAULT				= -1;

	/** Delay for horizontal scrolling of title and menu item names. */
	private static final int		HORIZONTAL_SCROLLING_DELAY				= 40;
	private static final int		HORIZONTAL_SCROLLING_TURNOVER_DELAY		= 2000;

	private static final int		INPUT_CURSOR_BLINK_DURATION				= 1000;
	private static final int		INPUT_KEY_VARIATION_DELAY				= 750;

	/**
	 * Placed in mLastDrawX and mLastDrawY by setSize until doDraw runs: pointer positions measured
	 * against it come out far negative, so no item or arrow is hit before the menu has been drawn.
	 * setBounds overwrites it with the menu position.
	 */
	private static final int		INVALID_DRAWING_COORDINATE				= Integer.MAX_VALUE;
	/**
	 * Returned by the selectable-item searches when no slot qualifies, and held in mSelectedIndex
	 * from setScreen until setSize picks a selection.
	 */
	private static final int		INVALID_ITEM_INDEX						= -1;

	/**
	 * Index into an item's icon array, or the animation of its sprite, chosen each frame by
	 * drawItemIcon from the item state; an icon array must therefore hold an entry for every state
	 * the item can reach.
	 */
	public static final int			ITEM_ICON_INDEX_LOCKED					= 2;
	public static final int			ITEM_ICON_INDEX_NOT_SELECTED			= 0;
	public static final int			ITEM_ICON_INDEX_SELECTED				= 1;
	public static final int			ITEM_ICON_INDEX_SETTING_OFF				= 3;

	/** Item index used for drawing the title bar. */
	private static final int		ITEM_INDEX_TITLE_BAR					= -2;

	/**
	 * A locked item cannot be fired or have its value changed by keys, gets no left softkey and
	 * has its text color set to grey; normal is the state every slot starts in after setScreen.
	 */
	public static final int			ITEM_STATE_LOCKED						= 1;
	public static final int			ITEM_STATE_NORMAL						= 0;

	/**
	 * Item type codes next to the plain type 0; -1 marks an empty slot. Input, slider, switch and
	 * sub menu items are selectable along with type 0, while a table item is not.
	 */
	private static final int		ITEM_TYPE_INPUT_BOX						= 3;
	private static final int		ITEM_TYPE_SLIDER						= 4;
	private static final int		ITEM_TYPE_SUB_MENU						= 7;
	private static final int		ITEM_TYPE_SWITCH						= 5;
	private static final int		ITEM_TYPE_TABLE							= 6;

	/** Horizontal margin between individual items. */
	private static final int		ITEM_X_MARGIN							= 4;

	/** Vertical margin between individual items. */
	private static final int		ITEM_Y_MARGIN							= 1;

	/** Delay on showing new information at the bottom of the screen. */
	private static final int		LINE_VISIBLE_TIME						= 2000;

	/** Menu type for the menu used in example horizontal arrow screen. */
	public static final int			SCREEN_TYPE_EXAMPLE_HORIZONTAL_ARROWS	= 100;

	public static final int			SCREEN_TYPE_MENU_COMBINER				= 3;

	/**
	 * Horizontal text scroll directions: RIGHT increases the scroll offset, which moves the text
	 * left, and LEFT decreases it; updateHorizontalScrolling flips between them at each end of the
	 * travel.
	 */
	private static final int		SCROLLING_DIRECTION_LEFT				= 0;
	private static final int		SCROLLING_DIRECTION_RIGHT				= 1;

	/** Scrolling event directions. Scrolls text downwards. */
	private static final int		SCROLLING_EVENT_DOWN					= 1;

	public static final int			SCROLLING_EVENT_NONE					= 0;

	/** Scrolling event directions. Scrolls text upwards. */
	private static final int		SCROLLING_EVENT_UP						= 2;

	/**
	 * Width in pixels of one slider section in the layout width computed by calculateItemSizes,
	 * with a one-pixel gap after each section but the last.
	 */
	private static final int		SLIDER_SECTION_WIDTH					= 6;

	/**
	 * STYLE_DEFAULT and STYLE_FULL_SCREEN share the value 3, so the default style set by setScreen
	 * is the full screen one. setStyle has no case for the sub menu or unlocks styles; with those
	 * the earlier colors and flags stay and only the margins are recomputed.
	 */
	public static final int			STYLE_BLANK								= 1;
	public static final int			STYLE_BOX								= 4;
	public static final int			STYLE_BOX_EMBEDDED_TITLE_BAR			= 5;
	public static final int			STYLE_DEFAULT							= 3;
	public static final int			STYLE_FULL_SCREEN						= 3;
	public static final int			STYLE_LANGUAGE_QUERY					= 10;
	public static final int			STYLE_SUB_MENU							= 6;
	public static final int			STYLE_SUB_MENU_BORDERS					= 7;
	public static final int			STYLE_TICKER							= 8;
	public static final int			STYLE_TRANSPARENT						= 2;
	public static final int			STYLE_UNLOCKS_MENU						= 9;

	private static final int		TABLE_CELL_X_BORDER						= 2;
	public static final int			TABLE_COLUMN_WEIGHT_COMPACT				= -1;

	/** Vertical margin between two lines of a single item. */
	private static final int		TEXT_LINE_Y_MARGIN						= 4;

	/**
	 * Row count of each solid band in the title bar gradient drawn by drawTitleBarBackground.
	 */
	private static final int		TITLE_BAR_GRADIENT_SLIDE_HEIGHT			= 3;

	/** Vertical scrolling line scroll timer: the milliseconds of one line step; logicUpdate divides by it. */
	private static final int		VERTICAL_SCROLLING_LINE_DELAY			= 300;

	/**
	 * Vertical scroll direction of text screens, one of the SCROLLING_EVENT values. It is static,
	 * so every menu instance sees the same value; setScreen, setVisible and a pointer release
	 * clear it.
	 */
	public static int				smScrollingEvent;

	public static final int			sliderBallHeight						= 22;
	public static final int			sliderBallWidth							= 22;

	private static Font				smDefaultSelectionFont;
	/**
	 * Default image fonts, set by setDefaultImageFonts and passed to setImageFonts by each
	 * setScreen; a null default leaves that menu font as it was, so the defaults should be set
	 * before the first setScreen.
	 */
	private static ImageFont		smDefaultSelectionImageFont;
	private static Font				smDefaultTextFont;
	private static ImageFont		smDefaultTextImageFont;
	private static Font				smDefaultTitleBarFont;
	private static ImageFont		smDefaultTitleBarImageFont;

	/**
	 * Heights reserved above and below the item area when the items scroll, computed by
	 * setScrollArrowsDvc as the tallest arrow animation plus two ITEM_Y_MARGIN; they enter the
	 * layout at the next setSize.
	 */
	private static int				smScrollArrowDownSpace;
	private static int				smScrollArrowLeftSpace;
	private static int				smScrollArrowRightSpace;
	private static int				smScrollArrowUpSpace;

	/**
	 * Arrow sprites shared by every menu: animation 1 is the pressed or scrolling look and 0 the
	 * idle one. doDraw, key handling, pointer handling and logicUpdate on text screens use them
	 * directly, so setScrollArrowsDvc must run before any menu is used.
	 */
	private static SpriteObject		smScrollDownAnimations;
	private static Image			smScrollImage;
	private static SpriteObject		smScrollLeftAnimations;
	private static SpriteObject		smScrollRightAnimations;
	private static SpriteObject		smScrollUpAnimations;

	/** Fonts used by the ongoing splitString call. */
	private static Font				smSplitStringFont;
	/**
	 * splitString sets the font it used back to null when done, so each caller assigns the font
	 * right before the call.
	 */
	private static ImageFont		smSplitStringImageFont;

	/**
	 * Drag-scrolling gate shared by all menus: a pointer press that fires an item clears it and a
	 * pointer release sets it again, so the rest of that touch does not scroll a text screen.
	 */
	static boolean					scrollingEnabled						= true;

	private int						mBackgroundColor;
	private int						mBackgroundGradientColor;
	private int						mCurrentPage;
	private boolean					mEnableBackground;
	private boolean					mEnableBorders;
	private int						mEnsureScrollOnce;
	private boolean					mHasSeveralSubMenus;
	private boolean					mHasTitleBar;
	/**
	 * Menu height with the border thickness already removed by setSize; mWidth likewise.
	 */
	private int						mHeight;
	private int						mInputBoxHeight;
	private char[]					mInputChars;
	private int						mInputCursorBlinkTimer;
	private boolean					mInputEditing;
	private int[]					mInputItemMappingTypes;
	private StringBuffer[]			mInputItemTexts;
	private int						mInputKeyVariation;
	private int						mInputKeyVariationTimer;
	private boolean					mInputKeyVariationTimerShouldDecrease;
	private int						mInputPreviousKey;
	private int						mInputTextPosition;
	/**
	 * Alignment flags given to setScreen and applied to every item; bit 1 centers items and text
	 * lines horizontally, bit 2 centers the whole item list vertically when it fits.
	 */
	public int						mItemAlignment;
	private int[]					mItemAlignments;
	/**
	 * Visible height of the item area; mItemAreaX and mItemAreaY give its offset from the draw
	 * origin and mItemAreaWidth its width.
	 */
	public int						mItemAreaHeight;
	private int						mItemAreaWidth;
	public int						mItemAreaX;
	public int						mItemAreaY;

	/** Item x, y, width and height stored four values per item. */
	private int[]					mItemBounds;
	/**
	 * Text screens only: the number of wrapped lines that sit beside the item's icon and are
	 * therefore shortened by the icon width.
	 */
	private int[]					mItemCornerRows;
	/**
	 * Per item number sent as the second value of an item fire event.
	 */
	private int[]					mItemEvents;
	private Image[][]				mItemIcons;
	/**
	 * Width of the icon column of each item; on selection screens it is the same for all items.
	 */
	private int[]					mItemImageAreaWidths;
	private int[]					mItemMargins;
	/**
	 * Unsplit item text. Layout splits it into mItemTexts and then sets it to null, so later
	 * layout passes measure the stored lines rather than splitting the text again.
	 */
	private String[]				mItemSourceTexts;
	private SpriteObject[]			mItemSprites;
	private int[]					mItemStates;
	private int[]					mItemTextAreaWidths;
	public String[][]				mItemTexts;
	private String[]				mItemTitleBarSourceTexts;
	private String[][]				mItemTitleBarTexts;
	private int[]					mItemTypes;
	/**
	 * Origin used by the last doDraw, after the border shift and any vertical centering; pointer
	 * events are measured from it.
	 */
	private int						mLastDrawX;
	private int						mLastDrawY;
	private int						mMaxItemCount;
	/**
	 * Set while an event waits in mLastMenuEvent; keyEventOccurred drops new key events until
	 * logicUpdate has returned the waiting one and cleared this.
	 */
	private boolean					mNewMenuEventAvailable;
	private int[]					mPageBreaks;
	private int						mPageHeight;
	/**
	 * Screen rectangle and softkey bar height used by the layout: setScreen reads width, height
	 * and softkey height from Toolkit, and setScreenBounds can replace all five before setSize.
	 */
	private int						mScreenMaxHeight;
	private int						mScreenMaxWidth;
	private int						mScreenMinX;
	private int						mScreenMinY;
	private int						mScreenSoftkeyAreaHeight;
	/**
	 * 0 for a selection list, 1 for a text screen; other values draw no items and ignore up and
	 * down keys.
	 */
	private int						mScreenType;
	/**
	 * Margins around the item area, set by setStyle from the border flag.
	 */
	private int						mScreenXMargin;
	private int						mScreenYMargin;
	/**
	 * Scroll arrow centers relative to the draw origin, set by calculateItemLayout only in the
	 * pass that reserves arrow space.
	 */
	private int						mScrollArrowDownY;
	private int						mScrollArrowUpY;
	private int						mScrollArrowX;
	/**
	 * Height of all items stacked; scrolling, arrows and drag scrolling are active only while it
	 * exceeds mItemAreaHeight.
	 */
	private int						mScrollingAreaHeight;
	/**
	 * Milliseconds of held vertical scrolling not yet turned into whole steps; logicUpdate carries
	 * the remainder to the next frame.
	 */
	private int						mScrollingTimer;
	private int						mSelectedIndex;
	private int						mSelectedItemScrollingDirection;
	/**
	 * Horizontal scroll offset of the selected item's text; drawItemText clamps the shift it
	 * applies to the range 0 to the text overflow.
	 */
	private int						mSelectedItemScrollingOffset;
	private int						mSelectedItemUpdateTimer;
	private int						mSelectedItemVisibleLine;
	private Font					mSelectionFont;
	private int						mSelectionFontHeight;
	private ImageFont				mSelectionImageFont;
	/**
	 * Uniform row height of a selection list, also the unit setSelectedItem scrolls by.
	 */
	private int						mSelectionItemHeight;
	/**
	 * Whole rows that fit in the item area, computed by setSize for selection lists.
	 */
	private int						mSelectionItemsPerScreen;
	private boolean					mSeparateTitleBarBackground;
	private int[]					mSettingItemImageAreaWidths;
	private int[]					mSettingItemTextAreaWidths;
	/**
	 * Number of values of each slider or switch; key and pointer handling keep the value in
	 * mSettingItemValues between 0 and count - 1. Both arrays are shared by sliders and switches
	 * and made on the first such item after setScreen.
	 */
	private int[]					mSettingItemValueCounts;
	private int[]					mSettingItemValues;
	private int						mStyle;
	private MenuObject[]			mSubMenus;
	private Image[][]				mSwitchItemIcons;
	private SpriteObject[]			mSwitchItemSprites;
	private String[][]				mSwitchItemTexts;
	private int[][]					mTableItemColumnAlignments;
	private int[][]					mTableItemColumnWeights;
	private int[][]					mTableItemColumnWidths;
	private Image[][]				mTableItemIcons;
	private int[][]					mTableItemRowHeights;
	private String[][]				mTableItemSourceTexts;
	private SpriteObject[][]		mTableItemSprites;
	private String[][][]			mTableItemTexts;
	/**
	 * Scratch scroll state: updateTitleBar and updateItem copy their own timer, offset and
	 * direction in here, call updateHorizontalScrolling and copy the results back, so one routine
	 * serves the title bar and the selected item.
	 */
	private int						mTemporaryScrollingDirection;
	private int						mTemporaryScrollingOffset;
	private int						mTemporaryUpdateTimer;
	private int						mTemporaryVisibleLine;
	private int						mTextColor;
	private Font					mTextFont;
	private int						mTextFontHeight;
	private ImageFont				mTextImageFont;
	private int						mTitleBarAlignment;
	private int						mTitleBarBackgroundColor;
	private int						mTitleBarBackgroundGradientColor;
	private Font					mTitleBarFont;
	private int						mTitleBarFontHeight;
	private int						mTitleBarHeight;
	private Image					mTitleBarImage;
	private int						mTitleBarImageAreaWidth;
	private ImageFont				mTitleBarImageFont;
	private int						mTitleBarScrollingDirection;
	private int						mTitleBarScrollingOffset;
	private String					mTitleBarSourceText;
	private SpriteObject			mTitleBarSprite;
	private String[]				mTitleBarText;
	private int						mTitleBarTextAreaWidth;
	private int						mTitleBarUpdateTimer;
	private int						mTitleBarVisibleLine;
	private int						mTitleBarX;
	private boolean					mTitleBarsOnTop;
	/**
	 * Pixels of the item list scrolled above the item area; logicUpdate and dragging keep it
	 * between 0 and mScrollingAreaHeight - mItemAreaHeight.
	 */
	private int						mVerticalScrollingOffset;
	private int						mWidth;
	private int						mX;
	private int						mY;
	/**
	 * On text screens, stacks items with a fixed 5-pixel gap instead of rounding each to whole
	 * lines; setScreen clears it, so it is set after setScreen and before setSize.
	 */
	public boolean					mScoreCardScreen;
	/**
	 * Optional image drawn centered on the menu's horizontal middle at the top of the item area,
	 * shifted by imageTextX and imageTextY.
	 */
	public Image					imageText								= null;
	public int						imageTextX								= 0;
	public int						imageTextY								= 0;
	public int						mSelectedColor							= 0xab5019;

	/** Last menu event: [0] event type, [1] item event or key code. */
	private final int[]				mLastMenuEvent							= new int[ 2 ];
	/**
	 * Key codes of the left (0) and right (1) softkeys, -1 when unset; setScreen clears both and
	 * setSoftkey fills them.
	 */
	private final int[]				mSoftKeys								= new int[ 2 ];
	/**
	 * Pixels moved per vertical scroll step in logicUpdate.
	 */
	int								scrollSpeed								= 3;
	int								lastX									= -1;
	/**
	 * Last pointer y relative to the draw origin, so each drag event scrolls by the distance moved
	 * since the previous one.
	 */
	int								lastY									= -1;
	/**
	 * Screen x of the slider's value 0 position, written by drawSlider on every draw and read by
	 * pointer handling to map a touch to a value; with several sliders it holds the last one
	 * drawn.
	 */
	public int						sliderBallPosition						= 0;
	public int						sliderBallX								= 0;
	public int						sliderBallY								= 0;

	/**
	 * Places the item area and fills mItemBounds. Selection lists first get one icon size from the
	 * largest icon, sprite frame and switch value icon, then calculateItemSizes sets each item's
	 * width and height, centered items get their x, and the items are stacked top to bottom. The
	 * stacking loop runs once with the full height and, if the items overflow or at least three
	 * rows would still fit, once more with room for the scroll arrows, which also fixes the arrow
	 * positions.
	 */
	private void calculateItemLayout()
	{
		// Items start right under the title bar, or under the top margin when there is none; the
		// arrow pass adds the up arrow space to this.
		final int			topY					= mHasTitleBar ? mTitleBarHeight : mScreenYMargin;
		mItemAreaY = topY;
		final int			softKeyBarY				= mScreenMinY + mScreenMaxHeight - mScreenSoftkeyAreaHeight;
		final int			menuBottom				= mY + mHeight;
		// Item area height is the lower of the space to the menu's bottom margin and the space to
		// the softkey bar. Example: mY 0, mHeight 300, margin 8, title bar 30, a 320 high screen
		// with a 40 pixel softkey bar gives min(262, 250) = 250.
		final int			menuAreaHeight			= Math.min( menuBottom - mItemAreaY - mScreenYMargin, softKeyBarY - mItemAreaY );
		// Same limit with both arrow spaces taken off; with 20 pixels for each arrow the example
		// above gives min(272, 280) - 30 - 20 = 222.
		final int			scrollAreaHeight		= Math.min( menuBottom - mScreenYMargin - smScrollArrowDownSpace, softKeyBarY ) - mItemAreaY - smScrollArrowUpSpace;
		int					maxItemIconWidth		= 0;
		// Selection rows are never shorter than 44 pixels, even without icons.
		int					maxItemIconHeight		= 44;
		boolean				containsSettingItem		= false;
		// Icon sizes are unified only for selection menus.
		if ( mScreenType == 0 )
		{
			for ( int index = 0; index < mMaxItemCount; ++index )
			{
				final Image[]		itemIconArray	= mItemIcons[ index ];
				if ( itemIconArray != null )
				{
					for ( int iconIndex = 0; iconIndex < itemIconArray.length; ++iconIndex )
					{
						if ( itemIconArray[ iconIndex ] != null )
						{
							maxItemIconWidth = Math.max( maxItemIconWidth, itemIconArray[ iconIndex ].getWidth() + ( ITEM_X_MARGIN << 1 ) );
							maxItemIconHeight = Math.max( maxItemIconHeight, itemIconArray[ iconIndex ].getHeight() + ( ITEM_Y_MARGIN << 1 ) );
						}
					}
				}
				final SpriteObject	itemSprite		= mItemSprites[ index ];
				if ( itemSprite != null )
				{
					// Measure every animation of the sprite.
					for ( int animationIndex = 0; animationIndex < itemSprite.getAnimationCount(); ++animationIndex )
					{
						// Measuring switches the sprite to each animation in turn and leaves it on
						// the last one; drawItemIcon sets the animation it needs before drawing.
						itemSprite.setAnimation( animationIndex, -1, true );
						maxItemIconWidth = Math.max( maxItemIconWidth, itemSprite.getWidth() + ( ITEM_X_MARGIN << 1 ) );
						maxItemIconHeight = Math.max( maxItemIconHeight, itemSprite.getHeight() + ( ITEM_Y_MARGIN << 1 ) );
					}
				}

				// Contains item that needs extra space for the values.
				containsSettingItem |= mItemTypes[ index ] == ITEM_TYPE_SLIDER || mItemTypes[ index ] == ITEM_TYPE_SWITCH;
				// Get larger item height by setting item image icons
				if ( mItemTypes[ index ] == ITEM_TYPE_SWITCH )
				{
					final Image[]	switchItemIcons	= mSwitchItemIcons[ index ];
					if ( switchItemIcons != null )
					{
						for ( int switchItemIndex = 0; switchItemIndex < switchItemIcons.length; ++switchItemIndex )
						{
							if ( switchItemIcons[ switchItemIndex ] != null )
							{
								maxItemIconHeight = Math.max( maxItemIconHeight, switchItemIcons[ switchItemIndex ].getHeight() + ( ITEM_Y_MARGIN << 1 ) );
							}
						}
					}
					if ( mSwitchItemSprites != null )
					{
						final SpriteObject	switchItemSprite	= mSwitchItemSprites[ index ];
						if ( switchItemSprite != null )
						{
							for ( int animationIndex = 0; animationIndex < switchItemSprite.getAnimationCount(); ++animationIndex )
							{
								switchItemSprite.setAnimation( animationIndex, -1, true );
								maxItemIconHeight = Math.max( maxItemIconHeight, switchItemSprite.getHeight() + ( ITEM_Y_MARGIN << 1 ) );
							}
						}
					}
				}
			}
		}
		// Bounds and area widths are made new on every layout, so every setSize rebuilds them from
		// the current item data.
		mItemBounds = new int[ mMaxItemCount * 4 ];
		mItemImageAreaWidths = new int[ mMaxItemCount ];
		mItemTextAreaWidths = new int[ mMaxItemCount ];

		if ( mScreenType == 1 )
		{
			mItemCornerRows = new int[ mMaxItemCount ];
		}
		// Setting item widths are only made when a selection list holds a slider or switch.
		if ( containsSettingItem )
		{
			mSettingItemImageAreaWidths = new int[ mMaxItemCount ];
			mSettingItemTextAreaWidths = new int[ mMaxItemCount ];
		}
		if ( mScreenType == 0 )
		{
			// Example: a 16-pixel font with icons up to 40 pixels gives max(44, 18) = 44, since
			// the icon height started at 44.
			mSelectionItemHeight = Math.max( maxItemIconHeight, mSelectionFontHeight + ( ITEM_Y_MARGIN << 1 ) );
		}
		calculateItemSizes( maxItemIconWidth, maxItemIconHeight );
		// Center items horizontally when requested.
		for ( int index = 0; index < mMaxItemCount; ++index )
		{
			if ( ( ENABLE_EXTENDED_ITEM_PARAMETERS ? ( mItemAlignments[ index ] & 1 ) : ( mItemAlignment & 1 ) ) != 0 )
			{
				// The shift binds after the subtraction, so x is half the spare width: a 228 wide
				// area and a 100 wide item give x 64.
				mItemBounds[ index * 4 + BOUNDS_X ] = mItemAreaWidth - mItemBounds[ index * 4 + BOUNDS_WIDTH ] >> 1;
			}
		}
		// The layout is calculated again with scroll arrows when the items need scrolling.
		boolean					enableItemScrolling		= false;
		// The first pass uses the full height. A second pass reserves arrow space when the items
		// overflow, or when a selection list fits three or more rows or a text screen three or
		// more lines in the reduced height; the second pass always ends the loop, so at most two
		// passes run.
		do
		{
			if ( enableItemScrolling )
			{
				mItemAreaY = smScrollArrowUpSpace + topY;
				mItemAreaHeight = scrollAreaHeight;
				// Arrows sit on the horizontal middle of the menu, centered in their reserved
				// bands above and below the item area.
				mScrollArrowX = mWidth >> 1;
				mScrollArrowUpY = mItemAreaY - ( smScrollArrowUpSpace >> 1 );
				mScrollArrowDownY = mItemAreaY + mItemAreaHeight + ( smScrollArrowDownSpace >> 1 );
			}
			else
			{
				mItemAreaHeight = menuAreaHeight;
			}
			// Text screens use an item area height that is a multiple of the line height.
			if ( mScreenType == 1 )
			{
				// Text screens lose one pixel at the top and bottom, then cut the height to whole
				// lines and split the leftover evenly above. Example: 250 becomes 248, lines of 16
				// + 4 = 20 leave 8, so the area moves down 4 and ends up 240 high.
				++mItemAreaY;
				mItemAreaHeight -= 2;

				final int		spaceBetweenLines	= mTextFontHeight + TEXT_LINE_Y_MARGIN;
				mItemAreaY += ( mItemAreaHeight % spaceBetweenLines ) >> 1;
				mItemAreaHeight = spaceBetweenLines * ( mItemAreaHeight / spaceBetweenLines );
			}
			int currentOffset = 0;
			for ( int index = 0; index < mMaxItemCount; ++index )
			{
				mItemBounds[ index * 4 + BOUNDS_Y ] = currentOffset;
				currentOffset += mItemBounds[ index * 4 + BOUNDS_HEIGHT ];
				// Score card screens add a fixed 5-pixel gap after each item; other text screens
				// round up to the next whole line, e.g. 45 with 20-pixel lines becomes ((45 - 1) /
				// 20 + 1) * 20 = 60 while 40 stays 40. Nothing is added while only zero-height
				// items have been stacked.
				if ( mScreenType == 1 && currentOffset != 0 )
				{
					if ( mScoreCardScreen )
					{
						currentOffset += TEXT_LINE_Y_MARGIN + 1;
					}
					else
					{
						// Align to the next full line.
						currentOffset = ( ( currentOffset - 1 ) / ( mTextFontHeight + TEXT_LINE_Y_MARGIN ) + 1 ) * ( mTextFontHeight + TEXT_LINE_Y_MARGIN );
					}
				}
			}
			if ( mMaxItemCount > 0 )
			{
				// The list height is the bottom of the last slot, empty or not; with no items the
				// previous value stays.
				mScrollingAreaHeight = mItemBounds[ ( mMaxItemCount - 1 ) * 4 + BOUNDS_Y ] + mItemBounds[ ( mMaxItemCount - 1 ) * 4 + BOUNDS_HEIGHT ];
			}
			if ( enableItemScrolling )
			{
				enableItemScrolling = false;
			}
			else if ( mScrollingAreaHeight > mItemAreaHeight )
			{
				enableItemScrolling = true;
			}
			else if ( mScreenType == 0 && scrollAreaHeight / mSelectionItemHeight >= 3 )
			{
				enableItemScrolling = true;
			}
			else if ( mScreenType == 1 && scrollAreaHeight / ( mTextFontHeight + TEXT_LINE_Y_MARGIN ) >= 3 )
			{
				enableItemScrolling = true;
			}
		}
		while ( enableItemScrolling );
	}

	/**
	 * Sets the width and height of every item in mItemBounds along with its icon and text area
	 * widths. Width is built up from the setting value area, the icon column on selection lists,
	 * and the text; sliders and switches then take the whole area width. On text screens source
	 * text is wrapped to the width left, with the first lines narrowed beside the icon.
	 */
	private void calculateItemSizes( final int param_maxItemIconWidth, final int param_maxItemIconHeight )
	{
		for ( int itemIndex = 0; itemIndex < mMaxItemCount; ++itemIndex )
		{
			if ( mItemTypes != null && mItemTypes[ itemIndex ] == ITEM_TYPE_TABLE )
			{
				// Table item sizes are calculated separately.
				continue;
			}
			int			totalWidth			= 0;
			int			cornerRows			= 0;
			int			itemIconWidth		= 0;
			int			itemHeight		= 0;
			int			itemIconCornerWidth	= 0;

			// Text screens size the icon from the first entry of the icon array, and a sprite
			// replaces that when both exist; selection lists use the uniform size from
			// calculateItemLayout.
			if ( mScreenType != 0 )
			{
				if ( mItemIcons != null && mItemIcons[ itemIndex ] != null )
				{
					itemIconWidth = mItemIcons[ itemIndex ][ 0 ].getWidth() + ( ITEM_X_MARGIN << 1 );
					itemHeight = mItemIcons[ itemIndex ][ 0 ].getHeight();
				}
				if ( mItemSprites != null && mItemSprites[ itemIndex ] != null )
				{
					itemIconWidth = mItemSprites[ itemIndex ].getWidth() + ( ITEM_X_MARGIN << 1 );
					itemHeight = mItemSprites[ itemIndex ].getHeight();
				}
			}
			else
			{
				// ensure the uniform width and height for icons within a selection menu
				itemIconWidth = param_maxItemIconWidth;
				itemHeight = param_maxItemIconHeight;
			}
			if ( mItemImageAreaWidths != null )
			{
				mItemImageAreaWidths[ itemIndex ] = itemIconWidth;
			}
			if ( mItemTypes[ itemIndex ] == ITEM_TYPE_SWITCH )
			{
				// Switch value area: widest value icon or sprite frame plus margins, then widest
				// value text in the selection font plus margins.
				int		maxIconWidth				= 0;
				int		maxTextLength				= 0;
				// find out the max size of icons from the whole set of values
				if ( mSwitchItemIcons != null )
				{
					final Image[]	switchItemIconStateArray	= mSwitchItemIcons[ itemIndex ];
					if ( switchItemIconStateArray != null )
					{
						for ( int iconIndex = 0; iconIndex < switchItemIconStateArray.length; ++iconIndex )
						{
							if ( switchItemIconStateArray[ iconIndex ] != null )
							{
								maxIconWidth = Math.max( maxIconWidth, switchItemIconStateArray[ iconIndex ].getWidth() + ( ITEM_X_MARGIN << 1 ) );
							}
						}
					}
				}
				if ( mSwitchItemSprites != null )
				{
					final SpriteObject	switchItemSprite	= mSwitchItemSprites[ itemIndex ];
					if ( switchItemSprite != null )
					{
						for ( int animationIndex = 0; animationIndex < switchItemSprite.getAnimationCount(); ++animationIndex )
						{
							switchItemSprite.setAnimation( animationIndex, -1, true );
							maxIconWidth = Math.max( maxIconWidth, switchItemSprite.getWidth() + ( ITEM_X_MARGIN << 1 ) );
						}
					}
				}
				if ( mSettingItemImageAreaWidths != null )
				{
					mSettingItemImageAreaWidths[ itemIndex ] = maxIconWidth;
				}
				if ( mSwitchItemTexts != null && mSwitchItemTexts[ itemIndex ] != null )
				{
					// Locate max text to find needed width for it.
					for ( int switchItemTextIndex = 0; switchItemTextIndex < mSwitchItemTexts[ itemIndex ].length; ++switchItemTextIndex )
					{
						final String	switchItemText	= mSwitchItemTexts[ itemIndex ][ switchItemTextIndex ];

						if ( switchItemText != null )
						{
							maxTextLength = Math.max( maxTextLength, mSelectionImageFont.stringWidth( switchItemText ) );
						}
					}
					maxTextLength += ITEM_X_MARGIN << 1;
				}
				mSettingItemTextAreaWidths[ itemIndex ] = maxTextLength;
				totalWidth += maxIconWidth + maxTextLength;
			}
			// Check whether item is slider style item
			if ( mItemTypes[ itemIndex ] == ITEM_TYPE_SLIDER )
			{
				// Slider width for n positions is (n - 2) * 7 + 6 + 8, one six-pixel section plus
				// gap per step and the margins; 5 positions give 21 + 6 + 8 = 35.
				final int	sliderWidth	= ( mSettingItemValueCounts[ itemIndex ] - 2 ) * ( SLIDER_SECTION_WIDTH + 1 ) + SLIDER_SECTION_WIDTH + ( ITEM_X_MARGIN << 1 );
				mSettingItemImageAreaWidths[ itemIndex ] = sliderWidth;
				mSettingItemTextAreaWidths[ itemIndex ] = 0;
				totalWidth += sliderWidth;
			}

			if ( mScreenType == 1 )
			{
				// Text lines next to the icon are shortened by the icon width.
				if ( mItemIcons != null && mItemIcons[ itemIndex ] != null )
				{
					itemIconCornerWidth = mItemIcons[ itemIndex ][ 0 ].getWidth() + ( ITEM_X_MARGIN << 1 );
					// Lines beside the icon, rounding up: a 30-pixel icon with 20-pixel lines
					// covers (29 / 20) + 1 = 2 lines.
					cornerRows = ( ( mItemIcons[ itemIndex ][ 0 ].getHeight() - 1 ) / ( mTextFontHeight + TEXT_LINE_Y_MARGIN ) ) + 1;
				}
				if ( mItemSprites != null && mItemSprites[ itemIndex ] != null )
				{
					itemIconCornerWidth = mItemSprites[ itemIndex ].getWidth() + ( ITEM_X_MARGIN << 1 );
					cornerRows = ( ( mItemSprites[ itemIndex ].getHeight() - 1 ) / ( mTextFontHeight + TEXT_LINE_Y_MARGIN ) ) + 1;
				}
				mItemCornerRows[ itemIndex ] = cornerRows;
			}

			if ( mScreenType == 0 )
			{
				totalWidth += itemIconWidth;
			}
			// Finally calculate text size.
			String[]	itemStringArray			= null;
			String		itemSourceText			= null;
			if ( mItemTexts != null )
			{
				itemStringArray = mItemTexts[ itemIndex ];
			}
			if ( mItemSourceTexts != null )
			{
				itemSourceText = mItemSourceTexts[ itemIndex ];
			}
			// Create split strings in case source text is presented.
			if ( itemSourceText != null )
			{
				if ( mScreenType != 0 )
				{
					// Wrapping width is the item area less margins and whatever width the setting
					// areas already took.
					final int	maxStringWidth	= mItemAreaWidth - ( ITEM_X_MARGIN << 1 ) - totalWidth;
					// Screen type is not 0 inside this branch, so the text font is the one chosen.
					smSplitStringImageFont = mScreenType == 0 ? mSelectionImageFont : mTextImageFont;
					itemStringArray = splitString( itemSourceText, maxStringWidth, itemIconCornerWidth, cornerRows, true );
				}
				else
				{
					// Selection lists keep the text as one line; drawItemText scrolls it
					// horizontally when it is too wide.
					itemStringArray = new String[] { itemSourceText };
				}
			}
			if ( itemStringArray != null )
			{
				int textPixelLength = 0;
				for ( int stringArrayIndex = 0; stringArrayIndex < itemStringArray.length; ++stringArrayIndex )
				{
					final String	textLine		= itemStringArray[ stringArrayIndex ];
					int				currentLength;

					if ( mScreenType != 0 )
					{
						currentLength = mTextImageFont.stringWidth( textLine );
					}
					else
					{
						currentLength = mSelectionImageFont.stringWidth( textLine );
					}
					//In corner rows we have icons so add them up
					if ( stringArrayIndex < cornerRows )
					{
						currentLength += itemIconCornerWidth;
					}
					textPixelLength = Math.max( textPixelLength, currentLength );
				}
				// The widest line, with corner lines counting the icon, is capped at the width
				// still free, then margins are added.
				textPixelLength = Math.min( textPixelLength, mItemAreaWidth - totalWidth - ( ITEM_X_MARGIN << 1 ) );
				mItemTextAreaWidths[ itemIndex ] = textPixelLength + ( ITEM_X_MARGIN << 1 );
				//Increase totalWidth with amount of width used for text.
				totalWidth += mItemTextAreaWidths[ itemIndex ];
				// Text screens need fontHeight + 4 per line, e.g. 3 lines of a 16-pixel font give
				// 60; selection lists need one line plus 2. An icon taller than that wins.
				itemHeight = Math.max( itemHeight, mScreenType != 0 ? mTextFontHeight * itemStringArray.length + itemStringArray.length * TEXT_LINE_Y_MARGIN : mSelectionFontHeight + ( ITEM_Y_MARGIN << 1 ) );
				// Source text is no longer needed once it has been split.
				mItemSourceTexts[ itemIndex ] = null;
				mItemTexts[ itemIndex ] = itemStringArray;
			}
			else if ( ( mItemIcons == null || mItemIcons[ itemIndex ] == null ) && mItemSprites[ itemIndex ] == null )
			{
				itemHeight = 0;
			}
			// Icon-only items on text screens are as wide as their icon column.
			if ( mScreenType == 1 && itemStringArray == null )
			{
				totalWidth += itemIconWidth;
			}
			if ( mItemTypes[ itemIndex ] == ITEM_TYPE_SWITCH || mItemTypes[ itemIndex ] == ITEM_TYPE_SLIDER )
			{
				totalWidth = mItemAreaWidth;
			}
			if ( mScreenType == 0 && itemHeight > 0 )
			{
				itemHeight = mSelectionItemHeight;
			}
			mItemBounds[ itemIndex * 4 + BOUNDS_WIDTH ] = totalWidth;
			mItemBounds[ itemIndex * 4 + BOUNDS_HEIGHT ] = itemHeight;
		}
	}

	private void calculateTableItemLayout( final int param_index )
	{
		final int			tableWidth		= mItemAreaWidth - ( ITEM_X_MARGIN << 1 );
		final int[]			columnWeights	= mTableItemColumnWeights[ param_index ];
		final int			numColumns		= columnWeights.length;
		int					numCells		= 0;
		if ( mTableItemSourceTexts[ param_index ] != null )
		{
			numCells = mTableItemSourceTexts[ param_index ].length;
		}
		else if ( mTableItemIcons[ param_index ] != null )
		{
			numCells = mTableItemIcons[ param_index ].length;
		}
		else if ( mTableItemSprites[ param_index ] != null )
		{
			numCells = mTableItemSprites[ param_index ].length;
		}
		final int			numRows			= numCells / numColumns;
		final int[]			columnWidths	= new int[ numColumns ];
		final int[]			rowHeights		= new int[ numRows ];
		final String[][]	cellTexts		= new String[ numCells ][];
		mTableItemColumnWidths[ param_index ] = columnWidths;
		mTableItemRowHeights[ param_index ] = rowHeights;
		mTableItemTexts[ param_index ] = cellTexts;
		// Compact columns take the width of their widest content.
		int					weightedWidth	= tableWidth;
		for ( int column = 0; column < numColumns; ++column )
		{
			if ( columnWeights[ column ] == TABLE_COLUMN_WEIGHT_COMPACT )
			{
				int maxWidth = 0;
				for ( int cell = column; cell < numCells; cell += numColumns )
				{
					if ( mTableItemSourceTexts[ param_index ] != null && mTableItemSourceTexts[ param_index ][ cell ] != null )
					{
						final String text = mTableItemSourceTexts[ param_index ][ cell ];
						maxWidth = Math.max( maxWidth, mTextImageFont.stringWidth( text ) );
						cellTexts[ cell ] = new String[] { text };
					}
					if ( mTableItemIcons[ param_index ] != null && mTableItemIcons[ param_index ][ cell ] != null )
					{
						maxWidth = Math.max( maxWidth, mTableItemIcons[ param_index ][ cell ].getWidth() );
					}
					if ( mTableItemSprites[ param_index ] != null && mTableItemSprites[ param_index ][ cell ] != null )
					{
						maxWidth = Math.max( maxWidth, mTableItemSprites[ param_index ][ cell ].getWidth() );
					}
				}
				columnWidths[ column ] = maxWidth + ( TABLE_CELL_X_BORDER << 1 );
				weightedWidth -= columnWidths[ column ];
			}
		}
		// Weighted columns share the remaining width by percentage.
		for ( int column = 0; column < numColumns; ++column )
		{
			if ( columnWeights[ column ] != TABLE_COLUMN_WEIGHT_COMPACT )
			{
				columnWidths[ column ] = columnWeights[ column ] * weightedWidth / 100;
			}
		}
		// Rounding leftovers go to the last column.
		int remainingWidth = tableWidth;
		for ( int column = 0; column < numColumns; ++column )
		{
			remainingWidth -= columnWidths[ column ];
		}
		columnWidths[ numColumns - 1 ] += remainingWidth;
		int totalHeight = 0;
		int cell = 0;
		for ( int row = 0; row < numRows; ++row )
		{
			int rowHeight = 0;
			for ( int column = 0; column < numColumns; ++column, ++cell )
			{
				if ( columnWeights[ column ] != TABLE_COLUMN_WEIGHT_COMPACT )
				{
					final int textWidth = columnWidths[ column ] - ( TABLE_CELL_X_BORDER << 1 );
					if ( mTableItemSourceTexts[ param_index ] != null && mTableItemSourceTexts[ param_index ][ cell ] != null )
					{
						mTableItemTexts[ param_index ][ cell ] = splitString( mTableItemSourceTexts[ param_index ][ cell ], mTextImageFont, textWidth );
					}
				}
				if ( mTableItemSprites[ param_index ] != null && mTableItemSprites[ param_index ][ cell ] != null )
				{
					rowHeight = Math.max( rowHeight, mTableItemSprites[ param_index ][ cell ].getHeight() );
				}
				else if ( mTableItemIcons[ param_index ] != null && mTableItemIcons[ param_index ][ cell ] != null )
				{
					rowHeight = Math.max( rowHeight, mTableItemIcons[ param_index ][ cell ].getHeight() );
				}
				else if ( mTableItemSourceTexts[ param_index ] != null && mTableItemSourceTexts[ param_index ][ cell ] != null )
				{
					rowHeight = Math.max( rowHeight, mTableItemTexts[ param_index ][ cell ].length * mTextFontHeight );
				}
			}
			// Round row height up to full text lines.
			final int lineHeight = mTextFontHeight + TEXT_LINE_Y_MARGIN;
			final int alignedRowHeight = ( ( rowHeight + TEXT_LINE_Y_MARGIN - 1 ) / lineHeight + 1 ) * lineHeight;
			mTableItemRowHeights[ param_index ][ row ] = alignedRowHeight;
			totalHeight += alignedRowHeight;
		}
		mItemBounds[ param_index * 4 + BOUNDS_WIDTH ] = tableWidth + ( ITEM_X_MARGIN << 1 );
		mItemBounds[ param_index * 4 + BOUNDS_HEIGHT ] = totalHeight;
	}

	/**
	 * Sizes the title bar: its height fits the font or the icon, its text area is the text width
	 * capped to what is left beside the icon, and mTitleBarX places the whole bar by the alignment
	 * flags. The source text becomes a one-line array and is then set to null, so later layouts
	 * measure that same line.
	 */
	private void calculateTitleBarLayout()
	{
		if ( mHasTitleBar )
		{
			int itemIconWidth;
			int itemIconHeight;

			if ( mTitleBarImage != null )
			{
				itemIconWidth = mTitleBarImage.getWidth() + ( ITEM_X_MARGIN << 1 );
				itemIconHeight = mTitleBarImage.getHeight();
			}
			else
			{
				itemIconHeight = 0;
				itemIconWidth = 0;
			}
			if ( mTitleBarSprite != null )
			{
				itemIconWidth = mTitleBarSprite.getWidth() + ( ITEM_X_MARGIN << 1 );
				itemIconHeight = mTitleBarSprite.getHeight();
			}
			mTitleBarImageAreaWidth = itemIconWidth;
			// Example: a 16-pixel font and a 24-pixel icon give 24 + 2 = 26.
			mTitleBarHeight = Math.max( mTitleBarFontHeight, itemIconHeight ) + ( ITEM_Y_MARGIN << 1 );

			// Title bars drawn on top of the screen span the screen width, others the menu width.
			final int titleBarAreaWidth = mTitleBarsOnTop ? mScreenMaxWidth : mWidth;
			if ( mTitleBarSourceText != null )
			{
				mTitleBarText = new String[] { mTitleBarSourceText };
			}

			int maxStringLength;
			boolean lineCreated;
			if ( mTitleBarText != null )
			{
				maxStringLength = 0;
				for ( int titleLinesIndex = 0; titleLinesIndex < mTitleBarText.length; ++titleLinesIndex )
				{
					maxStringLength = Math.max( maxStringLength, mTitleBarImageFont.stringWidth( mTitleBarText[ titleLinesIndex ] ) );
				}
				mTitleBarSourceText = null;
				lineCreated = true;
			}
			else
			{
				lineCreated = false;
				maxStringLength = 0;
			}
			int totalWidth = itemIconWidth;
			if ( lineCreated )
			{
				// Example: area 240, icon column 32 and a 300 pixel text give min(300, 200) + 8 =
				// 208, and the rest of the text scrolls horizontally.
				mTitleBarTextAreaWidth = Math.min( maxStringLength, titleBarAreaWidth - itemIconWidth - ( ITEM_X_MARGIN << 1 ) ) + ( ITEM_X_MARGIN << 1 );
				totalWidth += mTitleBarTextAreaWidth;
			}
			else
			{
				mTitleBarTextAreaWidth = 0;
			}
			mTitleBarX = 0;
			// Bit 1 centers the bar in its area; the right flag aligns it to the menu width.
			if ( ( mTitleBarAlignment & 1 ) != 0 )
			{
				mTitleBarX = ( titleBarAreaWidth - totalWidth ) >> 1;
			}
			else if ( ( mTitleBarAlignment & ALIGNMENT_RIGHT ) != 0 )
			{
				mTitleBarX = mWidth - totalWidth;
			}
		}
		else
		{
			mTitleBarHeight = 0;
		}
	}

	/**
	 * Event type 1 means an item fired; the stored event then carries the item's event number,
	 * whereas type 0 carries a key code.
	 */
	private static final int createItemEvent()
	{
		return 1;
	}

	/**
	 * Draws fixed resource images at fixed positions whatever rectangle is passed; the clip doDraw
	 * sets keeps them inside the background area.
	 */
	private void drawBackground( Graphics param_g, int param_x, int param_y, int param_width, int param_height )
	{
		param_g.drawImage( Toolkit.getImage( ResourceIDs.RID_MAIN_MENU_BACKGROUND ), 0, 0, Graphics.TOP | Graphics.LEFT );
		param_g.drawImage( Toolkit.getImage( ResourceIDs.RID_QUERY_SOUND_BACKGROUND ), 100, 60, Graphics.TOP | Graphics.LEFT );
		param_g.drawImage( Toolkit.getImage( ResourceIDs.RID_QUERY_SOUND_TEXT ), 100, 60, Graphics.TOP | Graphics.LEFT );
	}

	/**
	 * Draws a 4-pixel frame: black outlines at insets 0, 1 and 3 and a background-colored outline
	 * at inset 2. The clip is opened to the whole screen first because the frame lies outside the
	 * clip doDraw set for the background, and the old clip is put back after.
	 */
	private void drawBorders( Graphics g, int x, int y, int width, int height )
	{
		final int clipX = g.getClipX();
		final int clipY = g.getClipY();
		final int clipWidth = g.getClipWidth();
		final int clipHeight = g.getClipHeight();
		g.setClip( mScreenMinX, mScreenMinY, mScreenMaxWidth, mScreenMaxHeight );
		g.setColor( 0 );
		g.drawRect( x, y, width - 1, height - 1 );
		g.drawRect( x + 1, y + 1, width - 3, height - 3 );
		g.drawRect( x + 3, y + 3, width - 7, height - 7 );
		g.setColor( mBackgroundColor );
		g.drawRect( x + 2, y + 2, width - 5, height - 5 );
		g.setClip( clipX, clipY, clipWidth, clipHeight );
	}

	private void drawExampleHorizontalArrowsScreen( Graphics g, int x, int y )
	{
	}

	/**
	 * Fills bands of param_bandHeight rows, each in one color interpolated between the two
	 * colors, with the last band cut to fit. When the colors differ, param_height must be at least
	 * 2 because of the division by param_height - 1, and param_bandHeight must be positive for
	 * the loop to advance. Equal colors give one plain fill.
	 */
	public static void drawGradientRect( Graphics param_g, int param_x, int param_y, int param_width, int param_height, int param_upColor, int param_downColor, int param_bandHeight )
	{
		if ( param_upColor != param_downColor )
		{
			int startRed, startGreen, startBlue, deltaBlue, deltaRed, deltaGreen;
			// Separate starting point color channels.
			startRed = ( param_upColor & 0xff0000 ) >> 16;
			startGreen = ( param_upColor & 0x00ff00 ) >> 8;
			startBlue = ( param_upColor & 0x0000ff );
			// Channel differences between ending and starting colors.
			deltaRed = ( ( param_downColor & 0xff0000 ) >> 16 ) - startRed;
			deltaGreen = ( ( param_downColor & 0x00ff00 ) >> 8 ) - startGreen;
			deltaBlue = ( param_downColor & 0x0000ff ) - startBlue;

			for ( int drawnLength = 0; drawnLength < param_height; drawnLength += param_bandHeight )
			{
				if ( drawnLength + param_bandHeight > param_height )
				{
					param_bandHeight = param_height - drawnLength;
				}

				// Each band's color is taken at its top row, so the last band stays short of the
				// end color. Example: 0x000000 to 0xff0000 over 11 rows in bands of 3 gives red 0,
				// 76, 153 and 229 at rows 0, 3, 6 and 9, the last band cut to 2 rows.
				final int currentRed = startRed + ( ( drawnLength * deltaRed ) / ( param_height - 1 ) );
				final int currentGreen = startGreen + ( ( drawnLength * deltaGreen ) / ( param_height - 1 ) );
				final int currentBlue = startBlue + ( ( drawnLength * deltaBlue ) / ( param_height - 1 ) );
				param_g.setColor( currentRed, currentGreen, currentBlue );
				param_g.fillRect( param_x, param_y + drawnLength, param_width, param_bandHeight );
			}
		}
		else
		{
			param_g.setColor( param_upColor );
			param_g.fillRect( param_x, param_y, param_width, param_height );
		}
	}

	private void drawInput( Graphics g, int x, int y, int width, int height, int scrollingWidth )
	{
	}

	/**
	 * Draws one item at absolute coordinates: the icon in its column, the text beside it, and a
	 * switch value or slider when the type has one. On text screens with text, the text area
	 * starts at x and drawItemText indents the lines beside the icon itself.
	 */
	private void drawItem( Graphics g, int index, int x, int y, int width, int height, int offsetX )
	{
		final int textWidth = mItemTextAreaWidths[ index ];
		// On text screens the text starts next to the icon only through the corner rows.
		final int textOffset = mScreenType == 1 && textWidth > 0 ? 0 : mItemImageAreaWidths[ index ];

		drawItemIcon( g, index, x, y, mItemImageAreaWidths[ index ], height );
		drawItemText( g, index, x + textOffset, y, textWidth, height );

		if ( mItemTypes[ index ] == ITEM_TYPE_SWITCH )
		{
			drawSwitch( g, index, x, y, width, height );
		}
		if ( mItemTypes[ index ] == ITEM_TYPE_SLIDER )
		{
			drawSlider( g, index, x, y, width, height );
		}
	}

	/**
	 * Draws the title bar or an item icon, image and sprite alike, centered in the given width.
	 * Selection list items pick the icon state from selection, lock and a zero setting value;
	 * title bars and text screens use the not-selected state.
	 */
	private void drawItemIcon( Graphics g, int index, int x, int y, int width, int height )
	{
		final boolean titleBar = index == ITEM_INDEX_TITLE_BAR;
		int animation;
		if ( !titleBar && mScreenType != 1 )
		{
			if ( mItemStates[ index ] == ITEM_STATE_NORMAL )
			{
				animation = ( mSelectedIndex == index ) ? ITEM_ICON_INDEX_SELECTED : ITEM_ICON_INDEX_NOT_SELECTED;
			}
			else
			{
				animation = ITEM_ICON_INDEX_LOCKED;
			}
			// Setting items with value zero use the off icon.
			if ( ( mItemTypes[ index ] == ITEM_TYPE_SWITCH || mItemTypes[ index ] == ITEM_TYPE_SLIDER ) && mSettingItemValues[ index ] == 0 )
			{
				animation = ITEM_ICON_INDEX_SETTING_OFF;
			}
		}
		else
		{
			animation = ITEM_ICON_INDEX_NOT_SELECTED;
		}
		Image icon = null;
		if ( titleBar )
		{
			icon = mTitleBarImage;
		}
		else if ( mItemIcons[ index ] != null )
		{
			icon = mItemIcons[ index ][ animation ];
		}
		if ( icon != null )
		{
			final int iconX = ( ( width - icon.getWidth() ) >> 1 ) + x;
			int iconY;
			// Vertically center the icon inside its corner rows.
			if ( !titleBar && mScreenType != 0 && mItemTexts[ index ] != null && mItemTexts[ index ].length > mItemCornerRows[ index ] )
			{
				// Example: 2 corner lines of 20 pixels give a corner height of 36, so a 30-pixel
				// icon sits (36 - 30) / 2 = 3 below y, while a 40-pixel icon uses 40 and sits at
				// y. Icons of items whose text fits beside them are drawn at y.
				final int cornerHeight = mItemCornerRows[ index ] * ( mTextFontHeight + TEXT_LINE_Y_MARGIN ) - TEXT_LINE_Y_MARGIN;
				iconY = ( ( icon.getHeight() > cornerHeight ? cornerHeight + TEXT_LINE_Y_MARGIN : cornerHeight ) - icon.getHeight() >> 1 ) + y;
			}
			else
			{
				iconY = y;
			}
			g.drawImage( icon, iconX, iconY, Graphics.TOP | Graphics.LEFT );
		}
		final SpriteObject itemSprite = titleBar ? mTitleBarSprite : mItemSprites[ index ];
		if ( itemSprite != null )
		{
			if ( animation != itemSprite.getCurrentAnimationIndex() )
			{
				itemSprite.setAnimation( animation, -1, true );
			}

			final int spriteX = ( ( width - itemSprite.getWidth() ) >> 1 ) + x;

			if ( !titleBar && mScreenType != 0 && mItemTexts[ index ] != null && mItemTexts[ index ].length > mItemCornerRows[ index ] )
			{
				final int cornerHeight = mItemCornerRows[ index ] * ( mTextFontHeight + TEXT_LINE_Y_MARGIN ) - TEXT_LINE_Y_MARGIN;
				// y is moved here for the sprite only; the image icon has already been drawn.
				y = ( ( itemSprite.getHeight() > cornerHeight ? cornerHeight + TEXT_LINE_Y_MARGIN : cornerHeight ) - itemSprite.getHeight() >> 1 ) + y;
			}

			itemSprite.draw( g, spriteX + itemSprite.getPivotX(), y + itemSprite.getPivotY() );
		}
	}

	/**
	 * Draws the title bar or item text. On text screens it draws every wrapped line that meets the
	 * clip, indented beside the icon or centered; elsewhere it draws only the first line,
	 * vertically centered, clipped to the text area and shifted by the scroll offset when it is
	 * too wide.
	 */
	private void drawItemText( Graphics g, int index, int x, int y, int areaWidth, int areaHeight )
	{
		String[]	textArray;

		if ( index == ITEM_INDEX_TITLE_BAR )
		{
			textArray = mTitleBarText;
		}
		else
		{
			textArray = mItemTexts[ index ];
		}
		if ( textArray != null )
		{
			int			textX		= x + ITEM_X_MARGIN;
			int			fontHeight;
			ImageFont	usedFont;

			if ( index == ITEM_INDEX_TITLE_BAR )
			{
				fontHeight = mTitleBarFontHeight;
				usedFont = mTitleBarImageFont;
			}
			else if ( mScreenType != 0 )
			{
				fontHeight = mTextFontHeight;
				usedFont = mTextImageFont;
			}
			else
			{
				fontHeight = mSelectionFontHeight;
				usedFont = mSelectionImageFont;
			}
			// Color: black for the selected item and the title bar (mTextColor for a ticker
			// title), mTextColor for normal items, grey for locked ones.
			if ( index == mSelectedIndex )
			{
				g.setColor( 0 );
			}
			else if ( index == ITEM_INDEX_TITLE_BAR )
			{
				if ( mStyle == STYLE_TICKER )
				{
					g.setColor( mTextColor );
				}
				else
				{
					g.setColor( 0 );
				}
			}
			else if ( mItemStates[ index ] == ITEM_STATE_NORMAL )
			{
				g.setColor( mTextColor );
			}
			else if ( mItemStates[ index ] == ITEM_STATE_LOCKED )
			{
				g.setColor( 0x7f7f7f );
			}

			if ( index != ITEM_INDEX_TITLE_BAR && mScreenType == 1 )
			{
				// Draw only the lines that are inside the clip area.
				final int spaceBetweenLines = fontHeight + TEXT_LINE_Y_MARGIN;
				final int clipY = g.getClipY();
				final int clipHeight = g.getClipHeight();
				int row = 0;
				if ( y < clipY )
				{
					row = ( clipY - y ) / spaceBetweenLines;
				}
				final int visibleHeight = clipY + clipHeight - ( row * spaceBetweenLines + y );
				final int endRow = Math.min( ( visibleHeight == 0 ? 0 : ( visibleHeight - 1 ) / spaceBetweenLines + 1 ) + row, mItemTexts[ index ].length );
				int cornerRows;
				int cornerX;
				if ( mScreenType == 1 )
				{
					cornerX = mItemImageAreaWidths[ index ];
					cornerRows = mItemCornerRows[ index ];
				}
				else
				{
					cornerRows = 0;
					cornerX = 0;
				}

				for ( ; row < endRow; ++row )
				{
					final String elem = mItemTexts[ index ][ row ];
					final int startX;
					if ( row < cornerRows )
					{
						startX = textX + cornerX;
					}
					else if ( ( ENABLE_EXTENDED_ITEM_PARAMETERS ? ( mItemAlignments[ index ] & 1 ) : ( mItemAlignment & 1 ) ) != 0 )
					{
						// The margin already in textX is taken off again, so the line is centered
						// in the full area width.
						startX = ( ( areaWidth - usedFont.stringWidth( elem ) ) >> 1 ) - ITEM_X_MARGIN + textX;
					}
					else
					{
						startX = textX;
					}
					usedFont.drawString( g, elem, startX, y + spaceBetweenLines * row, Graphics.TOP | Graphics.LEFT );
				}
			}
			else
			{
				final int textY = y + ( ( areaHeight - fontHeight ) >> 1 );
				final int stringWidth = usedFont.stringWidth( textArray[ 0 ] );
				final boolean fits = stringWidth <= areaWidth - ( ITEM_X_MARGIN << 1 );

				final int origClipX = g.getClipX();
				final int origClipY = g.getClipY();
				final int origClipWidth = g.getClipWidth();
				final int origClipHeight = g.getClipHeight();
				// Too long texts are clipped to the text area and scrolled horizontally.
				if ( !fits )
				{
					final int newClipX = Math.max( origClipX, textX );
					final int newClipY = Math.max( origClipY, y );
					// The text clip is the old clip cut to the area less its margins, with width
					// and height never below 0; the old clip is restored after drawing.
					g.setClip( newClipX, newClipY, Math.max( newClipX, Math.min( origClipX + origClipWidth, areaWidth - ( ITEM_X_MARGIN << 1 ) + textX ) ) - newClipX, Math.max( newClipY, Math.min( origClipY + origClipHeight, y + areaHeight ) ) - newClipY );
					if ( index == ITEM_INDEX_TITLE_BAR )
					{
						if ( mTitleBarScrollingOffset >= 0 )
						{
							// The shift is capped at the overflow, so the end of the text stops at
							// the right edge while the offset runs on to its pause beyond it, and
							// a negative offset draws the text from its start. Example: 250 pixel
							// text with 200 pixels between the margins shifts by min(50, offset).
							textX -= Math.min( stringWidth - ( mTitleBarTextAreaWidth - ( ITEM_X_MARGIN << 1 ) ), mTitleBarScrollingOffset );
						}
					}
					else if ( index == mSelectedIndex && mSelectedItemScrollingOffset >= 0 )
					{
						textX -= Math.min( stringWidth - ( mItemTextAreaWidths[ index ] - ( ITEM_X_MARGIN << 1 ) ), mSelectedItemScrollingOffset );
					}
				}
				usedFont.drawString( g, textArray[ 0 ], textX, textY, Graphics.TOP | Graphics.LEFT );
				g.setClip( origClipX, origClipY, origClipWidth, origClipHeight );
			}
		}
	}

	/**
	 * Draws the slider track 65 pixels right of x, highlighted when selected, and the ball 50
	 * pixels per value from a start 75 pixels further; e.g. x 10 and value 2 put the track at 75,
	 * the start at 150 and the ball at 250. The start and ball position are kept for pointer
	 * handling.
	 */
	private void drawSlider( Graphics g, int index, int x, int y, int width, int height )
	{
		int sliderX = x + 65;
		if ( mSelectedIndex == index )
		{
			g.drawImage( Toolkit.getImage( ResourceIDs.RID_VOLUME_SLIDER_OVER ), sliderX, y, Graphics.TOP | Graphics.LEFT );
		}
		else
		{
			g.drawImage( Toolkit.getImage( ResourceIDs.RID_VOLUME_SLIDER ), sliderX, y, Graphics.TOP | Graphics.LEFT );
		}
		final int sliderValue = mSettingItemValues[ index ];
		sliderX += 75;
		sliderBallPosition = sliderX;
		// Each slider step is 50 pixels wide.
		sliderBallX = sliderX + sliderValue * 50;
		sliderBallY = y + 5;
		g.drawImage( Toolkit.getImage( 66081 ), sliderBallX, sliderBallY, Graphics.TOP | Graphics.LEFT );
	}

	private void drawSubMenus( Graphics g, int x, int y )
	{
	}

	/**
	 * Draws the current value's icon, sprite and text at a fixed x 5 pixels left of the screen's
	 * horizontal center (115 on a 240 wide screen), vertically centered in the row, with the text
	 * after the value icon column.
	 */
	private void drawSwitch( Graphics g, int index, int x, int y, int width, int height )
	{
		final int imageWidth = mSettingItemImageAreaWidths[ index ];
		// Switch values are drawn from the horizontal center of the screen.
		final int switchX = ( DCTuxedo.smScreenWidth >> 1 ) - 5;
		final int valueIndex = mSettingItemValues[ index ];
		if ( mSwitchItemIcons != null && mSwitchItemIcons[ index ] != null )
		{
			final Image image = mSwitchItemIcons[ index ][ valueIndex ];
			if ( image != null )
			{
				g.drawImage( image, switchX, ( height >> 1 ) + y, Graphics.HCENTER | Graphics.VCENTER );
			}
		}
		if ( mSwitchItemSprites != null && mSwitchItemSprites[ index ] != null )
		{
			final SpriteObject switchIconSprite = mSwitchItemSprites[ index ];
			if ( valueIndex != switchIconSprite.getCurrentAnimationIndex() )
			{
				switchIconSprite.setAnimation( valueIndex, -1, true );
			}
			switchIconSprite.draw( g, switchIconSprite.getPivotX() + switchX + ( ( imageWidth - switchIconSprite.getWidth() ) >> 1 ), switchIconSprite.getPivotY() + y + ( ( height - switchIconSprite.getHeight() ) >> 1 ) );
		}
		if ( mSwitchItemTexts != null && mSwitchItemTexts[ index ] != null )
		{
			final String selectedText = mSwitchItemTexts[ index ][ valueIndex ];
			if ( selectedText != null )
			{
				// Align text to vertical center point.
				final int textY = y + ( ( height - mSelectionFontHeight ) >> 1 );
				mSelectionImageFont.drawString( g, selectedText, imageWidth + switchX + ITEM_X_MARGIN, textY, Graphics.TOP | Graphics.LEFT );
			}
		}
	}

	private void drawTable( Graphics g, int index, int x, int y, int width, int height )
	{
		final int[] columnWidths = mTableItemColumnWidths[ index ];
		final int[] rowHeights = mTableItemRowHeights[ index ];
		final int[] columnAlignments = mTableItemColumnAlignments[ index ];
		final int numColumns = columnWidths.length;
		final int numRows = rowHeights.length;
		g.setColor( 0 );
		int cell = 0;
		for ( int row = 0; row < numRows; ++row )
		{
			final int cellHeight = rowHeights[ row ] - TEXT_LINE_Y_MARGIN;
			int cellsX = x + ITEM_X_MARGIN;
			for ( int column = 0; column < numColumns; ++column, ++cell )
			{
				final int cellWidth = columnWidths[ column ] - ( TABLE_CELL_X_BORDER << 1 );
				final int alignment = columnAlignments[ column ];
				final int contentX = cellsX + TABLE_CELL_X_BORDER;
				if ( mTableItemSprites[ index ] != null && mTableItemSprites[ index ][ cell ] != null )
				{
					final SpriteObject cellSprite = mTableItemSprites[ index ][ cell ];
					final int drawX = ( alignment & 1 ) != 0 ? ( ( cellWidth - cellSprite.getWidth() ) >> 1 ) + contentX : ( alignment & ALIGNMENT_RIGHT ) != 0 ? cellWidth - cellSprite.getWidth() + contentX : contentX;
					final int drawY = ( alignment & 2 ) != 0 ? ( ( cellHeight - cellSprite.getHeight() ) >> 1 ) + y : ( alignment & ALIGNMENT_BOTTOM ) != 0 ? cellHeight - cellSprite.getHeight() + y : y;
					cellSprite.draw( g, drawX + cellSprite.getPivotX(), drawY + cellSprite.getPivotY() );
				}
				else if ( mTableItemIcons[ index ] != null && mTableItemIcons[ index ][ cell ] != null )
				{
					final Image img = mTableItemIcons[ index ][ cell ];
					g.drawImage( img, ( alignment & 1 ) != 0 ? ( ( cellWidth - img.getWidth() ) >> 1 ) + contentX : ( alignment & ALIGNMENT_RIGHT ) != 0 ? cellWidth - img.getWidth() + contentX : contentX, ( alignment & 2 ) != 0 ? ( ( cellHeight - img.getHeight() ) >> 1 ) + y : ( alignment & ALIGNMENT_BOTTOM ) != 0 ? cellHeight - img.getHeight() + y : y, Graphics.TOP | Graphics.LEFT );
				}
				else if ( mTableItemTexts[ index ] != null && mTableItemTexts[ index ][ cell ] != null )
				{
					final String[] rows = mTableItemTexts[ index ][ cell ];
					final int rowsYSize = rows.length * mTextFontHeight;
					int ypos = ( alignment & 2 ) != 0 ? ( ( cellHeight - rowsYSize ) >> 1 ) + y : ( alignment & ALIGNMENT_BOTTOM ) != 0 ? cellHeight - rowsYSize + y : y;
					for ( String elem : rows )
					{
						int posX;
						if ( ( alignment & ( 1 | ALIGNMENT_RIGHT ) ) != 0 )
						{
							final int sw = mTextImageFont.stringWidth( elem );
							if ( ( alignment & 1 ) != 0 )
							{
								posX = ( ( cellWidth - sw ) >> 1 ) + contentX;
							}
							else if ( ( alignment & ALIGNMENT_RIGHT ) != 0 )
							{
								posX = cellWidth - sw + contentX;
							}
							else
							{
								posX = contentX;
							}
						}
						else
						{
							posX = contentX;
						}
						mTextImageFont.drawString( g, elem, posX, ypos, Graphics.TOP | Graphics.LEFT );
						ypos += mTextFontHeight;
					}
				}
				cellsX += columnWidths[ column ];
			}
			y += rowHeights[ row ];
		}
	}

	/**
	 * Draws the title bar icon in its column and the text right after it, both at the bar's
	 * aligned position.
	 */
	private void drawTitleBar( Graphics g, int x, int y, int height )
	{
		final int imageAreaWidth = mTitleBarImageAreaWidth;
		drawItemIcon( g, ITEM_INDEX_TITLE_BAR, x, y, imageAreaWidth, height );
		drawItemText( g, ITEM_INDEX_TITLE_BAR, x + imageAreaWidth, y, mTitleBarTextAreaWidth, height );
	}

	private void drawTitleBarBackground( Graphics g, int x, int y, int width, int height )
	{
		drawGradientRect( g, x, y, width, height, mTitleBarBackgroundColor, mTitleBarBackgroundGradientColor, TITLE_BAR_GRADIENT_SLIDE_HEIGHT );
	}

	/**
	 * Returns the first selectable slot after param_index, wrapping from the last slot to 0, or
	 * INVALID_ITEM_INDEX if none. The countdown allows mMaxItemCount candidates, so param_index
	 * itself is tested last. Passing index - 1 starts the test at index, as setSelectedItem does,
	 * and -1 starts at slot 0.
	 */
	private int getNextSelectableItemIndex( int param_index )
	{
		if ( mMaxItemCount != 0 )
		{
			// Test every item at most once, wrapping around the end.
			int remaining = mMaxItemCount;
			while ( true )
			{
				param_index = ( param_index + 1 ) % mMaxItemCount;
				if ( remaining-- <= 0 )
				{
					return INVALID_ITEM_INDEX;
				}
				if ( isItemSelectable( param_index ) )
				{
					return param_index;
				}
			}
		}
		return INVALID_ITEM_INDEX;
	}

	/**
	 * Same search backwards; INVALID_ITEM_INDEX is treated as 0, so the last slot is tested first.
	 * Example: with slots 0 and 3 of 5 selectable, searching from 0 gives 3.
	 */
	private int getPreviousSelectableItemIndex( int param_index )
	{
		if ( mMaxItemCount != 0 )
		{
			int index = param_index == INVALID_ITEM_INDEX ? 0 : param_index;
			int remaining = mMaxItemCount;
			while ( true )
			{
				index = ( index + mMaxItemCount - 1 ) % mMaxItemCount;
				if ( remaining-- <= 0 )
				{
					return INVALID_ITEM_INDEX;
				}
				if ( isItemSelectable( index ) )
				{
					return index;
				}
			}
		}
		return INVALID_ITEM_INDEX;
	}

	private boolean isItemSelectable( int param_index )
	{
		// Normal (0), input, slider, switch and sub menu items can be selected.
		return mItemTypes[ param_index ] == 0 || mItemTypes[ param_index ] == ITEM_TYPE_INPUT_BOX || mItemTypes[ param_index ] == ITEM_TYPE_SLIDER || mItemTypes[ param_index ] == ITEM_TYPE_SWITCH || mItemTypes[ param_index ] == ITEM_TYPE_SUB_MENU;
	}

	/**
	 * Refreshes the softkeys for the current selection through Toolkit and restarts the selected
	 * text's scroll timer; text screens also return to the top. Key and pointer handling run it
	 * after setSelectedItem.
	 */
	private void selectionChanged()
	{
		Toolkit.removeAllSoftKeys();
		final int selectedState = mItemStates != null && mSelectedIndex < mItemStates.length && mSelectedIndex != INVALID_ITEM_INDEX ? mItemStates[ mSelectedIndex ] : ITEM_STATE_NORMAL;
		// Locked items get no left softkey.
		if ( mSoftKeys[ 0 ] != -1 && selectedState != ITEM_STATE_LOCKED )
		{
			Toolkit.setSoftKey( mSoftKeys[ 0 ], 0 );
		}
		if ( mSoftKeys[ 1 ] != -1 )
		{
			Toolkit.setSoftKey( mSoftKeys[ 1 ], 0 );
		}
		if ( mScreenType == 1 )
		{
			mVerticalScrollingOffset = 0;
			mCurrentPage = 0;
		}
		mSelectedItemUpdateTimer = 0;
	}

	public static void setDefaultFonts( final Font param_titleFont, final Font param_textFont, final Font param_selectionFont )
	{
	}

	public static void setDefaultImageFonts( ImageFont param_titleLineFont, ImageFont param_textFont, ImageFont param_selectionFont )
	{
		smDefaultTitleBarImageFont = param_titleLineFont;
		smDefaultTextImageFont = param_textFont;
		smDefaultSelectionImageFont = param_selectionFont;
	}

	public static void setHorizontalScrollArrows( SpriteObject param_icon, SpriteObject param_icon2 )
	{
	}

	private void setInputEditingMode( final boolean param_editingEnabled )
	{
	}

	public static void setScrollArrows( Image param_icon )
	{
	}

	/**
	 * Registers the shared arrow sprites and reserves each arrow's space as its tallest animation
	 * plus 2 pixels; frames 12 and 16 tall give 18. Call it before setSize, since the layout reads
	 * these heights. Measuring leaves each sprite on its last animation.
	 */
	public static void setScrollArrowsDvc( SpriteObject param_upIcon, SpriteObject param_downIcon )
	{
		smScrollUpAnimations = param_upIcon;
		smScrollDownAnimations = param_downIcon;
		smScrollArrowUpSpace = 0;
		for ( int animationIndex = 0; animationIndex < param_upIcon.getAnimationCount(); ++animationIndex )
		{
			param_upIcon.setAnimation( animationIndex, -1, true );

			smScrollArrowUpSpace = Math.max( smScrollArrowUpSpace, param_upIcon.getHeight() + ( ITEM_Y_MARGIN << 1 ) );
		}
		smScrollArrowDownSpace = 0;
		for ( int animationIndex = 0; animationIndex < param_downIcon.getAnimationCount(); ++animationIndex )
		{
			param_downIcon.setAnimation( animationIndex, -1, true );

			smScrollArrowDownSpace = Math.max( smScrollArrowDownSpace, param_downIcon.getHeight() + ( ITEM_Y_MARGIN << 1 ) );
		}
	}

	/**
	 * Splits a text into lines that fit the given width. Lines are broken at spaces, or after '.' or '/'
	 * when a word does not fit. The two character sequence "\n" forces a line break. The first
	 * param_extraLineCount lines are shortened by param_extraWidth.
	 */
	private static String[] splitString( String param_sourceText, int param_maxStringWidth, int param_extraWidth, int param_extraLineCount, boolean param_useImageFont )
	{
		final char[] separators = { '.', '/' };
		if ( param_useImageFont )
		{
			param_maxStringWidth -= smSplitStringImageFont.getEmptyStringWidth();
		}
		int lineEnd = 0;
		final int length = param_sourceText.length();
		Vector lines = new Vector();
		// Empty text yields one empty line; the loop below does not run for it.
		if ( param_sourceText.length() == 0 )
		{
			lines.addElement( param_sourceText );
		}
		int lineStart = 0;
		int lineCount = 0;
		// Each outer pass takes the text up to the next marker or the end, and the inner loop cuts
		// rows from it until that segment is used up.
		while ( lineEnd < length )
		{
			lineEnd = param_sourceText.indexOf( "\\n", lineStart );
			if ( lineEnd == -1 )
			{
				lineEnd = length;
			}
			boolean lineDone = false;
			while ( !lineDone )
			{
				int spaceIndex = -1;
				// The first param_extraLineCount rows, counted over the whole text, are narrowed
				// by param_extraWidth.
				final int rowWidthLimit = lineCount < param_extraLineCount ? param_maxStringWidth - param_extraWidth : param_maxStringWidth;
				int rowWidth = 0;
				int rowEnd = lineStart;
				// Characters are added while the width is still under the limit, so the last one
				// added may overshoot it; spaceIndex is the position just after the last space
				// seen.
				while ( rowWidth < rowWidthLimit && rowEnd < lineEnd )
				{
					final char c = param_sourceText.charAt( rowEnd );
					if ( param_useImageFont )
					{
						rowWidth += smSplitStringImageFont.charWidth( c );
					}
					else
					{
						rowWidth += smSplitStringFont.charWidth( c );
					}
					rowEnd++;
					if ( c == ' ' )
					{
						spaceIndex = rowEnd;
					}
				}
				// A row that reaches the segment end within the limit finishes the segment.
				if ( rowEnd == lineEnd && rowWidth <= rowWidthLimit )
				{
					lineDone = true;
				}
				else if ( spaceIndex != -1 )
				{
					// Cut before the last space; the space itself is skipped when the next row
					// starts. Example: "ab cd" with one-unit characters and a limit of 4 gives
					// "ab" and then "cd".
					rowEnd = spaceIndex - 1;
				}
				else
				{
					// No space found, break after the last separator character instead.
					int searchIndex = rowEnd - 1;
					boolean separatorFound = false;
					// Without a separator the row ends one character before where measuring
					// stopped, dropping the character that overshot, so a long word is split
					// mid-word. The backward search stops before lineStart.
					rowEnd = searchIndex;
					for ( ; searchIndex > lineStart && !separatorFound; searchIndex-- )
					{
						final char c = param_sourceText.charAt( searchIndex );
						for ( int separatorIndex = separators.length - 1; separatorIndex >= 0 && !separatorFound; separatorIndex-- )
						{
							if ( c == separators[ separatorIndex ] )
							{
								rowEnd = searchIndex + 1;
								separatorFound = true;
							}
						}
					}
				}
				lines.addElement( param_sourceText.substring( lineStart, rowEnd ) );
				lineCount++;
				// The next row starts after the two marker characters when a segment ended before
				// the text end, after the space when the row broke at a space, and right at the
				// cut otherwise.
				if ( lineDone && rowEnd < length )
				{
					// Skip the line break marker.
					lineStart = rowEnd + 2;
				}
				else if ( spaceIndex != -1 )
				{
					lineStart = rowEnd + 1;
				}
				else
				{
					lineStart = rowEnd;
				}
			}
		}
		String[] screenTextRows = new String[ lines.size() ];

		for ( int i = 0; i < screenTextRows.length; ++i )
		{
			screenTextRows[ i ] = ( String ) lines.elementAt( i );
		}
		if ( param_useImageFont )
		{
			smSplitStringImageFont = null;
		}
		else
		{
			smSplitStringFont = null;
		}
		return screenTextRows;
	}

	/**
	 * Splits with the given image font and no narrowed first lines.
	 */
	public static String[] splitString( String param_string, ImageFont param_font, int param_width )
	{
		smSplitStringImageFont = param_font;
		return splitString( param_string, param_width, 0, 0, true );
	}

	/**
	 * Same with a platform Font, measured with its charWidth.
	 */
	public static String[] splitString( String param_string, Font param_font, int param_width )
	{
		smSplitStringFont = param_font;
		return splitString( param_string, param_width, 0, 0, false );
	}

	/**
	 * Moves the scratch scroll offset one pixel per 40 ms, bouncing between -25 and overflow + 25;
	 * since drawItemText clamps the shift to 0..overflow, the 25 extra steps at each end give a
	 * one-second pause. Text that fits resets the offset to 0. Example: timer 0 and 100 ms elapsed
	 * run 3 steps and leave the timer at 20.
	 */
	private void updateHorizontalScrolling( final int param_timeDelta, final int param_textWidth, final int param_areaWidth )
	{
		// Scroll movement only is possible for lines exceeding the area width.
		final int overflow = param_textWidth - param_areaWidth;
		if ( overflow <= 0 )
		{
			mTemporaryScrollingOffset = 0;
		}
		else
		{
			// Scrolling pauses 25 steps beyond both ends.
			final int minOffset = -25;
			final int maxOffset = overflow + 25;
			mTemporaryUpdateTimer -= param_timeDelta;
			while ( mTemporaryUpdateTimer < 0 )
			{
				if ( mTemporaryScrollingDirection == SCROLLING_DIRECTION_RIGHT )
				{
					++mTemporaryScrollingOffset;
				}
				else
				{
					--mTemporaryScrollingOffset;
				}
				if ( mTemporaryScrollingOffset > maxOffset )
				{
					mTemporaryScrollingOffset = maxOffset;
					mTemporaryScrollingDirection = SCROLLING_DIRECTION_LEFT;
				}
				else if ( mTemporaryScrollingOffset < minOffset )
				{
					mTemporaryScrollingOffset = minOffset;
					mTemporaryScrollingDirection = SCROLLING_DIRECTION_RIGHT;
				}

				mTemporaryUpdateTimer += HORIZONTAL_SCROLLING_DELAY;
			}
		}
	}

	/**
	 * Advances the item's sprites and, for the selected item only, its horizontal text scroll
	 * through the scratch fields; the text width is measured with the selection font.
	 */
	private void updateItem( final int param_index, final int param_timeDelta )
	{
		if ( mItemSprites[ param_index ] != null )
		{
			mItemSprites[ param_index ].logicUpdate( param_timeDelta );
		}
		if ( mSwitchItemSprites != null && mSwitchItemSprites[ param_index ] != null )
		{
			mSwitchItemSprites[ param_index ].logicUpdate( param_timeDelta );
		}
		// Only the selected item scrolls its text.
		if ( param_index == mSelectedIndex && mItemTexts[ param_index ] != null )
		{
			mTemporaryUpdateTimer = mSelectedItemUpdateTimer;
			final String[] stringArray = mItemTexts[ param_index ];
			if ( stringArray != null )
			{
				mTemporaryScrollingOffset = mSelectedItemScrollingOffset;
				mTemporaryScrollingDirection = mSelectedItemScrollingDirection;
				updateHorizontalScrolling( param_timeDelta, mSelectionImageFont.stringWidth( stringArray[ 0 ] ), mItemTextAreaWidths[ param_index ] - ( ITEM_X_MARGIN << 1 ) );
				mSelectedItemScrollingOffset = mTemporaryScrollingOffset;
				mSelectedItemScrollingDirection = mTemporaryScrollingDirection;
			}
			mSelectedItemUpdateTimer = mTemporaryUpdateTimer;
		}
	}

	/**
	 * Advances the title bar sprite and its text scroll, copying the title bar's own state through
	 * the scratch fields.
	 */
	private void updateTitleBar( final int param_timeDelta )
	{
		if ( mTitleBarSprite != null )
		{
			mTitleBarSprite.logicUpdate( param_timeDelta );
		}
		String[] stringArray = null;
		if ( mTitleBarText != null )
		{
			stringArray = mTitleBarText;
		}
		if ( stringArray != null )
		{
			mTemporaryUpdateTimer = mTitleBarUpdateTimer;
			mTemporaryScrollingOffset = mTitleBarScrollingOffset;
			mTemporaryScrollingDirection = mTitleBarScrollingDirection;
			updateHorizontalScrolling( param_timeDelta, mTitleBarImageFont.stringWidth( stringArray[ 0 ] ), mTitleBarTextAreaWidth - ( ITEM_X_MARGIN << 1 ) );
			mTitleBarScrollingOffset = mTemporaryScrollingOffset;
			mTitleBarScrollingDirection = mTemporaryScrollingDirection;
			mTitleBarUpdateTimer = mTemporaryUpdateTimer;
		}
	}

	private void updateVisibleLine( final int param_timeDelta, final int param_counter )
	{
		mTemporaryUpdateTimer -= param_timeDelta;
		if ( mTemporaryUpdateTimer < 0 )
		{
			++mTemporaryVisibleLine;
			if ( mTemporaryVisibleLine >= param_counter )
			{
				mTemporaryVisibleLine = 0;
			}
			mTemporaryUpdateTimer += LINE_VISIBLE_TIME;
		}
	}

	/**
	 * Empties one slot and marks it with type -1. If the slot was selected, selection moves to the
	 * next selectable slot, or to the previous one when the forward search wrapped to a lower
	 * index or found none.
	 */
	@Override
	public void destroyItem( int param_index )
	{
		// Move the selection away from the destroyed item.
		if ( mItemTypes[ param_index ] != -1 && mSelectedIndex == param_index )
		{
			mSelectedIndex = getNextSelectableItemIndex( param_index );
			if ( mSelectedIndex < param_index )
			{
				mSelectedIndex = getPreviousSelectableItemIndex( param_index );
			}
		}
		if ( mItemIcons != null )
		{
			mItemIcons[ param_index ] = null;
		}
		if ( mSwitchItemIcons != null )
		{
			mSwitchItemIcons[ param_index ] = null;
		}
		if ( mItemSprites != null )
		{
			mItemSprites[ param_index ] = null;
		}
		if ( mSwitchItemSprites != null )
		{
			mSwitchItemSprites[ param_index ] = null;
		}
		mItemSourceTexts[ param_index ] = null;
		mItemTexts[ param_index ] = null;
		mItemTypes[ param_index ] = -1;
		if ( mSwitchItemTexts != null )
		{
			mSwitchItemTexts[ param_index ] = null;
		}
	}

	public void doDraw( Graphics g )
	{
		doDraw( g, mX, mY );
	}

	/**
	 * Paints the menu at param_x, param_y: title bar background, background, borders, title bar,
	 * the optional image, the visible items and the scroll arrows, narrowing the clip for each
	 * part and restoring the caller's clip at the end. Selection lists draw only items wholly
	 * inside the item area; text screens draw partly visible ones and let the clip cut them.
	 */
	@Override
	public void doDraw( Graphics g, int param_x, int param_y )
	{
		if ( mEnableBorders )
		{
			// With borders the content starts inside the frame; drawBorders gets the outer
			// rectangle back.
			param_y += BORDER_THICKNESS;
			param_x += BORDER_THICKNESS;
		}
		final int clipX = g.getClipX();
		final int clipY = g.getClipY();
		final int clipWidth = g.getClipWidth();
		final int clipHeight = g.getClipHeight();
		final int backgroundWidth = mWidth;
		int backgroundHeight = mHeight;
		int titleBarX;
		int titleBarY;
		int titleBarWidth;
		int titleBarHeight;
		if ( mHasTitleBar )
		{
			// A title bar on top spans the screen's top edge; otherwise it sits at the top of the
			// menu.
			if ( mTitleBarsOnTop )
			{
				titleBarX = mScreenMinX;
				titleBarY = mScreenMinY;
				titleBarWidth = mScreenMaxWidth;
			}
			else
			{
				titleBarWidth = mWidth;
				titleBarY = param_y;
				titleBarX = param_x;
			}
			titleBarHeight = mTitleBarHeight;
		}
		else
		{
			titleBarHeight = 0;
			titleBarWidth = 0;
			titleBarY = 0;
			titleBarX = 0;
		}
		int backgroundY;
		// A separate title bar background is painted first and the menu background then starts
		// below it.
		if ( mHasTitleBar && mSeparateTitleBarBackground )
		{
			g.setClip( titleBarX, titleBarY, titleBarWidth, titleBarHeight );
			drawTitleBarBackground( g, titleBarX, titleBarY, titleBarWidth, titleBarHeight );
			backgroundHeight -= titleBarHeight;
			backgroundY = param_y + titleBarHeight;
		}
		else
		{
			backgroundY = param_y;
		}
		if ( mEnableBackground )
		{
			g.setClip( param_x, backgroundY, backgroundWidth, backgroundHeight );
			drawBackground( g, param_x, backgroundY, backgroundWidth, backgroundHeight );
		}
		if ( mEnableBorders )
		{
			// Borders surround an embedded title bar as well.
			if ( !mTitleBarsOnTop && mSeparateTitleBarBackground )
			{
				backgroundY -= titleBarHeight;
				backgroundHeight += titleBarHeight;
			}
			drawBorders( g, param_x - BORDER_THICKNESS, backgroundY - BORDER_THICKNESS, backgroundWidth + ( BORDER_THICKNESS << 1 ), backgroundHeight + ( BORDER_THICKNESS << 1 ) );
		}
		int itemsY;
		if ( mHasTitleBar )
		{
			// mTitleBarX is the alignment offset from calculateTitleBarLayout.
			final int drawX = mTitleBarX + titleBarX;
			g.setClip( drawX, titleBarY, titleBarWidth, mTitleBarHeight );
			drawTitleBar( g, drawX, titleBarY, titleBarHeight );
			itemsY = mTitleBarHeight + param_y;
		}
		else
		{
			itemsY = param_y;
		}
		g.setClip( param_x, itemsY, mWidth, mHeight - mTitleBarHeight );
		if ( imageText != null )
		{
			g.drawImage( imageText, mWidth / 2 + param_x + imageTextX, itemsY + imageTextY, Graphics.TOP | Graphics.HCENTER );
		}
		// Center items vertically when requested and they fit.
		if ( ( mItemAlignment & 2 ) != 0 && mScrollingAreaHeight < mItemAreaHeight )
		{
			// This moves the origin for the items, the arrows and the stored draw origin. Example:
			// a 240 high area with 180 pixels of items moves down 30.
			param_y = ( ( mItemAreaHeight - mScrollingAreaHeight ) >> 1 ) + param_y;
		}
		if ( mScreenType == 0 )
		{
			for ( int index = 0; index < mMaxItemCount; ++index )
			{
				final int itemX = mItemAreaX + param_x + mItemBounds[ index * 4 + BOUNDS_X ];
				// Item position inside the item area after scrolling; negative means scrolled
				// above it.
				int itemY = mItemBounds[ index * 4 + BOUNDS_Y ] - mVerticalScrollingOffset;
				final int itemWidth = mItemBounds[ index * 4 + BOUNDS_WIDTH ];
				final int itemHeight = mItemBounds[ index * 4 + BOUNDS_HEIGHT ];
				// Draw only items completely inside drawing area.
				if ( itemY >= 0 && itemY + itemHeight <= mItemAreaHeight )
				{
					itemY += mItemAreaY + param_y;
					g.setClip( mItemAreaX + param_x, mItemAreaY + param_y, mItemAreaWidth, mItemAreaHeight );
					drawItem( g, index, itemX, itemY, itemWidth, itemHeight, param_x );
				}
			}
		}
		else if ( mScreenType == 1 )
		{
			for ( int index = 0; index < mMaxItemCount; ++index )
			{
				final int itemX = mItemAreaX + mItemBounds[ index * 4 + BOUNDS_X ];
				final int itemY = mItemAreaY + mItemBounds[ index * 4 + BOUNDS_Y ] - mVerticalScrollingOffset;
				final int itemWidth = mItemBounds[ index * 4 + BOUNDS_WIDTH ];
				final int itemHeight = mItemBounds[ index * 4 + BOUNDS_HEIGHT ];
				// Draw items that are at least partly visible.
				if ( itemY + itemHeight >= mItemAreaY && itemY < mItemAreaY + mItemAreaHeight )
				{
					g.setClip( mItemAreaX + param_x, mItemAreaY + param_y, mItemAreaWidth, mItemAreaHeight );
					drawItem( g, index, param_x + itemX, param_y + itemY, itemWidth, itemHeight, param_x );
				}
			}
		}
		// Up arrow while scrolled down at all, down arrow while part of the list remains below the
		// area.
		final boolean showUpArrow = mVerticalScrollingOffset > 0;
		final boolean showDownArrow = mVerticalScrollingOffset + mItemAreaHeight < mScrollingAreaHeight;
		if ( showUpArrow )
		{
			final int arrowX = mScrollArrowX + param_x;
			final int arrowY = mScrollArrowUpY + param_y;
			final int drawX = arrowX - ( smScrollUpAnimations.getWidth() >> 1 );
			final int drawY = arrowY - ( smScrollUpAnimations.getHeight() >> 1 );
			// Arrows lie outside the item area, so they are drawn with the caller's clip.
			g.setClip( clipX, clipY, clipWidth, clipHeight );
			smScrollUpAnimations.draw( g, drawX + smScrollUpAnimations.getPivotX(), drawY + smScrollUpAnimations.getPivotY() );
		}
		if ( showDownArrow )
		{
			final int arrowX = mScrollArrowX + param_x;
			final int arrowY = mScrollArrowDownY + param_y;
			final int drawX = arrowX - ( smScrollDownAnimations.getWidth() >> 1 );
			final int drawY = arrowY - ( smScrollDownAnimations.getHeight() >> 1 );
			g.setClip( clipX, clipY, clipWidth, clipHeight );
			smScrollDownAnimations.draw( g, drawX + smScrollDownAnimations.getPivotX(), drawY + smScrollDownAnimations.getPivotY() );
		}
		// Set clip area back to original.
		g.setClip( clipX, clipY, clipWidth, clipHeight );
		mLastDrawX = param_x;
		mLastDrawY = param_y;
	}

	@Override
	public void drawLoadingScreen( Graphics g, String[] param_texts, int param_value )
	{
	}

	public int getHeight()
	{
		return mHeight;
	}

	@Override
	public int getItemIntValue( int param_index )
	{
		return mSettingItemValues[ param_index ];
	}

	@Override
	public String getItemStringValue( int param_index )
	{
		return null;
	}

	/**
	 * Counts occupied slots, skipping those with type -1.
	 */
	public int getNumItems()
	{
		int count = 0;
		for ( int index = 0; index < mItemTypes.length; ++index )
		{
			if ( mItemTypes[ index ] != -1 )
			{
				count++;
			}
		}
		return count;
	}

	@Override
	public int getSelectedItem()
	{
		return mSelectedIndex;
	}

	public int getSelectionItemState( int param_index )
	{
		return mItemStates[ param_index ];
	}

	public int getStyle()
	{
		return mStyle;
	}

	public final int getTitleBarHeight()
	{
		return mTitleBarHeight;
	}

	public int getWidth()
	{
		return mWidth;
	}

	public int getX()
	{
		return mX;
	}

	public int getY()
	{
		return mY;
	}

	/**
	 * Turns a key press (0), release (1) or softkey (3) into at most one waiting event, and moves
	 * the selection or starts scrolling. The event is [1, item event number] when an item fires
	 * and [0, key code] otherwise; events that come while one is waiting are dropped.
	 */
	@Override
	public void keyEventOccurred( int param_keyCode, final int param_eventType )
	{
		int itemEvent;
		// Only one menu event is stored at a time.
		if ( !mNewMenuEventAvailable )
		{
			switch ( param_eventType )
			{
				// Key pressed
				case 0:
				{
					final int action = Toolkit.getToolkitGameAction( param_keyCode );
					// Left and right change the value of setting items in selection menus.
					if ( mScreenType == 0 && ( mItemTypes[ mSelectedIndex ] == ITEM_TYPE_SLIDER || mItemTypes[ mSelectedIndex ] == ITEM_TYPE_SWITCH ) && mItemStates[ mSelectedIndex ] != ITEM_STATE_LOCKED )
					{
						final int oldValue = mSettingItemValues[ mSelectedIndex ];
						if ( action == Statics.KEYCODE_KEY_4 )
						{
							mSettingItemValues[ mSelectedIndex ]--;
						}
						else if ( action == Statics.KEYCODE_KEY_6 )
						{
							mSettingItemValues[ mSelectedIndex ]++;
						}
						if ( mItemTypes[ mSelectedIndex ] == ITEM_TYPE_SLIDER )
						{
							// Sliders stop at 0 and count - 1; switches wrap, so a 3-value switch
							// at 0 moved left becomes (-1 + 3) % 3 = 2. An event is queued only
							// when the value changed.
							mSettingItemValues[ mSelectedIndex ] = Math.max( Math.min( mSettingItemValues[ mSelectedIndex ], mSettingItemValueCounts[ mSelectedIndex ] - 1 ), 0 );
						}
						else
						{
							mSettingItemValues[ mSelectedIndex ] = ( mSettingItemValues[ mSelectedIndex ] + mSettingItemValueCounts[ mSelectedIndex ] ) % mSettingItemValueCounts[ mSelectedIndex ];
						}
						if ( mSettingItemValues[ mSelectedIndex ] != oldValue )
						{
							itemEvent = createItemEvent();
						}
						else
						{
							itemEvent = -1;
						}
					}
					else
					{
						itemEvent = -1;
					}
					// Fire
					if ( action == Statics.KEYCODE_KEY_5 )
					{
						// On text screens fire acts as the left softkey and queues [0, left
						// softkey code].
						if ( mScreenType != 0 )
						{
							param_keyCode = mSoftKeys[ 0 ];
							itemEvent = 0;
						}
						else if ( mItemStates[ mSelectedIndex ] != ITEM_STATE_LOCKED )
						{
							if ( mItemTypes[ mSelectedIndex ] == 0 )
							{
								itemEvent = createItemEvent();
							}
							else if ( mItemTypes[ mSelectedIndex ] == ITEM_TYPE_SWITCH || mItemTypes[ mSelectedIndex ] == ITEM_TYPE_SLIDER )
							{
								// Fire steps a setting forward and wraps for sliders too: a
								// 5-position slider at 4 goes to 0.
								mSettingItemValues[ mSelectedIndex ] = ( mSettingItemValues[ mSelectedIndex ] + 1 ) % mSettingItemValueCounts[ mSelectedIndex ];
								itemEvent = createItemEvent();
							}
						}
					}
					// Up
					else if ( action == Statics.KEYCODE_KEY_2 )
					{
						if ( mScreenType == 0 )
						{
							final int index = getPreviousSelectableItemIndex( mSelectedIndex );
							if ( index != INVALID_ITEM_INDEX )
							{
								// The arrow shows its pressed animation until the key is released.
								smScrollUpAnimations.setAnimation( 1, -1, true );
								setSelectedItem( index );
								selectionChanged();
							}
						}
						else if ( mScreenType == 1 )
						{
							// Text screens start continuous scrolling, which logicUpdate carries
							// out until release.
							smScrollingEvent = SCROLLING_EVENT_UP;
							mEnsureScrollOnce = ENSURE_SCROLL_STARTED;
						}
					}
					// Down
					else if ( action == Statics.KEYCODE_KEY_8 )
					{
						if ( mScreenType == 0 )
						{
							final int index = getNextSelectableItemIndex( mSelectedIndex );
							if ( index != INVALID_ITEM_INDEX )
							{
								smScrollDownAnimations.setAnimation( 1, -1, true );
								setSelectedItem( index );
								selectionChanged();
							}
						}
						else if ( mScreenType == 1 )
						{
							smScrollingEvent = SCROLLING_EVENT_DOWN;
							mEnsureScrollOnce = ENSURE_SCROLL_STARTED;
						}
					}
					break;
				}
				// Key released
				case 1:
				{
					final int action = Toolkit.getToolkitGameAction( param_keyCode );
					if ( mScreenType == 0 && ( action == Statics.KEYCODE_KEY_8 || action == Statics.KEYCODE_KEY_2 ) )
					{
						smScrollUpAnimations.setAnimation( 0, -1, true );
						smScrollDownAnimations.setAnimation( 0, -1, true );
					}
					// Stop scrolling, but let a short press scroll at least once.
					if ( mEnsureScrollOnce == ENSURE_SCROLL_SCROLLED )
					{
						smScrollingEvent = SCROLLING_EVENT_NONE;
					}
					else
					{
						mEnsureScrollOnce = ENSURE_SCROLL_STOP_AFTER_SCROLLED;
					}
					itemEvent = -1;
					break;
				}
				// Softkey event
				case 3:
					// Selection lists: the right softkey queues [0, key code]; the left one fires
					// the selected item, first stepping a setting item's value, unless the item is
					// locked. Text screens queue [0, key code] for any softkey.
					if ( mScreenType == 0 )
					{
						if ( param_keyCode == mSoftKeys[ 1 ] )
						{
							itemEvent = 0;
						}
						else
						{
							itemEvent = -1;
						}
						if ( mItemStates[ mSelectedIndex ] != ITEM_STATE_LOCKED && param_keyCode == mSoftKeys[ 0 ] )
						{
							if ( mItemTypes[ mSelectedIndex ] == ITEM_TYPE_SLIDER || mItemTypes[ mSelectedIndex ] == ITEM_TYPE_SWITCH )
							{
								mSettingItemValues[ mSelectedIndex ] = ( mSettingItemValues[ mSelectedIndex ] + 1 ) % mSettingItemValueCounts[ mSelectedIndex ];
							}
							itemEvent = createItemEvent();
						}
						break;
					}
					itemEvent = 0;
					break;
				default:
					itemEvent = -1;
					break;
			}
		}
		else
		{
			itemEvent = -1;
		}
		if ( itemEvent != -1 )
		{
			mNewMenuEventAvailable = true;
			mLastMenuEvent[ 0 ] = itemEvent;
			if ( itemEvent == 1 )
			{
				mLastMenuEvent[ 1 ] = mItemEvents[ mSelectedIndex ];
			}
			else
			{
				mLastMenuEvent[ 1 ] = param_keyCode;
			}
		}
	}

	/**
	 * Call once per frame with the elapsed milliseconds. Scrolls text screens while a scroll event
	 * is active, runs the title bar and item updates and the arrow animations, and returns the
	 * waiting event or null. The array returned is the menu's own mLastMenuEvent, so a later event
	 * overwrites it.
	 */
	@Override
	public int[] logicUpdate( final int param_timeDelta )
	{
		if ( smScrollingEvent != SCROLLING_EVENT_NONE && mScrollingAreaHeight > mItemAreaHeight )
		{
			mScrollingTimer += param_timeDelta;
			// Whole steps come from the elapsed time at one line height per 300 ms, and the
			// leftover stays in the timer. Example: 20-pixel lines and 50 ms give 50 * 20 / 300 =
			// 3 steps, the timer keeps 50 - 45 = 5, and with scrollSpeed 3 the offset moves 9
			// pixels.
			final int	delta	= mScrollingTimer * ( mTextFontHeight + TEXT_LINE_Y_MARGIN ) / VERTICAL_SCROLLING_LINE_DELAY;

			mScrollingTimer -= delta * VERTICAL_SCROLLING_LINE_DELAY / ( mTextFontHeight + TEXT_LINE_Y_MARGIN );
			if ( smScrollingEvent == SCROLLING_EVENT_UP )
			{
				mVerticalScrollingOffset -= delta * scrollSpeed;
			}
			else if ( smScrollingEvent == SCROLLING_EVENT_DOWN )
			{
				mVerticalScrollingOffset = delta * scrollSpeed + mVerticalScrollingOffset;
			}
			// A release before this step asked for one pass only, so scrolling ends now; otherwise
			// record that a pass happened so the release stops it.
			if ( mEnsureScrollOnce == ENSURE_SCROLL_STOP_AFTER_SCROLLED )
			{
				smScrollingEvent = SCROLLING_EVENT_NONE;
			}
			else
			{
				mEnsureScrollOnce = ENSURE_SCROLL_SCROLLED;
			}
			// Limit scrolling offset between zero and the scrolling area height decreased by the area height.
			mVerticalScrollingOffset = Math.max( mVerticalScrollingOffset, 0 );
			mVerticalScrollingOffset = Math.min( mVerticalScrollingOffset, mScrollingAreaHeight - mItemAreaHeight );
		}
		if ( mHasTitleBar )
		{
			updateTitleBar( param_timeDelta );
		}
		for ( int index = 0; index < mMaxItemCount; ++index )
		{
			updateItem( index, param_timeDelta );
		}
		// Scroll arrow animations follow the scrolling direction.
		if ( mScreenType != 0 )
		{
			final int	upAnimationIndex	= smScrollingEvent == SCROLLING_EVENT_UP ? 1 : 0;
			if ( upAnimationIndex != smScrollUpAnimations.getCurrentAnimationIndex() )
			{
				smScrollUpAnimations.setAnimation( upAnimationIndex, -1, true );
			}
			final int	downAnimationIndex	= smScrollingEvent == SCROLLING_EVENT_DOWN ? 1 : 0;
			if ( downAnimationIndex != smScrollDownAnimations.getCurrentAnimationIndex() )
			{
				smScrollDownAnimations.setAnimation( downAnimationIndex, -1, true );
			}
			smScrollUpAnimations.logicUpdate( param_timeDelta );
			smScrollDownAnimations.logicUpdate( param_timeDelta );
		}
		// Only one event is returned at a time.
		int[]		returnEvents	= null;
		if ( mNewMenuEventAvailable )
		{
			mNewMenuEventAvailable = false;
			returnEvents = mLastMenuEvent;
		}
		return returnEvents;
	}

	/**
	 * Handles pointer press (0), release (1) and drag (2) in coordinates relative to the last draw
	 * origin. A press on a scroll arrow moves the selection or starts scrolling; a press on an
	 * item selects it or, when it is already selected, fires or changes it. Drags scroll text
	 * screens and, on selection lists, move the selection and the selected slider.
	 */
	@Override
	public void pointerEventOccurred( final int param_x, final int param_y, final int param_eventType )
	{
		// Translate pointer values from absolute screen value to menu coordinates.
		final int		relativeX			= param_x - mLastDrawX;
		final int		relativeY			= param_y - mLastDrawY;

		// Pointer pressed
		if ( param_eventType == 0 )
		{
			lastY = relativeY;
			if ( mScrollingAreaHeight > mItemAreaHeight )
			{
				// Arrow hit box: the sprite's full width, from a quarter of its height above the
				// arrow center to half its height below; arrows react only while the list
				// overflows.
				if ( relativeX >= mScrollArrowX - ( smScrollUpAnimations.getWidth() >> 1 ) && relativeX < mScrollArrowX + ( smScrollUpAnimations.getWidth() >> 1 ) && relativeY >= mScrollArrowUpY - ( smScrollUpAnimations.getHeight() >> 2 ) && relativeY < mScrollArrowUpY + ( smScrollUpAnimations.getHeight() >> 1 ) )
				{
					//Scroll up
					if ( mScreenType == 0 )
					{
						final int	index	= getPreviousSelectableItemIndex( mSelectedIndex );
						if ( index != INVALID_ITEM_INDEX )
						{
							setSelectedItem( index );
							selectionChanged();
						}
					}
					else
					{
						smScrollingEvent = SCROLLING_EVENT_UP;
					}
				}
				if ( relativeX >= mScrollArrowX - ( smScrollDownAnimations.getWidth() >> 1 ) && relativeX < mScrollArrowX + ( smScrollDownAnimations.getWidth() >> 1 ) && relativeY >= mScrollArrowDownY - ( smScrollDownAnimations.getHeight() >> 2 ) && relativeY < mScrollArrowDownY + ( smScrollDownAnimations.getHeight() >> 1 ) )
				{
					//Scroll down
					if ( mScreenType == 0 )
					{
						final int	index	= getNextSelectableItemIndex( mSelectedIndex );
						if ( index != INVALID_ITEM_INDEX )
						{
							setSelectedItem( index );
							selectionChanged();
						}
					}
					else
					{
						smScrollingEvent = SCROLLING_EVENT_DOWN;
					}
				}
			}

			if ( mScreenType == 0 )
			{
				final int	itemRelativeX	= relativeX - mItemAreaX;
				final int	itemRelativeY	= relativeY - mItemAreaY;
				if ( itemRelativeX >= 0 && itemRelativeX < mItemAreaWidth && itemRelativeY >= 0 && itemRelativeY < mItemAreaHeight )
				{
					// Position in list coordinates, so scrolled items are hit where they are
					// drawn.
					final int	scrolledPosY	= mVerticalScrollingOffset + itemRelativeY;
					for ( int index = 0; index < mMaxItemCount; ++index )
					{
						final int	boundsY			= mItemBounds[ index * 4 + BOUNDS_Y ];
						final int	boundsHeight	= mItemBounds[ index * 4 + BOUNDS_HEIGHT ];
						// Items accept touches 5 pixels outside their bounds.
						if ( scrolledPosY >= boundsY - 5 && scrolledPosY < boundsY + boundsHeight + 5 )
						{
							if ( mSelectedIndex == index )
							{
								boolean	fireItemEvent	= false;
								if ( mItemTypes[ mSelectedIndex ] == 0 )
								{
									fireItemEvent = true;
								}
								else if ( mItemTypes[ mSelectedIndex ] == ITEM_TYPE_SWITCH )
								{
									mSettingItemValues[ mSelectedIndex ] = ( mSettingItemValues[ mSelectedIndex ] + 1 ) % mSettingItemValueCounts[ mSelectedIndex ];
									fireItemEvent = true;
								}
								else if ( mItemTypes[ mSelectedIndex ] == ITEM_TYPE_SLIDER )
								{
									final int	numValues	= mSettingItemValueCounts[ mSelectedIndex ];
									final int	currValue	= mSettingItemValues[ mSelectedIndex ];

									for ( int j = 0; j < numValues; ++j )
									{
										// Value j covers the absolute x range from
										// sliderBallPosition + 50j to + 50(j + 1), ends excluded;
										// with the start at 150, x 230 gives value 1 and x 200
										// changes nothing.
										if ( param_x > sliderBallPosition + j * 50 && param_x < sliderBallPosition + ( j + 1 ) * 50 )
										{
											mSettingItemValues[ mSelectedIndex ] = j;
										}
									}
									if ( mSettingItemValues[ mSelectedIndex ] != currValue )
									{
										fireItemEvent = true;
									}
								}
								else if ( mItemTypes[ mSelectedIndex ] == ITEM_TYPE_INPUT_BOX )
								{
									setInputEditingMode( true );
								}
								if ( fireItemEvent )
								{
									mNewMenuEventAvailable = true;
									mLastMenuEvent[ 0 ] = 1;
									// A fire from the pointer clears the action flags in
									// CatapultMode and LevelMode and blocks drag scrolling until
									// release; in the unlocks and strategy game states it is also
									// passed on as a key 5 press.
									CatapultMode.smActionKeyPressed = false;
									LevelMode.smActionKeyPressed = false;
									scrollingEnabled = false;
									lastY = relativeY;
									mLastMenuEvent[ 1 ] = mItemEvents[ mSelectedIndex ];
									if ( DCTuxedo.smGameState == DCTuxedo.GS_UNLOCKS )
									{
										TorneDorMIDlet.getInstance().keyEventOccurred( Statics.KEYCODE_KEY_5, 0 );
									}
									if ( DCTuxedo.smGameState == DCTuxedo.GS_PLAY_STRATEGY )
									{
										GameEngine.stratKeyEventOccurred( Statics.KEYCODE_KEY_5, 0 );
									}
								}
							}
							else
							{
								// Touching another item only selects it.
								setSelectedItem( index );
								selectionChanged();
								setInputEditingMode( false );
							}
						}
					}
				}
			}
		}
		// Pointer released
		if ( param_eventType == 1 )
		{
			smScrollingEvent = SCROLLING_EVENT_NONE;
			scrollingEnabled = true;
			lastY = relativeY;
		}
		// Pointer dragged
		if ( param_eventType == 2 )
		{
			if ( mScreenType != 0 && mScrollingAreaHeight > mItemAreaHeight && scrollingEnabled )
			{
				// Moving the pointer up scrolls down the list: from y 200 to 180 the offset grows
				// by 20, then is kept between 0 and the overflow.
				mVerticalScrollingOffset += lastY - relativeY;
				lastY = relativeY;
				if ( mVerticalScrollingOffset <= 0 )
				{
					mVerticalScrollingOffset = 0;
				}
				if ( mVerticalScrollingOffset >= mScrollingAreaHeight - mItemAreaHeight )
				{
					mVerticalScrollingOffset = mScrollingAreaHeight - mItemAreaHeight;
				}
			}
			// Dragging over a selection list selects the items passed over and moves the selected
			// slider to the touched value.
			if ( mScreenType == 0 )
			{
				final int	itemRelativeX	= relativeX - mItemAreaX;
				final int	itemRelativeY	= relativeY - mItemAreaY;
				if ( itemRelativeX >= 0 && itemRelativeX < mItemAreaWidth && itemRelativeY >= 0 && itemRelativeY < mItemAreaHeight )
				{
					final int	scrolledPosY	= itemRelativeY + mVerticalScrollingOffset;
					for ( int index = 0; index < mMaxItemCount; ++index )
					{
						final int	boundsY			= mItemBounds[ index * 4 + BOUNDS_Y ];
						final int	boundsHeight	= mItemBounds[ index * 4 + BOUNDS_HEIGHT ];
						if ( scrolledPosY >= boundsY - 5 && scrolledPosY < boundsY + boundsHeight + 5 )
						{
							if ( mSelectedIndex == index )
							{
								boolean	fireItemEvent	= false;
								// Dragging moves the slider ball.
								if ( mItemTypes[ mSelectedIndex ] == ITEM_TYPE_SLIDER )
								{
									final int	numValues	= mSettingItemValueCounts[ mSelectedIndex ];
									final int	currValue	= mSettingItemValues[ mSelectedIndex ];

									for ( int j = 0; j < numValues; ++j )
									{
										if ( param_x > sliderBallPosition + j * 50 && param_x < sliderBallPosition + ( j + 1 ) * 50 )
										{
											mSettingItemValues[ mSelectedIndex ] = j;
										}
									}
									if ( mSettingItemValues[ mSelectedIndex ] != currValue )
									{
										fireItemEvent = true;
									}
								}
								if ( fireItemEvent )
								{
									mNewMenuEventAvailable = true;
									mLastMenuEvent[ 0 ] = 1;
									mLastMenuEvent[ 1 ] = mItemEvents[ mSelectedIndex ];
									if ( DCTuxedo.smGameState == DCTuxedo.GS_UNLOCKS )
									{
										TorneDorMIDlet.getInstance().keyEventOccurred( Statics.KEYCODE_KEY_5, 0 );
									}
									if ( DCTuxedo.smGameState == DCTuxedo.GS_PLAY_STRATEGY )
									{
										GameEngine.stratKeyEventOccurred( Statics.KEYCODE_KEY_5, 0 );
									}
								}
							}
							else
							{
								setSelectedItem( index );
								selectionChanged();
								setInputEditingMode( false );
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void releaseScreen()
	{
	}

	/**
	 * Lays out at the given size through setSize and sets the position; the stored draw origin
	 * then equals the position, so pointer input works before the first doDraw.
	 */
	public void setBounds( final int param_x, final int param_y, final int param_width, final int param_height )
	{
		setSize( param_width, param_height );
		mX = param_x;
		mY = param_y;

		mLastDrawX = param_x;
		mLastDrawY = param_y;
	}

	public void setExtendedItemParameters( final int param_index, final int param_textColor, final int param_alignment )
	{
	}

	public void setFonts( final Font param_titleBarFont, final Font param_textFont, final Font param_selectionFont )
	{
	}

	/**
	 * Stores each non-null font with its height; the heights feed the next layout, so call it
	 * before setSize.
	 */
	public void setImageFonts( final ImageFont param_titleBarFont, final ImageFont param_textFont, final ImageFont param_selectionFont )
	{
		if ( param_titleBarFont != null )
		{
			mTitleBarImageFont = param_titleBarFont;
			mTitleBarFontHeight = param_titleBarFont.getHeight();
		}
		if ( param_textFont != null )
		{
			mTextImageFont = param_textFont;
			mTextFontHeight = param_textFont.getHeight();
		}
		if ( param_selectionFont != null )
		{
			mSelectionImageFont = param_selectionFont;
			mSelectionFontHeight = param_selectionFont.getHeight();
		}
	}

	@Override
	public void setInputItem( final int param_index, final int param_width, final String param_title, final String param_inputDefault, final Image[] param_iconArray, final int param_eventNumeric, final int param_editBoxHeight )
	{
	}

	public void setInputItemDvc( final int param_index, final int param_width, final String param_title, final String param_inputDefault, final SpriteObject param_iconSprite, final int param_eventNumeric, final int param_editBoxHeight )
	{
	}

	/**
	 * Puts an item in slot param_index, first emptying what was there. Its text is split and
	 * measured only by the next setSize, so items are set after setScreen and before layout.
	 */
	@Override
	public void setItem( final int param_index, final int param_type, final String param_sourceText, final Image[] param_iconArray, final int param_eventNumeric )
	{
		if ( mItemTypes[ param_index ] != -1 )
		{
			destroyItem( param_index );
		}
		mItemTypes[ param_index ] = param_type;
		mItemEvents[ param_index ] = param_eventNumeric;
		mItemIcons[ param_index ] = param_iconArray;
		mItemSourceTexts[ param_index ] = param_sourceText;
	}

	public void setItemDvc( final int param_index, final int param_type, final String param_sourceText, final SpriteObject param_iconSprite, final int param_eventNumeric )
	{
		setItem( param_index, param_type, param_sourceText, null, param_eventNumeric );
		// Assigned after setItem because emptying an occupied slot clears its sprite.
		mItemSprites[ param_index ] = param_iconSprite;
	}

	public void setItemIntValue( final int param_index, final int param_value )
	{
		mSettingItemValues[ param_index ] = param_value;
	}

	public void setItemSpecificTitleBar( final int param_index, final String param_titleText )
	{
	}

	/**
	 * Created screen is empty and items should be inserted to the menu with setItem commands.
	 *
	 * @param param_screenType Screen type of the menu.
	 * @param param_itemCount Amount of menu items.
	 * @param param_flags Menu item alignment.
	 */
	@Override
	public void setScreen( final int param_screenType, final int param_itemCount, final int param_flags )
	{
		mScoreCardScreen = false;
		mScreenType = param_screenType;
		mSelectedIndex = INVALID_ITEM_INDEX;
		mVerticalScrollingOffset = 0;
		smScrollingEvent = SCROLLING_EVENT_NONE;
		mItemAlignment = param_flags;
		mScrollingTimer = 0;
		// Align title bar text same way than menu items by default.
		mTitleBarAlignment = param_flags;

		// Every slot starts empty (-1) until setItem fills it.
		mItemTypes = new int[ param_itemCount ];
		for ( int i = 0; i < param_itemCount; i++ )
		{
			mItemTypes[ i ] = -1;
		}

		mItemSourceTexts = new String[ param_itemCount ];
		mItemTexts = new String[ param_itemCount ][];
		mItemEvents = new int[ param_itemCount ];
		mItemStates = new int[ param_itemCount ];
		mItemIcons = new Image[ param_itemCount ][];
		mItemSprites = new SpriteObject[ param_itemCount ];

		mMaxItemCount = param_itemCount;
		// The setting item arrays are made again for the new item count by the first setting item.
		mSettingItemValues = null;
		mSwitchItemIcons = null;
		mTitleBarScrollingDirection = SCROLLING_DIRECTION_RIGHT;
		mHasTitleBar = false;
		mSelectedItemScrollingDirection = SCROLLING_DIRECTION_RIGHT;
		mSoftKeys[ 0 ] = -1;
		mSoftKeys[ 1 ] = -1;
		// Applies the default fonts and the default style, which also sets the margins.
		setImageFonts( smDefaultTitleBarImageFont, smDefaultTextImageFont, smDefaultSelectionImageFont );
		setStyle( STYLE_DEFAULT );
		// Screen size and softkey height come from Toolkit; setScreenBounds may replace them
		// before setSize.
		mScreenMaxWidth = Toolkit.getScreenWidth();
		mScreenMaxHeight = Toolkit.getScreenHeight();
		mScreenSoftkeyAreaHeight = Toolkit.getSoftKeyAreaHeight();
	}

	/**
	 * Overrides the screen rectangle used by layout; takes effect at the next setSize.
	 */
	public void setScreenBounds( final int param_screenMinX, final int param_screenMinY, final int param_screenMaxWidth, final int param_screenMaxHeight, final int param_softkeyAreaHeight )
	{
		mScreenMinX = param_screenMinX;
		mScreenMinY = param_screenMinY;
		mScreenMaxWidth = param_screenMaxWidth;
		mScreenMaxHeight = param_screenMaxHeight;
		mScreenSoftkeyAreaHeight = param_softkeyAreaHeight;
	}

	/**
	 * Selects param_selectedItem, or the next selectable slot after it, resets its text scroll,
	 * and for an overflowing list scrolls so the item sits near the middle of the visible rows.
	 * Softkeys are not touched here; key and pointer handling follow it with selectionChanged.
	 */
	@Override
	public void setSelectedItem( int param_selectedItem )
	{
		mSelectedIndex = getNextSelectableItemIndex( param_selectedItem - 1 );
		if ( mSelectedIndex != INVALID_ITEM_INDEX )
		{
			// Reset item text scrolling.
			mSelectedItemUpdateTimer = 0;
			mSelectedItemScrollingOffset = 0;
			mSelectedItemScrollingDirection = SCROLLING_DIRECTION_LEFT;
			if ( mScrollingAreaHeight > mItemAreaHeight )
			{
				// Scroll so that the selected item is shown near the center of the screen.
				final int currentRow = mVerticalScrollingOffset / mSelectionItemHeight;
				final int numRows = mScrollingAreaHeight / mSelectionItemHeight;
				final int itemRow = mItemBounds[ mSelectedIndex * 4 + BOUNDS_Y ] / mSelectionItemHeight;
				// Example: 44-pixel rows, 10 items, 5 rows per screen, offset 0, selecting item 7:
				// max(0, 5) = 5, min(5, 5) = 5, then the bounds 0 and 10 - 5 keep 5, so rows 5 to
				// 9 show with item 7 in the middle.
				int drawRow = Math.max( currentRow, itemRow - ( mSelectionItemsPerScreen >> 1 ) );
				drawRow = Math.min( drawRow, itemRow - ( ( mSelectionItemsPerScreen - 1 ) >> 1 ) );
				drawRow = Math.max( drawRow, 0 );
				drawRow = Math.min( drawRow, numRows - mSelectionItemsPerScreen );

				mVerticalScrollingOffset = drawRow * mSelectionItemHeight;
			}
			else
			{
				mVerticalScrollingOffset = 0;
			}
			mSelectedItemScrollingDirection = SCROLLING_DIRECTION_LEFT;
			mSelectedItemScrollingOffset = 0;
		}
	}

	public void setSelectionItemState( final int param_index, final int param_state )
	{
		mItemStates[ param_index ] = param_state;
	}

	/**
	 * Removes the border from the size, lays out the title bar and then the items, and re-checks
	 * the selection before scrolling to it. Title bar layout comes first because the item area
	 * starts below mTitleBarHeight.
	 */
	@Override
	public void setSize( int param_width, int param_height )
	{
		if ( mEnableBorders )
		{
			// remove borders around the menu area from the width and height
			param_width -= BORDER_THICKNESS << 1;
			param_height -= BORDER_THICKNESS << 1;
		}
		mWidth = param_width;
		mHeight = param_height;

		mItemAreaX = mScreenXMargin;
		mItemAreaWidth = param_width - ( mScreenXMargin << 1 );
		calculateTitleBarLayout();
		calculateItemLayout();
		if ( mScreenType == 0 )
		{
			// Example: a 222 pixel area with 44-pixel rows holds 5 rows.
			mSelectionItemsPerScreen = mItemAreaHeight / mSelectionItemHeight;
		}
		if ( mSelectedIndex == INVALID_ITEM_INDEX )
		{
			mSelectedIndex = 0;
		}
		// Next then previous leaves a selectable index where it is and moves an unselectable one
		// to the selectable slot before it in wrap-around order.
		mSelectedIndex = getNextSelectableItemIndex( mSelectedIndex );
		if ( mSelectedIndex != INVALID_ITEM_INDEX )
		{
			mSelectedIndex = getPreviousSelectableItemIndex( mSelectedIndex );
		}
		mVerticalScrollingOffset = 0;
		// Reset pagination back to beginning
		mCurrentPage = 0;
		if ( mSelectedIndex != INVALID_ITEM_INDEX )
		{
			setSelectedItem( mSelectedIndex );
		}
		// Reset last menu draw position until the menu is drawn again.
		mLastDrawX = INVALID_DRAWING_COORDINATE;
		mLastDrawY = INVALID_DRAWING_COORDINATE;
	}

	/**
	 * Creates slider item.
	 *
	 * @param param_index Index of the item.
	 * @param param_sourceText Text shown with the item.
	 * @param param_iconArray Static array of icons that are shown with text.
	 * @param param_startValue Zero based index of slider start position.
	 * @param param_maxValue Maximum slider value; the slider has param_maxValue + 1 positions.
	 * @param param_eventNumeric Event number that is fired when slider value is changed.
	 */
	public void setSliderItem( final int param_index, final String param_sourceText, final Image[] param_iconArray, final int param_startValue, final int param_maxValue, final int param_eventNumeric )
	{
		setItem( param_index, ITEM_TYPE_SLIDER, param_sourceText, param_iconArray, param_eventNumeric );
		// Values and counts are shared with switch items and made for all slots on first use.
		if ( mSettingItemValues == null )
		{
			mSettingItemValues = new int[ mMaxItemCount ];
			mSettingItemValueCounts = new int[ mMaxItemCount ];
		}
		mSettingItemValues[ param_index ] = param_startValue;
		mSettingItemValueCounts[ param_index ] = param_maxValue + 1;
	}

	public void setSliderItemDvc( final int param_index, final String param_sourceText, final SpriteObject param_iconSprite, final int param_startValue, final int param_maxValue, final int param_eventNumeric )
	{
		setSliderItem( param_index, param_sourceText, null, param_startValue, param_maxValue, param_eventNumeric );
		// Assigned after setSliderItem because emptying an occupied slot clears its sprite.
		mItemSprites[ param_index ] = param_iconSprite;
	}

	/**
	 * Position 0 is the left softkey, 1 the right.
	 */
	@Override
	public void setSoftkey( int param_keyCode, int param_softkeyPosition )
	{
		mSoftKeys[ param_softkeyPosition ] = param_keyCode;
	}

	/**
	 * Sets background, border, title bar placement and colors for the style, then margins from the
	 * border flag: 1 pixel with borders, 6 across and 8 down without. Layout reads the margins, so
	 * setSize must follow a style change.
	 */
	public void setStyle( final int param_style )
	{
		switch ( param_style )
		{
			case STYLE_BLANK:
				mEnableBackground = true;
				mBackgroundColor = 0xffffff;
				mBackgroundGradientColor = 0xffffff;
				mTitleBarsOnTop = false;
				mSeparateTitleBarBackground = false;
				mTextColor = 0x000000;
				mEnableBorders = false;
				break;
			case STYLE_TRANSPARENT:
				mEnableBackground = false;
				mTitleBarsOnTop = true;
				mTextColor = 0x000000;
				mEnableBorders = false;
				break;
			case STYLE_FULL_SCREEN:
				mEnableBackground = false;
				mSeparateTitleBarBackground = false;
				mBackgroundColor = 0xff882a;
				mBackgroundGradientColor = 0xfff587;
				mTitleBarsOnTop = true;
				mTitleBarBackgroundColor = 0xb0b0c0;
				mTitleBarBackgroundGradientColor = 0x101020;
				mTextColor = 0x000000;
				mEnableBorders = false;
				break;
			case STYLE_BOX:
				mEnableBackground = true;
				mBackgroundColor = 0xff882a;
				mBackgroundGradientColor = 0xfff587;
				mTitleBarsOnTop = true;
				mSeparateTitleBarBackground = true;
				mTitleBarBackgroundColor = 0xb0b0c0;
				mTitleBarBackgroundGradientColor = 0x101020;
				mTextColor = 0x000000;
				mEnableBorders = true;
				break;
			case STYLE_BOX_EMBEDDED_TITLE_BAR:
				mEnableBackground = true;
				mBackgroundColor = 0xff882a;
				mBackgroundGradientColor = 0xfff587;
				mTitleBarsOnTop = false;
				mSeparateTitleBarBackground = true;
				mTextColor = 0x000000;
				mEnableBorders = true;
				break;
			case STYLE_TICKER:
				mEnableBackground = false;
				mTitleBarsOnTop = false;
				mTextColor = 0x000000;
				mSeparateTitleBarBackground = false;
				mEnableBorders = false;
				break;
			case STYLE_LANGUAGE_QUERY:
				mEnableBackground = true;
				mBackgroundColor = 0xffffff;
				mBackgroundGradientColor = 0xffffff;
				mTitleBarsOnTop = false;
				mSeparateTitleBarBackground = false;
				mTextColor = 0x000000;
				mSelectedColor = 0x93d3fc;
				mEnableBorders = false;
				break;
			default:
				break;
		}
		if ( mEnableBorders )
		{
			mScreenXMargin = 1;
			mScreenYMargin = 1;
		}
		else
		{
			mScreenXMargin = 6;
			mScreenYMargin = 8;
		}
		mStyle = param_style;
	}

	public void setSubMenuItem( final int param_index, final MenuObject param_subMenu )
	{
	}

	/**
	 * Creates switch item that cycles through the given values.
	 *
	 * @see #setSwitchItemDvc(int, String, SpriteObject, String[], SpriteObject, int)
	 */
	public void setSwitchItem( final int param_index, final String param_title, final Image[] param_titleIcons, final String[] param_valueTexts, final Image[] param_valueIcons, final int param_eventNumeric )
	{
		setItem( param_index, ITEM_TYPE_SWITCH, param_title, param_titleIcons, param_eventNumeric );
		// Created switch is on default state (0).
		if ( mSettingItemValues == null )
		{
			mSettingItemValues = new int[ mMaxItemCount ];
			mSettingItemValueCounts = new int[ mMaxItemCount ];
		}
		mSettingItemValues[ param_index ] = 0;
		// The value count is the longer of the value texts and value icons, e.g. 2 texts and no
		// icons give 2.
		mSettingItemValueCounts[ param_index ] = Math.max( param_valueTexts != null ? param_valueTexts.length : 0, param_valueIcons != null ? param_valueIcons.length : 0 );

		// The value texts array is created together with the value icons array, keyed on whether
		// the icons array exists yet.
		if ( mSwitchItemIcons == null )
		{
			mSwitchItemTexts = new String[ mMaxItemCount ][];
		}
		mSwitchItemTexts[ param_index ] = param_valueTexts;
		if ( mSwitchItemIcons == null )
		{
			mSwitchItemIcons = new Image[ mMaxItemCount ][];
		}
		mSwitchItemIcons[ param_index ] = param_valueIcons;
	}

	/**
	 * @see #setSwitchItem(int, String, Image[], String[], Image[], int)
	 */
	public void setSwitchItemDvc( final int param_index, final String param_title, final SpriteObject param_titleIcons, final String[] param_valueTexts, final SpriteObject param_valueIcons, final int param_eventNumeric )
	{
		// Uses sprites instead of images: one for the title icon and one whose animation index is
		// the current value; both are assigned after setSwitchItem, since emptying an occupied
		// slot clears the sprites.
		setSwitchItem( param_index, param_title, null, param_valueTexts, null, param_eventNumeric );
		mItemSprites[ param_index ] = param_titleIcons;
		if ( mSwitchItemSprites == null )
		{
			mSwitchItemSprites = new SpriteObject[ mMaxItemCount ];
		}
		mSwitchItemSprites[ param_index ] = param_valueIcons;
	}

	public void setTableItem( final int param_index, final int[] param_columnWeights, final int[] param_cellAlignments, final String[] param_sourceTexts, final Image[] param_iconArray )
	{
	}

	public void setTableItemDvc( final int param_index, final int[] param_columnWeights, final int[] param_cellAlignments, final String[] param_sourceTexts, final SpriteObject[] param_iconArray )
	{
	}

	public void setTextColor( final int param_textColor )
	{
		mTextColor = param_textColor;
	}

	/**
	 * @param param_textOrImageText Text used on menu title.
	 * @param param_image Image used on title bar.
	 * @param param_alignment Alignment flags for the title bar.
	 */
	@Override
	public void setTitleBar( final String param_textOrImageText, final Image param_image, final int param_alignment )
	{
		// A title bar exists when text or an image is given. The text is measured and the bar
		// sized only at the next setSize; the alignment replaces the one setScreen copied from the
		// item flags.
		mHasTitleBar = param_textOrImageText != null || param_image != null;

		mTitleBarSourceText = param_textOrImageText;
		mTitleBarImage = param_image;
		mTitleBarAlignment = param_alignment;
	}

	/**
	 * @param param_string Title bar text.
	 * @param param_iconSprite Title bar icon sprite.
	 * @param param_alignment Alignment flags for the title bar.
	 */
	public void setTitleBarDvc( final String param_string, final SpriteObject param_iconSprite, final int param_alignment )
	{
		// A sprite alone is enough for a title bar; when both are set it replaces the image's size
		// in the layout.
		setTitleBar( param_string, null, param_alignment );
		mHasTitleBar |= param_iconSprite != null;
		mTitleBarSprite = param_iconSprite;
	}

	/**
	 * Call when the menu comes on screen: refreshes the softkeys for the selection, stops vertical
	 * scrolling and restarts the title bar scroll timer.
	 */
	@Override
	public void setVisible()
	{
		selectionChanged();
		smScrollingEvent = SCROLLING_EVENT_NONE;
		mTitleBarUpdateTimer = 0;
	}
}

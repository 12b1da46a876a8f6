package com.tornedor.tuxedo;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All state is static, so ticker, unlock menu, settings and camera exist once per VM. Camera and
 * avatar positions are 16.16 fixed point.
 */
public class DCTuxedo extends TorneDorMIDlet {

    public static byte smChapter;
    public static int smSelectedTerritory;
    public static int smLastUnlock;
    public static ImageFont[] smImageFonts;
    public static int smUnlockMask;
    private static int smOldGameState;
    public static int smScreenWidth;
    public static int smScreenHeight;
    public static MenuObject smTickerBox;
    public static int smTickerTimer;
    public static int smTickerState;
    public static MenuObject smUnlockMenu;
    private static MenuObject smUnlockInfoTextBox;
    private static int smUnlockMenuTimer;
    private static byte smUnlockMenuState;
    private static int smUnlockMenuLastSelectedItem;
    public static int TICKER_BOX_HEIGHT = 0;
    private static int smCameraX;
    private static int smCameraY;
    private static int smAvatarX;
    private static int smAvatarY;
    private static int smCameraSpeedX;
    private static int smCameraSpeedY;
    private static int smAvatarTargetX;
    private static int smAvatarTargetY;
    private static int smCameraTargetX;
    private static int smCameraTargetY;
    private static int smCameraTime;

    private static MenuObject[] smMenu;
    public static int[] smVars = new int[9];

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
        smCameraTargetX = (GameEngine.smTerritories[smSelectedTerritory][0] - (smScreenWidth >> 1)) << 16;
        smCameraTargetY = (GameEngine.smTerritories[smSelectedTerritory][1] - (smScreenHeight >> 1)) << 16;

        // sets avatar target
        smAvatarTargetX = (GameEngine.smTerritories[smSelectedTerritory][0]) << 16;
        smAvatarTargetY = (GameEngine.smTerritories[smSelectedTerritory][1]) << 16;

        // smScreenWidth << 15 is half the screen width in 16.16. For example, width 240 gives 120
        // << 16, so the camera starts centred on the avatar.
        smCameraX = smAvatarX - (smScreenWidth << 15);
        smCameraY = smAvatarY - (smScreenHeight << 15);

        // calculates camera movement
        calculateCameraMovement(1024);

        // clamps camera to the level bounds
        if (smCameraX < 0) {
            smCameraX = 0;
        } else if (GameEngine.smLevelWidth > smScreenWidth && (smCameraX >> 16) > (GameEngine.smLevelWidth - smScreenWidth)) {
            smCameraX = (GameEngine.smLevelWidth - smScreenWidth) << 16;
        }

        // The camera's top is never allowed above smTileHeight pixels, rather than 0.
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
        // A null menu does nothing. Otherwise the menu must be a MenuObject, and smMenu must
        // already be filled.
        if (menu != null) {
            MenuObject mo = (MenuObject) menu;

            mo.mItemAlignment = 3;
            int index = 3;
            String[] texts = {Toolkit.getText(38), Toolkit.getText(37)};
            Image[] images = {Toolkit.getImage(6728), Toolkit.getImage(6727)};

            // clears toggles text 
            texts[0] = texts[1] = "";

            mo.setSwitchItem(index, "", null, texts, images, 106);
            // The switch reads 1 whenever music volume is nonzero, whatever its level.
            mo.setItemIntValue(3, Toolkit.getMusicVolume() == 0 ? 0 : 1);

            // smMenu[4] gets its own item 6 only when the old game state was 1001 or 1002.
            // Otherwise smMenu[4]'s item 6 is left as it was.
            if (smMenu[4] == mo && (smOldGameState == 1001 || smOldGameState == 1002)) {
                images = new Image[3];
                images[0] = images[1] = images[2] = Toolkit.getImage(6696);
                smMenu[4].setItem(6, 0, Toolkit.getText(9), images, 113);
            }
            if (smMenu[4] != mo) {
                images = new Image[3];
                images[0] = images[2] = Toolkit.getImage(6690);
                images[1] = Toolkit.getImage(6707);
                mo.setItem(6, 0, Toolkit.getText(16), images, 20);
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
        boolean alldone;
        int len = text.length();
        Vector v = new Vector();
        // Empty text yields a single empty line rather than an empty array.
        if (text.length() == 0) {
            v.addElement(text);
        }
        int end = 0;
        int start = 0;
        while (end < len) {
            // The marker searched for is the two characters backslash and n, not a newline, which
            // is why a finished segment resumes at i + 2. For example, text Hi\nthere gives the
            // lines "Hi" and "there".
            end = text.indexOf("\\n", start);
            if (end == -1) {
                end = len;
            }
            alldone = false;
            while (alldone == false) {
                int lastSpace = -1;
                int textWidth = 0;
                int i = start;
                while (textWidth < maxWidth && i < end) {
                    char c = text.charAt(i);
                    textWidth += font.charWidth(c);
                    i++;
                    if (c == ' ') {
                        lastSpace = i;
                    }
                }
                // The segment fits only if every character up to the marker was measured without
                // passing maxWidth.
                if (i == end && textWidth <= maxWidth) {
                    alldone = true;
                } else if (lastSpace != -1) {
                    // to avoid space
                    i = lastSpace - 1;
                } else {
                    // Without a space the loop stopped on the character that reached maxWidth, so
                    // it moves to the next line.
                    i--;
                }
                v.addElement(text.substring(start, i));
                if (alldone && i < len) {
                    start = i + 2;
                    continue;
                }
                if (lastSpace != -1) {
                    start = i + 1;
                } else {
                    start = i;
                }
            }
        }
        String[] lines = new String[v.size()];
        for (int i = 0; i < lines.length; i++) {
            String s = (String) v.elementAt(i);
            lines[i] = s;
        }
        return lines;
    }

    public static void tickerBoxChangeText(String text) {
        smTickerBox.setTitleBar(text, null, 1);
        smTickerBox.setBounds(100, tickerBoxGetTopY(), smScreenWidth - 220, smScreenHeight);
        smTickerBox.setTextColor(0);
    }

    public static final void tickerBoxClose() {
        smTickerState = 0;
    }

    public static final void tickerBoxDraw(Graphics g) {
        if (smTickerState != 0) {
            // While opening, alpha is the timer divided by 4, so the opening limit of 1020 maps to
            // 255. The open state always uses 255.
            tickerBoxDraw(g, smTickerBox, (smTickerState != 2) ? smTickerTimer >> 2 : 255);
        }
    }

    public static final void tickerBoxDraw(Graphics g, MenuObject mo, int alpha) {
        boolean bottomMenu = true;
        // draws transluced bottom menu background
        if (bottomMenu) {
            g.drawImage(Toolkit.getImage(6698), 92, 274, Graphics.LEFT | Graphics.TOP);
            // This overrides the passed alpha. Past this point only the state-2 timer check below
            // can lower it.
            alpha = 255;
        }
        if (alpha != 0) {

            int boxX = 0;
            int boxY = 0;
            int boxWidth = mo.getWidth();
            int boxHeight = TICKER_BOX_HEIGHT;
            // resets the text box animation
            GameEngine.smTextBox.setAnimation(0, 0, false);
            GameEngine.smTextBox.setAnimationFrame(0);
            // retrieves box logical size
            boxX = mo.getX();
            boxY = mo.getY() - 10;
            // This must follow the reset to animation frame 0 above, so the part width is read
            // from frame 0's data.
            short boxWidthParts = GameEngine.smTextBox.getCurrentAnimationData()[GameEngine.smTextBox.getCollisionBoxes() + 4];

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
                // 254 rather than 255 makes the text draw at the end skip this frame.
                alpha = 254;
            }

            g.setColor(0xFFFFFF);
            int boxWidhtTmp = boxWidth + boxX;
            // Each pass advances by one part width. A final part that would overrun is pulled back
            // to end exactly at the right edge, overlapping the previous part. For example, x 100,
            // width 130, parts 50 gives i = 100, 150, then 180 instead of 200.
            for (int i = boxX; i < boxWidhtTmp; i += boxWidthParts) {
                if (i + boxWidthParts > boxWidhtTmp) {
                    i = boxWidhtTmp - boxWidthParts;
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
        // Depends on TICKER_BOX_HEIGHT, which is 0 until tickerBoxInit assigns it.
        return smScreenHeight - Toolkit.getSoftKeyAreaHeight() - TICKER_BOX_HEIGHT;
    }

    // creates the ticker box in hidden state

    public static void tickerBoxInit() {
        smTickerBox = new MenuObject();
        smTickerBox.setScreen(1, 0, 0);
        smTickerBox.setTitleBar("", null, 1);
        smTickerBox.setStyle(8);
        smTickerBox.setBounds(0, tickerBoxGetTopY(), smScreenWidth, smScreenHeight);
        smTickerBox.setImageFonts(DCTuxedo.smImageFonts[1], null, null);
        // TICKER_BOX_HEIGHT includes the TOP and BOTTOM height of tickerbox + the text height
        TICKER_BOX_HEIGHT = DCTuxedo.smImageFonts[1].getHeight() + 20 + 2;
        smTickerBox.setTextColor(0);
        smTickerState = 0;
        smTickerTimer = 0;
    }

    // opens ticketbox, initialize tickerTimer to 0

    public static final void tickerBoxOpen() {
        smTickerTimer = 0;
        smTickerState = 1;
    }

    /**
     * States: 0 hidden, 1 opening, 2 open, 3 closing. Opening counts up past 1020, then switches
     * to open with the timer at 0. Closing counts down below 0, then hides.
     */
    public static final void tickerBoxUpdate(int iFrameTime) {
        switch (smTickerState) {
            case 0:
                return;
            case 2:
                // In the open state the timer only runs once something has made it nonzero. It
                // then wraps back to 0 after 256.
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

    /**
     * The two options and the reset flag are handed to game state 17 through smVars.
     */
    private static final void triggerSaveSettings(int opt1, int opt2) {
        smVars[4] = opt1;
        smVars[5] = opt2;
        smVars[1] = 0;
        changeGameState(17);
    }

    /**
     * Every state change reopens the ticker from its start, with the info text of the currently
     * selected item.
     */
    private static final void unlockChangeState(int newstate) {
        tickerBoxOpen();
        tickerBoxChangeText(Toolkit.getText(unlockGetInfoTextID(smUnlockMenu.getSelectedItem())));

        if (newstate == 3) {
            smUnlockInfoTextBox.setVisible();
        } else if (newstate == 1) {
            smUnlockMenu.setVisible();
        }
        smUnlockMenuTimer = 0;
        smUnlockMenuState = (byte) newstate;
    }

    private static final void unlockDraw(Graphics g) {
        // The map is rendered into the offscreen buffer only when flagged, which unlockInit does.
        // Later frames just copy the buffer.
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
                // State 4 passes the timer reversed, so the box animates back the way state 3
                // brought it in.
                GameEngine.drawTextBox(g, smUnlockInfoTextBox, smUnlockMenuState == 3 ? smUnlockMenuTimer : 10001 - smUnlockMenuTimer);
                break;
            default: // only menu or animating from menu to info box
                GameEngine.drawTextBox(g, smUnlockMenu, 1001);
        }
        tickerBoxDraw(g);
    }

    /**
     * Keyed by menu item index 0 to 8. Any other index returns 0.
     */
    private static final int unlockGetInfoTextID(int unlockID) {
        int res = 0;
        switch (unlockID) {
            case 0:
                res = 61;
                break;
            case 1:
                res = 63;
                break;
            case 2:
                res = 65;
                break;
            case 3:
                res = 69;
                break;
            case 4:
                res = 67;
                break;
            case 5:
                res = 71;
                break;
            case 6:
                res = 73;
                break;
            case 7:
                res = 77;
                break;
            case 8:
                res = 75;
                break;
            default:
                break;
        }
        return res;
    }

    public static final void unlockHandleEvent(int eventID) {
        int unlockID = 0;
        // Event n sets bit 1 << n, matching the item index used by unlockInit and
        // unlockGetInfoTextID. Unknown event IDs set no bit, but smLastUnlock is still
        // incremented.
        switch (eventID) {
            case 0:
                unlockID = 1;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockID);
                break;
            case 1:
                unlockID = 2;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockID);
                break;
            case 2:
                unlockID = 4;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockID);
                break;
            case 3:
                unlockID = 8;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockID);
                break;
            case 4:
                unlockID = 16;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockID);
                break;
            case 5:
                unlockID = 32;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockID);
                break;
            case 6:
                unlockID = 64;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockID);
                break;
            case 7:
                unlockID = 128;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockID);
                break;
            case 8:
                unlockID = 256;
                smUnlockMask = LevelMode.setMask(smUnlockMask, unlockID);
                break;
        }

        smLastUnlock++;
    }

    public static final void unlockInit() {

        GameEngine.smDrawToOffscreenBuffer = true;
        smUnlockMenu = new MenuObject();
        smUnlockMenu.mSelectedColor = 0x93D3FC;
        smUnlockMenu.setScreen(0, 9, 3);
        smUnlockMenu.setImageFonts(DCTuxedo.smImageFonts[0], null, null);
        // adds all menu items, allways icons not simple text
        if (!LevelMode.getMask(smUnlockMask, 1)) {
            Image[] img = new Image[3];
            img[0] = img[2] = Toolkit.getImage(6719);
            img[1] = Toolkit.getImage(6720);
            smUnlockMenu.setItem(0, 0, null, img, 0);
        } else if (smChapter >= 2 && !LevelMode.getMask(smUnlockMask, 128)) {
            Image[] img = new Image[3];
            img[0] = img[2] = Toolkit.getImage(6723);
            img[1] = Toolkit.getImage(6724);
            smUnlockMenu.setItem(7, 0, null, img, 7);
        }
        if (!LevelMode.getMask(smUnlockMask, 2)) {
            Image[] img = new Image[3];
            img[0] = img[2] = Toolkit.getImage(6709);
            img[1] = Toolkit.getImage(6710);
            smUnlockMenu.setItem(1, 0, null, img, 1);
        } else if (!LevelMode.getMask(smUnlockMask, 4)) {
            Image[] img = new Image[3];
            img[0] = img[2] = Toolkit.getImage(6713);
            img[1] = Toolkit.getImage(6714);
            smUnlockMenu.setItem(2, 0, null, img, 2);
        }
        if (!LevelMode.getMask(smUnlockMask, 8)) {
            Image[] img = new Image[3];
            img[0] = img[2] = Toolkit.getImage(6717);
            img[1] = Toolkit.getImage(6718);
            smUnlockMenu.setItem(3, 0, null, img, 3);
        }
        if (!LevelMode.getMask(smUnlockMask, 16)) {
            Image[] img = new Image[3];
            img[0] = img[2] = Toolkit.getImage(6721);
            img[1] = Toolkit.getImage(6722);
            smUnlockMenu.setItem(4, 0, null, img, 4);
        } else if (!LevelMode.getMask(smUnlockMask, 64)) {
            Image[] img = new Image[3];
            img[0] = img[2] = Toolkit.getImage(6711);
            img[1] = Toolkit.getImage(6712);
            smUnlockMenu.setItem(6, 0, null, img, 6);
        }
        if (smChapter >= 2) {
            if (!LevelMode.getMask(smUnlockMask, 32)) {
                Image[] img = new Image[3];
                img[0] = img[2] = Toolkit.getImage(6725);
                img[1] = Toolkit.getImage(6726);
                smUnlockMenu.setItem(5, 0, null, img, 5);
            } else if (smChapter >= 3) {
                if (!LevelMode.getMask(smUnlockMask, 256)) {
                    Image[] img = new Image[3];
                    img[0] = img[2] = Toolkit.getImage(6715);
                    img[1] = Toolkit.getImage(6716);
                    smUnlockMenu.setItem(8, 0, null, img, 8);
                }
            }
        }
        smUnlockMenu.setStyle(2);
        smUnlockMenu.setSelectedItem(0);
        // The assignment also records the initial selection as the last selected item.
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
        // Each item is given 55 pixels. For example, 4 items give a height of 220.
        menuHeight = 55 * smUnlockMenu.getNumItems();
        setBounds(smUnlockMenu, 5, 40, DCTuxedo.smScreenWidth - 10, menuHeight);
        smUnlockMenu.setSoftkey(201, 0);
        smUnlockMenu.setSoftkey(-1, 1);
        unlockChangeState(1);
    }

    /** Updates the menu
     * @param iFrameTime elpased frame time
     */
    public static final void unlockLogicUpdate(int iFrameTime) {
        tickerBoxUpdate(iFrameTime);
        switch (smUnlockMenuState) {
            case 4: // animating from fullscreen to menu
                smUnlockMenuTimer += iFrameTime;
                if (smUnlockMenuTimer > 1000) {
                    unlockChangeState(1);
                }
                smUnlockInfoTextBox.logicUpdate(iFrameTime);
                break;
            // This state has no timed exit here, so it lasts until something else changes the
            // state.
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
                // After the 500 delay the game leaves for state 13.
                if (smUnlockMenuTimer > 500) {
                    changeGameState(13);
                }
                break;
            default:
                smUnlockMenu.logicUpdate(iFrameTime);
        }
        tickerBoxUpdate(iFrameTime);
    }

    /** Sets the menu softkeys for the info ticker
     */
    private static final void unlockMenuInfoSoftkeys() {
        // All soft keys are removed first so none from the previous screen remain.
        Toolkit.removeAllSoftKeys();
        smUnlockMenu.setSoftkey(5, 1);
        smUnlockMenu.setSoftkey(201, 0);
        smUnlockMenu.setVisible();
    }

    /** Sets the menu softkeys for the menu
     */
    private static final void unlockMenuSoftkeys() {
        Toolkit.removeAllSoftKeys();
        smUnlockMenu.setSoftkey(201, 0);
        smUnlockMenu.setVisible();
    }

    private static void updateCameraMovement(int iT) {
        // A camera time of 0 or less means no countdown. The current speed keeps being applied
        // every frame.
        if (smCameraTime > 0) {
            smCameraTime -= iT;
            if (smCameraTime <= 0) {
                // When the countdown runs out, the speed is zeroed so the camera stops.
                smCameraSpeedX = smCameraSpeedY = smCameraTime = 0;
            }
        }
        // Speeds are 16.16 per time unit, so they scale with the elapsed time iT.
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
}

/*
 * A controller that supports nothing: every query returns false, null or 0, and every event, menu
 * and draw call does nothing. getUsedController returns null rather than an instance of this
 * class.
 */
package com.tornedor.tuxedo;

import javax.microedition.lcdui.Graphics;

public class EmptyController implements IController {

	public static IController getUsedController() {
		return null;
	}

	public boolean isControllerSupported() {
		return false;
	}

	public boolean isControllerEnabled() {
		return false;
	}

	public void initMenus() {
	}

	public void pointerEventOccurred(final int eventType, final int x, final int y) {
	}

	public void keyEventOccurred(final int state, final int keyCode) {
	}

	public void doDraw(final Graphics graphics) {
	}

	public int logicUpdate(final int deltaTime) {
		return 0;
	}

	public boolean setState(final int state) {
		return false;
	}

	public String getControllerMenuItemLabel() {
		return null;
	}

	public String getControllerAboutText() {
		return null;
	}
	
}

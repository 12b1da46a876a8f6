package com.tornedor.tuxedo;

import javax.microedition.lcdui.Graphics;

/**
 * An external game controller; EmptyController is the only one and supports nothing.
 */
public interface IController
{
	public boolean isControllerSupported();

	public boolean isControllerEnabled();

	public void initMenus();

	public void pointerEventOccurred( int eventType, int x, int y );

	public void keyEventOccurred( int state, int keyCode );

	public void doDraw( Graphics graphics );

	public int logicUpdate( int deltaTime );

	public boolean setState( int state );

	public String getControllerMenuItemLabel();

	public String getControllerAboutText();
}

package com.tornedor.tuxedo;

import javax.microedition.lcdui.Graphics;

/**
 * A license manager; FreeTrial is the only one, and this build starts none.
 */
public interface ILicenseManager
{
	public int getLicenseMode();

	public String getLicenseManagerMenuItemLabel();

	public int getLicenseManagerMenuItemPosition();

	public void pointerEventOccurred( int which, int x, int y );

	public void keyEventOccurred( int state, int keyCode );

	public void doDraw( Graphics graphics );

	public int logicUpdate( int deltaTime );

	public boolean setState( int state );

	public void initMenus();

	public void updateTimer( int dt );
}

package com.tornedor.tuxedo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A menu screen as the framework and the license manager use it; MenuObject is the implementation.
 * logicUpdate returns null, {1, item event} for a selection or {0, soft-key id} for a soft key.
 */
public interface IMenu
{
	public void destroyItem( int index );

	public void doDraw( Graphics g, int x, int y );

	public void drawLoadingScreen( Graphics g, String[] texts, int value );

	public int getItemIntValue( int index );

	public String getItemStringValue( int index );

	public int getSelectedItem();

	public void keyEventOccurred( int keyCode, int eventType );

	public int[] logicUpdate( int timeDelta );

	public void pointerEventOccurred( int x, int y, int eventType );

	public void releaseScreen();

	public void setInputItem( int index, int width, String title, String inputDefault, Image[] icons, int eventNumeric, int editBoxHeight );

	public void setItem( int index, int type, String text, Image[] icons, int eventNumeric );

	public void setScreen( int screenType, int itemCount, int flags );

	public void setSelectedItem( int index );

	public void setSize( int width, int height );

	public void setSoftkey( int softKeyId, int position );

	public void setTitleBar( String text, Image image, int alignment );

	public void setVisible();
}

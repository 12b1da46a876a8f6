/*
 * Gives a tell-a-friend flow its call surface. Every method except logicUpdate is empty, so
 * drawing, input and message setters do nothing.
 */
package com.tornedor.tuxedo;

import javax.microedition.lcdui.Graphics;

public class TellAFriend {
	
	/**
	 * Results logicUpdate can return. Here it returns STATE_CANCELLED on every call, so the first
	 * update already reports the flow as cancelled.
	 */
	public static final int STATE_NOT_FINISHED = 0;
	public static final int STATE_DONE = 1;
	public static final int STATE_CANCELLED = 2;

	/* N/A */
	public static void doDraw( Graphics g )
	{
	}

	/* N/A */
	public static void initMenus()
	{
	}

	/* N/A */
	public static void setMMSMessage( String msgText, byte[] image, String contentType, int w, int h )
	{
	}

	/* N/A */
	public static void setConfirmationMessage( String msgText )
	{
	}

	/* N/A */
	public static void keyEventOccurred( int type, int keycode )
	{
	}

	/* N/A */
	public static void pointerEventOccurred( int type, int x, int y )
	{
	}

	/* N/A, returning STATE_CANCELLED */
	public static int logicUpdate( int frameCalc )
	{
		return STATE_CANCELLED;
	}

	/* N/A */
	public static void setSMSMessage( String msgText )
	{
	}

}
